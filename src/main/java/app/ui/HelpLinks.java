package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens links to the SME help site in the users default browser.
 */
public class HelpLinks
{
    private static final Logger log = LoggerFactory.getLogger(HelpLinks.class);

    /**
     * Creates a URL object containing the URL to a page on the SME help site
     * using the given parameters.
     *
     * @param scheme the scheme (e.g. HTTP or HTTPS) to use or null to
     * use HTTP
     * @param hostProperty the name of the properties file property that
     * identifies the server
     * @param portProperty the name of the properties file property that
     * identifies the server port
     * @param uri the URI
     * @return the URL
     * @throws BaseException if the port property is not a number
     */
    public static URL createUrl(String scheme, String hostProperty, String portProperty, String uri) throws BaseException
    {
        // Host and port are both looked up in AppInfo by property name, not passed in as values.
        String host = AppInfo.getProperty(hostProperty);

        int port = -1;
        // A missing port property also ends up here, because Integer.valueOf(null) throws
        // NumberFormatException.
        try
        {
            port = Integer.valueOf(AppInfo.getProperty(portProperty));
        }
        catch (NumberFormatException e)
        {
            throw new BaseException("Invalid port configuration for " + portProperty, e);
        }

        String schemeProperty = "http";
        // A non-null scheme is itself looked up as a property name. Only null falls back to plain
        // "http".
        if( scheme != null ) {
          schemeProperty = AppInfo.getProperty( scheme );
        }

        return UriEscaper.toUrl(schemeProperty, host, port, uri);
    }

    /**
     * open client's home page (the starting page)
     */
    public static void openHome(String purpose)
    {
        openPage("/", null, getNone("home"));
    }

    /**
     * open client's purchase product page; UUID is passed to the server if it is specified
     *
     * @param uuid
     *          - UUID value to identify the client issuing HTTP request; if the
     *          parameter is not null, it would be included in the query string
     *          for the HTTP GET <uuid={%hwid}>
     */
    public static void openPurchase(String uuid)
    {
        openPage("/purchase", uuid, getNone("purchase"));
    }

    public static String getPurchaseUrl(String uuid)
    {
        return getHelpUrl("/purchase", uuid, getNone("purchase"));
    }

    public static void openUpgrade( String uuid )
    {
        openPage("/stockmarketeye3-upgrade", uuid, getNone("stockmarketeye3-upgrade"));
    }

    public static void openWhatsNew()
    {
        openPage("/blog/stockmarketeye-3-now-available", null, getNone("stockmarketeye3-whats-new"));
    }

    public static void openUsersGuide(String purpose)
    {
        openPage("/users-guide/", null, getNone("users-guide"));

    }

    public static String getUsersGuideUrl(String purpose)
    {
        return getHelpUrl("/users-guide/", null, getNone("users-guide"));
    }

    public static void openFeedback()
    {
        openPage("/feedback", null);
    }

    public static void openBlog(String purpose)
    {
        openPage("/blog", null, getNone("blog"));
    }

    public static void openImportWatchlistHelp(String purpose)
    {
        openPage("/users-guide/watchlists/import-watchlist.html", null);
    }

    public static void openImportQifHelp(String purpose)
    {
        openPage("/users-guide/portfolios/import-portfolio-qif.html", null);
    }

    public static void openImportCsvHelp(String purpose)
    {
        openPage("/users-guide/portfolios/import-portfolio-csv.html", null);
    }

    public static void openImportOfxHelp(String purpose)
    {
        openPage("/users-guide/portfolios/import-portfolio-ofx.html", null);
    }

    public static void openSyncHelp(String purpose)
    {
        openPage("/users-guide/portfolios/synchronize-portfolio-and-transactions.html", null);
    }

    public static void openCashHelp(String purpose)
    {
        openPage("/users-guide/portfolios/managing-cash.html", null);
    }

    public static void openBrokerageImportHelp(String purpose)
    {
        openPage("/users-guide/portfolios/brokerage-import.html", null);
    }

    public static void openBrokerageListHelp(String purpose)
    {
        openPage("/users-guide/portfolios/brokerage-list.html", null);
    }

    public static String getBrokeragePlaceholdersUrl(String purpose)
    {
        return getHelpUrl("/users-guide/portfolios/brokerage-import-placeholders.html", null, getNone("users-guide"));
    }

    public static String getBrokerageInconsistenciesUrl(String purpose)
    {
        return getHelpUrl("/users-guide/portfolios/brokerage-import-inconsistencies.html", null, getNone("users-guide"));
    }

    public static void openBrokeragePlaceholdersHelp(String purpose)
    {
        openPage("/users-guide/portfolios/brokerage-import-placeholders.html", null);
    }

    public static void openSummaryReport()
    {
        openPage("/users-guide/portfolios/summary-report.html", null);
    }

    public static void openPerformanceReport()
    {
        openPage("/users-guide/portfolios/performance-report.html", null);
    }

    public static void openImportQuotesHelp()
    {
        openPage("/users-guide/charts/import-historical-quotes.html", null);
    }

    public static void openIntroduction()
    {
        openHelpPage(addSmeQuery("/users-guide/introduction-to-stockmarketeye.html"));
    }

