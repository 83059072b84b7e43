/*
 * Lays out an available-columns table on the left, a narrow strip of left and right move buttons
 * in the middle, and a visible-columns table with up and down buttons on the right, each table
 * with a read-only description box beneath it. Every row carries its StockField as item data, so
 * moves, reorders and reads work on that data rather than on the displayed text. The button and
 * selection listeners call back into the move methods and updateDescription, and the visible table
 * also takes drag and drop. Callers fill the tables with setAvailableColumns and setVisibleColumns
 * and read the user's result with getVisibleColumns.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Two tables for choosing which columns are visible and in which order.
 */
public class ColumnListPanel extends Composite {
	Table availableTable;
	Table visibleTable;
	/**
	 * Maps each of the two tables to the description box below it; updateDescription needs its
	 * table to be one of these two keys.
	 */
	Map< Table, Text > descriptions;
	
	public ColumnListPanel( Composite parent, int style ) {
		super(parent, style);
		
		descriptions = new HashMap< Table, Text >( 2 );
		
		setLayout( new FormLayout() );

		Composite availablePane = new Composite( this, SWT.NONE );
		Composite buttonPane = new Composite( this, SWT.NONE );
		Composite visiblePane = new Composite( this, SWT.NONE );
		
		FormData fd = new FormData();
		// The available pane spans from the left edge up to the left side of the button strip.
		fd.right = new FormAttachment( buttonPane   );
		fd.bottom = new FormAttachment( 100 );
		fd.top = new FormAttachment( 0 );
		fd.left = new FormAttachment( 0 );
		
		availablePane.setLayoutData( fd );
		
		GridLayout gl;
		gl = new GridLayout(1, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		availablePane.setLayout( gl );

		Label availableLabel = new Label( availablePane, SWT.NONE );
		availableLabel.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, true, false, 1, 1 ) );
		availableLabel.setText( "Available Columns" );
		
