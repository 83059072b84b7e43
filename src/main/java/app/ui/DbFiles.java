package app.ui;

import java.io.File;
import java.util.Iterator;

public class DbFiles {

	/**
	 * For directory db and configuration A=1 this yields jdbc:h2:file:db/sme;MV_STORE=FALSE;A=1,
	 * using the platform's file separator. MV_STORE=FALSE keeps H2 on the page store (sme.h2.db),
	 * the file databaseExists looks for. A null configuration adds nothing.
	 */
	public static String buildUrl(File databaseFile, String configuration) {
		File filePath = new File(databaseFile, "sme");
		String h2Url = "jdbc:h2:file:" + filePath.toString() + ";MV_STORE=FALSE";
		if (configuration != null) {
			h2Url = h2Url + ";" + configuration;
		}
		// every system property starting with "sme.db" is appended as an extra URL setting
		for (Iterator<?> it = System.getProperties().keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (key.startsWith("sme.db")) {
				String h2Prop = System.getProperty(key);
				h2Url = h2Url + ";" + h2Prop;
			}
		}
		return h2Url;
	}

	/**
	 * True if either store file exists. A null directory resolves the file names against the
	 * working directory.
	 */
	public static boolean databaseExists(File databaseFile) {
		if (hasH2File(databaseFile)) {
			return true;
		}
		return hasDataFile(databaseFile);
	}

	public static boolean hasDataFile(File databaseFile) {
		File flxFile = new File(databaseFile, "sme.data.db");
		return flxFile.exists();
	}

	public static boolean hasH2File(File databaseFile) {
		File flxFile = new File(databaseFile, "sme.h2.db");
		return flxFile.exists();
	}
}
