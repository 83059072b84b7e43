package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Sash;

/**
 * A sash whose thickness is its margin, in pixels. SWT's jar is signed, so the class can't live in
 * its package; checkSubclass lets SWT accept the subclass.
 */
public class SMESash extends Sash {

    private int margin = 3;

    public SMESash(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected void checkSubclass() {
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
