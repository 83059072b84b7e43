/*
 * Contract for a controller that builds its view under a parent and manages it until disposal.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

public interface ViewController
{
    ControlProvider getView();

    void createControls(Composite aParent);

    void refresh();

    void onHidden();

    void setActive(boolean aState);

    void dispose();
}
