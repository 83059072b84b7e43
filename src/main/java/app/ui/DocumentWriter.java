package app.ui;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 *
 * DocumentWriter schreibt die im ContentWriter gespeicherten Elemente in ein Dokument. Dazu muss er wissen,
 * welches Layout verwendet wird, welche Seite gerade bearbeitet wird, und welche Layer dargestellt werden sollen.
 * Ein Layer besteht jeweils aus einem ContentWriter.
 *
 */
public class DocumentWriter {

	PageLayout layout;

	private PdfWriter writer;
	private Document document;

	private PdfContentByte rootStream;
	private PdfContentByte contentStream;
	private TextStyle style;
	private GraphicsState graphicsState;

	/**
	 * Sorted by id, so writeLayers draws lower ids first and higher ids paint over them.
	 */
	private TreeMap<Integer, ContentWriter> layers;

	private int objectCounter;
	/**
	 * Created in register and stays null until the first sub row is added.
	 */
	private HashMap<Integer, Referenceable> objects;

	/**
	 * Tracks an open text block so beginText and endText emit their operators only once.
	 */
	private boolean textOpen = false;

	public DocumentWriter( OutputStream out, PageSize2 pageSize, float margin, float topMargin, float headerHeight,
			   boolean landscape, String title, String author, String subject, String keywords, String creator,
			   boolean compress ) throws Throwable {

		layout = new PageLayout( pageSize.getWidth(), pageSize.getHeight(), margin, topMargin, headerHeight );
		// Rotated before the page Rectangle is built, so landscape swaps width and height.
		if( landscape )
			layout.rotate();

		Rectangle rectangle = new Rectangle( layout.getPageWidth(), layout.getPageHeight() );
		document = new Document();
		document.setPageSize( rectangle );

		// A static flag, so it affects every Document, not just this one.
		Document.compress = compress;

		writer = PdfWriter.getInstance(document, out);

		document.addTitle(title);
		document.addAuthor(author);
		document.addSubject(subject);
		document.addKeywords(keywords);
		document.addCreator(creator);

		// Metadata is set before open; rootStream is taken only after it.
		document.open();

		rootStream = writer.getDirectContent();
		contentStream = rootStream;

		layers = new TreeMap<>();

		// Tracks the values already written, so unchanged settings are not emitted again.
		graphicsState = new GraphicsState(GraphicsOpCode.INIT);
	}

	int nextObjectId() {
		// Ids start at 1.
		return ++objectCounter;
	}

	/**
	 * Erzeugt einen Layer mit der angegebenen ID. ID's müssen eindeutig innerhalb
	 * der Seite sein.
	 *
	 * @param layerId eindeutige Layer-ID
	 *
	 * @return ContentWriter for this layer
	 */
	public ContentWriter createLayer(int layerId) {
		return createLayer(layerId, null);
	}

	/**
	 * Erzeugt einen Layer mit dem angegebenen TextStyle und der gegeben ID. ID's muessen eindeutig innerhalb
	 * der Seite sein.
	 *
	 * @param layerId eindeutige ID fuer den neuen Layer
	 * @param defaultStyle der Style, der benutzt werden soll
	 * @return ContentWriter for this layer
	 */
	public ContentWriter createLayer(int layerId, TextStyle defaultStyle) {
		ContentWriter layer = new ContentWriter(layout, defaultStyle);
		// An existing id is replaced by the new layer.
		layers.put(new Integer(layerId), layer);
		return layer;
	}

	/**
	 * Schreibt alle verfuegbaren Layer in die aktuelle Seite, wobei Elemente in Layern mit hoeherer Layer-ID Elementen
	 * in niedrigeren Layern uebermalen werden.
	 *
	 * @throws Throwable falls etwas schiefgeht
	 */
	public void close() throws Throwable {
		// Writes the current page; the layers are reset and can be filled again for the next page.
		writeLayers();
		document.newPage();

		// Stil zuruecksetzen, damit er auf der naechsten Seite neu gesetzt wird
		style = null;
	}

	/**
	 * Schreibt alle Layer und die zurueckgestellten Objekte.
	 */
	public void save() throws Throwable {
		// Deferred sub rows must be written before finish closes the document.
		writeLayers();
		writeDeferredObjects();
		document.close();
	}

	/**
	 * Schreibt alle Layer in die Seite. Anschließend ist der LayerWriter wieder bereit fuer neue Elemente, die
	 * dann wieder mit close() geschrieben werden koennen.
	 *
	 * @throws DocumentException
	 */
	private void writeLayers() throws DocumentException {
		for( Integer key : layers.keySet()) {
			ContentWriter layer = layers.get(key);
			drawElements(layer.elements);
			// Resetting here keeps elements from being written again on the next page.
			layer.reset();
		}
		// A page must not end inside an open text block.
		endText();
	}