		// SWT.SINGLE allows at most one selected row, which the move and description code rely on
		// by reading one index or the first selection.
		availableTable = new Table( availablePane, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER );
		availableTable.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, true, true, 1, 1 ) );
		GridData availableTableData = Layouts.createFullFillGridData();
		// The width hint gives the table a preferred width of 200 pixels.
		availableTableData.widthHint = 200;
		availableTable.setLayoutData( availableTableData );
		availableTable.addSelectionListener( new AvailableSelectionListener(this) );
		
		FormData buttonPaneData = new FormData();
		buttonPaneData.top = new FormAttachment( 0 );
		buttonPaneData.bottom = new FormAttachment( 100 );
		// Centers a 50-pixel strip: for a panel 400 pixels wide it runs from x=175 to x=225.
		buttonPaneData.left = new FormAttachment( 50, -25 );
		buttonPaneData.right = new FormAttachment( 50, 25 );
		buttonPane.setLayoutData( buttonPaneData );
		
		buttonPane.setLayout( new GridLayout(1, false) );
		// spacer above the move buttons
		new Label( buttonPane, SWT.NONE );
		Button moveRightButton = new Button( buttonPane, SWT.FLAT );
		moveRightButton.setImage( ThemeResources.getImage( "arrowRightIcon" ) );
		moveRightButton.setToolTipText( "Move the selected item from the list on the left to the list on the right." );
		moveRightButton.addSelectionListener( new MoveRightListener( this ) );
		Button moveLeftButton = new Button( buttonPane, SWT.FLAT );
		moveLeftButton.setImage( ThemeResources.getImage( "arrowLeftIcon" ) );
		moveLeftButton.setToolTipText( "Move the selected item from the list on the right to the list on the left." );
		moveLeftButton.addSelectionListener( new MoveLeftListener( this ) );
		
		Composite availableDescriptionPane = new Composite( availablePane, SWT.NONE );
		availableDescriptionPane.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
		gl = new GridLayout();
		gl.verticalSpacing = 0;
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		availableDescriptionPane.setLayout( gl );
		
		Label availableDescriptionLabel = new Label( availableDescriptionPane, SWT.NONE );
		availableDescriptionLabel.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
		availableDescriptionLabel.setText( "Column Description" );

		Text availableDescription = new Text( availableDescriptionPane, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER );
		GridData tableLabelData = new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 );
		// Six and a half text lines tall; with 16-pixel lines that is 96 + 8 = 104 pixels.
		tableLabelData.heightHint = 6 * availableDescription.getLineHeight() + availableDescription.getLineHeight()/2;
		availableDescription.setLayoutData( tableLabelData );
		descriptions.put( availableTable, availableDescription );

		
		FormData fd2 = new FormData();
		fd2.bottom = new FormAttachment( 100 );
		fd2.right = new FormAttachment( 100 );
		fd2.top = new FormAttachment( 0 );
		// The visible pane fills the space from the button strip to the right edge.
		fd2.left = new FormAttachment( buttonPane );
		
		visiblePane.setLayoutData( fd2 );
		gl = new GridLayout(1, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		visiblePane.setLayout( gl );

		Label visibleLabel = new Label( visiblePane, SWT.NONE );
		visibleLabel.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, true, false, 1, 1 ) );
		visibleLabel.setText( "Visible Columns" );
		
		visibleTable = new Table( visiblePane, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER );
		visibleTable.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, true, true, 1, 1 ) );
		GridData visibleTableData = Layouts.createFullFillGridData();
		visibleTableData.widthHint = 200;
		visibleTable.setLayoutData( visibleTableData );
		visibleTable.addSelectionListener( new VisibleSelectionListener(this) );
		
		Composite orderButtonPanel = new Composite( visiblePane, SWT.NONE );
		orderButtonPanel.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
		gl = new GridLayout( 2, false );
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		orderButtonPanel.setLayout( gl );
		
		Button moveUpButton = new Button( orderButtonPanel, SWT.FLAT );
		moveUpButton.setImage( ThemeResources.getImage( "arrowUpIcon" ) );
		moveUpButton.setToolTipText( "Move the selected column up in the list." );
		moveUpButton.setLayoutData( Layouts.createFillGridData() );
		moveUpButton.addSelectionListener( new MoveUpListener( this ) );
		Button moveDownButton = new Button( orderButtonPanel, SWT.FLAT );
		moveDownButton.setImage( ThemeResources.getImage( "arrowDownIcon" ) );
		moveDownButton.setToolTipText( "Move the selected column down in the list." );
		moveDownButton.setLayoutData( Layouts.createFillGridData() );
		moveDownButton.addSelectionListener( new MoveDownListener( this ) );
		
		Composite visibleDescriptionPane = new Composite( visiblePane, SWT.NONE );
		visibleDescriptionPane.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
		gl = new GridLayout();
		gl.verticalSpacing = 0;
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		visibleDescriptionPane.setLayout( gl );
		
		Label visibleDescriptionLabel = new Label( visibleDescriptionPane, SWT.NONE );
		visibleDescriptionLabel.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
		visibleDescriptionLabel.setText( "Column Description" );
		
		Text visibleDescription = new Text( visibleDescriptionPane, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER );
		tableLabelData = new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 );
		tableLabelData.heightHint = 6 * visibleDescription.getLineHeight() + visibleDescription.getLineHeight()/2;
		visibleDescription.setLayoutData( tableLabelData );
		descriptions.put( visibleTable, visibleDescription );
		
		// Only the visible table gets drag and drop; the available table changes only through the
		// move buttons and fillTable.
		enableDragAndDrop( visibleTable );
	}
	
	/**
	 * Makes the table both drag source and drop target for plain text with move as the only
	 * operation. The one-element array is the slot ColumnDragListener uses to remember the dragged
	 * row between its drag callbacks.
	 */
	public void enableDragAndDrop( Table table ) {
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
	  int operations = DND.DROP_MOVE;
	  
	  DragSource source = new DragSource( table, operations );
	  source.setTransfer( types );
	  final TableItem[] dragSourceItem = new TableItem[1];
	  
	  source.addDragListener( new ColumnDragListener(this, table, dragSourceItem) );
	  	  
	  DropTarget target = new DropTarget( table, operations );
	  target.setTransfer( types );
	  target.addDropListener( new TableDropTarget(this, table) );
	}
	
	public void setAvailableColumns( List< StockField > columns ) {
		fillTable( availableTable, columns );
	}
	
	public void setVisibleColumns( List< StockField > columns ) {
		fillTable( visibleTable, columns );
	}
	
	/**
	 * Replaces all rows, selects the first and refreshes the description; with an empty list no
	 * row is selected and the description is cleared.
	 */
	private void fillTable( Table table, List< StockField > columns ) {
		table.removeAll();
		for ( StockField column : columns ) {
			createItem( table, column );
		}
		table.setSelection( 0 );
		updateDescription( table );
	}
	
	public List< StockField > getVisibleColumns() {
		return readColumns( visibleTable );
	}
	
	/**
	 * Collects item data in display order, so the returned list follows the user's top-to-bottom
	 * ordering.
	 */
	private List< StockField > readColumns( Table table ) {
		ArrayList< StockField > result = new ArrayList< StockField >();
		for ( TableItem item : table.getItems() ) {
			result.add( (StockField)item.getData() );
		}
		return result;
	}
	
	/**
	 * Moves the selected visible column to the available table.
	 */
	public void moveLeft() {
		transferSelected( visibleTable, availableTable );
	}

	/**
	 * Moves the selected available column to the visible table.
	 */
	public void moveRight() {
		transferSelected( availableTable, visibleTable );
	}

	/**
	 * Transfers the selected item from the source to the target table 
	 * @param source
	 * @param target
	 */
	private void transferSelected( Table source, Table target ) {
		int selected = source.getSelectionIndex();
		if ( selected == -1 )
			return;
		
		// Appends the column to the end of the target and selects it there. The row is then
		// removed from the source, and the row now at the same index is selected, or the one
		// before it if the last row moved. For example, moving row 2 of 3 leaves two rows with row
		// 1 selected; moving the only row leaves nothing selected and a blank description.
		target.setSelection( createItem( target, (StockField)source.getItem( selected ).getData() ) );
		source.remove( selected );
		if ( selected < source.getItemCount() )
			source.setSelection( selected );
		else
			source.setSelection( selected-1 );
		
		updateDescription( source );
		updateDescription( target );
	}
	
	/**
	 * Moves the selected item one place down
	 * @param table
	 */
	public void moveDown( Table table ) {
		moveSelected( table, +1 );
	}
	
	/**
	 * Moves the selected item one place up
	 * @param table
	 */
	public void moveUp( Table table ) {
		moveSelected( table, -1 );
	}
	
	/**
	 * Moves the selected item according to <code>howmuch</code> 
	 * @param table
	 * @param howmuch -1 indicates move up, +1 indicates move down
	 */
	public void moveSelected( Table table, int howmuch ) {
		int selected = table.getSelectionIndex();
		if ( selected == -1 )
			return;
		// The move is ignored when it would go past either end; with 4 rows, moving row 3 down
		// (3+1 >= 4) or row 0 up (0-1 < 0) does nothing.
		if ( selected+howmuch >= table.getItemCount() )
			return;
		if ( selected+howmuch < 0 )
			return;

		StockField property = (StockField)table.getItem( selected ).getData();
		// The row is removed and then reinserted at selected+howmuch in the shortened table, and
		// the selection follows it. For example, moving row 1 down puts it at index 2, below the
		// former row 2, which has moved up to index 1.
		table.remove( selected );
		table.setSelection( insertItem( table, property, selected+howmuch ) );
	}
	
	final void updateDescription( Table table ) {
		// Shows the tool-tip text BenchmarkColumnFactory gives for the selected row's column, or
		// clears the box when nothing is selected.
		Text description = descriptions.get( table );
		if ( table.getSelectionCount() > 0 )
			description.setText( BenchmarkColumnFactory.getColumnToolTip( (StockField)table.getSelection()[0].getData() ) );
		else
			description.setText( "" );
	}
	
	/**
	 * Appends a row labelled by BenchmarkColumnFactory with the column as its data; insertItem
	 * below does the same at a given index, which SWT requires to lie within 0 to the item count.
	 */
	TableItem createItem( Table table, StockField column ) {
		TableItem item = new TableItem( table, SWT.NONE );
		item.setText( BenchmarkColumnFactory.getColumnText( column ) );
		item.setData( column );
		return item;
	}
	
	final TableItem insertItem( Table table, StockField column, int index ) {
		TableItem item = new TableItem( table, SWT.NONE, index );
		item.setText( BenchmarkColumnFactory.getColumnText( column ) );
		item.setData( column );
		return item;
	}
}
