/*
 * Builds a white strip holding one push button. Clicking the button runs a new WatchlistNew action
 * through NewWatchlistListener.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class NewWatchlistBar implements ControlProvider {

	private WatchlistPanel2 owner;
	Composite container;
	
	public NewWatchlistBar(WatchlistPanel2 owner) {
		this.owner = owner;
	}
	
	/**
	 * Returns null until createControls has built the container.
	 */
	@Override
	public Control getControl() {
		return container;
	}

	public void createControls(Composite comp) {
		
		container = new Composite(comp, SWT.NONE);
		container.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		container.setLayout(Layouts.createPlainLayout());
		container.setLayoutData(Layouts.createFullFillGridData());
		
		// The inner composite copies the container's background so the whole strip shows one
		// colour.
		Composite panel = new Composite(container, SWT.NONE);
		panel.setBackground(container.getBackground());
		panel.setLayout(Layouts.createPlainLayout());
		panel.setLayoutData(Layouts.createEndFillBothGridData());
		
		// The label, image name and tooltip are message-bundle keys, so changing them means
		// editing the bundle entries.
		Button button = new Button(panel, SWT.PUSH);
		button.setText(Messages.get("action.watchlistnew.text"));
		button.setImage(ThemeResources.getImage(Messages.get("action.watchlistnew.imagename")));
		button.setToolTipText(Messages.get("action.watchlistnew.tooltip"));
		button.setLayoutData(Layouts.createEndFillGridData());
		
		button.addSelectionListener(new NewWatchlistListener(this));
	}

	public void refresh() {
		
	}
}