	/**
	 * Schreibt die eingereichten Elemente in den Layer.
	 *
	 * @param elements vorgegebene und schon mit Styles etc. behaftet Elemente, die geschrieben werden sollen
	 * @throws DocumentException fuer den Fall, dass ein Schreibfehler eintritt
	 */
	private void drawElements(ArrayList<Element2> elements) throws DocumentException {
		drawElements(elements, 0f, 0f);
	}

	/**
	 * Schreibt die Elemente, die innerhalb einer Zeile eines "kleinen" Dokuments oder Teildokuments einer Tabelle
	 * liegen.
	 *
	 * @param elements Elemente, die gerendert werden sollen
	 * @param offsetX horizontaler Versatz relativ zur linken Seite der aktuellen Spalte oder der linken Seite
	 *                einer pending-Seite
	 * @param offsetY vertiklaer Versatz relativ zur oberen Kante der aktuellen Zeile oder einer pending-Seite
	 *
	 * @throws DocumentException falls ein Schreibfehler eintritt
	 */
	private void drawElements(ArrayList<Element2> elements, float offsetX, float offsetY) throws DocumentException {
		for( int i=0; i<elements.size(); i++ ) {
			Element2 element = elements.get(i);

			// Elements run in list order; a TextStyle applies to the text elements after it.
			if( element instanceof TextStyle ) {

				applyStyle( (TextStyle)element );

			} else if( element instanceof TextElement) {

				// getWidth and getHeight give the text position here, not a size.
				float x = ((TextElement)element).getWidth() + offsetX;
				float y = ((TextElement)element).getHeight() + offsetY;

				if( style.isUnderlined() ) {
					// Path operators may not appear inside a PDF text object, so the text block is
					// closed first.
					endText();
					// The underline sits at 60% of the descent: descent -10 puts it 6 below the
					// baseline.
					float descentUnderlining = (style.getDescent() / 100) * 60;
					float hIn = style.measureWidth(((TextElement)element).getLabel() );
					// Restoring the stroke color keeps the underline color from affecting later
					// lines.
					Color oldColor = graphicsState.getStrokeColor();
					setStrokeColor( style.getColor(), false );
					drawLine( x, y+descentUnderlining, x+hIn, y+descentUnderlining );
					setStrokeColor( oldColor, false );
				}

				// Transparency is wrapped in save/restore so it only affects this text; alpha 128
				// gives 0.502.
				if( style.getColor().getAlpha() != 255 ) {
					PdfGState alphaState = new PdfGState();
					alphaState.setFillOpacity(style.getColor().getAlpha()/255f);
					alphaState.setStrokeOpacity(style.getColor().getAlpha()/255f);
					endText();
					contentStream.saveState();
					contentStream.setGState( alphaState );
				}

				beginText();
				drawText(((TextElement) element).getLabel(), x, y);

				if( style.getColor().getAlpha() != 255 ) {
					// The text block is closed before restoreState, which PDF does not allow
					// inside a text object.
					endText();
					contentStream.restoreState();
				}

				// if Element is subtype LinkAnnotation
				if( element instanceof LinkAnnotation ) {
					float wIn = style.measureWidth(((TextElement)element).getLabel());
					PdfAction url = new PdfAction(((LinkAnnotation)element).getUrl());
					contentStream.setAction( url, x, y + style.getDescent(), x + wIn, y + style.getAscent() );
				}

			} else if( element instanceof Line ) {

				endText();
				drawLine(((Line)element).getX1() + offsetX, ((Line)element).getY1() + offsetY, ((Line)element).getX2() + offsetX, ((Line)element).getY2() + offsetY);

			} else if( element instanceof LineElement ) {

				endText();
				LineElement drawElem = (LineElement)element;
				drawRectangle(drawElem.getStartX() + offsetX, drawElem.getStartY() + offsetY, drawElem.getEndX(), drawElem.getEndY(), drawElem.isFilled(), drawElem.isClosed());

			} else if( element instanceof DrawCommand) {

				drawCommand((DrawCommand) element, offsetX, offsetY);

			} else if( element instanceof GraphicsState ) {

				applyGraphicsState((GraphicsState)element);

			}
		}
	}

	private void beginText() {
		if( !textOpen ) {
			textOpen = true;
			contentStream.beginText();
		}
	}

	private void endText() {
		if( textOpen ) {
			textOpen = false;
			contentStream.endText();
		}
	}

	/**
	 * Zeichnet einen Text.
	 *
	 * @param s Text
	 * @param x x-Position, Ursprung ist die untere linke Ecke
	 * @param y y-Position
	 */
	private void drawText( String s, float x, float y) {
		// Moves the text position before showing the text.
		contentStream.setTextMatrix(x, y);
		contentStream.showText(s);
	}

