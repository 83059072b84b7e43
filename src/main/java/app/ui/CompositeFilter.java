/*
 * Combines several object filters with logical OR. A field or a type matches when any member
 * filter matches it; filters are checked in iteration order, the check stops at the first match,
 * and an empty collection matches nothing.
 */
package app.ui;

import java.util.Collection;

final class CompositeFilter implements ObjectFilter {

    private final Collection<ObjectFilter> filters;

    CompositeFilter(Collection<ObjectFilter> filters) {
        this.filters = CollectionUtils.copyOf(filters);
    }

    @Override
    public boolean matches(FieldMetadata meta) {
        for (ObjectFilter filter : filters) {
            if (filter.matches(meta)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(Class<?> type) {
        for (ObjectFilter filter : filters) {
            if (filter.matches(type)) {
                return true;
            }
        }
        return false;
    }

}
