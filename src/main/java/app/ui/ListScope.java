/*
 * Names three scopes, WATCHLIST, PORTFOLIO and BOTH, with no data attached.
 */
package app.ui;

public enum ListScope{
	WATCHLIST,PORTFOLIO,BOTH;
}
