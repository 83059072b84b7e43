/*
 * Handles Quit from the Mac application menu: it logs the exit, lets an open main window run its
 * close handling, then ends the application with status 0.
 */
package com.brirarex.ui.os;

import com.brirarex.ui.main.SMEv3App;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.ui.AppAccessor;
import app.ui.ApplicationBootstrap;

class QuitMenuListener extends SelectionAdapter {

    final MacPlatformManager platform;

    QuitMenuListener(MacPlatformManager plat) {
        this.platform = plat;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        MacPlatformManager.logger.info("Exiting via application menu.");
        SMEv3App app = AppAccessor.getAppWindow();
        if (app != null){
            // Skipped when there is no main window; the exit happens either way.
            app.shellClosed(null);
        }
        ApplicationBootstrap.exitApplication(0);
    }
}
