// Stands in for the market data behind the quote providers (Yahoo! Finance, Google Finance,
// Dukascopy): a fixed symbol list and one deterministic price formula per symbol and date, from
// which quotes, daily and intraday history, dividends, splits and fundamentals are all computed,
// so that every provider's answer agrees with the others.
package com.brirarex.stubs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The symbol list and the price formula. Prices are "adjusted" prices; {@link #rawFactor} gives
 * the split factor that turns them into the prices traded on the day. Public so that tests can
 * check what the program parsed against the formula.
 */
public final class Market {

    public static final ZoneId NEW_YORK = ZoneId.of("America/New_York");

    /** Minutes from the 9:30 open to the 16:00 close. */
    public static final int SESSION_MINUTES = 390;

    /** Units of each currency per US dollar; currency pairs are computed from these. */
    static final Map<String, Double> USD_RATES = new LinkedHashMap<>();
    static {
        USD_RATES.put("USD", 1.0);
        USD_RATES.put("EUR", 0.92);
        USD_RATES.put("GBP", 0.79);
        USD_RATES.put("CAD", 1.36);
        USD_RATES.put("JPY", 149.5);
        USD_RATES.put("AUD", 1.52);
        USD_RATES.put("CHF", 0.88);
        USD_RATES.put("HKD", 7.81);
        USD_RATES.put("INR", 83.2);
        USD_RATES.put("SEK", 10.4);
        USD_RATES.put("NZD", 1.64);
        USD_RATES.put("SGD", 1.34);
        USD_RATES.put("CNY", 7.19);
        USD_RATES.put("BRL", 4.95);
        USD_RATES.put("MXN", 17.1);
    }

    /** One listed security (or a currency pair made up on request). */
    public static final class Security {
        public final String symbol;        // Yahoo form, e.g. RY.TO, ^DJI, EURUSD=X
        public final String name;
        public final String yahooExchange; // Yahoo exchange code, e.g. NYQ
        public final String exchangeName;  // display name, e.g. NYSE
        public final String googleExchange;
        public final String googleTicker;
        public final String type;          // S stock, E fund, I index, C currency
        public final String currency;
        public final double base;
        public final double shares;        // shares outstanding
        public final double dividendYield; // percent a year, paid quarterly
        public final LocalDate splitDate;
        public final int splitRatio;

        Security(String symbol, String name, String yahooExchange, String exchangeName,
                 String googleExchange, String googleTicker, String type, String currency,
                 double base, double shares, double dividendYield, String splitDate, int splitRatio) {
            this.symbol = symbol;
            this.name = name;
            this.yahooExchange = yahooExchange;
            this.exchangeName = exchangeName;
            this.googleExchange = googleExchange;
            this.googleTicker = googleTicker;
            this.type = type;
            this.currency = currency;
            this.base = base;
            this.shares = shares;
            this.dividendYield = dividendYield;
            this.splitDate = splitDate == null ? null : LocalDate.parse(splitDate);
            this.splitRatio = splitRatio;
        }

        /** Google's qualified form, e.g. NYSE:IBM, or .DJI for an index. */
        public String googleSymbol() {
            return googleTicker.startsWith(".") ? googleTicker : googleExchange + ":" + googleTicker;
        }

        /** Google's numeric company id, made from the symbol. */
        public String googleId() {
            return Integer.toString(100000 + Math.floorMod(symbol.hashCode(), 900000));
        }

        String typeName() {
            switch (type) {
            case "E": return "ETF";
            case "I": return "Index";
            case "C": return "Currency";
            default: return "Equity";
            }
        }

        /** A seed per symbol for the formula's phases. */
        double phase(int k) {
            return Math.floorMod(symbol.hashCode() * (31 + k), 6283) / 1000.0;
        }
    }

    public static final List<Security> SECURITIES = new ArrayList<>();
    static {
        add("IBM", "International Business Machines Corporation", "NYQ", "NYSE", "NYSE", "S", "USD", 165, 0.92e9, 3.9, null, 0);
        add("MSFT", "Microsoft Corporation", "NMS", "NASDAQ", "NASDAQ", "S", "USD", 370, 7.43e9, 0.8, null, 0);
        add("AAPL", "Apple Inc.", "NMS", "NASDAQ", "NASDAQ", "S", "USD", 190, 15.5e9, 0.5, "2020-08-31", 4);
        add("GOOG", "Alphabet Inc.", "NMS", "NASDAQ", "NASDAQ", "S", "USD", 140, 12.6e9, 0, "2022-07-18", 20);
        add("AMZN", "Amazon.com, Inc.", "NMS", "NASDAQ", "NASDAQ", "S", "USD", 150, 10.3e9, 0, null, 0);
        add("GE", "General Electric Company", "NYQ", "NYSE", "NYSE", "S", "USD", 120, 1.09e9, 0.3, null, 0);
        add("KO", "The Coca-Cola Company", "NYQ", "NYSE", "NYSE", "S", "USD", 59, 4.32e9, 3.1, null, 0);
        add("JNJ", "Johnson & Johnson", "NYQ", "NYSE", "NYSE", "S", "USD", 155, 2.41e9, 3.0, null, 0);
        add("XOM", "Exxon Mobil Corporation", "NYQ", "NYSE", "NYSE", "S", "USD", 102, 3.96e9, 3.6, null, 0);
        add("T", "AT&T Inc.", "NYQ", "NYSE", "NYSE", "S", "USD", 17, 7.15e9, 6.5, null, 0);
        add("F", "Ford Motor Company", "NYQ", "NYSE", "NYSE", "S", "USD", 12, 3.99e9, 5.0, null, 0);
        add("SPY", "SPDR S&P 500 ETF Trust", "PCX", "NYSEArca", "NYSEARCA", "E", "USD", 460, 0.92e9, 1.4, null, 0);
        add("RY.TO", "Royal Bank of Canada", "TOR", "Toronto", "TSE", "S", "CAD", 128, 1.41e9, 4.2, null, 0);
        add("TD.TO", "The Toronto-Dominion Bank", "TOR", "Toronto", "TSE", "S", "CAD", 82, 1.78e9, 4.8, null, 0);
        add("VOD.L", "Vodafone Group Plc", "LSE", "London", "LON", "S", "GBP", 70, 27e9, 7.5, null, 0);
        add("BMW.DE", "Bayerische Motoren Werke AG", "GER", "XETRA", "ETR", "S", "EUR", 98, 0.64e9, 5.9, null, 0);
        add("0005.HK", "HSBC Holdings plc", "HKG", "Hong Kong", "HKG", "S", "HKD", 60, 19e9, 6.8, null, 0);
        add("BHP.AX", "BHP Group Limited", "ASX", "ASX", "ASX", "S", "AUD", 45, 5.06e9, 5.2, null, 0);
        add("ORCL", "Oracle Corporation", "NYQ", "NYSE", "NYSE", "S", "USD", 115, 2.75e9, 1.4, null, 0);
        add("C", "Citigroup Inc.", "NYQ", "NYSE", "NYSE", "S", "USD", 52, 1.91e9, 4.0, null, 0);
        add("BAC", "Bank of America Corporation", "NYQ", "NYSE", "NYSE", "S", "USD", 34, 7.9e9, 2.8, null, 0);
        add("GS", "The Goldman Sachs Group, Inc.", "NYQ", "NYSE", "NYSE", "S", "USD", 385, 0.33e9, 2.9, null, 0);
        add("WFC", "Wells Fargo & Company", "NYQ", "NYSE", "NYSE", "S", "USD", 49, 3.6e9, 2.9, null, 0);
        add("SU.TO", "Suncor Energy Inc.", "TOR", "Toronto", "TSE", "S", "CAD", 44, 1.29e9, 4.9, null, 0);
        add("BP.L", "BP p.l.c.", "LSE", "London", "LON", "S", "GBP", 470, 17e9, 4.6, null, 0);
        add("LLOY.L", "Lloyds Banking Group plc", "LSE", "London", "LON", "S", "GBP", 45, 63e9, 5.8, null, 0);
        addIndex("^DJI", "Dow Jones Industrial Average", "DJI", "INDEXDJX", ".DJI", 37000);
        addIndex("^GSPC", "S&P 500", "SNP", "INDEXSP", ".INX", 4700);
        addIndex("^IXIC", "NASDAQ Composite", "NIM", "INDEXNASDAQ", ".IXIC", 14800);
        addIndex("^RUT", "Russell 2000", "WCB", "INDEXRUSSELL", "RUT", 1950);
        addIndex("^GSPTSE", "S&P/TSX Composite index", "TOR", "INDEXTSI", "OSPTX", 20500);
        addIndex("^FTSE", "FTSE 100", "FSI", "INDEXFTSE", "UKX", 7600);
        addIndex("^AORD", "All Ordinaries", "ASX", "INDEXASX", "XAO", 7500);
        addIndex("^GDAXI", "DAX", "GER", "INDEXDB", "DAX", 16500);
        addIndex("^FCHI", "CAC 40", "PAR", "INDEXEURO", "PX1", 7400);
        addIndex("^SSMI", "SMI", "VTX", "INDEXSWX", "SMI", 11200);
        addIndex("^HSI", "Hang Seng Index", "HKG", "INDEXHANGSENG", "HSI", 16800);
        for (String pair : new String[] {"EURUSD", "GBPUSD", "USDCAD", "USDJPY", "AUDUSD", "USDCHF"}) {
            SECURITIES.add(currencyPair(pair));
        }
    }

    private static void add(String symbol, String name, String yahooExchange, String exchangeName,
                            String googleExchange, String type, String currency, double base,
                            double shares, double dividendYield, String splitDate, int splitRatio) {
        int dot = symbol.indexOf('.');
        String ticker = dot < 0 ? symbol : symbol.substring(0, dot);
        SECURITIES.add(new Security(symbol, name, yahooExchange, exchangeName, googleExchange, ticker, type,
                currency, base, shares, dividendYield, splitDate, splitRatio));
    }

    private static void addIndex(String symbol, String name, String yahooExchange, String googleExchange,
                                 String googleTicker, double base) {
        SECURITIES.add(new Security(symbol, name, yahooExchange, yahooExchange, googleExchange, googleTicker, "I",
                "USD", base, 0, 0, null, 0));
    }

    private static Security currencyPair(String pair) {
        String from = pair.substring(0, 3);
        String to = pair.substring(3, 6);
        return new Security(pair + "=X", from + "/" + to, "CCY", "CCY", "CURRENCY", pair, "C", to,
                0, 0, 0, null, 0);
    }

    private Market() {
    }

    /**
     * Finds a security by its Yahoo symbol, its Google form (EXCH:TICKER or .DJI, where the
     * exchange may come apart), or any currency pair of known currencies (EURUSD=X or EURUSD).
     * Returns null for a symbol not in the list.
     */
    public static Security find(String symbol, String googleExchange) {
        if (symbol == null) {
            return null;
        }
        String s = symbol.trim().toUpperCase(Locale.ROOT);
        if (googleExchange != null && !googleExchange.isEmpty()) {
            s = googleExchange.toUpperCase(Locale.ROOT) + ":" + s;
        }
        for (Security security : SECURITIES) {
            if (security.symbol.equals(s) || security.googleSymbol().equals(s)) {
                return security;
            }
        }
        String pair = s.endsWith("=X") ? s.substring(0, s.length() - 2) : s;
        if (pair.length() == 6 && USD_RATES.containsKey(pair.substring(0, 3))
                && USD_RATES.containsKey(pair.substring(3))) {
            return currencyPair(pair);
        }
        return null;
    }

    public static Security find(String symbol) {
        return find(symbol, null);
    }

    /** Finds a security by its Google company id. */
    public static Security findById(String id) {
        for (Security security : SECURITIES) {
            if (security.googleId().equals(id)) {
                return security;
            }
        }
        return null;
    }

    /** Symbols whose symbol starts with, or whose name holds, the query. */
    public static List<Security> search(String query) {
        List<Security> found = new ArrayList<>();
        String q = query == null ? "" : query.trim().toUpperCase(Locale.ROOT);
        if (q.isEmpty()) {
            return found;
        }
        for (Security security : SECURITIES) {
            if (security.symbol.startsWith(q) || security.googleTicker.startsWith(q)
                    || security.name.toUpperCase(Locale.ROOT).contains(q)) {
                found.add(security);
            }
        }
        return found;
    }

    // ==== The price formula ====

    public static boolean isTradingDay(LocalDate day) {
        // Every weekday counts as a trading day, exchange holidays included, so a holiday gets
        // prices, volume and possibly an ex-dividend date here, unlike real exchanges, which close
        // on public holidays.
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    public static LocalDate previousTradingDay(LocalDate day) {
        LocalDate d = day.minusDays(1);
        while (!isTradingDay(d)) {
            d = d.minusDays(1);
        }
        return d;
    }

    /** The trading days from start to end, both included. */
    public static List<LocalDate> tradingDays(LocalDate start, LocalDate end) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            if (isTradingDay(d)) {
                days.add(d);
            }
        }
        return days;
    }

    /** First day with prices: 1 January 1990. */
    public static final LocalDate FIRST_TRADE = LocalDate.of(1990, 1, 2);

    /** The adjusted close of a day (rounded to cents, or to 4 places for currency pairs). */
    public static double close(Security s, LocalDate day) {
        double d = day.toEpochDay();
        if (s.type.equals("C")) {
            String pair = s.symbol.substring(0, 6);
            return round(usdRate(pair.substring(3), d) / usdRate(pair.substring(0, 3), d), 4);
        }
        double years = (d - LocalDate.of(2026, 1, 1).toEpochDay()) / 365.25;
        double wave = 0.12 * Math.sin(2 * Math.PI * d / 250 + s.phase(1))
                + 0.05 * Math.sin(2 * Math.PI * d / 37 + s.phase(2))
                + 0.015 * Math.sin(2 * Math.PI * d / 5.3 + s.phase(3));
        return round(s.base * Math.exp(0.06 * years + wave), 2);
    }

    private static double usdRate(String currency, double day) {
        if (currency.equals("USD")) {
            return 1.0;
        }
        double phase = Math.floorMod(currency.hashCode(), 6283) / 1000.0;
        return USD_RATES.get(currency) * (1 + 0.03 * Math.sin(2 * Math.PI * day / 120 + phase)
                + 0.005 * Math.sin(2 * Math.PI * day / 9 + phase));
    }

    public static double open(Security s, LocalDate day) {
        double prev = close(s, previousTradingDay(day));
        return round(prev * (1 + 0.004 * Math.sin(day.toEpochDay() * 1.3 + s.phase(4))), digits(s));
    }

    public static double high(Security s, LocalDate day) {
        double top = Math.max(open(s, day), close(s, day));
        return round(top * (1.003 + 0.006 * Math.abs(Math.sin(day.toEpochDay() * 0.7 + s.phase(5)))), digits(s));
    }

    public static double low(Security s, LocalDate day) {
        double bottom = Math.min(open(s, day), close(s, day));
        return round(bottom * (0.997 - 0.006 * Math.abs(Math.cos(day.toEpochDay() * 0.9 + s.phase(6)))), digits(s));
    }

    public static long volume(Security s, LocalDate day) {
        if (s.type.equals("C")) {
            return 0;
        }
        double base = s.type.equals("I") ? 3e8 : s.shares / 400;
        return Math.round(base * (0.6 + 0.5 * Math.abs(Math.sin(day.toEpochDay() * 0.45 + s.phase(7)))));
    }

    /**
     * The price at a point of the session: fraction 0 is the open, 1 the close. The path runs
     * through the day's high and low at whole multiples of ten minutes, so bars of 1, 2 or 5
     * minutes and the live quote all reach exactly the day's high and low.
     */
    public static double intraday(Security s, LocalDate day, double fraction) {
        double o = open(s, day);
        double c = close(s, day);
        double h = high(s, day);
        double l = low(s, day);
        int seed = (int) Math.floorMod(day.toEpochDay() + s.symbol.hashCode(), 4L);
        double first = (60 + 60 * seed) / (double) SESSION_MINUTES;
        double second = (240 + 30 * seed) / (double) SESSION_MINUTES;
        boolean highFirst = seed % 2 == 0;
        double[] xs = {0, first, second, 1};
        double[] ys = {o, highFirst ? h : l, highFirst ? l : h, c};
        int i = fraction < first ? 0 : fraction < second ? 1 : 2;
        double path = ys[i] + (ys[i + 1] - ys[i]) * (fraction - xs[i]) / (xs[i + 1] - xs[i]);
        double room = Math.min(h - path, path - l);
        return round(path + 0.5 * room * Math.sin(Math.PI * fraction) * Math.sin(23 * Math.PI * fraction + s.phase(8)),
                digits(s));
    }

    /** Split factor: the traded price on the day is the adjusted price times this. */
    public static double rawFactor(Security s, LocalDate day) {
        return s.splitDate != null && day.isBefore(s.splitDate) ? s.splitRatio : 1;
    }

    /** Ex-dividend dates: the 10th (or the next trading day) of February, May, August, November. */
    public static List<LocalDate> dividendDates(Security s, LocalDate start, LocalDate end) {
        List<LocalDate> dates = new ArrayList<>();
        if (s.dividendYield <= 0) {
            return dates;
        }
        for (int year = Math.max(start.getYear(), FIRST_TRADE.getYear()); year <= end.getYear(); year++) {
            for (int month = 2; month <= 11; month += 3) {
                LocalDate d = LocalDate.of(year, month, 10);
                while (!isTradingDay(d)) {
                    d = d.plusDays(1);
                }
                if (!d.isBefore(start) && !d.isAfter(end)) {
                    dates.add(d);
                }
            }
        }
        return dates;
    }

    /** The adjusted dividend per share paid with the ex-date. */
    public static double dividend(Security s, LocalDate exDate) {
        return round(close(s, previousTradingDay(exDate)) * s.dividendYield / 400, 4);
    }

    // ==== The current quote ====

    public static ZonedDateTime now() {
        return ZonedDateTime.now(NEW_YORK);
    }

    /** The day the current quote belongs to: today once the session opened, else the last trading day. */
    public static LocalDate quoteDay(ZonedDateTime now) {
        LocalDate today = now.toLocalDate();
        // Every security, including Toronto, London, Frankfurt, Hong Kong and Sydney listings and
        // currency pairs, follows one 9:30 to 16:00 New York weekday session. Real exchanges trade
        // on their own local hours, and currencies trade around the clock on weekdays.
        if (isTradingDay(today) && !now.toLocalTime().isBefore(LocalTime.of(9, 30))) {
            return today;
        }
        return previousTradingDay(today);
    }

    /** Minutes of the session passed on the quote day (390 once closed). */
    public static int sessionMinutes(ZonedDateTime now) {
        if (!quoteDay(now).equals(now.toLocalDate())) {
            return SESSION_MINUTES;
        }
        int minutes = (now.getHour() * 60 + now.getMinute()) - (9 * 60 + 30);
        return Math.max(0, Math.min(SESSION_MINUTES, minutes));
    }

    /** The current quote's figures. */
    public static final class Quote {
        public final Security security;
        public final LocalDate day;
        public final ZonedDateTime time;
        public final double last;
        public final double previousClose;
        public final double open;
        public final double high;
        public final double low;
        public final long volume;
        /** Bid, ask and last trade sizes: round lots of a share of the day's volume per session minute. */
        public final long bidSize;
        public final long askSize;
        public final long lastTradeSize;

        public Quote(Security s, ZonedDateTime now) {
            security = s;
            day = quoteDay(now);
            int minutes = sessionMinutes(now);
            time = day.atTime(9, 30).plusMinutes(minutes).atZone(NEW_YORK);
            last = intraday(s, day, minutes / (double) SESSION_MINUTES);
            previousClose = close(s, previousTradingDay(day));
            open = open(s, day);
            double h = open;
            double l = open;
            for (int m = 0; m <= minutes; m++) {
                double p = intraday(s, day, m / (double) SESSION_MINUTES);
                h = Math.max(h, p);
                l = Math.min(l, p);
            }
            high = h;
            low = l;
            volume = volume(s, day) * minutes / SESSION_MINUTES;
            long perMinute = volume(s, day) / SESSION_MINUTES;
            bidSize = lots(perMinute / 2);
            askSize = lots(perMinute / 3);
            lastTradeSize = lots(perMinute / 10);
        }

        private static long lots(long shares) {
            return Math.max(1, shares / 100) * 100;
        }

        public double change() {
            return round(last - previousClose, digits(security));
        }

        public double changePercent() {
            return round((last - previousClose) * 100 / previousClose, 2);
        }
    }

    // ==== Fundamentals, from the same formula ====

    public static final class Fundamentals {
        public final double price;
        public final double low52;
        public final double high52;
        public final long averageVolume;
        public final double movingAverage50;
        public final double movingAverage200;
        public final double eps;
        public final double pe;
        public final double dividendPerShare;
        public final double dividendYield;
        public final LocalDate exDividendDate;
        public final LocalDate payDate;
        public final double marketCap;
        public final double bookValue;
        public final double revenue;
        public final double ebitda;
        public final double netIncome;

        public Fundamentals(Security s, ZonedDateTime now) {
            LocalDate day = quoteDay(now);
            price = new Quote(s, now).last;
            List<LocalDate> year = tradingDays(day.minusYears(1), day);
            double lo = Double.MAX_VALUE;
            double hi = 0;
            for (LocalDate d : year) {
                lo = Math.min(lo, low(s, d));
                hi = Math.max(hi, high(s, d));
            }
            low52 = lo;
            high52 = hi;
            averageVolume = averageVolume(s, year.subList(Math.max(0, year.size() - 63), year.size()));
            movingAverage50 = averageClose(s, year.subList(Math.max(0, year.size() - 50), year.size()));
            movingAverage200 = averageClose(s, year.subList(Math.max(0, year.size() - 200), year.size()));
            double peSeed = 12 + Math.floorMod(s.symbol.hashCode(), 23);
            pe = round(peSeed, 2);
            eps = round(price / peSeed, 2);
            List<LocalDate> exDates = dividendDates(s, day.minusYears(1).plusDays(1), day);
            double dps = 0;
            for (LocalDate d : exDates) {
                dps += dividend(s, d);
            }
            dividendPerShare = round(dps, 2);
            dividendYield = price > 0 ? round(dps * 100 / price, 2) : 0;
            exDividendDate = exDates.isEmpty() ? null : exDates.get(exDates.size() - 1);
            payDate = exDividendDate == null ? null : exDividendDate.plusDays(21);
            marketCap = price * s.shares;
            bookValue = round(price / (2 + Math.floorMod(s.symbol.hashCode(), 7)), 2);
            revenue = marketCap / (1.5 + Math.floorMod(s.symbol.hashCode(), 5));
            netIncome = eps * s.shares;
            ebitda = netIncome * 1.6;
        }

        private static long averageVolume(Security s, List<LocalDate> days) {
            long sum = 0;
            for (LocalDate d : days) {
                sum += volume(s, d);
            }
            return days.isEmpty() ? 0 : sum / days.size();
        }

        private static double averageClose(Security s, List<LocalDate> days) {
            double sum = 0;
            for (LocalDate d : days) {
                sum += close(s, d);
            }
            return days.isEmpty() ? 0 : round(sum / days.size(), 2);
        }
    }

    // ==== Number helpers ====

    static int digits(Security s) {
        return s.type.equals("C") ? 4 : 2;
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /** A price with its symbol's number of decimals, without grouping. */
    static String price(Security s, double value) {
        return String.format(Locale.US, "%." + digits(s) + "f", value);
    }

    /** Large numbers as Yahoo and Google abbreviate them, e.g. 150.20B. */
    static String abbreviated(double value) {
        String[] suffixes = {"T", "B", "M", "K"};
        double[] scales = {1e12, 1e9, 1e6, 1e3};
        for (int i = 0; i < scales.length; i++) {
            if (Math.abs(value) >= scales[i]) {
                return String.format(Locale.US, "%.2f%s", value / scales[i], suffixes[i]);
            }
        }
        return String.format(Locale.US, "%.0f", value);
    }
}
