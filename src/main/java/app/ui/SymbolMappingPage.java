/*
 * Wizard page where each symbol found in an import is mapped to a display symbol and confirmed
 * with an Accepted checkbox; the page is complete only when every row is ticked. On a permitted
 * arrival, the table is rebuilt from the keys of the holder's symbol-name map. Each row gets a
 * checkbox and a Modify/Reset button pair placed by TableEditors and stored on the row under data
 * keys that the listener classes read. On a permitted departure, the table's mappings are written
 * back to that map and applied to every imported transaction, with names taken from any stored
 * search result.
 */
package app.ui;

import org.eclipse.jface.wizard.IWizardPage;

import java.util.ArrayList;
import java.util.Collections;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * The mapping lives in the widgets, in column 2's text and each row's checkbox, until the page is
 * left; search results go into the holder at once.
 */
public class SymbolMappingPage extends ImportWizardPage<ImportedPortfolioTransaction> implements IPageChangingListener {
	static final Logger LOGGER = LoggerFactory.getLogger(SymbolMappingPage.class);
	/**
	 * Columns are 0 import symbol, 1 Accepted checkbox, 2 mapped symbol, 3 Modify and Reset
	 * buttons; the listener classes read this table directly.
	 */
	Table symbolTable;
	Composite contentComposite;

	protected SymbolMappingPage(ImportSettings context) {
		super("Symbols Page", context);
		setPageComplete(false);
	}

	@Override
	public String getTitle() {
		return "Map imported stock symbols to StockMarketEye symbols";
	}

	@Override
	public String getDescription() {
		return "Stock (or ticker) symbols often differ between applications. In this step, you can convert the symbols that were found in the imported file into symbols known to StockMarketEye. Confirm each symbol mapping by checking its 'Accepted' box.";
	}

	@Override
	public IWizardPage getPreviousPage() {
		// Returning null gives the wizard no page to go back to from here.
		return null;
	}

	@Override
	public void createControl(Composite parent) {
		contentComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginBottom = 5;
		layout.marginHeight = 0;
		contentComposite.setLayout(layout);
		setControl(contentComposite);

		Label l1 = new Label(contentComposite, SWT.NONE);
		l1.setText("Current Symbol Map");

		symbolTable = new Table(contentComposite, SWT.BORDER | SWT.FULL_SELECTION);
		symbolTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		symbolTable.setHeaderVisible(true);
		symbolTable.setLinesVisible(true);
		String[] colTitles = new String[] { "Symbol from Import", "Accepted", "StockMarketEye Symbol", "" };
		for (String title : colTitles) {
			TableColumn col = new TableColumn(symbolTable, SWT.NONE);
			col.setText(title);
		}
		// A double-click or Enter on a row opens the symbol search through widgetDefaultSelected.
		symbolTable.addSelectionListener(new SymbolTableDefaultSelectionListener(SymbolMappingPage.this));
		Composite bbar = new Composite(contentComposite, SWT.NONE);
		GridLayout l2 = new GridLayout(2, false);
		l2.marginHeight = 0;
		l2.marginWidth = 0;
		bbar.setLayout(l2);
		bbar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Button btnAcceptAll = new Button(bbar, SWT.NONE);
		btnAcceptAll.setText("Accept All");
		btnAcceptAll.addSelectionListener(new AcceptAllListener(SymbolMappingPage.this));

		Button btnNext = new Button(bbar, SWT.NONE);
		btnNext.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		btnNext.setText("Goto Next Not-Accepted Symbol");
		btnNext.addSelectionListener(new GotoNextNotAcceptedListener(SymbolMappingPage.this));
		Group hintGroup = new Group(contentComposite, SWT.NONE);
		hintGroup.setLayout(new GridLayout(2, false));
		hintGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		hintGroup.setText("Hint!");
		hintGroup.setFont(ThemeResources.getDefaultFont());
		Label infoIcon = new Label(hintGroup, SWT.NONE);
		infoIcon.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		infoIcon.setImage(ThemeResources.getImage("infoIcon"));
		Label infoIconLabel = new Label(hintGroup, SWT.NONE);
		infoIconLabel.setText("You do not need a valid symbol for each entry.");
		infoIconLabel.setFont(ThemeResources.getDefaultFont());
		Label infoLabel = new Label(hintGroup, SWT.WRAP);
		GridData ld = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		ld.widthHint = 400;
		infoLabel
						.setLayoutData(ld);
		infoLabel.setText("Unrecognized symbols (ex. obsolete or non-existent ticker symbols) are ok to include in the mapping and are often useful for including items in your portfolio which do not have a ticker symbol (ex. bonds, preferred stock, etc). Note, however, that "
						+ "StockMarketEye will not be able to get historical or current quotes for these symbols.");
	}

