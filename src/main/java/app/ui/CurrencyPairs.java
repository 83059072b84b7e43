package app.ui;

import com.norlanix.base.Currency;

import java.util.regex.Pattern;

/**
 * Class for methods for dealing with Yahoo currecy pair symbols, which are various representations
 * of FX trades.
 */
public class CurrencyPairs {

  /**
   * The whole symbol must be six uppercase letters followed by "=X", as in EURUSD=X; lowercase or
   * extra characters fail because matches() tests the full string.
   */
  private static final Pattern currencyPairPattern = Pattern.compile("[A-Z]{6}=X");

  /**
   * Returns true if the symbol is a Yahoo finance FX pair symbol.
   */
  public static boolean isCurrencyPair(String symbol) {
    return currencyPairPattern.matcher(symbol).matches();
  }

  /**
   * Converts two currency symbols to a Yahoo finance fx pair symbol.
   */
  public static String currencyPair(Currency localCurrency, Currency baseCurrency) {
    // The local currency comes first, so USD and EUR give "USDEUR=X".
    return localCurrency.getCode() + baseCurrency.getCode() + "=X";
  }

  public static String currencyPair(String localCurrency, String baseCurrency) {
    return localCurrency + baseCurrency + "=X";
  }

  /**
   * Returns the Currency for a symbol or the supplied default.
   * 
   * @param fallbackCurrency the currency to return if it cannot be determined for the symbol
   */
  public static Currency resolveCurrency(String symbol, Currency fallbackCurrency) {
    // Symbols with no whitespace or colon resolve by their dot suffix; colon-prefixed symbols such
    // as LON:VOD resolve by exchange.
    if (YahooUrls.isValidSymbol(symbol)) {
      return YahooUrls.currencyForSymbol(symbol, fallbackCurrency);
    } else {
      return ExchangeMaps.getCurrencyForSymbol(symbol, fallbackCurrency);
    }
  }
}
