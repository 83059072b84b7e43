package app.ui;

/**
 * Running opens the update page that the last major update notice saved.
 */
public class MajorUpdateAction extends SmeAction {
    private String version;
    
    @Override
    public void run() {
        version = PrefUtil.<String>getPrefOrDefault(ServiceKey.PREF_MAJOR_UPDATE_URL, false).getValue();
        HelpLinks.openInBrowser(version);
    }

    @Override
    public String getActionName() {
        return "majorupdate";
    }
}
