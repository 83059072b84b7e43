/*
 * Contract for building widgets under a parent composite and later refreshing them.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

public interface ViewBuilder
{
    void createControls(Composite parent);

    void refresh();
}
