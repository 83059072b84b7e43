/*
 * Action named "checkforupdate" that runs an update check with an UpdateNotifier as listener,
 * passing true to checkForUpdates.
 */
package app.ui;

public class CheckForUpdateAction extends SmeAction {
   @Override
   public void run() {
      UpdateChecker search = new UpdateChecker();
      search.setListener(new UpdateNotifier());
      search.checkForUpdates(true);
   }

   @Override
   public String getActionName()  {
      return "checkforupdate";
   }

}
