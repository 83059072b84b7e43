/*
 * Builds a small chart title holding an indicator's name, optionally its current value, and an
 * optional close image to its left, laid out in a flow container. Indicators create one in
 * addToChart and update its text through setValue or setLongValue as the cursor moves. They also
 * ask isHit whether a mouse event landed on the close image. draw records the content area so that
 * isHit can turn the image's container-relative bounds into chart coordinates, which means nothing
 * can be hit before the first draw.
 */
package app.ui;

import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.ImageTitle;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.block.FlowArrangement;
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The TI name & value displayed in the indicator plot
 *
 * Layout: [Marker][Label]
 *
 */
public class IndicatorCloseMarker extends CompositeTitle
{
    private final static Logger logger= LoggerFactory.getLogger(IndicatorCloseMarker.class);
    /**
     * Shared by every marker; loaded once by loadCloseImage and then reused.
     */
    private static Image closeImage;

    ImageTitle marker;
    TextTitle label;
    /**
     * Base text without a value; setValue and setLongValue append ": value" to it.
     */
    String text;
    /**
     * The area the blocks were last drawn in, null until the first draw.
     */
    private Rectangle2D contentArea;

    /**
     * Toolkit.createImage loads asynchronously, so the MediaTracker blocks until the pixels are
     * ready; MediaTracker needs a Component, hence the throwaway Button. If creating the image
     * throws, the field stays null and the next call tries again; other failures are only logged.
     */
    public static Image loadCloseImage(){
        if(closeImage==null) {
            try {
                closeImage= Toolkit.getDefaultToolkit().createImage(ResourceLoader.load("/com/norlanix/charts/ta/ie-delete-8x8-whitebg.png"));
                Button tmpButton = new Button(); // need to load the image first to a component
                MediaTracker mt = new MediaTracker(tmpButton);
                mt.addImage(closeImage, 0);
                mt.waitForAll();
            }
            catch(Exception e){
                logger.error("Can't load TI closeImage!", e);
            }
        }
        return closeImage;
    }

    public IndicatorCloseMarker(Indicator ins, ChartTheme2 theme, boolean marginTop){
        this(ins, theme, marginTop, true);
    }

    /**
     * Label and close marker.
     */
    public IndicatorCloseMarker(Indicator ins, ChartTheme2 theme, boolean marginTop, boolean showMarker){
        this(ins.getDisplayName(), ChartTheme2.getColor(ins.getColorName()), theme, marginTop, showMarker);
    }

    public IndicatorCloseMarker(String text, Color color, ChartTheme2 theme, boolean marginTop, boolean showMarker){
        super(new BlockContainer(new FlowArrangement()));
        this.text=text;

        // Without a marker the label is the only block, and isHit then always returns false.
        if(showMarker) {
            marker= new ImageTitle(loadCloseImage());
            marker.setPadding(2, 1, 0, 0);
            getContainer().add(marker);
        }
        else{
            marker=null;
        }

        label=new TextTitle(text);
        label.setFont(theme.getFont());
        label.setPaint(color);
        getContainer().add(label);

        // Padding order is top, left, bottom, right. In marginTop mode the title itself has no
        // padding and only the label is padded, including its top. Otherwise the whole title gets
        // top and side padding and the label has none at the top.
        if(marginTop){
            // unchanged
            setPadding(0.0,0.0,0.0,0.0);
            label.setPadding(1.0, 1.0,0.0,1.0);
        }
        else{
            // move down
            setPadding(1.0,1.0,0.0,1.0);
            label.setPadding(0.0,1.0,0.0,1.0);
        }

        // Seven units of right margin separate this title from whatever follows it.
        setMargin(0,0,0,7);
    }

    public void setValue(double v){
        // -1 is the no-value sentinel: it leaves only the bare text, as used when the cursor
        // leaves the chart.
        if(v!=-1)
            label.setText(text + ": "+ColorUtils.formatGeneral(v));
        else
            label.setText(text);
    }
    public void setLongValue(long v){
        if(v!=-1)
            label.setText(text + ": "+ColorUtils.formatInteger(v));
        else
            label.setText(text);
    }
    public void setText(String s){
        label.setText(s);
        this.text=s;
    }

    public void setColor(Color color){
        label.setPaint(color);
    }

    /**
     * Remembers where the blocks were drawn: the container places them relative to the area left
     * inside the margin, border and padding.
     */
    @Override
    public Object draw(Graphics2D g2, Rectangle2D area, Object params){
        contentArea=trimPadding(trimBorder(trimMargin(area)));
        return super.draw(g2, area, params);
    }

    /**
     * Only the close image counts as a hit, not the label. Nothing is hit before the first draw.
     */
    public boolean isHit(ChartMouseEvent area){
        // Example: a content area at (100, 50) and image bounds (2, 0, 8, 8) inside it give a hit
        // rectangle from x 102 to 110 and y 50 to 58.
        final Point pt=new Point(area.getTrigger().getX(), area.getTrigger().getY());
        if(marker!=null && contentArea!=null){
            Rectangle2D bounds=marker.getBounds();
            Rectangle2D drawn=new Rectangle2D.Double(contentArea.getX()+bounds.getX(), contentArea.getY()+bounds.getY(),
                    bounds.getWidth(), bounds.getHeight());
            if(drawn.contains(pt)){
                return true;
            }
        }
        return false;
    }
}
