/*
 * Action named "exit" that closes the main window's shell and then the window, and does nothing
 * when no window exists.
 */
package app.ui;

public class ExitAction extends SmeAction  {

   @Override
   public String getActionName()  {
      return "exit";
   }

   @Override
   public void run() {
      MainWindow appWindow = AppAccessor.getAppWindow();
      if (appWindow != null) {
         appWindow.getShell().close();
         appWindow.close();
      }
   }
}
