/*
 * Drives the buy-side panel of the transaction dialog: a symbol field plus quantity, price,
 * commissions, fees and total text fields bound to model.primaryTransaction. Small listener
 * classes forward each keystroke to an onXModified method and each focus loss to an onXFocusLost
 * method. A keystroke parses the field into the model and recomputes the total while the updating
 * flag is set. A focus loss parses the field and then derives a missing quantity or price from the
 * total. onShow fills the fields from the model with updating cleared, onImport parses every
 * field, and onApply checks the quote, fills gaps and refuses totals that disagree with total = q
 * * n * r + c + f.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each edit path reads and writes model.primaryTransaction, so setFormat must run before the panel
 * is shown or any listener fires.
 */
public class BuySection extends MoneyEquality implements ImportPanelHost {
	
	private static final Logger log = LoggerFactory.getLogger(BuySection.class);
	
	/**
	 * The same three actions answer isSupportedAction, getFileFilters and getExtensions.
	 */
	private static final TransactionType2[] supportedActions = { TransactionType2.BUY, TransactionType2.SELL_SHORT, TransactionType2.SHARES_IN };
	
	protected PortfolioView session;
	/**
	 * Set through setFormat and null until then; every parse, compute and show method dereferences
	 * it.
	 */
	protected TransactionDialog model;
	
	// Gui controls
	private Composite panel;
	SymbolSearchField symbolField;
	Text priceField;
	Text commissionsField;
	Text feesField;
	protected Text quantityField;
	/**
	 * Holds the total either as formatted by updateTotal or as typed; parseTotal reads it back
	 * with its sign.
	 */
	Text totalField;
	
	// Enables the modify listeners; cleared while the fields are filled in code
	private boolean updating = false;

	
	
	/**
	 * Only stores the session; createPanel builds the widgets later and setFormat supplies the
	 * model.
	 */
	public BuySection(PortfolioView session) {
		this.session = session;
	}
	
	
	
	@Override
	public void setFormat(TransactionDialog tf) {
		model = tf;
	}
	
	@Override
	public String getTitle() {
		return Messages.get("trans.section.buy.section.title");
	}
	
	@Override
	public String getDescription() {
		return Messages.get("trans.section.buy.form.title");
	}
	
