/*
 * Three public static HashMaps from a name to a long value, shared across the program, for start
 * times, end times and durations.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimingStats {
	private static final Logger LOG = LoggerFactory.getLogger(TimingStats.class);

	public static final Map<String, Long> startTimes = new HashMap<String, Long>();
	public static final Map<String, Long> endTimes = new HashMap<String, Long>();
	public static final Map<String, Long> durations = new HashMap<String, Long>();

}
