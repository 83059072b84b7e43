package app.ui;

/**
 * Volume in one colour, the plain sibling of the green/red VolumeIndicator.
 */
public class ReferenceIndicator extends VolumeIndicator {

    public ReferenceIndicator() {
        super(IndicatorType.VOLUME_MONO);
    }

    /**
     * Every bar gets the primary colour, whatever the close did.
     */
    @Override
    protected VolumeColorRenderer createRenderer() {
        return new VolumeColorRenderer(0.2, null, ChartTheme2.primaryColor);
    }

    @Override
    public String getLegendName() {
        return "Volume";
    }

    /**
     * Menu text.
     */
    public String getTitle() {
        return "Volume Single Color";
    }
}
