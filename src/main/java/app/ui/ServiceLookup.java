package app.ui;

import java.util.ServiceLoader;

/**
 * Finds the implementations listed for a type under META-INF/services.
 */
public class ServiceLookup {

    public static <T> Iterable<T> loadAll(Class<T> type) {
        return ServiceLoader.load(type);
    }
}
