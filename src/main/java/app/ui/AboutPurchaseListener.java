package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the purchase page for this installation.
 */
class AboutPurchaseListener extends SelectionAdapter {

  /** The dialog. */
  final AboutDialog dialog;

  /**
   * Instantiates a new purchase listener.
   *
   * @param dialog the dialog
   */
  AboutPurchaseListener(AboutDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // The license uuid is passed along to the purchase page.
    HelpLinks.openPurchase(LicenseManager.getUuid());
  }

}
