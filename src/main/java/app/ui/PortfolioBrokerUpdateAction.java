/*
 * Prepares and opens the OFX update wizard for the target portfolio. It builds an UpdateWizard,
 * warns first when the portfolio has no OFX account number, then fills the wizard flow from the
 * portfolio's saved OFX settings before opening it.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardDialog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortfolioBrokerUpdateAction extends TargetAction
{
    private static final Logger log = LoggerFactory.getLogger(PortfolioBrokerUpdateAction.class);

    @Override
    public void run()
    {
        // The target must be a PortfolioView for this cast.
        PortfolioModel model = ((PortfolioView) target).getPortfolio();

        UpdateWizard wizard;
        try
        {
            // Creating the wizard can throw ImportException. That is logged and the action stops
            // without any dialog.
            wizard = new UpdateWizard(AppAccessor.getDbUtil(), model);
        }
        catch (ImportException e1)
        {
            log.error("Problem creating ofx wizard.", e1);
            return;
        }

        // A portfolio without an OFX account number gets a four-line warning first. Its last line,
        // the menu hint, is wrapped in bold tags.
        if (model.getOfxAccountNo() == null)
        {
            List<String> lines = new ArrayList<String>();
            lines.add(Messages.get("update.ofx.warn.msg1")); //$NON-NLS-1$
            lines.add(Messages.get("update.ofx.warn.msg2")); //$NON-NLS-1$
            lines.add(Messages.get("update.ofx.warn.msg3")); //$NON-NLS-1$
            lines.add("<b>        " + Messages.get("update.ofx.warn.menu") + "</b>"); //$NON-NLS-1$ //$NON-NLS-2$

            InputDialog dlg = new InputDialog(AppAccessor.getShell(), 8, lines);
            dlg.setButtonLabel(Messages.get("update.ofx.warn.continue")); //$NON-NLS-1$
            dlg.setTitle(Messages.get("update.ofx.warn.title")); //$NON-NLS-1$
            // A result of 1 cancels the update. Any other result goes on to the wizard, with a
            // null account number.
            if (dlg.open() == 1)
            {
                return;
            }
        }

        // The flow is filled from the portfolio's stored OFX account, username and institution.
        // The institution data is looked up by the stored financial institution id.
        wizard.getFlow().setAccountNumber(model.getOfxAccountNo());
        wizard.getFlow().setUsername(model.getOfxUsername());
        wizard.getFlow().setInstitutionData(wizard.getFlow().getDataStore().getInstitutionData(
                model.getOfxFinInstId()));
        // The days span is derived from the portfolio's last import time.
        wizard.getFlow().computeDaysSpan(model.getOfxLastImportTime());

        // The dialog keeps this action as a reference. Its Help button leads to the brokerage
        // import help.
        WizardDialog dlg = new OfxWizardDialog(this, AppAccessor.getShell(), wizard);
        dlg.open();
    }

    @Override
    public String getActionName()
    {
        return "portfoliobrokerupdate";
    }
}
