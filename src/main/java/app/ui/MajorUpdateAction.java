package app.ui;

/**
 * Running hands the stored version string straight to the browser helper.
 */
public class MajorUpdateAction extends SmeAction {
    private String version;
    
    @Override
    public void run() {
        HelpLinks.openInBrowser(version);
    }

    @Override
    public String getActionName() {
        return "majorupdate";
    }
}
