package app.ui;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.joda.time.DateTime;

import com.lowagie.text.DocumentException;

/**
 * Base class for the PDF table reports. Subclasses supply the summary type,
 * the subtitle, the columns and their widths.
 */
public abstract class PdfReport<I extends LedgerItem> extends ReportWriter<I>
		implements ThrowingTask {

	protected float leftMargin = 0f;

	protected float rightEdge = 0f;

	protected float bottomMargin = 0f;

	protected float topEdge = 0f;

	protected Color positiveColor;

	protected Color negativeColor;

	protected TextStyle titleFont;

	protected TextStyle headerFont;

	protected TextStyle bodyFont;

	protected TextStyle smallFont;

	protected TextStyle linkFont;

	protected TextStyle trialFont;

	protected TextStyle boldBodyFont;

	protected TextStyle textFont;

	protected TextStyle positiveFont;

	protected TextStyle negativeFont;

	protected DocumentWriter document;

	protected TableSubRow titleTable;

	protected TableSubRow footerTable;

	protected ContentWriter canvas;

	protected ContentWriter watermarkCanvas;

	protected ByteArrayOutputStream buffer;

	protected int pageNumber;

	protected String title;

	protected Date createdDate = new Date();

	/**
	 * Creates a PDF report, setting a title for inclusion with the export.
	 * 
	 * @param items
	 *            the items to report
	 * @param lockOwner
	 *            the sorter applied to the items while writing, or null
	 * @param context
	 *            the factory for the column label providers
	 * @param title
	 *            the title clause for the file
	 */
	public PdfReport(List<I> items, TableSorter<?> lockOwner,
			ColumnLabelProviderFactory context, String title) {
		super(items, lockOwner, context);
		this.title = title;
	}

	/**
	 * Saves the report items to a PDF file.
	 * 
	 * @param file
	 *            the location to write the file
	 * @param group
	 *            the column group
	 * @param pageSize
	 *            the size of the page
	 * @throws Throwable
	 *             on an error during export
	 */
	public void exportTo(File file, ColumnGroup group, PageSize pageSize)
			throws Throwable {
		setupPage(pageSize);

		List<StockField> fields = getRows(group);
		float[] widths = getColumnWidths(group);
		scaleColumns(widths);

		ColumnRenderer layout = createLayout();
		layout.initTable(widths);
		layout.setColumnWidths(fields, widths);
		
		writeItems(new PdfRowConsumer(this, layout,	fields));

		layout.paintItem(this, canvas, leftMargin, topEdge - 28f, bottomMargin + 6f);

		finishAndSave(file);
	}

	/**
	 * Creates the table layout engine to use in exporting a table.
	 */
	protected ColumnRenderer createLayout() {
		return PdfLayout.layoutFor(this);
	}

	/**
	 * Performes the initial setup.
	 */
	protected void setupPage(PageSize pageSize) throws Throwable {
		setPageDimensions(pageSize);
		loadColors();
		createFonts();
		createDocument(pageSize, getSummary());
		writeTitle(getSummary());
		initCanvas();
	}

	/**
	 * Finishes the report by writing the page count and close and save the file
	 * being written.
	 */
	protected void finishAndSave(File file) throws Throwable {
		writePageCount();
		closeDocument();
		writeToFile(buffer, file);
	}

	/**
	 * Scales the column widths to fill the width between the margins.
	 * 
	 * @param widths
	 *            the column widths, scaled in place
	 */
	protected void scaleColumns(float[] widths) {
		PdfLayout.scaleToTotal(widths, rightEdge - leftMargin);
	}

	/**
	 * Returns the investment type the report summarizes.
	 */
	protected abstract InvestmentType getSummary();

	/**
	 * Returns the subtitle for the report, typically a portfolio name or list
	 * of selected securities.
	 */
	protected abstract String getSubtitle();

	
	public abstract List<StockField> getRows(ColumnGroup filter);

	public abstract float[] getColumnWidths(ColumnGroup filter);

	/**
	 * Initializes the canvas and watermark canvas, and sets text and line
	 * styles.
	 */
	protected void initCanvas() {
		pageNumber = 1;
		canvas = document.createLayer(1);
		canvas.setLineWidth(0.5f);
		watermarkCanvas = document.createLayer(2);
		drawWatermark();
		drawFooter();
		resetCursor();
	}

	protected void writeTitle(InvestmentType summary) throws IOException,
			DocumentException {

		titleTable = TableSubRow.create(document, titleFont);
		titleTable.setAlignment(Alignment.ALIGN_LEFT);
		titleTable.setOffset(-36f);
		titleTable.showText(leftMargin, title);
		titleTable.setAlignment(Alignment.ALIGN_RIGHT);
		titleTable.setOffset(-28f);
		titleTable.showTextWithStyle(rightEdge, InvestmentType.getDescription(summary),
				headerFont);
		titleTable.setOffset(-38f);
		titleTable.showTextWithStyle(rightEdge, getSubtitle(), bodyFont);
		titleTable.setLineWidth(0.5f);
		float h = 44f;
		titleTable.drawLine(leftMargin, -h, rightEdge, -h);
		titleTable.resetCursorY();
		footerTable = TableSubRow.create(document, smallFont);
	}

	/**
	 * Creates the document with the given page size, writing into a memory
	 * buffer.
	 * 
	 * @param pageSize
	 *            the size of the file page
	 * @param summary
	 *            the investment type the report summarizes
	 */
	protected void createDocument(PageSize pageSize, InvestmentType summary)
			throws Throwable {
		buffer = new ByteArrayOutputStream();
		License license = LicenseUtil.getLicense();
		document = new DocumentWriter(buffer, pageSize.getPageSize(), 0f,
				pageSize.getPageSize().getHeight(), 0f, true, AppInfo.getProductTitle(),
				license.getOwner(), title, InvestmentType.getDescription(summary),
				InvestmentType.getDescription(summary) + ", " + title, false);
	}

	/**
	 * Creates the text styles used in the report.
	 */
	protected void createFonts() throws IOException, DocumentException {
		Font2 regular = new Font2(StandardFont.HELVETICA);
		Font2 bold = new Font2(StandardFont.HELVETICA_BOLD);
		smallFont = new TextStyle(regular, 6f, 9f);
		linkFont = new TextStyle(regular, 6f, 9f, Color.BLUE, true);
		bodyFont = new TextStyle(regular, 8f, 12f);
		boldBodyFont = new TextStyle(bold, 8f, 12f);
		textFont = new TextStyle(regular, 10f, 15f);
		negativeFont = new TextStyle(regular, 10f, 15f, negativeColor);
		positiveFont = new TextStyle(regular, 10f, 15f, positiveColor);
		headerFont = new TextStyle(bold, 12f, 18f);
		titleFont = new TextStyle(bold, 24f, 36f);
		// translucent black for the watermark
		Color watermarkColor = new Color(0f, 0f, 0f, 0.3f);
		trialFont = new TextStyle(bold, 96f, 48f, watermarkColor);
	}

	/**
	 * Loads the positive and negative value colors from the application colors.
	 */
	protected void loadColors() {
		org.eclipse.swt.graphics.Color green = ThemeResources.getColor("greenPositive");
		positiveColor = new Color(green.getRed(), green.getGreen(), green.getBlue());
		org.eclipse.swt.graphics.Color red = ThemeResources.getColor("redNegative");
		negativeColor = new Color(red.getRed(), red.getGreen(), red.getBlue());
	}

	/**
	 * Sets the margins.
	 * 
	 * @param pageSize
	 *            the size of the page
	 */
	protected void setPageDimensions(PageSize pageSize) {
		leftMargin = 16f;
		rightEdge = pageSize.getPageSize().getHeight() - leftMargin;
		bottomMargin = leftMargin;
		topEdge = pageSize.getPageSize().getWidth() - leftMargin;
	}

	/**
	 * Writes the final page count into the footer table, in the small font.
	 */
	protected void writePageCount() throws IOException, DocumentException {
		footerTable.setTextStyle(smallFont);
		footerTable.showText(0f, " " + pageNumber);
		footerTable.resetCursorY();
	}

	/**
	 * Closes the document.
	 */
	protected void closeDocument() throws Throwable {
		document.save();
	}

	/**
	 * Writes the document buffer content to the selected file.
	 * 
	 * @param buffer
	 *            the content, including the page count
	 * @param file
	 *            the output file chosen by the user
	 */
	protected void writeToFile(ByteArrayOutputStream buffer, File file)
			throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(buffer.toByteArray());
		} finally {
			out.close();
		}
	}

	/**
	 * Starts a new page, drawing its title, watermark and footer and resetting
	 * the cursor.
	 */
	@Override
	public void execute() throws Throwable {
		document.close();
		pageNumber++;
		drawWatermark();
		drawFooter();
		resetCursor();
	}

	/**
	 * Draws the title block and, if the user has not registered, the trial
	 * watermark centered on the page.
	 */
	private void drawWatermark() {
		// The title block is placed from the page's corner, as its x is: its line at -44 then meets
		// the content's start, 28 below topEdge.
		canvas.drawFigure(titleTable, 0, topEdge + leftMargin);
		if (LicenseChecker.isLicensed()) {
			// draw watermark block .. for new pages
			watermarkCanvas.setAlignment(Alignment.ALIGN_CENTER);
			float vDelta = (topEdge - bottomMargin) / 3f;
			float hCenter = (rightEdge - leftMargin) / 2f;
			watermarkCanvas.setPosition(hCenter, vDelta * 2f);
			watermarkCanvas.showTextWithStyle(hCenter, Messages
					.get("export.pdf.pdf.trial.1"), trialFont);
			watermarkCanvas.setPosition(hCenter, vDelta);
			watermarkCanvas.showTextWithStyle(hCenter, Messages
					.get("export.pdf.pdf.trial.2"), trialFont);
		}
	}

	/**
	 * Draws the footer along the bottom of the page, using the small font.
	 */
	private void drawFooter() {
		TextStyle font = smallFont;
		String page = Messages.getFormatted("export.pdf.pdf.pages", new String[] { Integer
				.toString(pageNumber) });
		float pageWidth = font.measureWidth(page);
		canvas.setCursorY(bottomMargin);
		canvas.setTextStyle(font);
		canvas.setAlignment(Alignment.ALIGN_LEFT);
		DateFormat dFormatter = DateFormat.getDateInstance(DateFormat.FULL,
				Locale.getDefault());
		float sep = font.measureWidth(" ");
		String prefix =  Messages
		.get("export.pdf.pdf.createdby");
		String middle = AppInfo.getProductName();
		float left = leftMargin;
		canvas.showText(left, prefix);
		left += font.measureWidth(prefix) + sep;
		canvas.showLinkTextWithStyle(left, middle, "http://www.vendor.example",
				linkFont);
		left += linkFont.measureWidth(middle) + sep;
		canvas.showText(left, Messages.getFormatted(
				"export.pdf.pdf.createdon", new String[] { dFormatter
						.format(createdDate) }));
		float right = rightEdge - pageWidth - font.getFontSize();
		canvas.showText(right, page);
		// higher point for page count
		canvas.drawFigure(footerTable, rightEdge - font.getFontSize(),
				canvas.getCursorY());
		canvas.setLineWidth(0.5f);
		float yLine = bottomMargin + font.getAscent()
				+ Math.abs(font.getDescent() * 2f);
		canvas.drawLine(leftMargin, yLine, rightEdge, yLine);
	}

	/**
	 * Resets the canvas cursor and margins.
	 */
	private void resetCursor() {
		canvas.setLeftMargin(leftMargin);
		canvas.setCursorY(topEdge - 28f);
	}

	protected static String translateFs(DateTime date) {
		return DateFormats.named("FS").print(date);
	}

	protected static String translate(DateTime date) {
		return DateFormats.defaultDate().print(date);
	}

}
