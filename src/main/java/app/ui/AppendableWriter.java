/*
 * Adapts any Appendable to the Writer API by passing characters straight through with no
 * buffering, so flush and close have nothing to do.
 */
package app.ui;

import java.io.IOException;
import java.io.Writer;

class AppendableWriter extends Writer
{
    private final Appendable target;
    private final CharArrayView buffer = new CharArrayView();

    AppendableWriter(Appendable target)
    {
        this.target = target;
    }

    @Override
    public void write(char[] chars, int start, int length) throws IOException
    {
        // The reused view is pointed at the caller's array so the range is appended without
        // copying. append takes an end index, hence start + length.
        this.buffer.chars = chars;
        this.target.append(this.buffer, start, start + length);
    }

    @Override
    public void write(int c) throws IOException
    {
        this.target.append((char)c);
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }
}
