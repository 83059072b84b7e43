/*
 * Base wizard page that shows import statistics and asks the user to pick, or create, the target
 * for the import. createControl builds a stats group whose value labels are registered in the page
 * resources under ServiceKey keys, plus a one-column table of targets. When the wizard moves to
 * this page, handlePageChanging writes the real file name and counts into those registered labels.
 * Table clicks and the "New" button both call validateSelection, which sets the page's completion
 * flag and records the chosen target name in the import result.
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public abstract class StatisticsPage<E> extends ImportWizardPage<E> implements IPageChangingListener {
    /**
     * The title and description come from the subclass's abstract getters. The page starts
     * incomplete until a target row is selected.
     */
    public StatisticsPage(final ImportPageContext<E> context) {
        super("Statistics and Validation", context);
        setTitle(getTitle());
        setDescription(getDescription());
        setPageComplete(false);
    }

    @Override
    public abstract String getTitle();

    @Override
    public abstract String getDescription();

    public abstract String getSourceName();

    public abstract String getItemName();

    public abstract String getTargetName();

    public abstract Image getButtonImage();

    public abstract void populateGroup(Group group);

    public abstract void createExtraControls(Composite container);

    public abstract List<?> getRecords();

    public abstract void refreshLabels();

    public abstract TitleAreaDialog getDialog();

    /**
     * Subclasses may override this to omit the ignored-count row; handlePageChanging() tolerates
     * that label being absent.
     */
    protected void addIgnoredCountRow(final Group group) {
        // The ignored count is registered under its own key so that handlePageChanging can find
        // it, or find null when this row is left out.
        addStatLabel(group, "Ignored " + getItemName() + "s:", "10",
            ServiceKey.QIFIMPDLG_STATS_TRANS_IGNORED_CT_LBL);
    }

    @Override
    public void createControl(final Composite container) {
        // The outer area holds the stats group, the target selection row, and whatever
        // createExtraControls adds.
        final Composite outerArea = new Composite(container, SWT.NONE);
        final GridLayout m2 = Layouts.createMarginLayout();
        m2.verticalSpacing = 10;
        outerArea.setLayout(m2);
        outerArea.setLayoutData(Layouts.createEndFillBothGridData());

        // Add the qif overview stats
        final Group group2 = new Group(outerArea, SWT.NONE);
        group2.setText("Import Information");
        group2.setFont(ThemeResources.getDefaultFont());
        group2.setLayout(Layouts.createCompactLayout(2));
        group2.setLayoutData(Layouts.createFillGridData());

        // These texts are defaults until handlePageChanging() fills in the real file name and
        // counts.
        addStatLabel(group2, getSourceName() + " File:", "/home/guest/me.qif",
            ServiceKey.QIFIMPDLG_STATS_FILENAME_LBL);
        // The item count label is registered under the count key and later set to the number of
        // parsed items.
        addStatLabel(group2, getItemName() + " count:", "10",
            ServiceKey.QIFIMPDLG_STATS_TRANS_CT_LBL);

        // The standard rows are added before populateGroup, so subclass rows appear below them in
        // the two-column group.
        addIgnoredCountRow(group2);
        populateGroup(group2);

        final Composite container2 = new Composite(outerArea, SWT.NONE);
        container2.setLayout(Layouts.createNoMarginLayout(2));
        container2.setLayoutData(Layouts.createFillGridData());

        // The table goes inside a labelled row and takes a size hint of 200 by 100 pixels.
        final Composite area = Layouts.createLabelRow(container2, "Select " + getTargetName() + " for Import", true);
        area.setLayoutData(Layouts.createFillGridData());

        final Table table = new Table(area, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
        table.setLinesVisible(false);
        table.setHeaderVisible(true);
        final GridData gridData4 = new GridData();
        gridData4.verticalAlignment = GridData.FILL;
        gridData4.horizontalAlignment = GridData.FILL;
        gridData4.widthHint = 200;
        gridData4.heightHint = 100;
        table.setLayoutData(gridData4);

        // Each row selection calls validateSelection, which updates the page's completion flag and
        // the stored target name.
        table.addSelectionListener(new TableSelectionListener(this));

        // make the target column
        final TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText(getTargetName());
        column.pack();
        // The table is registered so that validateSelection can fetch it later through the
        // resources.
        getResources().putWidget(ServiceKey.QIFIMPDLG_STATS_PF_SELECTION_TABLE, table);

        // put the known records into the table
        UiHelper.fillTable(table, getRecords(), null, false);

        // A separate section holds the button that creates a new target through the page's dialog.
        final Composite buttonArea = Layouts.createSectionComposite(container2,
            "Create a new " + getTargetName() + " for the Import", true);
        final Button button = new Button(buttonArea, SWT.PUSH);
        button.setText("New " + getTargetName() + "...");
        button.setToolTipText("Create a new " + getTargetName()
                + " that can be used for the import.");
        button.setImage(getButtonImage());
        // The listener needs the table so it can refill it after a new target is created.
        button.addSelectionListener(new NewButtonSelectionListener(this, table));

        // Extra controls are added last, below the stats and selection areas.
        createExtraControls(outerArea);

        // tell the container which control we're using.
        setControl(outerArea);
    }

    /**
     * Validate the table selection.
     * 
     * @param showError true if we want to show an error message
     * @return true if exactly one entry is selected
     */
    boolean validateSelection(final boolean showError) {
        // Fetches the table registered in createControl, so this must not run before the control
        // exists.
        final Table table = (Table)getResources().getWidget(
            ServiceKey.QIFIMPDLG_STATS_PF_SELECTION_TABLE);

        // The table is single-select, so the count is 0 or 1. Zero rows leaves the page
        // incomplete.
        if (table.getSelectionCount() != 1) {
            if (showError) {
                setErrorMessage("Please select or create a " + getTargetName()
                        + " into which the " + getItemName() + " will be imported.");
            }
            setPageComplete(false);
            return false;
        }
        setErrorMessage(null);
        setPageComplete(true);
        // The text of column 0 of the selected row is stored as the import target name in the
        // import result.
        getContext().getHolder().setTargetName(table.getSelection()[0].getText(0));

        return true;
    }

    /**
     * Adds a static label with a default value.
     */
    protected Label addStatLabel(final Group group, final String label,
            final String defValue, final ServiceKey labelKey) {
        // Each call adds two cells, the caption and the value, which fill one row of the group's
        // two-column layout.
        final Label staticLabel = new Label(group, SWT.NONE);
        staticLabel.setText(label);
        final CLabel valueLabel = new CLabel(group, SWT.NONE);
        valueLabel.setText(defValue);
        valueLabel.setLayoutData(Layouts.createFillGridData());

        // add this label to our resource holder so others can modify it.
        getResources().putWidget(labelKey, valueLabel);

        return null;
    }

    /**
     * Fills in the statistics when this page is entered.
     */
    @Override
    public void handlePageChanging(final PageChangingEvent event) {
        // Acts only when event.getTargetPage() is this page and event.doit is true.
        if (event.getTargetPage() != this || !event.doit) {
            // Also skips when an earlier listener has already cancelled the change, for example
            // when the start page failed to load the file.
            return;
        }

        ((CLabel)getResources().getWidget(ServiceKey.QIFIMPDLG_STATS_FILENAME_LBL)).setText(
            getContext().getHolder().getFileName());
        ((CLabel)getResources().getWidget(ServiceKey.QIFIMPDLG_STATS_TRANS_CT_LBL)).setText(
            String.valueOf(getContext().getHolder().getItems().size()));
        // The lookup yields null when a subclass has left out the ignored-count row, so the guard
        // skips it. The ignored count is the size of the result's error list.
        final CLabel label = (CLabel)getResources().getWidget(
            ServiceKey.QIFIMPDLG_STATS_TRANS_IGNORED_CT_LBL);
        if (label != null) {
            label.setText(String.valueOf(getContext().getHolder().getErrors().size()));
        }
        // Lets the subclass update its own labels after the shared counts are filled in.
        refreshLabels();
    }
}
