package app.ui;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restarts the application in a new JVM: java, this JVM's options (through filterOptions), the
 * extra options, -jar with the program's jar, then the program arguments. The jar is exeJar in the
 * directory of the jar that holds the main object's class.
 */
public abstract class AbstractRestartController {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractRestartController.class);

	/**
	 * JVM options added to every restart.
	 */
	protected List<String> extraOptions = new ArrayList<String>();

	private final Object mainObject;
	private final String exeJar;

	public AbstractRestartController(Object mainObject, String exeJar) {
		this.mainObject = mainObject;
		this.exeJar = exeJar;
	}

	public boolean restart() {
		return restart(null, null);
	}

	/**
	 * Starts the new instance and exits this one with status 0. Returns false, and does not exit,
	 * if the new instance could not be started. Null lists add nothing; null programArgs means
	 * getProgramArgs().
	 */
	public boolean restart(List<String> extraOptions, List<String> programArgs) {
		List<String> command = getRestartCommand(extraOptions, programArgs);
		LOG.info("Restart command: {}", String.join(";", command));
		try {
			new ProcessBuilder(command).start();
		} catch (IOException e) {
			LOG.error("Could not start the new instance.", e);
			return false;
		}
		System.exit(0);
		return true;
	}

	/**
	 * Options of this JVM that the new one should not get are removed here; by default all are
	 * kept.
	 */
	protected List<String> filterOptions(List<String> options) {
		return options;
	}

	protected List<String> getProgramArgs() {
		return null;
	}

	String getJavaCommand() {
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	List<String> getRestartCommand(List<String> moreOptions, List<String> programArgs) {
		List<String> command = new ArrayList<String>();
		command.add(getJavaCommand());
		addAll(command, filterOptions(ManagementFactory.getRuntimeMXBean().getInputArguments()));
		addAll(command, extraOptions);
		addAll(command, moreOptions);
		command.add("-jar");
		File code = getCodeLocation(mainObject);
		command.add(new File(code.getParentFile(), exeJar).getAbsolutePath());
		addAll(command, programArgs != null ? programArgs : getProgramArgs());
		return command;
	}

	private static void addAll(List<String> command, List<String> values) {
		if (values != null) {
			command.addAll(values);
		}
	}

	/**
	 * The jar (or class directory) the object's class was loaded from.
	 */
	File getCodeLocation(Object object) {
		try {
			return new File(object.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "Restart command: " + String.join(";", getRestartCommand(null, null));
	}
}
