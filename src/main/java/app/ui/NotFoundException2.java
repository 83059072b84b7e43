/*
 * Unchecked error reporting that a requested item could not be found.
 */
package app.ui;

public class NotFoundException2 extends SmeRuntimeException {

	public NotFoundException2(String msg) {
		super(msg);
	}

}
