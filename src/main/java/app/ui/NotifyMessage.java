/*
 * Builds a NOTIFY message from a Notification in a fixed header order. Notification-ID and
 * Notification-Text are added only when non-null, while sticky and priority are always sent. If
 * the notification has an icon, the icon attaches itself under Notification-Icon.
 */
package app.ui;

public class NotifyMessage extends GntpMessage {

    public NotifyMessage(Notification notification) {
        super("NOTIFY");

        Resource2 icon;

        addHeader("Application-Name", notification.getApplication().getName());
        addHeader("Notification-Name", notification.getType().getName());
        String id = notification.getId();
        if (id != null) {
            addHeader("Notification-ID", id);
        }
        addHeader("Notification-Title", notification.getTitle());
        String text = notification.getText();
        if (text != null) {
            addHeader("Notification-Text", text);
        }
        addBooleanHeader("Notification-Sticky", notification.isSticky());
        addIntHeader("Notification-Priority", notification.getPriority());

        icon = notification.getIcon();
        if (icon != null) {
            icon.attach("Notification-Icon", this);
        }
    }
}
