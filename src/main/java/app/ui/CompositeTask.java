/*
 * Runnable that builds target's page into composite; both fields must be set before run.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

class CompositeTask implements Runnable
{
    Composite composite;
    PageTemplate target;

    @Override
    public void run()
    {
        target.buildPage(composite);
    }
}
