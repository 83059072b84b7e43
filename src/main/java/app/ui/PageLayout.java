package app.ui;

/**
 * Page size and margins of a document. rotate swaps width and height for landscape pages.
 */
class PageLayout {
    private float pageWidth;
    private float pageHeight;
    private float margin;
    private float topMargin;
    private float headerHeight;

    PageLayout(float pageWidth, float pageHeight, float margin, float topMargin, float headerHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.margin = margin;
        this.topMargin = topMargin;
        this.headerHeight = headerHeight;
    }

    void rotate() {
        float width = pageWidth;
        pageWidth = pageHeight;
        pageHeight = width;
    }

    float getPageWidth() {
        return pageWidth;
    }

    float getPageHeight() {
        return pageHeight;
    }

    /**
     * One margin serves the left, right and bottom edges.
     */
    float getLeftMargin() {
        return margin;
    }

    float getBottomMargin() {
        return margin;
    }
}
