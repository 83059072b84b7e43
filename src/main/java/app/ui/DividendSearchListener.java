/*
 * Handles the dividend search button of a DividendCashSection. It looks up dividends for the
 * entered symbol from a start date up to now, shows them newest first in a selection dialog, and
 * copies the chosen one back into the form. When the form has no page, a fixed list of four sample
 * dividends replaces the lookup. An empty result shows an information sheet and changes nothing.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DividendSearchListener extends SelectionAdapter {
  final DividendCashSection form;

  DividendSearchListener(final DividendCashSection form) {
    this.form = form;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    final String symbol = form.symbolField.getSymbol();
    if (symbol.isEmpty()) {
      return;
    }

    // The editor's as-of date takes precedence; the transaction date is the fallback start of the
    // search range.
    Date from = form.editor.asOfDate;
    if (from == null)
      from = form.editor.primaryTransaction.getDate();

    List<QuoteInfo> prices = new ArrayList<QuoteInfo>();
    if (form.page != null) {
      if (symbol != null && !symbol.trim().equals("")) {
        prices = form.findDividends(symbol, from, new Date());
      }
    } else {
      final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
      // A parse failure here leaves whatever entries were already added, possibly none.
      try {
        prices.add(new HistoricalDividendImpl("JNJ", f.parse("2009-08-21"), DataProvider.YAHOO, Money.parse("0.49")));
        prices.add(new HistoricalDividendImpl("JNJ", f.parse("2009-05-21"), DataProvider.YAHOO, Money.parse("0.49")));
        prices.add(new HistoricalDividendImpl("JNJ", f.parse("2009-02-20"), DataProvider.YAHOO, Money.parse("0.46")));
        prices.add(new HistoricalDividendImpl("JNJ", f.parse("2008-11-21"), DataProvider.YAHOO, Money.parse("0.46")));
      } catch (ParseException e1) {
        // Ignore
      }
    }

    // Reached both when the lookup found nothing and when the sample list could not be built.
    if (prices.isEmpty()) {
      MessageDialog.open(MessageDialog.INFORMATION, AppAccessor.getShell(), "No Dividends Found", "Sorry, we could not find any dividends for " + symbol + ".\n\nYou must enter the details of "
              + "the dividend payment manually.", SWT.SHEET);
      return;
    }

    Collections.sort(prices, new DividendDateComparator(this));
    final DividendSelectionDialog dialog = new DividendSelectionDialog(form.editor.getShell(), prices);
    dialog.open();
    if (dialog.getSelectedDividend() != null) {
      final QuoteInfo selectedPrice = dialog.getSelectedDividend();

      // A timestamp, when present, is preferred over the plain date.
      if (selectedPrice.getTimestamp() == null)
        form.editor.primaryTransaction.setDate(selectedPrice.getDate());
      else
        form.editor.primaryTransaction.setDate(selectedPrice.getTimestamp());

      // The model is updated first, and the date field and per-share text then mirror it. The
      // total is recomputed before the missing field is recalculated.
      Layouts.setDate(form.editor.primaryTransaction.getDate(), form.editor.getDateField());
      form.editor.primaryTransaction.setDivPerShare(selectedPrice.getPrice());
      form.perShareText.setText(Formats.formatGeneral((Object) form.editor.primaryTransaction.getDivPerShare()));
	    form.computeTotal();
      form.recalcMissingField();
    }
  }
}
