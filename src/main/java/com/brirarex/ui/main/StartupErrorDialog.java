/*
 * Startup error dialog that adds a button beside the details button for opening the configuration
 * folder.
 */
package com.brirarex.ui.main;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import app.ui.Browser2;
import app.ui.DetailsDialog;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;

public class StartupErrorDialog extends DetailsDialog {

	public StartupErrorDialog(Shell shell, int style, List<String> errors, String detail) {
		super(shell, style, errors, detail);
	}

	@Override
	protected void createDetailButton(Composite container) {
		super.createDetailButton(container);
		// Button ID 17 is matched in buttonPressed below; every other ID gets the inherited
		// handling.
		createButton(container, 17, "Open StockMarketEye Config Folder", false);
	}

	@Override
	protected void buttonPressed(int ix) {
		if (ix == 17) {
			// The folder path comes from the APP_CONFIG_DIR runtime setting.
			File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);
			Browser2.openFolder(configDir.getAbsolutePath());
		} else {
			super.buttonPressed(ix);
		}
	}

}
