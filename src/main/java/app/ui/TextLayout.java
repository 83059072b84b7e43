/*
 * Turns strings into positioned text elements for a layer's element list. Single strings are
 * placed at an anchor shifted by their alignment. Wrapped text is first split into lines that fit
 * between x1 and x2, and those lines are then stacked downward. wrapText measures with the style's
 * font and breaks at dashes, at the given hyphen character, or through an optional hyphenator, and
 * falls back to splitting by character. In PDF coordinates y grows upward, which is why each
 * wrapped line subtracts lineHeight.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.pdf.HyphenationEvent;

class TextLayout {

	// text adding methods
	// -------------------
	static void addLinkText( List<Element2> list, TextStyle style, Alignment align, String text, String url, float x, float y ) {
		// Null text adds nothing; a null style fails in checkFont before any measuring.
		if( text==null )
			return;
		checkFont(style);

		// The x passed in is an anchor. Center alignment moves it left by half the text width and
		// right alignment by the full width, so with x 200 and width 50 the text starts at 175 or
		// at 150; left alignment keeps x.
		switch(align) {
			case ALIGN_CENTER: x = x - style.measureWidth(text)/2;
				break;
			case ALIGN_RIGHT: x = x - style.measureWidth(text);
				break;
			default:
		}

		// Only the text, url and position are stored; when drawn, the element takes the font and
		// color of the last TextStyle that precedes it in the list.
		list.add( new LinkAnnotation(text, url, x, y) );
	}

	static void addText( List<Element2> list, TextStyle style, Alignment align, String text, float x, float y ) {
		if( text==null )
			return;
		checkFont(style);

		switch(align) {
			case ALIGN_CENTER: x = x - style.measureWidth(text)/2;
				break;
			case ALIGN_RIGHT: x = x - style.measureWidth(text);
				break;
			default:
		}

		list.add( new TextElement(text, x, y) );
	}

	/**
	 * Returns the number of lines added; empty text still yields one empty line, so the result is
	 * 1, not 0.
	 */
	static int addWrappedText( List<Element2> list, TextStyle style, Alignment align, HyphenationEvent curHyphenator, String text, char hyphenChar, float x1, float x2, float y, float lineHeight ) {
		if( text==null ) return 0;

		ArrayList<String> lines = wrapText(style, curHyphenator, text, hyphenChar, x1, x2, 0);

		float x = x1;
		switch( align ) {
			case ALIGN_CENTER: x =(x1+x2)/2;
				break;
			case ALIGN_RIGHT:  x = x2;
				break;
			default:
		}

		int i;
		for(i=0; i<lines.size(); i++) {
			addText( list, style, align, lines.get(i), x, y );
			y -= lineHeight;
		}
		return i;
	}

	/**
	 * Splits text into lines no wider than x2 minus x1, with the first line shortened by indent.
	 * wordStart marks where the current line begins, lastPos marks the end of what fits so far,
	 * and lastHeight holds the width up to lastPos.
	 */
	static ArrayList<String> wrapText( TextStyle style, HyphenationEvent curHyphenator, String text, char hyphenChar, float x1, float x2, float indent ) {
		ArrayList<String> lines = new ArrayList<>();

		String word = "";
		int wordStart = 0;
		int wordEnd = 0;
		int lastPos = 0;
		float lastHeight = 0f;
		float textHeight = 0;
		float wordHeight = 0;
		float maxWidth = x2 - x1;

		for( int i=0; i<text.length(); i++ ) {
			// Only a '-', the given hyphenChar or the last character ends a candidate. The break
			// character stays at the end of its piece, and with hyphenChar ' ' the spaces become
			// break points.
			if( text.charAt(i) == '-' || text.charAt(i) == hyphenChar ||  i == text.length()-1 ) {
				wordEnd = i+1;
				word = text.substring( wordStart, wordEnd );
				textHeight = style.measureWidth(word);
				wordHeight = textHeight - lastHeight;

				// textHeight and wordHeight hold widths despite their names. A candidate that
				// still fits, after subtracting the indent, only moves lastPos on; for example,
				// maxWidth 100 with indent 20 needs a width under 80.
				if( textHeight < maxWidth - indent ) {
					lastPos = wordEnd;
					lastHeight = textHeight;
				}
				else {
					boolean hyphen = false;
					if( curHyphenator != null ) {
						String prefix = "";
						try {
							// Asks the hyphenator for a prefix of the overflowing part that fits
							// the space left on the line; a RuntimeException counts as no possible
							// break and leaves prefix empty.
							prefix = curHyphenator.getHyphenatedWordPre( text.substring(lastPos, wordEnd), style.getFont().getFont(), style.getFontSize(), maxWidth-indent-lastHeight);
						}
						catch(RuntimeException e) {
							// keine Trennung moeglich
						}

						if( prefix.length() > 0 ) {
							// lastPos advances by one less than the prefix length, and the emitted
							// line gets a '-' appended.
							lastPos += prefix.length()-1;
							hyphen = true;
						}
					}

					// When something fit before the overflow, that text becomes a line and the
					// overflow starts the next one, measured afresh; the indent is cleared once
					// the first line is out.
					if( lastPos != wordStart ) {
						String str = text.substring( wordStart, lastPos );
						if( hyphen )
							str += "-";
						lines.add( str );
						lastHeight = style.measureWidth(text.substring(lastPos,wordEnd));
						wordStart = lastPos;
						lastPos = wordEnd;
						wordHeight = lastHeight;
						indent = 0;
					}
					else if( indent > 0 && textHeight < maxWidth ) {
						lastPos = wordEnd;
						lastHeight = textHeight;
						indent = 0;
					}


					// A run wider than the whole line is split by character: each time a prefix
					// exceeds maxWidth, all but its last character becomes a line, until the rest
					// fits.
					if( wordHeight > maxWidth ) {
						int pos = wordStart + 1;
						while( pos<=wordEnd ) {
							wordHeight = style.measureWidth( text.substring(wordStart, pos) );
							if( wordHeight > maxWidth ) {
								lines.add( text.substring(wordStart, pos-1) );
								wordStart = pos-1;
								wordHeight = style.measureWidth( text.substring(wordStart, wordEnd) );
								if( wordHeight < maxWidth )
									break;
							}
							pos++;
						}
						lastHeight = wordHeight;
						lastPos = wordEnd;
					}
				}
			}
		}

		// The remaining text is always added as the last line, so empty text gives a single empty
		// string.
		lines.add( text.substring(wordStart,wordEnd) );

		return lines;
	}

	/**
	 * Fails early with a RuntimeException when no style is set for the layer.
	 */
	private static void checkFont(TextStyle style) {
		if( style==null ) {
			throw new RuntimeException("Kein Font f\u00fcr den aktuellen Layer definiert !");
		}
	}
}
