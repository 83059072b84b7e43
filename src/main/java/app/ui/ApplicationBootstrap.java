/*
 * Brings the desktop application up in two phases and later tears it down. initEnvironment sets up
 * the platform manager and the configuration, database, log and backup directories. It then
 * applies the override and one-shot restart property files to system properties. startApplication
 * loads app info, configures Logback, registers formatters, UI resources and services, and calls
 * the StartupListener after each phase. Nearly all state passes through RuntimeSettings keys, so
 * each step relies on earlier steps having stored its inputs, and the APP_NACL string array is
 * filled by initDirectories and initLogging before initLicensing hashes it.
 */
package app.ui;

import org.eclipse.jface.util.Policy;
import org.eclipse.jface.window.Window;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import com.norlanix.base.Money;
import com.norlanix.base.MoneyConverter;
import com.norlanix.base.ProxyDetector;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceProvider;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;
import com.norlanix.quotes.symbolsearch.SymbolSearchResourceFactory;
import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.StartupListener;
import com.brirarex.ui.os.PlatformFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.h2.jdbc.JdbcSQLException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;
import org.joda.time.DateTimeZone;

public class ApplicationBootstrap {
	
	/**
	 * Package-visible so TestFlowListener logs through the same logger.
	 */
	static final Logger logger = LoggerFactory.getLogger(ApplicationBootstrap.class);

	/**
	 * Must run before startApplication, and each step reads what the previous one stored in
	 * RuntimeSettings. Platform info comes first because initDirectories asks UiUtils for the
	 * platform manager, and loadOverrides needs APP_CONFIG_DIR. Restart properties load last, so
	 * their system property values replace any override with the same key.
	 */
	public static void initEnvironment() {
		
		initPlatformInfo();
		initDirectories();
		loadOverrides();
		loadRestartProperties();

	}

	/**
	 * onShutdown is called after each phase, so it works as a per-stage progress callback;
	 * TestFlowListener counts these calls. System properties are logged only after Logback is
	 * configured, so they reach the configured log.
	 */
	public static void startApplication(StartupListener onStartupListener) throws IOException {

		// AppInfo properties must be loaded before initLogging, which logs the product name and
		// version.
		initAppData();
		onStartupListener.onShutdown();

		initLogging();
		logSystemProperties();
		registerFormatters();

		Messages.initialize();
		UiInitializer.initialize();
		onStartupListener.onShutdown();
		
		ThemeResources.initialize();
		onStartupListener.onShutdown();

		// Opens the database and may block on dialogs, so it runs only after messages, UI and
		// theme resources are ready.
		initServices(onStartupListener);
		onStartupListener.onShutdown();

		flushSettings();
		onStartupListener.onShutdown();

		logger.info("Application initialized.");

	}

	/**
	 * Resources are disposed first because System.exit does not return.
	 */
	public static void exitApplication(int exitCode) {
		disposeResources();
		System.exit(exitCode);
	}

	public static void disposeResources() {

		logger.info("Disposing static resources.");
		ThemeResources.dispose();

		logger.info("Disposing display.");
		// Display.getCurrent is null off the UI thread, so the display is disposed only when this
		// runs on the thread that owns it.
		if ((Display.getCurrent() != null) && (!Display.getCurrent().isDisposed())) {
			// Any failure is only logged, so shutdown still goes on to System.exit.
			try {
				Display.getCurrent().dispose();
			} catch (Throwable ignore) {
				logger.warn("Got exception disposing of display. Ignoring.", ignore);
			}
		}

		logger.info("Application shutdown.");

	}

	public static void initPlatformInfo() {
		// The manager is stored in RuntimeSettings before initPlatform runs. The OS label and the
		// JVM's os.version are recorded for the startup lines that initLogging writes.
		LicenseSource pfm = new PlatformFactory().getPlatformManager();
		RuntimeSettings.setRuntime(FeedSetting.APP_PLATFORM_MGR, pfm);
		pfm.initPlatform();
		RuntimeSettings.setRuntime(FeedSetting.APP_OS, pfm.getOperatingSystem().getLabel());

		String osVersion = System.getProperty("os.version");
		RuntimeSettings.setRuntime(FeedSetting.APP_OS_VERSION, osVersion);
	}

