/*
 * Base class for RSS news fetchers; a subclass supplies the URL, the source name and a hook that
 * runs before the first item. fetchItems sends the request with fixed timeouts and follows
 * redirects, and RssResponseHandler calls parseFeed on a successful response. parseFeed SAX-parses
 * the body as UTF-8 with an RssItemHandler. That handler builds each item through cleanText,
 * parseDate and getSource and passes it to the listener.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTimeZone;

public abstract class RssFeedFetcher extends NewsFeedRetriever {

  /**
   * Matches a day-name abbreviation, two-digit day, month abbreviation, four-digit year, 24-hour
   * time and a literal GMT suffix. Names are read in English and times in UTC.
   */
  private final static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern(
      "EEE, dd MMM yyyy HH:mm:ss 'GMT'").withLocale(Locale.ENGLISH)
      .withZone(DateTimeZone.UTC);
  
  protected abstract URL buildUrl(final String symbol)
      throws HttpException;

  protected abstract void onItem(final String symbol,
      final String articleTitle) throws NotFoundException;
  
  protected abstract String getSource();
  
  @Override
  protected void fetchItems(final String symbol, final NewsFeedHandler listener)
      throws HttpException {
    URL url = buildUrl(symbol);
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60 * 1000);
    request.setConnectTimeout(5 * 1000);
    request.setUserAgent(UrlBuilder.defaultUserAgent());
    request.setFollowRedirects(true);
    HttpClient.execute(request, new RssResponseHandler(this, url, symbol, listener));
  }

  protected void parseFeed(final String symbol, final InputStream in,
      final NewsFeedHandler handler) throws HttpException {
    try {
      final InputStreamReader raw = new InputStreamReader(in, "UTF-8");
      final InputSource source = new InputSource(raw);
      source.setEncoding("UTF-8");
      // the feed is remote input: do not resolve external entities or DTDs
      final SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      final SAXParser parser = factory.newSAXParser();
      final RssItemHandler itemHandler = new RssItemHandler(this, symbol,
          handler);
      parser.parse(source, itemHandler);
      // The handler stores a failure from the feed's onItem hook instead of throwing it, so it is
      // rethrown here after parsing. Items already passed to the listener stay delivered.
      if (itemHandler.error != null) {
        throw itemHandler.error;
      }
    } catch (UnsupportedEncodingException e) {
      throw new HttpException("Exception parsing RSS feed.", e);
    } catch (ParserConfigurationException e) {
      throw new HttpException("Exception parsing RSS feed.", e);
    } catch (SAXException e) {
      throw new HttpException("Exception parsing RSS feed.", e);
    } catch (IOException e) {
      throw new HttpException("Exception parsing RSS feed.", e);
    }
  }

  protected String cleanText(String text) {
    return text.trim();
  }

  /**
   * Returns null instead of throwing when the text does not match DATE_FORMAT, so an item can
   * carry a null publication date.
   */
  protected DateTime parseDate(final String date) {
    try {
      return DATE_FORMAT.parseDateTime(date);
    } catch (Exception e) {
    }

    return null;
  }
}
