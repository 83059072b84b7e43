/*
 * Both hooks are empty, so a plain BlockListener reacts to nothing.
 */
package app.ui;

public class BlockListener {
    protected void beforeBlock() {
    }
    protected void afterBlock() {
    }
}
