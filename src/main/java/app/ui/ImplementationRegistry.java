/*
 * Loads every service implementation of the given class once, at construction, and indexes each
 * one both by its declared name and by its runtime class name. The name index is only exposed
 * through getByName; get looks up the class-name index.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ImplementationRegistry<T extends ImplementationInfo> {
	private static final Logger LOG = LoggerFactory.getLogger(ImplementationRegistry.class);
	private Map<String,T> byName = new HashMap<>();
	private Map<String,T> byClassName = new HashMap<>();

	public ImplementationRegistry(Class<T> implemenationClass) {
		// If a later implementation has the same name or class name, it replaces the earlier one
		// in that map.
		for(T spi: ServiceLookup.loadAll(implemenationClass)) {
			byName.put(spi.getImplementationName(), spi);
			byClassName.put(spi.getClass().getName(), spi);
		}
	}

	public Map<String, T> getByName() {
		return byName;
	}
	public Map<String, T> getByClassName() {
		return byClassName;
	}

	public T get(String className) {
		T spi = byClassName.get(className);
		// An unknown class name is logged as a warning and yields null, so callers must check the
		// result.
		if( spi==null ) {
			LOG.warn("{} is not a registered info class.", className);
			return null;
		}
		return spi;
	}
}
