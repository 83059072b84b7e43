/*
 * Reacts to the user choosing another entry in the live quote combo: the combo text is resolved to
 * a resource info through the runtime info factory, and the dialog rebuilds its resource settings
 * panel for it.
 */
package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

class ConfigSelectionListener implements SelectionListener {
    final AbstractSettingsDialog dialog;

    final Combo combo;

    ConfigSelectionListener(AbstractSettingsDialog dialog, Combo combo) {
        super();
        this.dialog = dialog;
        this.combo = combo;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        StreamingLiveQuoteResourceInfoImpl qtif = (StreamingLiveQuoteResourceInfoImpl) RuntimeSettings
                .getRuntime(ServiceKey.APP_LIVE_QT_INFO_FACTORY);
        // Same lookup by displayed text that saveConfig uses when saving.
        StreamingLiveQuoteResourceInfo info = qtif.getByName().get(
                combo.getText());

        dialog.switchConfig(info);
    }
}
