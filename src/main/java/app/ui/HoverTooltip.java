/*
 * Shows a no-focus, always-on-top tool shell at a given point, filled by the subclass's populate
 * and sized to its content. The shell is tracked in the widget registry under one key, so hide and
 * isHidden can find it. A TooltipDismissListener on the content composite disposes the shell when
 * the mouse leaves or the wheel turns.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class HoverTooltip extends WidgetRegistry
{
	protected Shell shell;

	public HoverTooltip(Shell shell)
	{
		this.shell = shell;
	}

	public abstract void populate(Composite parent);

	public void hide()
	{
		Shell shell = (Shell) getWidget(ServiceKey.ITEM_TOOLTIP_SHELL);
		if(shell != null)
			shell.dispose();
	}

	public boolean isHidden()
	{
		// Returns true when no tooltip shell was ever registered or the registered one is
		// disposed.
		Shell shell = (Shell) getWidget(ServiceKey.ITEM_TOOLTIP_SHELL);
		if(shell != null)
		{
			return shell.isDisposed();
		}
		else
		{
			return true;
		}
	}

	public void show(Point where)
	{
		Shell shell = new Shell(this.shell, SWT.TOOL | SWT.NO_FOCUS | SWT.ON_TOP);
		styleControl(shell);
		shell.setLayout(Layouts.createNoMarginLayout());
		putWidget(ServiceKey.ITEM_TOOLTIP_SHELL, shell);

		Composite parent = new Composite(shell, SWT.NONE);
		styleControl(parent);
		parent.setLayout(Layouts.createSmallMarginLayout());
		populate(parent);

		// populate has already run, so the computed size fits what the subclass added.
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		shell.setBounds(where.x, where.y, size.x, size.y);

		// register listeners
		TooltipDismissListener dismissListener = new TooltipDismissListener(this, shell);
		parent.addListener(SWT.MouseExit, dismissListener);
		parent.addListener(SWT.MouseWheel, dismissListener);
		parent.addListener(SWT.MouseMove, dismissListener);

		shell.setVisible(true);
	}

	protected void styleControl(Control control)
	{
		control.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		control.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
	}



}
