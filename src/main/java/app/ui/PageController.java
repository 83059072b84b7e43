package app.ui;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

/**
 * Refills a menu each time it is about to show. Implementors override the one hook they use;
 * the menu manager is passed to every hook.
 */
public interface PageController extends IMenuListener {

    @Override
    default void menuAboutToShow(IMenuManager manager) {
        buildMenu(manager);
        populate(manager);
        onShow(manager);
        build(manager);
        addActions(manager);
        registerHandlers(manager);
    }

    /** Menu bar menus. */
    default void buildMenu(IMenuManager manager) {
    }

    /** Drop-down and folder menus. */
    default void populate(IMenuManager manager) {
    }

    /** Selection-driven menus. */
    default void onShow(IMenuManager manager) {
    }

    /** Page column menus. */
    default void build(IMenuManager manager) {
    }

    /** Report menus. */
    default void addActions(IMenuManager manager) {
    }

    /** Gain and loss report menus. */
    default void registerHandlers(IMenuManager manager) {
    }
}
