package app.ui;

import org.eclipse.jface.wizard.WizardPage;

/**
 * JFace wizard page that may be hidden before its control is created; pages start hidden.
 */
public abstract class AbstractOfxPage extends WizardPage {

    protected AbstractOfxPage(String pageName) {
        super(pageName);
    }

    @Override
    public void setVisible(boolean visible) {
        if (getControl() != null) {
            super.setVisible(visible);
        }
    }
}
