/*
 * Computes a simple moving average of closing prices with TA-Lib and draws it as a line over the
 * price plot, in the renderer and dataset slot numbered by its order. The usual sequence is
 * loadParams when parsed, then addToChart to install the renderer and close marker, then
 * createDataset to compute values and the series, then updateSeries. updateAt and addLabels later
 * read the values array. TA-Lib writes its first output for the bar at the lookback index, so
 * every lookup subtracts getWarmupPeriod to map a bar index to a values index. Equality and hash
 * depend only on the period.
 */
package app.ui;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Color;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple moving average(SMA) is an arithmetic moving average calculated by adding prices and then dividing
 * this total by the number of time periods.
 */
public class SmaIndicator extends Indicator
{
    private static final Logger logger = LoggerFactory.getLogger(SmaIndicator.class);

    /**
     * The only state included in serialize, equals and hashCode.
     */
    int period;
    Dataset data=null;
    /**
     * Last number shown in the close marker, -1 when none; SmaSeries.label reads it.
     */
    double lastValue=-1;
    /**
     * Aliases the dataset's closes array, into which calc.sma writes its results.
     */
    double[] values;
    IndicatorCloseMarker closeMarker;
    String colorName="blue";

    SmaIndicator(){
        super(IndicatorType.SMA);
        this.period=20; // default 20 period
    }

    public SmaIndicator(int period){
        super(IndicatorType.SMA);
        this.period=period;
    }

    // number of days for calculating simple moving average
    public int getPeriod(){return period;}
    /**
     * parts[1] is the period. A missing or non-numeric value leaves the current period unchanged,
     * which is 20 for the factory's instances.
     */
    void loadParams(String[] parts){
        if(parts.length > 1) {
            try{
                period=Integer.valueOf(parts[1]); // throws NumberFormatException
            }
            catch(NumberFormatException e){
                logger.warn("Can't convert '{}' to integer. Using default days={}", parts[1], 20);
            }
        }
        else{
            logger.warn("Missing required initialization parameter. Using defaults for {}.", this.type.name());
        }
    }

    /**
     * Round-trips through IndicatorFactory.parse, e.g. "SMA;20".
     */
    public String serialize(){
        return type.name()+";"+period; // type;period
    }

    public String getDisplayName(){
        return "SMA("+period+")";
    }

    public String getDescription(){
        return period+"-period SMA";
    }

    /**
     * Four times the period, e.g. 80 bars for SMA(20).
     */
    public int getWarmupLength(){
        return getPeriod()*4;
    }

    /**
     * Number of leading bars the calculator needs before the first SMA value.
    */
    public int getWarmupPeriod(){
        // TA-Lib's SMA lookback is period - 1, e.g. 19 for period 20.
        return IndicatorFactory.getCalculator().smaLookback(getPeriod());
    }

    /**
     * Computes the range of indicator values fitted to the displayed data
     * minus the warmup period
     */
    public Range computeRange(){
        double hi=Double.NEGATIVE_INFINITY, lo=Double.POSITIVE_INFINITY;
        // Scans only values that map to bars from the base index onward. Example: base index 100,
        // warmup 19 and 300 values give i from 81 to 280, and any negative i is skipped.
        for(int i=data.getBaseIndex()-getWarmupPeriod(); i<values.length-getWarmupPeriod(); ++i){
            if(i>=0){ // index not out of bounds
                hi = Math.max(hi,values[i]);
                lo = Math.min(lo,values[i]);
            }
        }
        // No value fell inside the window, so the axis falls back to the dataset's own range.
        if(lo==Double.POSITIVE_INFINITY || hi==Double.NEGATIVE_INFINITY){
            return data.getAdjustedRange();
        }
        else {
            return new Range(lo, hi);
        }
    }

    public boolean isOverlay(){
        return true;
    }

