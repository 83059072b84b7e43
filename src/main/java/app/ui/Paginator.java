/*
 * Places paragraphs, each optionally preceded by floating images, down the page through a
 * ContentWriter. It calls pageSink.execute to start a new page when content does not fit. For each
 * paragraph it tries three cases in order: everything fits below the cursor; everything fits
 * within footerReserve, so it breaks once and draws the whole paragraph; or it splits the
 * paragraph row by row across pages. Every space check requires at least minSpace to remain.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class Paginator {
    private ThrowingTask pageSink;
    private ContentWriter writer;
    /**
     * Space a paragraph is measured against when it is to be drawn whole after a page break,
     * instead of the cursor position.
     */
    float footerReserve;
    /**
     * Least space that must remain below placed content; a check that would leave less fails.
     */
    float minSpace;

    public Paginator(ThrowingTask pageSink, ContentWriter writer, float footerReserve, float minSpace) {
        this.pageSink = pageSink;
        this.writer = writer;
        this.footerReserve = footerReserve;
        this.minSpace = minSpace;
    }

    public void place(ParagraphBox paragraph) throws Throwable {
        placeWithFloats(null, paragraph);
    }

    public void placeWithFloats(List<ImageBox> images, ParagraphBox paragraph) throws Throwable {
        List<ParagraphBox> paragraphs = new ArrayList<>(1);
        paragraphs.add(paragraph);
        placeAll(images, paragraphs);
    }

    public void placeAll(List<ImageBox> images,List<ParagraphBox> paragraphs) throws Throwable {
        // floats is cleared after each paragraph, so the images are tried with the first one. The
        // page-break paths pass images itself, and images without keep-together are hidden after
        // drawing, so later passes skip them.
        List<ImageBox> floats = images;
        for (ParagraphBox paragraph : paragraphs) {
            if (fitsWhole(floats, paragraph)) {
                emitFitting(floats, paragraph);
                floats = null;
            } else if (fitsWithFooter(floats, paragraph)) {
                pageSink.execute();
                emitAfterBreak(images, paragraph);
                floats = null;
            } else {
                int index = 0;
                // If the primary rows and the first secondary row do not fit here either, the
                // split starts on a new page and offers the images again.
                if (!fitsFirstLine(floats, paragraph)) {
                    pageSink.execute();
                    floats = images;
                }
                index = emitFirstPart(floats, paragraph);
                // Each pass fills one page and returns the first row that did not fit; the loop
                // ends once every secondary row is placed.
                while (hasRemainingLines(paragraph, index)) {
                    pageSink.execute();
                    index = emitFromIndex(images, paragraph, index);
                }
                // spaceAfter and notifyAfter come once, after the last page, while emitFromIndex
                // calls notifyBefore on every page.
                writer.moveCursorDown(paragraph.getSpaceAfter());
                paragraph.notifyAfter();
                floats = null;
            }
        }
    }

    protected boolean fitsWhole(List<ImageBox> images, ParagraphBox paragraph) {
        return fitsWithin(images, paragraph, writer.getCursorY());
    }

    protected boolean fitsWithFooter(List<ImageBox> images, ParagraphBox paragraph) {
        return fitsWithin(images, paragraph, footerReserve);
    }

    /**
     * Example: space 500 and an image with 5 before, height 100 and 5 after leave 390. A paragraph
     * with 10 before, total 300 and 10 after then leaves 70, which fails a minSpace of 72.
     */
    private boolean fitsWithin(List<ImageBox> images, ParagraphBox paragraph, float space) {
        float remaining = space;
        if (images != null) {
            for (ImageBox image : images) {
                if (image != null && image.getImage() != null && image.isVisible()) {
                    remaining = remaining - image.getSpaceBefore() - image.getImage().getHeight() - image.getSpaceAfter();
                }
            }
        }
        if (paragraph != null && paragraph.getParagraph() != null) {
            remaining = remaining - paragraph.getSpaceBefore() - paragraph.getParagraph().getTotalHeight() - paragraph.getSpaceAfter();
        }
        if (remaining < minSpace) {
            return false;
        }
        return true;
    }

    /**
     * Like fitsWithin, but measured from the cursor, and it counts only the primary rows (when the
     * paragraph is visible) and the first secondary row.
     */
    protected boolean fitsFirstLine(List<ImageBox> images, ParagraphBox paragraph) {
        float available = writer.getCursorY();
        if (images != null) {
            for(ImageBox image : images) {
                if (image != null && image.getImage() != null && image.isVisible()) {
                    available = available - image.getSpaceBefore() - image.getImage().getHeight() - image.getSpaceAfter();
                }
            }
        }
        if (paragraph != null && paragraph.getParagraph() != null) {
            available -= paragraph.getSpaceBefore();
            if (paragraph.isVisible()) {
                available -= paragraph.getParagraph().getPrimaryHeight();
            }
            List<TableRow> rows = paragraph.getParagraph().getSecondaryRows();
            if (rows.size() > 0) {
                available -= rows.get(0).getTotalHeight();
            }
        }
        if (available < minSpace) {
            return false;
        }
        return true;
    }

    protected void emitFitting(List<ImageBox> images, ParagraphBox paragraph) {
        emitAll(images, paragraph);
    }

    protected void emitAfterBreak(List<ImageBox> images, ParagraphBox paragraph) {
        emitAll(images, paragraph);
    }

    private void emitAll(List<ImageBox> images, ParagraphBox paragraph) {
        if (images != null) {
            for(ImageBox image : images) {
                if (image != null && image.getImage() != null && image.isVisible()) {
                    if (!image.isKeepTogether()) {
                        image.setVisible(false);
                    }
                    image.notifyBefore();
                    writer.moveCursorDown(image.getSpaceBefore());
                    writer.drawImage(image.getImage());
                    writer.moveCursorDown(image.getSpaceAfter());
                    image.notifyAfter();
                }
            }
        }
        if (paragraph != null && paragraph.getParagraph() != null) {
            paragraph.notifyBefore();
            writer.moveCursorDown(paragraph.getSpaceBefore());
            writer.drawParagraph(paragraph.getParagraph());
            writer.moveCursorDown(paragraph.getSpaceAfter());
            paragraph.notifyAfter();
        }
    }

    protected int emitFirstPart(List<ImageBox> images, ParagraphBox paragraph) {
        return emitFromIndex(images, paragraph, 0);
    }

    /**
     * Returns the index of the first secondary row that did not fit, or the row count when all
     * fit. Without a paragraph it returns 0, which ends the caller's loop.
     */
    protected int emitFromIndex(List<ImageBox> images, ParagraphBox paragraph, int index) {
        if (images !=null) {
            for(ImageBox image :  images) {
                if (image != null && image.getImage() != null && image.isVisible()) {
                    if (!image.isKeepTogether()) {
                        image.setVisible(false);
                    }
                    image.notifyBefore();
                    writer.moveCursorDown(image.getSpaceBefore());
                    writer.drawImage(image.getImage());
                    writer.moveCursorDown(image.getSpaceAfter());
                    image.notifyAfter();
                }
            }
        }
        if (paragraph != null && paragraph.getParagraph() != null) {
            paragraph.notifyBefore();
            writer.moveCursorDown(paragraph.getSpaceBefore());
            // Primary rows are drawn on each page while the paragraph is visible. A paragraph
            // without keep-together is hidden here, so its primary rows appear only on the first
            // page.
            if (paragraph.isVisible()) {
                if (!paragraph.isKeepTogether()) {
                    paragraph.setVisible(false);
                }
                for (TableRow row : paragraph.getParagraph().getPrimaryRows()) {
                    writer.drawAnnotation(row);
                }
            }
            while (index < paragraph.getParagraph().getSecondaryRows().size()) {
                TableRow row = paragraph.getParagraph().getSecondaryRows().get(index);
                // A row is placed only if at least minSpace remains below it.
                if (writer.getCursorY() - row.getTotalHeight() < minSpace) {
                    return index;
                }
                writer.placeTextLine(row);
                index += 1;
            }
            return index;
        } else {
            return 0;
        }
    }

    private boolean hasRemainingLines(ParagraphBox paragraph, int index) {
        if ((paragraph != null && paragraph.getParagraph() != null)
                && (index < paragraph.getParagraph().getSecondaryRows().size())) {
            return true;
        } else {
            return false;
        }
    }
}
