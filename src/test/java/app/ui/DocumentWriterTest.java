/*
 * Builds a PDF into an in-memory stream through DocumentWriter, a layer, a TableBuilder and a
 * Paginator, then parses the bytes with the OpenPDF reader and text extractor. writeTable has to
 * finish with document.save before the bytes are read. The lambda given to the Paginator ends the
 * page and puts the cursor back at the same 560 the first page starts from.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Writes a small table through the PDF layout layer the reports use and reads the PDF back.
 */
class DocumentWriterTest {

    /**
     * Holds the whole PDF. JUnit makes a new instance for each test, so each test starts with an
     * empty stream.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    private DocumentWriter document;

    private ContentWriter canvas;

    /**
     * Lays out a two-column table with the given number of body rows on landscape letter pages.
     */
    private void writeTable(int rows) throws Throwable {
        // 792 is the landscape letter width in points that the test checks later; the reader
        // returns "Holdings" as the Subject.
        document = new DocumentWriter(out, PageSize2.PAGE_LETTER, 0f, 792f, 0f, true, "Test", "Owner",
                "Holdings", "Keywords", "Creator", false);
        canvas = document.createLayer(1);
        TextStyle text = new TextStyle(new Font2(StandardFont.HELVETICA), 10f, 15f);
        // Two cell styles with different paddings, and two columns 200 and 100 points wide.
        TableBuilder table = new TableBuilder(new CellStyle(text, Alignment.ALIGN_LEFT, 3f, 3f, 2f, 2f),
                new CellStyle(text, Alignment.ALIGN_LEFT, 2f, 2f, 1f, 1f), new float[] { 200f, 100f }, false);
        table.setAlternateShading(true);
        // Cells are added one at a time, so each pair of calls fills one two-column row.
        table.addPrimaryRow("Symbol", Alignment.ALIGN_LEFT);
        table.addPrimaryRow("Shares", Alignment.ALIGN_RIGHT);
        for (int i = 0; i < rows; i++) {
            table.addSecondaryRow("SYM" + i, Alignment.ALIGN_LEFT, text);
            table.addSecondaryRow(Integer.toString(100 + i), Alignment.ALIGN_RIGHT, text);
        }
        canvas.setLeftMargin(16f);
        canvas.setCursorY(560f);
        // The lambda is the page-break action: it closes the page and resets the cursor to 560,
        // the same position the first page starts at.
        new Paginator(() -> {
            document.close();
            canvas.setCursorY(560f);
        }, canvas, 560f, 22f).place(new ParagraphBox(table, new BlockSettings(false)));
        document.save();
    }

    @Test
    void smallTableIsWrittenAsOnePageWithHeaderAndCells() throws Throwable {
        writeTable(3);

        PdfReader reader = new PdfReader(out.toByteArray());
        // Three body rows fit on a single page.
        assertEquals(1, reader.getNumberOfPages());
        // Landscape: the letter page is rotated before the page size is set.
        assertEquals(792f, reader.getPageSize(1).getWidth(), 0.1f);
        assertEquals("Holdings", reader.getInfo().get("Subject"));
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        // The positions of the extracted text show the header before the first row and the first
        // row before the last.
        assertTrue(page.indexOf("Symbol") < page.indexOf("SYM0"), page);
        assertTrue(page.indexOf("SYM0") < page.indexOf("SYM2"), page);
        // 102 is the last row's share value, 100 + 2.
        assertTrue(page.contains("102"), page);
    }
}
