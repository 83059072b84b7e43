/*
 * Transaction-editor section for stock splits. It shows a symbol field and two spinners that read
 * as "X for Y", and stores the ratio X/Y as the transaction's shares at four decimal places.
 * onShow works the other way, turning the stored shares back into spinner values, with the
 * four-place thirds mapped to exact 1/3 and 2/3. setFormat and createPanel must both have run
 * before onShow, onHide, onImport or the listeners touch the editor and the widgets.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Money;

import java.util.List;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class SplitTransactionSection extends MoneyEquality implements ImportPanelHost {
	
	/**
	 * Stored shares carry only four decimals, so 1:3 and 2:3 splits are recognised by matching
	 * these constants rather than by converting the rounded decimal.
	 */
	private static final Money ONE_THIRD = Money.parse("0.3333");
	private static final Money TWO_THIRDS = Money.parse("0.6667");
	/**
	 * Split is the only type handled here. supportsType scans this array, and getFileFilters and
	 * getExtensions return the array itself.
	 */
	private static final TransactionType2[] 
		SUPPORTED_TYPES = {TransactionType2.SPLIT};
 
	private PortfolioView portfolio;
	private TransactionDialog editor;
	
	private Composite panel;
	private Spinner splitSpinner;
	private Spinner forSpinner;
	private SymbolSearchField symbolField;
	
	public SplitTransactionSection(final PortfolioView portfolio) {
		this.portfolio = portfolio;
	}
	
	public PortfolioView getPortfolio() {
		return portfolio;
	}
	
	@Override
	public void setFormat(final TransactionDialog editor) {
		this.editor = editor;
	}
	
	@Override
	public String getTitle() {
		return Messages.get("trans.section.split.section.title");
	}

	@Override
	public String getDescription() {
		return Messages.get("trans.section.split.form.title");
	}

	@Override
	public boolean hasOptions() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
	
	public static boolean supportsType(final TransactionType2 type) {
		
		// Linear scan; a null type matches no element and returns false.
		for(final TransactionType2 supportedType : SUPPORTED_TYPES) {
			if (supportedType == type) {
				return true;
			}
		}
		return false;
	}

	@Override
	public TransactionType2[] getFileFilters() {
		return SUPPORTED_TYPES;
	}

	@Override
	public TransactionType2[] getExtensions() {
		return SUPPORTED_TYPES;
	}

	@Override
	public Composite createPanel(final Composite container, final FormToolkit widgets) {
		// A live panel is reused so repeated calls add no duplicate widgets; only a missing or
		// disposed panel triggers a rebuild.
		if ((panel != null) && (!panel.isDisposed() )) {
			return panel;
		}
		panel = new Composite(container, SWT.NONE);
		widgets.adapt(panel);
		widgets.paintBordersFor(panel);
		
		// Four columns: the symbol row is a label plus a field spanning three cells, and the split
		// row is label, split spinner, "for" label and "for" spinner.
		final GridLayout layout = new GridLayout(4, false);		
		panel.setLayout(layout);
		
		final Label symbolLabel = widgets.createLabel(panel, Messages.get("trans.section.general.symbol"), SWT.NONE);
		symbolLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		
		symbolField  = new SymbolSearchField(panel, widgets, false);
		symbolField.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 3, 1));
		// On focus loss the symbol is applied at once, so the transaction's currency follows a
		// changed symbol before import.
		symbolField.getSymbolText().addFocusListener(new SplitSymbolFocusListener(this));
		
		final Label splitLabel = widgets.createLabel(panel, Messages.get("trans.section.general.split"), SWT.NONE);
		splitLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		splitSpinner = new Spinner(panel, SWT.BORDER);
		splitSpinner.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
		splitSpinner.setMaximum(10000000);
		// A minimum of 1 on both spinners keeps the ratio's denominator non-zero and the ratio
		// positive.
		splitSpinner.setMinimum(1);
		splitSpinner.setSelection(2);
		widgets.adapt(splitSpinner);
		widgets.paintBordersFor(splitSpinner);
		
		
		final Label forLabel = widgets.createLabel(panel, Messages.get("trans.section.general.split.for"), SWT.NONE);
		final GridData forLabelData  = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		forLabelData.horizontalIndent = 10;
		forLabel.setLayoutData(forLabelData);
		
		widgets.adapt(forLabel, true, true);
		
		forSpinner = new Spinner(panel, SWT.BORDER);
		final GridData forSpinnerData  = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
		forSpinnerData.horizontalIndent = 10;
		forSpinner.setLayoutData(forSpinnerData);
		forSpinner.setMaximum(10000000);
		forSpinner.setMinimum(1);
		forSpinner.setSelection(1);
		widgets.adapt(forSpinner);
		widgets.paintBordersFor(forSpinner);
		// Each selection in the "for" spinner rewrites the transaction's shares from the current
		// pair of spinner values.
		forSpinner.addSelectionListener(new SplitSelectionListener(this));
		
		return panel;
	}
	
	@Override
	public void setSelected(final TransactionType2 selected) {
		// ignore
	}

	@Override
	public void onShow() {
		final TransactionModel transaction = editor.primaryTransaction;
		
		// A stored symbol is shown read-only, and an empty one leaves the field editable.
		this.symbolField.setSymbol(transaction.getSymbol3());
		
		if (!transaction.getSymbol3().isEmpty()) {
			this.symbolField.setViewMode();
		} else {
			this.symbolField.setEditMode();
		}
		
		// if the shares are non zero, figure out the likely ratio
		if (transaction.getShares2().isNonZero()) {
			
			// check for special cases: 1/3 and 2/3
			Fraction r = null;

			if (transaction.getShares2().equalTo(ONE_THIRD)) {
				// special case for 1/3
				r = new Fraction(1, 3);
			
			} else if (transaction.getShares2().equalTo(TWO_THIRDS)) {
				// special case for 2/3
				r = new Fraction(2, 3);
				
			} else {
				// A/B
				try {
					// Converts the decimal to a fraction in lowest terms, so 1.5 becomes 3/2 and
					// the spinners show 3 for 2; if conversion fails, the 2 for 1 default below is
					// used.
					r = new Fraction(transaction.getShares2().toDouble());
				} catch (FractionConversionException e) {
					r = null;
				}
			}
			
			if (r != null) {
				// Setting a spinner in code does not fire its selection listener, so showing the
				// section leaves the stored shares untouched; Spinner.setSelection also clamps
				// values into 1 to 10,000,000.
				splitSpinner.setSelection(r.getNumerator());
				forSpinner.setSelection(r.getDenominator());
				
			} else {
				// reset to default
				splitSpinner.setSelection(2);
				forSpinner.setSelection(1);
			}
			
		} else {
			
			// default to 2:1
			splitSpinner.setSelection(2);
			forSpinner.setSelection(1);
		}
	}
	
	@Override
	public void onHide() {
		// Focus goes to the symbol field only while it is in edit mode and still empty; otherwise
		// the split spinner takes focus.
		if (symbolField.isEditing() && symbolField.getSymbol().isEmpty()) {
			symbolField.forceFocus();
		} else {
			splitSpinner.forceFocus();
		}
	}

	@Override
	public void onImport() throws DisplayableException {
		// apply the symbol first so that the currency is set
		applySymbol(true);
		updateSplitRatio();
	}

	@Override
	public void onApply() {
		// ignore
	}

	@Override
	public void onReset() {
		// ignore
	}
	
	/**
	 * Applies the symbol without the unknown-symbol prompt and swallows any DisplayableException.
	 */
	protected void checkSymbol() {
		try {
			applySymbol(false);
		} catch (final DisplayableException e) {
			// ignore
		}
	}
	
	protected String applySymbol(final boolean validateSymbol) throws DisplayableException {
		
		// The symbol is uppercased and written back first so the field and the model hold the same
		// spelling; for example, "abc" becomes "ABC".
		final String symbol = symbolField.getSymbol().toUpperCase();
		symbolField.setSymbol(symbol);
		
		if (validateSymbol) {
			
			final List stocks = this.getPortfolio().getPortfolio().findBySymbol(symbol);
			final List transactions = this.getPortfolio().getPortfolio().getTransactionIndex().getTransactionsOfTypes(symbol, (TransactionType2[]) null);
			
			// The warning appears only when the portfolio holds no security with this symbol and
			// the transaction index returns none for it.
			if ((stocks == null || stocks.size() < 1) && (transactions.size() < 1)) {
				final List warnings = Messages.getAll(new String[] {"trans.section.err.symbol.unknown.1", 
						"trans.section.err.symbol.unknown.2"});
				
				// Declining throws an exception with its dialog turned off. That ends onImport
				// before updateSplitRatio runs and leaves the symbol and shares unchanged.
				if (!editor.confirmWarnings(warnings, Messages.get("general.yes"), 
						Messages.get("general.no"), 4)) {
					
					final DisplayableException abort = new DisplayableException("Cancel save.");
					abort.setShowDialog(false);
					throw abort;
				}
			}
		}
		
		// update model
		if (!symbol.equals(editor.primaryTransaction.getSymbol3())) {
			// The model changes only when the symbol differs, so leaving an unchanged field does
			// not reset the currency. The new currency is resolved from the symbol and the
			// portfolio's currency, and the editor is told afterwards.
			editor.primaryTransaction.setSymbol(symbol);
			editor.primaryTransaction.setCurrency(CurrencyPairs.resolveCurrency(symbol, editor.portfolio.getPortfolio().getCurrency()));			
			editor.onCurrencyChanged();
		}
		
		return symbol;
	}
	
	protected Money updateSplitRatio() {
		
		final int a = splitSpinner.getSelection();
		final int b = forSpinner.getSelection();
		// Ratio X/Y: 3 for 2 gives 1.5, stored as 1.5000, and 1 for 3 gives 0.333…, kept to four
		// places, the form ONE_THIRD holds. The spinner minimum of 1 keeps the denominator
		// non-zero.
		final Fraction r = new Fraction(a,b);
		editor.primaryTransaction.setShares(new Money(r.doubleValue()).withScale(4));
		return editor.primaryTransaction.getShares2();
	}
	
	/**
	 * Called from the "for" spinner's selection listener.
	 */
	protected void onSplitChanged() {
		updateSplitRatio();
	}
}
