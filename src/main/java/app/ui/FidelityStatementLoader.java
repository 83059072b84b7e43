/*
 * Pulls an investment statement over OFX, first for a 90-day range ending at a computed cut-off
 * and then in 90-day pages going back until two years before now. Transactions from the older
 * pages are added to the portfolio built from the first response. Paging stops early on the first
 * failed page. The end of the first range is stored back into the session as its from-date.
 */
package app.ui;

import com.norlanix.base.DateUtils;

import java.util.List;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.InvestmentAccount;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

public class FidelityStatementLoader extends OfxPortfolioLoader {

	private static final Logger log6 = LoggerFactory.getLogger(FidelityStatementLoader.class);

	public FidelityStatementLoader(Database context, FinancialInstitutionDataStore dataStore) {
		super(context, dataStore);
	}

	/**
	 * The previous day at 7:00 in {@link DateUtils#easternZone}, or the start of
	 * the previous day if that time is still ahead.
	 */
	protected DateTime adjustStartDate(DateTime settlementDate) {
		DateTime et = settlementDate.withZone(DateUtils.easternZone);
		DateTime dt = et.minusDays(1).withTime(7, 0, 0, 0);
		// Example: for 05:00 ET, 07:00 the day before lies after 05:00 the day before, so midnight
		// of that day is used; for 10:30 ET the 07:00 time is kept.
		if (dt.isAfter(et.minusDays(1))) {
			dt = et.minusDays(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
		}
		return dt;
	}
	
	@Override
	public PortfolioModel loadPortfolio(ImportSession session) {
		InvestmentAccount account = loadInvestmentAccount(createInstitution(session.getInstitutionData()),
				session.getAccountNumber(), session.getUsername(), session.getPassword());
		DateTime enoughLongAgo = new DateTime().minusYears(2);

		DateTime endDate = new DateTime();
		// adjustStartDate supplies the end of the range here, so by default the newest statement
		// stops on the previous day.
		endDate = adjustStartDate(endDate);
		if (session.getEndDate() != null) {
			// A session end date replaces the adjusted value entirely and is read in the JVM's
			// default zone.
			endDate = new DateTime(session.getEndDate().getTime());
		}
		DateTime startDate = endDate;
		startDate = minusNinetyDays(startDate);
		// Clamps the first range so it never starts more than two years back.
		if (startDate.isBefore(enoughLongAgo)) {
			startDate = enoughLongAgo;
		}

		InvestmentStatementResponse response = requestStatement(account, startDate.toDate(), endDate
				.toDate());
		PortfolioModel portfolio = toPortfolio(session, response);
		
		// Page backwards in 90 day steps until enoughLongAgo is reached
		DateTime pageEnd = startDate;
		DateTime pageStart = minusNinetyDays(pageEnd);
		// Only pageEnd is tested, so the last page's start can fall up to 90 days before the
		// two-year cut-off.
		while (pageEnd.isAfter(enoughLongAgo)) {
			try {
				response = requestStatement(account, pageStart.toDate(), pageEnd.toDate());
				loadSecurities(response);
				List activities = toActivities(response);
				portfolio.getTransactionIndex().addTransactions(activities);
				pageEnd = pageStart;
				pageStart = minusNinetyDays(pageEnd);
			} catch (ImportException e) {
				log6.warn("Fidelity OFX pull from " + FidelityStatementLoader.DATE_TIME_FORMAT.print(pageStart) + " to " + FidelityStatementLoader.DATE_TIME_FORMAT.print(pageEnd) + " failed.", e);
				break;
			}
		}

		// The recorded date is the end of the first range, not the oldest page reached.
		session.setFromDate(endDate.toDate());
		return portfolio;
	}

	DateTime minusNinetyDays(DateTime startDate) {
		return startDate.minusDays(90);
	}

}
