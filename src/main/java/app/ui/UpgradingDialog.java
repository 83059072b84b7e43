/*
 * Progress dialog that shows two centered upgrade messages beside a logo icon. The icon gets its
 * own composite, and the superclass then builds its message contents in the same container.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpgradingDialog extends MessageProgressDialog {
  /**
   * Static, public and mutable list; the static block fills it once with two messages in display
   * order.
   */
  public static final List<String> MESSAGES = new ArrayList<String>();

  static {
    MESSAGES.add("<center>Please be patient.</center>");
    MESSAGES.add("<center>We are upgrading StockMarketEye ...</center>");
  }

  public UpgradingDialog(Shell parentShell) {
    // The shared message list goes to the superclass along with the value 2.
    super(parentShell, MESSAGES, 2);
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
    logoLabel.setImage(ThemeResources.getImage("logoIcon48"));
    logoLabel.setLayoutData(Layouts.createFullFillGridData());

    // The superclass builds its message contents inside the container after the icon's composite,
    // as in DownloadingDialog.
    return super.createContents(container);
  }
}
