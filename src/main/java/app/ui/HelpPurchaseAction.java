/*
 * Opens the purchase page through HelpLinks, passing the id from LicenseManager.getUuid().
 */
package app.ui;

public class HelpPurchaseAction extends SmeAction{

  @Override
  public void run() {
    HelpLinks.openPurchase(LicenseManager.getUuid());
  }

  @Override
  public String getActionName(){
    return "helppurchase";
  }
}
