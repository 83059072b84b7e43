/*
 * Supplies a DropDownCombo's accessible name, keyboard shortcut and help from its associated label
 * and its tooltip.
 */
package app.ui;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.widgets.Label;

class DropDownAccessibility extends AccessibleAdapter
{
    DropDownCombo owner;

    @Override
    public void getName(final AccessibleEvent e)
    {
        String name = null;
        // A name is given only when a label is associated; its value is the label's text
        // with the mnemonic stripped.
        final Label label = owner.getAssociatedLabel();
        if (label != null)
        {
            name = owner.stripMnemonic(label.getText());
        }
        e.result = name;
    }

    @Override
    public void getKeyboardShortcut(final AccessibleEvent e)
    {
        String shortcut = null;
        final Label label = owner.getAssociatedLabel();
        if (label != null)
        {
            final String text = label.getText();
            if (text != null)
            {
                // With no label, no label text or a mnemonic of '\0', the shortcut stays null.
                final char mnemonic = owner.getMnemonic(text);
                if (mnemonic != '\0')
                {
                    // For a mnemonic 'S' this yields "Alt+S".
                    shortcut = "Alt+" + mnemonic; //$NON-NLS-1$
                }
            }
        }
        e.result = shortcut;
    }

    @Override
    public void getHelp(final AccessibleEvent e)
    {
        // Help is the combo's tooltip, which is null when none is set.
        e.result = owner.getToolTipText();
    }
}
