/*
 * Base for import wizard pages that exposes the page's holder as a typed ImportPageContext, so
 * subclasses reach the parser and import result without casting.
 */
package app.ui;

public abstract class ImportWizardPage<E> extends AbstractQuoteSource {
    protected ImportWizardPage(final String pageName, final ImportPageContext<E> context) {
        super(pageName, context);
    }

    @Override
    public ResourceHolder getHolder() {
        return getContext();
    }

    /**
     * Getter for context
     * 
     * @return a ImportPageContext
     */
    public ImportPageContext<E> getContext() {
        // The cast holds because the only constructor passes an ImportPageContext up as the
        // holder.
        return (ImportPageContext<E>)super.getHolder();
    }
}
