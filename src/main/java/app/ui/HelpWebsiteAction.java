package app.ui;

public class HelpWebsiteAction extends SmeAction{
  
    @Override
    public void perform()
    {
        // The home page link is opened with the current license name.
        HelpLinks.openHome(LicenseManager.getLicenseName());
    }

    @Override
    public String getActionName(){
      return "helpwebsite";
    }
}
