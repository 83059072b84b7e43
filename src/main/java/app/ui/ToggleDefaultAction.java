/*
 * Reports the toggle's default accessible action as SWT's localized close text while the list is
 * dropped, and as open text otherwise.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;

class ToggleDefaultAction extends AccessibleControlAdapter
{
    DropDownCombo owner;

    @Override
    public void getDefaultAction(final AccessibleControlEvent e)
    {
        e.result = owner.isDropped() ? SWT.getMessage("SWT_Close") : SWT.getMessage("SWT_Open"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
