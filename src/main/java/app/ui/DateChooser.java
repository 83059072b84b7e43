/*
 * A date picker composite with a header row above a CalendarGrid. The header has repeat arrow
 * buttons on either side of a month combo and a year spinner. The grid holds the selected
 * Calendar. The header controls write into the grid through the month, year and arrow listener
 * classes. Grid changes come back through ChooserCalendarListener into syncControls. The
 * package-visible ignoreEvents flag is raised while syncControls runs, so listeners that check it
 * skip the updates made there.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

public class DateChooser extends Composite {

	private boolean updating;
	Spinner yearSpinner;
	MonthCombo monthCombo;
	CalendarGrid dayGrid;
	boolean ignoreEvents;

	public DateChooser( Composite parent ) {
		this( parent, SWT.FLAT );
	}

	public DateChooser( Composite parent, int style ) {
		// 0x01000000 and 0x10000000 highlight Sundays and Saturdays in the day grid
		super( parent, style & ~( SWT.FLAT | 0x01000000 | 0x10000000 ));
		// Used only to start the year spinner on the current year. The grid sets up its own
		// current date.
		Calendar today = Calendar.getInstance();
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 2;
		layout.verticalSpacing = 2;
		setLayout( layout );
		// add widgets:
		Composite header = new Composite( this, SWT.NONE );
		header.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		header.setLayout( layout );
		// Fires once on press, then every 100 ms while held, after RepeatButton's default 200 ms
		// initial delay.
		RepeatButton previousButton = new RepeatButton( header, SWT.ARROW | SWT.LEFT | SWT.CENTER | ( style & SWT.FLAT ));
		previousButton.setLayoutData( new GridData( GridData.VERTICAL_ALIGN_FILL ) );
		previousButton.setRepeatInterval( 100 );
		previousButton.addSelectionListener( new PreviousMonthListener(this));
		Composite yearAndMonth = new Composite( header, SWT.NONE );
		yearAndMonth.setLayoutData( new GridData( GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER ) );
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		yearAndMonth.setLayout( layout );
		// Only the year/month pair is in the header's tab list, so Tab skips both arrow buttons.
		header.setTabList( new Control[]{ yearAndMonth } );
		monthCombo = new MonthCombo( yearAndMonth );
		monthCombo.setLayoutData( new GridData( GridData.FILL_VERTICAL ) );
		monthCombo.addMonthListener(new MonthSelectionListener(this));
		yearSpinner = new Spinner( yearAndMonth, SWT.BORDER );
		yearSpinner.setLayoutData( new GridData( GridData.VERTICAL_ALIGN_FILL ) );
		// Spinner years are kept to 1 through 9999, and PageUp/PageDown steps ten years.
		yearSpinner.setMinimum( 1 );
		yearSpinner.setMaximum( 9999 );
		yearSpinner.setIncrement( 1 );
		yearSpinner.setPageIncrement( 10 );
		yearSpinner.setSelection( today.get( Calendar.YEAR ) );
		yearSpinner.addSelectionListener( new YearSelectionListener(this) );
		RepeatButton nextButton = new RepeatButton( header, SWT.ARROW | SWT.RIGHT | SWT.CENTER | ( style & SWT.FLAT ));
		nextButton.setLayoutData( new GridData( GridData.VERTICAL_ALIGN_FILL ) );
		nextButton.setRepeatInterval( 100 );
		nextButton.addSelectionListener( new NextMonthListener(this) );
		// The grid gets a border plus only the weekend-highlight bits from the caller's style.
		dayGrid = new CalendarGrid( this, SWT.BORDER | ( style & ( 0x01000000 | 0x10000000 ) ));
		GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
		gridData.horizontalSpan = 3;
		dayGrid.setLayoutData( gridData );
		// Keeps the spinner and combo in step when the grid changes by click, arrow keys or
		// PageUp/PageDown.
		dayGrid.addCalendarListener( new ChooserCalendarListener( this) ) ;
		this.setTabList( new Control[]{ header, dayGrid } );
		// This must run last, because the overridden setFont uses monthCombo, yearSpinner and
		// dayGrid.
		setFont( parent.getFont() );
	}

	/**
	 * Replaces the currently selected day with the specified one.
	 * The <code>calendar</code> should be specified in the time zone
	 * that should be initially used.
	 */
	public void setCalendar( Calendar calendar ) {
		updating = true;
		try {
			// The header is synced directly, then the grid. The grid's change event runs
			// syncControls again through ChooserCalendarListener, with the same year and month.
			syncControls( calendar );
			dayGrid.setCalendar( calendar );
		} finally {
			updating = false;
		}
	}

	/**
	 * Sets the spinner and combo from calendar, with ignoreEvents raised so the year and month
	 * listeners do not push these values back into the grid.
	 */
	final void syncControls( Calendar calendar ) {
		ignoreEvents = true;
		yearSpinner.setSelection( calendar.get( Calendar.YEAR ) );
		monthCombo.setMonth(calendar.get( Calendar.MONTH ));
		ignoreEvents = false;
	}

	public void nextMonth() {
		Calendar calendar = dayGrid.getCalendar();
		// Calendar.add clamps the day to the new month's length, so 31 Jan 2023 becomes 28 Feb
		// 2023, and December rolls into January of the next year.
		calendar.add( Calendar.MONTH, 1 );
		syncControls( calendar );
		dayGrid.setCalendar( calendar );
	}

	public void previousMonth() {
		Calendar calendar = dayGrid.getCalendar();
		// Going back also clamps the day, so 31 Mar 2024 becomes 29 Feb 2024, and January goes
		// back to December of the previous year.
		calendar.add( Calendar.MONTH, -1 );
		syncControls( calendar );
		dayGrid.setCalendar( calendar );
	}

	/**
	 * Returns a copy of the currently selected day. The time zone of the
	 * returned Calendar instance is maintained.
	 */
	public Calendar getCalendar() {
		return dayGrid.getCalendar();
	}

	/**
	 * Returns the currently selected day as a date.
	 */
	public Date getDate() {
		// Built from the grid's copy, so the caller cannot change the grid's state through it.
		return getCalendar().getTime();
	}

	/**
	 * Replaces the currently selected day with the specified one,
	 * using a Calendar in the default time zone.
	 */
	public void setDate( Date date ) {
		// The new Calendar uses the default time zone and locale, whatever zone the caller has in
		// mind.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );
		setCalendar( calendar );
	}


	@Override
	public void setFont( Font font ) {
		// Passes the font on to the combo, the spinner and the grid, which sets it on every
		// weekday label and day button.
		super.setFont( font );
		monthCombo.setFont( font );
		yearSpinner.setFont( font );
		dayGrid.setFont( font );
	}

}
