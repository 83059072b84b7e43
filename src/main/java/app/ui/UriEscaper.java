package app.ui;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Builds URLs with the path and query escaped.
 */
public class UriEscaper {

    /**
     * For example ("http", "host", 8080, "/a b?x=1") gives http://host:8080/a%20b?x=1. A port of
     * -1 leaves the port out.
     */
    public static URL toUrl(String scheme, String host, int port, String uri) throws BaseException {
        String path = uri;
        String query = null;
        int q = uri.indexOf('?');
        if (q != -1) {
            path = uri.substring(0, q);
            query = uri.substring(q + 1);
        }
        try {
            return new URI(scheme, null, host, port, path, query, null).toURL();
        } catch (URISyntaxException | MalformedURLException e) {
            throw new BaseException("Invalid URL for " + host + uri, e);
        }
    }
}
