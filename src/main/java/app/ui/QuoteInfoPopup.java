/*
 * Fills a hover popup for one quoted item. The popup shows a symbol-and-name title, then a
 * three-column grid with last trade, net change and percent change above their captions. Below
 * that come the item's configured alerts, each marked by whether it last fired, and the item's
 * comment when it is not blank. populate adds every control to the composite it is given and
 * passes each one through styleControl.
 */
package app.ui;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class QuoteInfoPopup
   extends HoverTooltip
{
    /**
     * The item the popup describes, set once in the constructor.
     */
    private QuotedItemModel position;

    public QuoteInfoPopup(Shell parent, QuotedItemModel pos)
    {
        super(parent);

        this.position = pos;
    }

    @Override
    public void populate(Composite child)
    {
        // Symbol and Name
        Label title = new Label(child,0);
        styleControl(title);
        // The formatted text passes through escapeAmpersand before setText, because SWT labels
        // treat a single & as a mnemonic marker.
        title.setText(ColorUtils.escapeAmpersand(ColorUtils.formatSymbolAndName(position.getSymbol3(),position.getName5())));
        title.setFont(ThemeResources.getDefaultFont());
        title.setLayoutData(Layouts.createEndFillGridData());

        // Pricing Information Brief
        Composite bar = new Composite(child,0);
        styleControl(bar);
        // The grid has three columns, so the first three labels form the value row and the next
        // three the caption row. Each caption sits under its value by position, so a new value
        // needs a caption added in the same place.
        GridLayout layout = Layouts.createPlainLayout(3);
        layout.horizontalSpacing = 15;
        layout.verticalSpacing = 0;
        bar.setLayout(layout);
        bar.setLayoutData(Layouts.createEndFillGridData());

        {
            Label val1 = new Label(bar,0);
            styleControl(val1);
            val1.setText(ColorUtils.formatGeneral((Object) position.getLastTrade()));
            val1.setLayoutData(Layouts.createEndFillGridData());
            Label val2 = new Label(bar,0);
            styleControl(val2);
            val2.setText(ColorUtils.formatGeneral((Object) position.getNetChange()));
            // The change value and the change percent are coloured by getColorForMoney according
            // to their own values.
            val2.setForeground(ColorUtils.getColorForMoney(position.getNetChange()));
            val2.setLayoutData(Layouts.createEndFillGridData());
            Label val3 = new Label(bar,0);
            styleControl(val3);
            // The percent uses formatMoney, while the other two values use formatGeneral.
            val3.setText(ColorUtils.formatMoney(position.getNetChangePercent()));
            val3.setForeground(ColorUtils.getColorForMoney(position.getNetChangePercent()));
            val3.setLayoutData(Layouts.createEndFillGridData());
        }
        {
            Label val1 = new Label(bar,0);
            styleControl(val1);
            val1.setText("Last Trade");
            val1.setFont(ThemeResources.getSmallFont());
            val1.setLayoutData(Layouts.createEndFillGridData());
            Label val2 = new Label(bar,0);
            styleControl(val2);
            val2.setText("Change");
            val2.setFont(ThemeResources.getSmallFont());
            val2.setLayoutData(Layouts.createEndFillGridData());
            Label val3 = new Label(bar,0);
            styleControl(val3);
            val3.setText("% Change");
            val3.setFont(ThemeResources.getSmallFont());
            val3.setLayoutData(Layouts.createEndFillGridData());
        }

        // Alerts
        AlertManager manager = AppAccessor.getAlertManager();
        // With no alert manager, or no alert list for the symbol, the whole alerts section is left
        // out, heading included.
        if (manager != null)
        {
            List alerts = manager.getAlerts(position.getSymbol3());
            if (alerts != null)
            {
                // getLastAlerts may return null. In that case no alert counts as triggered.
                List last = manager.getLastAlerts(position.getSymbol3());

                Label lbl = new Label(child,0);
                styleControl(lbl);
                lbl.setText("Configured Alerts");
                lbl.setFont(ThemeResources.getDefaultFont());
                lbl.setLayoutData(Layouts.createEndFillGridData());

                Iterator iter = alerts.iterator();
                while(iter.hasNext())
                {
                    Alert alert = (Alert) iter.next() ;

                    // A triggered alert gets the orange bell and the default font. Other alerts
                    // get the blue bell.
                    boolean isTriggered = (last != null) && (last.contains(alert));

                    // Brief
                    Composite itemBar = new Composite(child,0);
                    itemBar.setLayout(Layouts.createNoMarginLayout(2));
                    styleControl(itemBar);
                    Label bell = new Label(itemBar,0);
                    styleControl(bell);
                    if (isTriggered)
                        bell.setImage(ThemeResources.getImage("bellorangeTable"));
                    else
                        bell.setImage(ThemeResources.getImage("bellblueTable"));

                    // Value
                    Label lblValue = new Label(itemBar,0);
                    styleControl(lblValue);
                    lblValue.setText(AlertUtils.describeAlertValue(alert));
                    if (isTriggered)
                        lblValue.setFont(ThemeResources.getDefaultFont());
                }
            }
        }
        // Comments
        if ((position.getComment() != null) && (!position.getComment().trim().equals("")))
        {
            Label comments = new Label(child,0);
            styleControl(comments);
            comments.setText("Comments");
            comments.setFont(ThemeResources.getDefaultFont());
            comments.setLayoutData(Layouts.createEndFillGridData());

            Composite container = new Composite(child,0);
            container.setLayout(Layouts.createNoMarginLayout());
            container.setLayoutData(Layouts.createEndFillGridData());
            styleControl(container);

            Label value = new Label(container,SWT.WRAP);
            styleControl(value);
            value.setText(position.getComment());
            GridData data = Layouts.createEndFillGridData();
            // With SWT.WRAP and a width hint of 400, long comments wrap at about 400 pixels
            // instead of widening the popup.
            data.widthHint = 400;
            value.setLayoutData(data);
        }
    }
}
