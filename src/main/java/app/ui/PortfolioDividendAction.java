package app.ui;

import com.norlanix.base.Money;

import java.util.Date;

/**
 * Opens a dividend transaction dialog prefilled from the portfolio and the selected rows.
 */
public class PortfolioDividendAction extends TargetAction
{
    @Override
    public void run()
    {
        PortfolioView view = (PortfolioView) getTarget();
        TransactionModel model = view.getTransactionFactory().getBuilder().create();
        model.setFolderId(view.getPortfolio().getId());
        model.setDate(UiUtils.getLastDate());
        model.setType(UiUtils.getLastDistributionType());
        // Portfolio defaults. The first selected row overrides symbol, name, currency and comment
        // when it is a standard or sub-item row.
        model.setCosts(Money.zero);
        model.setCashAffected(view.getPortfolio().isUpdateCash());
        model.setCurrency(view.getPortfolio().getCurrency());

        // The first selected security provides the symbol and start date
        // for the new transaction
        Security[] selectedSecurities = view.getSelectedSecurities();
        Money dividend;
        Security security = null;
        Date oldestDate = null;
        // With no selection, the dialog opens without a symbol or total, and with a null selected
        // date.
        if (selectedSecurities != null && selectedSecurities.length > 0)
        {
            security = selectedSecurities[0];
            if (security.getRowType() == RowType.STANDARD || security.getRowType() == RowType.SUBITEM)
            {
                model.setSymbol(security.getSymbol3());
                model.setSymbolName(security.getName5());
                model.setCurrency(security.getCurrency());
                model.setComment(security.getComment());
                oldestDate = security.getDateAdded();
            }

            // The total is the sum of the selected rows' dividends, for example 1.20 plus 0.80
            // gives 2.00, and the shares affected the sum of their shares.
            dividend = Money.zero;
            Money shares = Money.zero;
            for (Security sel : selectedSecurities)
            {
                // Add up the dividends and use the oldest date of the rows
                if (sel.getRowType() == RowType.STANDARD || sel.getRowType() == RowType.SUBITEM)
                {
                    dividend = dividend.add(sel.getCurrentDistributions());
                    shares = shares.add(sel.getShares());

                    if (oldestDate == null || sel.getDateAdded().before(oldestDate))
                    {
                        oldestDate = sel.getDateAdded();
                    }
                }
            }

            model.setTotal(dividend);
            model.setDivSharesAffected(shares);
        }

        TransactionDialog dlg =
                new TransactionDialog(AppAccessor.getShell(), view, model, TransactionType2.DIVIDEND);
        // The dialog starts at the earliest date added among the summed rows.
        dlg.setSelectedDate(oldestDate);
        dlg.open();
    }

    @Override
    public String getActionName()
    {
        return "portfoliodividend";
    }
}