	/**
	 * Zeichnet eine Strecke
	 *
	 * @param x1 erster X-Punkt
	 * @param y1 erster Y-Punkt
	 * @param x2 zweiter X-Punkt
	 * @param y2 zweiter Y-Punkt
	 */
	private void drawLine(float x1, float y1, float x2, float y2) {
		contentStream.moveTo(x1, y1);
		contentStream.lineTo(x2, y2);
		contentStream.stroke();
	}

	/**
	 * Zeichnet ein Rechteck.
	 *
	 * @param x1 horizontale Koordinate der linken unteren Ecke
	 * @param y1 vertiale Koordinate der linken unteren Ecke
	 * @param x2 horizontale Koordinate der rechten oberen Ecke
	 * @param y2 vertiale Koordinate der rechten oberen Ecke
	 * @param filled Bild zu fuellen
	 * @param closedLine Schlusskante bis zum Anfangspunkt
	 */
	private void drawRectangle(float x1, float y1, float x2, float y2, boolean filled, boolean closedLine) {

		contentStream.rectangle( x1, y1, x2, y2 );

		// Filling uses the tracked fill color; text also uses the fill color, so the style color
		// is set again afterwards.
		if( filled && closedLine ) {
			contentStream.setColorFill( graphicsState.getFillColor() );
			contentStream.fillStroke();
			if( style != null )
				contentStream.setColorFill(style.getColor());
		}
		else if( filled ) {
			contentStream.setColorFill( graphicsState.getFillColor() );
			contentStream.fill();
			if( style != null )
				contentStream.setColorFill(style.getColor());
		}
		else {
			contentStream.stroke();
		}
	}

	private void drawCommand(DrawCommand command, float offsetX, float offsetY) throws DocumentException {
		float x = command.getX() + offsetX;
		float y = command.getY() + offsetY;
		// The resource id selects a registered object; the kind decides how it is drawn.
		Object sub = objects.get(command.getResourceId());

		switch( command.getKind() ) {
			case 1: // TableSubRow
				endText();
				PdfTemplate pending = ((TableSubRow)sub).getPending();
				// Templates always go to the page's root stream, even while a sub row is being
				// rendered.
				rootStream.addTemplate( pending, x, y );
				break;

			case 2: // Bild
				endText();
				ObjectRef ref = (ObjectRef) sub;
				// The image matrix scales the image to its own width and height at x, y.
				contentStream.addImage( ref.target, ref.target.getWidth(), 0, 0, ref.target.getHeight(), x, y );
				break;

			case 3: // ImageBlock
				drawImageBlock((ImageBlock)sub, x, y);
				break;
		}
	}

	private void applyGraphicsState(GraphicsState graphicsState) {
		switch( graphicsState.getOp() ) {
			// INIT writes every value, whatever is tracked; the fill color is only tracked.
			case INIT:
				setLineWidth( graphicsState.getLineWidth(), true );
				setDashStyle( graphicsState.getDashOn(), graphicsState.getDashOff(), graphicsState.getDashPhase(), true );
				setStrokeColor( graphicsState.getStrokeColor(), true );
				setFillColor( graphicsState.getFillColor() );
				break;

			case SET_LINEWIDTH:
				setLineWidth( graphicsState.getLineWidth(), false );
				break;

			case SET_DASHSTYLE:
				setDashStyle( graphicsState.getDashOn(), graphicsState.getDashOff(), graphicsState.getDashPhase(), false );
				break;

			case SET_LINECOLOR:
				setStrokeColor( graphicsState.getStrokeColor(), false );
				break;

			case SET_FILLCOLOR:
				setFillColor( graphicsState.getFillColor() );
				break;
		}
	}

	private void setLineWidth( float lineWidth, boolean force ) {
		// Widths of zero or less are ignored.
		if( lineWidth > 0f && (force || graphicsState.getLineWidth() != lineWidth) ) {
			graphicsState.setLineWidth( lineWidth );
			contentStream.setLineWidth( lineWidth );
		}
	}

	private void setDashStyle( float on, float off, float phase, boolean force ) {
		// Forcing only writes a dash pattern; otherwise the pattern is written only when it
		// changes. All zeros give a solid line.
		if( (force && (on!=0f || off!=0f || phase!=0f))
				|| graphicsState.getDashOn() != on
				|| graphicsState.getDashOff() != off
				|| graphicsState.getDashPhase() != phase ) {
			graphicsState.setDashOn( on );
			graphicsState.setDashOff( off );
			graphicsState.setDashPhase( phase );

			if( on == 0f && off == 0f && phase == 0f )
				contentStream.setLineDash(0f);
			else
				contentStream.setLineDash( on, off, phase );
		}
	}

