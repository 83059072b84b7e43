/*
 * Static helpers for Yahoo Finance requests and responses. Host methods and path builders produce
 * the request URLs, and each one passes symbols through UrlBuilder.encode. isValidSymbol filters
 * symbol lists before they go into a quotes request. Parse helpers turn CSV lines, comma-grouped
 * numbers and several date layouts into values, using Long.MIN_VALUE or null for input they cannot
 * read. currencyForSymbol maps the part of a symbol from its last dot to a currency through
 * suffixCurrencies, which the static initializer builds from exchangeSuffixes.
 */
package app.ui;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.base.Currency;
import org.joda.time.ReadableInstant;

import au.com.bytecode.opencsv.CSVReader;

/**
 * Constants and helper method for interacting with Yahoo's HTTP API.
 */
public final class YahooUrls {

  private static final Logger LOG = LoggerFactory.getLogger(YahooUrls.class);

  public static String financeHost() {
    return "finance.yahoo.com";
  }

  public static String chartHost() {
    return "ichart.finance.yahoo.com";
  }

  public static String downloadHost() {
    return "download.finance.yahoo.com";
  }

  /**
   * Always builds an http URL on the download host. A malformed path is rethrown as
   * DownloadException naming the host and path.
   */
  public static URL createUrl(String path) throws DownloadException {
    try {
      return new URL("http", downloadHost(), path);
    } catch (MalformedURLException e) {
      throw new DownloadException("Could not create URL for: " + downloadHost() + path, e);
    }
  }

  public static String queryHost() {
    return "query.yahooapis.com";
  }

  public static String quoteHost() {
    return "finance.yahoo.com";
  }

  /**
   * Matches any string containing whitespace or a colon anywhere, so isValidSymbol rejects both
   * "BRK B" and "NYSE:GE".
   */
  private static final Pattern whitespacePattern = Pattern.compile("^.*[\\s:]+.*$");

  public static String autocompletePath(String symbol) {
    return "/aq/autoc?query=" + UrlBuilder.encode(symbol)
        + "&region=US&lang=en-US&callback=YAHOO.util.ScriptNodeDataSource.callbacks";
  }

  /**
   * The f parameter is the first entries of fields joined together. The method returns null rather
   * than a path when the encoded symbol list is empty, so callers must check for null.
   */
  public static String quotesCsvPath(String[][] fields, List<String> symbols) {
    String fieldParam = firstColumns(fields);
    String symbolParam = UrlBuilder.encode(joinValidSymbols(symbols));
    if (symbolParam.equals("")) {
      return null;
    } else {
      return "/d/quotes.csv?s=" + symbolParam + "&f=" + fieldParam + "&e=.csv";
    }
  }

  public static String headlinePath(String symbol) {
    return "/rss/headline?s=" + UrlBuilder.encode(symbol);
  }

  /**
   * Concatenates the valid symbols in the list by a comma delimiter.
   */
  private static String joinValidSymbols(List<String> symbols) {
    // Each symbol that passes isValidSymbol is trimmed and followed by a comma; for example ["
    // aapl ", "A B", "msft"] gives "aapl,msft".
    StringBuilder nameList = new StringBuilder();
    if (symbols == null) {
      return nameList.toString();
    }
    for (String name : symbols) {
      if (isValidSymbol(name)) {
        nameList.append(name.trim());
        nameList.append(',');
      }
    }
    // Removes the trailing comma; this is skipped when no symbol was accepted, leaving an empty
    // string.
    if (nameList.length() > 0) {
      nameList.deleteCharAt(nameList.length() - 1);
    }
    return nameList.toString();
  }

  /**
   * Returns true if the name is a valid symbol for Yahoo Finance.
   */
  public static boolean isValidSymbol(String name) {
    if (name == null) {
      return false;
    }
    // Trimming first makes a whitespace-only name count as empty, while inner spaces are still
    // caught by whitespacePattern.
    name = name.trim();
    if (name.equals("")) {
      return false;
    }
    return !whitespacePattern.matcher(name).matches();
  }

  public static String quotePath(String symbol) {
    symbol = UrlBuilder.encode(symbol);
    return "/q?s=" + symbol;
  }

