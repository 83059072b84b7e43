/*
 * Builds a REGISTER message with the application name and optional icon, a count of notification
 * types, then one block per type. Each block starts with a blank line and carries the type's name,
 * display name, enabled flag and optional icon. Because both come from the same array, the count
 * always equals the number of blocks.
 */
package app.ui;

public class RegisterMessage extends GntpMessage {

    public RegisterMessage(NotifyApplication notifyApplication,
                              NotificationType[] notificationTypes) {
        super("REGISTER");
        addHeader("Application-Name", notifyApplication.getName());
        Resource2 appIcon = notifyApplication.getIcon();
        if (appIcon != null) {
            appIcon.attach("Application-Icon", this);
        }
        addIntHeader("Notifications-Count", notificationTypes.length);

        for (NotificationType type : notificationTypes) {
            addBlankLine();
            addHeader("Notification-Name", type.getName());
            addHeader("Notification-Display-Name", type.getDisplayName());
            addBooleanHeader("Notification-Enabled", type.isEnabled());

            Resource2 icon = type.getIcon();
            if (icon != null) {
                icon.attach("Notification-Icon", this);
            }
        }
    }
}
