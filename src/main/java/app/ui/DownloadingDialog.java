/*
 * Progress dialog that shows a centered, localized downloading message next to a download icon.
 * The icon sits in its own composite, and the superclass then builds the message contents.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DownloadingDialog extends MessageProgressDialog {

  public DownloadingDialog(Shell parentShell) {
    // The message is the localized text wrapped in center tags, and the style value goes straight
    // to the superclass.
    super(parentShell,
        "<center>" + Messages.get("app.update.downloading") + "</center>",
        268500992);
  }

  @Override
  protected Control createContents(Composite parent) {
    Composite container = new Composite(parent, 0);
    container.setLayout(Layouts.createMarginLayout(2));
    container.setLayoutData(Layouts.createFullFillGridData());

    Composite inner = new Composite(container, 0);
    inner.setLayout(Layouts.createMarginLayout());
    inner.setLayoutData(Layouts.createEndFillBothGridData());

    Label logoLabel = new Label(inner, 0);
    logoLabel.setImage(ThemeResources.getImage("downloadIcon48"));
    logoLabel.setLayoutData(Layouts.createFullFillGridData());

    // The superclass builds its contents inside the same container after the icon's composite, so
    // both share the container's layout.
    return super.createContents(container);
  }
}
