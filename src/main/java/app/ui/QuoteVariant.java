/*
 * Empty interface that only extends Reporter, adding no members.
 */
package app.ui;

public interface QuoteVariant extends Reporter {
}
