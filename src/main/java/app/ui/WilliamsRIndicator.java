/*
 * Computes Williams %R from highs, lows and closes with TA-Lib and draws it as a line in its own
 * sub-plot, with a fixed -100 to 0 scale and a shaded -80 to -20 band. addToChart creates the plot
 * and close marker that updateSeries, the mouse handlers and onEvent use, so it runs first.
 * createDataset then computes values and the series. Values start at the bar given by the TA-Lib
 * lookback, so updateAt and addValueLabel subtract getWarmupPeriod to reach the matching entry.
 * Equality and hash depend only on the period.
 */
package app.ui;

import org.jfree.data.Range;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.IntervalMarker;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Williams %R indicator shown in its own sub-plot, with a shaded band between -80 and -20.
 */
public class WilliamsRIndicator extends Indicator
{
    private final static Logger logger= LoggerFactory.getLogger(WilliamsRIndicator.class);

    int period; // 14 default period
    /**
     * TA-Lib lookback for the current period. It is null until getWarmupPeriod computes it, and
     * reset whenever loadParams changes the period.
     */
    Integer cachedPeriod=null;
    Dataset data=null;
    double[] values;
    XYPlot plot=null;
    IndicatorCloseMarker closeMarker;

    WilliamsRIndicator(){
        super(IndicatorType.WILLIAMS_R);
        this.period=14; // default 14 period
    }

    public WilliamsRIndicator(int period){
        super(IndicatorType.WILLIAMS_R);
        this.period=period;
    }
    // number of periods for calculating Williams %R
    public int getPeriod(){return period;}
    /**
     * parts[1] is the period. A missing or bad value leaves the current period, which is 14 for
     * the factory's instances.
     */
    void loadParams(String[] parts){
        if(parts.length > 1) {
            try{
                this.period=Integer.valueOf(parts[1]); // throws NumberFormatException
                // The cached lookback belongs to the old period, so it must be dropped here.
                this.cachedPeriod=null;
            }
            catch(NumberFormatException e){
                logger.warn("Can't convert '{}' to integer. Using default days={}", parts[1], 14);
            }
        }
        else{
            logger.warn("Missing required initialization parameter. Using defaults for {}.", this.type.name());
        }
    }

    public String serialize(){
        return type.name()+";"+period; // type;period
    }

    public String getDisplayName(){
        return "Williams %R("+period+")";
    }

    public String getDescription(){
        return period+"-period Williams %R";
    }

    public int getWarmupLength(){
        // Equal to the period, e.g. 14 bars.
        return getPeriod()*1;
    }

    /**
     * Number of leading bars the calculator needs before the first value; cached after the first call.
     */
    public int getWarmupPeriod(){
        if(cachedPeriod==null){
            // TA-Lib's Williams %R lookback is period - 1, e.g. 13 for period 14.
            this.cachedPeriod=IndicatorFactory.getCalculator().willRLookback(getPeriod());
        }
        return cachedPeriod;
    }

    public boolean isOverlay(){
        return false;
    }

    public String getColorName(){
        return "black";
    }
    public void applyColor(StockChart chart, String color){}

    public IndicatorSeries buildSeries(Dataset dataset){
        this.data=dataset;
        if(dataset!=null) {
            double[] highs=dataset.highs();
            double[] lows=dataset.lows();
            double[] closes=this.values=dataset.closes();

            Core calc = IndicatorFactory.getCalculator();
            // TA-Lib overwrites both: the index of the first output bar and the number of values
            // written.
            MInteger lookback=new MInteger(); lookback.value=1;
            MInteger outSize=new MInteger(); outSize.value=1;
            calc.willR(0, closes.length-1, highs, lows, closes, getPeriod(),
                    lookback, outSize, values);  // values[] reused as output
            return new WilliamsRSeries(this, dataset.getQuotes(), dataset.getBaseIndex(), dataset.getPeriod(), dataset.getXRange(), getWarmupPeriod(), values);
        }
        return null;
    }

