package app.ui;

import java.util.Properties;

/**
 * This is a data access object for the preferences table.
 */
public class PropertyDao extends BaseDao {

    /**
     * One mapper serves every query. It keeps no state between rows.
     */
    private PropertyMapper<NamedValue<?>> mapper = new PropertyMapper<NamedValue<?>>();

    public PropertyDao(Properties _sql, Database _db) throws ConfigException2 {
        super(_sql, _db);
    }

    /**
     * Finds a named value.
     * 
     * @param fname the name of the preference to find
     * @return the preference as a NamedValue object.
     * @throws PreferenceNotFoundException if there is no preference with that name
     * @throws IncompatibleTypeException if the preference's value is not of the given type
     */
    @SuppressWarnings("unchecked")
    public <T> NamedValue<T> getByName(String fname, Class<T> type ) {
        NamedValue<?> result = null;
        try {
            // Throws EmptyResultException when no row has this name. That exception is turned into
            // PreferenceNotFoundException below.
            result = jdbc.queryForObject(getSql("selectByName"), mapper, fname);
            // The classes must be exactly equal. An Integer value matches Integer.class, but not
            // Number.class or int.class.
            if ( result.getValue().getClass().equals(type)) {
                return (NamedValue<T>)result;
            } else {
                throw new IncompatibleTypeException(fname, type, result.getValue().getClass());
            }
        } catch (EmptyResultException ex) {
            throw new PreferenceNotFoundException(fname);
        }
    }

    /**
     * Saves a named preference to the preferences table, whether it is
     * existing data or new data.
     * 
     * @param value -- the name-value pair to save
     * @return the number of rows inserted or updated.
     */
    public int save(NamedValue<?> value) {
        // The count and the write are separate statements. When no row exists, the value is
        // inserted; otherwise it is updated.
        int count = jdbc.queryForInt(getSql("selectCountForName"), value.getName());
        if (count == 0) {
            return insert(value);
        }
        return update(value);
    }

    public int insert(NamedValue<?> value) {
        String sval = value.getValueString();
        // The runtime class name is stored as jtype. A class that PropertyMapper does not list is
        // read back as a String.
        String cname = value.getValue().getClass().getName();

        return jdbc.update(getSql("insert"), value.getName(), cname, sval);
    }

    public int update(NamedValue<?> value) {
        String sval = value.getValueString();
        String cname = value.getValue().getClass().getName();

        // The argument order is type, value, then name, and it must follow the placeholders of the
        // "update" statement.
        return jdbc.update(getSql("update"), cname, sval, value.getName());
    }

    /**
     * @return the number of rows deleted.
     */
    public int deleteByName(NamedValue<?> value) {
        return jdbc.update(getSql("deleteByName"), value.getName());
    }

}
