package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Loading indicator of the status bar: a line of text naming what is being loaded, blank when
 * nothing is.
 */
public class ChartContainer {

    private Composite container;
    private Label label;

    public ChartContainer(Composite parent) {
        container = new Composite(parent, SWT.NONE);
        container.setLayout(Layouts.createTightLayout());
        label = new Label(container, SWT.NONE);
        label.setLayoutData(Layouts.createFillGridData());
    }

    public Composite getContainer() {
        return container;
    }

    public void showProgress(String text) {
        label.setText(Messages.get("app.loading") + " " + text);
        container.layout();
    }

    public void showBlank() {
        label.setText("");
        container.layout();
    }
}
