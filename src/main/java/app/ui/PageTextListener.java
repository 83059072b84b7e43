/*
 * Saves the login page's field values after every change to the watched text, so the stored values
 * follow each edit.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PageTextListener implements ModifyListener {

    final OfxUpdateLoginPage page;

    PageTextListener(OfxUpdateLoginPage page) {
        super();
        this.page = page;
    }

    public void modifyText(ModifyEvent e) {
        page.saveFieldValues();
    }

}
