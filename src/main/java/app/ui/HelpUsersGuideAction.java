/*
 * Opens the user's guide through HelpLinks, passing the id from LicenseManager.getUuid().
 */
package app.ui;

public class HelpUsersGuideAction extends SmeAction{
  
    @Override
    public void run()
    {
        HelpLinks.openUsersGuide(LicenseManager.getUuid());
    }

    @Override
    public String getActionName(){
      return "helpusersguide";
    }
}
