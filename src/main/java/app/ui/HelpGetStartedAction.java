/*
 * Opens a new welcome window over the application shell each time it runs; its action id is
 * helpgetstarted.
 */
package app.ui;

public class HelpGetStartedAction
    extends SmeAction
{

    
    
	@Override
	public void run()
	{
		new WelcomeWindow(AppAccessor.getShell()).open();
	}

    /**
     * @see SmeAction#getActionName()
     */
    @Override
    public String getActionName()
    {
        return "helpgetstarted";
    }
}
