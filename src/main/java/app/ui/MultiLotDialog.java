/*
 * Resizable dialog that shows a grouped position: a symbol search field, read-only lot figures and
 * an editable comment. createDialogArea builds a forms-styled layout with a toolkit that is
 * disposed along with the container, then fills the widgets from the position. On OK, a changed
 * symbol is applied first through the portfolio view, and if that fails the dialog stays open. A
 * changed comment is then written to the group and to each child's transaction, and each is saved.
 * The view is refreshed before the dialog closes.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MultiLotDialog extends Dialog {
	/**
	 * Created with the dialog and disposed by the container's dispose listener, so widgets made
	 * with it must not outlive the dialog area.
	 */
	private final FormToolkit toolkit = new FormToolkit(Display.getDefault());
	private SymbolSearchField symbolSelector;
	private Text commentsText;
	/**
	 * Portfolio view used both to change the symbol and to refresh after OK.
	 */
	private PortfolioView editor;
	private TransactionGroup position;

	public MultiLotDialog(Shell parentShell, PortfolioView view, TransactionGroup position) {
		super(UiHelper.resetIfDesignTime(parentShell));
		// Adds SWT.RESIZE to the inherited shell style so the user can resize the dialog from its
		// initial size.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.editor = view;
		this.position = position;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The superclass returns a composite with a GridLayout, which the casts below rely on; its
		// margins and spacing are zeroed so the form fills the area edge to edge.
		Composite container = (Composite) super.createDialogArea(parent);
		container.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Frees the toolkit's resources once the dialog area is disposed.
				toolkit.dispose();
			}
		});
		((GridLayout) container.getLayout()).verticalSpacing = 0;
		((GridLayout) container.getLayout()).marginWidth = 0;
		((GridLayout) container.getLayout()).marginHeight = 0;
		((GridLayout) container.getLayout()).horizontalSpacing = 0;
		Form form = toolkit.createForm(container);
		form.setImage(ThemeResources.getImage("detailsIcon"));
		form.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		toolkit.adapt(form);
		form.setText(Messages.get("portfolio.dlg.multilot.form.title"));
		GridLayout formLayout = new GridLayout(1, false);
		formLayout.marginWidth = 10;
		formLayout.marginHeight = 10;
		form.getBody().setLayout(formLayout);
		// --- Symbol Section
		Section cbSection = toolkit.createSection(form.getBody(), 258);
		cbSection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(cbSection);
		cbSection.setText(Messages.get("portfolio.dlg.multilot.symbol"));
		cbSection.setExpanded(true);
		Composite compositeSymbolSelector = toolkit.createComposite(cbSection, SWT.NONE);
		toolkit.adapt(compositeSymbolSelector);
		cbSection.setClient(compositeSymbolSelector);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		compositeSymbolSelector.setLayout(layout);
		// okPressed reads this field back, both as its symbol text and as its selected search
		// result.
		symbolSelector = new SymbolSearchField(compositeSymbolSelector, toolkit, true);
		symbolSelector.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// --- Lot Info Section
		Section cbLotSection = toolkit.createSection(form.getBody(), 258);
		cbLotSection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(cbLotSection);
		cbLotSection.setText(Messages.get("portfolio.dlg.multilot.lotinfo"));
		cbLotSection.setExpanded(true);
		Composite compositeLots = toolkit.createComposite(cbLotSection, SWT.NONE);
		GridLayout layoutLots = new GridLayout(1, false);
		layoutLots.marginWidth = 0;
		layoutLots.marginHeight = 0;
		compositeLots.setLayout(layoutLots);
		cbLotSection.setClient(compositeLots);
		Composite compLot = toolkit.createComposite(compositeLots, SWT.NONE);
		compLot.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		compLot.setLayout(new GridLayout(2, false));
		toolkit.adapt(compLot);
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.positiontype"), SWT.NONE);
		// The placeholder texts given to these value labels are replaced in the init-data block
		// below.
		Label lblPositionTypeValue = toolkit.createLabel(compLot, "LONG", SWT.NONE);
		lblPositionTypeValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.lots"), SWT.NONE);
		Label lblLotsValue = toolkit.createLabel(compLot, "New Label", SWT.NONE);
		lblLotsValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.date"), SWT.NONE);
		Label lblDateValue = toolkit.createLabel(compLot, "New Label", SWT.NONE);
		lblDateValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.shares"), SWT.NONE);
		Label lblSharesValue = toolkit.createLabel(compLot, "New Label", SWT.NONE);
		lblSharesValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.price"), SWT.NONE);
		Label lblPriceValue = toolkit.createLabel(compLot, "New Label", SWT.NONE);
		lblPriceValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.createLabel(compLot, Messages.get("portfolio.dlg.multilot.value"), SWT.NONE);
		Label lblValueValue = toolkit.createLabel(compLot, "New Label", SWT.NONE);
		lblValueValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// --- Comments Section
		Section cbDividendsSection = toolkit.createSection(form.getBody(), 258);
		cbDividendsSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		toolkit.adapt(cbDividendsSection);
		cbDividendsSection.setText(Messages.get("portfolio.dlg.multilot.comments"));
		cbDividendsSection.setExpanded(true);
		Label cbDividendInstructions = toolkit.createLabel(cbDividendsSection, "", SWT.WRAP);
		cbDividendInstructions.setText(Messages.get("portfolio.dlg.multilot.comments.description"));
		cbDividendInstructions.setFont(ThemeResources.getDefaultFont());
		cbDividendsSection.setDescriptionControl(cbDividendInstructions);
		Composite compDivTaxes = toolkit.createComposite(cbDividendsSection, SWT.NONE);
		toolkit.adapt(compDivTaxes);
		cbDividendsSection.setClient(compDivTaxes);
		GridLayout layoutTaxes = new GridLayout(1, false);
		layoutTaxes.marginWidth = 1;
		layoutTaxes.marginHeight = 2;
		compDivTaxes.setLayout(layoutTaxes);
		commentsText = toolkit.createText(compDivTaxes, "", SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
		commentsText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Separator between the form and the button bar, added directly to the container.
		new Label(container, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// --- init data
		symbolSelector.setSymbol(position.getSymbol3());
		lblPositionTypeValue.setText(position.getPositionType().name());
		lblLotsValue.setText(Formats.formatInteger(position.getChildCount()));
		// The date comes from the first child only, so the position must have at least one child
		// here.
		lblDateValue.setText(Formats.formatDate(position.getChildren().get(0).getDateAdded()));
		// The Object cast selects the general formatting overload for the shares and price values.
		lblSharesValue.setText(Formats.formatGeneral((Object) position.getShares()));
		lblPriceValue.setText(Formats.formatGeneral((Object) position.getBuyPrice()));
		lblValueValue.setText(Formats.formatWithCurrencyCode(position.getPosition2(), position.getCurrency()));
		if (position.getComment() != null) {
			commentsText.setText(position.getComment());
		}
		// Lays out the comment composite and its descendants again now that the texts are filled
		// in.
		compDivTaxes.layout(true, true);
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK (id 0) and Cancel (id 1) buttons
		createButton(parent, 0, IDialogConstants.OK_LABEL, true);
		// These ids equal the OK and Cancel ids, so the inherited button handling routes the
		// presses to okPressed and cancelPressed; OK is the default button.
		createButton(parent, 1, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed initial size in pixels; the shell stays resizable.
		return new Point(350, 480);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.get("portfolio.dlg.multilot.title"));
	}

	@Override
	protected void okPressed() {
		// Do symbol change first
		if (!symbolSelector.getSymbol().equals(position.getSymbol3())) {
			String symbol = symbolSelector.getSymbol();
			// Keeps the group's current name unless a search result was picked; in that case the
			// result's name goes with the new symbol.
			String name = position.getName5();
			if (symbolSelector.getSelectedSymbol() != null) {
				name = symbolSelector.getSelectedSymbol().getName();
			}
			// A false result from the view ends OK here, leaving the dialog open and any comment
			// change unsaved.
			if (!editor.changeSecuritySymbolWithDialog(position, symbol, name)) {
				// Something Failed
				return;
			}
		}
		// Handle Comment Change
		String neu = commentsText.getText().trim();
		// Compares the trimmed text, so ' note ' against a stored 'note' counts as unchanged.
		if(!neu.equals(position.getComment())) {
			position.setComment(neu);
			position.save();
			// The group and every child transaction get the same comment; children without a
			// transaction are skipped.
			for(Security s : position.getChildren()) {
				TransactionModel txn = s.getTransaction();
				if(txn!=null) {
					txn.setComment(neu);
					txn.save();
				}
			}
		}
		// The refresh runs even when nothing changed, just before super.okPressed closes the
		// dialog.
		editor.refreshAll();
		super.okPressed();
	}

}
