package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

/**
 * Builds the request URLs, encoded query values, gzip bodies and User-Agent headers for the
 * quote and sync clients.
 */
public class UrlBuilder {

    private static final String DEFAULT_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    private static final String[] USER_AGENTS = {
        DEFAULT_USER_AGENT,
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Safari/605.1.15",
        "Mozilla/5.0 (X11; Linux x86_64; rv:120.0) Gecko/20100101 Firefox/120.0",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:120.0) Gecko/20100101 Firefox/120.0"
    };

    private static final Random random = new Random();

    /**
     * A MalformedURLException is wrapped in an HttpException.
     */
    public static URL buildUrl(String scheme, String host, String path) throws HttpException {
        try {
            return new URL(scheme, host, path);
        } catch (MalformedURLException e) {
            throw new HttpException("Bad URL: " + scheme + "://" + host + path, e);
        }
    }

    /**
     * A port of -1 means the scheme's default port.
     */
    public static URL buildUrl(String scheme, String host, int port, String path) throws HttpException {
        try {
            return new URL(scheme, host, port, path);
        } catch (MalformedURLException e) {
            throw new HttpException("Bad URL: " + scheme + "://" + host + ":" + port + path, e);
        }
    }

    /**
     * Same as {@link #buildUrl(String, String, String)}.
     */
    public static URL build(String scheme, String host, String path) throws HttpException {
        return buildUrl(scheme, host, path);
    }

    /**
     * Same as {@link #buildUrl(String, String, int, String)}.
     */
    public static URL build(String scheme, String host, int port, String path) throws HttpException {
        return buildUrl(scheme, host, port, path);
    }

    /**
     * Same as {@link #buildUrl(String, String, String)}.
     */
    public static URL createUrl(String scheme, String host, String path) throws HttpException {
        return buildUrl(scheme, host, path);
    }

    /**
     * Same as {@link #buildUrl(String, String, int, String)}.
     */
    public static URL createUrl(String scheme, String host, int port, String path) throws HttpException {
        return buildUrl(scheme, host, port, path);
    }

    /**
     * URL-encodes a query value as UTF-8.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
    }

    /**
     * The UTF-8 bytes of the string, gzip-compressed.
     */
    public static byte[] gzip(String data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data.getBytes("UTF-8"));
        out.close();
        return bytes.toByteArray();
    }

    public static String defaultUserAgent() {
        return DEFAULT_USER_AGENT;
    }

    /**
     * Same as {@link #defaultUserAgent()}.
     */
    public static String userAgent() {
        return DEFAULT_USER_AGENT;
    }

    /**
     * Same as {@link #defaultUserAgent()}.
     */
    public static String getUserAgent() {
        return DEFAULT_USER_AGENT;
    }

    /**
     * The agent sent to Google Finance.
     */
    public static String googleUserAgent() {
        return DEFAULT_USER_AGENT;
    }

    /**
     * One of a few browser agents, picked at random for each request.
     */
    public static String randomUserAgent() {
        return USER_AGENTS[random.nextInt(USER_AGENTS.length)];
    }
}
