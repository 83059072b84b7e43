/*
 * A checked exception carrying a message and its cause, thrown by ScriptHandler's execute methods.
 */
package app.ui;

public class ScriptException extends Exception {

    public ScriptException(String _message, Throwable _cause) {
        super(_message, _cause);
    }
}
