/*
 * Base for records that persist themselves through their own DAO and carry optional properties in
 * a serialized string. Three static maps, shared by every subclass, register the property names,
 * the class each applies to and their value types. loadProperties parses the string and writes
 * each value through BeanAccessor, and saveProperties reads the registered properties back and
 * rebuilds the string. The serialized getter and setter do nothing here, so this round trip only
 * has an effect in a subclass that overrides them.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PropertyAwareRecord extends SyncedRecord implements LedgerItem {
    private static final Logger logger = LoggerFactory.getLogger(PropertyAwareRecord.class);

    public abstract <E extends SyncedRecord> SyncedDao<E> getCollection();

    public void save() {
        getCollection().save(this);
    }

    public void savePosition() {
        getCollection().updatePosition(this);
    }

    public void purge() {
        getCollection().markDeleted(this);
    }

    protected boolean enabled = true;
    private RowType type = RowType.STANDARD;

    public boolean hasId() {
        // Ids start at -1, so this stays false until an id is assigned.
        return getId() >= 0;
    }

    @Override
    public boolean isIncluded() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public RowType getRowType() {
        return type;
    }

    public void setType(RowType type) {
        this.type = type;
    }

    @Override
    public int compareWith(LedgerItem item) {
        // Orders ledger items by position; the argument must be a PropertyAwareRecord or the cast
        // throws ClassCastException.
        return Integer.valueOf(getPosition()).compareTo(Integer.valueOf((((PropertyAwareRecord)item).getPosition())));
    }

    public void initialize() {
    }

    /**
     * Static registries shared by all subclasses. saveProperties iterates propertyClasses, type
     * lookups go through propertyTypes, and hasProperty tests propertyDescriptions.
     */
    protected static final HashMap<String, Class<?>> propertyClasses = new HashMap<>();
    protected static final HashMap<String, String> propertyDescriptions = new HashMap<>();
    protected static final HashMap<String, Class<?>> propertyTypes = new HashMap<>();

    public static Map<String, String> getPropertyDescriptions() {
        return propertyDescriptions;
    }

    public static Map<String, Class<?>> getPropertyClasses() {
        return propertyClasses;
    }

    public static Map<String, Class<?>> getPropertyTypes() {
        return propertyTypes;
    }

    public Class<?> getPropertyClass(String s) {
        return getPropertyTypes().get(s);
    }

    public static boolean hasProperty(String property) {
        return getPropertyDescriptions().get(property) != null;
    }

    public String getSerializedProperties() {
        return null;
    }

    public void setSerializedProperties(String properties) {
    }

    /**
     * Uses the property's description as the bean key and reports true when reading that key gives
     * non-null. A null name, an unknown name or a read failure, which is logged, all give false.
     */
    public boolean isPropertySet(String property) {
        if (property == null) {
            return false;
        }

        if (!hasProperty(property)) {
            return false;
        }

        Object value = null;
        try {
            String key = getPropertyDescriptions().get(property);
            value = BeanAccessor.get(this, key, getPropertyClass(key));
        } catch (BeanException e) {
            logger.error("Can't determine if property, '{}', is set.", property);
        } catch (Throwable e) {
            logger.error("Can't determine if property, '{}', is set.", property);
            logger.error("Problem is: ", e);
        }
        return value != null;
    }

    public void loadProperties() {
        if (getSerializedProperties() == null) {
            return;
        }

        // entries are stored as name~type~value, separated by '|'
        String[] properties = getSerializedProperties().split("[|]");
        for (String property : properties) {
            // The limit of 3 keeps any '~' inside the value, so "note~java.lang.String~a~b" yields
            // the value a~b; entries with fewer pieces are skipped.
            String[] pieces = property.split("~", 3);
            if (pieces.length < 3) {
                continue;
            }
            PropertyMapper p = new PropertyMapper();
            // Values registered as Float are read as Money instead.
            if (pieces[1].equals(Float.class.getName())) {
                pieces[1] = Money.class.getName();
            }

            // overrideName is written straight to the symbolName bean property, bypassing the type
            // registry.
            if (pieces[0].equals("overrideName")) {
                try {
                    BeanAccessor.set(this, "symbolName", pieces[2]);
                } catch (BeanException e) {
                    logger.error("Can't setSymbolName with value {}", pieces[2]);
                }
                continue;
            }

            NamedValue<?> v = p.create(pieces[0], pieces[2], pieces[1]);

            Class<?> c = getPropertyClass(v.getName());
            // The value is applied only when the class registered for the name is this record's
            // class or a supertype of it.
            if (c.isAssignableFrom(this.getClass())) {
                try {
                    BeanAccessor.set(this, v.getName(), c, v.getValue());
                } catch (BeanException e) {
                    logger.error("Can't set {} with value {}!", v.getName(), v.getValue());
                } catch (Throwable e) {
                    logger.error("Can't set {} with value {}!", v.getName(), v.getValue());
                    logger.error("Problem is: ", e);
                }
            }
        }
    }

    public void saveProperties() {
        // Builds name~typeName~value entries, each ending in '|', e.g.
        // "note~java.lang.String~hello|". Null values are left out, and entry order follows
        // HashMap iteration.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Class<?>> entry : getPropertyClasses().entrySet()) {
            // The class filter comes from propertyTypes, while the type name written comes from
            // the propertyClasses entry.
            Class<?> c = getPropertyClass(entry.getKey());
            if (c.isAssignableFrom(this.getClass())) {
                try {
                    Object value = BeanAccessor.get(this, entry.getKey(), c);
                    if (value != null) {
                        sb.append(entry.getKey()).append("~");
                        sb.append(entry.getValue().getName()).append("~");
                        sb.append(NamedValue.valueToString(value));
                        sb.append("|");
                    }
                } catch (BeanException e) {
                    logger.error("Can't get value of {}!", entry.getKey());
                } catch (Throwable e) {
                    logger.error("Can't get value of {}!", entry.getKey());
                    logger.error("Problem is: ", e);
                }
            }
        }
        setSerializedProperties(sb.toString());
    }
}