	/**
	 * Opens the symbol search seeded with the row's current mapped text. The result is stored and
	 * the row ticked only when open() returns 0. With no selected result, the typed query
	 * is upper-cased and used, so an unrecognized symbol can still be mapped. Completion is
	 * re-evaluated in every case.
	 */
	protected void applySymbol(final TableItem item, final String symbol, final String nameFromTable) {
		SymbolSearchWidget ssw = new SymbolSearchWidget(getShell());
		ssw.setInitialQuery(nameFromTable);
		if (ssw.open() == 0) {
			SymbolSearchResult ssr = ssw.getSelected();
			// The result, which may be null, is stored right away, before the page is left.
			getContext().getHolder().getSymbolInfo().put(symbol, ssr);

			Button b = (Button) item.getData("acceptedBtn");
			b.setSelection(true);
			if (ssr != null) {
				LOGGER.debug("SSResult is: {}",ssr.toString());
				item.setText(2, ssr.getSymbol());
			} else {
				LOGGER.debug("SSResult is null, using lastQyery = {}", ssw.getLastQuery().toUpperCase() );
				item.setText(2, ssw.getLastQuery().toUpperCase());
			}
		}
		updateCompleteState();
	}

	@Override
	public void handlePageChanging(PageChangingEvent event) {
		// Only a permitted change away from this page writes back: each row's import symbol in
		// column 0 maps to the text now shown in column 2.
		if (event.getCurrentPage() == this && event.doit) {
			for (TableItem item : symbolTable.getItems()) {
				String orig = item.getText(0);
				String curr = item.getText(2);
				getContext().getHolder().getSymbolNames().put(orig, curr);
			}
			// Apply the mappings to the imported transactions
			for (ImportedPortfolioTransaction iRow : getContext().getHolder().getItems()) {
				String sym = iRow.getSymbol3();
				// Example: a transaction imported as msft whose row now reads MSFT gets symbol
				// MSFT; a transaction whose symbol is not a key in the map keeps its own symbol.
				String imported = getContext().getHolder().getSymbolNames().get(sym);
				if (imported != null) {
					iRow.setSymbol(imported);
				}
				// The description is rebuilt after the symbol may have been replaced.
				iRow.setDescription(TransactionModel.describe(iRow));
				SymbolSearchResult ssr = getContext().getHolder().getSymbolInfo().get(sym);
				if (ssr != null) {
					iRow.setSymbolName(ssr.getName());
				}
			}
		}
		// Rebuilds all rows from the name-mapping keys, sorted alphabetically, whenever
		// event.getTargetPage() is this page and event.doit is true.
		if (event.getTargetPage() == this && event.doit) {
			ArrayList<String> symbols = new ArrayList<String>();
			symbols.addAll(getContext().getHolder().getSymbolNames().keySet());
			Collections.sort(symbols);
			// Old editors and controls are disposed before removeAll, because the checkboxes and
			// button composites are children of the table rather than of the rows, and removeAll
			// only removes items.
			for (TableItem oldItem : symbolTable.getItems()) {
				TableEditor oldEditor = (TableEditor) oldItem.getData("acceptedEditor");
				if (oldEditor != null) {
					oldEditor.dispose();
				}
				oldEditor = (TableEditor) oldItem.getData("modifyEditor");
				if (oldEditor != null) {
					oldEditor.dispose();
				}
				Button oldChk = (Button) oldItem.getData("acceptedBtn");
				if (oldChk != null && !oldChk.isDisposed()) {
					oldChk.dispose();
				}
				Button oldMod = (Button) oldItem.getData("modifyBtn");
				if (oldMod != null && !oldMod.isDisposed()) {
					// The Modify button's parent composite also holds the Reset button, so
					// disposing it removes both.
					oldMod.getParent().dispose();
				}
			}
			symbolTable.removeAll();
			// searchWidth ends up as the button-pair width of the last row built; with no rows it
			// stays 2.
			int searchWidth = 2;
			int checkWidth = 2;
			for (String symbol : symbols) {
				TableItem tItem = new TableItem(symbolTable, SWT.NONE);
				tItem.setText(0, symbol);
				// Checkbox in the 'Accepted' column
				Button chk = new Button(symbolTable, SWT.CHECK);
				// pack gives the checkbox its preferred size, which becomes the editor's minimum
				// width.
				chk.pack();
				chk.addSelectionListener(new AcceptedStateListener(this));
				TableEditor newEditor = new TableEditor(symbolTable);
				// Each row gets its own editor to keep its checkbox in column 1; both are stored
				// on the row so the next rebuild can dispose them.
				newEditor.minimumWidth = chk.getSize().x;
				newEditor.horizontalAlignment = SWT.CENTER;
				newEditor.setEditor(chk, tItem, 1);
				// register it
				tItem.setData("acceptedBtn", chk);
				tItem.setData("acceptedEditor", newEditor);

				// A symbol with a mapping starts ticked and shows the mapped text; because rows
				// come from this map's keys, a null value is the unmapped case and shows the
				// import symbol itself.
				String mapped = getContext().getHolder().getSymbolNames().get(symbol);
				if (mapped != null) {
					chk.setSelection(true);

					tItem.setText(2, normalizeSymbol(mapped));
				} else {
					chk.setSelection(false);
					tItem.setText(2, normalizeSymbol(symbol));
				}
				// Create The Search Button
				Composite btnComp = new Composite(symbolTable, SWT.NONE);
				btnComp.setLayout(new FillLayout(SWT.HORIZONTAL));
				Button btnSearch = new Button(btnComp, SWT.PUSH);
				btnSearch.setText("Modify");
				btnSearch.setToolTipText("Search for a ticker symbol. You can also enter an unrecognized symbol.");
				btnSearch.pack();
				// add a listener
				btnSearch.addSelectionListener(new ModifySymbolListener(this, tItem, symbol));

				Button btnRestore = new Button(btnComp, SWT.PUSH);
				btnRestore.setText(" Reset ");
				btnRestore.setToolTipText("Reset the mapping to unaccepted and set the StockMarketEye symbol to be the same as the symbol from import.");
				btnRestore.pack();
				// add a listener
				btnRestore.addSelectionListener(new ResetSymbolListener(this, tItem, symbol));
				TableEditor btnEditor = new TableEditor(symbolTable);
				btnEditor.minimumWidth = btnSearch.getSize().x + btnRestore.getSize().x;
				searchWidth = btnEditor.minimumWidth;
				btnEditor.horizontalAlignment = SWT.LEFT;
				btnEditor.setEditor(btnComp, tItem, 3);
				// register it
				tItem.setData("modifyBtn", btnSearch);
				tItem.setData("modifyEditor", btnEditor);

			} // end for
			// Column widths: the client width minus borders, and minus the vertical scrollbar when
			// the packed height exceeds the visible area, is shared so columns 0 and 2 split what
			// the checkbox and button columns leave. Example: width 600, checkWidth 60 and
			// searchWidth 140 give 200 each to columns 0 and 2.
			Rectangle area = symbolTable.getClientArea();
			Point preferredSize = symbolTable.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			int width = area.width - 2 * symbolTable.getBorderWidth();
			if (preferredSize.y > area.height + symbolTable.getHeaderHeight()) {
				// Subtract the scrollbar width from the total column width
				Point vBarSize = symbolTable.getVerticalBar().getSize();
				width -= vBarSize.x;
			}
			LOGGER.debug("width={}", width);
			TableColumn[] cols = symbolTable.getColumns();
			for (TableColumn col : cols) {
				col.pack();
			}
			checkWidth = symbolTable.getColumn(1).getWidth();
			LOGGER.debug("checkWidth={}", checkWidth);
			LOGGER.debug("searchWidth={}", searchWidth);
			symbolTable.getColumn(0).setWidth((width - checkWidth - searchWidth) / 2);
			symbolTable.getColumn(2).setWidth((width - checkWidth - searchWidth) / 2);
			symbolTable.getColumn(3).setWidth(searchWidth);
			// Selects the first unticked row so the user starts there; if all rows are ticked, the
			// selection is left unchanged.
			if (symbolTable.getItemCount() > 0) {
				for (TableItem iItem : symbolTable.getItems()) {
					Button b = (Button) iItem.getData("acceptedBtn");
					if (!b.getSelection()) {
						symbolTable.setSelection(iItem);
						break;
					}
				}
			}
			updateCompleteState();
		} // end if
	}

	/**
	 * Complete only when every row's checkbox is ticked, so an empty table counts as complete;
	 * every row must carry an acceptedBtn.
	 */
	final void updateCompleteState() {
		boolean allChecked = true;
		TableItem[] items = symbolTable.getItems();
		for (TableItem item : items) {
			Button b = (Button) item.getData("acceptedBtn");
			if (!b.getSelection()) {
				allChecked = false;
			}
		}
		setPageComplete(allChecked);
	}

	/**
	 * Trims, cuts to at most 32 characters and upper-cases; for example ' brk.b ' becomes BRK.B.
	 */
	private String normalizeSymbol(String s) {
		s = s.trim();
		if (s.length() > 32) {
			s = s.substring(0, 32);
		}
		return s.toUpperCase();
	}

}
