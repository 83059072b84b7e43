package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Report type selector above a stacked area that holds the parameter views.
 */
public class ReportLayout implements ControlProvider {

    ReportsPanel owner;
    Composite contentArea;
    // manages "show" of the parameter views
    StackLayout stackLayout;
    Combo typeCombo;

    public ReportLayout(ReportsPanel owner) {
        this.owner = owner;
    }

    @Override
    public Control getControl() {
        return null;
    }

    /**
     * Must run before getContentArea, showPage or selectType, since those use the fields assigned
     * here.
     */
    public void build(Composite parent) {
        // container for type chooser and content composite
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(Layouts.createNoMarginLayout(1));
        composite.setLayoutData(Layouts.createFillGridData());
        Composite upper = new Composite(composite, SWT.NONE);
        GridLayout layout = Layouts.createNoMarginLayout(2);
        layout.horizontalSpacing = 0;
        layout.marginWidth = 0;
        layout.marginLeft = 0;
        layout.marginRight = 0;
        upper.setLayout(layout);
        Label label = new Label(upper, SWT.NONE);
        label.setText("Report:");
        typeCombo = new Combo(upper, SWT.READ_ONLY);

        // only report types enabled by the license
        for (ReportType type : ReportType.values()) {
            // Unlicensed types get no entry, so selectType gets index -1 for them, which
            // Combo.select ignores.
            if (LicenseUtil.hasFeature(type.getFeatureLevel())) {
                typeCombo.add(type.getLabel());
            }
        }
        typeCombo.addSelectionListener(new ReportTypeSelectionListener(this));

        contentArea = new Composite(composite, SWT.NONE);
        stackLayout = new StackLayout();
        contentArea.setLayout(stackLayout);
        contentArea.setLayoutData(Layouts.createFullFillGridData());
    }

    /**
     * Disposing contentArea also disposes the parameter views built inside it. The null check lets
     * a repeated call do nothing.
     */
    public void disposeArea() {

        if (contentArea != null) {
            // Focus goes to the type combo first: disposing a focused input hands focus to its
            // parameter view, whose forceFocus reads inputs already disposed.
            typeCombo.setFocus();
            contentArea.dispose();
            contentArea = null;
            stackLayout = null;
            typeCombo = null;
        }
    }

    public Composite getContentArea() {
        return contentArea;
    }

    /**
     * page must be a child of contentArea; layout() makes StackLayout show the new topControl.
     */
    public void showPage(Composite page) {
        stackLayout.topControl = page;
        contentArea.layout();
    }

    /**
     * Selects the type in the combo without triggering a selection event.
     */
    public void selectType(ReportType type) {
        int index = typeCombo.indexOf(type.getLabel());
        typeCombo.select(index);
    }
}
