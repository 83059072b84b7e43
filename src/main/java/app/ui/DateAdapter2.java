/*
 * Gson adapter that converts dates to and from JSON strings. Serializing uses the first format
 * given to the constructor, which the convenience constructors build for Locale.US. Parsing tries
 * the second (default-locale) format, then the first, then a fixed UTC ISO-8601 pattern, and only
 * the last failure becomes a syntax error. The parsed date is then rebuilt as java.util.Date,
 * java.sql.Timestamp or java.sql.Date to match the requested type.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A JSON adapter that writes dates in a US-locale format and reads them in the
 * default-locale, US-locale or ISO-8601 UTC format.
 *
 */
final class DateAdapter2 implements JsonDeserializer, JsonSerializer<Date> {
  
  /**
   * The first constructor argument; used for all output and as the second parse attempt.
   */
  private final DateFormat localFormat;
  private final DateFormat displayFormat;
  private final DateFormat isoFormat;
  
  DateAdapter2() {
    this(
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
    );
  }
  
  DateAdapter2(String pattern) {

    this(new SimpleDateFormat(pattern, Locale.US), new SimpleDateFormat(pattern));
    
  }
  
  /**
   * Adaptor that (de)serializes using the same style of DateFormat.
   * @param dateStyle
   * @param timeStyle
   */
  public DateAdapter2(int dateStyle, int timeStyle) {
    
    this(
      DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US),
      DateFormat.getDateTimeInstance(dateStyle, timeStyle)
    );
    
  }
  
  DateAdapter2(DateFormat localFormat, DateFormat displayFormat) {

    this.localFormat = localFormat;
    this.displayFormat = displayFormat;
    
    // Pattern for the third and last parse attempt. The 'Z' is matched as literal text, so the
    // zone must be set to UTC below for the parsed instant to be right.
    this.isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    isoFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

  }
  
  /** {@inheritDoc} */
  public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {

    // Locks on displayFormat even though localFormat does the work, so serialize and parseDate
    // share one monitor and the mutable DateFormat objects are never used concurrently.
    synchronized (displayFormat) {
      String dateFormatAsString = localFormat.format(src);
      return new JsonPrimitive(dateFormatAsString);
    }
  }
  
  public Date deserializeDate(JsonElement json, Type typeOfDst, JsonDeserializationContext context) {
    // Only a primitive can carry the date string, so objects, arrays and JSON null are rejected
    // before any parsing.
    if (!(json instanceof JsonPrimitive)) {
      throw new JsonParseException("The date should be a string value");
    }
    Date date = parseDate(json);
    if (typeOfDst == Date.class) {
      return date;
    } else if (typeOfDst == Timestamp.class) {
      // Example: a date parsed as 1000 ms after the epoch comes back as new Timestamp(1000), the
      // same instant.
      return new Timestamp(date.getTime());
    } else if (typeOfDst == java.sql.Date.class) {
      return new java.sql.Date(date.getTime());
    } else {
      // The type is compared exactly, so any other target, including a subclass of Date not listed
      // here, ends up here.
      throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfDst);
    }

  }
  
  private Date parseDate(JsonElement json) {
    synchronized (displayFormat) {
      // The first two failures are swallowed so the next format gets a try; only the ISO failure
      // is reported, carrying the original string.
      try {
        return displayFormat.parse(json.getAsString());
      } catch (ParseException ignored) {
      }
      try {
        return localFormat.parse(json.getAsString());
      } catch (ParseException ignored) {
      }
      try {
        return isoFormat.parse(json.getAsString());
      } catch (ParseException e) {
        throw new JsonSyntaxException(json.getAsString(), e);
      }
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(DateAdapter2.class.getSimpleName());
    // Shows the class name of the display format, such as SimpleDateFormat, not its pattern.
    sb.append('(').append(displayFormat.getClass().getSimpleName()).append(')');
    return sb.toString();
  }

  /** {@inheritDoc} */
  @Override
  public Object deserialize(JsonElement json, Type typeOfDst, JsonDeserializationContext context) {
    // Delegates to deserializeDate; the raw JsonDeserializer interface makes the return type
    // Object.
    return deserializeDate(json, typeOfDst, context);
  }
  
}
