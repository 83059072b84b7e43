/*
 * Adds nothing to SettingsBase; it only supplies a concrete subclass.
 */
package app.ui;

public class DefaultSettings extends SettingsBase
{
}
