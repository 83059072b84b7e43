/*
 * Reports the combo's text field with a text role while it is editable and as a label when it is
 * read-only.
 */
package app.ui;

import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;

class TextRoleAccessible extends AccessibleControlAdapter
{
    DropDownCombo owner;

    @Override
    public void getRole(final AccessibleControlEvent e)
    {
        e.detail = owner.text.getEditable() ? ACC.ROLE_TEXT : ACC.ROLE_LABEL;
    }
}
