package app.ui;

import java.text.DateFormatSymbols;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Read-only drop-down of the twelve month names of the default locale.
 */
public class MonthCombo extends Composite {

	private final Combo combo;

	public MonthCombo( Composite parent ) {
		super( parent, SWT.NONE );
		setLayout( new FillLayout() );
		combo = new Combo( this, SWT.READ_ONLY | SWT.DROP_DOWN );
		// The thirteenth entry of getMonths() is empty; only the twelve months are listed.
		String[] months = new DateFormatSymbols().getMonths();
		for( int i = 0; i < 12; i++ ) {
			combo.add( months[ i ] );
		}
	}

	/**
	 * The listener is told when the user picks a month.
	 */
	public void addMonthListener( SelectionListener listener ) {
		combo.addSelectionListener( listener );
	}

	/**
	 * Shows the month, 0 for January to 11 for December.
	 */
	public void setMonth( int month ) {
		combo.select( month );
	}

	/**
	 * The month shown, 0 for January to 11 for December.
	 */
	public int getMonth() {
		return combo.getSelectionIndex();
	}

	@Override
	public void setFont( Font font ) {
		super.setFont( font );
		combo.setFont( font );
	}
}
