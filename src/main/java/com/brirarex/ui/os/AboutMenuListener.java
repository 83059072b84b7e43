/*
 * Runs a new AboutAction each time the About item in the Mac application menu, wired up by
 * MacPlatformManager, is selected.
 */
package com.brirarex.ui.os;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.ui.AboutAction;

class AboutMenuListener extends SelectionAdapter {

    final MacPlatformManager platform;

    AboutMenuListener(MacPlatformManager plat) {
        this.platform = plat;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        new AboutAction().run();
    }
}
