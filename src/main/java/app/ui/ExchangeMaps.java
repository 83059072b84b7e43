package app.ui;

import com.norlanix.base.Currency;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Information about different exchanges, symbols and currencies that can be used for calling Google
 * Finance or for figuring out which currency something is traded in.
 */
public class ExchangeMaps {

  /**
   * Symbol to exchange mappings for Google Finance.
   */
  private static final Map<String, String> symbolExchanges = new HashMap<>();

  /**
   * Symbol to currency mappings for Google Finance.
   */
  private static final Map<String, String> symbolCurrencies = new HashMap<>();

  /**
   * Does Google Finance know about this symbol?
   * 
   * @param symbol such as aapl
   */
  public static boolean hasSymbol(String symbol) {
    // Only symbols added through putSymbol are known. Keys are case-sensitive, so "aapl" and
    // "AAPL" are separate entries.
    return symbolExchanges.containsKey(symbol);
  }

  /**
   * Return the exchange for a symbol recognized by Google Finance if it exists, otherwise the symbol as translated by
   * {@link #mapIndexSymbol(String)}.
   * 
   * @param symbol such as AAPL
   */
  public static String getExchange(String symbol) {
    // An unknown symbol falls through to the index map, so ^DJI gives .DJI and anything else comes
    // back unchanged.
    String exchange = symbolExchanges.get(symbol);
    if (exchange == null) {
      return mapIndexSymbol(symbol);
    } else {
      return exchange;
    }
  }

  /**
   * Return the currency for a symbol recognized by Google Finance.
   * 
   * @param symbol such as aapl
   */
  public static String getCurrency(String symbol) {
    return symbolCurrencies.get(symbol);
  }

  /**
   * Adds a mapping of symbol to exchange and currency.
   */
  public static void putSymbol(String symbol, String exchange, String currency) {
    // Both maps are written together so that hasSymbol and getCurrency stay in step. A null
    // currency still leaves the symbol known.
    symbolExchanges.put(symbol, exchange);
    symbolCurrencies.put(symbol, currency);
  }

  /**
   * Remove a symbol and any associated exchange and currency.
   * 
   * @param symbol such as aapl
   */
  public static void removeSymbol(String symbol) {
    symbolExchanges.remove(symbol);
    symbolCurrencies.remove(symbol);
  }

  /**
   * Returns true if the symbol represents an index or something else beyond a CUSIP or ISIN identifier.
   * 
   * @param symbol such as AAPL, ^AORD or .DJI
   */
  public static boolean isSpecialSymbol(String symbol) {
    if (symbol == null) {
      return false;
    }
    // Surrounding spaces are ignored, and a null or blank symbol is never special.
    symbol = symbol.trim();
    if (symbol.equals("")) {
      return false;
    }
    if (symbol.startsWith(".")) {
      return true;
    }

    String upperSymbol = symbol.toUpperCase();
    // CUSIPs and ISINs should not have a colon
    if (upperSymbol.indexOf(':') != -1) {
      return true;
    }

    // The symbol is uppercased before lookup, so ^dji matches the ^DJI key here. mapIndexSymbol,
    // by contrast, is case-sensitive.
    if (indexSymbolMap.get(upperSymbol) != null) {
      return true;
    }
    return false;
  }

  /**
   * Both maps are filled in the static block from indexSymbolPairs. The reverse map makes
   * mapIndexSymbolBack undo mapIndexSymbol.
   */
  private static final Map<String, String> indexSymbolMap;
  private static final Map<String, String> indexSymbolReverseMap;

  /**
   * Converts a Yahoo symbol used for an index to the one used by Google Finance and other data providers.
   * 
   * @param symbol such as ^DJI
   */
  public static String mapIndexSymbol(String symbol) {
    String mappedSymbol = indexSymbolMap.get(symbol);
    if (mappedSymbol != null) {
      return mappedSymbol;
    } else {
      return symbol;
    }
  }

  /**
   * Converts a symbol from what is used for Google Finance and other data providers to the Yahoo equivalent.
   * 
   * @param symbol such as .DJI
   */
  public static String mapIndexSymbolBack(String symbol) {
    String mappedSymbol = indexSymbolReverseMap.get(symbol);
    if (mappedSymbol != null) {
      return mappedSymbol;
    } else {
      return symbol;
    }
  }

  /**
   * Returns the currency of the exchange of the symbol.
   * 
   * @param symbol such as AAPL
   * @param anyDefault the default fall-back currency in case we can't figure this out
   */
  public static Currency getCurrencyForSymbol(String symbol, Currency anyDefault) {
    if (symbol == null) {
      return anyDefault;
    }
    // Only the text before the first colon is used: "HKG:0005" gives HKD, and a symbol with no
    // colon gets the default.
    int colonPosn = symbol.indexOf(":");
    if (colonPosn == -1) {
      return anyDefault;
    }
    String exchange = symbol.substring(0, colonPosn);
    return getCurrencyForExchange(exchange, anyDefault);
  }

  /**
   * Returns the currency for the exchange or passed in any default if we can't figure one out.
   * 
   * @param exchange such as HKG
   * @param anyDefault the fall back currency in case we can't figure this out
   */
  public static Currency getCurrencyForExchange(String exchange, Currency anyDefault) {
    // Exchange codes are case-sensitive and must appear in exchangeCurrencyPairs to resolve.
    Currency currency = exchangeCurrencyMap.get(exchange);
    if (currency != null)
      return currency;

    return anyDefault;
  }

  /**
   * Returns the prefix of a symbol which is the exchange code followed by a colon, such as NYSE.
   * 
   * @param symbol such as NYSE:GE
   */
  public static String exchangePrefix(String symbol) {
    // A null symbol throws here. "NYSE:GE" gives "NYSE", and ":GE" gives an empty prefix rather
    // than null.
    int colonPosn = symbol.indexOf(":");
    if (colonPosn == -1)
      return null;
    return symbol.substring(0, colonPosn);
  }

