/*
 * Lays out a margin panel holding a two-column grid with the symbol pane, date row and price row,
 * and a comments box below the grid. The mode chosen at construction decides only the flag passed
 * to the symbol pane. WatchlistItemDialog.createDialogArea calls buildForm, and the dialogs read
 * the registered widgets back by key afterwards.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Builds the watchlist item widgets and registers each under a ServiceKey. Dialogs fetch them by
 * key, so each key's widget type must match the casts there.
 */
public class WatchlistItemForm extends WidgetRegistry {
	
	private DialogMode mode;

	public WatchlistItemForm(DialogMode mode) {
		this.mode = mode;
	}
	
    public Composite buildForm(Composite parent) {
        Composite base = new Composite(parent, SWT.NONE);
        base.setLayout(Layouts.createMarginLayout());
        base.setLayoutData(Layouts.createFullFillGridData());
        
        Composite container = new Composite(base, SWT.NONE);
        // Two columns set 10 pixels apart; the date row below spans two grid rows vertically.
        GridLayout layout = Layouts.createTightLayout(2);
        layout.horizontalSpacing = 10;
        container.setLayout(layout);
        container.setLayoutData(Layouts.createFillGridData());

        SymbolSearchPane ss = null;
        switch(mode){
        case DETAILS:
        	ss = new SymbolSearchPane(container, true);
        	break;
        case NEW:
        	ss = new SymbolSearchPane(container, false);
        	break;
        }
        ss.setLayoutData(Layouts.createFillBottomGridData());
        // Types registered by key: SYMBOL a SymbolSearchPane, CALENDAR a DateChooser, PRICE and
        // COMMENTS Text, GET_PRICE_BTN a Button, PRICE_LBL a Label.
        putWidget(ServiceKey.DLG_WLITEM_SYMBOL, ss);

        Composite dateContainer =
                Layouts.createLabelRow(container, "Date Added", true);
        GridData dateData = Layouts.createFillGridData();
        dateData.verticalSpan = 2;
        dateContainer.setLayoutData(dateData);
        DateChooser calendar = Layouts.createFillWidget(dateContainer);
        putWidget(ServiceKey.DLG_WLITEM_CALENDAR, calendar);

        Composite priceContainer =
			Layouts.createLabelRow(container, "Watch Start Price", true);
        priceContainer.setLayoutData(Layouts.createFillGridData());
		Composite symbolContainer =
			Layouts.createIndentedComposite(priceContainer);
		Composite symbolPriceContainer = new Composite(symbolContainer, SWT.NONE);
		// Three columns hold the price label, price field and Get Price button in one row.
		symbolPriceContainer.setLayout(Layouts.createTightLayout(3));
		symbolPriceContainer.setLayoutData(Layouts.createFillGridData());

        Label price  = new Label(symbolPriceContainer, SWT.NONE);
        price.setText("Price: ");
        putWidget(ServiceKey.DLG_WLITEM_PRICE_LBL, price);
        
        Text priceText = new Text(symbolPriceContainer,
        		SWT.BORDER | SWT.SINGLE);
		priceText.setLayoutData(Layouts.createFillGridData());
		// This default text is overwritten by populateFields, which shows the item's start price
		// or leaves the field blank.
		priceText.setText(Formats.formatGeneral(Float.valueOf(10.0F)));
        putWidget(ServiceKey.DLG_WLITEM_PRICE, priceText);

		//add button to pull price
        Button priceButton = new Button(symbolPriceContainer, SWT.PUSH);
        priceButton.setText("Get Price");
        priceButton.setToolTipText("Get the closing price on the specified date.");
        // No listener is attached here; WatchlistItemDialog.createDialogArea adds
        // PriceButtonListener to this button.
        putWidget(ServiceKey.DLG_WLITEM_GET_PRICE_BTN, priceButton);

		Label priceNote = new Label(symbolContainer, SWT.NONE);
		priceNote.setText("(Leave blank to use current price.)");
		priceNote.setFont(ThemeResources.getSmallFont());
		GridData priceNoteData = Layouts.createFillGridData();
		priceNoteData.horizontalSpan = 3;
		priceNote.setLayoutData(priceNoteData);

        Composite descriptionContainer =
			Layouts.createLabelRow(base, "Comments", true);
        descriptionContainer.setLayoutData(Layouts.createFullFillGridData());
        final Text descriptionText = new Text(descriptionContainer,
        		SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
        GridData descriptionData = Layouts.createFullFillGridData();
        // Height hint is ten text lines, e.g. 150 pixels for a 15-pixel line.
        descriptionData.heightHint = descriptionText.getLineHeight() * 10;
		descriptionText.setLayoutData(descriptionData);
        putWidget(ServiceKey.DLG_WLITEM_COMMENTS, descriptionText);
        return base;
    }     

}
