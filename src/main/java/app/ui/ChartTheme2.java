/*
 * Defines a JFreeChart theme and a shared table of named colours. The static block fills the table
 * from fixed AWT colours and from ThemeResources colours converted with SWTUtils, and also writes
 * four AWT colours back into ThemeResources. The static series paints declared after it read from
 * that table, so the declaration order matters. The constructor sets paints, fonts, the drawing
 * supplier and the up and down colours. The apply overrides then thin or remove outlines,
 * gridlines and tick marks on each chart, plot and value axis they style.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.swt.SWTUtils;
import org.jfree.ui.RectangleInsets;

public class ChartTheme2 extends StandardChartTheme {
	
	/**
	 * Colour table keyed by name; getColor returns null for any name that was never put here.
	 */
	private static Map<String,Color> colorsByName=new HashMap<String,Color>();
	static {
		colorsByName.put("white",Color.white);
		colorsByName.put("black",Color.black);
		// Converted once, at class load, from the SWT colours that ThemeResources returns for
		// these names.
		colorsByName.put("greenPositive",SWTUtils.toAwtColor(ThemeResources.getColor("greenPositive")));
		colorsByName.put("redNegative",SWTUtils.toAwtColor(ThemeResources.getColor("redNegative")));
		colorsByName.put("redNegativeYF",SWTUtils.toAwtColor(ThemeResources.getColor("redNegativeYF")));
		colorsByName.put("blue",Color.blue);
		colorsByName.put("red",Color.red);
		colorsByName.put("orange",SWTUtils.toAwtColor(ThemeResources.getColor("orange")));
		colorsByName.put("green",SWTUtils.toAwtColor(ThemeResources.getColor("green")));
		colorsByName.put("magenta",Color.magenta);
		colorsByName.put("turquoise",SWTUtils.toAwtColor(ThemeResources.getColor("turquoise")));
		colorsByName.put("darkGray",Color.darkGray);
		colorsByName.put("blueviolet",new Color(138,43,226));
		colorsByName.put("brown",new Color(165,42,42));
		colorsByName.put("burlywood",new Color(222,184,135));
		colorsByName.put("cadetblue",new Color(95,158,160));
		colorsByName.put("chartreuse",new Color(127,255,0));
		colorsByName.put("cornflowerblue",new Color(100,149,237));
		colorsByName.put("cyan",new Color(0,255,255));
		colorsByName.put("deeppink",new Color(255,20,147));
		colorsByName.put("indigo",new Color(75,0,130));
		colorsByName.put("yellowgreen",new Color(154,205,50));
		colorsByName.put("lime",new Color(0,255,0));
		colorsByName.put("olive",new Color(128,128,0));
		colorsByName.put("gold",new Color(255,215,0));
		colorsByName.put("pink",new Color(255,192,203));
		colorsByName.put("silver",new Color(192,192,192));
		
		
		// Puts SWT versions of the four plain AWT colours into ThemeResources under the same names
		// used in this table; each call uses the default Display.
		ThemeResources.putColor("blue", SWTUtils.toSwtColor(Display.getDefault(), Color.blue));
		ThemeResources.putColor("red", SWTUtils.toSwtColor(Display.getDefault(), Color.red));
		ThemeResources.putColor("magenta", SWTUtils.toSwtColor(Display.getDefault(), Color.magenta));
		ThemeResources.putColor("darkGray", SWTUtils.toSwtColor(Display.getDefault(), Color.darkGray));
	}



	/**
	 * Six paints that SeriesStyle passes as its paint, fill and outline sequences; green, orange
	 * and turquoise are read from the table, so it must already be filled.
	 */
	static final Paint[] seriesPaints = new Paint[] { 
			Color.blue, 
			Color.red, 
			colorsByName.get("green"),
			colorsByName.get("orange"), 
			Color.magenta, 
			colorsByName.get("turquoise")};

	/**
	 * Twenty names cycled by getSeriesColorName; each one is a key of colorsByName, so getColor
	 * never returns null for a name taken from here.
	 */
	private static final String[] seriesColorNames=new String[]{"blue","red","green","orange","magenta","turquoise","silver","gold","yellowgreen","burlywood","cadetblue","cyan","olive","cornflowerblue","chartreuse","deeppink","indigo","brown","lime","pink"}; 

	public static final Color defaultBackground = Color.white;
	public static final Color primaryColor = Color.blue;
	public static final Color translucentPrimary=new Color(primaryColor.getRed(), primaryColor.getGreen(), primaryColor.getBlue(), 180);


	/**
	 * Returns a new colour with c's red, green and blue and the given alpha, which must lie in 0
	 * to 255 or java.awt.Color throws IllegalArgumentException.
	 */
	public static Color withAlpha(Color c, int alpha) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
	}

	public static Color getColor(String name) {
		return colorsByName.get(name);	
	}
	/**
	 * Wraps the index modulo 20, so 21 gives "red" and 40 gives "blue"; the index must not be
	 * negative, since Java's remainder keeps the sign.
	 */
	public static String getSeriesColorName(int index) {
		return seriesColorNames[index%seriesColorNames.length];
	}

	
	public Color positiveColor, negativeColor;

	public Font font;

	public ChartTheme2() {
		super("SMETheme");

		Color mediumGray = Color.lightGray;

		// Zero insets place the axes directly against the data area.
		setAxisOffset(new RectangleInsets(0.0, 0.0, 0.0, 0.0));

		setBaselinePaint(mediumGray);
		setAxisLabelPaint(Color.black);
		setTickLabelPaint(Color.black);
		setDrawingSupplier(new SeriesStyle());
		setXYBarPainter(new StandardXYBarPainter());

		setChartBackgroundPaint(defaultBackground);
		setPlotBackgroundPaint(defaultBackground);
		setPlotOutlinePaint(mediumGray);
		setDomainGridlinePaint(Color.lightGray);
		setRangeGridlinePaint(Color.lightGray);

		setShadowVisible(false);

		setExtraLargeFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getStandardFont()));
		setLargeFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getStandardFont()));
		// On macOS the regular and small fonts each drop one size, to the small and very small
		// fonts.
		if (UiUtils.isMac()) {
			setRegularFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getSmallFont()));
			setSmallFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getVerySmallFont()));
		} 
		else {
			setRegularFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getStandardFont()));
			setSmallFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getSmallFont()));
		}

		this.positiveColor=colorsByName.get("greenPositive");
		// Falling values use redNegativeYF, not the redNegative entry that is also in the table.
		this.negativeColor=colorsByName.get("redNegativeYF");
		
		if (UiUtils.isLinux()) {
			this.font=SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getSmallFont());
		} else {
			this.font=SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getSmallBoldFont());
		}
	}
	
	@Override
	public void apply(JFreeChart chart) {
		// Lets StandardChartTheme style the chart first, then hides the plot outline with a
		// zero-width stroke and a null paint.
		super.apply(chart);
		chart.getPlot().setOutlineStroke(new BasicStroke(0));
		chart.getPlot().setOutlinePaint(null);
	}
	
	@Override
	protected void applyToXYPlot(XYPlot plot) {
		super.applyToXYPlot(plot);
		// A zero-width BasicStroke draws the thinnest line the output device supports.
		plot.setDomainGridlineStroke(new BasicStroke(0));
		plot.setRangeGridlineStroke(new BasicStroke(0));
		plot.setNoDataMessageFont(SWTUtils.toAwtFont(Display.getDefault(), ThemeResources.getMediumFont()));
	}
	
	@Override
	protected void applyToValueAxis(ValueAxis axis) {
		super.applyToValueAxis(axis);
		// Value axes get no tick marks and a thin light-grey axis line.
		axis.setTickMarksVisible(false);
		axis.setAxisLinePaint(Color.lightGray);
		axis.setAxisLineStroke(new BasicStroke(0));
	}

	/**
	 * Styles a plot added after the chart was themed, such as an indicator's sub-plot.
	 */
	public void applyTo(XYPlot plot) {
		// Runs only the XY-plot styling; the chart-level outline removal done in apply is not
		// applied to this plot.
		applyToXYPlot(plot);
	}

	public Font getFont() {
		return font;
	}
	
}
