/*
 * Shared base for view controllers: keeps the Database given at construction in host and makes
 * onHidden a no-op.
 */
package app.ui;

public abstract class BaseViewController implements ViewController
{
    protected final Database host;

    public BaseViewController(final Database aDatabase)
    {
        host = aDatabase;
    }

    public Database getHost()
    {
        return host;
    }

    /**
     * Do nothing.
     */
    @Override
    public void onHidden()
    {
    }

}