  /**
   * The symbol is URL-encoded once inside the quoted page URL, and then the whole YQL statement is
   * URL-encoded again as UTF-8.
   */
  public static String yqlPath(String symbol) {
    String yql = "select * from html where url=\"http://finance.yahoo.com/q?s=";
    String end =
        "\" and xpath='//div[@id=\"yfi_investing_head\"]/h1|//div[@class=\"yfi_quote_summary\"]"
            + "//div[@class=\"title\"]/span|//div[@id=\"yfi_quote_summary_data\"]/table/tr/td'";
    try {
      String encodedSymbol = UrlBuilder.encode(symbol);
      yql = URLEncoder.encode(yql + encodedSymbol + end, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      yql = symbol;
    }
    return "/v1/public/yql?q=" + yql;
  }

  /**
   * Needs a root of capitals or digits, then six digits, P or C, and eight digits; matches()
   * requires the whole string to fit, so lowercase or padded symbols fail.
   */
  private static final Pattern optionSymbolPattern = Pattern.compile("[A-Z0-9]+[0-9]{6}[PC][0-9]{8}$");

  /**
   * Returns true if the symbol is an option symbol.
   */
  public static boolean isOptionSymbol(String symbol) {
    return optionSymbolPattern.matcher(symbol).matches();
  }

  /**
   * Returns only the fields of the first CSV record. It returns null after logging when reading
   * throws, and the reader is closed in either case.
   */
  public static String[] parseCsv(String stuff) {
    CSVReader csvParser = new CSVReader(new StringReader(stuff));
    try {
      return csvParser.readNext();
    } catch (IOException e) {
      LOG.error("Got exception parsing this CSV: {}", stuff);
      LOG.error("Exception was:", e);
    } finally {
      try {
        csvParser.close();
      } catch (IOException e) {
        // failures on close are ignored
      }
    }
    return null;
  }

  /**
   * Start and end dates are split by a default-zone Calendar into month (a/d), day (b/e) and year
   * (c/f); duration goes through unchanged as g.
   */
  public static String historicalCsvPath(String symbol, Date startDate, Date endDate, String duration) {
    StringBuilder csvUrl = new StringBuilder();
    csvUrl.append("/table.csv?");
    csvUrl.append("s=");
    csvUrl.append(UrlBuilder.encode(symbol));
    csvUrl.append("&");

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(startDate);
    // Calendar months count from zero and are padded to two digits, so January gives "00" and
    // December "11"; days and years are not padded.
    csvUrl.append("a=").append(String.format("%02d", calendar.get(Calendar.MONTH))).append("&");
    csvUrl.append("b=").append(calendar.get(Calendar.DATE)).append("&");
    csvUrl.append("c=").append(calendar.get(Calendar.YEAR)).append("&");

    calendar.setTime(endDate);
    csvUrl.append("d=").append(String.format("%02d", calendar.get(Calendar.MONTH))).append("&");
    csvUrl.append("e=").append(calendar.get(Calendar.DATE)).append("&");
    csvUrl.append("f=").append(calendar.get(Calendar.YEAR)).append("&");

    csvUrl.append("g=").append(duration);

    csvUrl.append("&ignore=.csv");
    return csvUrl.toString();
  }

  /**
   * Returns a string that concatenates the first element of each array in the parameter.
   *
   * @param parameters an array of string arrays
   */
  public static String firstColumns(String[][] parameters) {
    // For example {{"s","Symbol"},{"l1","Last"}} gives "sl1"; each inner array needs at least one
    // element, and an empty outer array gives "".
    StringBuffer fbuf = new StringBuffer();
    for (String[] fa : parameters) {
      fbuf.append(fa[0]);
    }
    return fbuf.toString();
  }

  /**
   * Text that formatLong writes for the two sentinel values used by parseLong and its callers.
   */
  private static final String N_A_LONG = "NOT_AVAILABLE_LONG";
  private static final String N_I_LONG = "IMPLEMENTATION_DOES_NOT_PROVIDE_LONG";

  /**
   * Commas are removed first, so "1,234" gives 1234. Any failure, including a null value, is
   * caught and yields Long.MIN_VALUE.
   */
  public static long parseLong(String value) {
    long price = Long.MIN_VALUE;
    try {
      price = Long.valueOf(value.replace(",", ""));
    } catch (Throwable e) {
    }
    return price;
  }

  /**
   * Long.MIN_VALUE marks a value that could not be read and Long.MAX_VALUE one the implementation
   * does not provide; any other number is printed in plain decimal.
   */
  public static String formatLong(long n) {
    if (n == Long.MIN_VALUE) {
      return N_A_LONG;
    }
    if (n == Long.MAX_VALUE) {
      return N_I_LONG;
    }
    return Long.toString(n);
  }

  /**
   * Parses a date in the form M/d/yyyy h:mma in Eastern time, giving back null if it can't be parsed.
   */
  public static Date parseSlashDate(String datestr) {
    Date date = null;
    try {
      // Any parse failure, including a null string, is swallowed and leaves the result null.
      date = slashDateTimeFormat.get().parse(datestr);
    } catch (Exception e) {
      // fall through to null
    }
    return date;
  }


  /**
   * Parses a date in the form dd-MMM-yy, giving back null if it can't be parsed.
   */
  public static Date parseDashDate(String datestr) {
    Date date = null;
    try {
      // Unlike dashDateFormat, which has the same pattern, this format is built without the
      // Eastern zone.
      date = shortYearFormat.get().parse(datestr);
    } catch (Exception e) {
      // fall through to null
    }
    return date;
  }

  /**
   * Reads yyyyMMdd, such as "20200131"; any failure returns null.
   */
  public static Date parseCompactDate(String date) {
    try {
      return compactDateFormat.get().parse(date);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * America/New_York switches between standard and daylight time, unlike a fixed EST offset.
   */
  public static final TimeZone EASTERN_TIME_ZONE = TimeZone.getTimeZone("America/New_York"); // EST or EDT, depending on
                                                                                             // daylight saving

  private static final ThreadLocalSimpleDateFormat slashDateTimeFormat = new ThreadLocalSimpleDateFormat("M/d/yyyy h:mma",
      EASTERN_TIME_ZONE);
  /**
   * The pattern has no space between month and day, so "Dec16, 4:00PM" parses and "Dec 16, 4:00PM"
   * does not.
   */
  private static final ThreadLocalSimpleDateFormat monthDayTimeFormat =
      new ThreadLocalSimpleDateFormat("MMMd, h:mma", EASTERN_TIME_ZONE);
  private static final ThreadLocalSimpleDateFormat monthDayFormat =
      new ThreadLocalSimpleDateFormat("MMMd", EASTERN_TIME_ZONE);
  private static final ThreadLocalSimpleDateFormat timeFormat =
      new ThreadLocalSimpleDateFormat("h:mma", EASTERN_TIME_ZONE);
  private static final ThreadLocalSimpleDateFormat shortYearFormat =
      new ThreadLocalSimpleDateFormat("dd-MMM-yy");
  public static final ThreadLocalSimpleDateFormat dashDateFormat =
      new ThreadLocalSimpleDateFormat("dd-MMM-yy", EASTERN_TIME_ZONE);
  private static final ThreadLocalSimpleDateFormat compactDateFormat =
      new ThreadLocalSimpleDateFormat("yyyyMMdd");

  /**
   * Parses a quote time given as a time of day (taken as today in Eastern time), as a month, day and time, or as a
   * month and day; the latter two are placed in the current year. Gives back null if no form fits.
   */
  public static Date parseQuoteTime(String date) {
    // The three forms are tried in order, and the first parse that succeeds ends the method.
    Date quoteTime = null;
    try {
      // A bare time such as "4:00PM" parses to 16:00 Eastern on a fixed base date. Only its hour
      // and minute are copied onto today's Eastern calendar, with seconds and milliseconds set to
      // zero.
      Date d1 = timeFormat.get().parse(date);
      Calendar now = Calendar.getInstance(YahooUrls.EASTERN_TIME_ZONE);
      now.setTime(d1);
      Calendar calendar = Calendar.getInstance(YahooUrls.EASTERN_TIME_ZONE);
      calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
      calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      calendar.setTimeZone(YahooUrls.EASTERN_TIME_ZONE);
      quoteTime = calendar.getTime();
    } catch (Exception e) {
      quoteTime = null;
    }

    if (quoteTime != null) {
      return quoteTime;
    }

    try {
      // Only reached when the time-only parse fails. The year comes from a default-zone calendar,
      // and the parsed date's year is then replaced with it.
      Date d1 = monthDayTimeFormat.get().parse(date);
      // what year is it?
      Calendar yearCalendar = Calendar.getInstance();
      int year = yearCalendar.get(Calendar.YEAR);
      yearCalendar.setTime(d1);
      yearCalendar.set(Calendar.YEAR, year);
      quoteTime = yearCalendar.getTime();
    } catch (Exception e) {
      quoteTime = null;
    }

    if (quoteTime != null) {
      return quoteTime;
    }

    try {
      // A month and day alone, such as "Dec16", takes the current Eastern year. The result is
      // midnight in the default zone, because c2 is cleared before the fields are set.
      Date d1 = monthDayFormat.get().parse(date);
      Calendar c1 = Calendar.getInstance(YahooUrls.EASTERN_TIME_ZONE);
      int year = c1.get(Calendar.YEAR);
      c1.setTime(d1);
      Calendar c2 = Calendar.getInstance();
      c2.clear();
      c2.set(Calendar.YEAR, year);
      c2.set(Calendar.MONTH, c1.get(Calendar.MONTH));
      c2.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH));
      quoteTime = c2.getTime();
    } catch (Exception e) {
      quoteTime = null;
    }

    return quoteTime;
  }

  /**
   * Returns true if the quote date differs from today's date, or if it is the same day and estNow is after estEod.
   */
  public static boolean isQuoteCurrent(String quoteDate, String todayDate, ReadableInstant estNow, ReadableInstant estEod) {
    // The strings are compared exactly, so any difference in formatting also counts as a new day;
    // todayDate must not be null.
    if (!todayDate.equals(quoteDate)) {
      return true;
    }

    // On the same day, the quote counts only once estNow is strictly after estEod; an equal
    // instant returns false.
    if (estNow.isAfter(estEod)) {
      return true;
    } else {
      LOG.debug("todayDate={}; quoteDate={}; estNow={}; estEod={}", todayDate, quoteDate, estNow, estEod);
      return false;
    }
  }

  /**
   * Returns the currency type for the symbol suffix.
   */
  public static Currency currencyForSymbol(String symbol, Currency fallback) {
    // Only a null symbol uses fallback before the suffix lookup. A symbol with no dot is taken as
    // USD whatever fallback is, so "^DJI" gives USD.
    if (symbol == null) {
      return fallback;
    }
    int dotPosn = symbol.lastIndexOf(".");
    if (dotPosn == -1) {
      return Currency.USD;
    }
    // The suffix keeps its dot and starts at the last dot, so "VOD.L" looks up ".L" (GBP), while
    // "BRK.B" looks up ".B", finds nothing and returns fallback.
    String suffix = symbol.substring(dotPosn);
    Currency tmp = suffixCurrencies.get(suffix);
    if (tmp != null) {
      return tmp;
    } else {
      return fallback;
    }
  }

  /**
   * Keys begin with a dot so they match the substring taken in currencyForSymbol.
   */
  static final String[][] exchangeSuffixes = new String[][] {
      {".CBT", "USD"}, {".CME", "USD"}, {".NYB", "USD"}, {".CMX", "USD"},
      {".NYM", "USD"}, {".OB", "USD"}, {".PK", "USD"}, {".BA", "ARS"},
      {".VI", "EUR"}, {".AX", "AUD"}, {".BR", "EUR"}, {".SA", "BRL"},
      {".TO", "CAD"}, {".V", "CAD"}, {".SN", "CLP"}, {".SS", "CNY"},
      {".SZ", "CNY"}, {".CO", "DKK"}, {".NX", "EUR"}, {".PA", "EUR"},
      {".BE", "EUR"}, {".BM", "EUR"}, {".DU", "EUR"}, {".F", "EUR"},
      {".HM", "EUR"}, {".HA", "EUR"}, {".MU", "EUR"}, {".SG", "EUR"},
      {".DE", "EUR"}, {".AT", "EUR"}, {".HK", "HKD"}, {".BO", "INR"},
      {".NS", "INR"}, {".JK", "IDR"}, {".IR", "EUR"}, {".TA", "ILS"},
      {".MI", "EUR"}, {".TI", "EUR"}, {".KL", "MYR"}, {".MX", "MXN"},
      {".AS", "EUR"}, {".NZ", "NZD"}, {".OL", "NOK"}, {".LS", "EUR"},
      {".ME", "RUB"}, {".SI", "SGD"}, {".KS", "KRW"}, {".KQ", "KRW"},
      {".BC", "EUR"}, {".BI", "EUR"}, {".MF", "EUR"}, {".MC", "EUR"},
      {".MA", "EUR"}, {".ST", "SEK"}, {".SW", "CHF"}, {".VX", "CHF"},
      {".TWO", "TWD"}, {".TW", "TWD"}, {".L", "GBP"}, {".IL", "USD"},
  };

  /**
   * Built once at class load; each code goes through Currency.valueOf, so every code in the table
   * must name a Currency constant.
   */
  static final Map<String, Currency> suffixCurrencies;
  static {
    suffixCurrencies = new HashMap<String, Currency>();
    for (String[] pair : exchangeSuffixes) {
      suffixCurrencies.put(pair[0], Currency.valueOf(pair[1]));
    }
  }

}
