/*
 * Keeps the gain-loss view's state in step with the rows selected in its table. Selection events
 * are filtered by row type, and a press off every row clears the selection. Every path ends in
 * setSelection, which updates the table and then sets the view's state to EMPTY, SELECTION or
 * MULTISELECTION along with its focused row.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelection;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectionHandler2 extends MouseAdapter
    implements SelectionListener
{

    private static final Logger LOG = LoggerFactory.getLogger(SelectionHandler2.class);
    private final GainLossView view;
    private SortableTable table;

    public SelectionHandler2(GainLossView gainlossview, SortableTable sortabletable)
    {
        view = gainlossview;
        table = sortabletable;
    }

    /**
     * Default-selection events are ignored; only widgetSelected reacts to the table.
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent selectionevent)
    {

    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        TradePosition atwelvemontholdtradeposition[] = view.getSelectedRows();
        // With several rows, only STANDARD and SUBITEM rows are kept. For example, [STANDARD A,
        // TOTAL, SUBITEM B] becomes [A, B] and gives MULTISELECTION, while [TOTAL, EMPTY] leaves
        // nothing and clears the selection.
        if(atwelvemontholdtradeposition.length > 1)
        {
            List<TradePosition> list = new ArrayList<>();
            TradePosition atwelvemontholdtradeposition1[] = atwelvemontholdtradeposition;
            int i = atwelvemontholdtradeposition1.length;
            for(int k = 0; k < i; k++)
            {
                TradePosition twelvemontholdtradeposition = atwelvemontholdtradeposition1[k];
                if(atwelvemontholdtradeposition.length > 1)
                {
                    if(twelvemontholdtradeposition.getRowType() == RowType.STANDARD || twelvemontholdtradeposition.getRowType() == RowType.SUBITEM)
                    {
                        list.add(twelvemontholdtradeposition);
                    }
                } else
                {
                    list.add(twelvemontholdtradeposition);
                }
            }

            // Logs the symbols of every row received, before row-type filtering.
            logSelection(atwelvemontholdtradeposition);
            if(list.size() == 0)
            {
                clearSelection();
                return;
            }
            atwelvemontholdtradeposition = list.toArray(new TradePosition[0]);
        } else
        if(atwelvemontholdtradeposition.length == 1 && (atwelvemontholdtradeposition[0].getRowType() == RowType.EMPTY || atwelvemontholdtradeposition[0].getRowType() == RowType.TOTAL))
        {
            clearSelection();
            return;
        }
        // Reached by the filtered rows, by any single row that is not EMPTY or TOTAL, and by an
        // empty array, which applySelection turns into EMPTY.
        setSelection(atwelvemontholdtradeposition);
    }

    private void logSelection(TradePosition atwelvemontholdtradeposition[])
    {
        // Symbols are collected only when debug logging is on.
        if(LOG.isDebugEnabled())
        {
            List<String> list = new ArrayList<>();
            TradePosition atwelvemontholdtradeposition1[] = atwelvemontholdtradeposition;
            int i = atwelvemontholdtradeposition1.length;
            for(int j = 0; j < i; j++)
            {
                TradePosition twelvemontholdtradeposition = atwelvemontholdtradeposition1[j];
                list.add(twelvemontholdtradeposition.getSymbol());
            }

            LOG.debug("Selection-of: {}", ExceptionUtils.join(list));
        }
    }

    public void mouseDown(MouseEvent mouseevent)
    {
        // Table.getItem returns null when the press lands off every row, and that clears the
        // selection.
        if(table.getTable().getItem(new Point(mouseevent.x, mouseevent.y)) == null)
        {
            clearSelection();
        }
    }

    public void setSelection(TradePosition atwelvemontholdtradeposition[])
    {
        // Null means clear: the viewer selection and the SWT table's own selection are both reset
        // before the view goes to EMPTY.
        if(atwelvemontholdtradeposition == null)
        {
            table.setSelection((ISelection) null);
            table.getTable().deselectAll();
            applySelection(null);
        } else
        {
            table.setSelection(new StructuredSelection(atwelvemontholdtradeposition));
            applySelection(atwelvemontholdtradeposition);
        }
    }

    private void clearSelection()
    {
        setSelection((TradePosition[])null);
    }

    private void applyState(SelectionState selectionstate)
    {
        // The state is stored on the view first and then applied.
        view.setViewState(selectionstate);
        view.applyViewState(selectionstate);
    }

    private void applySelection(TradePosition atwelvemontholdtradeposition[])
    {
        // Focus is reset first, so only a single selectable row ends up focused.
        view.setFocusedRow((TradePosition)null);
        if(atwelvemontholdtradeposition == null || atwelvemontholdtradeposition.length == 0)
        {
            applyState(SelectionState.EMPTY);
            return;
        }
        if(atwelvemontholdtradeposition.length == 1)
        {
            // A lone CASH or TOTAL row stays highlighted in the table but leaves the view in EMPTY
            // with no focus. widgetSelected lets single CASH rows through, so they are handled
            // here.
            if(atwelvemontholdtradeposition[0].getRowType() == RowType.CASH || atwelvemontholdtradeposition[0].getRowType() == RowType.TOTAL)
            {
                applyState(SelectionState.EMPTY);
            } else
            {
                applyState(SelectionState.SELECTION);
                view.setFocusedRow(atwelvemontholdtradeposition[0]);
            }
        } else
        {
            // Two or more rows give MULTISELECTION with no focused row, whatever their types.
            applyState(SelectionState.MULTISELECTION);
        }
    }

}
