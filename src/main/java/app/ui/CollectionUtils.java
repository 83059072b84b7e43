package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    /**
     * An unmodifiable copy that later changes to the source do not reach.
     */
    public static <T> List<T> copyOf(Collection<T> values) {
        return Collections.unmodifiableList(new ArrayList<T>(values));
    }
}
