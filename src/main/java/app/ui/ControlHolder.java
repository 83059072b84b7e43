/*
 * Pairs a widget registry with one top-level control, which subclasses build in createControls and
 * record through setControl.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class ControlHolder extends WidgetRegistry {

    protected Control control;

    abstract public void createControls(Composite parent);

    public Control getControl() {
        return this.control;
    }

    protected void setControl(Control parent) {
        this.control = parent;
    }
}
