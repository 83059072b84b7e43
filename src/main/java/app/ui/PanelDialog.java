package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class PanelDialog extends BaseTitleDialog
{
    public PanelDialog(final Shell aShell)
    {
        super(aShell);
    }

    /**
     * Must be set before the dialog area is built, since createContentArea dereferences it without
     * a null check.
     */
    protected ControlHolder content;

    protected abstract void buildContent();

    @Override
    protected Composite createContentArea(final Composite aParent)
    {
        // The area is stored first so buildContent can reach it through content.
        content.setControl( super.createContentArea(aParent) );
        // The page builds its widgets inside the area; a page may replace the control with its own.
        content.createControls( (Composite) content.getControl() );
        buildContent();
        return (Composite) content.getControl();
    }

    @Override
    protected Control createDialogArea(final Composite aParent)
    {
        return createContentArea(aParent);
    }

}
