package app.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class JsonEscaper
{

    private static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static final Set<Character> JSON_ESCAPES;
    private static final Set<Character> HTML_ESCAPES;
    private final boolean htmlSafe;

    JsonEscaper(boolean htmlSafe)
    {
        this.htmlSafe = htmlSafe;
    }

    public String escape(CharSequence input)
    {
        // A null input throws NullPointerException here. The extra 20 chars leave room for a few
        // escapes before the builder grows.
        StringBuilder output = new StringBuilder(input.length() + 20);
        try
        {
            escapeTo(input, output);
        }
        catch(IOException e)
        {
            // cannot happen, StringBuilder doesn't throw IOExceptions
            throw new RuntimeException(e);
        }
        return output.toString();
    }

    private void escapeTo(CharSequence input, StringBuilder output)

            throws IOException
    {
        int pos = 0; // the position just after the last character copied to the output
        int length = input.length();
        for(int offset = 0; offset < length; )
        {
            // Steps by code point, so a surrogate pair is read as one character and advances
            // offset by 2.
            int cp = Character.codePointAt(input, offset);
            int charCount = Character.charCount(cp);

            // Escape control characters and the characters of the escape sets.
            if(isControlChar(cp) || needsEscape(cp))
            {
                // Unescaped runs are copied in bulk rather than char by char.
                output.append(input, pos, offset); // copy everything up to this character
                pos = offset + charCount; // set the start of the next segment to after this char
                switch(cp)
                {
                case '"':
                    output.append("\\\"");
                    break;
                case '\\':
                    output.append("\\\\");
                    break;
                case '\n':
                    output.append("\\n");
                    break;
                case '\r':
                    output.append("\\r");
                    break;
                case '\t':
                    output.append("\\t");
                    break;
                case '\f':
                    output.append("\\f");
                    break;
                case '\b':
                    output.append("\\b");
                    break;
                case '/':
                    output.append("\\/");
                    break;
                default:
                    appendUnicodeEscape(cp, output);
                }
            }
            offset += charCount;
        }
        // Copies the tail after the last escaped character. When nothing was escaped this is the
        // whole input.
        output.append(input, pos, length);
    }

    // Determines if a given codepoint is in one of the escape sets. Supplementary
    // code points never are.
    private boolean needsEscape(int cp)
    {
        // The char cast is reached only for BMP code points, so it never truncates.
        return !Character.isSupplementaryCodePoint(cp) && (
            (JSON_ESCAPES.contains((char)cp))
                || (htmlSafe && HTML_ESCAPES.contains((char)cp)));
    }

    /**
     * C0 and C1 control characters and the line and paragraph separators.
     */
    static private boolean isControlChar(int cp)
    {
        return
            cp < 0x20
                || cp == 0x2028
                || cp == 0x2029
                || (cp >= 0x7F
                && cp <= 0x9F);
    }

    /**
     * Appends {@code cp} as a four-digit unicode escape. A supplementary code point
     * is written as the escapes of its two UTF-16 surrogates.
     *
     * @param cp The code point to escape.
     * @param output The target of the escaped text.
     */
    private static void appendUnicodeEscape(int cp, Appendable output)

            throws IOException
    {
        if(Character.isSupplementaryCodePoint(cp))
        {
            for(char surrogate : Character.toChars(cp))
            {
                appendUnicodeEscape(surrogate, output);
            }
            return;
        }
        output
            .append("\\u")
            .append(HEX_DIGITS[(cp >>> 12) & 0xF])
            .append(HEX_DIGITS[(cp >>> 8) & 0xF])
            .append(HEX_DIGITS[(cp >>> 4) & 0xF])
            .append(HEX_DIGITS[cp & 0xF]);
    }

    static
    {
        // Characters that are always escaped.
        Set<Character> jsonEscapes = new HashSet<>();
        jsonEscapes.add('\"');
        jsonEscapes.add('\\');
        // Wrapped unmodifiable so the shared static sets cannot change after class initialisation.
        JSON_ESCAPES = Collections.unmodifiableSet(jsonEscapes);

        // Characters that are escaped in addition when htmlSafe is set.
        Set<Character> htmlEscapes = new HashSet<>();
        htmlEscapes.add('<');
        htmlEscapes.add('>');
        htmlEscapes.add('&');
        htmlEscapes.add('=');
        htmlEscapes.add('\'');
        HTML_ESCAPES = Collections.unmodifiableSet(htmlEscapes);
    }
}
