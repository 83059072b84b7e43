/*
 * Runs a new PreferencesAction each time the Preferences item in the Mac application menu, wired
 * up by MacPlatformManager, is selected.
 */
package com.brirarex.ui.os;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.ui.PreferencesAction;

class PreferencesMenuListener extends SelectionAdapter {

    final MacPlatformManager platform;

    PreferencesMenuListener(MacPlatformManager plat) {
        this.platform = plat;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        new PreferencesAction().run();
    }
}
