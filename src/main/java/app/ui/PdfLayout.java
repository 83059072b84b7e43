package app.ui;

import java.util.List;

/**
 * Helpers for PDF table exports.
 */
public class PdfLayout  {
	
	/**
	 * Draws a bar at the cursor Y of a canvas, with the given text style, and
	 * including the given text. Assumes the cursor Y is positioned at a
	 * suitable location, and advances the cursor Y beyond the new space.
	 * 
	 * @param canvas
	 *            the canvas being drawn
	 * @param text
	 *            the label for the bar
	 * @param left
	 *            a left margin offset
	 * @param width
	 *            the writable width of the bar
	 * @param textStyle
	 *            a text style for the bar's label
	 */
	public static void drawSectionBar(ContentWriter canvas, String text,
			float left, float width, TextStyle textStyle) {
		// line height
		int height = 20;
		// top Y
		float top = canvas.getCursorY();
		// background
		canvas.setFillColor(SectionColors.background());
		canvas.drawRectangle(left, top - height, width, height, true, false);
		// edge lines
		canvas.setFillColor(SectionColors.accent());
		canvas.setLineWidth(0.5f);
		canvas.resetDashStyle();
		canvas.drawLine(left, top, left + width, top);
		canvas.drawLine(left, top - height, left + width, top - height);
		// text
		canvas.setCursorY(top - (height + textStyle.getAscent() + textStyle.getDescent()) / 2);
		canvas.setTextStyle(textStyle);
		canvas.setAlignment(Alignment.ALIGN_LEFT);
		canvas.showText(left + 2, text);
		canvas.setCursorY(top - height - 2);
	}

	/**
	 * Scales columns to fill the given total, relative to previous column
	 * widths.
	 * 
	 * @param widths
	 *            the column widths, scaled in place
	 * @param width
	 *            the total width to fill
	 */
	public static void scaleToTotal(float[] widths, float width) {
		float exWidth = 0f;
		for( float ex : widths){
			exWidth += ex;
		}
		float scale = width /exWidth;
		for (int i = 0; i < widths.length; i++) {
			widths[i] = widths[i] * scale;
		}
	}
	
	/**
	 * Extracts the widths for the given list of fields.
	 */
	public static float[] extractWidths(List<StockField> fields){
		float[] widths = new float[fields.size()];
		for(int i=0;i<fields.size();i++){
			widths[i]= fields.get(i).getWidth();
		}
		return widths;
	}
	
	// //////////////////
	// factory methods
	// //////////////////
	/**
	 * Returns a table layout object for the given report.
	 */
	public static ColumnRenderer layoutFor(PdfReport<?> report) {
		return new ColumnRenderer(report.context, report.boldBodyFont,
				report.textFont, report.positiveFont, report.negativeFont, report.boldBodyFont);
	}
	
}
