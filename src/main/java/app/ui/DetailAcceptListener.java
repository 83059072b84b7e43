/*
 * Traverse listener that sets doit to true for Escape, Return, Tab and page traversals so they
 * proceed; any other traversal detail leaves doit as it was.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class DetailAcceptListener implements Listener
{
    @Override
    public void handleEvent(final Event event)
    {
        switch (event.detail)
        {
        case SWT.TRAVERSE_ESCAPE:
        case SWT.TRAVERSE_RETURN:
        case SWT.TRAVERSE_TAB_PREVIOUS:
        case SWT.TRAVERSE_TAB_NEXT:
        case SWT.TRAVERSE_PAGE_PREVIOUS:
        case SWT.TRAVERSE_PAGE_NEXT:
        {
            event.doit = true;
            break;
        }
        default:
        {
            break;
        }
        }
    }
}
