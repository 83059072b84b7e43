package app.ui;

/**
 * abstract class for a resource (e.g. an image) to be sent with one of the GNTP messages
 */
public abstract class Resource2 {

    /**
     * Attach this resource to the message msg under the given resource id.
     */
    public abstract void attach(String resourceId, GntpMessage msg);
}
