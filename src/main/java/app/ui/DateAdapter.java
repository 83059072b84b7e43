/*
 * Gson adapter that writes a Date as its toString text and reads quote dates back from JSON
 * strings. Reading appends a space and the year captured when the adapter was built, then parses
 * with the "MMM d, hh:mma z yyyy" pattern. If that fails, fixGmtOffset rewrites bare GMT offsets
 * and the parse is tried once more. When that also fails, or the string is empty, the current time
 * is returned, so deserialize never returns null for a non-null element.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

/**
 * Converts between a Java Date and a string representation of a date. Incoming strings are expected in the form
 * Dec 16, 04:00PM EST; a year is appended before parsing. Offsets such as GMT+5 are retried as GMT+5:00, and a date
 * that still can't be parsed becomes the current time.
 */
public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

  private static final Logger LOG = LoggerFactory.getLogger(DateAdapter.class);

  private ThreadLocalSimpleDateFormat dateFormat = new ThreadLocalSimpleDateFormat("MMM d, hh:mma z yyyy");
  /**
   * Captures GMT, a sign and one or more digits as a single group, for example "GMT+5" or
   * "GMT-10".
   */
  private Pattern gmtOffsetPattern = Pattern.compile("(GMT[\\+\\-][0-9]+)");

  /**
   * Holds a leading space plus the year, so the parser input ends in " yyyy" as the pattern
   * expects.
   */
  private String timeZoneSuffix;

  public DateAdapter() {
    DateTime calendar = new DateTime();
    // The year is read once here, so an adapter that outlives a year change keeps appending the
    // old year.
    timeZoneSuffix = " " + String.valueOf(calendar.getYear());
  }

  public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
    return new JsonPrimitive(date.toString());
  }

  public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
    String dateString = jsonElement.getAsString();
    // Empty input skips parsing entirely and yields the moment of the call.
    if (dateString.isEmpty()) {
      return new Date();
    }
    return parseDate(dateString + timeZoneSuffix);
  }

  protected Date parseDate(String dateString) {
    try {
      return parseWithFormat(dateString);
    } catch (ParseException e) {
      // A null here means both the plain parse and the GMT-offset retry failed; only then is the
      // first exception's message logged.
      Date parseDate = parseFallback(dateString);
      if (parseDate == null) {
        LOG.debug("Can't deserialize JSON date: '{}' : {}", dateString, e.getMessage());
        parseDate = new Date();
      }
      return parseDate;
    }
  }

  private Date parseWithFormat(String dateString) throws ParseException {
    SimpleDateFormat parser = dateFormat.get();
    return parser.parse(dateString);
  }

  protected Date parseFallback(String dateString) {
    String fallbackDate = fixGmtOffset(dateString);
    try {
      return parseWithFormat(fallbackDate);
    } catch (ParseException e) {
      return null;
    }
  }

  protected String fixGmtOffset(String dateString) {
    Matcher gmtOffsetMatcher = gmtOffsetPattern.matcher(dateString);
    // Appends ":00" after each captured offset, so "... GMT+5 ..." becomes "... GMT+5:00 ...", a
    // form the zone field can accept.
    return gmtOffsetMatcher.replaceAll("$1:00");
  }

}
