/*
 * A named map from ConfigKey to value, where each read casts the stored value to the key's
 * declared type. The copy constructor builds a new map holding the parent's entries and name, so
 * later puts on either config leave the other unchanged.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class ResourceConfig {
	private String name;
	private Map<ConfigKey, Object> values = new HashMap<>();

	public ResourceConfig() {
	}

	public ResourceConfig(ResourceConfig parent) {
		this();
		for(Map.Entry<ConfigKey,Object> e: parent.values.entrySet()) {
			values.put(e.getKey(), e.getValue());
		}
		name = parent.getName();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void put(ConfigKey key, Object value) {
		values.put(key, value);
	}

	public <K> K get(ConfigKey key) {
		// Class.cast throws ClassCastException if the stored value is not of the key's type, and a
		// missing key returns null; the outer cast to K is unchecked.
		return (K)key.type.cast(values.get(key));
	}

	/**
	 * Returns the live map, so changes made through it alter this config.
	 */
	public Map<ConfigKey, Object> getValues() {
		return values;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("QuoteResourceConfig:\n");
		buffer.append("  NAME=").append(name).append("\n");
		for(Map.Entry<ConfigKey,Object> e: values.entrySet()) {
			buffer.append("  ").append(e.getKey().getName());
			buffer.append("=").append(e.getValue()).append("\n");
		}
		// Drops the final newline; the header line ensures that the buffer is never empty.
		return buffer.toString().substring(0, buffer.length()-1);
	}
}
