/*
 * Application entry point and top-level window. main prepares the environment, builds the window
 * around a MainWindowController and blocks in open until the shell closes; a startup failure exits
 * with status 1 instead. The window restores its size, location, maximized and full-screen state
 * from saved settings and writes them back on a real close. shellClosed tells a real close from
 * the restart close sent by RestartController through the Boolean in the event data. onClose2 then
 * saves, deactivates the controller, hides the shell and, on a real close, runs a backup.
 */
package com.brirarex.ui.main;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AppAccessor;
import app.ui.AppInfo;
import app.ui.ApplicationBootstrap;
import app.ui.ConfigException2;
import app.ui.ConnectionException;
import app.ui.Database;
import app.ui.ExceptionUtils;
import app.ui.FeedSetting;
import app.ui.FeedbackDialog;
import app.ui.Layouts;
import app.ui.LicenseChecker;
import app.ui.MainWindow;
import app.ui.Messages;
import app.ui.NamedValue;
import app.ui.Platform;
import app.ui.PrefUtil;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.ThemeResources;
import app.ui.UiUtils;

/**
 * Application window
 */

public class SMEv3App extends MainWindow implements ShellListener
{
	static final Logger LOG = LoggerFactory.getLogger(SMEv3App.class);
	/**
	 * Built in the constructor; it receives the parent in createContents and setActive on close.
	 */
	MainWindowController controller;

	public SMEv3App(Database db)
	{
		// No parent shell, so this is a top-level window.
		super((Shell) null);
		RuntimeSettings.setRuntime(ServiceKey.APP_WINDOW, this);
		controller = new MainWindowController(db);
	}

	@Override
	protected Layout getLayout()
	{
		return Layouts.createTightLayout();
	}

	@Override
	protected Control createContents(Composite parent)
	{
		// The shell is registered before the controller builds its controls, which fetch it
		// through AppAccessor.getShell() to attach the menu bar.
		RuntimeSettings.setRuntime(ServiceKey.UI_SHELL, getShell());
		controller.createControls(parent);

		// Posted rather than run now, so it executes after createContents returns and the contents
		// exist.
		Display.getDefault().asyncExec(new StartupBindTask(this));

		getShell().setText(AppInfo.getProductName());
		getShell().setImages(ThemeResources.getLogoImages());

		return parent;
	}

	/**
	 * Set window state, size and so on
	 */

	@Override
	protected void initializeBounds()
	{
		// Bounds are set first, then maximized and full screen. The saved bounds are the
		// normal-state ones, because onClose2 writes them only when neither state is on.
		Point fsize = getInitialSize();
		Point floc = getInitialLocation(fsize);
		getShell().setBounds(floc.x, floc.y, fsize.x, fsize.y);

		NamedValue settingMax = UiUtils.getSavedValue(ServiceKey.UI_SIZE_MAXIMIZED);
		getShell().setMaximized((Boolean) settingMax.getValue());

		NamedValue settingFullScreen = UiUtils.getSavedValue(ServiceKey.UI_SIZE_FULLSCREEN);
		getShell().setFullScreen((Boolean) settingFullScreen.getValue());
	}

	@Override
	protected Point getInitialLocation(Point fsize)
	{
		NamedValue setting1 = UiUtils.getSavedValue(ServiceKey.UI_LOCATION_X);
		NamedValue setting2 = UiUtils.getSavedValue(ServiceKey.UI_LOCATION_Y);

		// If either coordinate is missing, the whole location falls back to the default.
		if (setting1 == null || setting2 == null)
		{
			LOG.debug("App - loading location: default");
			return super.getInitialLocation(fsize);
		}

		LOG.debug("App - loading location: {}x{}", setting1.getValue(), setting2.getValue());
		return new Point((Integer) setting1.getValue(), (Integer) setting2.getValue());
	}

	@Override
	protected Point getInitialSize()
	{
		NamedValue setting1 = UiUtils.getSavedValue(FeedSetting.UI_SIZE_WIDTH);
		NamedValue setting2 = UiUtils.getSavedValue(FeedSetting.UI_SIZE_HEIGHT);
		// Make sure width and height are sane
		if ((Integer) setting1.getValue() < 150)
		{
			// Example: a saved 90x60 becomes 150x100, and 800x60 becomes 800x100.
			setting1.setValue(150);
		}
		if ((Integer) setting2.getValue() < 100)
		{
			setting2.setValue(100);
		}

		LOG.debug("App - loading size: {}x{}", setting1.getValue(), setting2.getValue());

		return new Point((Integer) setting1.getValue(), (Integer) setting2.getValue());
	}

	@Override
	protected ShellListener getShellListener()
	{
		// The window handles its own shell events, so shellClosed below runs when the shell
		// closes.
		return this;
	}

