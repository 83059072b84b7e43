/*
 * Holds the data for one notification, which NotifyMessage reads to build its headers. id and text
 * may be null, and NotifyMessage then leaves out their headers. priority and sticky stay at 0 and
 * false, since nothing here changes them.
 */
package app.ui;

/**
 * Represents a notification message sent to growl.
 */
public class Notification {

    private NotifyApplication application;
    private NotificationType type;
    private String title;
    private String text;
    private String id;
    private Resource2 icon;

    private int priority = 0;
    private boolean sticky = false;

    public Notification(NotifyApplication application, NotificationType type, String title, String text, String id) {
        this.application = application;
        this.type = type;
        this.title = title;
        this.text = text;
        this.id = id;
    }

    /**
     * Same as the full constructor with a null id, so no Notification-ID header is sent.
     */
    public Notification(NotifyApplication application, NotificationType type, String title, String text) {
        this(application, type, title, text, null);
    }

    public NotifyApplication getApplication() {
        return application;
    }

    public NotificationType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Resource2 getIcon() {
        return icon;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isSticky() {
        return sticky;
    }
}
