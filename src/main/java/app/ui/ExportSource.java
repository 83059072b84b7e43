package app.ui;

import java.io.File;

/**
 * What a CSV export dialog hands to the export: the target file, the column group, the CSV options
 * and whether values keep their currency and percent signs.
 */
public interface ExportSource {

    /**
     * Opens the dialog; 1 means it was cancelled.
     */
    int open();

    File getFile();

    ColumnGroup getSettings();

    BaseOptions getModel();

    boolean isEnabled();

    String getTitle();
}
