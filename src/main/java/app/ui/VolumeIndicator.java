/*
 * Shows each bar's traded volume in a separate sub-plot added to the chart's plot, with a title
 * annotation carrying the name, current volume and close image. addToChart builds the plot,
 * renderer and marker that updateSeries, the mouse handlers and onEvent later use, so it must run
 * first. createDataset only stores the dataset and returns the volume series the dataset already
 * holds. updateAt and addValueLabel then read quotes from that stored dataset. The constructor
 * taking a type, together with createRenderer, lets a subclass reuse all of this with another type
 * and renderer.
 */
package app.ui;

import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.axis.StandardTickUnitSource;
import org.jfree.chart.annotations.XYTitleAnnotation;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import com.norlanix.quotes.historical.HistoricalQuote;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Volume indicator shown in its own sub-plot.
*/
public class VolumeIndicator extends Indicator
{
    private static final Logger logger= LoggerFactory.getLogger(VolumeIndicator.class);

    /**
     * Set by buildSeries; until then updateAt shows no value.
     */
    Dataset data=null;
    IndicatorCloseMarker closeMarker;
    XYPlot plot =null;
    VolumeColorRenderer renderer=null; // keep for changing renderer Dataset

    public VolumeIndicator(){
        super(IndicatorType.VOLUME);
    }

    protected VolumeIndicator(IndicatorType type){
        super(type);
    }

    void loadParams(String[] parts){
        // Volume has no params
    }

    public String serialize(){
        return type.name();
    }

    public String getDisplayName(){
        return "Volume";
    }
    public String getLegendName(){
        return "Volume Green/Red";
    }
    /**
     * One bar is enough, since volume needs no history.
     */
    public int getWarmupLength(){
        return 1;
    }
    public boolean isOverlay(){
        return false;
    }

    public IndicatorSeries buildSeries(Dataset dataset){
        this.data=dataset;
        // Returns the dataset's own volume series rather than computing one.
        return dataset!=null? dataset.getVolumeSeries(): null;
    }

    public String getColorName(){
        return "black"; // Volume is always black
    }

    public void applyColor(StockChart chart, String color){}

    /**
     * Factory method for overriding
     */
    protected VolumeColorRenderer createRenderer(){
        return new VolumeColorRenderer(0.2, null); // 20%
    }

    public void addToChart(StockChart chart, int order){
        LinearAxis axis=new LinearAxis();
        axis.setStandardTickUnits(new StandardTickUnitSource());
        axis.setUpperMargin(0.08); // 8%
        this.renderer = createRenderer();
        renderer.setShadowVisible(false);
        this.plot =new XYPlot(null, null, axis, renderer);
        ChartTheme.DEFAULT.applyTo(plot);
        this.closeMarker = new IndicatorCloseMarker(this, chart.getPalette(), false); // false=marginBottom mode
        closeMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
        XYTitleAnnotation legend=new FilledBackdrop(0.0, 1.0, closeMarker, RectangleAnchor.BOTTOM);
        legend.setToolTipText("");
        legend.setURL("");
        plot.addAnnotation(legend);
        chart.getPlot().add(plot, 1);
        chart.applyPalette();
    }

    public void removeFromChart(StockChart chart){
        chart.getPlot().remove(plot);
    }
    public void updateSeries(StockChart chart, QuoteSeries series){
        this.plot.setDataset(series);
        // series must be a VolumeDataset or the cast throws ClassCastException; the renderer gets
        // the same series as the plot.
        renderer.setVolumeSeries((VolumeDataset)series);
    }
    public void onMouseEnter(Marker a){
        if(a!=null) {
            // Adds the cursor marker to this sub-plot as well; onMouseExit removes the same
            // instance.
            plot.addDomainMarker(a);
        }
    }
    public void onMouseExit(Marker a){
        if(a!=null) {
            plot.removeDomainMarker(a);
            this.closeMarker.setLongValue(-1); // set to invalid value to signify N/A
        }
    }

    private void setValue(long num){
        this.closeMarker.setLongValue(num);
    }
    public void updateAt(Date date){
        if(data!=null && date!=null){
            // Looks the quote up by date; a null quote clears the shown value.
            HistoricalQuote hq= data.getQuote(date);
            if(hq!=null){
                setValue(hq.getVolume());
            }
            else{
                logger.debug("{} index out of bounds. {}", getClass().getSimpleName(), date);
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
        // A null quote yields an empty cell.
        HistoricalQuote hq= data.quoteOrEmpty(index);
        if(hq!=null){
            labels.add(ft.formatInteger(hq.getVolume()));
        }
        else{
            labels.add(""); // no data
        }
    }

    public boolean equals(Object obj){
        // All instances whose class is exactly VolumeIndicator are equal to one another, since the
        // indicator has no parameters; a subclass instance never returns true.
        if(obj!=null && this.getClass().equals(obj.getClass()) && this.getClass()==VolumeIndicator.class)
            return true;
        else
            return false;
    }
    /**
     * Constant, consistent with equals treating every plain VolumeIndicator as the same.
     */
    public int hashCode(){
        // class hashcode
        return 1368;
    }

    @Override
    public QuoteSeries createDataset(Dataset dataset) {
        return buildSeries(dataset);
    }
}
