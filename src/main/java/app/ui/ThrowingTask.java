/*
 * Single-method callback whose execute may throw any Throwable, checked or unchecked.
 */
package app.ui;

public interface ThrowingTask {
	void execute() throws Throwable;
}
