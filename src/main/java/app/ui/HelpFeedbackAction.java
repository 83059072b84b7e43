/*
 * Opens feedback through HelpLinks.openFeedback; its action id is helpfeedback.
 */
package app.ui;

public class HelpFeedbackAction extends SmeAction {
  
  @Override
  public void run() {
    HelpLinks.openFeedback();
  }

  @Override
  public String getActionName(){
    return "helpfeedback";
  }
}