    public static void openTickerSymbols()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/index.html"));
    }

    public static void openConfiguringColumns()
    {
        openHelpPage(addSmeQuery("/users-guide/general/configuring-columns.html"));
    }

    public static void openUsersGuideIndex()
    {
        openHelpPage(addSmeQuery("/users-guide/index.html"));
    }

    public static void openCanadianStocks()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/canadian-stocks.html"));
    }

    public static void openUkStocks()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/uk-stocks.html"));
    }

    public static void openAustralianStocks()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/australian-stocks.html"));
    }

    public static void openEuroStocks()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/euro-stocks.html"));
    }

    public static void openOtherExchanges()
    {
        openHelpPage(addSmeQuery("/users-guide/ticker-symbols-and-data-providers/other-exchanges.html"));
    }

    /**
     * The result already carries a query, so it is only handed to openHelpPage, which adds no uuid
     * or parameters. buildHelpUrl would otherwise start a second query with "?".
     */
    static String addSmeQuery(String page)
    {
        return page + "?sme";
    }

    public static void openSupportEmail()
    {
        String emailSettings = buildSupportEmailQuery();
        openInBrowser("mailto:support@vendor.example?" + emailSettings);
    }

    /**
     * URLEncoder does form encoding and turns spaces into "+". These are rewritten to "%20" so
     * mail clients show real spaces, e.g. "Help with StockMarketEye " becomes
     * "Help%20with%20StockMarketEye%20". A literal "+" in the input is already "%2B", so the
     * replace leaves it alone. If UTF-8 were unsupported, the text would come back unencoded.
     */
    public static String urlEncode(String str)
    {
        try
        {
            str = URLEncoder.encode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return str;
        }

        return str.replace("+", "%20");
    }
    public static String buildSupportEmailQuery()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("subject=");
        sb.append(urlEncode("Help with StockMarketEye "));
        // The version goes in without encoding, unlike the subject text and the body.
        sb.append(AppInfo.getProductVersion());
        sb.append("&body=");

        StringBuilder body = new StringBuilder();
        // The leading blank lines leave room for the user's own message above the system details.
        body.append("\n\n\n\n");
        body.append("To help us with your support request, please include the text below in your email.\n\n");
        body.append(getSystemInfo());
        sb.append(urlEncode(body.toString()));

        return sb.toString();
    }

    public static void openInBrowser(String uri)
    {
        Browser2.open(uri);
    }

    public static void openHelpPage(String page)
    {
        // Passes no uuid and no extra parameters. The page may already hold its own query.
        openInBrowser(getHelpUrl(page, null));
    }

    public static void openPage(String page, String uuid, String ... urlParams )
    {
        openInBrowser(getHelpUrl(page, uuid, urlParams));
    }

    /**
     * returns URL to the client's help page; UUID is passed to the server if it is specified
     *
     * @param page
     *          - path on the server to locate the requested resource
     * @param uuid
     *          - UUID value to identify the client issuing HTTP request; if the
     *          parameter is not null, it would be included in the query string
     *          for the HTTP GET <uuid={%hwid}>
     * @param urlParams
     *          - key=value pairs to be included to url as query
     *          parameters
     *          to identify a caller e.g. "uuid", "{%hwid}";
     */
    public static String getHelpUrl(String page, String uuid, String ... urlParams)
    {
        return buildHelpUrl(page, uuid, AppInfo.getServerHost(), AppInfo.getServerPort(), urlParams);
    }

    /**
     * Builds the help URL from an explicit host and port.
     */
    static String buildHelpUrl(String page, String uuid, String host, String port, String ... urlParams)
    {
        String url = "http://" + host;
        if (!"80".equals(port))
        {
            url += ":" + port;
        }

        if (!page.startsWith("/"))
        {
            url += "/";
        }

        url += page;

        boolean firstParam = true;
        if (uuid != null)
        {
            firstParam = false;
            url += "?uuid=" + uuid;
        }

        // Callers that pass getNone(...) hand in a null array. openPage called with no extra
        // arguments passes an empty one.
        if( (urlParams != null) && (urlParams.length > 0) ) {
          String name;
          String value;
          for( int i = 0; i < urlParams.length; i += 2 ) {
            name = urlParams[i];
            value = null;
            // An odd trailing name has no partner, so it is written as "name=" with an empty
            // value.
            if( ( i + 1 ) < urlParams.length ) {
              value = urlParams[i+1];
            }
            // A null name drops the whole pair, including its value.
            if( name != null ) {
              url += firstParam ? "?" : "&";
              firstParam = false;
              url += name + "=";
              if( value != null ) {
                url += urlParams[i+1];
              }
            }
          }
        }

        return url;
    }

    public static StringBuilder getSystemInfo()
    {
        // The last line has no trailing newline. A builder is returned so callers can append more.
        StringBuilder sb = new StringBuilder();

        sb.append("StockMarketEye: ").append(AppInfo.getProductVersion()).append("\n");

        String vmInfo = System.getProperty("java.vm.name");

        sb.append("Java VM:        ").append(vmInfo).append("\n");
        sb.append("Java Version:   ").append(System.getProperty("java.version")).append("\n");
        sb.append("Java Vendor:    ").append(System.getProperty("java.vendor")).append("\n");

        sb.append("OS Name:        ").append(System.getProperty("os.name")).append("\n");
        sb.append("OS Arch:        ").append(System.getProperty("os.arch")).append("\n");
        sb.append("OS Version:     ").append(System.getProperty("os.version"));

        return sb;
    }

    /**
     * Returns the extra query parameters for the given page key.
     *
     * @param key String with key to look up
     * @return always null, so no extra parameters are added
     */
    public static String[] getNone(String key)
    {
      // Returns null rather than an empty array. buildHelpUrl's null check covers this.
      String [] value = null;

      return value;
    }

}
