/*
 * Worker thread for one update run. It opens the progress dialog, runs the update, and always
 * closes the dialog, doing each UI step through syncExec. On success it clears the saved
 * needs-update version and shows the restart dialog, while an HttpException shows the failure
 * dialog instead. Other exceptions escape run after the dialog has closed.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

class UpdateThread extends Thread {
      final UpdateManager2 owner;
      UpdateThread(UpdateManager2 owner){
         super();
         this.owner = owner;
      }

      @Override
      public void run() {
         int failed = 0;
         HttpException failException = null;

         Display.getDefault().syncExec(new OpenProgressTask(this));

         try {
            owner.settings.runUpdate();
         } catch(HttpException ex) {
            UpdateManager2.logger.error("Updating failed.", ex);
            failed = 1;
            failException = ex;
         } finally {
            Display.getDefault().syncExec(new CloseProgressTask2(this));
         }

         if(failed == 0) {
            // reset the update version
            UiUtils.clearSavedValue(FeedSetting.PREF_LAST_NEEDS_UPDATE_VERSION);

            Display.getDefault().syncExec(new ShowRestartTask(this));

         } else {
            owner.showError(owner.shell, failException);
         }

      }

   }
