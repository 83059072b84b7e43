/*
 * Shows an information dialog saying a restart is needed to finish a restore, with the button
 * relabeled "Restart". After open() returns, it restarts the application through the shared
 * restarter.
 */
package app.ui;

import java.util.ArrayList;

import org.eclipse.swt.SWT;

class RestartPrompt implements Runnable {
  final RestoreThread thread;
  
  RestartPrompt(RestoreThread restoreThread) {
    this.thread = restoreThread;
  }

  @Override
  public void run() {
    
    ArrayList<String> messages = new ArrayList<String>();
    String title = "Restart required";
    messages.add("StockMarketEye must be restarted in order to complete the restoration process.");
    messages.add("Please click 'Restart' now.");
    BaseDialog restart = new BaseDialog(thread.shell, SWT.ICON_INFORMATION, messages, 268435456);
    restart.setTitle(title);
    restart.setButtonLabel("Restart");
    restart.open();
    
    AppAccessor.getRestarter().restart();
    
  }
}
