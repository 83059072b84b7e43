/*
 * Fetches fundamentals from a JSON data endpoint in pages of up to 20 tickers, and
 * GoogleJSONResponseHandler passes each response back to parseResponse. The response carries its
 * own column list. parseTable splits out that list and the row strings, parseColumnMap turns the
 * list into a position-to-column-id map, and parseRow uses the map to pick the ResourceQuote
 * setter for each field. Each quote's symbol is then matched back to a requested ticker before it
 * reaches the listener.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

import java.io.BufferedReader;
import java.io.IOException;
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
import app.ui.BaseHttpRequest;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.PricePair;
import app.ui.ReaderUtils;
import app.ui.UrlBuilder;
import app.ui.YahooUrls;

public class GoogleFinanceJSONResource extends AbstractFundamentalsResource {

    private static final Logger log = LoggerFactory.getLogger(GoogleFinanceJSONResource.class);

    @Override
    protected void fetch(List<String> tickers, FundamentalsQuoteListener collector)
            throws HttpException {
        // Requests are sent in batches of at most 20 tickers.
        int maxAmount = 20;
        if (tickers.size() <= maxAmount) {
            this.fetchPage(tickers, collector);
        } else {
            int i = 0;
            // With 45 tickers the loop sends [0,20) and [20,40) and the tail sends [40,45); with
            // 40 the loop sends [0,20) and the tail [20,40), so no empty page is sent.
            for (; i + maxAmount < tickers.size(); i += maxAmount) {
                this.fetchPage(tickers.subList(i, i + maxAmount), collector);
            }
            this.fetchPage(tickers.subList(i, tickers.size()), collector);
        }
    }

    private void fetchPage(List<String> tickers, FundamentalsQuoteListener collector)
            throws HttpException {
        // A null query means no ticker on the page yielded a getCurrency value, so nothing is
        // requested.
        String query = this.buildQuery(tickers);
        if (query == null) {
            return;
        }
        // The values from ExchangeMaps.getCurrency go into the path as they are, without URL
        // encoding.
        String path = "/finance/data?cid=" + query;
        path += "&dp=mra";
        path += "&output=json";
        path += "&catid=all";
        URL url = UrlBuilder.buildUrl("http", "www.google.com", path);
        BaseHttpRequest req = new BaseHttpRequest(url);
        req.setReadTimeout(60000);
        req.setConnectTimeout(5000);
        req.setUserAgent(UrlBuilder.randomUserAgent());
        req.addHeader("Referer", "http://www.google.com/finance");
        req.addHeader("Accept-Encoding", "gzip,deflate,sdch");
        log.trace("GF-FN2: {}", url.toString());
        HttpClient.execute(req, new GoogleJSONResponseHandler(this, tickers, collector));
    }

    /**
     * Tickers unknown to ExchangeMaps, or whose getCurrency value is null or empty, are left out;
     * if none remain, the result is null. No filler entry is added for a single ticker.
     */
    private String buildQuery(List<String> tickers) {
        StringBuilder s = new StringBuilder();
        for (String ticker : tickers) {
            if (ExchangeMaps.hasSymbol(ticker)) {
                String currency = ExchangeMaps.getCurrency(ticker);
                if ((currency != null) && !currency.isEmpty()) {
                    s.append(currency).append(",");
                }
            }
        }
        if (s.length() > 0) {
        	// Removes the comma after the last entry, so "a,b," becomes "a,b".
        	s.deleteCharAt(s.length()-1);
            return s.toString();
        } else {
            return null;
        }
    }

    void parseResponse(List<String> tickers, BufferedReader rdr, FundamentalsQuoteListener collector)
            throws IOException {
        Map<String, String> tickerMap = new HashMap<String, String>();
        for (String ticker : tickers) {
            tickerMap.put(ticker, ticker);
        }
        // The whole body is read into memory because relatedPattern has to match the full text at
        // once.
        String json = ReaderUtils.readFully(rdr);
        PricePair<String, List<String>> table = this.parseTable(json);
        // A non-matching response ends the call with no quotes and no error reported to the
        // listener.
        if (table == null) {
            return;
        }
        List<String> rows = table.getSecond();
        String cols = table.getFirst();
        // One column map serves every row, so each row must list its fields in the order of the
        // response's cols list.
        Map<Integer, Integer> colMap = this.parseColumnMap(cols);
        for (String row : rows) {
        	log.debug(row);
            ResourceQuote quote = this.parseRow(row, colMap);
            if (quote != null) {
                // Symbol resolution tries the exact "EX:SYM" form, then mapIndexSymbolBack, then
                // the first requested ticker ending with the bare symbol. An unmatched quote keeps
                // its own symbol and is still delivered.
                if (tickerMap.containsKey(quote.getFullSymbol())) {
                    quote.setSymbol(quote.getFullSymbol());
                } else {
                    String altSymbol = ExchangeMaps.mapIndexSymbolBack(quote
                            .getSymbol());
                    if (tickerMap.containsKey(altSymbol)) {
                        quote.setSymbol(altSymbol);
                    } else {
                        for (String ticker : tickers) {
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
    
    /**
     * Maps each position in cols to the integer written there; if parseCsv yields ["0","1","4"],
     * the map is {0=0, 1=1, 2=4}. A non-integer entry makes Integer.valueOf throw
     * NumberFormatException, which is not caught here.
     */
    Map<Integer, Integer> parseColumnMap(String cols) {
        String[] fields = YahooUrls.parseCsv(cols);
        Map<Integer, Integer> colMap = new HashMap<Integer, Integer>();
        int col = 0;
        for (String field : fields) {
            colMap.put(col, Integer.valueOf(field));
            col++;
        }
        return colMap;
    }

    /**
     * Group 1 is the text inside cols:[...]. Group 3 is the repeated row group, and Java keeps
     * only its last repetition. Because '.+' is greedy, a single repetition takes all the rows, so
     * group 3 holds the row list without the outer brackets. Pieces split on "},{" that lack
     * values:[...] are logged and skipped.
     */
    PricePair<String, List<String>> parseTable(String json) {
    	Matcher m = relatedPattern.matcher(json);
        if (!m.matches()) {
            log.error("Doesn't match! - {}", json);
            return null;
        }
        String cols = m.group(1);
        String tableStr = m.group(3);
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
        return new PricePair<String, List<String>>(cols, rows);
    }

    /**
     * Looks up each field's position in colMap and switches on the column id found there. Ids with
     * no case (3, 19, 23, 31, 32, 34, 35 and any above 37) are ignored. Every position must be
     * present in colMap because the Integer is unboxed into col.
     */
    ResourceQuote parseRow(String csvRow, Map<Integer, Integer> colMap) {
        String[] fields = YahooUrls.parseCsv(csvRow);
        ResourceQuote quote = new ResourceQuote();
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            int col = colMap.get(i);
            switch (col) {
                case 0:
                    quote.setSymbol(field);
                    break;
                case 1:
                    quote.setName(field);
                    break;
                case 2:
                    quote.setStockExchange(field);
                    break;
                case 4:
                    // Both amount columns (4 and 30) may hold thousands separators, which are
                    // stripped before parsing.
                    quote.setPrimaryAmount(Money.parse(this.stripCommas(field)));
                    break;
                case 5:
                    quote.setMarketCap(AbbreviatedNumbers.parse(field));
                    break;
                case 6:
                    quote.setEbitdaMargin(Money.parse(field));
                    break;
                case 7:
                    quote.setReturnOnAverageAssets(Money.parse(field));
                    break;
                case 8:
                    quote.setReturnOnAverageEquity(Money.parse(field));
                    break;
                case 9:
                    quote.setEmployees(AbbreviatedNumbers.parse(field));
                    break;
                case 10:
                    quote.setEarningsPerShare(Money.parse(field));
                    break;
                case 11:
                    quote.setPeRatio(Money.parse(field));
                    break;
                case 12:
                    quote.setPriceToBook(Money.parse(field));
                    break;
                case 13:
                    quote.setPriceToSales(Money.parse(field));
                    break;
                case 14:
                    quote.setDividendPerShare(Money.parse(field));
                    break;
                case 15:
                    quote.setDividendYield(Money.parse(field));
                    break;
                case 16:
                    quote.setCurrentRatio(Money.parse(field));
                    break;
                case 17:
                    quote.setReturnOnInvestment(Money.parse(field));
                    break;
                case 18:
                    quote.setBeta(Money.parse(field));
                    break;
                case 20:
                    quote.setGrossMargin(Money.parse(field));
                    break;
                case 21:
                    quote.setOperatingMargin(Money.parse(field));
                    break;
                case 22:
                    quote.setNetProfitMargin(Money.parse(field));
                    break;
                case 24:
                    // Revenue, net income and EBITDA get "M" appended, so "12.5" is parsed as if
                    // written "12.5M".
                    quote.setRevenue(AbbreviatedNumbers.parse(field + "M"));
                    break;
                case 25:
                    quote.setNetIncome(AbbreviatedNumbers.parse(field + "M"));
                    break;
                case 26:
                    quote.setLongTermDebtToAssets(Money.parse(field));
                    break;
                case 27:
                    quote.setTotalTermDebtToAssets(Money.parse(field));
                    break;
                case 28:
                    quote.setLongTermDebtToEquity(Money.parse(field));
                    break;
                case 29:
                    quote.setTotalTermDebtToEquity(Money.parse(field));
                    break;
                case 30:
                    quote.setSecondaryAmount(Money.parse(this.stripCommas(field)));
                    break;
                case 33:
                    // Only column 33 marks the symbol valid, so a row without it leaves that flag
                    // unset here.
                    quote.setSymbol2(field);
                    quote.setValidSymbol(true);
                    break;
                case 36:
                    quote.setEbitda(AbbreviatedNumbers.parse(field + "M"));
                    break;
                case 37:
                    // This column's own text is ignored: the currency comes from the stock
                    // exchange set so far, so it depends on column 2 appearing at an earlier
                    // position in the row.
                    quote.setCurrency(ExchangeMaps.getCurrencyForExchange(quote.getStockExchange(),
                            Currency.USD));
                    break;
                default:
                    break;
            }
        }
        return quote;
    }

    
    private String stripCommas(String s) {
        return s.replace(",", "");
    }

  /**
   * The whole response must match, and '.' does not cross line breaks without DOTALL; group 1
   * captures the column ids.
   */
  private final Pattern relatedPattern = Pattern
  .compile("^.*related:\\{cols:\\[(.+)\\],rows:(\\[(\\{id:.+,values:\\[.*\\]\\},*)+\\]).*$");
 private final Pattern separatorPattern = Pattern.compile("\\},\\{");
  private final Pattern valuesPattern = Pattern
  .compile("^.*values:\\[(.*)\\].*$");
}