	/**
	 * Returns an alternative config directory, or null to mean the platform default. With the
	 * sme.config.dir system property, that directory is created if missing. It is rejected, with
	 * null and a message on stderr, when it cannot be created, read or written. Otherwise, when
	 * running from a jar, the directory two levels above the jar is used, but only if it holds
	 * sme_overrides.properties; for a jar at /opt/app/lib/app.jar that is /opt/app.
	 */
	private static File resolveConfigDir() {

		// In the Mac standalone build this returns null, so initDirectories keeps the platform app
		// data directory.
		if (UiUtils.isMacStandalone()) {
			return null;
		}

		File configDir = null;

		String configDirStr = System.getProperty("sme.config.dir");
		if (configDirStr != null) {
			configDir = new File(configDirStr);
			if (!configDir.exists()) {
				boolean created = configDir.mkdirs();
				if (!created) {
					System.err.println("Could not create sme.config.dir (" + configDirStr + ")! Using default.");
					return null;
				}
			}
			if (!configDir.canRead()) {
				System.err.println("Can not read from sme.config.dir (" + configDirStr + "). Using default.");
				return null;
			}
			if (!configDir.canWrite()) {
				System.err.println("Can not write to sme.config.dir (" + configDirStr + "). Using default.");
				return null;
			}
		} else {

			URL applicationURL = ApplicationBootstrap.class.getProtectionDomain().getCodeSource().getLocation();
			File applicationFile = new File(applicationURL.getFile());
			// Not running from a jar, for example from a class directory, so the default stays.
			if (!applicationURL.getFile().endsWith(".jar"))
				return configDir;

			File appDir = applicationFile.getParentFile();
			if (appDir == null)
				return configDir;
			File binDir = appDir.getParentFile();
			if (binDir == null)
				return configDir;

			File overridesFile = new File(binDir, "sme_overrides.properties");

			// Recorded even when no overrides file is found in that directory.
			System.setProperty("sme.config.exe.dir", binDir.getAbsolutePath());

			if (overridesFile.exists()) {
				System.setProperty("sme.config.overrides.dir", binDir.getAbsolutePath());
				configDir = binDir;
			}
		}
		return configDir;
	}

	public static void initDirectories() {

		// The platform default, replaced below when resolveConfigDir returns a directory.
		File configDir = UiUtils.getPlatformManager().getAppDataDirectory();

		File resolvedConfigDir = resolveConfigDir();
		if (resolvedConfigDir != null) {
			configDir = resolvedConfigDir;
		}

		if (!configDir.exists()) {
			configDir.mkdirs();
		}
		RuntimeSettings.setRuntime(ServiceKey.APP_CONFIG_DIR, configDir);

		// The db directory is only recorded, not created; an sme.db.dir override in loadOverrides
		// can still replace it.
		File dbDir = new File(configDir, "db");
		RuntimeSettings.setRuntime(ServiceKey.APP_DB_DIR, dbDir);

		File logDir = new File(configDir, "log");
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		RuntimeSettings.setRuntime(ServiceKey.APP_LOG_DIR, logDir);

		File autobkupDir = new File(configDir, "autobkup");
		if (!autobkupDir.exists()) {
			autobkupDir.mkdirs();
		}
		RuntimeSettings.setRuntime(ServiceKey.APP_AUTOBKUP_DIR, autobkupDir);

		// the licensing secret is filled in piece by piece during startup
		String[] nacl = (String[]) AppDefaults.getSetting(FeedSetting.APP_NACL);
		// Only the first element is set here; initLogging sets the second and initLicensing hashes
		// the whole array, so both must run before licensing.
		nacl[0] = "11";

	}

	/**
	 * Builds the shared overrides Properties and stores it under APP_SMEOVERRIDES_PROPERTIES so
	 * saveOverrides can write it back. It is seeded with the current small-fonts system property
	 * and the splash screen flag, which defaults to true. sme_overrides.properties and
	 * db_overrides.properties from the config directory are then applied.
	 */
	public static void loadOverrides() {

		File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);

