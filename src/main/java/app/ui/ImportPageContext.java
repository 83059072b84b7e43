package app.ui;

public abstract class ImportPageContext<E> extends ResourceHolder {
    /**
     * Represents the items we successfully parsed out of the file.
     */
    ImportResult<E> items = new ImportResult<E>();

    /**
     * Gets the current item context
     * 
     * @return a ImportParser
     */
    public abstract ImportParser<E> getContext();

    /**
     * Returns the file import result object
     */
    public ImportResult<E> getHolder() {
        // Always returns the same ImportResult instance, which the import pages share through this
        // holder.
        return items;
    }
}
