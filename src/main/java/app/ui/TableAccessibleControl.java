/*
 * Accessibility adapter for a DropDownCombo as a whole. It reports the combo as a client area with
 * no children and normal state, located at its bounds in display coordinates, with its text
 * field's contents as the value.
 */
package app.ui;

import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

class TableAccessibleControl extends AccessibleControlAdapter
{
    DropDownCombo owner;

    @Override
    public void getChildAtPoint(final AccessibleControlEvent e)
    {
        final Point location = owner.toControl(e.x, e.y);
        // When the point is outside, childID is left as the event supplied it.
        if (owner.getBounds().contains(location))
        {
            e.childID = ACC.CHILDID_SELF;
        }
    }

    @Override
    public void getLocation(final AccessibleControlEvent e)
    {
        final Rectangle location = owner.getBounds();
        // getBounds is relative to the parent, so the parent converts the origin to display
        // coordinates; width and height need no conversion.
        final Point pt = owner.getParent().toDisplay(location.x, location.y);
        e.x = pt.x;
        e.y = pt.y;
        e.width = location.width;
        e.height = location.height;
    }

    @Override
    public void getChildCount(final AccessibleControlEvent e)
    {
        e.detail = 0;
    }

    @Override
    public void getRole(final AccessibleControlEvent e)
    {
        e.detail = ACC.ROLE_CLIENT_AREA;
    }

    @Override
    public void getState(final AccessibleControlEvent e)
    {
        e.detail = ACC.STATE_NORMAL;
    }

    @Override
    public void getValue(final AccessibleControlEvent e)
    {
        e.result = owner.text.getText();
    }
}
