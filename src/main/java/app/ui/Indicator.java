/*
 * Defines what every chart indicator must provide: reading its parameters and serializing them,
 * computing its dataset, attaching to and detaching from a StockChart, following the mouse cursor,
 * and producing legend or value labels. Indicators for which isOverlay returns true draw on the
 * price plot, while the others shown here add their own sub-plot.
 */
package app.ui;

import org.jfree.chart.plot.Marker;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.ChartMouseEvent;
import java.util.Date;
import java.util.List;

// Termenology: share price = OHLC price, indicator = technical indicators
public abstract class Indicator
{
   
    protected IndicatorType type;

    /**
     * Renderer and dataset slot in the price plot, set by overlay indicators in addToChart.
     */
    protected int order; // indicator order
    protected ChartWidgetController axis;

    protected Indicator(IndicatorType type){
        this.type=type;
    }

    public IndicatorType getType(){ return type;}
    public int getOrder(){return order;}
    public void setOrder(int order){this.order=order;}
    public ChartWidgetController getAxis(){return axis;}
    public void setAxis(ChartWidgetController axis){this.axis=axis;}

    /**
     * tokens are the ';'-separated pieces of the serialized string, with the type name first and
     * parameters from index 1.
     */
    abstract void loadParams(String[] tokens);

    public abstract String serialize();
    public abstract String getDisplayName();
    public abstract int getWarmupLength();
    public abstract boolean isOverlay();
    public abstract String getColorName();

    public abstract QuoteSeries createDataset(Dataset dsp);

    public abstract void applyColor(StockChart chart, String color);
    public abstract void addToChart(StockChart chart, int order);
    public abstract void removeFromChart(StockChart chart);
    public abstract void updateSeries(StockChart chart, QuoteSeries series);
    public abstract void onMouseEnter(Marker a);
    public abstract void onMouseExit(Marker a);
    public abstract void updateAt(Date date);
    // Dispatch event to TA marker or Chart
    public abstract EventResult onEvent(ChartComposite event, ChartMouseEvent area);

    protected abstract void addLegendLabel(List<String> labels, ValueFormatterApi ft);
    protected abstract void addValueLabel(List<String> labels, int timeIndex, ValueFormatterApi ft);
    /**
     * A negative timeIndex asks for the legend row, which is the indicator's name; any other index
     * asks for the value at that bar.
     */
    public void addLabels(List<String> labels, int timeIndex, ValueFormatterApi ft){
        if(timeIndex<0){
            addLegendLabel(labels, ft);
        }
        else{
            addValueLabel(labels, timeIndex, ft);
        }
    }
}
