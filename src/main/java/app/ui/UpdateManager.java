/*
 * Downloads the application's update components into an updates folder under the install
 * directory. The constructor reads the component list from numbered properties, keeps only the
 * needed entries and sums their sizes. runUpdate then notifies listeners, recreates the updates
 * folder, downloads each component in sorted order through ComponentDownloadHandler, moves the
 * updater jar into the app root, and notifies listeners again. Each component is a three-element
 * list of path, Integer size and MD5 hex.
 */
package app.ui;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateManager {
	static final Logger LOG = LoggerFactory.getLogger(UpdateManager.class);
	private boolean forceAll = false;
	private Properties properties;
	private List<UpdateListener> listeners;
	private File appDir;
	/**
	 * Package-visible so that ComponentDownloadHandler can resolve download targets under it.
	 */
	File updateDir;
	/**
	 * Each entry holds the path, size and MD5 at positions 0, 1 and 2.
	 */
	private ArrayList<ArrayList<Object>> components;
	/**
	 * Sum of the sizes of the needed components only; loadComponents recomputes it from zero.
	 */
	private int totalSize;

	public UpdateManager(Properties properties) {
		this.properties = properties;
		listeners = new ArrayList<>();
		LicenseSource platform = UiUtils.getPlatformManager();
		appDir = platform.getRootDirectory();
		updateDir = new File(platform.getInstallDirectory(), "updates");

		// Because loading happens here, the component list reflects the properties and files
		// present at construction time.
		loadComponents();
	}

	public File getUpdateDir() {
		return updateDir;
	}

	public File getAppDir() {
		return appDir;
	}

	public void addListener(UpdateListener listener) {
		listeners.add(listener);
	}

	public Properties getProperties() {
		return properties;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public String getCurrentVersion() {
		return properties.getProperty("com.norlanix.version.current");
	}

	public void runUpdate() throws HttpException {
		LOG.info("Update starting.");
		LOG.info("Required components are:");
		for (ArrayList list : components)
			LOG.info("  {}", list.get(0));
		Iterator<UpdateListener> listenerIter = listeners.iterator();
		while (listenerIter.hasNext()) {
			UpdateListener listener = (UpdateListener) listenerIter.next();
			listener.onStart();
		}
		// A leftover folder is removed first, so stale files from an earlier run never mix with
		// the new downloads.
		if (updateDir.exists()) {
			if (!FileUtils.deleteRecursively(updateDir)) {
				throw new UpdateException(
						"Update directory already existed, but we can\'t delete it ("
								+ updateDir.getAbsolutePath() + "!");
			}
			LOG.info("Deleted pre-existing update directory.");
		}
		if (!updateDir.mkdir()) {
			throw new UpdateException(
					"Can't create temporary update directory ("
							+ updateDir.getAbsolutePath() + ")!");
		}
		LOG.info("Created updateDir: {}", updateDir.getAbsolutePath());
		Iterator<ArrayList<Object>> componentIter = components.iterator();
		// The first failed download throws out of runUpdate, so the remaining components are
		// skipped and onFinish is not called.
		while (componentIter.hasNext()) {
			ArrayList<Object> list = componentIter.next();
			downloadComponent((String) list.get(0), ((Integer) list.get(1))
					.intValue(), (String) list.get(2));
		}
		// The updater jar goes straight to the app root, while the other components stay in the
		// updates folder.
		moveUpdaterJar();
		listenerIter = listeners.iterator();
		while (listenerIter.hasNext()) {
			UpdateListener listener = (UpdateListener) listenerIter.next();
			listener.onFinish();
		}
		LOG.info("Update finished.");
	}

	protected void loadComponents() {
		components = new ArrayList<>();
		boolean done = false;
		int count = 1;
		totalSize = 0;
		// Reads component.1, component.2 and so on, stopping at the first missing number. For
		// example, entries 1, 2 and 4 yield only 1 and 2.
		while (!done) {
			String url = properties.getProperty("com.norlanix.update.component."
					+ count);
			if (url == null) {
				done = true;
			} else {
				// A listed component without a numeric size property throws NumberFormatException.
				int sz = Integer.valueOf(
						properties.getProperty("com.norlanix.update.component."
								+ count + ".size")).intValue();
				String md5 = properties.getProperty("com.norlanix.update.component."
						+ count + ".md5");
				if (isComponentNeeded(url)) {
					ArrayList<Object> data = new ArrayList<Object>();
					data.add(url);
					data.add(Integer.valueOf(sz));
					data.add(md5);
					components.add(data);
					totalSize += sz;
					LOG.info("Update component: {}", url);
				} else {
					LOG.info("Unneeded update component: {}", url);
				}
				count++;
			}
		}
		String exeJar = AppInfo.getExeJar();
		// Sorting puts the executable jar last, so it is downloaded after every other component.
		Collections.sort(components, new ComponentComparator(this, exeJar));
	}

	protected void moveUpdaterJar() {
		for (ArrayList list : components) {
			// Only the first component ending in sme-updater.jar is moved; the method returns
			// right after it.
			if (((String) list.get(0)).endsWith("sme-updater.jar")) {
				String jar = (String) list.get(0);
				File old = new File(updateDir, jar);
				File dest = new File(appDir, jar);

				if (FileUtils.moveFile(old, dest))
					LOG.info("Moved sme-updater jar, {} to {}",
							old.getAbsolutePath(), dest.getAbsolutePath());
				else
					LOG.warn("Could not move sme-updater jar, {} to {}",
							old.getAbsolutePath(), dest.getAbsolutePath());
				return;
			}
		}

		LOG.warn("Updater jar was not one of the update components!");
	}

	/**
	 * A component listed by the platform's update files is always needed. Otherwise forceAll makes
	 * every component needed, and without forceAll a component is needed only if its file is
	 * missing under the app root.
	 */
	protected boolean isComponentNeeded(String componentPath) {
		List<String> list = UiUtils.getPlatformManager().getUpdateFiles();
		boolean packageMatch = false;
		packageMatch = list.contains(componentPath);
		if (packageMatch)
			return packageMatch;
		if (forceAll)
			return true;
		File componentFile = new File(appDir, componentPath);
		if (componentFile.exists()) {
			LOG.info("Component file exists: {}",
					componentFile.getAbsolutePath());
			return false;
		} else {
			return true;
		}
	}

	protected void downloadComponent(String path, long size, String md5)
			throws HttpException {
		String update = AppInfo.getUpdateBasePath();
		// The path is the base path, then the current version, then /update/, then the OS name,
		// then /, then the component path.
		String fullPath = update + getCurrentVersion() + "/update/"
				+ RuntimeSettings.getRuntime(FeedSetting.APP_OS) + "/" + path;
		URL url = HelpLinks.createUrl(null, "sme.update.host",
				"sme.update.port", fullPath);
		LOG.info("Starting download of {}", url);
		BaseHttpRequest req = new BaseHttpRequest(url);
		// Ten-second read and connect timeouts bound how long a stalled connection can block the
		// update.
		req.setReadTimeout(10000);
		req.setConnectTimeout(10000);
		HttpClient.execute(req, new ComponentDownloadHandler(this, fullPath,
				path, md5));
	}

	/**
	 * Called by the download handler for each chunk, with the number of bytes just read.
	 */
	final void reportProgress(int read, String path) {
		for (UpdateListener listener : listeners)
			listener.onProgress(read, path);
	}

	/**
	 * Adding 256 forces three hex digits, and dropping the first leaves exactly two with any
	 * leading zero kept. For example, byte 0x0A gives 266, then 10a, then 0a; byte -1 gives 511,
	 * then 1ff, then ff.
	 */
	String toHex(byte[] buffer) {
		String ret = "";
		for (int i = 0; i < buffer.length; i++)
			ret = ret
					+ Integer.toString((buffer[i] & 0xff) + 256, 16).substring(
							1);
		return ret;
	}
}
