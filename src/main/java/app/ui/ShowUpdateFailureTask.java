/*
 * Shows the update failure dialog, with lines telling the user to install the new version
 * manually, a download link, the support contact, and the exception's stack trace as the details
 * text.
 */
package app.ui;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

class ShowUpdateFailureTask implements Runnable {
         final Shell shell; 
         final Exception ex;
         final UpdateManager2 owner;
         ShowUpdateFailureTask(UpdateManager2 owner, Shell shell, Exception ex){
            this.owner = owner;
            this.shell = shell;
            this.ex = ex;
         }
         public void run() {
            ArrayList<String> content = new ArrayList<String>();

            content.add("We were unable to update QuoteLens.");
            content.add("Please quit QuoteLens, then download and install the updated version from our website:");
            content.add("<a href=\"http://www.quotelens.example/download\">Download Updated Version</a>");
            content.add("If you have any questions, please contact our support team:");
            content.add("<b>support@quotelens.example</b>");

            // Runs through syncExec from UpdateManager2.showError, so the updating thread waits
            // until this run returns.
            DetailsDialog dlg = new DetailsDialog(shell,
                  1, content, ExceptionUtils.getStackTrace(ex),
                  268435456);
            dlg.open();

         }
      }
