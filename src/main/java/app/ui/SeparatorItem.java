/*
 * Contributes a JFace control item whose control is a single-line vertical SeparatorCanvas in the
 * theme color "mac-dark-sep"; the margin makes its default width 1 + 10 = 11 pixels.
 */
package app.ui;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SeparatorItem extends ControlContribution {

  SeparatorCanvas separator;
  
  public SeparatorItem() {
    super("Separator");
  }

  @Override
  protected Control createControl(Composite parent) {
    separator = new SeparatorCanvas(parent, SWT.SHADOW_NONE | SWT.VERTICAL);
    separator.setForeground(ThemeResources.getColor("mac-dark-sep"));
    separator.setMargin(10);
    return separator;
  }

}
