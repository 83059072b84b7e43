/*
 * Action named "helplicense" that runs license key validation on the application shell, passing
 * true.
 */
package app.ui;

/**
 * Shows the license panel.
 */
public class HelpLicenseAction  extends SmeAction  {

   @Override
   public void run() {
      if(LicenseManager.validateLicenseKey(AppAccessor.getShell(), true) == 1030) {
      }
   }
   
   @Override
   public String getActionName()  {
      return "helplicense";
   }
}
