/*
 * Reports the caret offset and selected range of a DropDownCombo's text field to accessibility
 * clients.
 */
package app.ui;

import org.eclipse.swt.accessibility.AccessibleTextAdapter;
import org.eclipse.swt.accessibility.AccessibleTextEvent;
import org.eclipse.swt.graphics.Point;

class TextAccessibleText extends AccessibleTextAdapter
{
    DropDownCombo owner;

    @Override
    public void getCaretOffset(final AccessibleTextEvent e)
    {
        e.offset = owner.text.getCaretPosition();
    }

    @Override
    public void getSelectionRange(final AccessibleTextEvent e)
    {
        final Point sel = owner.text.getSelection();
        e.offset = sel.x;
        // The selection point holds start and end, so e.g. (2, 5) gives offset 2 and length 3.
        e.length = sel.y - sel.x;
    }
}
