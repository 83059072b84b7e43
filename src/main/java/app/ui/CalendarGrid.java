package app.ui;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

/**
 * Shows a weekday row, a separator, then 6 x 7 day buttons starting in the week that holds the
 * 1st. Focus, keys and mouse for all children are handled here.
 */
public class CalendarGrid extends Composite
	implements FocusListener
	         , KeyListener
             , MouseListener
	         , TraverseListener
{

	private Label[] weekdayLabels;
	private DayButton[] dayButtons;
	private int offset;
	private Color focusBackground;
	private Color background;
	private Color focusForeground;
	private Color foreground;
	Color disabledForeground;
	private Calendar calendar;
	private Calendar today;
	private Locale locale;
	private List<CalendarListener> listeners;
	private int style;
	private Color dayForeground;

	public CalendarGrid( final Composite parent, int style ) {
		// 0x01000000 highlights Sundays, 0x10000000 highlights Saturdays
		super( parent, style & ~( 0x01000000 | 0x10000000 ) );
		// The full style is kept because the weekend bits, stripped from super, still drive the
		// coloring.
		this.style = style;
		this.listeners = new ArrayList<CalendarListener>( 3 );
		setBackground( getDisplay().getSystemColor( SWT.COLOR_WHITE ) );
		// This color is created rather than taken from the system, so it has to be disposed.
		disabledForeground = new Color( getDisplay(), 128, 128, 128 );
		focusBackground = getDisplay().getSystemColor( SWT.COLOR_LIST_SELECTION );
		background = getDisplay().getSystemColor( SWT.COLOR_GRAY );
		focusForeground = getDisplay().getSystemColor( SWT.COLOR_LIST_SELECTION_TEXT );
		foreground = getForeground();
		dayForeground = getForeground();
		locale = Locale.getDefault();

		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 7;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		setLayout( layout );

		// create the weekday row
		weekdayLabels = new Label[ 7 ];
		for( int i = 0; i < weekdayLabels.length; i++ ) {
			Label weekdayLabel = new Label( this, SWT.CENTER );
			weekdayLabels[ i ] = weekdayLabel;
			weekdayLabel.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL ) );
			// Children forward mouse presses so that clicking anywhere in the grid focuses it.
			weekdayLabel.addMouseListener( this );
		}

		// create the separator line
		Composite separator = new Composite( this, SWT.NO_FOCUS );
		separator.setBackground( getBackground() );
		GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
		gridData.heightHint = 2;
		gridData.horizontalSpan = 7;
		separator.setLayoutData( gridData );
		separator.setLayout( new GridLayout() );
		separator.addMouseListener( this );

		Label line = new Label( this, SWT.SEPARATOR | SWT.HORIZONTAL );
		gridData = new GridData( GridData.FILL_HORIZONTAL );
		gridData.horizontalSpan = 7;
		line.setLayoutData( gridData );

		// create the 42 day-buttons (6 weeks a 7 days)
		dayButtons = new DayButton[ 6 * 7 ];
		for( int i = 0; i < dayButtons.length; i++ ) {
			DayButton dayButton = new DayButton( this );
			dayButtons[ i ] = dayButton;
			dayButton.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL ) );
			dayButton.addMouseListener( this );
		}
		// An empty tab list keeps the day buttons out of tabbing, so focus stays on the grid.
		setTabList( new Control[ 0 ] );
		setFont( parent.getFont() );

		updateWeekdays();
		addMouseListener( this );
		addFocusListener( this );
		addTraverseListener( this );
		addKeyListener( this );
		addDisposeListener( new CalendarGridDisposeListener(this) );
	}

	/**
	 * Must be called whenever the preferred / perceived first day of the week
	 * changes in order to update the weekday names and to recalculate the
	 * space of days occupied by the surrounding months.
	 */
	protected void updateWeekdays() {
		// Resets the calendar to now and drops any selection. Leniency lets out-of-range days and
		// months roll over, which key handling relies on.
		calendar = Calendar.getInstance( locale );
		calendar.setLenient( true );
		today = ( Calendar )calendar.clone();
		// Short weekday names are indexed 1..7, SUNDAY..SATURDAY, and index 0 is empty, hence the
		// length > 0 checks.
		int day = calendar.getFirstDayOfWeek();
		DateFormatSymbols dateFormat = new DateFormatSymbols( locale );
		String[] weekdays = dateFormat.getShortWeekdays();
		// Shorten the weekday names to a single character (the third one for
		// the Chinese locale) if all of them are longer than two characters.
		int minLength = Integer.MAX_VALUE;
		for( int i = 0; i < weekdays.length; i++ ) {
			int length = weekdays[ i ].length();
			if( length > 0 && length < minLength ) {
				minLength = length;
			}
		}
		if( minLength > 2 ) {
			for( int i = 0; i < weekdays.length; i++ ) {
				if( weekdays[ i ].length() > 0 ) {
					if( locale.equals( Locale.CHINA ) ) {
						if( weekdays[ i ].length() > 2 ) {
							weekdays[ i ] = weekdays[ i ].substring( 2, 3 );
						}
					} else if( weekdays[ i ].length() > 0 ) {
						weekdays[ i ] = weekdays[ i ].substring( 0, 1 );
					}
				}
			}
		}

		for( int i = 0; i < weekdayLabels.length; i++ ) {
			Label weekdayLabel = weekdayLabels[ i ];
			weekdayLabel.setText( weekdays[ day ] );
			weekdayLabel.setBackground( getBackground() );
			// Display highlighted weekend days in the SWT.COLOR_DARK_RED color:
			if( ( day == 1 &&  ( style & 0x01000000 ) != 0 )
			 || ( day == 7 &&  ( style & 0x10000000 ) != 0 ) ) {
				weekdayLabel.setForeground( getDisplay().getSystemColor( SWT.COLOR_DARK_RED ) );
			} else {
				weekdayLabel.setForeground( getForeground() );
			}
			day++;
			// Wraps 8 back to 1, e.g. a Monday start gives the labels 2..7 and then 1.
			if( day > weekdayLabels.length ) {
				day -= weekdayLabels.length;
			}
		}
		updateDays();
	}

	protected void updateDays() {
		// forces the calendar fields to be recomputed
		calendar.get( Calendar.DAY_OF_YEAR );
		Calendar cal = ( Calendar )calendar.clone();
		int firstDayOfWeek = cal.getFirstDayOfWeek();
		cal.set( Calendar.DAY_OF_MONTH, 1 );
		int firstWeekDay = cal.get( Calendar.DAY_OF_WEEK );
		// offset stays in -7..-1, so at least one day of the previous month always shows. With a
		// Sunday (1) start and the 1st on a Wednesday (4), offset is -3. With the 1st on a Sunday,
		// offset is -7.
		offset = firstDayOfWeek - firstWeekDay;
		if( offset >= 0 ) {
			offset -= 7;
		}
		// skip days up to the 1st of the current month:
		cal.add( Calendar.DAY_OF_MONTH, offset );
		// Button i shows month day i + 1 + offset, which may fall before the 1st or after the
		// month's end.
		for( int i = 0; i < dayButtons.length; i++ ) {
			DayButton button = dayButtons[ i ];
			button.setDayText(Integer.toString( cal.get( Calendar.DAY_OF_MONTH ) ));
			button.inMonth = isSameMonth( cal, calendar );
			button.isSelected = isSameDay( cal, calendar );
			button.isToday = isSameDay( cal, today );
			button.dayOfWeek = cal.get( Calendar.DAY_OF_WEEK );
			styleDay( button );
			cal.add( Calendar.DAY_OF_MONTH, 1 );
		}
	}

	private void styleDay( DayButton button ) {
		// Display highlighted weekend days in the SWT.COLOR_DARK_RED color
		// (except days of the previous/next month, that must always be in gray):
		if( button.inMonth ) {
			if( ( button.dayOfWeek == 1 &&  ( style & 0x01000000 ) != 0 )
			  || ( button.dayOfWeek == 7 &&  ( style & 0x10000000 ) != 0 ) ) {
				button.setForeground( getDisplay().getSystemColor( SWT.COLOR_DARK_RED ) );
			} else {
				button.setForeground( dayForeground );
			}
		} else {
			button.setForeground( disabledForeground );
		}
		// Order matters: selection colors override the weekday color, and today's red overrides
		// both.
		if( button.isSelected ) {
			button.setBackground( getSelectedBackground() );
			button.setForeground( getSelectedForeground() );
		} else {
			button.setBackground( getBackground() );
		}
		if( button.isToday ) {
			button.setForeground( getDisplay().getSystemColor( SWT.COLOR_RED ) );
		}
	}

	/**
	 * Only day of year and year are compared. Time of day is ignored.
	 */
	private static boolean isSameDay( Calendar calendar1, Calendar calendar2 ) {
		return calendar1.get( Calendar.DAY_OF_YEAR ) == calendar2.get( Calendar.DAY_OF_YEAR )
			&& calendar1.get( Calendar.YEAR ) == calendar2.get( Calendar.YEAR );
	}

	private static boolean isSameMonth( Calendar calendar1, Calendar calendar2 ) {
		return calendar1.get( Calendar.MONTH ) == calendar2.get( Calendar.MONTH )
			&& calendar1.get( Calendar.YEAR ) == calendar2.get( Calendar.YEAR );
	}

	/////////////////////////////////////////////
	// Methods to set/get the represented month

	public void setMonth( int month ) {
		// The lenient calendar rolls over: month -1 becomes December of the previous year, and day
		// 31 in April becomes May 1.
		calendar.set( Calendar.MONTH, month );
		updateDays();
		fireCalendarChanged();
	}

	public void setYear( int year ) {
		calendar.set( Calendar.YEAR, year );
		updateDays();
		fireCalendarChanged();
	}

	public void setCalendar( Calendar calendar ) {
		// Cloned so later changes by the caller do not leak in. Leniency is forced because
		// selectDay and setMonth rely on rollover.
		this.calendar = ( Calendar )calendar.clone();
		this.calendar.setLenient( true );
		updateDays();
		fireCalendarChanged();
	}

	//////////////////
	// Mouse handling

	public void mouseDown( MouseEvent event ) {
		if( event.button == 1 ) {
			setFocus();
			if( event.widget instanceof DayButton ) {
				// Maps the button back to a month day. With offset -3, index 0 is day -2, which
				// the lenient calendar turns into the third-last day of the previous month.
				selectDay( indexOfButton( event.widget ) + 1 + offset );
			}
		}
	}

	public void mouseUp( MouseEvent event ) {
	}

	public void mouseDoubleClick( MouseEvent event ) {
	}

	/**
	 * This method is called if this Composite gains focus 
	 * @param event
	 */
	public void focusGained( FocusEvent event ) {
		// Colors depend on isFocusControl, which is re-read on every focus change.
		DayButton dayButton = getSelectedDayButton();
		dayButton.setBackground( getSelectedBackground() );
		dayButton.setForeground( getSelectedForeground() );
	}

	/**
	 * This method is called if this Composite loses focus 
	 * @param event
	 */
	public void focusLost( FocusEvent event ) {
		DayButton dayButton = getSelectedDayButton();
		dayButton.setBackground( getSelectedBackground() );
		dayButton.setForeground( getSelectedForeground() );
	}

	/*
	 * Handles key traverse events. */
	public void keyTraversed( TraverseEvent event ) {
		switch( event.detail ) {
			// Allow tab traversing out
			case SWT.TRAVERSE_TAB_PREVIOUS:
			case SWT.TRAVERSE_TAB_NEXT:
				event.doit = true;
				break;
			// Do not allow arrow and page traversal
			case SWT.TRAVERSE_ARROW_PREVIOUS:
			case SWT.TRAVERSE_ARROW_NEXT:
			case SWT.TRAVERSE_PAGE_PREVIOUS:
			case SWT.TRAVERSE_PAGE_NEXT:
				event.doit = false;
				break;
		}
	}

	/**
	 * Handles key events; arrow keys change the selected day,
	 * page up/down change the month.
	 */
	public void keyPressed( KeyEvent event ) {
		switch( event.keyCode ) {
			case SWT.ARROW_LEFT:
				// Arrow moves may leave the month. selectDay then lets the calendar roll over and
				// redraws.
				selectDay( calendar.get( Calendar.DAY_OF_MONTH ) - 1 );
				break;
			case SWT.ARROW_RIGHT:
				selectDay( calendar.get( Calendar.DAY_OF_MONTH ) + 1 );
				break;
			case SWT.ARROW_UP:
				selectDay( calendar.get( Calendar.DAY_OF_MONTH ) - 7 );
				break;
			case SWT.ARROW_DOWN:
				selectDay( calendar.get( Calendar.DAY_OF_MONTH ) + 7 );
				break;
			case SWT.PAGE_UP:
				setMonth( calendar.get( Calendar.MONTH ) - 1 );
				break;
			case SWT.PAGE_DOWN:
				setMonth( calendar.get( Calendar.MONTH ) + 1 );
				break;
		}
	}

	public void keyReleased( KeyEvent event ) {
	}

	private int indexOfButton( Widget button ) {
		for( int i = 0; i < dayButtons.length; i++ ) {
			if( dayButtons[ i ] == button ) {
				return i;
			}
		}
		return -1;
	}

	// Can be any integer including 0 or negative values.
	private void selectDay( int day ) {
		// forces the calendar fields to be recomputed
		calendar.get( Calendar.DAY_OF_YEAR );
		if( day >= calendar.getActualMinimum( Calendar.DAY_OF_MONTH )
		 && day <= calendar.getActualMaximum( Calendar.DAY_OF_MONTH ) ) {
			// Short cut: when within the current month, just update the display, don't recalculate
			// the whole month.
			DayButton oldDayButton = getSelectedDayButton();
			oldDayButton.isSelected = false;
			styleDay( oldDayButton );
			calendar.set( Calendar.DAY_OF_MONTH, day );
			DayButton newDayButton = getSelectedDayButton();
			newDayButton.isSelected = true;
			styleDay( newDayButton );
		} else {
			// This correctly handles negative 'day' values and values higher than maximum,
			// but switches the display and recalculates the month:
			calendar.set( Calendar.DAY_OF_MONTH, day );
			updateDays();
		}
		fireCalendarChanged();
	}

	private DayButton getSelectedDayButton() {
		// Inverse of the mouse mapping: day d sits at button d - 1 - offset. This holds only while
		// the calendar is within the displayed month.
		return dayButtons[ calendar.get( Calendar.DAY_OF_MONTH ) - 1 - offset ];
	}
	
	/**
	 * Return the appropriate background to use depending upon whether this
	 * CalendarGrid is focused.
	 * 
	 * @return Color - the background
	 */
	private Color getSelectedBackground() {
		return isFocusControl() ? focusBackground : background;
	}

	/**
	 * Return the appropriate foreground color to use depending upon whether this
	 * CalendarGrid is focused.
	 * 
	 * @return Color - the foreground
	 */
	private Color getSelectedForeground() {
		return isFocusControl() ? focusForeground : foreground;
	}

	/**
	 * Return <code>true</code> if the focus control is the receiver or one of its descendants.
	 * 
	 * @see org.eclipse.swt.widgets.Control#isFocusControl()
	 */
	@Override
	public boolean isFocusControl() {
		Control control = getDisplay().getFocusControl();
		while( control != null ) {
			if( control == this ) {
				return true;
			}
			control = control.getParent();
		}
		return false;
	}

	//////////////////////
	// CalendarListener

	public void addCalendarListener( CalendarListener listener ) {
		listeners.add( listener );
	}

	private void fireCalendarChanged() {
		if( !listeners.isEmpty() ) {
			// Copies the list so listeners may register others during dispatch. Each listener gets
			// its own calendar clone.
			CalendarListener[] listeners = new CalendarListener[ this.listeners.size() ];
			this.listeners.toArray( listeners );
			for( int i = 0; i < listeners.length; i++ ) {
				CalendarListener listener = listeners[ i ];
				Event event = new Event();
				event.widget = this;
				event.display = getDisplay();
				event.time = ( int )System.currentTimeMillis();
				event.data = calendar.clone();
				listener.onCalendarChanged( new CalendarEvent( event ) );
			}
		}
	}

	////////////////
	// Customizing

	public Calendar getCalendar() {
		// Returns a copy. Changing it affects the grid only through setCalendar.
		return ( Calendar )calendar.clone();
	}

	public void setFont( Font font ) {
		super.setFont( font );
		for( int i = 0; i < weekdayLabels.length; i++ ) {
			weekdayLabels[ i ].setFont( font );
		}
		for( int i = 0; i < dayButtons.length; i++ ) {
			dayButtons[ i ].setFont( font );
		}
	}

}
