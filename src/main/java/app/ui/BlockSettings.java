/*
 * Layout options for one block: spacing before and after, keep-together, visibility and a
 * listener. New settings start with zero spacing, no listener and visible set, and keep-together
 * is false unless given.
 */
package app.ui;

public class BlockSettings {
    private float spaceBefore;
    private float spaceAfter;
    private BlockListener listener;
    private boolean keepTogether;
    private boolean visible;

    public BlockSettings() {
        this(false);
    }

    public BlockSettings(boolean keepTogether) {
        spaceBefore = 0f;
        spaceAfter = 0f;
        this.keepTogether = keepTogether;
        this.visible = true;
    }

    public float getSpaceBefore() {
        return spaceBefore;
    }

    public float getSpaceAfter() {
        return spaceAfter;
    }

    public BlockListener getListener() {
        return listener;
    }

    public boolean isKeepTogether() {
        return keepTogether;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
