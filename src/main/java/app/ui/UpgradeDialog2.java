/*
 * Modal window that thanks the user for upgrading. It shows a logo, a title and a continue button,
 * and the button closes the window. The contents are built directly on the shell with a form
 * toolkit. The window has a fixed initial size and a localized title.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpgradeDialog2 extends MainWindow {
  /**
   * The toolkit creates and adapts the composite, logo, title and button so they share its look.
   */
  private final FormToolkit widgetFactory = new FormToolkit(Display.getDefault());
  protected int selectedIndex = 0;

  public UpgradeDialog2(Shell parentShell) {
    // Blocking on open makes open() return only once the window has been closed, for example
    // through the continue button.
    super(UiHelper.resetIfDesignTime(parentShell));
    setBlockOnOpen(true);
  }

  @Override
  protected Control createContents(Composite parent) {
    // The layout is set on the shell itself rather than on the parent argument. Zero margins and
    // spacing let the main composite fill the shell edge to edge.
    getShell().setLayout( new GridLayout(1, false) );
    Composite composite = getShell();
    GridLayout gridLayout = (GridLayout) composite.getLayout();

    gridLayout.verticalSpacing = 0;
    gridLayout.horizontalSpacing = 0;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;

    Composite mainComposite = widgetFactory.createComposite(composite, SWT.NONE);
    // There are two columns. The logo spans two rows in the first column, so the title and the
    // continue button stack in the second column.
    GridLayout gl_mainComposite = new GridLayout(2, false);
    gl_mainComposite.verticalSpacing = 20;
    gl_mainComposite.marginWidth = 11;
    gl_mainComposite.marginHeight = 13;
    gl_mainComposite.horizontalSpacing = 15;
    mainComposite.setLayout(gl_mainComposite);
    mainComposite.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 ));
    widgetFactory.adapt(mainComposite);

    Label logoLabel = new Label(mainComposite, SWT.NONE);
    logoLabel.setLayoutData( new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2 ));

    logoLabel.setImage( ImageLoader2.load( UpgradeDialog2.class , "/images/sme2.9-64.png" ));
    widgetFactory.adapt(logoLabel, true, true);

    Label titleLabel = new Label(mainComposite, SWT.NONE);
    titleLabel.setLayoutData( new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1 ));
    widgetFactory.adapt(titleLabel, true, true);
    titleLabel.setText("Thank you for upgrading!");

    Button continueButton = widgetFactory.createButton(mainComposite, "Continue to StockMarketEye", SWT.NONE);
    // Selecting the button closes this window, which ends the blocking open.
    continueButton.addSelectionListener( new ContinueSelectionListener(this));
    continueButton.setLayoutData( new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1 ));

    return composite;
  }

  @Override
  protected Point getInitialSize() {
    // Fixed initial size of 299 by 115 pixels.
    return new Point(299, 115);
  }

  @Override
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    // The title comes from the localized messages, and the shell gets the theme's logo images.
    shell.setText(Messages.get("license.upgrade.title"));
    shell.setImages( ThemeResources.getLogoImages());
  }
}
