/*
 * Names a configuration entry and the class that its value is cast to in ResourceConfig.get.
 */
package app.ui;

public class ConfigKey {
	final String name;
	final Class<?> type;

	public ConfigKey(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}
}
