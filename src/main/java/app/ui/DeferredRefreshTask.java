/*
 * Posted by ComboEventRouter for shell events; it rechecks disposal because the combo may be gone
 * before this runs.
 */
package app.ui;

class DeferredRefreshTask implements Runnable
{
    final ComboEventRouter listener;

    DeferredRefreshTask(final ComboEventRouter aRouter)
    {
        listener = aRouter;
    }

    @Override
    public void run()
    {
        if (listener.owner.isDisposed())
            return;
        listener.owner.handleFocus(16);
    }
}
