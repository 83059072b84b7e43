/*
 * Runs numbered data migrations against the Database passed in as the row. insert picks the step
 * by number (21, 22, 23, 25 or 29), ignores other numbers, and logs when each step is done. Step
 * 21 copies stored column-name and width settings to new setting names with PFT_ or TRANS_
 * prefixes, step 22 drops history tables on a worker thread behind a progress dialog, steps 23 and
 * 25 rewrite every portfolio transaction, and step 29 empties the auxiliary table. Once add is
 * called, later insert calls do nothing.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Migrates stored column settings and data for several migration steps.
 */
public class PortfolioColumnsMigration implements RowSet
{
	static final Logger log = LoggerFactory.getLogger(PortfolioColumnsMigration.class);

	/**
	 * Only add sets this flag, and nothing here sets it back to false.
	 */
	private boolean disabled = false;


	/**
	 * contains and remove always return true and replace does nothing; only add and insert have an
	 * effect.
	 */
	@Override
	public boolean contains(Row me)
	{
		return true;
	}


	@Override
	public void add(Row me)
	{
		this.disabled = true;
	}


	@Override
	public boolean remove(Row me)
	{
		return true;
	}


	@Override
	@SuppressWarnings("unchecked")
	public void insert(int labor, Row me)
	{
		if(this.disabled)
			return;

		if(labor == 21)
		{
			// - Migrate the PFT_ - (top level summary) column keys. -
			Database database = (Database) me;
			PropertyDao kh = database.getPropertyDao();
			NamedValue value = null;

			// A missing setting raises PreferenceNotFoundException, which each lookup turns into
			// null or an empty list so that part of the step is skipped.
			try
			{
				value = kh.getByName("TOPLVL_PF_COLUMN_NAMES", String[].class);
			}
			catch(PreferenceNotFoundException e)
			{
				value = null;
			}

			if(value != null)
			{
				// Portfolio totals table.
				String[] cols = (String[]) value.getValue();
				// Prefixing is done in place and skips names that already carry the prefix: "Gain"
				// becomes "PFT_Gain", while "PFT_Gain" stays as it is.
				for(int i = 0; i < cols.length; i++)
				{
					String col = cols[i];
					if(!col.startsWith("PFT_"))
					{
						cols[i] = "PFT_" + col;
					}
				}
				kh.save(new NamedValue(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES.name(), cols));

				// Migrate column widths.
				value = null;
				// Widths are copied unchanged; if none are stored, the exception skips the save.
				try
				{
					value = kh.getByName("TOPLVL_PF_COLUMN_WIDTHS", Integer[].class);
					kh.save(new NamedValue(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_WIDTHS.name(), value.getValue()));
				}
				catch(PreferenceNotFoundException e)
				{
				}

				PortfolioColumnsMigration.log.info("Migrated PFT cols to {}", ExceptionUtils.formatArray(cols));
			}

			// - Migrate the TRANS_ - (PORTFOLIO TRANSACTIONS) column keys. -
			value = null;
			try
			{
				value = kh.getByName("PF_HISTORY_COLUMN_NAMES", String[].class);
			}
			catch(PreferenceNotFoundException e)
			{
				value = null;
			}
			if(value != null)
			{
				// Portfolio transactions table (global save).
				String[] cols = (String[]) value.getValue();
				cols = prefixTransColumns(cols);

				kh.save(new NamedValue(FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES.name(), cols));

				// Migrate column widths.
				value = null;
				try
				{
					value = kh.getByName("PF_HISTORY_COLUMN_WIDTHS", Integer[].class);
					kh.save(new NamedValue(FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS.name(), value.getValue()));
				}
				catch(PreferenceNotFoundException e)
				{
				}
				PortfolioColumnsMigration.log.info("Migrated global TRANS cols to {}", ExceptionUtils.formatArray(cols));
			}

			// Each portfolio transactions table (local saves).
			List<SfsValue<?>> pfColumns = null;
			try
			{
				pfColumns = database.getPortfolioSettingsTable().findAllByName("PF_HISTORY_COLUMN_NAMES", String[].class);
			}
			catch(PreferenceNotFoundException e)
			{
				pfColumns = new ArrayList<>();
			}
			// Each per-portfolio entry keeps its id, so the renamed names and widths are saved for
			// the same portfolio.
			for(SfsValue pfColumn : pfColumns)
			{
				String[] cols = (String[]) pfColumn.getValue();
				cols = prefixTransColumns(cols);
				SfsValue renamedColumns = new SfsValue<>(pfColumn.getId(), FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES.name(), cols);
				database.getPortfolioSettingsTable().save(renamedColumns);

				// Migrate column widths.
				SfsValue colWidth = null;
				try
				{
					colWidth = database.getPortfolioSettingsTable().findValue(pfColumn.getId(), "PF_HISTORY_COLUMN_WIDTHS", Integer[].class);
					colWidth = new SfsValue<>(pfColumn.getId(), FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS.name(), colWidth.getValue());
					database.getPortfolioSettingsTable().save(colWidth);
				}
				catch(PreferenceNotFoundException e)
				{
				}

				PortfolioColumnsMigration.log.info("Migrated TRANS cols to {}", ExceptionUtils.formatArray(cols));
			}

			PortfolioColumnsMigration.log.info("Migrated data for migration #{}", labor);
		}

		// Drop history tables.
		if(labor == 22)
		{
			// Create dialog.
			UpgradingDialog dialog = new UpgradingDialog(null);
			// The worker thread starts before the dialog opens and closes the dialog through
			// syncExec in a finally block, so the dialog closes even when dropping fails.
			dialog.setIndeterminate(true);

			// Start history table dropping in the back.
			new Thread(new DropHistoryTablesTask(this, me, dialog)).start();

			// Activate dialog.
			dialog.open();

			// Done.
			PortfolioColumnsMigration.log.info("Migrated data for migration #{}", labor);
		}

		// Set transaction amounts.
		if(labor == 23)
		{
			Database database = (Database) me;
			List<TransactionModel> ti = database.getPortfolioTransactionDao().findAll();
			for(TransactionModel t : ti)
			{
				// Example: a transaction with a position value of 150 gets an amount of 150, and
				// each transaction is saved on its own.
				t.setAmount(t.getPositionValue());
				t.save();
			}

			// Done.
			PortfolioColumnsMigration.log.info("Migrated data for migration #{}", labor);
		}

		if(labor == 25)
		{
			Database database = (Database) me;
			List<TransactionModel> ti = database.getPortfolioTransactionDao().findAll();
			for(TransactionModel t : ti)
			{
				// Only cash-only transaction types get a share price of one; all others are left
				// unchanged.
				if(t.getType().isCashOnly())
				{
					t.setSharePrice(Money.one);
					t.save();
				}
			}

			// Done.
			PortfolioColumnsMigration.log.info("Migrated data for migration #{}", labor);
		}

		if(labor == 29)
		{
			Database database = (Database) me;
			// Deletes every auxiliary row without any condition.
			database.getAuxiliaryTable().deleteAll();

			PortfolioColumnsMigration.log.info("Migrated data for migration #{}", labor);
		}
	}

	/**
	 * Perform the TRANS_ column prefixing.
	 */
	private String[] prefixTransColumns(String[] cols)
	{
		// Changes the passed array in place and returns that same array; names that already start
		// with TRANS_ are kept.
		for(int i = 0; i < cols.length; i++)
		{
			String col = cols[i];
			if(!col.startsWith("TRANS_"))
			{
				cols[i] = "TRANS_" + col;
			}
		}
		return cols;
	}


	@Override
	public void replace(Row me)
	{
	}
}
