/*
 * Holds a menu manager whose items are dropped every time the menu is shown. The constructor turns
 * on that behaviour and registers this object as the menu's listener. registerHandlers then adds a
 * CSV export action and a PDF print action, both aimed at the current source.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

public class ReportModelHolder implements PageController, ViewModel {

    protected MenuManager model;

    protected GainLossView source;

    public ReportModelHolder() {
        model = new MenuManager();
        model.setRemoveAllWhenShown(true);
        model.addMenuListener(this);
    }

    /**
     * The source must be a GainLossView or the cast throws; set it before registerHandlers, since
     * new actions take the source current at that moment.
     */
    public void setSource(final Target<?> source) {
        this.source = (GainLossView) source;
    }

    @Override
    public MenuManager getTable() {
        return model;
    }

    @Override
    public void registerHandlers(final IMenuManager handlers) {
        ExportCsvAction2 exportAction = new ExportCsvAction2();
        exportAction.setTarget(source);
        model.add(exportAction);

        PrintPdfAction2 action = new PrintPdfAction2();
        action.setTarget(source);
        model.add(action);
    }
}
