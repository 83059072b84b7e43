/*
 * Unchecked exception that carries only a message.
 */
package app.ui;

public class ConfigException2 extends RuntimeException {

    public ConfigException2(String msg) {
        super(msg);
    }
}