  /**
   * Returns true if the symbol prefix is a known code we have a mapping for
   * 
   * @param symbol such as NYSE:GE
   */
  public static boolean isKnownExchange(String symbol) {
    String exchange = exchangePrefix(symbol);
    // A symbol with no exchange prefix counts as known.
    if (exchange == null)
      return true;
    // Only knownIndexExchanges is consulted, so LON:VOD is unknown even though LON has a currency
    // mapping.
    return knownExchanges.get(exchange) != null;
  }

  /**
   * Skips to the line holding the google.finance.data assignment and returns the text after it, or null if there is
   * no such line.
   */
  public static String readGoogleFinanceData(BufferedReader googleIn) throws IOException {
    String line = googleIn.readLine();
    boolean dataLine = false;
    // The prefix must start at column 0 and include the spaces around "=".
    while (line != null && !dataLine) {
      if (line.startsWith("google.finance.data = ")) {
        dataLine = true;
      } else {
        line = googleIn.readLine();
      }
    }
    if (line == null)
      return null;
    // Only the rest of that one line is returned, and the reader is left just after it.
    return line.substring("google.finance.data = ".length());
  }

  // map of various exchanges used by Yahoo finance
  private static final String[][] yahooToGoogleExchanges = new String[][] {
      {"AS", "AMS"}, {"AX", "ASX"}, {"BO", "BOM"}, {"BR", "EBR"},
      {"LS", "ELI"}, {"HK", "HKG"}, {"KS", "KRX"}, {"KQ", "KOSDAQ"},
      {"L", "LON"}, {"MI", "BIT"}, {"NZ", "NZE"}, {"PA", "EPA"},
      {"SI", "SGX"}, {"SS", "SHA"}, {"SZ", "SHE"}, {"TA", "TLV"},
      {"TW", "TPE"}, {"TWO", "TPE"}, {"TO", "TSE"}, {"V", "CVE"},
  };

  /**
   * Built from yahooToGoogleExchanges; TW and TWO both map to TPE, so this mapping cannot be
   * reversed.
   */
  private static final Map<String, String> yahooExchangeMap;

  private static final String[][] indexSymbolPairs = new String[][] {
      {"^DJI", ".DJI"}
  };

  /**
   * Each value is passed to Currency.valueOf when the class loads, so every code here must be one
   * it accepts.
   */
  static final String[][] exchangeCurrencyPairs = new String[][] {
      {"BCBA", "BRL"}, {"BVMF", "BRL"},
      {"CNSX", "CAD"}, {"CVE", "CAD"}, {"TSE", "CAD"},
      {"AMS", "EUR"}, {"BIT", "EUR"}, {"BME", "EUR"}, {"CPH", "DKK"},
      {"EBR", "EUR"}, {"ELI", "EUR"}, {"EPA", "EUR"}, {"ETR", "EUR"},
      {"FRA", "EUR"}, {"HEL", "EUR"}, {"ICE", "ISK"}, {"IST", "TRY"},
      {"LON", "GBP"}, {"MCX", "RUB"}, {"RSE", "LVL"}, {"STO", "SEK"},
      {"SWX", "CHF"}, {"VTX", "CHF"}, {"TAL", "EUR"}, {"VIE", "EUR"},
      {"VSE", "EUR"}, {"WSE", "PLN"}, {"JSE", "ZAR"}, {"TADAWUL", "SAR"},
      {"BKK", "THB"}, {"BOM", "INR"}, {"HKG", "HKD"}, {"KOSDAQ", "KRW"},
      {"KRX", "KRW"}, {"NSE", "INR"}, {"SGX", "SGD"}, {"SHA", "CNY"},
      {"SHE", "CNY"}, {"TLV", "ILS"}, {"TPE", "TWD"}, {"TYO", "JPY"},
      {"ASX", "AUD"}, {"NZE", "NZD"}, {"MUTF_CA", "CAD"}, {"MUTF_GB", "GBPD"},
      {"MUTF_CN", "CNY"}, {"MUTF_HK", "HKD"}, {"SAO", "BRL"}, {"WAR", "PLN"},
  };

  private static final Map<String, Currency> exchangeCurrencyMap;

  /**
   * Adding a code here makes isKnownExchange accept symbols with that prefix.
   */
  static final String[] knownIndexExchanges = new String[] {"INDEXDJX", "INDEXNASDAQ", "INDEXNYSEGIS",
      "INDEXRUSSELL", "INDEXSP", "NASDAQ", "NYSE", "NYSEARCA", "TSE"};
  private static final Map<String, String> knownExchanges;

  static {
    yahooExchangeMap = new HashMap<>();
    for (String[] pair : yahooToGoogleExchanges) {
      yahooExchangeMap.put(pair[0], pair[1]);
    }
    indexSymbolMap = new HashMap<>();
    indexSymbolReverseMap = new HashMap<>();
    for (String[] pair : indexSymbolPairs) {
      indexSymbolMap.put(pair[0], pair[1]);
      indexSymbolReverseMap.put(pair[1], pair[0]);
    }

    exchangeCurrencyMap = new HashMap<>();
    for (String[] pair : exchangeCurrencyPairs) {
      // This runs during class initialisation, so an exception thrown here would stop ExchangeMaps
      // from loading.
      exchangeCurrencyMap.put(pair[0], Currency.valueOf(pair[1]));
    }

    knownExchanges = new HashMap<>();
    for (String exchange : knownIndexExchanges) {
      // The key and value are the same; only the key's presence is tested.
      knownExchanges.put(exchange, exchange);
    }
  }
}
