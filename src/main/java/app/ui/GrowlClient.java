/*
 * Sends registration and notification messages to a GNTP server, by default localhost on port
 * 23053. register sends a RegisterMessage and remembers the types only when the send returns
 * SUCCESS. notify later checks those remembered types.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Client that sends GNTP messages to a notification server.
 */
public class GrowlClient {

    private String host;
    private int port;
    private ArrayList<NotificationType> notificationTypes;

    public GrowlClient() {
        this("localhost");
    }

    public GrowlClient(String host) {
        this(host, 23053);
    }

    public GrowlClient(String host, int port) {
        notificationTypes = new ArrayList<>();
        this.host = host;
        this.port = port;
    }

    public final int register(NotifyApplication application,
                        NotificationType[] notificationTypesRegistered) {

        RegisterMessage msg = new RegisterMessage(application, notificationTypesRegistered);
        int status = msg.send(host, port);

        if (status == GntpMessage.SUCCESS) {
            addNotificationTypes(notificationTypesRegistered);
        }

        return status;
    }

    private void addNotificationTypes(NotificationType[] notificationTypesRegistered) {
        for (NotificationType nt : notificationTypesRegistered) {
            notificationTypes.add(nt);
        }
    }

    /**
     * An unregistered type only prints a warning; the message is still sent and its status
     * returned.
     */
    public final int notify(Notification notification) {
        if (!isRegistered(notification.getType())) {
            System.err.println("You need to register the notification type " +
                                       notification.getType().getDisplayName() +
                                       " before using it in notifications.");
        }
        NotifyMessage message = new NotifyMessage(notification);
        return message.send(host, port);
    }

    /**
     * contains relies on equals, and NotificationType as shown does not override it, so only the
     * same instances passed to register match.
     */
    private boolean isRegistered(NotificationType type) {
        return notificationTypes.contains(type);
    }
}
