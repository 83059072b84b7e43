/*
 * Confirmation dialog for deleting one or more transactions: a question icon, a description of the
 * rows, an undo checkbox that starts ticked, then OK and Cancel. The checkbox state lives in
 * undoRequested, kept current by UndoCheckListener and exposed through isUndoChecked. Pressing OK
 * with undo unticked first raises a warning. Choosing that warning's first button re-ticks undo
 * and leaves this dialog open; any other answer closes it with OK.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class TransactionDeleteDialog extends Dialog {
	
	/**
	 * Rows to delete, given by the caller. The array's length picks singular or plural texts and
	 * the list or summary layout.
	 */
	protected TransactionModel[] transactions;
	/**
	 * Starts true, so undo is offered by default. It is written by UndoCheckListener on each click
	 * and by okPressed when undo is turned back on.
	 */
	protected boolean undoRequested = true;
	protected Button undoCheckbox;
	protected TransactionsPanel panel;

	
    ////////////////////////////////////////////////////////////////////
	public TransactionDeleteDialog(Shell parentShell, TransactionsPanel panel, TransactionModel[] transactions) {
		super(UiHelper.resetIfDesignTime(parentShell));
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.SHEET);
		this.panel = panel;
		this.transactions = transactions;
	}
    ////////////////////////////////////////////////////////////////////
	public boolean isUndoChecked() {
		// Returns the last checkbox state, or true after okPressed re-enabled undo.
		return undoRequested;
	}

    ////////////////////////////////////////////////////////////////////
    private void addInfoLabel(Composite container, String text) {
        // Wrapping label indented 10 pixels that takes the row's spare width; every info line uses
        // it.
        Label result = new Label(container, SWT.WRAP);
        result.setText(text);
        result.setFont(ThemeResources.getDefaultFont());
        GridData labelData = new GridData(SWT.LEFT, GridData.CENTER, true, false, 1, 1);
        labelData.horizontalIndent = 10;
        result.setLayoutData(labelData);
	}
   ////////////////////////////////////////////////////////////////////
   protected boolean addTransactionInfo(Composite container) {
		// Lists up to ten rows with one label each: symbol, type key, date and signed amount in
		// that row's own currency. Beyond ten it shows one line with the count and the summed
		// totals, labelled with the portfolio currency; for example, 12 rows give a single line
		// reading 12 with their total. In both cases it returns whether any row affects cash.
		boolean cashAffected = false;
	   if (transactions.length <= 10)
		   for(TransactionModel transaction : transactions) {
            	addInfoLabel(container, Messages.getFormatted("portfolio.dlg.trans.delete.transinfo.list", 
            			transaction.getSymbol3(),
            			Messages.getTransactionTypeKey(transaction.getType()),
            			ColorUtils.formatDate(transaction.getDate()),
            			ColorUtils.formatWithCurrencyCode(transaction.getAmountInOut(), transaction.getCurrency2())));				
            	// OR-accumulation: one cash-affecting row makes the result true.
            	cashAffected |= transaction.getCashAffected();
		   }
	   else {
	   	// The sum starts at Money.zero and adds each row's total. The result is labelled with the
	   	// portfolio's currency, not each row's.
	   	Money total = Money.zero;
		   for(TransactionModel transaction : transactions) {
			   total = total.add(transaction.getTotal2());
			   cashAffected |= transaction.getCashAffected();
		   }
       	addInfoLabel(container, Messages.getFormatted("portfolio.dlg.trans.delete.transinfo.lots", 
       			Integer.toString(transactions.length), 
	        	ColorUtils.formatWithCurrencyCode(total, panel.getPortfolio().getPortfolio().getCurrency())));
		}
	    return cashAffected;
   }
    ////////////////////////////////////////////////////////////////////
	protected Control createDialogArea(Composite parent) {

        // The base area uses a GridLayout. Widening it to two columns puts the icon beside
        // mainContainer.
        Composite container = (Composite) super.createDialogArea(parent);
        ((GridLayout) container.getLayout()).numColumns = 2;

        //image for icon
        Label icon = new Label (container, SWT.NULL);
        icon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP,
				false, false, 1, 1));
        // System images belong to the display, so this icon must not be disposed here.
        icon.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_QUESTION));

  	  //contains all except image(icon)
  	  Composite mainContainer = new Composite(container, SWT.NULL);
	  // Grabs extra space in both directions so the text column grows when the shell is resized.
	  GridData contentData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
	  mainContainer.setLayoutData(contentData);

	  GridLayout contentLayout = new GridLayout(1, false);
	  mainContainer.setLayout(contentLayout);

        Label title = new Label(mainContainer, SWT.WRAP);
        title.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, true, false, 1, 1));
        
        // Exactly one row gets the singular heading; zero or several get the plural one.
        if (transactions.length == 1)
            title.setText(Messages.get("portfolio.dlg.trans.delete.transinfo.one"));
        else
            title.setText(Messages.get("portfolio.dlg.trans.delete.transinfo.few"));

        addTransactionInfo(mainContainer);

        new Label (mainContainer, SWT.NULL); //empty line (between info and undo checkbox)
        
		//undo checkbox
		Composite mainUndoContainer = new Composite(mainContainer, SWT.NULL);
		// Zero margin and spacing keep the undo label and checkbox aligned with the text above.
		GridLayout undoLayout = new GridLayout(1, false);
		undoLayout.marginWidth = 0;
		undoLayout.horizontalSpacing = 0;
		mainUndoContainer.setLayout(undoLayout);
		mainUndoContainer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label undoLabel = new Label(mainUndoContainer, SWT.NULL);
		undoCheckbox = new Button(mainUndoContainer, SWT.CHECK | SWT.WRAP);
		// The checkbox mirrors undoRequested, which is true when the dialog first opens.
		undoCheckbox.setSelection(undoRequested);
		GridData checkboxData = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
        checkboxData.horizontalIndent = 10;
        undoCheckbox.setLayoutData(checkboxData);
        // Keeps undoRequested in step with every click, so okPressed reads the current choice.
        undoCheckbox.addSelectionListener(new UndoCheckListener(this));
        
        if (transactions.length == 1) {
            undoLabel.setText(Messages.get("portfolio.dlg.item.delete.undo.one"));
            undoCheckbox.setText(Messages.get("portfolio.dlg.item.delete.undotext.one"));
        }
        else {
            undoLabel.setText(Messages.get("portfolio.dlg.item.delete.undo.many"));
            undoCheckbox.setText(Messages.get("portfolio.dlg.item.delete.undotext.many"));
        }
        
        new Label (mainContainer, SWT.NULL); //empty line (between undo checkbox and question)
		
        //Are you sure?
        Label areYouSureLabel = new Label (mainContainer, SWT.NULL);
        // Unlike the heading test, this one is length > 1, so zero rows get the singular question.
        if (transactions.length > 1)
            areYouSureLabel.setText(Messages.get("portfolio.dlg.trans.delete.areyoursure.multiple"));
        else
            areYouSureLabel.setText(Messages.get("portfolio.dlg.trans.delete.areyoursure.single"));
        areYouSureLabel.setFont(ThemeResources.getDefaultFont());
 
        // info about undo
        Label undoComment = new Label (mainContainer, SWT.NULL);
        undoComment.setText(Messages.get("portfolio.dlg.item.delete.undoinfo"));
    	
        // Lays out the children before the dialog computes its initial size.
        container.layout();

		return container;
	}


    ////////////////////////////////////////////////////////////////////
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button, so Enter triggers okPressed and its undo check.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

    ////////////////////////////////////////////////////////////////////
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The shell gets the delete title and the application's logo images.
		newShell.setText(Messages.get("portfolio.dlg.trans.delete.title"));
		newShell.setImages(ThemeResources.getLogoImages());
	}
	
 	  ////////////////////////////////////////////////////////////////////
	  protected void okPressed() {
		  // With undo ticked, OK closes at once; only an unticked checkbox brings up the warning.
		  if (!undoRequested) {
			    List<String> messages = Messages.getAll("portfolio.dlg.trans.delete.confirm.1",
			    		"portfolio.dlg.trans.delete.confirm.2",
    					"portfolio.dlg.trans.delete.confirm.3",
			    		"portfolio.dlg.trans.delete.confirm.4");
			    // Warning with four message lines, a custom confirm label and cancel text. Its
			    // width is capped 30 pixels below this shell's width.
			    InputDialog dialog = new InputDialog(getShell(), SWT.ICON_WARNING, messages, SWT.SHEET);
			    dialog.setButtonLabel(Messages.get("portfolio.dlg.trans.delete.confirm.ok"));
			    dialog.setMessage(Messages.get("portfolio.dlg.trans.delete.confirm.cancel"));
				dialog.setMaxWidth(getShell().getSize().x - 30);

				// the first button turns undo back on and keeps this dialog open
				if (dialog.open() == 0) {
					undoRequested = true;
					// The checkbox is re-ticked too, so what is shown matches the flag.
					undoCheckbox.setSelection(true);
					return;
				}
		  }
		  // Reached when undo stayed on or the warning's first button wasn't chosen. It closes the
		  // dialog with the OK return code.
		  super.okPressed();
	  }

}
