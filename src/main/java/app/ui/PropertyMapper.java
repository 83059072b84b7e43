package app.ui;

import com.norlanix.base.Money;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class maps a property value from the database into a Java object.
 * This may be a simple object or it may need to be an array of objects.
 */
public class PropertyMapper<T extends NamedValue<?>> implements RowMapper<T> {

    private static final Logger LOG = LoggerFactory.getLogger(PropertyMapper.class);

    /**
     * Reads the name, jtype and value columns of one row. The jtype column holds a Java class
     * name, and createTyped uses it to choose the type of the value.
     */
    public T mapRow2(ResultSet rs, int rownum) throws SQLException {
        final String name = rs.getString("name");
        final String jtype = rs.getString("jtype");
        final String value = rs.getString("value");

        return createTyped(name, value, jtype, rs);
    }

    /**
     * Builds a value without a result set, so createTyped and wrap receive null for rs. If an
     * SQLException arises anyway, it is logged and null is returned.
     */
    public T create(String name, String value, String jtype)  {
        try {
            return createTyped(name, value, jtype, null);
        } catch (SQLException ex) {
            LOG.warn("Got SQLException, but not using SQL from this method! Returning null.", ex);
            return null;
        }
    }


    /**
     * Given columns from a row in PREFERENCES, create a java object representing the preference.
     * Unknown types are kept as strings.
     *
     * @return a NamedValue<T> object
     * @throws SQLException if reading from the result set fails.
     */
    @SuppressWarnings("unchecked")
    protected T createTyped(String name, String value, String jtype, ResultSet rs) throws SQLException {
        T one = null;

        // jtype must not be null, because equals is called on it. Matching is by exact class name,
        // such as "java.lang.Integer".
        if (jtype.equals(String.class.getName())) {
            one = wrap(name, value, rs);
        } else if (jtype.equals(Integer.class.getName())) {
            // parseInt gives -1 for text that is not an integer, so no exception reaches the
            // caller.
            one = wrap(name, Integer.valueOf(parseInt(value)), rs);
        } else if (jtype.equals(Boolean.class.getName())) {
            one = wrap(name, Boolean.valueOf(Boolean.valueOf(value)), rs);
        } else if (jtype.equals(String[].class.getName())) {
            // Arrays are stored comma-joined, so "a,b" gives {"a", "b"}. split drops trailing
            // empty strings, so "a,b," also gives two elements.
            String[] svals = value.split(",");
            one = wrap(name, svals, rs);
        } else if (jtype.equals(Integer[].class.getName())) {
            // Each element goes through parseInt, so "1,x,3" gives {1, -1, 3}.
            String[] svals = value.split(",");
            Integer[] ivals = new Integer[svals.length];
            int idx = 0;
            for (final String sval : svals) {
                ivals[idx] = parseInt(sval);
                idx++;
            }
            one = wrap(name, ivals, rs);
        } else if (jtype.equals(Date.class.getName())) {
            // The value is milliseconds since the epoch. Text that is not a number throws
            // NumberFormatException.
            one = wrap(name, new Date(Long.valueOf(value)), rs);
        } else if (jtype.equals(BigDecimal.class.getName())) {
            one = wrap(name, new BigDecimal(value), rs);
        } else if (jtype.equals(Money.class.getName())) {
            one = wrap(name, Money.parse(value), rs);
        } else if (jtype.equals(Float.class.getName())) {
            one = wrap(name, new Float(value), rs);
        } else {
            // The raw string is kept as the value, so getByName only finds it when asked for
            // String.
            LOG.warn("Unknown value type, {}, for property, {}.", jtype, name);
            one = wrap(name, value, rs);
        }
        return one;
    }

    /**
     * The cast to T is not checked at run time. rs is unused here and is null when the call comes
     * through create.
     */
    @SuppressWarnings("unchecked") // this is a bit magic
    protected <E> T wrap(String name, E value, ResultSet rs) throws SQLException {
        return (T) new NamedValue<E>(name, value);
    }

    /**
     * Returns -1 for null or malformed input, so a stored -1 cannot be told apart from bad data.
     */
    protected int parseInt(String value) {
        int intVal = -1;
        try {
            intVal = Integer.valueOf(value);
        } catch (NumberFormatException ex) {
            LOG.warn("Bad integer property value: '{}'", value);
        }
        return intVal;
    }

    @Override
    public T mapRow (ResultSet rs, int rownum)
            throws SQLException
    {
        return mapRow2(rs, rownum);
    }

}
