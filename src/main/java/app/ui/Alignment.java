/*
 * Horizontal text alignment that ContentWriter passes to TextLayout when placing text.
 */
package app.ui;

public enum Alignment {
    ALIGN_CENTER,
    ALIGN_LEFT,
    ALIGN_RIGHT;
}
