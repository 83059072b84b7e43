/*
 * Abstract type that takes ControlHolder as its superclass and adds the ViewBuilder interface,
 * declaring no members of its own.
 */
package app.ui;

public abstract class AbstractViewModel extends ControlHolder implements
		ViewBuilder {

}
