package app.ui;

import com.lowagie.text.pdf.PdfTemplate;

/**
 * A block written once into a PDF template and drawn on many pages, such as the report title and
 * the page count. Its cursor starts at the template's origin and content goes below it, at
 * negative y. DocumentWriter renders it once, at the latest when the document is saved, so it may
 * still be filled after it has been drawn.
 */
class TableSubRow extends ContentWriter implements Referenceable {
    private Integer objectId;
    private PdfTemplate pending;
    private boolean closed;

    private TableSubRow(PageLayout layout, TextStyle style, Integer objectId) {
        super(layout, style);
        this.objectId = objectId;
        resetCursorY();
    }

    /**
     * Creates a sub row in the given style and registers it with the document.
     */
    static TableSubRow create(DocumentWriter document, TextStyle style) {
        TableSubRow subRow = new TableSubRow(document.layout, style, document.nextObjectId());
        document.addSubRow(subRow);
        return subRow;
    }

    /**
     * Moves the cursor to the given y below (negative) or above the origin.
     */
    public void setOffset(float y) {
        setCursorY(y);
    }

    public void resetCursorY() {
        setCursorY(0f);
    }

    /**
     * The lowest cursor position reached, as a negative value.
     */
    float getHeight() {
        return getLowestY();
    }

    /**
     * Sub rows are drawn at their origin.
     */
    float getIndent() {
        return 0f;
    }

    @Override
    public Integer getObjectId() {
        return objectId;
    }

    PdfTemplate getPending() {
        return pending;
    }

    void setPending(PdfTemplate pending) {
        this.pending = pending;
    }

    boolean isClosed() {
        return closed;
    }

    void setClosed(boolean closed) {
        this.closed = closed;
    }
}