    public IndicatorSeries buildSeries(Dataset dataset){
        // computeRange, updateAt and addValueLabel read this field, so it must be set before
        // computeRange runs below.
        this.data=dataset;
        if(dataset!=null) {
            double[] closes=dataset.closes();

            this.values=closes;
            Core calc = IndicatorFactory.getCalculator();
            // TA-Lib overwrites both: lookback receives the index of the first output bar and
            // outSize the number of values written.
            MInteger lookback=new MInteger(); lookback.value=1;
            MInteger outSize=new MInteger(); outSize.value=1;
            calc.sma(0, closes.length-1, closes, getPeriod(),
                    lookback, outSize, values);
            // Needs values already filled by calc.sma, so it must follow that call.
            Range rng = computeRange();
            return new SmaSeries(this, dataset.getQuotes(), dataset.getBaseIndex(),
                    dataset.getPeriod(), rng, dataset.getXRange(), getWarmupPeriod(), values);
        }
        return null;
    }

    public String getColorName(){
        return colorName;
    }

    public void applyColor(StockChart chart, String color){
        this.colorName=color;
        Color c=ChartTheme2.getColor(color);
        // Uses the renderer slot created in addToChart, so addToChart must run first; closeMarker
        // is also null until then.
        chart.getPricePlot().getRenderer(getOrder()).setPaint(c);
        this.closeMarker.setColor(c);
    }

    public void addToChart(StockChart chart, int order){
        XYLineAndShapeRenderer renderer=new XYLineAndShapeRenderer(true, false);
        renderer.setPaint(ChartTheme2.primaryColor);
        // Overlays share the price plot; order picks the renderer slot, and updateSeries and
        // removeFromChart use the same slot for the dataset.
        chart.getPricePlot().setRenderer(order, renderer);
        setOrder(order); // save the order in the main plot
        this.closeMarker = new IndicatorCloseMarker(this, chart.getPalette(), true);
        chart.setIndicatorAnnotation(this, closeMarker);
    }

    @Override
    public void removeFromChart(StockChart chart) {
        // Clearing both renderer and dataset at the same slot removes the line from the price
        // plot.
        chart.getPricePlot().setRenderer(getOrder(), (XYItemRenderer) null);
        chart.getPricePlot().setDataset(getOrder(), (XYDataset)null);
        chart.removeIndicatorAnnotation(this);
    }

    public void updateSeries(StockChart chart, QuoteSeries series){
        chart.getPricePlot().setDataset(getOrder(), series);
    }

    public void onMouseEnter(Marker a){ /* noop */ }
    /**
     * Only the marker text is cleared; lastValue keeps its last number.
     */
    public void onMouseExit(Marker a){
        if(a!=null){
            this.closeMarker.setLongValue(-1); // set to invalid value to signify N/A
        }
    }

    /**
     * Updates both the marker text and lastValue, so SmaSeries.label shows the same number.
     */
    private void setValue(double num){
        this.closeMarker.setValue(num);
        this.lastValue=num;
    }

    public void updateAt(Date date){
        if(data!=null && date!=null){
            // Example: period 20 (warmup 19) and a date at bar 25 read values[6].
            int index=data.getIndex(date).intValue()-getWarmupPeriod();
            if(index<values.length && index>=0){
                setValue(values[index]);
            }
            else{
                logger.debug("SMA index out of bounds. {}", date);
                setValue(-1);
            }
        }
        else {
            setValue(-1);
        }
    }

    @Override // Dispatch event to TA marker or Chart
    public EventResult onEvent(ChartComposite event, ChartMouseEvent area) {
        logger.debug("evt({},{})", area.getTrigger().getX(), area.getTrigger().getY());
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
        // index counts from the first displayed bar. Example: index 5, base index 100 and warmup
        // 19 read values[86].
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
        SmaIndicator other = (SmaIndicator) obj;
        if (period != other.period)
            return false;
        return true;
    }

    @Override
    public QuoteSeries createDataset(Dataset dataset) {
        return buildSeries(dataset);
    }
}
