/*
 * A composite with a one-column grid that holds a title label in ThemeResources' default font
 * above a content area filling the remaining space. Callers add their widgets to getContentArea()
 * and replace the placeholder title with setTitle.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TitledGroup extends Composite {

  private Label titleLabel;
  private Composite contentArea;
  private GridLayout contentLayout;

  public TitledGroup(Composite parent, int style) {
    super(parent, style);

    GridLayout layout = new GridLayout(1, false);
    setLayout(layout);

    titleLabel = new Label(this, SWT.NONE);
    titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    titleLabel.setText("My Group Title");
    Font font = ThemeResources.getDefaultFont();
    titleLabel.setFont(font);

    contentArea = new Composite(this, SWT.NONE);
    contentLayout = new GridLayout(1, false);
    contentLayout.horizontalSpacing = 0;
    contentLayout.verticalSpacing = 0;
    // Content is indented 10 pixels from the left and 5 from the top with no other margin or
    // spacing, the same layout Layouts.createMarginedComposite(parent, 10, 5) builds.
    contentLayout.marginLeft = 10;
    contentLayout.marginTop = 5;
    contentLayout.marginWidth = 0;
    contentLayout.marginHeight = 0;
    contentArea.setLayout(contentLayout);
    // Grabbing excess space both ways gives the content area all of the group beyond the title
    // row.
    contentArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

  }

  @Override
  protected void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }

  public void setTitle(String string) {
    titleLabel.setText(string);
  }

  public Composite getContentArea() {
    return contentArea;
  }
}
