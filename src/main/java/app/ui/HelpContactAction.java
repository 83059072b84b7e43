/*
 * Action named "helpcontact" that opens the support email through HelpLinks.
 */
package app.ui;

public class HelpContactAction  extends SmeAction  {

   @Override
   public void run() {
      HelpLinks.openSupportEmail();
   }
   
   @Override
   public String getActionName()  {
      return "helpcontact";
   }
}
