/*
 * Describes one notification kind for GNTP registration: an internal name, a display name, an
 * enabled flag that starts true, and an optional icon. The icon is created only when an icon file
 * name is given, and RegisterMessage attaches it only when present.
 */
package app.ui;

/**
 * Represents a type of notification used when sending notifications by growl.
 */
public class NotificationType {

    private String name;
    private String displayName;
    private boolean enabled = true;
    private Resource2 icon;

    public NotificationType(String name, String displayName, String iconFileName) {
        this.name = name;
        this.displayName = displayName;
        if (iconFileName != null) {
            icon = new GrowlIcon(iconFileName);
        }
    }

    public NotificationType(String name, String displayName) {
        this(name, displayName, null);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Resource2 getIcon() {
        return icon;
    }
}