    public void addToChart(StockChart chart, int order){
        XYLineAndShapeRenderer renderer=new XYLineAndShapeRenderer(true, false);
        renderer.setBaseShapesVisible(false); // hides the point box

        // Ticks only at the band edges and the midpoint.
        LinearAxis axis=new FixedTickSource(new int[]{-80,-50,-20});
        // %R always lies between -100 and 0, so the axis range is fixed rather than fitted to the
        // data.
        axis.setRange(new Range(-100,0));
        axis.setVisible(false); // hide axis labels

        this.plot=new XYPlot(null, null, axis, renderer);
        ChartTheme.DEFAULT.applyTo(plot);

        this.closeMarker = new IndicatorCloseMarker(this, chart.getPalette(), false); // false=marginBottom mode
        closeMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
        XYTitleAnnotation legend=new FilledBackdrop(0.0, 1.0, closeMarker, RectangleAnchor.BOTTOM);
        legend.setToolTipText("");
        legend.setURL("");
        plot.addAnnotation(legend);
        // Shades the band between the -80 and -20 levels across the sub-plot.
        IntervalMarker barAnnotation=new IntervalMarker(-80,-20);
        barAnnotation.setAlpha(0.2f); // 20%
        plot.addRangeMarker(barAnnotation);
        chart.getPlot().add(plot, 1);
        chart.applyPalette();
    }
    public void removeFromChart(StockChart chart){
        chart.getPlot().remove(plot);
    }
    /**
     * Only the dataset changes; the renderer and axis from addToChart stay as they are.
     */
    public void updateSeries(StockChart chart, QuoteSeries series){
        this.plot.setDataset(series);
    }
    /**
     * Adds the cursor marker to this sub-plot; onMouseExit removes the same instance and clears
     * the value.
     */
    public void onMouseEnter(Marker a){
        if(a!=null) {
            plot.addDomainMarker(a);
        }
    }
    public void onMouseExit(Marker a){
        if(a!=null) {
            plot.removeDomainMarker(a);
            closeMarker.setLongValue(-1); // set to invalid value to signify N/A
        }
    }

    private void setValue(double num){
        this.closeMarker.setValue(num);
    }
    public void updateAt(Date date){
        if(data!=null && date!=null){
            Long d=data.getIndex(date);
            // A null index, like an out-of-range one, clears the shown value.
            if(d!=null){
                // Example: period 14 (warmup 13) and a date at bar 30 read values[17].
                int index=d.intValue()-getWarmupPeriod();
                if(index<values.length && index>=0){
                    setValue(values[index]);
                }
                else{
                    logger.debug("WillR index out of bounds. {}", date);
                    setValue(-1);
                }
            }
            else{
                setValue(-1);
            }
        }
        else {
            setValue(-1);
        }
    }
    @Override // Dispatch event to TA marker or Chart
    public EventResult onEvent(ChartComposite event, ChartMouseEvent area) {
        if(closeMarker.isHit(area)) {
            logger.debug("Close TI {}", getDisplayName());
            return EventResult.CLOSE;
        }
        return EventResult.NONE;
    }
    @Override
    protected void addLegendLabel(List<String> labels, ValueFormatterApi ft){
        labels.add(getDisplayName());
    }
    @Override
    protected void addValueLabel(List<String> labels, int index, ValueFormatterApi ft){
        // Example: index 5 on screen, base index 100 and warmup 13 read values[92].
        int i=index+data.getBaseIndex()-getWarmupPeriod(); // discount warmup period
        if(i<values.length && i>=0){ // make sure values[] is large enough
            labels.add(ft.formatDecimal(values[i]));
        }
        else{
            labels.add(""); // no data
        }
    }

    /**
     * Hash from the period only, matching equals.
     */
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + this.period;
        return result;
    }

    public boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WilliamsRIndicator other = (WilliamsRIndicator) obj;
        if (period != other.period)
            return false;
        return true;
    }

    @Override
    public QuoteSeries createDataset(Dataset dataset) {
        return buildSeries(dataset);
    }
}
