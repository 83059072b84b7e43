/*
 * Thrown when a query that must return a row returns none.
 */
package app.ui;

public class EmptyResultException extends DataAccessException {
}
