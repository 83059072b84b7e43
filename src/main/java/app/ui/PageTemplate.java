/*
 * Builds a page in a fixed order: create the controls from getContent, run the subclass setup,
 * then refresh the content.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

public abstract class PageTemplate implements ComponentMarker {

    abstract public ViewBuilder getContent();

    final void buildPage(Composite parent) {
        createContent( parent );
        setup();
        activate();
    }

    public void createContent(Composite parent) {
        getContent().createControls( parent );
    }

    public abstract void setup();

    public void activate() {
        getContent().refresh();
    }
}
