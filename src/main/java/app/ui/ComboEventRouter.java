/*
 * One listener shared by a DropDownCombo's parts. It compares the event's widget with the popup,
 * text, table, arrow and the combo itself, and passes the event to the matching handler. Events
 * from the combo's shell are not handled at once but are posted with asyncExec as a
 * DeferredRefreshTask. Nothing is done once the combo is disposed.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ComboEventRouter implements Listener
{
    DropDownCombo owner;

    @Override
    public void handleEvent(final Event event)
    {
        if (owner.isDisposed())
            return;
        if (owner.popup == event.widget)
            owner.handlePopupEvent(event);
        else
            if (owner.text == event.widget)
                owner.handleTextEvent(event);
            else
                if (owner.table == event.widget)
                    owner.handleTableEvent(event);
                else
                    if (owner.arrow == event.widget)
                        owner.handleArrowEvent(event);
                    else
                        if (owner == event.widget)
                            owner.handleComboEvent(event);
                        else
                            if ( owner.getShell() == event.widget )
                            {
                                final Display theDisplay = owner.getDisplay();
                                theDisplay.asyncExec( new DeferredRefreshTask(this) );

                            }
    }
}
