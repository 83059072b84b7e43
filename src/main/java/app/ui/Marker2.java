package app.ui;

/**
 * Has no members, so implementing it adds no obligations.
 */
interface Marker2 {
	// just a marker interface!
}
