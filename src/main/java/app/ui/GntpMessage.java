/*
 * Builds a GNTP request as text and sends it over a TCP socket. The constructor writes the
 * "GNTP/1.0 <type> NONE" line and the origin headers, subclasses append more headers, and
 * addResource queues binary blobs. send writes the header text as UTF-8, then each queued resource
 * as its own block. It then reads the reply up to the first blank line and maps it to SUCCESS or
 * ERROR.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public abstract class GntpMessage {

    public static final int SUCCESS = 0;
    /**
     * the message could not be sent or the response was not successful
     */
    public static final int ERROR = 1;

    private StringBuilder buffer;
    /**
     * Keyed by identifier, so a repeated id replaces the earlier bytes; writeResources sends these
     * after the header text.
     */
    private HashMap<String, byte[]> resources = new HashMap<>();
    /**
     * Read once per class load. machineName is empty if the local host name cannot be resolved.
     */
    private static String machineName, osVersion, platformName;

    static {
        try {
            machineName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            machineName = "";
        }

        osVersion = System.getProperty("os.version");
        platformName = System.getProperty("os.name");
    }

    protected GntpMessage(String messageType) {
        buffer = new StringBuilder();
        // prefix
        buffer.append("GNTP/1.0").append(' ').append(messageType).append(' ').append("NONE").append("\r\n");
        // Always send origin machine name and platform name
        addHeader("Origin-Machine-Name", machineName);
        addHeader("Origin-Platform-Name", platformName);
        addHeader("Origin-Platform-Version", osVersion);
    }

    /**
     * convenience method to mask the internal boolean as <code>True</code> or <code>False</code>
     */
    protected void addBooleanHeader(String key, boolean value) {
        addHeader(key, value ? "True" : "False");
    }

    /**
     * Writes one "Key: value" line ending in CRLF. CRLF inside the value becomes LF, so a
     * multi-line value cannot end the header line early. value must not be null, since replaceAll
     * is called on it.
     */
    protected void addHeader(String key, String value) {
        buffer.append(key).append(": ").append(value.replaceAll("\r\n", "\n")).append("\r\n");
    }

    protected void addIntHeader(String key, int value) {
        addHeader(key, String.valueOf(value));
    }

    protected void addBlankLine() {
        buffer.append("\r\n");
    }

    /**
     * sends the message to the given host.
     *
     * @param host the host to send to
     * @param port the port used to send to
     * @return {@link #SUCCESS} for successfully sending the message and a valid response, any other return
     *         value denotes failure.
     */
    public int send(String host, int port) {
        Socket s = null;
        String response = null;
        try {
            String message = buffer.toString();
            s = new Socket(host, port);
            // A read that waits more than 10 seconds raises an IOException, and send then returns
            // ERROR.
            s.setSoTimeout(10000);
            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
            OutputStreamWriter o = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            PrintWriter writer = new PrintWriter(o);
            writer.write(message);
            writer.flush();
            // Resources follow the header text on the same stream. An IO failure while writing
            // them arrives as UncheckedIOException and is caught below.
            writeResources(s.getOutputStream(), writer);

            StringBuilder builder = new StringBuilder();
            // Collects reply lines until EOF or the first empty line, which ends the reply's
            // header block.
            String line = r.readLine();
            while (line != null && !line.isEmpty()) {
                builder.append(line).append("\r\n");
                line = r.readLine();
            }
            response = builder.toString();
            writer.close();
            o.close();
            r.close();
            s.close();

        } catch (UnknownHostException e1) {
            return ERROR;
        } catch (IOException | UncheckedIOException e3) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
            return ERROR;
        }
        return parseResponse(response);
    }

    /**
     * Each resource is written as a blank line, Identifier and Length headers, another blank line,
     * the raw bytes and then CRLF; a final CRLF ends the message. A null value is sent as zero
     * bytes with Length 0. Header text goes through writer while the bytes go straight to
     * outputStream, so writer is flushed before each raw write to keep them in order.
     */
    private void writeResources(OutputStream outputStream, PrintWriter writer) {
        for (Map.Entry<String, byte[]> entry : resources.entrySet()) {
            buffer = new StringBuilder();
            addBlankLine();
            String key = entry.getKey();
            byte[] value = entry.getValue();
            if (value == null) {
                value = new byte[0];
            }
            try {
                addHeader("Identifier", key);
                addIntHeader("Length", value.length);
                addBlankLine();
                writer.write(buffer.toString());
                writer.flush();
                outputStream.write(value);
                outputStream.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            writer.write("\r\n");
        }
        writer.write("\r\n");
        writer.flush();
    }

    private int parseResponse(String response) {
        if (response == null) {
            return ERROR;
        }

        // Any reply containing "-OK", such as "GNTP/1.0 -OK NONE", counts as SUCCESS; anything
        // else, including an empty reply, is ERROR.
        return response.contains("-OK") ? SUCCESS : ERROR;
    }

    protected void addResource(String id, byte[] bytes) {
        resources.put(id, bytes);
    }
}
