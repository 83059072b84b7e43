/*
 * Base for the blocks that Paginator places. Spacing, keep-together, visibility and the optional
 * listener all come from the wrapped BlockSettings, so blocks that share one settings object also
 * share visibility.
 */
package app.ui;

abstract class Block {
    private BlockSettings settings;

    public Block(BlockSettings settings) {
        this.settings = settings;
    }

    public float getSpaceBefore() {
        return settings.getSpaceBefore();
    }

    public float getSpaceAfter() {
        return settings.getSpaceAfter();
    }

    void notifyBefore() {
        // The listener is optional; with none set, the hook is skipped.
        if (settings.getListener() != null) {
            settings.getListener().beforeBlock();
        }
    }

    void notifyAfter() {
        if (settings.getListener() != null) {
            settings.getListener().afterBlock();
        }
    }

    public boolean isKeepTogether() {
        return settings.isKeepTogether();
    }

    boolean isVisible() {
        return settings.isVisible();
    }

    void setVisible(boolean visible) {
        settings.setVisible(visible);
    }
}
