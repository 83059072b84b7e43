/*
 * Default behavior shared by platform managers. showAlert hands straight to the subclass's
 * sendAlert, both permission checks return true, and the license text is a fixed block held in the
 * class. Subclasses need only implement sendAlert, and may override showAlert to deliver alerts
 * differently, as GrowlNotifier does by queuing them.
 */
package app.ui;

/**
 * Base of the platform managers. Defaults: update checks and licensing are allowed, and the
 * default license text is the embedded one.
 */
public abstract class LicensedBase extends AbstractEnableable implements LicenseSource
{
    /**
     * Shows a desktop notification through the platform's own notifier.
     */
    @Override
    public void showAlert(String title, String message)
    {
        // Runs on the caller's thread; nothing is queued here.
        sendAlert(title, message);
    }

    protected abstract void sendAlert(String title, String message);

    @Override
    public boolean isUpdateCheckAllowed()
    {
        return true;
    }

    @Override
    public boolean isLicenseAllowed()
    {
        return true;
    }

    @Override
    public String getLicenseText()
    {
        // A single constant, so every caller gets identical text, including its START and END
        // marker lines.
        return "----- START LICENSE 001 -----\nVmfdVroRo1xYLSFwaeIRY9rqxu2Nf5Sw6ITHn6FO/DBNoQPQNzTPsevC8US8\nANaSOKtqZA8OQjUcY+4c2Olw4QpGJXW8RKVgBEylFb+P44yLRWAgTXzbbBAL\nXFtjhLHLyfADuqdjQmkt55Bm1/JEs2ZyX7sOtinB/V1Klx2irr24Nwg+R0Om\niZTIA7g3aeOuulBPvmx4LcYp8gxgF5N7AnXcPd+NwPb9ggEZgJi0z3rSTmPb\nglVHgezkElrHJ5+4yxmk/xVAPaaWKvGlQDPRcMxWY47FJalpiJLNzHcv2W3I\n0Yq6pkTbWFfdHFSdUr5Iknx7lxJvtEXMj6Lgy2nFCjWUOhssEbZNyDDCHvCL\n7OnAvtqV2DufreQCrjGpSAhIo0A5vwzckLR4rGb7Ru9fwPqj7HJyM8eim8b1\nFvIR3SDf4BJs6fWUduw06GVJStnvAEk7VjkYm5RnLsg+Ri22BJhU/vu+fXT5\neR6paKY1zsQ0eVVru70ohCqU4uPYWny7/Dj1DzSc2fZeo3JlNd9Rucs+uXAD\nwB5PgwoxGYMD+ud1BuEY/dKIeLnBF/S7GnPTlW+0cYfHNlAZmAR6LIpwtgZ+\njq3ktexxwzSoOhXRuQ5MMaljuFMOExAqHq3OMCjPLRgaQMhTodRAbdQSKfPH\nq4OPMYtOaBO25d07klG+Cqb13EKeTpnjXpczxooBNDo4ii2y8VmaLpkb1P0t\n598rtz8/onmTaj1dcbTldOKMT6I1xosOIpygPdlURu7wkgu7fj1WtGsECOyV\nL++Enzq0mvj5WnXq/SxzSiyOtvvEGlvXU0+uZiv3Ymn37jRm/1gYvK9nJb+K\nSKMSBUAqZnzCTIQZOUsgZriYOfalvIwc75A=\n----- END LICENSE 001 -----";
    }
}
