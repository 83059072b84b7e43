/*
 * The two top-level groups of the folder tree, used by FolderTreeModel as keys for its top-level
 * rows.
 */
package app.ui;

public enum FolderKind
{

  WATCHLISTS, PORTFOLIOS;

}