		Properties smeOverrides = new Properties();
		RuntimeSettings.setRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES, smeOverrides);

		if (System.getProperty("org.eclipse.swt.internal.carbon.smallFonts") != null) {
			smeOverrides.setProperty("org.eclipse.swt.internal.carbon.smallFonts", System.getProperty("org.eclipse.swt.internal.carbon.smallFonts"));
		}
		smeOverrides.setProperty("sme.ui.splashscreen", System.getProperty("sme.ui.splashscreen", "true"));

		File smeOverridesFile = new File(configDir, "sme_overrides.properties");
		if (smeOverridesFile.exists()) {
			try {
				loadOverridesFile(smeOverrides, smeOverridesFile);

				// Each loaded key becomes a system property, with four exceptions. user.language
				// sets the default Locale, using user.region when present, so de and CH give
				// de_CH. user.region itself is skipped. sme.db.dir redirects APP_DB_DIR. A false
				// small-fonts value removes that system property instead.
				for (Iterator iterator = smeOverrides.keySet().iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					String value = smeOverrides.getProperty(key);
					boolean setSystemProperty = true;
					if (key.equals("org.eclipse.swt.internal.carbon.smallFonts")) {
						if ((value != null) && (!Boolean.valueOf(value).booleanValue())) {
							setSystemProperty = false;
							System.getProperties().remove(key);
						}
					}
					if ((key.equals("user.language")) && (value != null)) {
						setSystemProperty = false;
						Locale locale = smeOverrides.get("user.region") != null ? new Locale(value, (String) smeOverrides.get("user.region")) : new Locale(value);
						Locale.setDefault(locale);
					}
					if (key.equals("user.region"))
						setSystemProperty = false;
					if ((key.equals("sme.db.dir")) && (value != null)) {
						value = value.trim();
						setSystemProperty = false;
						File newDbDir = new File(value);
						RuntimeSettings.setRuntime(ServiceKey.APP_DB_DIR, newDbDir);
					}
					if (setSystemProperty) {
						System.setProperty(key, value);
					}
				}
			} catch (Throwable t) {
				// A failure stops applying the remaining keys and is only reported on stderr.
				System.err.println("Could not load SME overrides.");
				System.err.println(t.getMessage());
			}
		}

		File dbOverridesFile = new File(configDir, "db_overrides.properties");
		if (dbOverridesFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(dbOverridesFile);
				// These entries go straight into system properties, with no special keys.
				System.getProperties().load(fis);
			} catch (Throwable t) {
				System.err.println("Could not load DB overrides.");
				System.err.println(t.getMessage());
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						System.err.println("Could not close DB overrides file after loading.");
					}
				}
			}
		}
	}

	/**
	 * Reads the file line by line so that an sme.db.dir line bypasses Properties parsing. Its
	 * value is the text between the first and second '=', taken verbatim, so backslashes in a
	 * Windows path are not read as escapes. A matching line with nothing after '=' throws
	 * ArrayIndexOutOfBoundsException. All other lines are copied into memory and loaded with
	 * Properties.load.
	 */
	static void loadOverridesFile(Properties smeOverrides, File smeOverridesFile) throws IOException {

		BufferedReader inputReader = null;
		ByteArrayOutputStream os = null;
		BufferedWriter osWriter = null;
		try {
			inputReader = new BufferedReader(new FileReader(smeOverridesFile));
			os = new ByteArrayOutputStream();
			osWriter = new BufferedWriter(new OutputStreamWriter(os));
			String line;
			while ((line = inputReader.readLine()) != null) {
				if (line.startsWith("sme.db.dir")) {
					smeOverrides.setProperty("sme.db.dir", line.split("=")[1]);
				} else {
					osWriter.write(line);
					osWriter.write("\n");
				}
			}
		} finally {
			if (inputReader != null) {
				inputReader.close();
			}
			if (os != null) {
				os.close();
			}
			// Closing the writer flushes its buffered text into os, and toByteArray below depends
			// on that.
			if (osWriter != null) {
				osWriter.close();
			}
		}

		ByteArrayInputStream is = null;
		try {
			is = new ByteArrayInputStream(os.toByteArray());
			// Keys loaded here overwrite the seeded values; sme.db.dir was set beforehand and is
			// not in this stream.
			smeOverrides.load(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}

	}
	
	/**
	 * Applies restart.properties once. Its entries go into system properties, which is how the
	 * sme.startup.action flags read in initServices can arrive. An optional
	 * sme.startup.action.delay pauses startup that many milliseconds, so 2000 waits two seconds.
	 * The file is then deleted so the next launch does not reapply it. If loading fails the method
	 * returns early and the file stays in place.
	 */
	public static void loadRestartProperties() {
		File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);

		File restartFile = new File(configDir, "restart.properties");
		if (!restartFile.exists()) {
			return;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(restartFile);
			System.getProperties().load(fis);
			logger.info("Restart properties loaded from: {}", restartFile.getAbsolutePath());

		} catch (Throwable t) {
			logger.error("Problem loading restart.ini!", t);
			return;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}

		Long appStartupDelay = Long.getLong("sme.startup.action.delay");
		if (appStartupDelay != null) {
			try {
				logger.info("Startup delay requested: {}", appStartupDelay);
				Thread.sleep(appStartupDelay);
			} catch (InterruptedException e) {
				// ignore
			}
		}

		boolean deletedRestartFile = restartFile.delete();
		logger.info("Delete of restart properties file was: {}", deletedRestartFile);

	}

	/**
	 * Writes the shared overrides back to sme_overrides.properties. sme.db.dir is taken out before
	 * Properties.store, which would escape backslashes, and is appended as a raw line that
	 * loadOverridesFile reads verbatim. The finally block puts it back, so the in-memory
	 * Properties stays complete even if writing fails.
	 */
	public static void saveOverrides() {

		File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);
		File smeOverridesFile = new File(configDir, "sme_overrides.properties");

		Properties smeOverrides = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);

		FileOutputStream fos = null;
		String dbDir = smeOverrides.getProperty("sme.db.dir");
		smeOverrides.remove("sme.db.dir");
		try {
			try {
				fos = new FileOutputStream(smeOverridesFile);
				smeOverrides.store(fos, "Written by StockMarketEye v" + AppInfo.getProductVersion());
				if (dbDir != null) {
					fos.write("sme.db.dir".getBytes());
					fos.write("=".getBytes());
					fos.write(dbDir.getBytes());
					fos.write(System.getProperty("line.separator").getBytes());
					fos.flush();
				}
			} catch (IOException ioex) {
				logger.error("Could not store SME overrides file.", ioex);
			}
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					logger.error("Could not close SME overrides file after storing.", e);
				}
			if (dbDir != null)
				smeOverrides.setProperty("sme.db.dir", dbDir);
		}
	}

	public static void initAppData() throws IOException {

		AppInfo.loadProperties();

	}

	/**
	 * Logs every system property sorted by key, using plain case-sensitive String order.
	 */
	public static void logSystemProperties() {
		Properties props = System.getProperties();
		List<String> sorted = Arrays.asList(props.keySet().toArray(new String[] {}));
		Collections.sort(sorted, new StringKeyComparator());

		for (String key : sorted) {
			logger.info("{} = {}", key, props.getProperty(key));
		}
	}

	/**
	 * Sets the log directory as sme.log.directory before configuring, so Logback variable
	 * substitution in the configuration can use it. logback-debug.xml is used only when
	 * sme.log.logback.debug is true and the resource exists; otherwise logback-sme.xml is used.
	 * Configuration errors are printed with Logback's status to stderr, and startup continues.
	 */
	public static void initLogging() {
		File logDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_LOG_DIR);
		System.getProperties().setProperty("sme.log.directory", logDir.getAbsolutePath());

		boolean debug = false;
		URL logConfig = null;
		if (Boolean.getBoolean("sme.log.logback.debug")) {
			logConfig = ApplicationBootstrap.class.getResource("/logback-debug.xml");
			if (logConfig != null) {
				debug = true;
			}
		}

		if (logConfig == null) {
			logConfig = ApplicationBootstrap.class.getResource("/logback-sme.xml");
		}

		if (logConfig != null) {
			LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
			JoranConfigurator configurator;
			try {

				configurator = new JoranConfigurator();
				configurator.setContext(lc);
				// reset drops the default configuration before the file is applied. Existing
				// java.util.logging root handlers are removed before the bridge is installed, so
				// JUL records reach SLF4J once.
				lc.reset();

				SLF4JBridgeHandler.removeHandlersForRootLogger();
				SLF4JBridgeHandler.install();

				configurator.doConfigure(logConfig);
			} catch (JoranException e) {
				e.printStackTrace();
				StatusPrinter.print(lc);
			} catch (Throwable ex) {
				ex.printStackTrace();
				StatusPrinter.print(lc);
			}
		}

		String[] nacl = (String[]) AppDefaults.getSetting(FeedSetting.APP_NACL);
		// The second element of the array that initDirectories started; initLicensing reads both
		// later.
		nacl[1] = "87";

		// JFace log messages and exceptions in JFace windows are routed to the redirector.
		ConsoleRedirector redirector = new ConsoleRedirector();
		Policy.setLog(redirector);
		Window.setExceptionHandler(redirector);

		// Covers a missing config file, or a failure before the install call above.
		if (!SLF4JBridgeHandler.isInstalled()) {
			SLF4JBridgeHandler.install();
		}

		logger.info("OS:       {}[{}]", RuntimeSettings.getRuntime(FeedSetting.APP_OS), RuntimeSettings.getRuntime(FeedSetting.APP_OS_VERSION));
		logger.info("App:      {}[{}]", AppInfo.getProductName(), AppInfo.getProductVersion());
		logger.info("Java:     {}[{}]", System.getProperty("java.vm.name"), System.getProperty("java.version"));
		logger.info("SWT:      {} - {}", SWT.getVersion(), System.getProperty("swt.bits.jar", "XX") + " bit");
		if (AppAccessor.isBetaAllowed())
			logger.info("Beta:   true");
		logger.info("Locale:   {}", Locale.getDefault().toString());
		logger.info("Timezone: {}", DateTimeZone.getDefault().getShortName(System.currentTimeMillis()) + " (" + DateTimeZone.getDefault().toString() + ")");
		logger.info("Config:   {}", ((File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR)).getAbsolutePath());
		if (debug) {
			logger.info("Using DEBUG logging.");
		}

	}

	/**
	 * Money values use MoneyConverter, and the Float formatter shows four decimals, so 1.5f prints
	 * as 1.5000.
	 */
	private static void registerFormatters() {
		FormatterRegistry.register(Money.class, new MoneyConverter());
		((NumberFormatter) FormatterRegistry.get(Float.class)).setPattern("%.4f");
	}

	/**
	 * Must run after initDirectories and initLogging have filled the APP_NACL array, because its
	 * hash becomes the LicenseValidator secret. One SigningKeys instance is shared by the
	 * validator, LicenseService and, in initServices, the RestartController.
	 */
	public static void initLicensing() {

		SigningKeys cryptoManager = new SigningKeys();
		RuntimeSettings.setRuntime(ServiceKey.APP_CRYPTO_MANAGER, cryptoManager);

		String[] secretString = AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class);
		byte[] secret = HashUtil.hash(secretString);
		LicenseValidator licenseFact = new LicenseValidator(cryptoManager, secret, (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR));
		RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE_FACT, licenseFact);
		LicenseService licenseApi = new LicenseService(cryptoManager);
		RuntimeSettings.setRuntime(ServiceKey.APP_LICENSE_API, licenseApi);
		LicenseChecker.init(UiUtils.getPlatformManager());

	}

	/**
	 * Sets up services in dependency order and stores each in RuntimeSettings. First come
	 * licensing and restart support, then the database with its patches. Connection, license check
	 * and schema upgrade follow. Backup, proxy, quote and alert services and the number formats
	 * come last, after the upgrade.
	 */
	private static void initServices(StartupListener onStartupListener) {

		initLicensing();

		SigningKeys cryptoManager = (SigningKeys) RuntimeSettings.getRuntime(ServiceKey.APP_CRYPTO_MANAGER);
		RestartController restartController = new RestartController(cryptoManager, AppInfo.getExeJar());
		RuntimeSettings.setRuntime(ServiceKey.APP_RESTARTER, restartController);

		ConnectionStateListener statusHolder = new ConnectionStateListener();
		RuntimeSettings.setRuntime(ServiceKey.APP_QUOTE_CONN_LISTENER, statusHolder);

		File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
		logger.info("Data:     {}", dbDir.getAbsolutePath());

		H2DataSource con = new H2DataSource(dbDir);
		Database database = new Database();
		RuntimeSettings.setRuntime(FeedSetting.APP_DBUTIL, database);

		// Patches are only registered here; database.upgrade applies them after the connection and
		// license check.
		database.addPatch(new TrialInstaller());
		database.addPatch(new FirstRunSetup());
		database.addPatch(new ValuesFormatMigration());
		database.addPatch(new PortfolioColumnsMigration());

		PasswordManager pwdManager = new PasswordManager(database);
		RuntimeSettings.setRuntime(ServiceKey.APP_PWD_MGR, pwdManager);
		onStartupListener.onShutdown();

		// These flags are system properties, for example from restart.properties. Any encryption
		// or decryption of the database files happens before a connection opens them.
		if (Boolean.getBoolean("sme.startup.action.encrypt")) {
			logger.debug("Here we could encrypt before connecting.");
			pwdManager.encryptFile(dbDir);
		} else if (Boolean.getBoolean("sme.startup.action.decrypt")) {
			logger.debug("Here we could decrypt before connecting.");
			pwdManager.decryptFile(dbDir);
		} else if (Boolean.getBoolean("sme.startup.action.pwdchange")) {
			// a password change request needs no action before connecting
		}

		// May block on a migration dialog, a password retry or a 3-second lock wait.
		connectDatabase(database, con, dbDir, onStartupListener);
		onStartupListener.onShutdown();

		loadLicense();
		// loadLicense needs the validator stored by initLicensing, and the check receives the
		// license it stored.
		LicenseManager.runLicenseCheck(LicenseManager.getLicense(), onStartupListener);

		database.upgrade();
		onStartupListener.onShutdown();

		BackupRestoreManager backupRestoreManager = new BackupRestoreManager(database);
		RuntimeSettings.setRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER, backupRestoreManager);

		// Proxy settings and the authenticator are in place before any quote service below is
		// created.
		ProxyConfigurator.applyProxySettings();
		Authenticator.setDefault(new ProxyAuthenticator());

		QuoteEnsurer historicalQuoteManager = new QuoteEnsurer(database);
		RuntimeSettings.setRuntime(ServiceKey.APP_HISTORICAL_QUOTE_MANAGER, historicalQuoteManager);
		QuoteEnsurer2 histEnsurer = new QuoteEnsurer2(historicalQuoteManager);
		RuntimeSettings.setRuntime(ServiceKey.APP_HISTORICAL_QUOTE_ENSURER, histEnsurer);

		StreamingLiveQuoteResourceInfoImpl liveInfo = new StreamingLiveQuoteResourceInfoImpl();
		RuntimeSettings.setRuntime(ServiceKey.APP_LIVE_QT_INFO_FACTORY, liveInfo);

		FundamentalsQuoteResourceProvider fdamentalsQuoteInfoFactory = new FundamentalsQuoteResourceProvider();
		RuntimeSettings.setRuntime(ServiceKey.APP_FUNDAMENTALS_QT_INFO_FACTORY, fdamentalsQuoteInfoFactory);

		SymbolSearchResourceFactory symbolSearchInfoFactory = new SymbolSearchResourceFactory();
		RuntimeSettings.setRuntime(ServiceKey.APP_SYMBOLSEARCH_QT_INFO_FACTORY, symbolSearchInfoFactory);
		
		AlertManager alertManager = new AlertManager(database);
		RuntimeSettings.setRuntime(ServiceKey.APP_ALERT_MGR, alertManager);
		
		// A saved proxy host keeps the user's settings. Only when that preference is missing is a
		// system proxy detected, and if one is found it is saved as a manual connection with its
		// host and port.
		try {
			NamedValue prefProxyHost = database.getPropertyDao().getByName(FeedSetting.PREF_PROXY_HOST.toString(), String.class);
			logger.info("Existing proxy settings found: {}", prefProxyHost.getValue());
		} catch (PreferenceNotFoundException e) {
			logger.info("No proxy configured. Autodetecting...");
			Proxy autoProxy = ProxyDetector.detectProxy();
			if (autoProxy != null) {
				InetSocketAddress addr = (InetSocketAddress) autoProxy.address();
				UiUtils.setSavedValue(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "manual");
				UiUtils.setSavedValue(FeedSetting.PREF_PROXY_HOST, addr.getHostName());
				UiUtils.setSavedValue(FeedSetting.PREF_PROXY_PORT, addr.getPort());
			}
		}
		
		Formats.initializeFromSpec((String) UiUtils.getSavedValue(FeedSetting.UI_VALUES_FORMAT).getValue());

	}

	/**
	 * If DbFiles finds a data file in dbDir, logged as a migration to pagestore, a MigrationTask
	 * thread runs initialization and upgrade. Meanwhile a modal UpgradingDialog blocks this thread
	 * until the task closes it. Otherwise the connection is tried directly. On ConnectionException
	 * the cause chain is searched for an H2 JdbcSQLException: a wrong-password code leads to a
	 * password retry, and every other case waits and retries once.
	 */
	private static void connectDatabase(Database database, Checkable con, File dbDir, StartupListener onStartupListener) {
		if (DbFiles.hasDataFile(dbDir)) {
			UpgradingDialog dialog = new UpgradingDialog(null);
			dialog.setBlockOnOpen(true);

			logger.info("Migrating database to pagestore...");
			new Thread(new MigrationTask(database, con, dialog)).start();

			// The listener is notified before open, which does not return until
			// MigrationDoneNotifier closes the dialog.
			onStartupListener.onStartupFailed();
			dialog.open();
			logger.info("Migration to pagestore done.");
		} else {
			try {
				database.initialize(con);
			} catch (ConnectionException q) {
				logger.warn("{}", ExceptionUtils.describe(q));
				JdbcSQLException sqle = null;
				Throwable t = q;
				// Only causes are inspected, not q itself; the loop stops at the first
				// JdbcSQLException cause or at the end of the chain.
				while (t != null && sqle == null) {
					if ((t.getCause() != null) && (t.getCause() instanceof JdbcSQLException)) {
						sqle = (JdbcSQLException) t.getCause();
					} else {
						t = t.getCause();
					}
				}

				if (sqle == null) {
					retryAfterLock(database, con, q);
				} else {
					switch (sqle.getErrorCode()) {
					case 90020: // Locked database file.
						retryAfterLock(database, con, q);
						break;
					case 90049: // Wrong encryption password.
						retryWithPassword(database, con, dbDir, onStartupListener);
						break;
					default:
						retryAfterLock(database, con, q);
						break;
					}
				}

			}
		}
	}

	/**
	 * Lets the password manager configure encryption on the connection source, then re-enters
	 * connectDatabase. A wrong password therefore leads to another retry, until the connection
	 * succeeds or fails some other way.
	 */
	private static void retryWithPassword(Database database, Checkable con, File dbDir, StartupListener onStartupListener) {
		PasswordManager pwdManager = (PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR);
		pwdManager.configureEncryption(con);
		logger.info("Trying to connect to DB with password from user.");
		connectDatabase(database, con, dbDir, onStartupListener);
	}

	/**
	 * Waits 3000 ms for the database lock to clear, then tries once more; a second failure
	 * propagates out of startup. An interrupt only shortens the wait.
	 */
	private static void retryAfterLock(Database database, Checkable con, ConnectionException q) {
		logger.warn("Going to wait 3s to see if locked database will get unlocked quickly.");
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ignore) {
		}
		logger.warn("Trying DB again...");
		database.initialize(con);
	}

	/**
	 * Asks the platform manager to apply its system configuration, after services have started.
	 */
	private static void flushSettings() {
		LicenseSource pfm = UiUtils.getPlatformManager();
		pfm.configureSystem();
	}

	/**
	 * Depends on initLicensing having stored APP_LICENSE_FACT; the loaded license is stored as
	 * APP_LICENSE.
	 */
	public static void loadLicense() {
		LicenseValidator licenseFact = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
		License license = licenseFact.loadLicense();
		RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, license);
	}

}
