package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the product home page.
 */
class WebsiteLinkListener extends SelectionAdapter {

  /** The dialog. */
  final AboutDialog dialog;

  /**
   * Instantiates a new open website listener.
   *
   * @param dialog the dialog
   */
  WebsiteLinkListener(AboutDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // Opens the home page using the key supplied by LicenseManager on each click.
    HelpLinks.openHome(LicenseManager.getUuid());
  }

}
