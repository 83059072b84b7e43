/*
 * Opens the OFX import page's portfolio preview when the button is clicked, by calling showPreview
 * on the page it holds.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PreviewSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage p;

    PreviewSelectionListener(OfxImportLoadedPage p)
    {
        this.p = p;
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        p.showPreview();
    }

}
