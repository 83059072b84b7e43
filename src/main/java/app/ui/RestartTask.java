/*
 * Starts the external updater through the update owner, pauses two seconds, and then ends the JVM
 * with status 0. It is handed to the restart controller's runAfterEnsurer.
 */
package app.ui;

import com.brirarex.ui.main.RestartController;

class RestartTask implements Runnable {
         final RestartController restarter;
         final ShowRestartTask restartTask;
         RestartTask(ShowRestartTask restartTask, RestartController restarter) {
            this.restartTask = restartTask;
            this.restarter = restarter;
         }

         public void run() {
            restartTask.thread.owner.launchUpdater(restarter);
            ThreadSleep.sleep(2000);
            System.exit(0);
         }
      }
