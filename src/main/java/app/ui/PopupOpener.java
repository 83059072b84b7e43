package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a QuoteInfoPopup for its lot when the mouse hovers over the text control. The popup is
 * hidden on mouse move, key press or dispose. The text, shell and data fields are read on hover,
 * so they must be set before that event arrives.
 */
final class PopupOpener
   implements Listener
{
    QuoteInfoPopup popup;
    Text text;
    Shell shell;
    Lot data;

     public void handleEvent(Event event)
     {
       switch (event.type)
       {
       case SWT.MouseHover:
         // An open popup is hidden before a new one replaces it, so only one is visible at a time.
         if (this.popup != null)
         {
           if (!this.popup.isHidden())
             this.popup.hide();
         }
         Point point = text.toDisplay(event.x, event.y);
         // The hover point is converted to display coordinates and moved 5 pixels down, so the
         // popup opens just below the pointer.
         point.y += 5;
         this.popup = new QuoteInfoPopup(shell, data);
         this.popup.show(point);
         break;
       case SWT.Dispose:
       case SWT.KeyDown:
       case SWT.MouseMove:
         // These events do nothing when no popup exists. Otherwise the popup is hidden and
         // dropped, so the next hover builds a fresh one.
         if (this.popup == null)
           break;
         this.popup.hide();
         this.popup = null;
         break;
       default:
         break;
       }
     }
}
