/*
 * Scopes an import session can run with; ImportSession starts with ALL.
 */
package app.ui;

public enum ImportMode {
    ALL, ALL_ALT,
    
    TRANS_RECENT,
    TRANS_ALL,
    TRANS_SIMPLE,
};