	@Override
	public boolean hasOptions() {
		return true;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Linear scan by reference; SELL and SHARES_OUT are not in the list, so they return false.
	 */
	public static boolean isSupportedAction(TransactionType2 action) {
		for (TransactionType2 sa : supportedActions) {
			if (sa == action) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public TransactionType2[] getFileFilters() {
		return supportedActions;
	}
	
	@Override
	public TransactionType2[] getExtensions() {
		return supportedActions;
	}
	
	
	
	@Override
	public Composite createPanel(Composite parent, FormToolkit factory) {
		// Return existing panel
		if (panel != null && !panel.isDisposed()) {
			// Reusing a live panel keeps the widgets and their listeners from being added twice
			// when the section is shown again; a disposed panel is rebuilt.
			return panel;
		}
		
		// Create new panel
		panel = new Composite(parent, SWT.NONE);
		
		factory.adapt(panel);
		factory.paintBordersFor(panel);

		// Two columns: each row puts a right-aligned label in the first and a composite holding
		// the field in the second.
		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 3;
		panel.setLayout(gl);

		factory.createLabel(panel, Messages.get("trans.section.general.symbol"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		symbolField = new SymbolSearchField(panel, factory, false);
		symbolField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		symbolField.getSymbolText().addFocusListener(new SymbolFocusListener(this));
		symbolField.setSymbolListener(new SymbolSearchListener2(this));

		// Quantity
		factory.createLabel(panel, Messages.get("trans.section.general.quantity"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		Composite c = new Composite(panel, SWT.NONE);
		c.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		factory.adapt(c);
		factory.paintBordersFor(c);
		
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 1;
		layout.marginHeight = 2;
		c.setLayout(layout);

		quantityField = factory.createText(c, "", SWT.LEFT);
		quantityField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		quantityField.addModifyListener(new QuantityModifyListener(this));
		quantityField.addFocusListener(new QuantityFocusListener(this));

		
		// Price
		factory.createLabel(panel, Messages.get("trans.section.general.price"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		Composite priceComposite = new Composite(panel, SWT.NONE);
		priceComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		factory.adapt(priceComposite);
		factory.paintBordersFor(priceComposite);
		
		GridLayout priceLayout = new GridLayout(2, false);
		priceLayout.marginWidth = 1;
		priceLayout.marginHeight = 0;
		priceLayout.horizontalSpacing = 2;
		priceComposite.setLayout(priceLayout);

		priceField = factory.createText(priceComposite, "", SWT.LEFT);
		priceField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		priceField.addModifyListener(new PriceModifyListener(this));
		priceField.addFocusListener(new PriceFocusListener(this));

		final Button priceLookup = factory.createButton(priceComposite, Messages.get("trans.section.general.getprice"), SWT.NONE);
		priceLookup.setToolTipText(Messages.get("trans.section.general.getprice.tooltip"));
		priceLookup.addSelectionListener(new PriceLookupListener(this));

		// Limits tabbing inside the price row to the text, so the keyboard skips the lookup
		// button.
		priceComposite.setTabList(new Control[] { priceField });

		
		// Fill space on left side of next element
		new Label(panel, SWT.NONE);

		// The empty label just before takes the first column, so the separator lines up under the
		// fields in the second.
		factory.createSeparator(panel, SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		
		// Commissions
		factory.createLabel(panel, Messages.get("trans.section.general.commissions"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		Composite commissionsComposite = new Composite(panel, SWT.NONE);
		commissionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		factory.adapt(commissionsComposite);
		factory.paintBordersFor(commissionsComposite);
		
		GridLayout commissionsLayout = new GridLayout(1, false);
		commissionsLayout.marginWidth = 1;
		commissionsLayout.marginHeight = 2;
		commissionsComposite.setLayout(commissionsLayout);

		commissionsField = factory.createText(commissionsComposite, "", SWT.LEFT);
		commissionsField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		commissionsField.addModifyListener(new CommissionsModifyListener(this));
		commissionsField.addFocusListener(new CommissionsFocusListener(this));


		// Fees
		factory.createLabel(panel, Messages.get("trans.section.general.fees"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		Composite feesComposite = new Composite(panel, SWT.NONE);
		feesComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		factory.adapt(feesComposite);
		factory.paintBordersFor(feesComposite);
		
		GridLayout feesLayout = new GridLayout(1, false);
		feesLayout.marginWidth = 1;
		feesLayout.marginHeight = 2;
		feesComposite.setLayout(feesLayout);

		feesField = factory.createText(feesComposite, "", SWT.LEFT);
		feesField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		feesField.addModifyListener(new FeesModifyListener(this));
		feesField.addFocusListener(new FeesFocusListener(this));

		
		// Fill space on left side of next element
		new Label(panel, SWT.NONE);

		factory.createSeparator(panel, SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		
		// Total
		factory.createLabel(panel, Messages.get("trans.section.general.total"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		Composite totalComposite = new Composite(panel, SWT.NONE);
		totalComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		factory.adapt(totalComposite);
		factory.paintBordersFor(totalComposite);
		
		GridLayout totalLayout = new GridLayout(1, false);
		totalLayout.marginWidth = 1;
		totalLayout.marginHeight = 2;
		totalComposite.setLayout(totalLayout);

		totalField = factory.createText(totalComposite, "", SWT.LEFT);
		totalField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		totalField.addModifyListener(new TotalModifyListener(this));
		totalField.addFocusListener(new TotalFocusListener(this));

		totalComposite.setTabList(new Control[] { totalField });
		
		return panel;
	}
	
	
	
	// Formula is: total = q * n * r + c + f
	protected Money computeTotal() {
		TransactionModel tm = model.primaryTransaction;
		
		// Example: first factor 10, share price 5, rate 1.2, commissions 2, fees 1 gives 10 * 5 *
		// 1.2 + 2 + 1 = 63. For SELL and SELL_SHORT commissions and fees come in negated, giving 57.
		Money total = model.computeTotal()
			.multiply(tm.getSharePrice2())
			.multiply(tm.getCurrency2().getMultiplier())
			.add(getCommissions())
			.add(getFees());
		return total;
	}


	/**
	 * Recomputes only when quantity and price both have text; commissions and fees may be empty
	 * because they parse to zero. The result goes into the model before it is shown with its
	 * currency code.
	 */
	protected void updateTotal() {
		String q = quantityField.getText().trim();
		String p = priceField.getText().trim();
		
		TransactionModel tm = model.primaryTransaction;
		
		if (q.isEmpty() || p.isEmpty()) {
			return;
		}
		
		tm.setTotal(computeTotal());
		totalField.setText(Formats.formatWithCurrencyCode(tm.getTotal2(), (Currency) null));
	}


	/**
	 * Derives whichever of quantity or price is empty by solving the total formula backwards. At
	 * most one branch runs, since the first needs an empty quantity and the second a non-empty
	 * one. updating is cleared so the setText calls below skip the modify listeners, and it is set
	 * again on exit.
	 */
	protected void recalculateMissing() {
		updating = false;
		
		String q = quantityField.getText().trim();
		String p = priceField.getText().trim();
		String t = totalField.getText().trim();
		
		TransactionModel tm = model.primaryTransaction;
		
		if (!p.isEmpty() && !t.isEmpty() && q.isEmpty()) {
			// Shares = (total - c - f) / (price * multiplier). Example: total 63, commissions 2,
			// fees 1, price 5, multiplier 1.2 gives 60 / 6 = 10.
			tm.setShares(tm.getTotal2().subtract(getCommissions()).subtract(getFees()).divide(tm.getSharePrice2().multiply(tm.getCurrency2().getMultiplier())));
			quantityField.setText(Formats.formatMoney(tm.getShares2()));
		}
		
		if (!q.isEmpty() && !t.isEmpty() && p.isEmpty()) {
			// Price = (total - c - f) / (first factor * multiplier); with the same numbers and a
			// first factor of 10 this gives 60 / 12 = 5.
			tm.setSharePrice(tm.getTotal2().subtract(getCommissions()).subtract(getFees()).divide(model.computeTotal().multiply(tm.getCurrency2().getMultiplier())));
			priceField.setText(Formats.formatMoney(tm.getSharePrice2()));
		}
		
		updating = true;
	}

	
	/**
	 * A zero share count shows as an empty field, so the empty-text checks in recalculateMissing
	 * and onApply treat it as missing.
	 */
	protected void refreshQuantity() {
		if (model.primaryTransaction.getShares2().isNonZero()) {
			quantityField.setText(Formats.formatPlain(model.primaryTransaction.getShares2()));
		} else {
			quantityField.setText("");
		}
	}
	
	
	
	/**
	 * Only SHARES_IN and SHARES_OUT do anything here: they switch the dialog to cash selection.
	 */
	@Override
	public void setSelected(TransactionType2 t) {
		if (t == TransactionType2.SHARES_IN || t == TransactionType2.SHARES_OUT) {
			model.setCashSelection(true);
		}
	}
	
	
	
	/**
	 * Copies the model into the fields. updating stays false throughout, so the setText calls
	 * neither parse the text back into the model nor rewrite the total.
	 */
	@Override
	public void onShow() {
		updating = false;
		
		symbolField.setSymbol(model.primaryTransaction.getSymbol3());
		// An existing transaction (one with an id) shows the symbol read-only, while a new one
		// lets it be edited.
		if (model.editTransaction.hasId()) {
			symbolField.setViewMode();
		} else {
			symbolField.setEditMode();
		}
		
		refreshQuantity();
		if (model.primaryTransaction.getSharePrice2().isNonZero()) {
			priceField.setText(Formats.formatGeneral(model.primaryTransaction.getSharePrice2()));
		} else {
			priceField.setText("");
		}
		// Commissions are written even when zero, whereas price, fees and total show as empty when
		// zero.
		commissionsField.setText(Formats.formatGeneral(model.primaryTransaction.getCosts2()));
		
		if (model.primaryTransaction.getFees().isNonZero()) {
			feesField.setText(Formats.formatGeneral(model.primaryTransaction.getFees()));
		} else {
			feesField.setText("");
		}
		if (model.primaryTransaction.getTotal2().isNonZero()) {
			totalField.setText(Formats.formatWithCurrencyCode(model.primaryTransaction.getTotal2(), (Currency) null));
		} else {
			totalField.setText("");
		}
		
		// Refresh the rate when the currency is not the base currency and the rate is still one
		if (   (session.getPortfolio().getCurrency() != model.primaryTransaction.getCurrency2())
			&& model.primaryTransaction.getRate2().equalTo(Money.one))
		{
			// Runs only when the transaction currency differs from the portfolio's and the rate is
			// exactly one, so a rate already set to another value is kept.
			model.onCurrencyChanged();
		}
		
		updating = true;
	}

	/**
	 * Moves focus to the first field still needing input: the symbol if it is being edited and
	 * empty, otherwise quantity if it is enabled, otherwise price.
	 */
	@Override
	public void onHide() {
		if (symbolField.isEditing() && symbolField.getSymbol().isEmpty()) {
			symbolField.forceFocus();
		} else if (quantityField.isEnabled()) {
			quantityField.forceFocus();
		} else {
			priceField.forceFocus();
		}
	}

	
	/**
	 * Validates the symbol, then parses each field into the model in this order; the first failure
	 * throws and leaves the later fields unparsed.
	 */
	@Override
	public void onImport() throws DisplayableException {
		validateSymbol();
		
		parseQuantity();
		parsePrice();
		parseCommissions();
		parseFees();
		parseTotal();
	}
	
	
	
	/**
	 * Runs its checks in order: quote lookup for the symbol, name resolution, filling a missing
	 * quantity or price, filling a missing total, then the consistency test. The signed total is
	 * stored as the amount only when all of them pass.
	 */
	@Override
	public void onApply() throws DisplayableException, MessageException {
		TransactionModel tm = model.primaryTransaction;
		
		if (session != null) {
			model.quoteSource = session.getLiveQuote(tm.getSymbol3());
			if (model.quoteSource == null || !model.quoteSource.isValid()) {
				// A result of 1 cancels: the exception is marked not to show a dialog, so the
				// apply ends quietly. Any other result focuses the symbol field and the apply
				// carries on.
				if (QuoteWarnings.askAddSymbol(model.getShell(), tm.getSymbol3()) == 1) {
					DisplayableException e = new DisplayableException("User canceled because of unknown symbol.");
					e.setShowDialog(false);
					throw e;
				} else {
					symbolField.forceFocus();
				}
			}
			resolveSymbolName();
		}
		
		// Must run before the fields are read below, because it may fill the quantity or price
		// text.
		recalculateMissing();

		String q = quantityField.getText().trim();
		String p = priceField.getText().trim();
		String t = totalField.getText().trim();
		
		// With quantity and price present, an empty total is computed rather than reported as
		// missing.
		if (!q.isEmpty() && !p.isEmpty() && t.isEmpty()) {
			updateTotal();
		}
		// Read again because updateTotal may just have filled the field.
		t = totalField.getText().trim();
		if (!q.isEmpty() && !p.isEmpty() && !t.isEmpty()) {
			// A total that amountsEqual finds different from the formula is rejected with help
			// text, and the error points at the total field.
			if (!isConsistent()) {
				MessageException me = new MessageException(Messages.get("trans.section.buy.err.consistency"));
				me.setReported(true);
				me.setHelpTitle(Messages.get("trans.section.err.accept"));
				me.setHelpText(Messages.get("trans.section.err.change"));
				me.setControl(totalField);
				throw me;
			}
		} else {
			MessageException me = new MessageException(Messages.get("trans.section.buy.err.missingpricequantitytotal"));
			me.setReported(false);
			// The error points at the first empty field, checked in the order quantity, price,
			// total.
			if (q.isEmpty()) {
				me.setControl(quantityField);
			} else if (p.isEmpty()) {
				me.setControl(priceField);
			} else if (t.isEmpty()) {
				me.setControl(totalField);
			}
			throw me;
		}
		
		tm.setAmount(tm.getSignedTotal());
	}
	
	
	
	/**
	 * Compares the total stored in the model, not the field text, with the formula result, so the
	 * fields must have been parsed first.
	 */
	protected boolean isConsistent() {
		TransactionModel tm = model.primaryTransaction;
		
		Money computedTotal = computeTotal();
		return amountsEqual(tm.getTotal2(), computedTotal);
	}

	
	
	@Override
	public void onReset() {}

	
	
	// Commissions adjusted for side of transaction: sell side (negative), buy side (positive)
	protected Money getCommissions() {
		// Commissions are stored without a sign (see parseCommissions); SELL and SELL_SHORT negate
		// them so they reduce the total, e.g. 2 enters computeTotal as -2.
		switch (model.primaryTransaction.getType()) {
		case SELL:
		case SELL_SHORT:
			return model.primaryTransaction.getCosts2().negate();
		default:
			return model.primaryTransaction.getCosts2();
		}
	}
	
	// Fees adjusted for side of transaction: sell side (negative), buy side (positive)
	protected Money getFees() {
		switch (model.primaryTransaction.getType()) {
		case SELL:
		case SELL_SHORT:
			return model.primaryTransaction.getFees().negate();
		default:
			return model.primaryTransaction.getFees();
		}
	}
	
	// Adjusts commissions/fees for side of transaction: short (negative), long (positive)
	protected Money adjustForSide(Money m) {
		// Unlike getCommissions and getFees, only SELL_SHORT is negated here; FeesFocusListener
		// uses it when it folds a total difference into the fees.
		switch (model.primaryTransaction.getType()) {
		case SELL_SHORT:
			return m.negate();
		default:
			return m;
		}
	}
	
	
	
	/**
	 * Uppercases the symbol and writes it back to the field. An empty symbol reopens edit mode and
	 * throws a two-line error. A symbol that differs from the model's resets the currency, clears
	 * the stored name and calls onCurrencyChanged. An unchanged symbol leaves the model alone, so
	 * repeated focus losses reset nothing.
	 */
	protected String validateSymbol() throws DisplayableException {
		String symbol = symbolField.getSymbol().toUpperCase();
		symbolField.setSymbol(symbol);
		
		if (symbol.isEmpty()) {
			symbolField.setEditMode();
			
			List<String> errors = new ArrayList<String>();
			errors.add(Messages.get("trans.section.err.symbol.1"));
			errors.add(Messages.get("trans.section.err.symbol.2"));
			throw new DisplayableException(errors);
		}
		
		if (!symbol.equals(model.primaryTransaction.getSymbol3())) {
			model.primaryTransaction.setSymbol(symbol);
			model.primaryTransaction.setCurrency(CurrencyPairs.resolveCurrency(symbol, model.portfolio.getPortfolio().getCurrency()));
			log.debug("Updating to currency to {} for {}", model.primaryTransaction.getCurrency2(), symbol);
			
			model.primaryTransaction.setSymbolName(null);
			model.onCurrencyChanged();
		}
		return symbol;
	}
	
	
	
	/**
	 * When a search result's symbol matches exactly, its name is set first. That name is then
	 * replaced by the formatTradeNote result, which receives the transaction and the quote source
	 * fetched in onApply.
	 */
	protected String resolveSymbolName() {
		// Use the name of the security with an exact-matching symbol
		SymbolSearchResult r = symbolField.getSelectedSymbol();
		if ((r != null) && (r.getSymbol().equals(model.primaryTransaction.getSymbol3()))) {
			model.primaryTransaction.setSymbolName(symbolField.getSelectedSymbol().getName());
		}
		model.primaryTransaction.setSymbolName(session.formatTradeNote(model.primaryTransaction.getSymbol3(), model.primaryTransaction, null, model.quoteSource));
		return model.primaryTransaction.getName5();
	}
	
	
	
	/**
	 * An invalid symbol is ignored here and onImport reports it. A valid one starts a background
	 * thread for HistoryFetcher, so the price request does not block the UI thread.
	 */
	protected void onSymbolChanged() {
		try {
			validateSymbol();
		} catch (DisplayableException e) {
			return;
		}
		new Thread(new HistoryFetcher(this)).start();
	}
	
	
	
	/**
	 * Parses the quantity text as an unsigned amount, with empty text meaning zero. On a parse
	 * error q keeps the model's current value, so the finally block writes back the same shares.
	 * The model is written only when model.transactions is null.
	 */
	protected Money parseQuantity() throws DisplayableException {
		Money q = model.primaryTransaction.getShares2();
		
		try {
			String qtext = quantityField.getText().trim();
			if (qtext.isEmpty()) {
				q = Money.zero;
			} else {
				q = Money.parseFormatted(qtext);
			
				// The quantity is taken without its sign
				q = q.abs();
			}
			
			// Keep the stored value when the formatted text is unchanged
			if (Formats.formatPlain(q).equals(Formats.formatPlain(model.primaryTransaction.getShares2()))) {
				// Keeps digits the stored value may have beyond what formatPlain shows, instead of
				// replacing it with the parse of its rounded text.
				q = model.primaryTransaction.getShares2();
			}
		} catch (ParseException pe) {
			throw new DisplayableException(Messages.get("trans.section.err.quantity"));
		} finally {
			if ((model.transactions == null)) {
				model.primaryTransaction.setShares(q);
			}
		}
		return q;
	}
	
	
	
	// Triggered on every change to the quantity field
	protected void onQuantityModified() {
		// Skipped while fields are filled in code (see onShow and recalculateMissing).
		if (!updating) {
			return;
		}
		
		try {
			parseQuantity();
			updateTotal();
		} catch (DisplayableException e) {
			// Half-typed text that doesn't parse is ignored while typing; the focus-loss handler
			// reports it.
			return;
		}
	}
	
	
	
	/**
	 * On leaving the field the text must parse; if it doesn't, the text is selected and focus is
	 * returned. A valid value lets recalculateMissing fill an empty quantity or price.
	 */
	protected void onQuantityFocusLost() {
		try {
			parseQuantity();
			recalculateMissing();
		} catch (DisplayableException e) {
			quantityField.selectAll();
			quantityField.setFocus();
			return;
		}
	}
	
	
	
	/**
	 * Works like parseQuantity, but always writes the price back and has no unchanged-text check.
	 */
	protected Money parsePrice() throws DisplayableException {
		Money p = model.primaryTransaction.getSharePrice2();
		
		try {
			String ptext = priceField.getText().trim();
			if (ptext.isEmpty()) {
				p = Money.zero;
			} else {
				p = Money.parseFormatted(ptext);
				
				// The price is taken without its sign
				p = p.abs();
			}
		} catch (ParseException pe) {
			throw new DisplayableException(Messages.get("trans.section.err.price"));
		} finally {
			model.primaryTransaction.setSharePrice(p);
		}
		return p;
	}
	
	
	
	// Triggered on every change to the price field
	protected void onPriceModified() {
		if (!updating) {
			return;
		}
		
		try {
			parsePrice();
			updateTotal();
		} catch (DisplayableException e) {
			return;
		}
	}
	
	
	
	protected void onPriceFocusLost() {
		try {
			parsePrice();
			recalculateMissing();
		} catch (DisplayableException e) {
			priceField.selectAll();
			priceField.setFocus();
			return;
		}
	}
	
	
	
	/**
	 * Stores commissions unsigned, and getCommissions applies the sign for the transaction side.
	 * On a parse error the model's previous value is written back.
	 */
	protected Money parseCommissions() throws DisplayableException {
		Money c = model.primaryTransaction.getCosts2();

		try {
			String ctext = commissionsField.getText().trim();
			if (ctext.isEmpty()) {
				c = Money.zero;
			} else {
				c = Money.parseFormatted(ctext);
				
				// The commissions are taken without their sign
				c = c.abs();
			}
		} catch (ParseException pe) {
			throw new DisplayableException(Messages.get("trans.section.err.commissions"));
		} finally {
			model.primaryTransaction.setCosts(c);
		}
		return c;
	}
	
	
	
	// Triggered on every change to the commissions field
	protected void onCommissionsModified() {
		if (!updating) {
			return;
		}
		
		try {
			parseCommissions();
			updateTotal();
		} catch (DisplayableException e) {
			return;
		}
	}
	
	
	
	protected void onCommissionsFocusLost() {
		try {
			parseCommissions();
			recalculateMissing();
		} catch (DisplayableException e) {
			commissionsField.selectAll();
			commissionsField.setFocus();
			return;
		}

	}


	
	/**
	 * Unlike quantity, price and commissions, fees keep a typed minus sign, so a negative fee
	 * lowers a buy's total.
	 */
	protected Money parseFees() throws DisplayableException {
		Money f = model.primaryTransaction.getFees();

		try {
			String ftext = feesField.getText().trim();
			if (ftext.isEmpty()) {
				f = Money.zero;
			} else {
				f = Money.parseFormatted(ftext);
				
				// Fees keep their sign
			}
		} catch (ParseException pe) {
			throw new DisplayableException(Messages.get("trans.section.err.fees"));
		} finally {
			model.primaryTransaction.setFees(f);
		}
		return f;
	}
	
	
	
	// Triggered on every change to the fees field
	protected void onFeesModified() {
		if (!updating) {
			return;
		}
		
		try {
			parseFees();
			updateTotal();
		} catch (DisplayableException e) {
			return;
		}
	}
	
	
	
	protected void onFeesFocusLost() {
		try {
			parseFees();
			recalculateMissing();
		} catch (DisplayableException e) {
			feesField.selectAll();
			feesField.setFocus();
			return;
		}

	}


	
	/**
	 * Starts from zero rather than the model value, so empty text or a parse error stores a total
	 * of zero in the finally block.
	 */
	protected Money parseTotal() throws DisplayableException {
		Money t = Money.zero;

		try {
			String ttext = totalField.getText().trim();
			if (ttext.isEmpty()) {
				t = Money.zero;
			} else {
				t = Money.parseFormatted(ttext);
			
				// The total keeps its sign
			}
		} catch (ParseException pe) {
			throw new DisplayableException(Messages.get("trans.section.err.total"));
		} finally {
			model.primaryTransaction.setTotal(t);
		}
		return t;
	}
	
	
	
	// Triggered on every change to the total field
	protected void onTotalModified() {
		// Only parses: typing a total never calls updateTotal, so the field is not rewritten while
		// it is being edited.
		if (!updating) {
			return;
		}
		
		try {
			parseTotal();
		} catch (DisplayableException e) {
			return;
		}
	}
	
	
	
	/**
	 * After a valid total is entered, recalculateMissing may derive an empty quantity or price
	 * from it.
	 */
	protected void onTotalFocusLost() {
		try {
			parseTotal();
			recalculateMissing();
		} catch (DisplayableException e) {
			totalField.selectAll();
			totalField.setFocus();
			return;
		}

	}



}
