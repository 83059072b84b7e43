package app.ui;

import org.eclipse.swt.widgets.Control;

/**
 * Supplies the control behind a view; ViewController.getView returns one.
 */
public interface ControlProvider
{
    /**
     * @return A control represented by this provider.
     */
    Control getControl();
}
