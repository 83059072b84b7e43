/*
 * Opens the home page through HelpLinks, passing the id from LicenseManager.getUuid().
 */
package app.ui;

public class HelpWebsiteAction extends SmeAction{
  
    @Override
    public void run()
    {
        HelpLinks.openHome(LicenseManager.getUuid());
    }

    @Override
    public String getActionName(){
      return "helpwebsite";
    }
}
