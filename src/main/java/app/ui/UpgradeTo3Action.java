package app.ui;

public class UpgradeTo3Action extends SmeAction {

  @Override
  public void run() {
    // The license uuid is passed along to the upgrade page.
    HelpLinks.openUpgrade(LicenseManager.getUuid());
  }

  @Override
  public String getActionName() {
    return "helpupgrade";
  }
}
