package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * One day cell of the calendar grid. It paints its day number centred, in the colours the grid
 * sets; the public flags are kept by the grid.
 */
public class DayButton extends Canvas implements PaintListener {

	/** Calendar.DAY_OF_WEEK of the shown day. */
	public int dayOfWeek;

	public boolean inMonth;

	public boolean isSelected;

	public boolean isToday;

	private String dayText = "";

	public DayButton( Composite parent ) {
		super( parent, SWT.NO_FOCUS );
		addPaintListener( this );
	}

	public void setDayText( String dayText ) {
		this.dayText = dayText;
		redraw();
	}

	public void paintControl( PaintEvent e ) {
		GC gc = e.gc;
		Rectangle area = getClientArea();
		Point extent = gc.textExtent( dayText );
		gc.drawText( dayText, area.x + ( area.width - extent.x ) / 2,
				area.y + ( area.height - extent.y ) / 2, true );
	}

	@Override
	public Point computeSize( int wHint, int hHint, boolean changed ) {
		GC gc = new GC( this );
		// Sized for two digits, so every cell of the grid is equally wide.
		Point extent = gc.textExtent( "00" );
		gc.dispose();
		int width = wHint == SWT.DEFAULT ? extent.x + 6 : wHint;
		int height = hHint == SWT.DEFAULT ? extent.y + 4 : hHint;
		return new Point( width, height );
	}
}
