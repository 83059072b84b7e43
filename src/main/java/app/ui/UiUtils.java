/*
 * Static helpers for the UI layer. Platform checks ask the runtime platform manager and fall back
 * to OS detection when there is none. Other helpers read and write saved preferences through
 * PrefUtil, center controls, paint a gradient background, and choose files while remembering the
 * last directory for each key. File paths are resolved by appending the extension, stripping
 * disallowed characters from the name only, and placing bare names in the key's last directory.
 * getLastDirectory supplies the shared fallback chain for directories.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UiUtils
{
	private static final Logger LOG = LoggerFactory.getLogger(UiUtils.class);

	/**
	 * When Platform.getInstance returns null, OS detection answers instead; isLinux and isWindows
	 * follow the same pattern.
	 */
	public static boolean isMac() {
		Environment platformManager = Platform.getInstance();

		if (platformManager == null) return (Platform.detectPlatform() == OperatingSystem.MAC);

		return platformManager.isMac();
	}

	public static boolean isLinux() {
		Environment platformManager = Platform.getInstance();

		if (platformManager == null) return (Platform.detectPlatform() == OperatingSystem.LINUX);

		return platformManager.isLinux();
	}

	public static boolean isWindows() {
		Environment platformManager = Platform.getInstance();

		if (platformManager == null) return (Platform.detectPlatform() == OperatingSystem.WINDOWS);

		return platformManager.isWindows();
	}

	/**
	 * True only for a Mac manager that is also a LicenseSource with update checks disallowed. With
	 * no manager it returns false rather than detecting the OS. confirmOverwrite uses it to skip
	 * its prompt.
	 */
	public static boolean isMacStandalone() {
		Environment platformManager = Platform.getInstance();

		if (platformManager == null) return false;

		return (platformManager.isMac()) && ((platformManager instanceof LicenseSource)) && (!((LicenseSource) platformManager).isUpdateCheckAllowed());
	}

	/**
	 * Matches by prefix, so both "10.10" and "10.10.5" count; with no manager the Mac check itself
	 * is skipped.
	 */
	public static boolean isMacYosemite() {
		Environment platformManager = Platform.getInstance();

		if (platformManager == null) return System.getProperty("os.version").startsWith("10.10");

		return (platformManager.isMac()) && (System.getProperty("os.version").startsWith("10.10"));
	}

	/**
	 * The runtime value is checked against the key's widget type and then cast to LicenseSource,
	 * which throws ClassCastException for any other type.
	 */
	public static LicenseSource getPlatformManager() {
		return (LicenseSource) RuntimeSettings.getRuntime(FeedSetting.APP_PLATFORM_MGR);
	}

	/**
	 * The public form always passes true for checkSystem; the private overload lets
	 * getLastDirectory pass it explicitly.
	 */
	public static <E> NamedValue<E> getSavedValue(Enum<? extends WidgetKey> key) {
		return PrefUtil.getPrefOrDefault(key, true);
	}

	private static <E> NamedValue<E> getSavedValue(Enum<? extends WidgetKey> key, boolean checkSystem) {
		return PrefUtil.getPrefOrDefault(key, checkSystem);
	}

	public static <E> void setSavedValue(Enum<? extends WidgetKey> key, E value) {
		PrefUtil.storePref(key, value);
	}

	public static <E> void clearSavedValue(Enum<? extends WidgetKey> key) {
		PrefUtil.removePref(key);
	}

	public static void centerOnParent(Control c) {
		centerControl(c, c.getParent());
	}

	/**
	 * With no parent the display bounds are used, so the control is centered on the whole display
	 * area.
	 */
	public static void centerControl(Control toCenter, Composite parent) {
		Rectangle bc = toCenter.getBounds();
		Rectangle rp;
		if (parent != null) {
			rp = parent.getBounds();
		} else {
			Display display = toCenter.getDisplay();
			rp = display.getBounds();
		}

		toCenter.setLocation(centerBounds(bc, rp));
	}

	/**
	 * Adds the container's origin so the result uses the same coordinates as rp. For rp (100, 50,
	 * 1000, 800) and a 400x300 control: x = 300 + 100 = 400 and y = 250 + 50 = 300. A control
	 * larger than rp gets a position left of or above rp's origin.
	 */
	public static Point centerBounds(Rectangle bc, Rectangle rp) {
		int x = (rp.width - bc.width) / 2 + rp.x;
		int y = (rp.height - bc.height) / 2 + rp.y;
		return new Point(x, y);
	}

	/**
	 * Draws a 1-pixel-wide vertical gradient, color1 at the top to color2 at the bottom, which SWT
	 * tiles as the background. Math.max keeps the height at least 1, because SWT rejects an image
	 * of zero height. The GC is disposed before the image is installed, and the image is handed to
	 * ThemeResources instead of being disposed here.
	 */
	public static void applyGradientBackground(Composite comp, Color color1, Color color2) {
		Rectangle bounds = comp.getClientArea();
		Image image = new Image(comp.getDisplay(), 1, Math.max(1, bounds.height));
		GC gc = new GC(image);
		gc.setForeground(color1);
		gc.setBackground(color2);
		gc.fillGradientRectangle(0, 0, 1, bounds.height, true);
		gc.dispose();
		comp.setBackgroundImage(image);

		ThemeResources.putImage(comp, image);
	}

	/**
	 * Never returns false. It returns true when there is nothing to ask or the user agrees, and
	 * otherwise throws a DisplayableException marked not to show a dialog, so callers stop through
	 * the exception. In the Mac standalone case it returns true without looking at the file.
	 */
	public static boolean confirmOverwrite(Shell parent, File file) throws DisplayableException {
		if (isMacStandalone()) return true;

		if (!file.exists()) {
			return true;
		}

		List<String> content = new ArrayList<String>();
		content.add("<b>A file named \"" + file.getName() + "\" already exists. Do you want to replace it?</b>");
		content.add("The file already exists in \"" + file.getParentFile().getName() + "\". Replacing it will overwrite its contents.");

		InputDialog dialog = new InputDialog(parent, 4, content, 268435456);

		// Only a result of 0 goes ahead; any other result counts as refusal.
		if (dialog.open() != 0) {
			DisplayableException rex = new DisplayableException("Don't want to overwrite.");
			rex.setShowDialog(false);
			throw rex;
		}

		return true;
	}

	public static Date getLastDate() {
		return (Date) PrefUtil.getPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR);
	}

	public static void setLastDate(DateTime dateTime) {
		Date date = Layouts.readDate(dateTime).toDate();
		PrefUtil.setPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, date);
	}

	/**
	 * pushLastDate copies the saved date into a chooser; pullLastDate does the reverse through
	 * applyLastDate.
	 */
	public static void pushLastDate(WidgetRegistry view, Enum<? extends WidgetKey> key) {
		((DateChooser) view.getWidget(key)).setDate(getLastDate());
	}

	public static void pullLastDate(WidgetRegistry view, Enum<? extends WidgetKey> key) {
		applyLastDate((DateChooser) view.getWidget(key));
	}

	public static void applyLastDate(DateChooser dateChooser) {
		Date date = dateChooser.getDate();
		PrefUtil.setPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, date);
	}

	/**
	 * A missing preference falls back to DIVIDEND, so callers never get null.
	 */
	public static TransactionType2 getLastDistributionType() {
		TransactionType2 value = (TransactionType2) PrefUtil.getPrefValue(FeedSetting.UI_LAST_DISTRIBUTION_TYPE);
		if (value == null) value = TransactionType2.DIVIDEND;
		return value;
	}

	public static void setLastDistributionType(TransactionType2 value) {
		PrefUtil.setPrefValue(FeedSetting.UI_LAST_DISTRIBUTION_TYPE, value);
	}

	/**
	 * Works as an allow list: it keeps letters, combining marks, digits, space and the listed
	 * punctuation, and deletes every other character rather than replacing it. For example,
	 * "a/b:c.csv" becomes "abc.csv". Path separators are deleted too, so pass only a name, never a
	 * path.
	 */
	public static String sanitizeFileName(String fileName) {
		String out = fileName.replaceAll("[^ \\-\\.\\_\\[\\]\\{\\}\\(\\)\\+\\^\\&\\@\\,\\$\\=\\!\\#\\~\\p{L}\\p{M}0-9]", "");
		return out;
	}

	/**
	 * The extension is appended as given, so it must include its dot: ("report", ".csv") becomes
	 * "report.csv". Only the final name part is sanitized, and a given parent directory is kept as
	 * written. A bare name is placed in the key's last directory, giving <lastDir>/report.csv. A
	 * null name returns null.
	 */
	public static String resolveFilePath(Enum<? extends WidgetKey> key, String fileName, String extension) {
		if ((fileName != null) && (!fileName.endsWith(extension))) {
			fileName = fileName + extension;
		}

		if (fileName == null) return fileName;

		File file = new File(fileName);

		String parent = file.getParent();
		String safeFileName;
		if (parent != null) {
			safeFileName = new File(parent, sanitizeFileName(file.getName())).getAbsolutePath();
		} else {
			String lastDir = getLastDirectory(key);

			safeFileName = new File(lastDir, sanitizeFileName(file.getName())).getAbsolutePath();
		}
		fileName = safeFileName;

		return fileName;
	}

	/**
	 * Pre-fills the dialog through resolveFilePath and opens it in the key's last directory. On
	 * cancel it returns null and saves nothing. Otherwise it stores the chosen file's parent
	 * directory under the key for the next call.
	 */
	public static File chooseFile(Shell parentShell, int dialogType, String dialogTitle, Enum<? extends WidgetKey> key, String[] fileExts, String fullPath, String extension, boolean sanitize, boolean confirmOverwrite) {
		FileDialog dialog = new FileDialog(parentShell, dialogType);

		dialog.setOverwrite(confirmOverwrite);
		dialog.setText(dialogTitle);
		dialog.setFilterExtensions(fileExts);
		dialog.setFilterPath(getLastDirectory(key));

		fullPath = resolveFilePath(key, fullPath, extension);

		if (fullPath != null) {
			dialog.setFileName(new File(fullPath).getName());
		}

		String fileName = dialog.open();

		if (fileName == null) return null;

		File file = new File(fileName);

		setSavedValue(key, file.getParent());

		return file;
	}

	/**
	 * Fallback order: the saved value for the key, then the platform manager's documents
	 * directory, then Swing's default directory. A null key skips straight to the fallbacks.
	 */
	public static String getLastDirectory(Enum<? extends WidgetKey> key) {
		NamedValue<String> pathValue = null;
		if (key != null) {
			pathValue = getSavedValue(key, true);
		}
		String path;

		if (pathValue == null) {
			Environment platformManager = (Environment) RuntimeSettings.getRuntime(FeedSetting.APP_PLATFORM_MGR);
			if (platformManager != null)
				path = platformManager.getDocumentsDirectory().getAbsolutePath();
			else {
				path = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
			}
		} else {
			LOG.debug("Using saved directory: {}", pathValue.getValue());
			path = (String) pathValue.getValue();
		}

		return path;
	}

	/**
	 * Places the name in the key's last directory, then returns the File that FileUtils.toSafeFile
	 * produces from it.
	 */
	public static File getSafeFile(Enum<? extends WidgetKey> lastFileKey, String file) {
		String lastDir = getLastDirectory(lastFileKey);
		File f = new File(lastDir, file);
		f = FileUtils.toSafeFile(f, false, '_');
		return f;
	}

	/**
	 * Each call creates its own daemon Timer, so a pending task won't keep the JVM alive. The
	 * runnable runs once on that timer's thread after delay milliseconds, not on the SWT display
	 * thread, so any widget access inside it must go through Display.
	 */
	public static void runLater(Runnable runnable, long delay) {
		RunnableTask task = new RunnableTask(runnable);
		Timer timer = new Timer(true);
		timer.schedule(task, delay);
	}
}
