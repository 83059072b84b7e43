/*
 * SAX handler for one RSS feed. Start and end events set flags that decide which buffer characters
 * appends to, and each buffer is reset when its element opens. When the first item starts, it
 * calls the feed's onItem hook once with the title text read so far. At the end of each item it
 * builds a NewsFeedItemImpl from the buffers and passes it to the listener.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class RssItemHandler extends DefaultHandler {

    final String symbol;
    final NewsFeedHandler listener;
    /**
     * Holds a failure from the onItem hook; RssFeedFetcher.parseFeed rethrows it after the parse.
     */
    HttpException error;

    public RssItemHandler(RssFeedFetcher feed, String symbol, NewsFeedHandler listener) {
      this.feed = feed;
      this.symbol = symbol; 
      this.listener = listener;
    }
  
  
    boolean inDescription = false;
    boolean inTitle = false;
    boolean inLink = false;
    boolean inPubDate = false;
    boolean inIgnored = false;

    @Override
    public void startElement(String uri, String localName, String qName,
        Attributes attributes) {
      // Elements are matched on qName, which holds the element name when the parser is not
      // namespace aware, the SAXParserFactory default.
      if ("item".equals(qName)) {
        // Cleared on first use so the hook runs only for the first item, with the last title text
        // read before it.
        if (firstItemPending) {
          firstItemPending = false;
          try {
            feed.onItem(symbol, titleText);
          } catch (HttpException e) {
            error = e;
          }
        }
      } else if ("title".equals(qName)) {
        inTitle = true;
        titleText = "";
      } else if ("description".equals(qName)) {
        inDescription = true;
        descriptionText = "";
      } else if ("link".equals(qName)) {
        inLink = true;
        linkText = "";
      } else if ("pubDate".equals(qName)) {
        inPubDate = true;
        dateText = "";
      }
      /* fields whose text is ignored */
      else if ("guid".equals(qName)) {
        inIgnored = true;
      } else if ("language".equals(qName)) {
        inIgnored = true;
      } else if ("author".equals(qName)) {
        inIgnored = true;
      } else if ("copyright".equals(qName)) {
        inIgnored = true;
      }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
      if ("item".equals(qName)) {
        // Each text field is trimmed through the feed's cleanText; the date goes through parseDate
        // and may be null.
        NewsFeedItemImpl item = new NewsFeedItemImpl();
        item.setProvider(feed.getSource());
        item.setLink(feed.cleanText(linkText));
        item.setTitle(feed.cleanText(titleText));
        item.setDescription(feed.cleanText(descriptionText));
        item.setPubDate(feed.parseDate(dateText));
        listener.onItem(item);
      } else if ("title".equals(qName)) {
        inTitle = false;
      } else if ("description".equals(qName)) {
        inDescription = false;
      } else if ("link".equals(qName)) {
        inLink = false;
      } else if ("pubDate".equals(qName)) {
        inPubDate = false;
      }
      /* fields whose text is ignored */
      else if ("guid".equals(qName)) {
        inIgnored = false;
      } else if ("language".equals(qName)) {
        inIgnored = false;
      } else if ("author".equals(qName)) {
        inIgnored = false;
      } else if ("copyright".equals(qName)) {
        inIgnored = false;
      }
    }

    boolean firstItemPending = true;
    String descriptionText = "";
    String titleText = "";
    String linkText = "";
    String dateText = "";
    final RssFeedFetcher feed;

    @Override
    public void characters(char[] ch, int start, int length) {
      // A parser may split one text node across several calls, so text is appended rather than
      // assigned.
      final String s = new String(ch, start, length);
      // Flags are checked in this order, so if more than one is set, the first one wins.
      if (inTitle) {
        titleText += s;
      } else if (inDescription) {
        descriptionText += s;
      } else if (inLink) {
        linkText += s;
      } else if (inPubDate) {
        dateText += s;
      }
      /* ignored fields */
      else if (inIgnored) {

      }
    }
  }
