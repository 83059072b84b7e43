package app.ui;

import java.io.File;

/**
 * Model for the file picker widget.
 */
public interface FilePickerModel {

    /**
     * @return gets display text.
     */
    public String getLabel();

    /**
     * @return text shown when no path is displayed.
     */
    public String getPlaceholder();

    /**
     * @return selected path to display.
     */
    public String getPath();

    /**
     * @return selected file.
     */
    public File getFile();

    /**
     * Sets selected file.
     *
     * @param file selected.
     */
    public void setFile( File file );
}
