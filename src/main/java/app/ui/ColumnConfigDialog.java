/*
 * Runs a resizable JFace title-area dialog where the user picks and orders the table columns for
 * one investment view. The constructor stores the view type, the sub-view, the starting columns
 * and an OK condition. createDialogArea then builds a ColumnListPanel, and resetColumnLists fills
 * its available and visible tables from the field set of that view. The Restore Defaults button
 * swaps in the configured default column names and refills both tables. OK closes the dialog only
 * if the condition accepts. The apply-to-all check box writes back into applyToAll through
 * ApplyAllListener.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColumnConfigDialog extends TitleAreaDialog {
	private static final Logger logger = LoggerFactory.getLogger(ColumnConfigDialog.class);

	/**
	 * Chooses the title and message keys, the field set offered, the default column names and
	 * whether the apply-to-all box appears.
	 */
	private InvestmentType viewType;
	/**
	 * Read only when viewType is PORTFOLIO or WATCHLIST, to pick message keys and default-name
	 * settings.
	 */
	private ColumnGroup subView;

	/**
	 * Starting visible columns; this class only reads the caller's list and replaces the reference
	 * with a new list when defaults are restored.
	 */
	private List<StockField> columns;

	/**
	 * Consulted by okPressed; when it rejects, the dialog stays open.
	 */
	private DialogCondition okValidator;
	
	/**
	 * Created in createDialogArea, so it is null until the dialog area has been built.
	 */
	private ColumnListPanel columnPanel;
	
	/**
	 * Set once Restore Defaults finds a default name list; this class never sets it back to false.
	 */
	private boolean defaultsRestored = false;
	
	/**
	 * Written by ApplyAllListener when the check box changes; views without the box keep the
	 * constructor value.
	 */
	boolean applyToAll = true;
	
	public ColumnConfigDialog(Shell shell, InvestmentType viewType,
			ColumnGroup subView,
			List<StockField> columns, 
			boolean applyToAll,
			DialogCondition okValidator) {
		super(shell);
		this.viewType = viewType;
		this.subView = subView;
		this.columns = columns;
		this.okValidator = okValidator;
		this.applyToAll = applyToAll;
		
		// Adds SWT.RESIZE to the inherited style so the user can enlarge the column lists.
		setShellStyle( getShellStyle() | SWT.RESIZE );
	}
	
	/**
	 * Reads the live visible table through columnPanel, so it needs createDialogArea to have run
	 * and the panel's widgets to still exist.
	 */
	public List<StockField> getVisibleColumns() {
		return columnPanel.getVisibleColumns();
	}
  
	public boolean isDefaultsRestored() {
		return defaultsRestored;
	}
	
	public boolean isApplyToAll() {
		return applyToAll;
	}

  @Override
  protected void configureShell(Shell shell) {
  	super.configureShell(shell);
  	// PORTFOLIO and WATCHLIST add the sub-view to the key, e.g.
  	// column.title.WATCHLIST.FUNDAMENTALS; other types use keys such as column.title.TRANSACTIONS.
  	switch ( viewType ) {
  	case PORTFOLIO:
  	case WATCHLIST:
  	  shell.setText( Messages.get( "column.title."+viewType.name()+"."+subView.name() ) );
  	  break;
  	default:
    	shell.setText( Messages.get( "column.title."+viewType.name() ) );
  	}
    shell.setImages( ThemeResources.getLogoImages() );
  }
  
  @Override
  protected Point getInitialSize() {
    // Fixed starting size, whatever size the contents would compute; the RESIZE style lets the
    // user change it afterwards.
    return new Point( 485, 600 );
  }
	
	@Override
  protected Control createContents(Composite parent) {
		// The title image is stored before the title area exists. setTitle and setMessage come
		// after super.createContents because they act on the title area built there.
		setTitleImage( ThemeResources.getImage( "columnConfigDialogIcon" ) );
		Control control = super.createContents(parent);
  	switch ( viewType ) {
  	case PORTFOLIO:
  	case WATCHLIST:
  	  setTitle( Messages.get( "column.title."+viewType.name()+"."+subView.name() ) );
  	  setMessage( Messages.get( "column.message."+viewType.name()+"."+subView.name() ) );
  	  break;
  	default:
    	setTitle( Messages.get( "column.title."+viewType.name() ) );
    	setMessage( Messages.get( "column.message."+viewType.name() ) );
  	}
		return control;
  }

	@Override
  protected Control createDialogArea(Composite parent) {
		Composite rootPane = new Composite( parent, SWT.NONE );
		rootPane.setLayout( new GridLayout( 1, false) );
		rootPane.setLayoutData( new GridData( GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL ) );
		
		columnPanel = new ColumnListPanel( rootPane, SWT.NONE );
		columnPanel.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, true, 1, 1 ) );
		// Must follow creation of the panel, because resetColumnLists writes into columnPanel.
		resetColumnLists();
		
		// Only these five view types get the apply-to-all check box.
		if ( viewType == InvestmentType.WATCHLIST || viewType == InvestmentType.PORTFOLIO ||
				 viewType == InvestmentType.TRANSACTIONS || 
				 viewType == InvestmentType.BACK_IN_TIME || viewType == InvestmentType.GAIN_LOSS ) {
			Group applyGroup = new Group( rootPane, SWT.NONE );
			applyGroup.setText( Messages.get( "column.apply.group" ) );
			applyGroup.setFont( ThemeResources.getDefaultFont() );
			GridLayout layout = Layouts.createPlainLayout();
			layout.marginBottom = 5;
			applyGroup.setLayout( layout );
			applyGroup.setLayoutData( Layouts.createFillGridData() );
			Button applyToAllToggle = new Button( applyGroup, SWT.CHECK | SWT.WRAP );
			applyToAllToggle.setText( Messages.get( "column.apply.all."+viewType.name() ) );
			applyToAllToggle.setLayoutData( Layouts.createFillGridData() );
			// Starts from the current flag; ApplyAllListener copies later changes back into
			// applyToAll.
			applyToAllToggle.setSelection( applyToAll );
			applyToAllToggle.addSelectionListener( new ApplyAllListener( this, applyToAllToggle ) );
		}
		rootPane.layout( true );
		
		return rootPane;
	}

	/**
	 * Fills the available table with the view's field set minus the current columns, then fills
	 * the visible table with the columns in their given order. SUMMARY and PERFORMANCE set no
	 * available list, so the available table keeps what it held, which is empty on first build. A
	 * current column outside the field set still appears as visible.
	 */
	private void resetColumnLists() {
		switch ( viewType ) {
		case PORTFOLIO:
			// use the general portfolio fields
			columnPanel.setAvailableColumns( columnsNotIn( StockField.QUOTE_AND_PORTFOLIO_FIELDS, columns ) );
			break;
		case WATCHLIST:
			// use the general quote fields
			columnPanel.setAvailableColumns( columnsNotIn( StockField.WATCHLIST_FIELDS, columns ) );
			break;
		case TRANSACTIONS:
			// use only fields pertinent to transactions
			columnPanel.setAvailableColumns( columnsNotIn( StockField.TRANSACTION_FIELDS, columns ) );
			break;
		case BACK_IN_TIME:
			columnPanel.setAvailableColumns( columnsNotIn( StockField.PORTFOLIO_POSITION_FIELDS, columns ) );
			break;
		case GAIN_LOSS:
			// fields relevant to realized gain/loss 
			columnPanel.setAvailableColumns( columnsNotIn( StockField.REALIZED_PL_FIELDS, columns ) );
			break;
		case TOP_LEVEL_PORTFOLIO_TOTALS:
			columnPanel.setAvailableColumns( columnsNotIn( StockField.PORTFOLIO_SUMMARY_FIELDS, columns ) );
			break;
		case TOP_LEVEL_PORTFOLIO_COMBINED_PRICES:
			columnPanel.setAvailableColumns( columnsNotIn( StockField.QUOTE_AND_PORTFOLIO_FIELDS, columns ) );
			break;
		case TOP_LEVEL_PORTFOLIO_COMBINED_FUNDS:
			columnPanel.setAvailableColumns( columnsNotIn( StockField.QUOTE_AND_PORTFOLIO_FIELDS, columns ) );
			break;
		case SUMMARY:
			break;
		case PERFORMANCE:
			break;
		}
		
		columnPanel.setVisibleColumns( columns );
	}

  /**
   * Creates the button bar as a plain composite and fills it with the dialog's buttons.
   */
  @Override
  protected Control createButtonBar( Composite parent ) {
    // createButtonsForButtonBar casts this composite's layout to GridLayout, so the composite
    // returned here must use a GridLayout.
    Composite buttonBar = Layouts.createZeroColumnComposite(parent);
  	createButtonsForButtonBar(buttonBar);
    return buttonBar;
  }
  
  /**
   * Splits the bar into two grid cells: a left-aligned pane for Restore Defaults and a
   * right-aligned pane for OK and Cancel.
   */
  @Override
  protected void createButtonsForButtonBar( Composite buttonBar ) {
  	((GridLayout)buttonBar.getLayout()).numColumns = 2;
  	buttonBar.setLayoutData( Layouts.createFillGridData() );
  	
  	Composite leftButtonPane = new Composite( buttonBar, SWT.NONE );
  	leftButtonPane.setLayout( Layouts.createPlainLayout( 0 ) );
  	leftButtonPane.setLayoutData( Layouts.createLeftGridData() );
  	// 17 is the id of the Restore Defaults button
  	createButton( leftButtonPane, 17, "Restore Defaults", false );
  	
  	// JFace's createButton adds one grid column to its parent per button, so OK and Cancel line up
  	// in one row; OK is the default button.
  	Composite rightButtonPane = new Composite( buttonBar, SWT.NONE );
  	rightButtonPane.setLayout( Layouts.createPlainLayout( 0 ) );
  	rightButtonPane.setLayoutData( Layouts.createRightGridData() );
  	createButton( rightButtonPane, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true );
  	createButton( rightButtonPane, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false );
  }
  
	@Override
  protected void buttonPressed(int buttonId) {
		// Restore Defaults looks up the default name array for the view type. For PORTFOLIO and
		// WATCHLIST only the PRICES and FUNDAMENTALS sub-views have one, and other sub-views leave
		// names null. Every other id goes to the inherited handling, which routes OK to okPressed.
		if ( buttonId == 17 ) {
			String[] names = null;
			switch ( viewType ) {
			case PORTFOLIO:
				switch ( subView ) {
				case PRICES:
					names = (String[]) AppDefaults.getSetting( FeedSetting.PF_PRICES_COLUMN_NAMES );
					break;
				case FUNDAMENTALS:
					names = (String[]) AppDefaults.getSetting( FeedSetting.PF_FUNDAMENTALS_COLUMN_NAMES );
					break;
				default:
					logger.error( "Should not have other InvestmentViewTypes {} here!", subView.name() );
				}
				break;
			case WATCHLIST:
				switch ( subView ) {
				case PRICES:
					names = (String[]) AppDefaults.getSetting( FeedSetting.WL_PRICES_COLUMN_NAMES );
					break;
				case FUNDAMENTALS:
					names = (String[]) AppDefaults.getSetting( FeedSetting.WL_FUNDAMENTALS_COLUMN_NAMES );
					break;
				default:
					logger.error( "Should not have other InvestmentViewTypes {} here!", subView.name() );
				}
				break;
			case TRANSACTIONS:
				names = (String[])AppDefaults.getSetting( FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES );
				break;
			case BACK_IN_TIME:
				names = (String[])AppDefaults.getSetting( ServiceKey.RP_BIT_COLUMN_NAMES );
				break;
			case GAIN_LOSS:
				names = (String[])AppDefaults.getSetting( ServiceKey.RP_PL_COLUMN_NAMES );
				break;
			case TOP_LEVEL_PORTFOLIO_TOTALS:
				names = (String[]) AppDefaults.getSetting( FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES );
				break;
			case TOP_LEVEL_PORTFOLIO_COMBINED_PRICES:
				names = (String[]) AppDefaults.getSetting( FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES );
				break;
			case TOP_LEVEL_PORTFOLIO_COMBINED_FUNDS:
				names = (String[]) AppDefaults.getSetting( FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES );
				break;
			case SUMMARY:
				break;
			case PERFORMANCE:
				break;
			}
			// A null array (SUMMARY, PERFORMANCE or an unsupported sub-view) leaves the columns,
			// both tables and defaultsRestored untouched.
			if ( names == null ) {
				logger.warn( "No column names available. No change will be affected." );
				return;
			}
				
			StockField	col = null;
			// Builds a fresh list in the order of the names; names that findByName cannot resolve
			// are dropped, so three names with one unknown give two columns.
			columns = new ArrayList< StockField >();
			for ( String name : names ) {
				col = StockField.findByName( name );
				if ( col != null )
					columns.add( col );
				else
					logger.warn( "No column for '{}'! Bad UI defaults!", name );
			}
			// Refills both tables from the new list, which discards any moves the user made in
			// this dialog.
			resetColumnLists();
			defaultsRestored = true;
		}
		else
			super.buttonPressed(buttonId);
  }
  
  /**
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
  @Override
	protected void okPressed() {
		// When the condition rejects, nothing happens and the dialog stays open with the user's
		// choices intact.
		if ( okValidator.accepts( this ) )
			super.okPressed();
	}

	
	/**
	 * Returns, in the order of fields, each entry that list does not contain (compared with
	 * equals). For example, fields [A, B, C] with list [B] gives [A, C]. The scan does one
	 * contains call per field.
	 */
	private List< StockField > columnsNotIn( StockField[] fields, List< StockField > list ) {
		ArrayList<StockField>	result = new ArrayList<StockField>();
		for ( StockField field : fields ) {
			if ( !list.contains( field ) )
				result.add( field );
		}
		return result;
	}
}
