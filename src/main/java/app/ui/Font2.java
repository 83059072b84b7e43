/*
 * Wraps one of the standard PDF base fonts, chosen by a StandardFont constant, as an iText
 * BaseFont. The constructor maps the constant to its base-font name and loads that font with
 * Cp1252 encoding. Callers then read the BaseFont for drawing, and measure ascent and descent at a
 * given size. Two instances count as the same font when their constants match.
 */
package app.ui;

import java.io.IOException;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

public class Font2 {

	private BaseFont font;
	private StandardFont type;

	public Font2(StandardFont type)	throws IOException, DocumentException {
		this.type = type;
		String name;
		switch( type ) {
			case COURIER:
				name = "Courier";
				break;
			case COURIER_BOLD:
				name = "Courier-Bold";
				break;
			case COURIER_OBLIQUE:
				name = "Courier-Oblique";
				break;
			case COURIER_BOLDOBLIQUE:
				name = "Courier-BoldOblique";
				break;
			case HELVETICA:
				name = "Helvetica";
				break;
			case HELVETICA_BOLD:
				name = "Helvetica-Bold";
				break;
			case HELVETICA_OBLIQUE:
				name = "Helvetica-Oblique";
				break;
			case HELVETICA_BOLDOBLIQUE:
				name = "Helvetica-BoldOblique";
				break;
			case TIMES_ROMAN:
				name = "Times-Roman";
				break;
			case TIMES_BOLD:
				name = "Times-Bold";
				break;
			case TIMES_ITALIC:
				name = "Times-Italic";
				break;
			case TIMES_BOLDITALIC:
				name = "Times-BoldItalic";
				break;
			case SYMBOL:
				name = "Symbol";
				break;
			case ZAPFDINGBATS:
				name ="ZapfDingbats";
				break;
			// Any constant not listed above falls back to Courier, so name is always assigned.
			default:
				name = "Courier";
		}
		// The argument false leaves the font unembedded; any IOException or DocumentException from
		// createFont passes to the caller.
		font = BaseFont.createFont( name, "Cp1252", false );
	}

	BaseFont getFont() {
		return font;
	}

	/**
	 * Ascent of a fixed letter sample at the given size, so every text in this font gets the same
	 * value.
	 */
	float getAscent( float fontSize ) {
		return font.getAscentPoint( "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxxyz", fontSize );
	}

	/**
	 * Descent of the same sample; negative, since it lies below the baseline.
	 */
	float getDescent( float fontSize ) {
		return font.getDescentPoint( "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxxyz", fontSize );
	}

	/**
	 * Compares only the StandardFont constants, not the loaded BaseFont objects;
	 * DocumentWriter.applyStyle uses this to decide whether the font must be set again.
	 */
	boolean sameAs( Font2 f ) {
		if( f.type.equals(type) )
			return true;
		else
			return false;
	}
}
