/*
 * Extends the dividend cash section with a reinvestment group of quantity, price and commission
 * fields, each bound to the editor's primary transaction. Edits and focus changes go through small
 * listener classes back into the tryParse, validate and recalc methods here. Those methods parse
 * the text into the transaction model and, when quantity or price is blank, derive it from the
 * total minus the commission. The updating2 flag is cleared while the form writes into its own
 * fields, so QuantityTextChangedListener does not reparse text the form produced. onApply refuses
 * to save unless shares times price times the currency multiplier, plus costs, matches the total.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Money;

import java.text.ParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class DivReinvestForm extends DividendCashSection {
	/**
	 * Types covered by the section's file filter: each income kind paired with its reinvest
	 * variant, plus INTEREST_OUT, nine in all.
	 */
	private static final TransactionType2[] transactionTypes = {
		TransactionType2.DIVIDEND, TransactionType2.DIVIDEND_REINVEST,
		TransactionType2.CAPGAIN, TransactionType2.CAPGAIN_REINVEST,
		TransactionType2.RETURN_OF_CAPITAL, TransactionType2.RETURN_OF_CAPITAL_REINV,
		TransactionType2.INTEREST_IN, TransactionType2.INTEREST_IN_REINVEST, TransactionType2.INTEREST_OUT
	};

	/**
	 * The four reinvest variants; isReinvestType and getExtensions both read this list.
	 */
	private static final TransactionType2[] reinvestTypes = {
		TransactionType2.DIVIDEND_REINVEST, TransactionType2.CAPGAIN_REINVEST, TransactionType2.RETURN_OF_CAPITAL_REINV,
		TransactionType2.INTEREST_IN_REINVEST
	};

	Text priceText;
	Text commissionText;
	Text quantityText;
	/**
	 * Guard read by QuantityTextChangedListener: false while the form writes text itself, true
	 * once user edits should be parsed again. It starts false until onShow or a recalc sets it.
	 */
	boolean updating2 = false;

	public DivReinvestForm(final PortfolioView page)
	{
		super(page);
	}

	@Override
	public String getTitle()
	{
		return Messages.get("trans.section.divreinv.section.title");
	}

	@Override
	public String getDescription()
	{
		return Messages.get("trans.section.divreinv.form.title");
	}

	/**
	 * Linear scan comparing by identity; a null type or any non-reinvest type gives false.
	 */
	public static boolean isReinvestType(final TransactionType2 type) {
		for (final TransactionType2 t : reinvestTypes)
			if (t == type)
				return true;
		return false;
	}

	@Override
	public TransactionType2[] getFileFilters()
	{
		// Returns the same static array instance on every call.
		return transactionTypes;
	}

	@Override
	public TransactionType2[] getExtensions() {
		return reinvestTypes;
	}

	@Override
	public Composite createPanel(final Composite parent, final FormToolkit theme)
	{
		// Builds the widgets only once per live panel; a second call returns the existing panel
		// untouched.
		if (panel != null && !panel.isDisposed())
			return panel;

		final Composite panel = super.createPanel(parent, theme);
		theme.adapt(panel);
		final GridLayout gl = Layouts.createNoMarginLayout();
		gl.marginTop = 5;
		panel.setLayout(gl);
		final GridData gd = Layouts.createFullFillGridData();
		gd.horizontalSpan = 2;
		panel.setLayoutData(gd);

		Label l;

		final Group group = new Group(panel, SWT.NONE);
		group.setText("Reinvestment Details");
        group.setFont(ThemeResources.getDefaultFont());
		// Two columns: a right-aligned label, then a bordered composite holding the field.
		final GridLayout layout = Layouts.createPlainLayout(2);
		layout.horizontalSpacing = 3;
		group.setLayout(layout);
		group.setLayoutData(Layouts.createFullFillGridData());
		theme.adapt(group);

		// =================================================================
		// Quantity
		l = new Label(group, SWT.NONE);
		l.setText(Messages.get("trans.section.general.quantity"));
		l.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		// Each text sits in its own composite so that theme.paintBordersFor draws the border
		// around that field.
		final Composite qLabel = new Composite(group, SWT.NONE);
		final GridData qData = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		qLabel.setLayoutData(qData);
		theme.adapt(qLabel);
        theme.paintBordersFor(qLabel);
		final GridLayout qLayout = new GridLayout(1, false);
		qLayout.marginWidth = 1;
		qLayout.marginHeight = 2;
		qLabel.setLayout(qLayout);
		quantityText = theme.createText(qLabel, "", SWT.LEFT);
		final GridData qtData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		quantityText.setLayoutData(qtData);
		// Quantity edits are reparsed only while updating2 is true; leaving the field goes to
		// QuantityFocusListener2.
		quantityText.addModifyListener(new QuantityTextChangedListener(this));
		quantityText.addFocusListener(new QuantityFocusListener2(this));

			// =================================================================
			// Price
			l = new Label(group, SWT.NONE);
			l.setText(Messages.get("trans.section.general.price"));
			l.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

			final Composite pLabel = new Composite(group, SWT.NONE);
			final GridData pData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
			pLabel.setLayoutData(pData);
			theme.adapt(pLabel);
            theme.paintBordersFor(pLabel);
			final GridLayout pLayout = new GridLayout(2, false);
			pLayout.marginWidth = 1;
			pLayout.marginHeight = 0;
			pLabel.setLayout(pLayout);
			priceText = theme.createText(pLabel, "", SWT.LEFT);
			final GridData ptData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			priceText.setLayoutData(ptData);
			priceText.addModifyListener(new QuantityModifyListener2(this));
			priceText.addFocusListener(new PriceFocusListener2(this));
			// Lookup button beside the price; LookupButtonListener receives this form.
			final Button searchButton = theme.createButton(pLabel, Messages.get("trans.section.general.getprice"), SWT.NONE);
			searchButton.setToolTipText(Messages.get("trans.section.general.getprice.tooltip"));
			searchButton.addSelectionListener(new LookupButtonListener(this));
			// The tab list inside the price composite holds only the text, so tabbing skips the
			// lookup button.
			pLabel.setTabList(new Control[]{priceText});

		// =================================================================
		// Commissions
		l = new Label(group, SWT.NONE);
		l.setText(Messages.get("trans.section.general.commissions"));
		l.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		final Composite cLabel = new Composite(group, SWT.NONE);
		final GridData cData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		cLabel.setLayoutData(cData);
		theme.adapt(cLabel);
        theme.paintBordersFor(cLabel);
		final GridLayout cLayout = new GridLayout(1, false);
		cLayout.marginWidth = 1;
		cLayout.marginHeight = 2;
		cLabel.setLayout(cLayout);
		commissionText = theme.createText(cLabel, "", SWT.LEFT);
		final GridData ctData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		commissionText.setLayoutData(ctData);
		// Commission edits go to PriceModifyListener2, and focus changes go to FeeFocusListener.
		commissionText.addModifyListener(new PriceModifyListener2(this));
		commissionText.addFocusListener(new FeeFocusListener(this));

		return this.panel;
	}

	@Override
	protected void storeTotal(final Money total) {
		super.storeTotal(total);
	}

	@Override
	protected void onTotalBlur() {
		// After the base class handles leaving the total field, a blank quantity or price is
		// filled from the new total.
		super.onTotalBlur();
		recalcMissingField2();
	}

	/**
	 * Fills whichever one of quantity and price is blank, using the model values rather than the
	 * texts: shares = (total - commission) / (price * currency multiplier), and price is found the
	 * same way from shares. Example: total 105, costs 5, price 10 and multiplier 1 give 10 shares.
	 * The text read into feeStr is the total field. Nothing changes if both fields are blank, if
	 * neither is, or if the divisor is zero in the model.
	 */
	protected void recalcMissingField2() {
		final String quantityStr = quantityText.getText().trim();
		final String priceStr = priceText.getText().trim();
		final String feeStr = totalText.getText().trim();
		final TransactionModel transaction = editor.primaryTransaction;
		// Cleared while this method writes into the fields, so those writes are not parsed back as
		// user edits.
		updating2 = false;
		// The non-zero check keeps the division from running on a zero price.
		if (quantityStr.isEmpty() && !priceStr.isEmpty() && !feeStr.isEmpty() && transaction.getSharePrice2().isNonZero()) {
			transaction.setShares(transaction.getTotal2().subtract(getCommission()).divide(transaction.getSharePrice2().multiply(transaction.getCurrency2().getMultiplier())));
			quantityText.setText(Formats.formatMoney(transaction.getShares2()));
		} else if (!quantityStr.isEmpty() && priceStr.isEmpty() && !feeStr.isEmpty() && transaction.getShares2().isNonZero()) {
			transaction.setSharePrice(transaction.getTotal2().subtract(getCommission()).divide(transaction.getShares2().multiply(transaction.getCurrency2().getMultiplier())));
			priceText.setText(Formats.formatMoney(transaction.getSharePrice2()));
		}
		updating2 = true;
	}

	/**
	 * Uses the same quantity formula as recalcMissingField2, but runs whenever the price and total
	 * texts are present and the model price is non-zero, even if quantity already has text.
	 */
	protected void recalcQuantity() {
		final String priceStr = priceText.getText().trim();
		final String feeStr = totalText.getText().trim();
		final TransactionModel transaction = editor.primaryTransaction;
		if (!priceStr.isEmpty() && !feeStr.isEmpty() && transaction.getSharePrice2().isNonZero()) {
			updating2 = false;
			transaction.setShares(transaction.getTotal2().subtract(getCommission()).divide(transaction.getSharePrice2().multiply(transaction.getCurrency2().getMultiplier())));
			quantityText.setText(Formats.formatMoney(transaction.getShares2()));
			updating2 = true;
		}
	}

	/**
	 * Derives price = (total - commission) / (shares * multiplier). tryParseQuantity calls this
	 * after each accepted quantity edit, so typing shares rewrites the price. Example: total 105,
	 * costs 5, 20 shares and multiplier 1 give 5.
	 */
	protected void recalcPrice() {
		final String quantityStr = quantityText.getText().trim();
		final String feeStr = totalText.getText().trim();
		final TransactionModel transaction = editor.primaryTransaction;
		if (!quantityStr.isEmpty() && !feeStr.isEmpty() && transaction.getShares2().isNonZero()) {
			updating2 = false;
			transaction.setSharePrice(transaction.getTotal2().subtract(getCommission()).divide(transaction.getShares2().multiply(transaction.getCurrency2().getMultiplier())));
			priceText.setText(Formats.formatMoney(transaction.getSharePrice2()));
			updating2 = true;
		}
	}

	@Override
	public void onShow()
	{
		// The listener guard is off while the fields are filled from the model, so loading does
		// not trigger reparsing. Zero values show as empty text rather than 0.
		updating2 = false;
		super.onShow();
		// Quantity uses formatPlain, while price and costs use formatGeneral.
		if (editor.primaryTransaction.getShares2().isNonZero())
			quantityText.setText(Formats.formatPlain(editor.primaryTransaction.getShares2()));
		else
			quantityText.setText("");

		if (editor.primaryTransaction.getSharePrice2().isNonZero())
			priceText.setText(Formats.formatGeneral((Object) editor.primaryTransaction.getSharePrice2()));
		else
			priceText.setText("");

		if (editor.primaryTransaction.getCosts2().isNonZero())
			commissionText.setText(Formats.formatGeneral((Object) editor.primaryTransaction.getCosts2()));
		else
			commissionText.setText("");
		updating2 = true;
	}

	@Override
	public void onImport() throws DisplayableException {
		// Parses all three fields into the model after the base import. The first bad field throws
		// a DisplayableException, and the fields after it are not parsed.
		super.onImport();
		parseQuantity();
		parsePrice();
		parseCommissions();
	}

	@Override
	public void onApply() {
		try {
			final TransactionModel transaction = editor.primaryTransaction;
			// Expected total = shares * (price * multiplier) + costs. For example, 10 shares at
			// 9.50 with multiplier 1 and costs 5 expect 100. amountsEqual decides whether the
			// stored total matches.
			final Money expectedTotal = transaction.getShares2().multiply(transaction.getSharePrice2().multiply(transaction.getCurrency2().getMultiplier())).add(transaction.getCosts2());
			if (!amountsEqual(transaction.getTotal2(), expectedTotal)) {
				final MessageException e = new MessageException(Messages.get("trans.section.divreinv.err.consistency"));
				// The error is marked reported, carries help texts and points at the quantity
				// field; super.onApply is skipped.
				e.setReported(true);
				e.setHelpTitle(Messages.get("trans.section.err.accept"));
				e.setHelpText(Messages.get("trans.section.err.change"));
				e.setControl(quantityText);
				throw e;
			}
			super.onApply();
		} catch (final Throwable t) {
			// Rethrows the MessageException, or any other throwable, unchanged even though onApply
			// declares nothing.
			throw sneakyThrow(t);
		}
	}

	/**
	 * The commission is read from the model's costs, so it reflects the last parseCommissions
	 * rather than the current text.
	 */
	protected Money getCommission() {
		return editor.primaryTransaction.getCosts2();
	}

	/**
	 * Parses the quantity text into the model's shares and returns it. Blank text means zero, and
	 * abs drops a sign, so "-5" stores 5. A bad number leaves as a DisplayableException through
	 * sneakyThrow.
	 */
	protected Money parseQuantity() {
		try {
			Money quant = Money.zero;
			try {
				final String quantityStr = quantityText.getText().trim();
				if (quantityStr.isEmpty())
					quant = Money.zero;
				else {
					quant = Money.parseFormatted(quantityStr);
					quant = quant.abs();
				}
			} catch (final ParseException ignored) {
				throw new DisplayableException(Messages.get("trans.section.err.quantity"));
			} finally {
				editor.primaryTransaction.setShares(quant);
			}
			return quant;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Quiet variant run on each keystroke: a parse error is swallowed, and on success the price is
	 * recomputed from the new shares.
	 */
	protected void tryParseQuantity() {
		try {
			// parseQuantity throws this exception without declaring it
			if (false) {
				throw (DisplayableException) null;
			}
			parseQuantity();
			recalcPrice();
		} catch (final DisplayableException ignored) {
		}
	}

	/**
	 * Variant run when leaving the field: on a parse error the text is selected and refocused for
	 * correction. In either case recalcMissingField2 then fills a blank quantity or price.
	 */
	protected void validateQuantity() {
		try {
			if (false) {
				throw (DisplayableException) null;
			}
			parseQuantity();
		} catch (final DisplayableException e) {
			quantityText.selectAll();
			quantityText.setFocus();
		}
		recalcMissingField2();
	}

	/**
	 * Parses the price text into the model's share price under the same rules as parseQuantity:
	 * blank is zero, the value is made positive, and a bad number throws a DisplayableException
	 * with the price message.
	 */
	protected Money parsePrice() {
		try {
			Money price = Money.zero;
			try {
				final String priceStr = priceText.getText().trim();
				if (priceStr.isEmpty())
					price = Money.zero;
				else {
					price = Money.parseFormatted(priceStr);
					price = price.abs();
				}
			} catch (final ParseException ignored) {
				throw new DisplayableException(Messages.get("trans.section.err.price"));
			} finally {
				editor.primaryTransaction.setSharePrice(price);
			}
			return price;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Swallows a price parse error and, unlike tryParseQuantity, recomputes nothing.
	 */
	protected void tryParsePrice() {
		try {
			if (false) {
				throw (DisplayableException) null;
			}
			parsePrice();
		} catch (final DisplayableException ignored) {
		}
	}

	/**
	 * On a bad price the field is selected and refocused; recalcMissingField2 runs afterwards
	 * either way.
	 */
	protected void validatePrice() {
		try {
			if (false) {
				throw (DisplayableException) null;
			}
			parsePrice();
		} catch (final DisplayableException e) {
			priceText.selectAll();
			priceText.setFocus();
		}
		recalcMissingField2();
	}

	/**
	 * Uses the same parse rules as the other two fields and stores the result as the model's
	 * costs, which getCommission and onApply read.
	 */
	protected Money parseCommissions() {
		try {
			// Starts at zero, so a failed parse stores zero as costs, as quantity and price do.
			Money fees = Money.zero;
			try {
				final String feeStr = commissionText.getText().trim();
				if (feeStr.isEmpty())
					fees = Money.zero;
				else {
					fees = Money.parseFormatted(feeStr);
					fees = fees.abs();
				}
			} catch (final ParseException ignored) {
				throw new DisplayableException(Messages.get("trans.section.err.commissions"));
			} finally {
				editor.primaryTransaction.setCosts(fees);
			}
			return fees;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * A good commission triggers recalcMissingField2 right away; a bad one is ignored here.
	 */
	protected void tryParseCommissions() {
		try {
			if (false) {
				throw (DisplayableException) null;
			}
			parseCommissions();
			recalcMissingField2();
		} catch (final DisplayableException e) {
		}
	}

	/**
	 * Applies the same select-and-refocus handling as the other validators to the commission
	 * field.
	 */
	protected void validateCommissions() {
		try {
			if (false) {
				throw (DisplayableException) null;
			}
			parseCommissions();
		} catch (final DisplayableException e) {
			commissionText.selectAll();
			commissionText.setFocus();
		}
		recalcMissingField2();
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates as itself. The
		// RuntimeException return type lets callers write throw sneakyThrow(t); no value is ever
		// returned.
		throw (T) thrown;
	}
}
