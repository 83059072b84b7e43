/*
 * Writes the page size matching the combo's selected label into the PDF dialog's pageSize field on
 * each selection change; the items come from PageSize labels, so each label maps back to a
 * constant.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class PageSizeSelectionListener extends SelectionAdapter {

    final PdfExportDialog dialog;
    final Combo combo;

    PageSizeSelectionListener(PdfExportDialog dialog, Combo combo) {
        super();
        this.dialog = dialog;
        this.combo = combo;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The label at the selected index is converted back through PageSize.fromLabel.
        dialog.pageSize = PageSize.fromLabel(combo.getItem(combo
                .getSelectionIndex()));
    }

}
