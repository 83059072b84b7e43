/*
 * Lays out the main window as a horizontal split whose right pane holds a vertical split, giving
 * left, center and right panels. The getters and divider methods forward to these panes, which
 * exist only after createControls has run, so calling them earlier fails with a null reference.
 */
package com.brirarex.ui.main;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.ui.ControlHolder;
import app.ui.ControlProvider;
import app.ui.HorizontalSplitPane;
import app.ui.Layouts;
import app.ui.ThemeResources;
import app.ui.VerticalSplitPane;

/**
 * Holds the horizontal and vertical split panes of the main window.
 */
public class SplitLayoutPanel extends ControlHolder implements ControlProvider {

	MainWindowController owner;

	/**
	 * Both panes stay null until createControls runs.
	 */
	private HorizontalSplitPane rootSplit;
	private VerticalSplitPane rightSplit;

	private Composite leftComposite;

	public SplitLayoutPanel( final MainWindowController owner1 ) {
		owner = owner1;
	}

	public Composite getLeftPanel() {
		return rootSplit.getLeftPane();
	}

	public Composite getCenterPanel() {
		return rightSplit.getTopPane();
	}

	public Composite getRightPanel() {
		return rightSplit.getBottomPane();
	}

	@Override
	public void createControls( final Composite parent ) {

		// Sash margin 1 for the outer split and 3 for the inner one, both drawn in the splitter
		// theme color.
		rootSplit = new HorizontalSplitPane( parent );
		rootSplit.getSash().setMargin( 1 );
		rootSplit.getSash().setBackground( ThemeResources.getColor( "itunes-splitter" ) );

		leftComposite = rootSplit.getRoot();
		leftComposite.setLayoutData( Layouts.createFullFillGridData() );
		// The horizontal split's root becomes this holder's control and fills its parent grid
		// cell.
		this.setControl( (Control) leftComposite );

		rootSplit.getLeftPane().setLayout( Layouts.createNoMarginLayout() );

		// Panel
		final Composite centerComposite = rootSplit.getRightPane();
		// The vertical split sits inside the right pane of the horizontal split, so the center and
		// right panels are its top and bottom.
		rightSplit = new VerticalSplitPane( centerComposite );
		rightSplit.getRoot().setLayoutData( Layouts.createFullFillGridData() );

		rightSplit.getSash().setMargin( 3 );
		rightSplit.getSash().setBackground( ThemeResources.getColor( "itunes-splitter" ) );
	}

	public int getDividerPosition() {
		return rootSplit.getSashOffset();
	}

	public void setDividerPosition( final int pos ) {
		int p = pos;
		// Clamps the left divider to at least 20, so a saved 5 becomes 20 and the left pane cannot
		// collapse to nothing.
		if ( p < 20 )
			p = 20;
		rootSplit.setSashOffset( p );
	}

	public void setLeftVisible( final boolean vis ) {
		rootSplit.setLeftVisible( vis );
	}

	public boolean isLeftVisible() {
		return rootSplit.isLeftVisible();
	}

	// For vertical split
	public int getRightDividerPosition() {
		return rightSplit.getSashOffset();
	}

	/**
	 * No lower bound here, unlike the left divider.
	 */
	public void setRightDividerPosition( final int pos ) {
		rightSplit.setSashOffset( pos );
	}

	public void setRightVisible( final boolean vis ) {
		// The right panel is the bottom pane of the vertical split.
		rightSplit.setBottomVisible( vis );
	}

	public boolean isRightVisible() {
		return rightSplit.isBottomVisible();
	}

	public void resetRightDivider() {
		// Puts the vertical divider back to an even 50 percent split.
		rightSplit.setSashPercent( 50 );
	}
}
