/*
 * Names the two operations, move or copy, that MoveCopyDialog2 can show.
 */
package app.ui;

public enum ActionType {
    MOVE,
    COPY
}
