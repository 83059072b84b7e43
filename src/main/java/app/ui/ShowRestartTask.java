/*
 * Runs on the UI thread after a successful update. It shows a restart dialog, calls
 * AppAccessor.enableContinuousSorting, and asks the runtime's restart controller to run a
 * RestartTask after the ensurer.
 */
package app.ui;

import java.util.ArrayList;

import com.brirarex.ui.main.RestartController;

class ShowRestartTask implements Runnable {
   final UpdateThread thread;

   ShowRestartTask(UpdateThread thread) {
      this.thread = thread;
   }

   public void run() {
      ArrayList<String> content = new ArrayList<String>();
      String title = "Restart required";

      content.add("QuoteLens must be restarted in order to complete the update.");
      content.add("Please click 'Restart' now.");

      BaseDialog warning = new BaseDialog(thread.owner.shell,
         2, content, 268435456);
      warning.setTitle(title);
      warning.setButtonLabel("Restart");
      // The restart is queued only after open() returns.
      warning.open();

      AppAccessor.enableContinuousSorting();

      RestartController restarter = (RestartController) RuntimeSettings.getRuntime(ServiceKey.APP_RESTARTER);

      restarter.runAfterEnsurer(new RestartTask(this, restarter));
   }
}
