/*
 * Turns the characters the connection pool writes into debug log entries, one per line: the inner
 * Writer buffers characters until a newline, then flush hands the buffered line to the logger and
 * empties the buffer.
 */
package app.ui;

import java.io.PrintWriter;
import java.io.Writer;

import org.slf4j.Logger;

/**
 * A log writer for the connection pool that passes each line to an slf4j logger at debug level.
 */
public class PoolLogger extends PrintWriter {

    public PoolLogger(final Logger logger) {
        super(new Writer() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(char[] cbuf, int off, int len) {
                for (int i = off; i < off + len; i++) {
                    char c = cbuf[i];
                    if (c == '\n') {
                        flush();
                    } else if (c != '\r') {
                        line.append(c);
                    }
                }
            }

            @Override
            public void flush() {
                if (line.length() > 0) {
                    logger.debug(line.toString());
                    line.setLength(0);
                }
            }

            @Override
            public void close() {
                flush();
            }
        });
    }
}
