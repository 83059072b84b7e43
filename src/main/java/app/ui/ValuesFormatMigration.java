/*
 * Migration step 20 reads the stored values format setting, splits it, shifts the fund and volume
 * unit indexes at positions 3 and 4, and saves the rebuilt string back. Other step numbers, a
 * missing setting and any call after add change nothing.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Migrates the stored values format setting.
 */
public class ValuesFormatMigration implements RowSet
{
	private static final Logger log = LoggerFactory.getLogger(ValuesFormatMigration.class);

	private boolean disabled = false;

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
	public void insert(int labor, Row me)
	{
		if (this.disabled)
			return;

		if (labor == 20)
		{
			PropertyDao kh = ((Database) me).getPropertyDao();
			NamedValue value = null;

			try {
				value = kh.getByName(FeedSetting.UI_VALUES_FORMAT.name(), String.class);
			} catch (PreferenceNotFoundException e) {
				value = null;
			}

			if (value != null)
			{
				Object[] currValues = ValueFormatter.splitSettings((String) value.getValue());
				// Indexes up to 4 are kept and larger ones grow by 4, so 5 becomes 9 while 4 stays
				// 4.
				int fundUnitIndex = (Integer) currValues[3];
				int volUnitIndex = (Integer) currValues[4];

				// shift unit point indices above 4 by four
				if (fundUnitIndex > 4)
				{
					fundUnitIndex += 4;
					currValues[3] = fundUnitIndex;
				}

				if (volUnitIndex > 4)
				{
					volUnitIndex += 4;
					currValues[4] = volUnitIndex;
				}
				// save the new built value
				value.setValue(new ValueFormatter(currValues).toSettingsString());

				// The same NamedValue is saved, so the setting keeps its name.
				kh.save(value);
			}

			ValuesFormatMigration.log.info("Migrated data for migration #{}", labor);
		}
	}

	@Override
	public void replace(Row me)
	{
	}
}
