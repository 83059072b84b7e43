/*
 * A mutable value paired with a fixed name, plus a static formatter that turns values into the
 * text used in serialized property strings.
 */
package app.ui;

import java.util.Date;

public class NamedValue<E> {

    private String name;
    private E value;


    public NamedValue(String name) {
        this.name = name;
        this.value = null;
    }

    public NamedValue(String name, E value) {
        this.name = name;
        this.value = value;
    }


    public String getName() {
        return name;
    }

    public E getValue() {
        return value;
    }

    public void setValue(E value) {
        this.value = value;
    }

    public String getValueString() {
        return NamedValue.valueToString(this.getValue());
    }

    /**
     * Expects a non-null value, because its runtime class is checked first. Arrays of String or
     * Integer become their elements with a comma after each, so {"a","b"} gives "a,b,". A Date
     * becomes its milliseconds since the epoch, and anything else uses toString.
     */
    public static String valueToString(Object value) {
        String result = null;
        if (value.getClass() == String[].class) {
            StringBuilder sb2 = new StringBuilder();
            String[] values = (String[]) value;
            for (String v : values) {
                sb2.append(v).append(',');
            }
            result = sb2.toString();
        } else if (value.getClass() == Integer[].class) {
            StringBuilder sb2 = new StringBuilder();
            Integer[] values = (Integer[]) value;
            for (Integer v : values) {
                sb2.append(v).append(',');
            }
            result = sb2.toString();
        } else if (value.getClass() == Date.class) {
            Date date = (Date) value;
            result = String.valueOf(date.getTime());
        } else {
            result = value.toString();
        }
        return result;
    }
}
