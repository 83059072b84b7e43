package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;

/**
 * Tree viewer of the portfolio, holdings and folder trees.
 */
public class TreeViewerHost extends TreeViewer {
	public TreeViewerHost(Tree tree) {
		super(tree);
	}
}
