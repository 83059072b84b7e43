/*
 * Fetches fundamentals by scraping an HTML finance page. fetch splits the tickers into pages,
 * fetchPage builds the query and sends the request, and a GoogleHTMLResponseHandler hands the body
 * back to parseResponse. parseRows cuts the embedded table into per-row CSV strings with regexes,
 * and parseCsvRow turns each one into a ResourceQuote by fixed field position. Each quote's symbol
 * is then matched back to one of the requested tickers before the quote goes to the listener.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AbbreviatedNumbers;
import au.com.bytecode.opencsv.CSVReader;
import app.ui.BaseHttpRequest;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.UrlBuilder;

public class GoogleFinanceHTMLResource extends AbstractFundamentalsResource {

    private static final Logger log = LoggerFactory.getLogger(GoogleFinanceHTMLResource.class);

    @Override
    protected void fetch(List<String> tickers, FundamentalsQuoteListener collector)
            throws HttpException {
        // Requests are sent in batches of at most 10 tickers.
        int maxAmount = 10;
        if (tickers.size() <= maxAmount) {
            this.fetchPage(tickers, collector);
        } else {
            int i = 0;
            // With 25 tickers the loop sends [0,10) and [10,20) and stops at i=20 because 30 is
            // not below 25, so the tail sends [20,25); with exactly 20 the loop sends [0,10) and
            // the tail [10,20), so no empty page is sent.
            for (; i + maxAmount < tickers.size(); i += maxAmount) {
                this.fetchPage(tickers.subList(i, i + maxAmount), collector);
            }
            this.fetchPage(tickers.subList(i, tickers.size()), collector);
        }
    }

    private void fetchPage(List<String> tickers, FundamentalsQuoteListener collector)
            throws HttpException {
        String query = this.buildQuery(tickers);
        // buildQuery gives null when no ticker on this page is known to ExchangeMaps; the page is
        // then skipped with no request and no error.
        if (query == null) {
            return;
        }
        URL url = UrlBuilder.buildUrl("http", "www.google.com", "/finance?q=" + query);
        BaseHttpRequest req = new BaseHttpRequest(url);
        // These timeouts are the same numbers the resource info classes give as their defaults.
        req.setReadTimeout(60000);
        req.setConnectTimeout(5000);
        req.setUserAgent(UrlBuilder.randomUserAgent());
        req.addHeader("Referer", "http://www.google.com/finance");
        req.addHeader("Accept-Encoding", "gzip,deflate,sdch");
        req.addHeader(
                "Cookie",
        "$Version=0; SC=RV=694653:CC=0-1-2-37-4-30-31-10-11-12-13-5-35-14-15-16-26-27-28-29-7-8-17-18-22-20-6-21-9-24-25-36:CCC=0-1-2-37-4-30-31-10-11-12-13-5-14-15-16-26-27-28-29-7-8-17-18-22-20-6-21-9-24-25-36:ED=us");
        log.trace("GF-FN: {}", url.toString());
        // The handler parses the body and feeds the listener itself, and it rejects any status
        // other than 200 with a DownloadException.
        HttpClient.execute(req, new GoogleHTMLResponseHandler(this, tickers, collector));
    }

    /**
     * Joins the ExchangeMaps.getExchange form of each known ticker with commas and URL-encodes the
     * result; unknown tickers are dropped, and i counts how many were kept.
     */
    private String buildQuery(List<String> tickers) {
        StringBuilder s = new StringBuilder();
        int i = 0;
        for (String ticker : tickers) {
            if (ExchangeMaps.hasSymbol(ticker)) {
                s.append(ExchangeMaps.getExchange(ticker));
                s.append(",");
                i++;
            }
        }
        if (s.length() > 0) {
            // Removes the comma left after the last entry, so "A,B," becomes "A,B".
            s.delete(s.length() - 1, s.length());
            // A single ticker is padded with a second, different one.
            if (i == 1) {
                // The check is a substring search, so any entry that contains the first filler's
                // text gets the second filler instead; the filler's row still comes back and is
                // passed on by parseResponse under its own symbol.
                if (s.toString().indexOf("GOOG") == -1)
                    s.insert(0, "NASDAQ:GOOG,");
                else
                    s.insert(0, "NASDAQ:AAPL,");
            }
            return UrlBuilder.encode(s.toString());
        } else {
            return null;
        }
    }

    void parseResponse(List<String> tickers, BufferedReader rdr, FundamentalsQuoteListener collector)
            throws IOException {
        // Used only as a set for the membership tests below.
        Map<String, String> tickerMap = new HashMap<String, String>();
        for (String ticker : tickers) {
            tickerMap.put(ticker, ticker);
        }
        // A null table leaves the listener with neither quotes nor an error.
        String tableStr = ExchangeMaps.readGoogleFinanceData(rdr);
        if (tableStr != null) {
            List<String> rows = this.parseRows(tableStr);
            if (rows != null) {
                for (String row : rows) {
                    log.debug(row);
                    ResourceQuote quote = this.parseCsvRow(row);
                    if (quote != null) {
                        // The symbol is resolved in three steps: an exact match on getFullSymbol
                        // ("EX:ABC"), then the symbol mapped back through mapIndexSymbolBack, then
                        // the first requested ticker ending with the bare symbol. If none of them
                        // hit, the quote keeps the response's symbol and is still passed to the
                        // listener.
                        if (tickerMap.containsKey(quote.getFullSymbol())) {
                            quote.setSymbol(quote.getFullSymbol());
                        } else {
                            String altSymbol = ExchangeMaps.mapIndexSymbolBack(quote
                                    .getSymbol());
                            if (tickerMap.containsKey(altSymbol)) {
                                quote.setSymbol(altSymbol);
                            } else {
                                for (String ticker : tickers) {
                                    // This is a suffix test, so a bare "BC" would also match a
                                    // ticker "EX:ABC"; the first such ticker in request order
                                    // wins.
                                    if (ticker.endsWith(quote.getSymbol())) {
                                        quote.setSymbol(ticker);
                                        break;
                                    }
                                }
                            }
                        }
                        collector.onQuoteUpdate(quote);
                    }
                }
            }
        }
    }

    /**
     * relatedPattern must match the whole text, and group 2 is the bracketed rows array. That
     * array is split on "},{", and from each piece valuesPattern keeps what lies inside
     * values:[...]. Pieces without it are logged and dropped, so fewer rows than pieces can come
     * back. The method returns null rather than an empty list when the outer pattern fails.
     */
    List<String> parseRows(String json) {
        Matcher m = relatedPattern.matcher(json);
        if (!m.matches()) {
            log.error("Doesn't match! - {}", json);
            return null;
        }
        String tableStr = m.group(2);
        log.debug(tableStr);
        String[] fields = separatorPattern.split(tableStr);
        List<String> rows = new ArrayList<String>();
        for (String fld : fields) {
            Matcher n = valuesPattern.matcher(fld);
            if (!n.matches()) {
                log.error("symPat doesn't match.");
                continue;
            }
            rows.add(n.group(1));
        }
        return rows;
    }

    /**
     * Reads only the first CSV record, using opencsv. An IOException or an empty input yields
     * null, and the reader is closed in either case.
     */
    ResourceQuote parseCsvRow(String csvRow) {
        CSVReader in = new CSVReader(new StringReader(csvRow));
        String[] fields = null;
        try {
            fields = in.readNext();
        } catch (IOException e) {
            log.warn("Got exception parsing CSV.", e);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (fields == null) {
            return null;
        }
        // Fewer than 34 fields rejects the row, although the highest index read below is 30.
        if (fields.length < 34) {
            log.error("len={} for csv='{}'", fields.length, csvRow);
            return null;
        }
        ResourceQuote quote = new ResourceQuote();
        quote.setSymbol(fields[0]);
        quote.setName(fields[1]);
        quote.setStockExchange(fields[2]);
        // The currency is looked up from the exchange in field 2, with USD passed as the default.
        quote.setCurrency(ExchangeMaps.getCurrencyForExchange(quote.getStockExchange(),
                Currency.USD));
        // Fields 4 and 5 may hold thousands separators, which are removed first, so "1,234.50" is
        // parsed as "1234.50".
        quote.setPrimaryAmount(Money.parse(this.stripCommas(fields[4])));
        quote.setSecondaryAmount(Money.parse(this.stripCommas(fields[5])));
        quote.setEarningsPerShare(Money.parse(fields[7]));
        quote.setPeRatio(Money.parse(fields[8]));
        quote.setPriceToBook(Money.parse(fields[9]));
        quote.setPriceToSales(Money.parse(fields[10]));
        quote.setMarketCap(AbbreviatedNumbers.parse(fields[11]));
        quote.setDividendPerShare(Money.parse(fields[12]));
        quote.setDividendYield(Money.parse(fields[13]));
        quote.setCurrentRatio(Money.parse(fields[14]));
        quote.setLongTermDebtToAssets(Money.parse(fields[15]));
        quote.setTotalTermDebtToAssets(Money.parse(fields[16]));
        quote.setLongTermDebtToEquity(Money.parse(fields[17]));
        quote.setTotalTermDebtToEquity(Money.parse(fields[18]));
        quote.setReturnOnAverageAssets(Money.parse(fields[19]));
        quote.setReturnOnAverageEquity(Money.parse(fields[20]));
        quote.setReturnOnInvestment(Money.parse(fields[21]));
        quote.setBeta(Money.parse(fields[22]));
        quote.setNetProfitMargin(Money.parse(fields[23]));
        quote.setGrossMargin(Money.parse(fields[24]));
        quote.setEbitdaMargin(Money.parse(fields[25]));
        quote.setOperatingMargin(Money.parse(fields[26]));
        quote.setEmployees(AbbreviatedNumbers.parse(fields[27]));
        // Revenue, net income and EBITDA get an "M" appended before parsing, so "12.5" is read as
        // if written "12.5M".
        quote.setRevenue(AbbreviatedNumbers.parse(fields[28] + "M"));
        quote.setNetIncome(AbbreviatedNumbers.parse(fields[29] + "M"));
        quote.setEbitda(AbbreviatedNumbers.parse(fields[30] + "M"));
        quote.setValidSymbol(true);
        return quote;
    }

    private String stripCommas(String s) {
        return s.replace(",", "");
    }

    /**
     * matches() needs the whole text to fit, and without DOTALL a '.' does not cross line breaks,
     * so the table text must be on a single line.
     */
    private final Pattern relatedPattern = Pattern
            .compile("^.*related:\\{cols:\\[.+\\],rows:(\\[(\\{id:.+,values:\\[.*\\]\\},*)+\\]).*$");
  private final Pattern separatorPattern = Pattern.compile("\\},\\{");
  private final Pattern valuesPattern = Pattern
  .compile("^.*values:\\[(.*)\\].*$");
}
