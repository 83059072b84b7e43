/*
 * Fetches fundamentals quotes from Yahoo's CSV quote service. fetch cuts the symbol list into
 * batches of at most 150, and fetchBatch builds a URL from csvColumnNames and sends each batch as
 * a separate HTTP request. A CsvResponseHandler then calls parseStream, which turns each response
 * line into a quote through parseLine and passes it straight to the listener. parseLine reads
 * fields by position, so the column order of csvColumnNames defines the record layout. Year-less
 * dates are resolved against today by parseDate.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.base.MoneyConstants;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.AbbreviatedNumbers;
import app.ui.ResourceConfig;
import app.ui.YahooUrls;

public class YahooCsvFundamentalsResource extends AbstractFundamentalsResource {
    private static final Logger LOG = LoggerFactory.getLogger(YahooCsvFundamentalsResource.class);

    @Override
    public void setConfig(ResourceConfig config){
        super.setConfig(config);
    }

    @Override
    protected void fetch(List<String> symbols, FundamentalsQuoteListener sink) throws HttpException {

        // The batch size j never changes. With 400 symbols, the loop fetches 0–150 and 150–300,
        // stops because 300+150 is not below 400, and the tail call fetches 300–400. With exactly
        // 300 symbols it fetches 0–150 and then 150–300 in the tail call. The sublists are views
        // of the caller's list.
        final int size = 150;

        if(symbols.size() <= size){
            fetchBatch(symbols,sink);
        } else {
            int i = 0, j = size;
            for(; (i+j) < symbols.size(); i += j) {
                fetchBatch(symbols.subList(i,i+j),sink);
            }
            fetchBatch(symbols.subList(i,symbols.size()),sink);
        }

    }

    void fetchBatch(List<String> symbols, final FundamentalsQuoteListener sink) throws HttpException {
        String path = YahooUrls.quotesCsvPath(csvColumnNames, symbols);
        // A null path means no request is made for this batch and the sink gets no updates for it.
        if(path == null) { return; }

        final URL url = YahooUrls.createUrl(path);
        BaseHttpRequest request = new BaseHttpRequest(url);
        // Reads may take up to 60 seconds, but connecting fails after 5 seconds.
        request.setReadTimeout(60 * 1000);
        request.setConnectTimeout(5 * 1000);
        request.addHeader("Accept-Encoding","gzip,deflate,sdch");

        // A new handler per batch binds this parser to the caller's sink.
        final CsvResponseHandler handler = new CsvResponseHandler(this,sink);
        HttpClient.execute(request, handler);
    }

    protected void parseStream(final InputStream in, FundamentalsQuoteListener sink) throws DownloadException {
        FundamentalsQuote q = null;

        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        try {
            while((line = reader.readLine()) != null) {
                line = line.trim();
                LOG.debug("'{}'",line);
                // Each line yields exactly one update, even a short or malformed one, which
                // parseLine turns into an empty FundamentalsQuoteImpl.
                q = parseLine(line);
                sink.onQuoteUpdate(q);
            }
        } catch(IOException e) {
            throw new DownloadException(e);
        }
    }

    FundamentalsQuote parseLine(final String line){
        YahooFundamentalsQuote q = null;
        String[] record = YahooUrls.parseCsv(line);

        // Fields 0 through 28 are read below, so any record with fewer than 29 fields cannot be
        // mapped.
        if(record == null || record.length < 29) {
            LOG.debug("array length={}", record == null ? null : record.length);
            return new FundamentalsQuoteImpl();
        }

        q = new YahooFundamentalsQuote();
        // Each index matches the same position in csvColumnNames, for example record[10] is the j1
        // market cap column.
        q.setSymbol(record[0]);
        q.setCurrency(YahooUrls.currencyForSymbol(q.getSymbol(), Currency.USD));
        //"w","weeks52Range", 52 Week Range
        Matcher m = rangePattern.matcher(record[1]);
        if(m.matches()) {
            q.setWeeks52Low(Money.parse(m.group(1)));
            q.setWeeks52High(Money.parse(m.group(2)));
        } else {
            q.setWeeks52Low(MoneyConstants.NONE);
            q.setWeeks52High(MoneyConstants.NONE);
        }

        //"a2","average3MonthVolume", 3 month average daily volume
        q.setAverage3MonthVolume(YahooUrls.parseLong(record[2]));

        //"e","earningsPerShare", DilutedEPS
        q.setEarningsPerShare(Money.parse(record[3]));

        //"r","peRatio", P-E ratio
        q.setPeRatio(Money.parse(record[4]));

        //"s7","shortRatio", ShortRatio
        q.setShortRatio(Money.parse(record[5]));

        //"r1","dividendPayDate", Payable date
        q.setDividendPayDate(parseDate(record[6]));

        //"q","exDividendDate", ExDividendDate
        q.setExDividendDate(parseDate(record[7]));


        //"d","dividendPerShare", DividendPS
        q.setDividendPerShare(Money.parse(record[8]));

        //"y","dividendYield", DividendYield
        q.setDividendYield(Money.parse(record[9]));

        //"j1","marketCap", MarketCap
        q.setMarketCap(AbbreviatedNumbers.parse(record[10]));

        //"t8","oneYearTargetPrice", 1y Target Est
        q.setOneYearTargetPrice(Money.parse(record[11]));

        //"e7","epsEstimateCurrentYear",EPSEstCurrentYr
        q.setEpsEstimateCurrentYear(Money.parse(record[12]));

        //"e8","epsEstimateNextYear", EPSEstNextYear
        q.setEpsEstimateNextYear(Money.parse(record[13]));

        //"e9","epsEstimateNextQuarter",EPSEstNextQuart
        q.setEpsEstimateNextQuarter(Money.parse(record[14]));

        //"r6","pricePerEPSEstimateCurrentYear", EPSPriceCurYear
        q.setPricePerEpsEstimateCurrentYear(Money.parse(record[15]));

        //"r7","pricePerEPSEstimateNextYear",EPSPriceNxtYear
        q.setPricePerEpsEstimateNextYear(Money.parse(record[16]));

        //"r5","pegRatio", PEGRatio
        q.setPegRatio(Money.parse(record[17]));

        //"b4","bookValue", BookValue
        q.setBookValue(Money.parse(record[18]));

        //"p6","pricePerBook", PriceBook
        q.setPriceToBook(Money.parse(record[19]));

        //"p5","pricePerSales",PriceSales
        q.setPriceToSales(Money.parse(record[20]));

        //"j4","ebitda", Ebitda
        q.setEbitda(AbbreviatedNumbers.parse(record[21]));

        //"m3","movingAve50Days",50DayMA
        q.setMovingAve50Days(Money.parse(record[22]));

        //"m4","movingAve200Days", 200DayMA
        q.setMovingAve200Days(Money.parse(record[23]));

        //"x","stockExchange",Exchange
        q.setStockExchange(record[24]);

        //"e1","validSymbol",Error
        if(!record[25].equals("N/A")){
            // The e1 column holds an error text, and only the literal "N/A", meaning no error,
            // marks the symbol as valid.
            q.setValidSymbol(false);
        } else {
            q.setValidSymbol(true);
        }

        //"l1","adjustedPrice", LastTradePriceOnly
        Money adjustedPrice = Money.parse(record[26]);
        //"p", previousClose
        Money adjustedDay = Money.parse(record[27]);
        //"n","name", AlphaNumeric Name
        q.setName(record[28]);

        // remaining columns are joined together
        String raw = "";
        // Index 29 is the repeated symbol column and is skipped. Every field from index 30 on is
        // concatenated with no separator, so fields "12" and "345" give "12345".
        for(int i = 30;i<record.length;i++){
            raw += record[i];
        }

        // These fields feed getAdjustedPreviousClose and getAdjustedChange on
        // YahooFundamentalsQuote; rawPrice is that class's fallback when no adjusted price is
        // available.
        q.adjustedPrice = adjustedPrice;
        q.adjustedDay = adjustedDay;
        q.rawPrice = raw.trim();

        return q;
    }

    /**
     * Returns null when the text cannot be parsed, including when a retry with an adjacent year
     * fails.
     */
    Date parseDate(final String text){
        Date result = null;
        DateTime date = null;
        //dates come either as "MMM d" without a year or in the full date format
        Matcher m = dayMonthPattern.matcher(text);
        if(m.matches()) {
            DateTime today = new DateTime();
            // A "MMM d" value such as a month token followed by a day number is rebuilt as
            // day-month-yy, using the current year minus 2000 as the two-digit year.
            date = parseDateStrict(m.group(2) + "-" + m.group(1) + "-" + (today.getYear() - 2000));
            if(date != null){
                // A date more than 90 away from today, as measured by DateUtils.compareByPeriod,
                // is re-parsed with the adjacent year on today's side.
                if(date.isBefore(today) && DateUtils.compareByPeriod(today, date) > 90){
                    date = parseDateStrict(m.group(2) + "-" + m.group(1) + "-" + (today.getYear() + 1));
                } else if(date.isAfter(today) && DateUtils.compareByPeriod(date, today) > 90){
                    date = parseDateStrict(m.group(2) + "-" + m.group(1) + "-" + (today.getYear() - 1));
                }
            }
        } else {
            // Text that is not in "MMM d" form is parsed whole with dateFormat.
            date = parseDateStrict(text);
        }
        if(date != null){
            result = date.toDate();
        }

        return result;
    }

    /**
     * Every parse exception is swallowed and reported as null, so callers only ever see a date or
     * null.
     */
    private DateTime parseDateStrict(final String text){
            try {
                DateTime date = dateFormat.parseDateTime(text);
                return date;
            } catch(Exception e){
                return null;
            }
    }

    /**
     * The entry order is the record layout that parseLine indexes into: 31 entries, positions 0 to
     * 30. Inserting or reordering an entry shifts every later index in parseLine. "s" appears at
     * both 0 and 29.
     */
    private static final String[][] csvColumnNames = new String[][]{
        {"s","symbol"},

        {"w","weeks52Range"},//name="52 Week Range"
        {"a2","average3MonthVolume"}, //name="3 month average daily volume"

        {"e","earningsPerShare"},

        {"r","peRatio"},
        {"s7","shortRatio"},

        // paydate etc
        {"r1","dividendPayDate"},
        {"q","exDividendDate"},

        {"d","dividendPerShare"},
        {"y","dividendYield"},

        {"j1","marketCap"},

        {"t8","oneYearTargetPrice"},//name="1y Target Est"

        // broker estimates
        {"e7","epsEstimateCurrentYear"},
        {"e8","epsEstimateNextYear"},
        {"e9","epsEstimateNextQuarter"},

        {"r6","pricePerEPSEstimateCurrentYear"},
        {"r7","pricePerEPSEstimateNextYear"},
        {"r5","pegRatio"},

        // more fundamentals
        {"b4","bookValue"},//name="BookValue per share"
        {"p6","pricePerBook"},//name="Price/Book"
        {"p5","pricePerSales"}, //name="Price / Sales"

        {"j4","ebitda"},
        {"m3","movingAve50Days"},
        {"m4","movingAve200Days"},

        {"x","stockExchange"},

        {"e1","error"},
        {"l1","lastTrade"},
        {"p","previousClose"},
        {"n","name"},
        {"s","symbol"},
        {"f6","floatShares"}
    };

    /**
     * Captures two tokens of word characters, dots or slashes around " - ".
     */
    static Pattern rangePattern = Pattern.compile("([\\w\\.\\/]+) - ([\\w\\.\\/]+)");
    /**
     * Matches a word token, one or more spaces and a digits-only day, capturing month then day.
     */
    static Pattern dayMonthPattern = Pattern.compile("^([\\w]+)[ ]+([\\d]+)$");
    /**
     * The field is not final because the static block below replaces it; it is declared first, so
     * the block sees this value.
     */
    static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd-MMM-yy");

    static {
        // Pins month abbreviations to English regardless of the default locale, and the day to
        // New York's, in which the dividend date columns show it.
        dateFormat = dateFormat.withLocale(Locale.US).withZone(DateUtils.easternZone);
    }

}
