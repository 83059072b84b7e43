/*
 * Accessible name, shortcut and help for the combo's drop-down toggle. The name is SWT's localized
 * close text while the list is dropped and its open text otherwise; the shortcut is always
 * "Alt+Down Arrow".
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;

class ToggleAccessibility extends AccessibleAdapter
{
    DropDownCombo owner;

    @Override
    public void getName(final AccessibleEvent e)
    {
        String name = null;
        name = owner.isDropped() ? SWT.getMessage("SWT_Close") : SWT.getMessage("SWT_Open"); //$NON-NLS-1$ //$NON-NLS-2$
        e.result = name;
    }

    @Override
    public void getKeyboardShortcut(final AccessibleEvent e)
    {
        e.result = "Alt+Down Arrow"; //$NON-NLS-1$
    }

    @Override
    public void getHelp(final AccessibleEvent e)
    {
        e.result = owner.getToolTipText();
    }
}
