package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MonthSelectionListener extends SelectionAdapter {
    final DateChooser owner;
	MonthSelectionListener( DateChooser owner ) {
		this.owner = owner;
	}

	public void widgetSelected( SelectionEvent event ) {
		// Changes made by syncControls are skipped. Otherwise the grid moves to the combo's month.
		if( !owner.ignoreEvents ) {
			owner.dayGrid.setMonth( owner.monthCombo.getMonth() );
		}
	}
}
