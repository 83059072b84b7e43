/*
 * Builds a new corporate action transaction for the target portfolio and opens it in the
 * transaction dialog. Portfolio defaults come first, and values from the first selected security
 * replace them when there is a selection.
 */
package app.ui;

import com.norlanix.base.Money;

public class PortfolioCorpActAction extends TargetAction
{
    @Override
    public void run()
    {
        PortfolioView view = (PortfolioView) getTarget();
        // Defaults: the portfolio's id and currency, the last date used, zero costs and fees, and
        // the portfolio's cash-update setting.
        TransactionModel model = view.getTransactionFactory().getBuilder().create();
        model.setFolderId(view.getPortfolio().getId());
        model.setDate(UiUtils.getLastDate());
        model.setType(TransactionType2.CORP_ACTION);
        model.setCosts(Money.zero);
        model.setFees(Money.zero);
        model.setCashAffected(view.getPortfolio().isUpdateCash());
        model.setCurrency(view.getPortfolio().getCurrency());

        Security[] selectedSecurities = view.getSelectedSecurities();
        Money dividend;
        Security security;
        // With no selection, the dialog opens with these defaults and no symbol.
        if (selectedSecurities != null && selectedSecurities.length > 0)
        {
            security = selectedSecurities[0]; //we handle only 1, the first
            model.setSymbol(security.getSymbol3());
            model.setSymbolName(security.getName5());
            dividend = security.getCurrentDistributions();
            // The total is the security's current distributions and the costs its market value.
            // The currency becomes the security's, replacing the portfolio currency set above.
            model.setTotal(dividend);
            model.setCurrency(security.getCurrency());
            model.setCosts(security.getMarketValue());

            TransactionModel acttr = security.getTransaction();
            // Fees take the fees of the security's transaction, when it has one.
            if (acttr != null)
            {
                model.setFees(acttr.getFees());
            }
        }
        // The dialog type is taken from the model, which is set to CORP_ACTION above.
        TransactionDialog dlg =
                new TransactionDialog(AppAccessor.getShell(), view, model, model.getType());
        dlg.open();
    }

    @Override
    public String getActionName()
    {
        return "portfoliocorpact";
    }
}
