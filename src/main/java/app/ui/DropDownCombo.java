package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Editable combo whose list is a multi-column table in a popup shell. Picking a row puts the
 * row's first column into the text field and sends SWT.Selection to the combo's listeners.
 */
public class DropDownCombo extends Composite {

	/** Rows the popup shows before the table scrolls. */
	private static final int VISIBLE_ROWS = 10;

	Shell popup;

	Text text;

	Table table;

	Button arrow;

	private final ComboEventRouter router = new ComboEventRouter();

	private final ShellRefreshListener focusFilter = new ShellRefreshListener();

	private boolean hasFocus;

	public DropDownCombo( Composite parent, int style ) {
		super( parent, style );
		router.owner = this;
		focusFilter.owner = this;
		GridLayout layout = new GridLayout( 2, false );
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
		setLayout( layout );
		text = new Text( this, SWT.SINGLE );
		text.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
		arrow = new Button( this, SWT.ARROW | SWT.DOWN );
		arrow.setLayoutData( new GridData( SWT.FILL, SWT.FILL, false, true ) );
		popup = new Shell( getShell(), SWT.NO_TRIM | SWT.ON_TOP );
		popup.setLayout( new FillLayout() );
		table = new Table( popup, SWT.SINGLE | SWT.FULL_SELECTION );

		for( int type : new int[] { SWT.KeyDown, SWT.DefaultSelection, SWT.FocusIn, SWT.Modify, SWT.MouseDown } ) {
			text.addListener( type, router );
		}
		for( int type : new int[] { SWT.Selection, SWT.DefaultSelection, SWT.KeyDown, SWT.MouseUp } ) {
			table.addListener( type, router );
		}
		arrow.addListener( SWT.Selection, router );
		arrow.addListener( SWT.FocusIn, router );
		popup.addListener( SWT.Close, router );
		popup.addListener( SWT.Deactivate, router );
		for( int type : new int[] { SWT.Dispose, SWT.Move, SWT.Resize, SWT.FocusIn } ) {
			addListener( type, router );
		}
		initAccessible();
	}

	private void initAccessible() {
		DropDownAccessibility names = new DropDownAccessibility();
		names.owner = this;
		getAccessible().addAccessibleListener( names );
		text.getAccessible().addAccessibleListener( names );
		table.getAccessible().addAccessibleListener( names );

		TableAccessibleControl control = new TableAccessibleControl();
		control.owner = this;
		getAccessible().addAccessibleControlListener( control );
		TextAccessibleText caret = new TextAccessibleText();
		caret.owner = this;
		getAccessible().addAccessibleTextListener( caret );

		TextRoleAccessible textRole = new TextRoleAccessible();
		textRole.owner = this;
		text.getAccessible().addAccessibleControlListener( textRole );

		ToggleAccessibility arrowNames = new ToggleAccessibility();
		arrowNames.owner = this;
		arrow.getAccessible().addAccessibleListener( arrowNames );
		ToggleDefaultAction arrowAction = new ToggleDefaultAction();
		arrowAction.owner = this;
		arrow.getAccessible().addAccessibleControlListener( arrowAction );
	}

	void handlePopupEvent( Event event ) {
		switch( event.type ) {
		case SWT.Close:
			// The popup is kept for the next drop-down; closing it only hides it.
			event.doit = false;
			dropDown( false );
			break;
		case SWT.Deactivate:
			// A click on the arrow toggles the popup itself; closing here would reopen it.
			Point cursor = arrow.toControl( getDisplay().getCursorLocation() );
			Point size = arrow.getSize();
			if( cursor.x < 0 || cursor.y < 0 || cursor.x >= size.x || cursor.y >= size.y ) {
				dropDown( false );
			}
			break;
		}
	}

	void handleTextEvent( Event event ) {
		switch( event.type ) {
		case SWT.KeyDown:
			if( event.keyCode == SWT.ESC ) {
				dropDown( false );
			} else if( ( event.stateMask & SWT.ALT ) != 0 && ( event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_UP ) ) {
				dropDown( event.keyCode == SWT.ARROW_DOWN );
			} else if( event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_UP ) {
				// Up and Down step through the rows without opening the popup.
				int index = table.getSelectionIndex() + ( event.keyCode == SWT.ARROW_DOWN ? 1 : -1 );
				if( index >= 0 && index < table.getItemCount() ) {
					select( index );
					notifyListeners( SWT.Selection, new Event() );
				}
				event.doit = false;
			}
			break;
		case SWT.DefaultSelection:
			dropDown( false );
			notifyListeners( SWT.DefaultSelection, new Event() );
			break;
		case SWT.FocusIn:
			handleFocus( SWT.FocusIn );
			break;
		case SWT.Modify:
			notifyListeners( SWT.Modify, new Event() );
			break;
		case SWT.MouseDown:
			// A read-only text opens and closes the popup like the arrow.
			if( !text.getEditable() && event.button == 1 ) {
				dropDown( !isDropped() );
			}
			break;
		}
	}

