/*
 * Disposes a tooltip shell on a wheel event, or on a move or exit event whose point, mapped to
 * display coordinates through the shell, falls outside the shell's bounds; other event types are
 * ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

class TooltipDismissListener implements Listener
{

	final Shell shell;
	final HoverTooltip tooltip;


	TooltipDismissListener(HoverTooltip tooltip, Shell shell)
	{
		this.tooltip = tooltip;
		this.shell = shell;
	}


	public void handleEvent(Event event)
	{
		switch(event.type)
		{
			case SWT.MouseMove:
			case SWT.MouseExit:
				// test if outside shell bounds
				Rectangle bounds = shell.getBounds();
				if(!bounds.contains(shell.toDisplay(event.x, event.y)))
				{
					shell.dispose();
				}
				break;
			case SWT.MouseWheel:
				shell.dispose();
				break;
		}
	}
}
