/*
 * Collects a license key in a single text field and accepts it only when the trimmed text is 36
 * characters and matches License.UUID_PATTERN. The Help button opens a second dialog with
 * instructions and a purchase link built from this installation's uuid and the server host and
 * port from AppInfo. After OK succeeds, the caller reads the accepted key through getLicenseKey.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 *
 * Dialog in which the user enters the License Key that was received by email.
 *
 */
public class LicenseKeyDialog extends BaseDialog
{
   private Text licenseKeyText;
   /**
    * Null until OK succeeds with a valid key, and set back to null whenever a rejected key is
    * submitted.
    */
   private String licenseKey;

   public LicenseKeyDialog(Shell shell)
   {
      super(shell, 4, "Please enter the License Key that you received via EMail in the field below.");
   }

   public LicenseKeyDialog(Shell parentShell, int dialogType)
   {
      super(parentShell, 4, "Please enter the License Key that you received via EMail in the field below.", dialogType);
   }

   @Override
   public String getTitle()
   {
      // Appends to the base title rather than replacing it.
      return super.getTitle() + " - Enter your License Key";
   }

   @Override
   protected void configureShell(Shell shell)
   {
      super.configureShell(shell);
      // Keeps the window at least 410 pixels wide.
      shell.setMinimumSize(410, -1);
   }

   @Override
   protected void fillContent(Composite dialogArea)
   {
      // Two columns: the label, then a text field that fills the remaining width.
      final Composite container = new Composite(dialogArea, SWT.NONE);

      container.setLayout(Layouts.createNoMarginLayout(2));
      container.setLayoutData(Layouts.createFillGridData());

      Label licenseKeyLabel = new Label(container, SWT.NONE);
      licenseKeyLabel.setText("License Key:");

      licenseKeyText = new Text(container, SWT.BORDER | SWT.SINGLE);
      licenseKeyText.setLayoutData(Layouts.createFillGridData());
   }

   @Override
   protected void createButtonsForButtonBar(Composite parent)
   {
      parent.setLayoutData(Layouts.createFullFillGridData());
      ((GridLayout)parent.getLayout()).numColumns = 2;

      Composite buttonPanel1 = new Composite(parent, SWT.NONE);
      buttonPanel1.setLayout(Layouts.createPlainLayout(0));
      buttonPanel1.setLayoutData(Layouts.createLeftGridData());

      createButton(buttonPanel1, IDialogConstants.HELP_ID, IDialogConstants.HELP_LABEL, false);

      Composite buttonPanel2 = new Composite(parent, SWT.NONE);
      buttonPanel2.setLayout(Layouts.createPlainLayout(0));
      buttonPanel2.setLayoutData(Layouts.createRightGridData());

      createButton(buttonPanel2, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
      createButton(buttonPanel2, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
   }

   @Override
   protected void buttonPressed(int id)
   {
      // Help keeps the key dialog open and shows its text in a separate dialog; every other button
      // id goes to the superclass.
      if (id == IDialogConstants.HELP_ID)
      {
         List<String> helpLines = new ArrayList<String>();

         helpLines.add("Your License Key is a 36 character long code that looks something like this:");
         helpLines.add("<center>aaaaaaaa-bbbb-cccc-dddd-ffffffffffff</center>");
         helpLines.add("It was sent to you in an email entitled 'Thank you for your payment' after you completed the " +
               "purchase of TickerView.");
         helpLines.add("\nIf you have not yet purchased a license, you can do so now by clicking on the link below.");

         // The purchase link includes this installation's uuid, and its host and port come from
         // AppInfo, while the visible text shows a fixed address.
         String uuid = LicenseManager.getUuid();
         helpLines.add("<a href=\"http://" + AppInfo.getServerHost() + ":" + AppInfo.getServerPort() + "/purchase?uuid=" + uuid + "\">http://www.vendor.example/purchase</a>");
         helpLines.add("\nIf you have lost your License Key and no longer have the 'Thank you' email, please contact our customer support team:");
         helpLines.add("support@vendor.example");

         new BaseDialog(getShell(), 2, helpLines).open();
      }
      else
      {
         super.buttonPressed(id);
      }
   }

   @Override
   public void okPressed()
   {
      // Example: a pasted key with surrounding spaces is trimmed down to its 36 characters before
      // the checks; a 35-character entry fails on length before the pattern is tried.
      licenseKey = licenseKeyText.getText().trim();

      if (licenseKey.length() != 36 || !License.UUID_PATTERN.matcher(licenseKey).matches())
      {
         String caption = "The Installation ID is not valid.";
         new BaseDialog(getShell(), 1, caption).open();

         // Selecting and refocusing the field lets the user retype at once, and returning before
         // super.okPressed keeps the dialog open.
         licenseKeyText.selectAll();
         licenseKeyText.forceFocus();

         licenseKey = null;

         return;
      }

      super.okPressed();
   }

   public String getLicenseKey()
   {
      return licenseKey;
   }
}
