/*
 * Menu action named "about" that opens the about dialog on the application shell.
 */
package app.ui;

public class AboutAction  extends SmeAction  {

   @Override
   public void run() {
      new AboutDialog(AppAccessor.getShell()).open();
   }

   @Override
   public String getActionName()  {
      return "about";
   }
}
