/*
 * Builds the strip above a report that picks the date whose closing portfolio is shown: day and
 * week step buttons around a date picker, plus a drop-down of export, print and reset actions.
 * Every date change follows the same path: a listener moves the picker, clearSelection logs the
 * date and calls the handler's onBackInTimeUpdate, and saveDate stores the date under RP_BIT_DATE
 * in the handler's settings. refreshColumns reads that stored date back into the picker, and
 * refreshData removes it. setHandler must run before any date change, refresh or save, and export
 * and print need setController with a BackInTimeView.
 */
package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.format.DateTimeFormatter;

public class PortfolioDateBar extends Composite implements ReportPanel {

    private static final Logger log = LoggerFactory.getLogger(PortfolioDateBar.class);

    /**
     * Receives date-change notices and supplies the settings that hold the saved date; it stays
     * null until setHandler runs, so earlier date changes would throw.
     */
    private ReportsPanel handler;

    /**
     * Target for export and print, read back through getBackInTimeView, which casts it.
     */
    private ReportController2 controller;

    private DateTime datePicker;

    ToolBar toolBar;
    ToolItem toolItem;
    Menu menu;
    private MenuItem exportItem;
    private MenuItem printItem;

    private Composite dateRow;
    private Button backDayButton;
    private Button forwardDayButton;
    private Button backWeekButton;
    private Button forwardWeekButton;
    private Composite datePickerHolder;
    private Composite backButtons;
    private Composite forwardButtons;