	void handleTableEvent( Event event ) {
		switch( event.type ) {
		case SWT.Selection:
			int index = table.getSelectionIndex();
			if( index >= 0 ) {
				text.setText( table.getItem( index ).getText() );
				text.selectAll();
				notifyListeners( SWT.Selection, new Event() );
			}
			break;
		case SWT.MouseUp:
			if( event.button == 1 ) {
				closeToText();
			}
			break;
		case SWT.DefaultSelection:
			closeToText();
			notifyListeners( SWT.DefaultSelection, new Event() );
			break;
		case SWT.KeyDown:
			if( event.keyCode == SWT.ESC || ( ( event.stateMask & SWT.ALT ) != 0 && event.keyCode == SWT.ARROW_UP ) ) {
				closeToText();
				event.doit = false;
			}
			break;
		}
	}

	void handleArrowEvent( Event event ) {
		switch( event.type ) {
		case SWT.Selection:
			dropDown( !isDropped() );
			break;
		case SWT.FocusIn:
			handleFocus( SWT.FocusIn );
			break;
		}
	}

	void handleComboEvent( Event event ) {
		switch( event.type ) {
		case SWT.Dispose:
			getShell().removeListener( SWT.Deactivate, router );
			getDisplay().removeFilter( SWT.FocusIn, focusFilter );
			if( !popup.isDisposed() ) {
				popup.dispose();
			}
			break;
		case SWT.Move:
		case SWT.Resize:
			dropDown( false );
			break;
		case SWT.FocusIn:
			text.setFocus();
			break;
		}
	}

	/**
	 * Takes SWT.FocusIn or SWT.FocusOut for the combo as a whole. While it has the focus, a
	 * deactivated shell or focus moving to another control of the shell counts as focus out,
	 * which closes the popup.
	 */
	void handleFocus( int type ) {
		if( type == SWT.FocusIn ) {
			if( hasFocus ) {
				return;
			}
			if( text.getEditable() ) {
				text.selectAll();
			}
			hasFocus = true;
			getShell().removeListener( SWT.Deactivate, router );
			getShell().addListener( SWT.Deactivate, router );
			getDisplay().removeFilter( SWT.FocusIn, focusFilter );
			getDisplay().addFilter( SWT.FocusIn, focusFilter );
			notifyListeners( SWT.FocusIn, new Event() );
		} else if( type == SWT.FocusOut ) {
			if( !hasFocus ) {
				return;
			}
			Control focus = getDisplay().getFocusControl();
			if( focus == text || focus == arrow || focus == table ) {
				return;
			}
			hasFocus = false;
			getShell().removeListener( SWT.Deactivate, router );
			getDisplay().removeFilter( SWT.FocusIn, focusFilter );
			dropDown( false );
			notifyListeners( SWT.FocusOut, new Event() );
		}
	}

	public boolean isDropped() {
		return popup.getVisible();
	}

	/**
	 * Shows the popup right under the combo, or above it where the screen has no room below, at
	 * least as wide as the combo; false hides it.
	 */
	public void dropDown( boolean drop ) {
		if( drop == isDropped() ) {
			return;
		}
		if( !drop ) {
			popup.setVisible( false );
			return;
		}
		Rectangle bounds = getDisplay().map( getParent(), null, getBounds() );
		int rows = Math.max( 1, Math.min( table.getItemCount(), VISIBLE_ROWS ) );
		Point size = table.computeSize( SWT.DEFAULT, rows * table.getItemHeight() + table.getHeaderHeight() );
		int width = Math.max( size.x, bounds.width );
		int y = bounds.y + bounds.height;
		Rectangle screen = getMonitor().getClientArea();
		if( y + size.y > screen.y + screen.height ) {
			y = bounds.y - size.y;
		}
		popup.setBounds( bounds.x, y, width, size.y );
		if( table.getSelectionIndex() >= 0 ) {
			table.showSelection();
		}
		popup.setVisible( true );
		table.setFocus();
	}

	private void closeToText() {
		dropDown( false );
		text.setFocus();
	}

	/**
	 * The label placed right before the combo in its parent, which names it, or null.
	 */
	public Label getAssociatedLabel() {
		Control[] siblings = getParent().getChildren();
		for( int i = 1; i < siblings.length; i++ ) {
			if( siblings[ i ] == this && siblings[ i - 1 ] instanceof Label ) {
				return (Label) siblings[ i - 1 ];
			}
		}
		return null;
	}

	/**
	 * The character after the first single '&' of the text, in lower case, or '\0' if none;
	 * "&&" stands for a plain '&'.
	 */
	public char getMnemonic( String string ) {
		int index = mnemonicIndex( string );
		return index < 0 ? '\0' : Character.toLowerCase( string.charAt( index + 1 ) );
	}

	/**
	 * The text without the '&' that marks its mnemonic.
	 */
	String stripMnemonic( String string ) {
		int index = mnemonicIndex( string );
		return index < 0 ? string : string.substring( 0, index ) + string.substring( index + 1 );
	}

	private static int mnemonicIndex( String string ) {
		int index = 0;
		while( ( index = string.indexOf( '&', index ) ) >= 0 && index < string.length() - 1 ) {
			if( string.charAt( index + 1 ) != '&' ) {
				return index;
			}
			index += 2;
		}
		return -1;
	}

	public Table getTable() {
		return table;
	}

	/**
	 * Selects the row and shows its first column in the text field; -1 clears both.
	 */
	public void select( int index ) {
		if( index == -1 ) {
			table.deselectAll();
			text.setText( "" );
		} else if( index >= 0 && index < table.getItemCount() ) {
			table.select( index );
			table.showSelection();
			text.setText( table.getItem( index ).getText() );
			text.selectAll();
		}
	}
}