	/**
	 * closing_ is true for a real close and false on the restart path. Only a real close shows the
	 * feedback dialog, saves window state and runs the backup; setActive and hiding the shell
	 * happen either way.
	 */
	public void onClose2(boolean closing_)
	{
		LOG.debug("onClose({})", closing_);

		// Turned on first so startController, calculateController and pauseBetweenRefreshes do
		// nothing during shutdown.
		AppAccessor.enableContinuousSorting();

		// If we are closing, we save. When we restart, we don't save
		if (closing_)
		{
			NamedValue setting = PrefUtil.getPrefOrDefault(ServiceKey.APP_FEEDBACK_SEEN, true);
			// Shown once, only for a licensed copy whose feedback-seen setting is missing, null or
			// false; the flag is saved right after.
			if (LicenseChecker.isLicensed() && (setting == null || setting.getValue() == null || !(Boolean) setting.getValue()))
			{
				new FeedbackDialog(getShell(), 268435456).open();
				UiUtils.setSavedValue(ServiceKey.APP_FEEDBACK_SEEN, true);
			}
		}

		// Save size and state
		if (closing_)
		{
			// Bounds are skipped while maximized or full screen, so the stored size and location
			// stay the last normal-state ones.
			if (!getShell().getFullScreen() && !getShell().getMaximized())
			{
				Rectangle bounds = getShell().getBounds();

				// save width and height
				UiUtils.setSavedValue(FeedSetting.UI_SIZE_WIDTH, bounds.width);
				UiUtils.setSavedValue(FeedSetting.UI_SIZE_HEIGHT, bounds.height);
				LOG.debug("App - saving size: {}x{}.", bounds.width, bounds.height);

				// save X and Y
				UiUtils.setSavedValue(ServiceKey.UI_LOCATION_X, bounds.x);
				UiUtils.setSavedValue(ServiceKey.UI_LOCATION_Y, bounds.y);
				LOG.debug("App - saving location: {},{}.", bounds.x, bounds.y);
			}

			UiUtils.setSavedValue(ServiceKey.UI_SIZE_FULLSCREEN, getShell().getFullScreen());
			UiUtils.setSavedValue(ServiceKey.UI_SIZE_MAXIMIZED, getShell().getMaximized());
		}

		// Stops quotes and saves chart settings on both paths; the tree and content layout is
		// saved only when closing_ is true.
		controller.setActive(closing_);

		// Hide the shell and update the display so the window does not stay visible
		if (!getShell().isDisposed())
		{
			getShell().setVisible(false);

			// update() flushes pending paints so the hide shows at once; it is skipped when this
			// thread has no display or the display is disposed.
			if (Display.getCurrent() != null && !Display.getCurrent().isDisposed())
			{
				Display.getCurrent().update();
				LOG.info("Display updated.");
			}
		}

		if (closing_)
		{
			// The backup runs on the closing thread, so closing waits for it to finish.
			AutoBackupTask t = new AutoBackupTask();
			LOG.debug("Backing up...");
			t.run();
			LOG.debug("Backup done.");
		}
	}

	// Stubs
	public void shellActivated(ShellEvent arg)
	{
	}

	@Override
	public void shellClosed(ShellEvent close)
	{
		try
		{
			LOG.info("Starting closing sequence.");
			// Real close unless the event data is Boolean true: a null event, null data,
			// non-Boolean data or false all take the saving path.
			if (close == null || close.data == null || !(close.data instanceof Boolean) || ((Boolean) close.data == false))
			{
				onClose2(true);
			}
			else
			{
				onClose2(false);
			}
			LOG.info("App closed.");
		}
		catch (Throwable throwable)
		{
			// Any failure is logged and swallowed so the shell can still close.
			LOG.error("Exception when closing:", throwable);
			LOG.error("Will ignore so we can close properly.");
		}
	}

	public void shellDeactivated(ShellEvent arg0)
	{
	}

	public void shellDeiconified(ShellEvent arg0)
	{
	}

	public void shellIconified(ShellEvent arg0)
	{
	}

	/**
	 * Called only from main. It reports the failure to the listener, shows the message with the
	 * stack trace as details, then disposes the display and exits with status 1.
	 */
	private static void showStartupError(Shell shell, StartupListener startupHandler, Throwable cause, String otherMessage)
	{
		LOG.error("Problem arose during startup.", cause);
		LOG.error("Exiting now.");
		// Notify that startup failed
		startupHandler.onStartupFailed();

		ArrayList errors = new ArrayList();
		errors.add(otherMessage);
		StartupErrorDialog dlgError = new StartupErrorDialog(shell, SWT.ICON_ERROR, errors, ExceptionUtils.getStackTrace(cause));
		dlgError.open();
		Display.getCurrent().dispose();
		ApplicationBootstrap.exitApplication(1);
	}

	private static StartupListener createStartupListener()
	{
		return new DefaultStartupListener();
	}

	public static void main(String[] args)
	{
		Platform.enableGtk3();
		SMEv3App smeApp = null;
		Shell shell = null;
		ApplicationBootstrap.initEnvironment();
		StartupListener startupHandler = createStartupListener();
		// onStartup fires before startApplication so that onStartupFailed can follow if startup
		// throws.
		startupHandler.onStartup();
		try
		{
			ApplicationBootstrap.startApplication(startupHandler);
			smeApp = new SMEv3App(AppAccessor.getDbUtil());
			// open() then blocks until the window closes, and exitApplication(0) runs after that.
			smeApp.setBlockOnOpen(true);
		}
		catch (ConfigException2 e)
		{
			// Exit silently
			LOG.info("Silent shutdown because: {}", e.getMessage());
			// Exit status 1 with no dialog and no onStartupFailed call.
			ApplicationBootstrap.exitApplication(1);
		}
		catch (ConnectionException e)
		{
			// A ConnectionException is reported with the another-instance message text.
			showStartupError(shell, startupHandler, e, Messages.getInstance().getText("app.error.anotherinstance"));
		}
		catch (Throwable cause)
		{
			// We shut down with some error
			cause.printStackTrace();
			showStartupError(shell, startupHandler, cause, Messages.getInstance().getText("app.error.initerror"));
		}

		smeApp.open();
		ApplicationBootstrap.exitApplication(0);
	}

}
