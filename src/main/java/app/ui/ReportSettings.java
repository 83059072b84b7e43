/*
 * Read-only view of a report's status code, target file, column group, base options and enabled
 * flag.
 */
package app.ui;

import java.io.File;

public interface ReportSettings {
    public int getStatus();
    public File getFile();
    public ColumnGroup getSettings();
    public BaseOptions getModel();
    public boolean isEnabled();
}
