package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;

/**
 * A sash whose thickness is its margin, in pixels. It lives in the SWT widgets package so that
 * SWT allows the subclass.
 */
public class SMESash extends Sash {

    private int margin = 3;

    public SMESash(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Sets the thickness of the sash.
     *
     * @param margin pixels across the sash
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        Point size = super.computeSize(wHint, hHint, changed);
        if ((getStyle() & SWT.VERTICAL) != 0) {
            if (wHint == SWT.DEFAULT) {
                size.x = margin;
            }
        } else if (hHint == SWT.DEFAULT) {
            size.y = margin;
        }
        return size;
    }
}
