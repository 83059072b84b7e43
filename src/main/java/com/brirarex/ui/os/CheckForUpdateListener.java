/*
 * Runs a new CheckForUpdateAction each time the Check For Update item, which MacPlatformManager
 * inserts after About, is selected.
 */
package com.brirarex.ui.os;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.ui.CheckForUpdateAction;

class CheckForUpdateListener extends SelectionAdapter {

    final MacPlatformManager platform;

    CheckForUpdateListener(MacPlatformManager plat) {
        this.platform = plat;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        new CheckForUpdateAction().run();
    }
}
