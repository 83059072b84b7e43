/*
 * Builds live quotes by downloading each symbol's Yahoo quote page and reading values out of its
 * HTML with Jsoup. doRetrieve scrapes the symbols one at a time; scrapeSymbol sends the request
 * and hands the response to YahooScraperResponseHandler, which calls back into parseQuotePage and
 * publishes the result. parseQuotePage fills the name, exchange, last trade, change and time from
 * the summary block, the currency from a warning note, and then picks one of three table layouts
 * by the number of data cells. Values that cannot be parsed are logged and left unset, or set to
 * Money.min for ranges and a percent open price.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.ResourceConfig;
import app.ui.UrlBuilder;
import app.ui.YahooUrls;

public class YahooScraperQuoteFetcher extends BaseLiveQuoteResource {
  private static final Logger log =
      LoggerFactory.getLogger(YahooScraperQuoteFetcher.class);

  /**
   * Keeps the text before a trailing parenthesis: "Name (SYM)" gives "Name".
   */
  private static final Pattern namePattern = Pattern.compile("(.*) \\(.*\\)");
  /**
   * Matches only text that starts with a dash, because matches() must cover the whole string:
   * "-XYZ" gives "XYZ".
   */
  private static final Pattern exchangePattern = Pattern.compile("-(.*)");
  /**
   * Keeps everything before the parenthesis, trailing space included: "+0.12 (0.50%)" gives "+0.12
   * ".
   */
  private static final Pattern changePattern = Pattern.compile("(.*)\\(.*\\)");
  /**
   * The first group is greedy, so the split is at the last dash: "1.20 - 1.35" gives "1.20 " and
   * "1.35", and "-0.5 - 1.0" gives "-0.5 " and "1.0".
   */
  private static final Pattern rangePattern = Pattern.compile("(.*)\\s*-\\s*(.*)");
  /**
   * Takes the code between "Currency in " and the final period, so "Currency in USD." gives "USD".
   */
  private static final Pattern currencyPattern = Pattern.compile(".*Currency in (.*)\\.");

  /**
   * Only delegates to the base class.
   */
  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
  }

  /**
   * A failing symbol does not stop the loop; each HttpException is logged and only the last one is
   * rethrown once every symbol has been tried, with SneakyThrows letting the checked exception
   * through.
   */
  @Override
  @SneakyThrows
  protected void doRetrieve(List<String> symbols,
                            LiveQuoteListener callback) {
    HttpException error = null;
    for (String symbol : symbols) {
      try {
        if (!YahooUrls.isValidSymbol(symbol)) {
          // Skip symbols that cannot be scraped.
          continue;
        }
        scrapeSymbol(symbol, callback);

      } catch (HttpException e) {
        log.debug("Problem getting quote from YahooFinance (scrape) " +
            "for {}", symbol);
        error = e;
      }
    }
    if (error != null) {
      throw error;
    }
  }

  /**
   * The URL is always plain http; the request waits up to 5 seconds to connect and 60 seconds to
   * read, follows redirects, and the response is parsed and published by the handler, not here.
   */
  void scrapeSymbol(String symbol, LiveQuoteListener callback) throws HttpException {
    URL url;
    try {
      url = new URL("http",
          YahooUrls.quoteHost(),
          YahooUrls.quotePath(symbol));
    } catch (MalformedURLException e) {
      throw new DownloadException("Could not build URL for Yahoo scraper.", e);
    }

    // Build the HTTP request.
    final BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Accept-Encoding",
        "gzip,deflate,sdch");
    request.setFollowRedirects(true);

    log.trace("YF-LiveScr: {}", url.toString());
    HttpClient.execute(request, new YahooScraperResponseHandler(
        this, symbol, callback));
  }

  /**
   * The quote starts valid and dated now, so a page that yields nothing still produces a quote;
   * only a symbol lookup page marks it invalid.
   */
  Quote parseQuotePage(final InputStream html, final String symbol)
      throws IOException {
    SimpleLiveQuote quote = new SimpleLiveQuote();
    quote.setProvider(DataProvider.YAHOO);
    quote.setSymbol(symbol);
    // Initialize the quote date to be right now.
    // If it cannot be parsed from YF then we'll have to live with this.
    quote.setLastTradeDate(new Date());
    // Assume the symbol is valid.
    quote.setValidSymbol(true);

    // Build a document from the stream content.
    Document doc = Jsoup.parse(html, "UTF-8", "/");

    // Parse the quote summary.
    Elements elements = doc.select(".yfi_rt_quote_summary");
    // Summary fields are read only when exactly one summary block exists; each child selector must
    // also match exactly once, except the time, which uses the first match.
    if (elements != null && elements.size() == 1) {
      Elements childElements = elements.select(".title h2");
      if (childElements.size() == 1) {
        // When the heading lacks the "(...)" suffix, the name falls back to the text of the whole
        // summary block, not the heading.
        Matcher m = namePattern.matcher(childElements.first().text());
        if (m.matches()) {
          quote.setName(m.group(1));

        } else {
          // Fall back to the text of the whole summary.
          quote.setName(elements.first().text());
        }
      }
      childElements = elements.select(".title .rtq_exch");
      if (childElements.size() == 1) {
        Matcher m = exchangePattern.matcher(childElements.first().text());
        if (m.matches()) {
          quote.setExchange(m.group(1));
        }
      }
      childElements = elements.select(".time_rtq_ticker");
      if (childElements.size() == 1) {
        try {
          // Prices are parsed with the US locale, so "1,234.56" reads as one thousand two hundred
          // thirty-four and fifty-six hundredths whatever the default locale is.
          quote.setLastTrade(Money.parseLocalized(
              childElements.first().text(), Locale.US));
        } catch (NumberFormatException e) {
          log.info("Could not parse lastQuote value of: {}",
              childElements.first().text());
        }
      }
      childElements = elements.select(".time_rtq_content");
      if (childElements.size() == 1) {
        // Only the change points are taken from the match; the percent inside the parentheses is
        // not stored.
        Matcher m = changePattern.matcher(childElements.first().text());
        if (m.matches()) {
          try {
            quote.setChangePoints(Money.parseLocalized(m.group(1),
                Locale.US));
          } catch (NumberFormatException e) {
            log.info("Could not parse change value of: {}",
                m.group(1));
          }

        } else {
          log.info("Change points and percent could not be parsed: '{}'",
              childElements.first().text());
        }
      }
      childElements = elements.select(".time_rtq");
      if (childElements.size() > 0) {
        Date quoteDate = YahooUrls.parseQuoteTime(
            childElements.first().text());
        if (quoteDate != null) {
          // Date in the future?
          Date sentinelFutureDate = new DateTime().plusDays(1).toDate();
          if (DateUtils.isAfter(quoteDate, sentinelFutureDate)) {
            // Discard dates after the sentinel.
            quoteDate = null;
          }
        }
        // A time that cannot be parsed or was discarded keeps the initial now.
        if (quoteDate != null) {
          quote.setLastTradeDate(quoteDate);
        }
      }

    } else if (doc.select("#yfi_sym_results").size() != 0) {
      // A symbol lookup result page instead of a quote: invalid symbol.
      quote.setValidSymbol(false);
    }

    // Looked up outside the summary branch, so the currency is read even on pages without a
    // summary block.
    elements = doc.select("#ecn_warning");
    if (elements.size() == 1) {
      Matcher m = currencyPattern.matcher(elements.first().text());
      if (m.matches()) {
        quote.setCurrency(Currency.fromCode(m.group(1), null));
      }
    }

    elements = doc.select("#yfi_quote_summary_data .yfnc_tabledata1");

    // The cell count decides which positional layout applies: 10 cells use the full layout, 4 the
    // short, 15 the wide; any other count leaves all table fields unset.
    if (elements.size() == 10) {
      parseFullLayout(quote, elements);

    } else if (elements.size() == 4) {
      parseShortLayout(quote, elements);

    } else if (elements.size() == 15) {
      parseWideLayout(quote, elements);
    }

    return quote;
  }

  /**
   * Reads cells 0 and 1 for previous close and open and cell 2 for the day's range.
   */
  protected void parseShortLayout(SimpleLiveQuote quote, Elements elements) {
    // Previous close and open.
    parseLastPriceAndChange(quote, elements);

    // Days range
    parseRangeAt(quote, elements, 2);
  }

  /**
   * Reads cells 0 to 3 for previous close, open, bid and ask, cell 7 for the day's range and cell
   * 9 for volume.
   */
  protected void parseWideLayout(SimpleLiveQuote quote, Elements elements) {
    parseLastPriceAndChange(quote, elements);

    // Bid and Ask
    parseBidAndAsk(quote, elements);

    // Days range
    parseRangeAt(quote, elements, 7);

    // Volume
    parseIndexedValue(quote, elements, 9);
  }

  protected void parseFullLayout(SimpleLiveQuote quote, Elements elements) {
    // 0 Prev Close
    // 1 Open
    // 2 Bid
    // 3 Ask
    // 4 Strike
    // 5 Expires
    // 6 Day's Range
    // 7 Contract Range
    // 8 Volume
    // 9 Open Int

    parseLastPriceAndChange(quote, elements);

    // Bid and Ask
    parseBidAndAsk(quote, elements);

    // Strike price
    try {
      // A strike that cannot be parsed is only logged and stays unset, unlike the ranges below,
      // which fall back to Money.min.
      quote.setStrike(Money.parseLocalized(
          elements.get(4).text(), Locale.US));
    } catch (NumberFormatException ignored) {
      log.debug("Could not parse {} to money for {}",
          elements.get(4).text(), quote.getSymbol());
    }

    // Current expiration date.
    quote.setExpirationDate(YahooUrls.parseDashDate(elements.get(5).text()));

    // Days range
    parseRangeAt(quote, elements, 6);

    // Contract range
    Matcher m = rangePattern.matcher(elements.get(7).text());
    // If the low parses but the high does not, both are still reset to Money.min, so the pair is
    // always set together.
    if (m.matches()) {
      try {
        quote.setContractLow(Money.parseLocalized(m.group(1),
            Locale.US));
        quote.setContractHigh(Money.parseLocalized(m.group(2),
            Locale.US));
      } catch (NumberFormatException ignored) {
        quote.setContractLow(Money.min);
        quote.setContractHigh(Money.min);
        log.debug("Could not parse range {} to money for {}",
            elements.get(7).text(), quote.getSymbol());
      }
    } else {
      quote.setContractLow(Money.min);
      quote.setContractHigh(Money.min);
      log.debug("Could not match range {} for {}",
          elements.get(7).text(), quote.getSymbol());
    }

    // Volume
    parseIndexedValue(quote, elements, 8);

    // Open Interest for options contracts.
    quote.setOpenInterest(YahooUrls.parseLong(elements.get(9).text()));
  }

  /**
   * Whatever the index, the cell's value is always stored as the volume.
   */
  private void parseIndexedValue(SimpleLiveQuote quote,
                                 Elements elements,
                                 int index) {
    // Volume
    quote.setVolume(YahooUrls.parseLong(elements.get(index).text()));
  }

  /**
   * Sets only previous close from cell 0 and open from cell 1; a value that cannot be parsed is
   * logged and left unset.
   */
  private void parseLastPriceAndChange(SimpleLiveQuote quote,
                                       Elements elements) {
    // Get the prior day's closing price.
    try {
      quote.setPreviousClose(Money.parseLocalized(
          elements.get(0).text(), Locale.US));
    } catch (NumberFormatException ignored) {
      log.debug("Could not parse {} to money for {}",
          elements.get(0).text(), quote.getSymbol());
    }
    // Get the open price.
    try {
      String price = elements.get(1).text();
      // An open cell ending in "%" holds a percentage, so Money.min marks the open price as
      // unknown instead of misreading it.
      if (price.endsWith("%")) {
        // A percent value is not a price.
        quote.setOpen(Money.min);

      } else {
        quote.setOpen(Money.parseLocalized(price, Locale.US));
      }
    } catch (NumberFormatException ignored) {
      log.debug("Could not parse {} to money for {}",
          elements.get(1).text(), quote.getSymbol());
    }
  }

  /**
   * Bid comes from cell 2 and ask from cell 3, parsed separately so one bad value does not drop
   * the other.
   */
  private void parseBidAndAsk(SimpleLiveQuote quote,
                              Elements elements) {
    // Bid and Ask
    try {
      quote.setBid(Money.parseLocalized(
          elements.get(2).text(), Locale.US));
    } catch (NumberFormatException ignored) {
      log.debug("Could not parse {} to money for {}",
          elements.get(2).text(), quote.getSymbol());
    }
    try {
      quote.setAsk(Money.parseLocalized(
          elements.get(3).text(), Locale.US));
    } catch (NumberFormatException ignored) {
      log.debug("Could not parse {} to money for {}",
          elements.get(3).text(), quote.getSymbol());
    }
  }

  /**
   * Both day low and day high end up Money.min when the text does not match or either side fails
   * to parse, even if the low had already been set.
   */
  private void parseRangeAt(SimpleLiveQuote quote,
                            Elements elements,
                            int index) {
    // Days range
    Matcher m = rangePattern.matcher(elements.get(index).text());
    if (m.matches()) {
      try {
        quote.setDayLow(Money.parseLocalized(m.group(1), Locale.US));
        quote.setDayHigh(Money.parseLocalized(m.group(2), Locale.US));
      } catch (NumberFormatException ignored) {
        quote.setDayLow(Money.min);
        quote.setDayHigh(Money.min);
        log.debug("Could not parse range {} to money for {}",
            elements.get(index).text(), quote.getSymbol());
      }
    } else {
      quote.setDayLow(Money.min);
      quote.setDayHigh(Money.min);
      log.debug("Could not match range {} for {}",
          elements.get(index).text(), quote.getSymbol());
    }
  }
}
