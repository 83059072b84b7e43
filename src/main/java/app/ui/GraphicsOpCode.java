/*
 * Tags a GraphicsState element with the setting it changes; INIT marks a full snapshot.
 */
package app.ui;

enum GraphicsOpCode {
    INIT,
    SET_LINEWIDTH,
    SET_DASHSTYLE,
    SET_LINECOLOR,
    SET_FILLCOLOR
}
