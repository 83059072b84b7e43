package app.ui;

import java.beans.Beans;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Miscellaneous static utilities.
 */
public class UiHelper extends DateFormatPanels {

    /**
     * Populate a table with the names of the given items.
     * @param table the table to fill
     * @param items the items to list
     * @param name the name of an item to leave out
     * @param selectLast true to select the last row
     */
    public static void fillTable(Table table, List<?> items, String name, boolean selectLast) {
        // Without a main controller the method adds two placeholder rows and does not clear the
        // table.
        if (AppAccessor.getMainWindowController() != null) {
            table.removeAll();
            // This is an unchecked cast, so an element that is not a SecurityList2 throws
            // ClassCastException in the loop.
            for (SecurityList2<?> l : (List<SecurityList2<?>>) items) {
                // don't allow portfolio copy to self
                if (!l.getName4().equals(name)) {
                    // Rows are added only for items whose name differs from name; a null name
                    // excludes nothing.
                    TableItem p = new TableItem(table, SWT.NONE);
                    p.setText(0, l.getName4());
                }
            }
            // Columns are packed after all rows exist, so their widths fit the new text.
            TableColumn[] columns = table.getColumns();
            for (TableColumn column : columns) {
                column.pack();
            }
            // The count check covers an empty list and a list where every item was excluded.
            if (selectLast && table.getItemCount() > 0) {
                table.setSelection(table.getItems()[table.getItemCount() - 1]);
            }
        } else {
            // no main controller, so we are probably running in the designer
            TableItem p = new TableItem(table, SWT.NONE);
            p.setText(0, "Hi Mom!");
            p = new TableItem(table, SWT.NONE);
            p.setText(0, "Hi Dad!");
            table.setSelection(10);
        }
    }

    /**
     * Show a Yes/No dialog with the given messages.
     * @return true if the user selected 'Yes'
     */
    public static boolean confirmYesNo(Shell shell, String... messages) {
        // Only a result of 1 returns false; every other result, not just the first button, returns
        // true.
        InputDialog dlg = new InputDialog(shell, 4, Arrays.asList(messages));
        dlg.setButtonLabel("Yes");
        dlg.setMessage("No");
        dlg.setMaxWidth(400);
        return dlg.open() != 1;
    }

    /**
     * This hack allows us to re-initialize the global UI elements at design time.
     * @param superzet the shell or composite
     * @return the same object passed in
     */
    public static <T extends Composite> T resetIfDesignTime(T superzet) {
        // Beans.isDesignTime() is false unless a design tool sets it, so at runtime this only
        // returns the shell. Returning the argument lets the call wrap a shell inline.
        if (Beans.isDesignTime()) {
            // only at design time
            ThemeResources.initialize();
            Messages.initialize();
        }
        return superzet;
    }

    @Override
    protected void initDesignServices() {
        // Base services are set up before the messages are loaded.
        super.initDesignServices();
        Messages.initialize();
    }

}
