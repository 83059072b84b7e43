/*
 * Fixed page dimensions; each constant gives the width first and then the height, in portrait
 * orientation.
 */
package app.ui;

public class PageSize2 {
    /**
     * Values are points, at 72 to the inch, so Letter's 612 by 792 is 8.5 by 11 inches.
     */
    public static final PageSize2 PAGE_LETTER = new PageSize2(612f, 792f);
    public static final PageSize2 PAGE_EXECUTIVE = new PageSize2(540f, 720f);
    public static final PageSize2 PAGE_LEGAL = new PageSize2(612f, 1008f);
    public static final PageSize2 PAGE_TABLOID = new PageSize2(792f, 1224f);
    public static final PageSize2 PAGE_MONARCH = new PageSize2(522f, 756f);

    public static final PageSize2 PAGE_SMALL_CARD = new PageSize2(283f, 416f);

    /**
     * In the A series, each size's height equals the width of the next larger size; for example,
     * A4 is 595 by 842 and A3 is 842 wide.
     */
    public static final PageSize2 PAGE_A0 = new PageSize2(2384f, 3370f);
    public static final PageSize2 PAGE_A1 = new PageSize2(1684f, 2384f);
    public static final PageSize2 PAGE_A2 = new PageSize2(1191f, 1684f);
    public static final PageSize2 PAGE_A3 = new PageSize2(842f, 1191f);
    public static final PageSize2 PAGE_A4 = new PageSize2(595f, 842f);
    public static final PageSize2 PAGE_A5 = new PageSize2(420f, 595f);
    public static final PageSize2 PAGE_A6 = new PageSize2(297f, 420f);
    public static final PageSize2 PAGE_A7 = new PageSize2(210f, 297f);
    public static final PageSize2 PAGE_A8 = new PageSize2(148f, 210f);
    public static final PageSize2 PAGE_A9 = new PageSize2(105f, 148f);
    public static final PageSize2 PAGE_A10 = new PageSize2(73f, 105f);
    private float width;
    private float height;

    /**
     * The constructor is package-private, so code outside the package can only use the constants.
     */
    PageSize2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
