/*
 * Renders one column's cells in the portfolio tree: update asks getText, getForeground, getFont
 * and getImage in turn, and each decides from the fixed column and the row's type. Subclasses
 * supply the text for ordinary rows through getRowText, while folder rows get fixed labels, a
 * light text color and their own icons. Images for portfolio and LotList2 rows reflect their
 * taxable, active and read-only flags.
 */
package app.ui;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public abstract class TreeLabelProvider extends CellLabelProvider
{
	StockField column;

	public TreeLabelProvider(StockField column)
	{
		this.column = column;
	}

	public abstract String getRowText(PortfolioInfo row);

	@Override
	public void update(final ViewerCell cell)
	{
		PortfolioInfo row = (PortfolioInfo) cell.getElement();
		cell.setText(getText(row));
		cell.setForeground(getForeground(row));
		cell.setFont(getFont(row));
		cell.setImage(getImage(row));
	}

	public Color getForeground(PortfolioInfo row)
	{
		// Unsigned columns are never colored; on a folder row the name column keeps the default
		// color and every other signed column uses the light text color.
		if (!column.isSigned())
			return null;
		if (row instanceof AbstractFolderRow)
		{
			if (column == StockField.FOLDER_NAME)
				return null;
			else
				return ThemeResources.getColor("mac-tree-light-text");
		}
		switch (column)
		{
			// For other rows, today is colored by cost basis and overall by market value; any
			// other signed column gets null.
			case FOLDER_TODAY:
				return ColorUtils.getColorForMoney(row.getStats().getCostBasis());
			case FOLDER_OVERALL:
				return ColorUtils.getColorForMoney(row.getStats().getMarketValue());
		}
		return null;
	}

	public Font getFont(PortfolioInfo row)
	{
		// set font for folders
		if (row instanceof SecurityList2)
			return null;
		// Only the name column of a row that is not a SecurityList2 gets the default font.
		if (column == StockField.FOLDER_NAME)
			return ThemeResources.getDefaultFont();
		return null;
	}

	public String getText(PortfolioInfo row)
	{
		// Folder rows show fixed localized labels for today and overall, their own text in the
		// name column and an empty string in any other column.
		if (!(row instanceof AbstractFolderRow))
			return getRowText(row);
		switch (column)
		{
			case FOLDER_TODAY:
				return Messages.get("toplevelrow.today");
			case FOLDER_OVERALL:
				return Messages.get("toplevelrow.overall");
			case FOLDER_NAME:
				return getRowText(row);
		}
		return "";
	}

	public Image getImage(PortfolioInfo row)
	{
		// only the name column shows icons
		if (column == StockField.FOLDER_NAME)
		{
			// Top-level rows use their own icon, inverted when the row is read-only.
			if (row instanceof WatchlistTopLevelRow)
			{
				if (row.isReadOnly())
				{
					return ThemeResources.getImage("watchlistIconInverted");
				}
				else
				{
					return ThemeResources.getImage("watchlistIcon");
				}
			}
			else if (row instanceof PortfolioTopLevelRow)
			{
				if (row.isReadOnly())
				{
					return ThemeResources.getImage("portfolioSumIconInverted");
				}
				else
				{
					return ThemeResources.getImage("portfolioSumIcon");
				}
			}
			else if (row instanceof LotList2)
			{
				// The order of priority is taxable, then active, then read-only, so an active
				// read-only row gets the bell.
				if (row.isTaxable())
				{
					AbstractQuoteController controller = AppAccessor.getMainWindowController()
							.getController(row.getKey());
					// The animation frame is the retrieval thread's tick, or 1 when there is no
					// controller or no thread.
					int age = 1;
					if (controller != null && controller.getRetrievalThread() != null)
					{
						age = controller.getRetrievalThread().getTick();
					}
					if (row.isReadOnly())
					{
						return ThemeResources.getAnimatedImage("activityIconTableSelected", age);
					}
					else
					{
						return ThemeResources.getAnimatedImage("activityIconTable", age);
					}
				}
				else if (row.isActive())
				{
					return ThemeResources.getImage("bellorangeTable16");
				}
				else if (row.isReadOnly())
				{
					return ThemeResources.getImage("watchlistIconInverted");
				}
				else
				{
					return ThemeResources.getImage("watchlistIcon");
				}
			}
			else if (row instanceof PortfolioModel)
			{
				if (row.isTaxable())
				{
					AbstractQuoteController controller = AppAccessor.getMainWindowController()
							.getController(row.getKey());
					int age = 1;
					if (controller != null && controller.getRetrievalThread() != null)
					{
						age = controller.getRetrievalThread().getTick();
					}
					if (row.isReadOnly())
					{
						return ThemeResources.getAnimatedImage("activityIconTableSelected", age);
					}
					else
					{
						return ThemeResources.getAnimatedImage("activityIconTable", age);
					}
				}
				else if (row.isActive())
				{
					return ThemeResources.getImage("bellorangeTable16");
				}
				else if (row.isReadOnly())
				{
					return ThemeResources.getImage("portfolioIconInverted");
				}
				else
				{
					return ThemeResources.getImage("portfolioIcon");
				}
			}
		}
		return null;
	}

}
