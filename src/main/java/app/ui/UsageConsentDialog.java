/*
 * Shows a modal consent prompt with an icon, three explanatory paragraphs and agree and decline
 * buttons, then runs its own event loop until the shell is disposed. The button listeners call
 * finish, which stores the answer in agreed and closes the shell, ending the loop. openAndWait
 * then disposes the form toolkit and returns the answer. Closing the window any other way leaves
 * agreed false.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UsageConsentDialog extends Dialog {

   protected boolean agreed = false;
   protected Shell shell;
   /**
    * Creates and adapts most widgets here and is disposed after the loop in openAndWait.
    */
   private final FormToolkit helper = new FormToolkit(Display.getDefault());

   private Button agreeButton;
   private Button declineButton;

   public UsageConsentDialog(Shell parent) {
      // The style bits give a title bar, a border and a close box, and block input to the rest of
      // the application while the dialog is open.
      super(UiHelper.resetIfDesignTime(parent), SWT.TITLE | SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);
      setText("SWT Dialog");
   }

   public boolean openAndWait() {
      createShell();
      // The width is fixed at 500 and -1 means default height, so the wrapped labels set the
      // height for that width.
      shell.setSize(shell.computeSize(500, -1));
      UiUtils.centerOnParent(shell);
      agreeButton.forceFocus();
      shell.open();
      shell.layout();
      Display display = getParent().getDisplay();
      // The standard SWT modal loop dispatches events and sleeps when there are none, until finish
      // or the close box disposes the shell.
      while (!shell.isDisposed()) {
         if (!display.readAndDispatch()) display.sleep();
      }
      helper.dispose();
      return agreed;
   }

   /**
    * The answer is stored before the shell closes, so openAndWait returns it once the loop ends.
    */
   protected void finish(boolean isYes){
      this.agreed = isYes;
      shell.close();
   }

   private void createShell() {
      shell = new Shell(getParent(), getStyle());
      shell.setText(getText());
      shell.setLayout(new FillLayout(SWT.HORIZONTAL));

      Composite container = helper.createComposite(shell, SWT.NONE);
      helper.adapt(container);
      // In the two-column grid the left column holds the icon and filler labels and the right
      // column holds the text and buttons, so each row needs one left filler.
      container.setLayout(new GridLayout(2, false));

      // Icon label
      Label icon = helper.createLabel(container, "Icon", SWT.NONE);
      final Image image = ImageLoader2.load(UsageConsentDialog.class, "/images/ie-question-48x48.png");
      icon.setImage(image);

      // Why we need consent
      String why= "You can help TickerScope improve its products and support by sending us anonymous usage information.";
      Label explanation = helper.createLabel(container, why, SWT.WRAP);
      explanation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      explanation.setFont(ThemeResources.getDefaultFont());

	  // Some space between segments
      new Label(container, SWT.NONE);

      // How we keep & use the information
      String zero= "By clicking \"Yes, I Agree\" you agree that TickerScope will periodically send this information as part of its support services and to improve TickerScope. This information is collected anonymously. No personal data or contact information is collected.";
      Label explanationZero = helper.createLabel(container, zero, SWT.WRAP);
      explanationZero.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

	  // Some space between segments
      new Label(container, SWT.NONE);

      // Where to go to change selection later on
      String changeable= "You may change your preference at any time in the:\nPreferences -> Advanced -> Anonymous Usage.";
      Label explanationLater = helper.createLabel(container, changeable, SWT.WRAP);
      explanationLater.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

	  // Some space between segments
      new Label(container, SWT.NONE);
      // This empty right-column label pairs with the left filler to leave a blank row before the
      // buttons.
      helper.createLabel(container, "", SWT.NONE);

      // Buttons
      new Label(container, SWT.NONE);
      Composite buttonContainer = helper.createComposite(container, SWT.NONE);
      GridLayout layout = new GridLayout(2, false);
      layout.horizontalSpacing = 15;
      buttonContainer.setLayout(layout);
      // Centering with horizontal grab puts the two buttons, 15 pixels apart, in the middle of the
      // right column.
      buttonContainer.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      helper.adapt(buttonContainer);
      agreeButton = helper.createButton(buttonContainer, "Yes, I Agree", SWT.NONE);
      agreeButton.setFont(ThemeResources.getDefaultFont());
      agreeButton.addSelectionListener(new ConsentYesListener(this));
      declineButton = helper.createButton(buttonContainer, "No, Thank You", SWT.NONE);
      declineButton.addSelectionListener(new ConsentNoListener(this));
   }

}
