/*
 * Runs the in-app update. open shows the update-available panel. A selection in that panel closes
 * it, opens a download progress dialog sized to the total download, and starts an UpdateThread
 * that runs the update off the UI thread. Progress callbacks from the UpdateManager are pushed to
 * the dialog with syncExec. After a successful update, launchUpdater starts the external updater
 * process.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateManager2  implements SelectionListener, UpdateListener {
   static final Logger logger = LoggerFactory.getLogger(UpdateManager2.class);
   UpdateManager settings;

   private UpdateAvailablePanel progressDialog;
   DownloadingDialog progressBar;
   Shell shell;

   /**
    * Running total of progress increments, changed only by UpdateProgressTask on the UI thread.
    */
   int progress = 0;

   public UpdateManager2(Properties props) {
      settings = new UpdateManager(props);
      settings.addListener(this);
   }

   public void open(Shell shell_) {
      shell = shell_;
      progressDialog = new UpdateAvailablePanel(shell, settings.getProperties());
      progressDialog.setSelectionListener(this);
      progressDialog.open();
   }

   @Override
   public void widgetDefaultSelected(SelectionEvent event) {
   }

   @Override
   public void widgetSelected(SelectionEvent event) {
      progressDialog.close();

      progressBar = new DownloadingDialog(shell);
      progressBar.setMaximum(settings.getTotalSize());

      UpdateThread updateThread = new UpdateThread(this);
      updateThread.start();

   }

   /**
    * Builds a java command for the updater jar and passes, as system properties, a fixed 3000 ms
    * delay, the restart command joined with ";", the source update directory, the target
    * application directory and the log directory.
    */
   protected void launchUpdater(AbstractRestartController restarter) {
      File logDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_LOG_DIR);

      List<String> args = new ArrayList<String>();
      args.add(restarter.getJavaCommand());
      args.add("-Dsme.update.delay.millis=3000");
      args.add("-Dsme.update.restart.cmd=" + ExceptionUtils.join(restarter.getRestartCommand(null, null), ";"));
      args.add("-Dsme.update.move.from=" + settings.getUpdateDir());
      args.add("-Dsme.update.move.to=" + settings.getAppDir());
      args.add("-Dsme.update.log.dir=" + logDir.getAbsolutePath());
      args.add("-jar");
      File f = restarter.getCodeLocation(this);
      File updaterFile = null;
      // Uses the first file in the code location's parent directory whose name ends with the
      // updater jar name.
      for(File jar : f.getParentFile().listFiles()) {
         if(jar.getName().endsWith("sme-updater.jar")) {
            updaterFile = jar;
            break;
         }
      }
      args.add(updaterFile.getAbsolutePath());
      String[] cmd = args.toArray(new String[0]);
      logger.info("Starting Updater: {}", ExceptionUtils.join(cmd, " "));
      try {
         // Launch failures are only logged, and the caller continues either way.
         Runtime.getRuntime().exec(cmd);
         logger.info("Update process started.");
      }catch(Exception ex) {
         logger.error("Problem starting updater.", ex);
      }
   }

   protected void showError(Shell shell, final Exception ex) {
      Display.getDefault().syncExec(new ShowUpdateFailureTask(this, shell, ex));
   }

   @Override
   public void onStart() {
      logger.debug("beginUpdate");
   }

   @Override
   public void onFinish() {
      logger.debug("endUpdate");
   }

   @Override
   public void onProgress(int value, String status) {
      logger.debug("partialUpdate( {}, {} )", value, status);
      // syncExec blocks this callback until the UI thread has applied the increment.
      Display.getDefault().syncExec(new UpdateProgressTask(this, value));
   }

}