    public PortfolioDateBar(Composite parent, int style) {
        super(parent, style);

        // Children inherit this composite's background, so the label and buttons blend into the
        // bar.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        // Five columns are declared, but the label, the date row and the tool bar are the only
        // direct children, so all three share one row.
        GridLayout mainLayout = new GridLayout(5,false);
        mainLayout.marginHeight = 0;
        mainLayout.marginBottom = 3;
        mainLayout.marginTop = 3;
        mainLayout.verticalSpacing = 4;

        setLayout(mainLayout);


        setLayoutData(Layouts.createFullFillGridData());

        Label textLabel = new Label(this, SWT.NONE);
        textLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1,1));
        textLabel.setText("Portfolio at close on:");

        // Holds the back buttons, the picker and the forward buttons in three tight columns, so
        // they read as one control.
        dateRow = new Composite(this, SWT.NONE);
        dateRow.setBackgroundMode(SWT.INHERIT_DEFAULT);
        dateRow.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        GridLayout layout = new GridLayout(3, false);
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 3;
        dateRow.setLayout(layout);

        // Left buttons
        backButtons = new Composite(dateRow, SWT.NONE);
        backButtons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        backButtons.setLayout(new GridLayout(2, false));

        // Creation order sets the on-screen order: << then < on the left, and later > then >> on
        // the right.
        backWeekButton = new Button(backButtons, SWT.FLAT);
        backWeekButton.setText("<<");
			backWeekButton.setToolTipText("Go back 1 week.");
			backWeekButton.addSelectionListener(new BackWeekListener(this));
        backDayButton = new Button(backButtons, SWT.FLAT);
        backDayButton.setText("<");
        backDayButton.setToolTipText("Go back 1 day.");
        backDayButton.addSelectionListener(new BackDayListener(this));

        // date picker
        datePickerHolder = new Composite(dateRow, SWT.NONE);
        datePickerHolder.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        datePickerHolder.setBackgroundMode(SWT.INHERIT_DEFAULT);
        GridLayout datePickerLayout = new GridLayout(1, false);
        datePickerLayout.marginHeight = 0;
        datePickerLayout.marginWidth = 0;
        datePickerHolder.setLayout(datePickerLayout);

        // The bar keeps no date field of its own; getDate and setDate read and write this widget
        // directly.
        datePicker = new DateTime(datePickerHolder, SWT.DATE|SWT.DROP_DOWN);
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,1 );
        gd.heightHint = 20;
        datePicker.setLayoutData(gd);
        datePicker.setBackgroundMode(SWT.INHERIT_DEFAULT);
        // Handles dates picked in the widget; the step buttons change the date through setDate and
        // call clearSelection and saveDate in their own listeners.
        datePicker.addSelectionListener(new DateChangedListener(this));

        // Right buttons
        forwardButtons = new Composite(dateRow, SWT.NONE);
        forwardButtons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        forwardButtons.setLayout(new GridLayout(2, false));

        forwardDayButton = new Button(forwardButtons, SWT.FLAT);
        forwardDayButton.setText(">");
        forwardDayButton.setToolTipText("Go forward 1 day.");
			forwardDayButton.addSelectionListener(new ForwardDayListener(this));

        forwardWeekButton = new Button(forwardButtons, SWT.FLAT);
        forwardWeekButton.setText(">>");
        forwardWeekButton.setToolTipText("Go forward 1 week.");
        forwardWeekButton.addSelectionListener(new ForwardWeekListener(this));

        // Report action menu
        toolBar = new ToolBar(this, SWT.FLAT);
        // Grabbing the spare horizontal space while aligned right pushes the action menu to the
        // bar's right edge.
        toolBar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1,1));
        // Create a new ToolItem of style DROP_DOWN
        toolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        toolItem.setImage(ThemeResources.getImage(Messages.get("action.reportmore.imagename.toolbar"))); //$NON-NLS-1$
        toolItem.setText(Messages.get("action.reportmore.text"));

        // Create the menu that will pop up when the arrow is clicked
       menu = new Menu(toolBar);
        toolBar.setMenu(menu);

        exportItem = new MenuItem(menu, SWT.NONE);
        exportItem.setImage(ThemeResources.getImage("exportIcon"));
        exportItem.setText(Messages.get("action.exportcsv.text"));
        exportItem.addSelectionListener(new ExportCsvListener(this));

        printItem = new MenuItem(menu, SWT.NONE);
        printItem.setImage(ThemeResources.getImage("printIcon16"));
        printItem.setText(Messages.get("report.menu.print"));
        printItem.addSelectionListener(new PrintListener(this));

        // The separator sets the reset entry apart from the export and print entries.
        new MenuItem(menu, SWT.SEPARATOR);

        MenuItem resetItem = new MenuItem(menu, SWT.NONE);
        resetItem.setText(Messages.get("action.reportresetparams.text"));
        resetItem.addSelectionListener(new ReportResetSelectionAdapter(this));

        // Add listener for the dropdown of the menu the user sees
        toolItem.addListener(SWT.Selection, new PopupPositionListener(this));
    }

    protected void checkSubclass() {
        // Permits subclassing of this SWT widget.
    }

    @Override
    public Composite getComposite() {
        return this;
    }

    @Override
    public ReportType getDataModel() {
        // Always BACK_IN_TIME, whatever date is chosen.
        return ReportType.BACK_IN_TIME;
    }

    public DateTime getDatePicker() {
        return datePicker;
    }


    /**
     * Each step and save reads the picker afresh, so the result always reflects the widget's
     * current value.
     */
    public org.joda.time.DateTime getDate() {
        return Layouts.readDate(datePicker);
    }

    protected void setDate(org.joda.time.DateTime date) {
        Layouts.setDate(date, getDatePicker());
    }


    /**
     * Steps add to the picker's current value, so repeated clicks accumulate; Joda arithmetic
     * crosses month ends, so seven days from the 28th of a 30-day month lands on the 5th.
     */
    protected void addDays(final int dayCount) {
        setDate(getDate().plusDays(dayCount));
    }

    /**
     * Works like addDays in the other direction; minusDays crosses month and year boundaries the
     * same way.
     */
    protected void subtractDays(final int dayCount) {
        setDate(getDate().minusDays(dayCount));
    }

    /**
     * Sends focus to the date picker rather than the composite, so keyboard input goes straight to
     * the date.
     */
    @Override
    public boolean forceFocus() {
        return getDatePicker().forceFocus();
    }

    @Override
    public void refreshColumns() {
        // The stored value must be a java.util.Date, or the cast below throws.
        final SfsValue selDate = PrefUtil.getPrefWrapperSecondary(handler.getSettings(), ServiceKey.RP_BIT_DATE);
        // The fallback reaches the previous month's end by moving to day 1 of the current month
        // and stepping back one day, so it gives the 31st after a 31-day month and the 28th or
        // 29th after February.
        if (selDate.getValue() != null) {
            // Converts through epoch milliseconds into a Joda DateTime in the default time zone.
            setDate(new org.joda.time.DateTime(((Date) selDate.getValue()).getTime()));
        } else {
            // Set to last day of last month.
            setDate(new org.joda.time.DateTime().withDayOfMonth(1).minusDays(1));
        }
    }

    @Override
    public void clearSelection() {
        // Logs the picker date at debug level, then notifies the handler, which must already be
        // set.
        org.joda.time.DateTime date = getDate();
        DateTimeFormatter formatter = DateFormats.getFormatter();
        log.debug("BIT : {}", formatter.print(date));

        handler.onBackInTimeUpdate(this);
    }

    public void saveDate() {
        org.joda.time.DateTime date = getDate();

        // Stores the date as a java.util.Date under RP_BIT_DATE, the key refreshColumns reads
        // back.
        PrefUtil.setPrefWrapped(handler.getSettings(), ServiceKey.RP_BIT_DATE, date.toDate());
    }

    @Override
    public void refreshData() {
        // After this removal, the next refreshColumns falls back to the last day of the previous
        // month.
        PrefUtil.removePref(handler.getSettings(), ServiceKey.RP_BIT_DATE);
    }

    @Override
    public void setHandler(ReportsPanel handler) {
        this.handler = handler;
    }

    public void setController(ReportController2 controller) {
        this.controller = controller;
    }

    /**
     * Throws ClassCastException unless the controller is a BackInTimeView; a null controller
     * yields null.
     */
    public BackInTimeView getBackInTimeView() {
        return (BackInTimeView) controller;
    }

    @Override
    public void resetLayout() {
        // No-op
    }

    @Override
    public void updateTotals() {
        // Disposes this bar together with all of its child widgets, so nothing that touches them
        // may run afterwards.
        dispose();
    }

    public void handleEvent(SelectionState event) {

    }

}
