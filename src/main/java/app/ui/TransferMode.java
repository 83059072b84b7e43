/*
 * Three constants, MOVE, COPY and TRANSFER, with no fields or behavior of their own.
 */
package app.ui;

public enum TransferMode
{
    MOVE, COPY, TRANSFER;
}
