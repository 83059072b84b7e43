package app.ui;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;

final class TimestampDeserializer
    implements ai {

    public Timestamp toTimestamp(ak json, Type typeOfT, af context) {

        Date d = (Date) context.a(json, Date.class);
        // Builds the Timestamp from the milliseconds of getTime(), so any finer nanosecond part
        // stays zero.
        return new Timestamp(d.getTime());
    }

    @Override
    public Object b(ak json, Type typeOfT, af context) {
        return toTimestamp(json, typeOfT, context);
    }

}
