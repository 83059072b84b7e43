package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Fills the reinvestment price with the symbol's closing price on the transaction's date.
 */
class LookupButtonListener extends SelectionAdapter {
    final DivReinvestForm form;

    LookupButtonListener(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        String symbol = form.symbolField.getSymbol();
        // No lookup without a symbol.
        if (symbol.isEmpty()) {
            return;
        }
        Money price = form.page.getPrice(symbol,
                Layouts.readDate(form.editor.getDateField()).toDate());
        // Zero means no price was found; the field is left as it is.
        if (price.isNonZero()) {
            form.priceText.setText(Formats.formatGeneral(price));
            form.validatePrice();
        }
    }
}
