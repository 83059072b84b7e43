/*
 * Edits the money fields of a cash-type transaction in a four-row form: amount, commissions, fees
 * and total. The listeners attached in createPanel receive this section, and the onXxxChanged and
 * onXxxBlur handlers parse text into the primaryTransaction of the TransactionDialog given to
 * setFormat. Changing amount, commissions or fees rewrites the total, and changing the total
 * rewrites the amount. The updating flag keeps these programmatic writes out of the handlers.
 * onShow loads the fields from the transaction, onImport commits them in turn, and onApply rejects
 * a total that no longer matches its parts.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Money;

import java.text.ParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CashTransactionSection extends MoneyEquality implements ImportPanelHost {

	/**
	 * The seven types this section handles. isCashType scans this array, and both getters below
	 * return this same array instance.
	 */
	private static final TransactionType2[] CASH_TYPES = {
			TransactionType2.CASH_IN, TransactionType2.CASH_OUT,
			TransactionType2.INTEREST_IN, TransactionType2.INTEREST_OUT,
			TransactionType2.OTHER_IN, TransactionType2.OTHER_OUT,
			TransactionType2.FEES };

	// Components
	private PortfolioView controller;
	TransactionDialog context;
	private Composite panel;
	Text amountText;
	Text commissionsText;
	Text feesText;
	Text totalText;

	/**
	 * Gates the change handlers, which act only while this is true. It is false until onShow
	 * finishes. It is also lowered around each setText done by code, so that writing one field
	 * does not start another recompute.
	 */
	private boolean updating = false;

	public CashTransactionSection(PortfolioView controller) {
		this.controller = controller;
	}

	@Override
	public void setFormat(TransactionDialog fmt) {
		context = fmt;
	}

	@Override
	public String getTitle() {
		return Messages.get("trans.section.cash.section.title");
	}

	@Override
	public String getDescription() {
		return Messages.get("trans.section.cash.form.title");
	}

	@Override
	public boolean hasOptions() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	/**
	 * An identity scan over CASH_TYPES. A null or non-cash type yields false.
	 */
	public static boolean isCashType(TransactionType2 type) {
		for (TransactionType2 tt : CASH_TYPES)
			if (tt == type)
				return true;
		return false;
	}

	//
	// TransactionType section
	//
	@Override
	public TransactionType2[] getFileFilters() {
		return CASH_TYPES;
	}

	@Override
	public TransactionType2[] getExtensions() {
		return CASH_TYPES;
	}

	@Override
	public Composite createPanel(Composite parent, FormToolkit factory) {
		// A live panel is reused, so repeated calls never build a second set of fields. A disposed
		// panel is rebuilt and the text fields are reassigned.
		if (panel != null && !panel.isDisposed())
			return panel;
		this.panel = new Composite(parent, SWT.NONE);
		factory.adapt(this.panel);
		factory.paintBordersFor(this.panel);
		// Two columns: right-aligned labels on the left and editors on the right. Each separator
		// row starts with an empty Label that fills the label column.
		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 3;
		panel.setLayout(gl);
		// Cell alignments
		final int halign = SWT.FILL;
		final int valign = SWT.CENTER;
		// Amount
		factory.createLabel(panel, Messages.get("trans.section.general.amount"), SWT.NONE)
				.setLayoutData(new GridData(SWT.RIGHT, valign, false, false, 1, 1));
		amountText = factory.createText(panel, "", SWT.NONE);
		amountText.setLayoutData(new GridData(halign, valign, true, false, 1, 1));
		amountText.addModifyListener(new FirstEditorModifyListener(this));
		amountText.addFocusListener(new FirstEditorFocusListener(this));
		// Separator
		new Label(panel, SWT.NONE);
		factory.createSeparator(panel, SWT.HORIZONTAL).setLayoutData(new GridData(halign, valign, false, false, 1, 1));
		// Commissions
		factory.createLabel(panel, Messages.get("trans.section.general.commissions"), SWT.NONE)
				.setLayoutData(new GridData(SWT.RIGHT, valign, false, false, 1, 1));
		commissionsText = factory.createText(panel, "", SWT.NONE);
		commissionsText.setLayoutData(new GridData(halign, valign, true, false, 1, 1));
		commissionsText.addModifyListener(new SecondEditorModifyListener(this));
		commissionsText.addFocusListener(new SecondEditorFocusListener(this));
		// Fees
		factory.createLabel(panel, Messages.get("trans.section.general.fees"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, valign, false, false, 1, 1));
		feesText = factory.createText(panel, "", SWT.LEFT);
		feesText.setLayoutData(new GridData(halign, valign, true, false, 1, 1));
		feesText.addModifyListener(new ThirdEditorModifyListener(this));
		feesText.addFocusListener(new AmountEditorFocusListener(this));
		// Separator
		new Label(panel, SWT.NONE);
		factory.createSeparator(panel, SWT.HORIZONTAL).setLayoutData(new GridData(halign, valign, false, false, 1, 1));
		// Total
		factory.createLabel(panel, Messages.get("trans.section.general.total"), SWT.NONE).setLayoutData(new GridData(SWT.RIGHT, valign, false, false, 1, 1));
		totalText = factory.createText(panel, "", SWT.LEFT);
		totalText.setLayoutData(new GridData(halign, valign, false, false, 1, 1));
		totalText.addModifyListener(new FourthEditorModifyListener(this));
		totalText.addFocusListener(new ThirdEditorFocusListener(this));
		return this.panel;
	}

	/**
	 * @return the total implied by amount, commissions and fees
	 */
	protected Money computeTotal() {
		// The total is amount plus signed commissions plus signed fees. For CASH_IN with amount
		// 100, commissions 2 and fees 1, the total is 100 - 2 - 1 = 97. For CASH_OUT the same
		// inputs give 103.
		Money m = context.primaryTransaction.getAmount2();
		m = m.add(getSignedAmount());
		m = m.add(getSignedFees());
		return m;
	}

	protected void updateTotalFromAmount() {
		String s = amountText.getText().trim();
		final TransactionModel trn = context.primaryTransaction;
		// Nothing is recomputed while the amount is blank after trimming. The flag is lowered so
		// that setting totalText is ignored by the change handlers. It ends true whatever its
		// value was before the call.
		if (!s.isEmpty()) {
			updating = false;
			trn.setTotal(computeTotal());
			String t = Formats.formatWithCurrencyCode(trn.getTotal2(), null);
			totalText.setText(t);
			updating = true;
		}
	}

	protected void updateAmountFromTotal() {
		String s = totalText.getText().trim();
		final TransactionModel trn = context.primaryTransaction;
		// Mirrors updateTotalFromAmount. A blank total leaves the amount untouched. Otherwise the
		// model's signed total becomes the amount, shown with its currency code.
		if (!s.isEmpty()) {
			updating = false;
			trn.setAmount(trn.getSignedTotal());
			String t = Formats.formatWithCurrencyCode(trn.getAmount2(), null);
			amountText.setText(t);
			updating = true;
		}
	}

	protected void syncFields() {
		String s = amountText.getText();
		String t = totalText.getText();
		final TransactionModel trn = context.primaryTransaction;
		// if one field is empty and the other isn't, fill in the empty one
		if (s.isEmpty() && !t.isEmpty()) {
			trn.setAmount(trn.getSignedTotal());
			String p = Formats.formatMoney(trn.getAmount2());
			amountText.setText(p);
		}
		if (!s.isEmpty() && t.isEmpty())
			updateTotalFromAmount();
	}

	/**
	 * Returns the commissions (costs), not the amount. They are negated for the three inbound
	 * types and kept as is for the outbound types, FEES and, by the default branch, any other
	 * type.
	 */
	protected Money getSignedAmount() {
		TransactionType2 type = context.primaryTransaction.getType();
		switch (type) {
		case CASH_IN:
		case INTEREST_IN:
		case OTHER_IN:
			return context.primaryTransaction.getCosts2().negate();
		case CASH_OUT:
		case INTEREST_OUT:
		case FEES:
		case OTHER_OUT:
		default:
			return context.primaryTransaction.getCosts2();
		}
	}

	protected Money getSignedFees() {
		return applySign(context.primaryTransaction.getFees());
	}

	/**
	 * Applies the same sign rule as getSignedAmount: inbound types subtract from the total and all
	 * others add. For example, fees of 1.50 become -1.50 for INTEREST_IN.
	 */
	protected Money applySign(final Money v) {
		TransactionType2 type = context.primaryTransaction.getType();
		switch (type) {
		case CASH_IN:
		case INTEREST_IN:
		case OTHER_IN:
			return v.negate();
		case CASH_OUT:
		case INTEREST_OUT:
		case FEES:
		case OTHER_OUT:
		default:
			return v;
		}
	}

	//
	// Interface
	//
	@Override
	public void setSelected(TransactionType2 type) {
	}

	@Override
	public void onShow() {
		// The flag is lowered first so that the setText calls below do not reach the change
		// handlers and overwrite the model while it is being displayed.
		updating = false; // avoid update listener
		// A transaction being edited has an id. For it, zero values are shown instead of being
		// left blank.
		boolean editing = context.editTransaction.hasId();
		// leave zero values empty unless editing
		if (!context.primaryTransaction.getAmount2().isNonZero() && !editing) {
			amountText.setText("");
		} else {
			String s = Formats.formatGeneral(context.primaryTransaction.getAmount2());
			amountText.setText(s);
		}
		if (!context.primaryTransaction.getCosts2().isNonZero() && !editing) {
			commissionsText.setText("");
		} else {
			String s = Formats.formatGeneral(context.primaryTransaction.getCosts2());
			commissionsText.setText(s);
		}
		if (!context.primaryTransaction.getFees().isNonZero() && !editing) {
			feesText.setText("");
		} else {
			String s = Formats.formatGeneral(context.primaryTransaction.getFees());
			feesText.setText(s);
		}
		if (!context.primaryTransaction.getTotal2().isNonZero() && !editing) {
			totalText.setText("");
		} else {
			String s = Formats.formatGeneral(context.primaryTransaction.getTotal2());
			totalText.setText(s);
		}
		// Selects the item at index 1 of the dialog's cash balance combo each time the section is
		// shown.
		context.cashBalanceCombo.select(1);
		// resume updates
		updating = true;
	}

	@Override
	public void onHide() {
		amountText.selectAll();
		amountText.forceFocus();
	}

	@Override
	public void onImport() throws DisplayableException {
		// Force validation, always
		commitAmount();
		commitCommissions();
		commitTotal();
		commitFees();
	}

	@Override
	public void onApply() throws MessageException {
		final TransactionModel trn = context.primaryTransaction;
		// Builds the same sum as computeTotal and compares it with the stored total through
		// amountsEqual. A mismatch throws an already-reported MessageException tied to totalText,
		// carrying help title and text from the message bundle.
		Money a = trn.getAmount2();
		a = a.add(getSignedAmount());
		a = a.add(getSignedFees());
		if (!amountsEqual(trn.getTotal2(), a)) {
			MessageException e = new MessageException(Messages.get("trans.section.cash.err.consistency"));
			e.setReported(true);
			e.setHelpTitle(Messages.get("trans.section.err.accept"));
			e.setHelpText(Messages.get("trans.section.err.change"));
			e.setControl(totalText);
			throw e;
		}
	}

	/**
	 * Performs the check from onApply and returns the result instead of throwing.
	 */
	protected boolean isConsistent() {
		final TransactionModel trn = context.primaryTransaction;
		Money a = computeTotal();
		return amountsEqual(trn.getTotal2(), a);
	}

	@Override
	public void onReset() {

	}

	//
	// Listeners
	//
	/***
	 * Commits the amount and recalculates the total. Parse errors are ignored.
	 */
	protected void onAmountChanged() {
		// Does nothing until onShow has run, or while code itself writes a field. On a parse
		// failure, the model and the total stay as they were.
		if (!updating)
			return;

		try {
			commitAmount();
			updateTotalFromAmount();
		} catch (DisplayableException e) {}
	}

	/***
	 * Parse input to money
	 *
	 * @throws DisplayableException
	 *           in case of impossible parsing
	 */
	protected Money commitAmount() throws DisplayableException {
		// The amount is stored as an absolute value, and computeTotal takes its sign from the
		// transaction type. On a parse error the model keeps its old amount.
		Money m = context.primaryTransaction.getAmount2();
		try {
			m = Money.parseFormatted(amountText.getText()).abs();
		} catch (ParseException e) {
			throw new DisplayableException(Messages.get("trans.section.err.amount"));
		}
		context.primaryTransaction.setAmount(m);

		return m;
	}

	/***
	 * Commits the amount, then syncs amount and total.
	 */
	protected void onAmountBlur() {
		try {
			commitAmount();
		} catch (DisplayableException e) {}
		// even if exception thrown
		syncFields();
	}

	/***
	 * Commits the commissions and recalculates the total. Parse errors are
	 * ignored.
	 */
	protected void onCommissionsChanged() {
		if (!updating)
			return;

		try {
			commitCommissions();
			updateTotalFromAmount();
		} catch (DisplayableException e) {}
	}

	/***
	 * Parse input to money
	 *
	 * @throws DisplayableException
	 */
	protected Money commitCommissions() throws DisplayableException {
		// Blank text means zero commissions; any other text is stored as its absolute parsed
		// value. On a parse error nothing is stored.
		Money m = Money.minusOne;
		try {
			m = commissionsText.getText().trim().isEmpty() ? Money.zero : Money.parseFormatted(commissionsText.getText()).abs();
		} catch (ParseException e) {
			throw new DisplayableException(Messages.get("trans.section.err.commissions"));
		}
		context.primaryTransaction.setCosts(m);
		return m;
	}

	protected void onCommissionsBlur() {
		try {
			commitCommissions();
		} catch (DisplayableException e) {}
	}

	/***
	 * Parse input to money
	 *
	 * @throws DisplayableException
	 */
	protected Money commitFees() throws DisplayableException {
		// Unlike amount and commissions, fees keep their parsed sign, and blank text means zero.
		// The finally block stores m even when parsing fails. In that case m still holds the
		// previous fees, so the model gets its old value back before the exception propagates.
		Money m = context.primaryTransaction.getFees();
		try {
			String t = feesText.getText().trim();
			m = t.isEmpty() ? Money.zero : Money.parseFormatted(t);
		} catch (ParseException e) {
			throw new DisplayableException(Messages.get("trans.section.err.fees"));
		} finally {
			context.primaryTransaction.setFees(m);
		}
		return m;
	}

	protected void onFeesChanged() {
		if (!updating)
			return;

		try {
			commitFees();
			updateTotalFromAmount();
		} catch (DisplayableException e) {}
	}

	protected void onFeesBlur() {
		try {
			// Only the fees field takes focus back on a parse error. Its text is selected and
			// refocused so the entry can be corrected.
			commitFees();
		} catch (DisplayableException e) {
			feesText.selectAll();
			feesText.setFocus();
		}

	}

	/***
	 * Commits the total and recalculates the amount. Parse errors are ignored.
	 */
	protected void onTotalChanged() {
		if (!updating)
			return;
		// A parse failure skips the update. Otherwise the amount is derived again from the new
		// total.
		try {
			commitTotal();
			updateAmountFromTotal();
		} catch (DisplayableException e) {}
	}

	/***
	 * Parse input to money
	 *
	 * @throws DisplayableException
	 */
	protected Money commitTotal() throws DisplayableException {
		// There is no blank check: the total text goes straight to the parser and keeps its sign.
		// On a parse error the model's total is left unchanged.
		Money m = Money.minusOne;
		try {
			m = Money.parseFormatted(totalText.getText());
		} catch (ParseException e) {
			throw new DisplayableException(Messages.get("trans.section.err.total"));
		}
		context.primaryTransaction.setTotal(m);
		return m;
	}

	protected void onTotalBlur() {
		try {
			commitTotal();
		} catch (DisplayableException e) {}
		// Parse errors are swallowed, and syncFields still runs, so a blank amount is filled from
		// the total.
		syncFields();
	}
}
