package app.ui;

/**
 * Base of settings holders.
 */
public abstract class SettingsBase {
}