	private void setStrokeColor( Color c, boolean force ) {
		if( c!=null && (force || !graphicsState.getStrokeColor().equals(c)) ) {
			graphicsState.setStrokeColor( c );
			contentStream.setColorStroke( c );
		}
	}

	/**
	 * Only tracked here; drawRectangle writes it to the stream when filling.
	 */
	private void setFillColor( Color c ) {
		if( c!=null )
			graphicsState.setFillColor( c );
	}

	private void applyStyle( TextStyle newStyle ) {
		// The font operator is written when there is no current style or the font type or size
		// changes.
		if( this.style == null || newStyle.getFont().sameAs(this.style.getFont())==false || newStyle.getFontSize() != this.style.getFontSize() ) {
			contentStream.setFontAndSize( newStyle.getFont().getFont(), newStyle.getFontSize() );
		}

		// With no current style, the color is written unless it is black and equal to the tracked
		// fill color.
		if( (this.style == null && (!newStyle.getColor().equals(Color.BLACK) || !newStyle.getColor().equals(graphicsState.getFillColor()))) || ( this.style!=null && !newStyle.getColor().equals(this.style.getColor())) ) {
			contentStream.setColorFill( newStyle.getColor() );
		}

		this.style = newStyle;
	}

	/**
	 * Draws the block's elements offset by x, y, then restores text mode, style and graphics
	 * values.
	 */
	private void drawImageBlock( ImageBlock imageBlock, float x, float y ) throws DocumentException {
		// save environment
		TextStyle savedTextStyle = this.style;
		boolean textOpenSaved = this.textOpen;
		GraphicsState savedGraphicsState = this.graphicsState.copy();

		// render image
		drawElements( imageBlock.elements, x, y );

		// restore environment
		if( textOpenSaved )
			beginText();
		else
			endText();

		// Writes font and color again where the block changed them.
		applyStyle( savedTextStyle );

		setLineWidth( savedGraphicsState.getLineWidth(), false );
		setDashStyle( savedGraphicsState.getDashOn(), savedGraphicsState.getDashOff(), savedGraphicsState.getDashPhase(), false );
		setStrokeColor( savedGraphicsState.getStrokeColor(), false );
		setFillColor( savedGraphicsState.getFillColor() );
	}

	/**
	 * Legt ein PendingObject an, in das Zeilen direkt mehrfach geschrieben werden können. Bei diesem
	 * Vorgehen tauchen die Zeilen nur einmal in der eigentlichen Datei auf. Sie werden über PDF-Draw-Kommandos
	 * referenziert und erscheinen dann an verschiedenen Stellen in mehreren Seiten.
	 */
	void addSubRow(TableSubRow subRow) {
		// The template is page-sized and registered so DrawCommands can find it by id.
		subRow.setPending( PdfTemplate.createTemplate( writer, layout.getPageWidth(), -layout.getPageHeight() ) );
		register(subRow);
	}

	private void register(Referenceable referenceable) {
		if( objects == null)
			objects = new HashMap<>();

		objects.put(referenceable.getObjectId(), referenceable);
	}

	void writeDeferredObjects() throws IOException, DocumentException {
		if( objects != null ) {
			// HashMap order, not id order.
			for (Integer id : objects.keySet()) {
				Object o = objects.get(id);

				if (o instanceof TableSubRow)
					renderSubRow((TableSubRow) o);
			}
		}
	}

	void renderSubRowById(Integer id) throws IOException, DocumentException {
		renderSubRow((TableSubRow)objects.get(id));
	}

	void renderSubRow(TableSubRow subRow) throws IOException, DocumentException {
		// The closed flag makes sure a sub row is rendered only once, whether by id or from save.
		if( !subRow.isClosed() ) {
			subRow.setClosed(true);

			// save environment
			PdfContentByte savedContentStream = contentStream;
			// Drawing goes into the template; clearing style makes the first TextStyle set font
			// and color inside the template.
			contentStream = subRow.getPending();
			// A copy is saved, so the template's state changes do not carry over to the page.
			GraphicsState savedGraphicsState = graphicsState.copy();
			graphicsState = new GraphicsState(GraphicsOpCode.INIT);
			TextStyle savedTextStyle = style;
			style = null;

			boolean savedTextMode = textOpen;
			textOpen = false;

			drawElements(subRow.elements);
			// The text block must be closed before the template is written.
			endText();

			writer.releaseTemplate(subRow.getPending());

			// restore environment
			textOpen = savedTextMode;
			style = savedTextStyle;
			graphicsState = savedGraphicsState;
			contentStream = savedContentStream;
		}
	}
}
