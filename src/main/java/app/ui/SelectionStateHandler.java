/*
 * A menu model whose contents depend on selection state. When the menu shows, onShow reads the
 * state from the selection source and calls the matching subclass hook. A missing source is
 * treated like NONE. getTable hands the MenuManager to callers that build a context menu from it.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

public abstract class SelectionStateHandler implements PageController,
		ViewModel {

	protected MenuManager viewer = new MenuManager(getTitle());
	protected Target<?> selectionSource;

	public SelectionStateHandler() {
		super();
		// Remove-all-when-shown stays at its default, so hooks see items from earlier showings
		// unless they remove them.
		viewer.addMenuListener(this);
	}

	public void setSelectionSource(Target<?> selectionSource) {
		this.selectionSource = selectionSource;
	}

	@Override
	public MenuManager getTable() {
		return viewer;
	}

	protected abstract String getTitle();

	protected abstract void onNoSelection();

	protected abstract void onEmpty();

	protected abstract void onSingleSelection();

	protected abstract void onMultiSelection();

	@Override
	public void onShow(IMenuManager pe) {
		if (selectionSource == null) {
			onNoSelection();
		} else {
			switch (selectionSource.getColumns()) {
			case NONE:
				onNoSelection();
				break;
			case EMPTY:
				onEmpty();
				break;
			case SELECTION:
				onSingleSelection();
				break;
			case MULTISELECTION:
				onMultiSelection();
				break;
			}
		}
	}

}
