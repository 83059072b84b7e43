/*
 * Holds the application name that goes into every GNTP message, plus an optional icon built from a
 * file name or set later. RegisterMessage attaches the icon only when it is not null.
 */
package app.ui;

/**
 * Represents the application used for registration.
 */
public class NotifyApplication {

    private String name;

    private Resource2 icon;

    public NotifyApplication(String name) {
        this(name, (String) null);
    }

    public NotifyApplication(String name, String iconFileName) {
        this.name = name;
        if (iconFileName != null) {
            icon = new GrowlIcon(iconFileName);
        }
    }

    public String getName() {
        return name;
    }

    public Resource2 getIcon() {
        return icon;
    }

    public void setIcon(GrowlIcon icon) {
        this.icon = icon;
    }
}
