/*
 * Imports a brokerage investment account into a PortfolioModel, either by talking OFX to the
 * institution's server or by parsing an OFX response read from a stream. Both paths end in
 * toPortfolio, which first fills the id-keyed security maps from the statement's security list and
 * then uses them to name, price and date holdings and transactions, so that order must be kept.
 * Before each online request, application, header and connection-enhancer contexts are stored in
 * the ofx4j holder classes. rebuildPortfolio then reconciles the imported holdings with the
 * holdings implied by the imported transactions, adding placeholder and cash-correction
 * transactions where they differ.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.ofx4j.OFXException;
import net.sf.ofx4j.client.FinancialInstitution;
import net.sf.ofx4j.client.FinancialInstitutionData;
import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.FinancialInstitutionProfile;
import net.sf.ofx4j.client.FinancialInstitutionService;
import net.sf.ofx4j.client.InvestmentAccount;
import net.sf.ofx4j.client.context.DefaultApplicationContext;
import net.sf.ofx4j.client.context.DefaultConnectionEnhancer;
import net.sf.ofx4j.client.context.DefaultV1HeaderContext;
import net.sf.ofx4j.client.context.OFXApplicationContextHolder;
import net.sf.ofx4j.client.context.OFXConnectionEnhancerHolder;
import net.sf.ofx4j.client.context.OFXV1HeaderContextHolder;
import net.sf.ofx4j.client.impl.FinancialInstitutionImpl;
import net.sf.ofx4j.client.impl.FinancialInstitutionServiceImpl;
import net.sf.ofx4j.client.net.OFXServerException;
import net.sf.ofx4j.client.net.OFXV1Connection;
import net.sf.ofx4j.domain.data.MessageSetProfile;
import net.sf.ofx4j.domain.data.MessageSetType;
import net.sf.ofx4j.domain.data.ResponseEnvelope;
import net.sf.ofx4j.domain.data.banking.BankAccountDetails;
import net.sf.ofx4j.domain.data.banking.BankAccountInfo;
import net.sf.ofx4j.domain.data.common.Transaction;
import net.sf.ofx4j.domain.data.investment.accounts.ActivationStatus;
import net.sf.ofx4j.domain.data.investment.accounts.InvestmentAccountDetails;
import net.sf.ofx4j.domain.data.investment.accounts.InvestmentAccountInfo;
import net.sf.ofx4j.domain.data.investment.positions.BasePosition;
import net.sf.ofx4j.domain.data.investment.positions.InvestmentPositionList;
import net.sf.ofx4j.domain.data.investment.positions.OptionsPosition;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentBalance;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponse;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponseMessageSet;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponseTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BaseBuyInvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BaseInvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BaseSellInvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyMutualFundTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyOptionTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyStockTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyType;
import net.sf.ofx4j.domain.data.investment.transactions.CloseOptionTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.IncomeTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentBankTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentExpenseTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentTransactionList;
import net.sf.ofx4j.domain.data.investment.transactions.MarginInterestTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.ReinvestIncomeTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.ReturnOfCapitalTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.SellMutualFundTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.SellOptionTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.SellStockTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.SellType;
import net.sf.ofx4j.domain.data.investment.transactions.SplitTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.TransactionType;
import net.sf.ofx4j.domain.data.investment.transactions.TransferInvestmentTransaction;
import net.sf.ofx4j.domain.data.seclist.BaseSecurityInfo;
import net.sf.ofx4j.domain.data.seclist.OptionSecurityInfo;
import net.sf.ofx4j.domain.data.seclist.SecurityList;
import net.sf.ofx4j.domain.data.seclist.SecurityListResponseMessageSet;
import net.sf.ofx4j.domain.data.signup.AccountProfile;
import net.sf.ofx4j.io.AggregateUnmarshaller;
import net.sf.ofx4j.io.OFXParseException;

import org.apache.commons.math.fraction.Fraction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormat;

public class OfxPortfolioLoader {
	private static final Logger log = LoggerFactory.getLogger(OfxPortfolioLoader.class);
	
	/**
	 * Used only to log the end date of a statement request, printed with milliseconds and zone
	 * offset.
	 */
	static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS Z");
	/**
	 * Eight-digit day form; formatOfxDate uses it for the request's start date, which only appears
	 * in the log.
	 */
	static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyyMMdd");
	/**
	 * Matches symbols of one or more capital letters followed by a 7 and anything after it;
	 * adjustSharesPerContract gives such symbols 10 shares per contract.
	 */
	static final Pattern OPTION_SYMBOL_PATTERN = Pattern.compile("[A-Z]+7.*");
	
	// ==== State ====
	Database portfolioFactory;
	FinancialInstitutionDataStore dataStore;
	/**
	 * Ticker per security unique id, filled by loadSecurities. Entries persist across statements
	 * loaded by the same instance, and a later statement overwrites any id it repeats.
	 */
	Map<String, String> tickersById = new HashMap<>();
	/**
	 * Security name per unique id, filled alongside the tickers; nameFor falls back to the id when
	 * a security is missing here.
	 */
	Map<String, String> namesById = new HashMap<>();
	/**
	 * Currency per unique id from the security list; currencyFor falls back to USD when a security
	 * is missing here.
	 */
	Map<String, com.norlanix.base.Currency> currenciesById = new HashMap<>();
	/**
	 * Only securities listed as options, kept whole so applyTransfer can read their shares per
	 * contract.
	 */
	Map<String, OptionSecurityInfo> optionInfoById = new HashMap<>();

	/**
	 * portfolioFactory supplies the cache that creates portfolio models, securities and
	 * transactions, and the portfolio table that uniquifyName checks names against.
	 */
	public OfxPortfolioLoader(Database portfolioFactory, FinancialInstitutionDataStore dataStore) {
		this.portfolioFactory = portfolioFactory;
		this.dataStore = dataStore;
	}

	// ==== Public API ====
	public String readBrokerageProfileUrl(ImportSession session) {
		// Reads the institution's OFX profile and prefers the investment message set's URL,
		// falling back to the signon set's URL. It returns null when neither set is present or
		// when the profile request throws an OFXException, which is logged rather than rethrown.
		FinancialInstitution financialInstitution = createInstitution(session.getInstitutionData());
		// This connection, not the one set inside lookupInstitution, carries the profile request.
		OFXV1Connection ofxConnection = new net.sf.ofx4j.client.context.EnhancedOFXV1Connection();
		FinancialInstitutionImpl fi = new FinancialInstitutionImpl(financialInstitution.getData(), ofxConnection);
		String url = null;
		try {
			FinancialInstitutionProfile profile;
			profile = fi.readProfile();
			String institutionName = profile.getFinancialInstitutionName();
			MessageSetProfile messageSetProfile = profile.getMessageSetProfile(MessageSetType.investment);
			if(messageSetProfile != null) {
				url = messageSetProfile.getUrl();
			}
			else {
				messageSetProfile = profile.getMessageSetProfile(MessageSetType.signon);
				if(messageSetProfile != null) {
					url = messageSetProfile.getUrl();
				}
				else {
					log.warn("No investment or signon messageSet.");
				}
			}
			log.info("BrokerageProfile: {} - {}", institutionName, url);
			return url;
		} 
		catch(OFXServerException se) {
			log.error("Could not read brokerage profile for: {}. Http response code: {}", 
					session.getInstitutionData().getName(), se.getHttpCode(), se);
		}
		catch (OFXException e) {
			log.error("Could not read brokerage profile for: {}", 
					session.getInstitutionData().getName(), e);
		}
		return url;
	}

	public List<AccountProfile2> fetchAccounts(ImportSession session) {
		// Signs on with the session's credentials and converts the returned account profiles. Any
		// OFX failure is logged with the username passed through ExceptionUtils.mask and yields an
		// empty list instead of an exception.
		FinancialInstitution financialInstitution = createInstitution(session.getInstitutionData());
		OFXV1Connection ofxConnection = new net.sf.ofx4j.client.context.EnhancedOFXV1Connection();
		FinancialInstitutionImpl fi = new FinancialInstitutionImpl(financialInstitution.getData(), ofxConnection);
		List<AccountProfile2> accountProfiles = new ArrayList<>();
		try {
			accountProfiles = toAccountInfos(session, fi.readAccountProfiles(session.getUsername(), session.getPassword()));
		} 
		catch(OFXServerException se) {
			log.error("Could not read accounts for user: {}. Http response code: {}", 
					ExceptionUtils.mask(session.getUsername(), 0), se.getHttpCode(), se);
		} 
		catch (OFXException e) {
			log.error("Could not read accounts for user: {}", ExceptionUtils.mask(session.getUsername(), 0), e);
		}
		return accountProfiles;
	}

	/**
	 * Each profile yields at most one entry. An investment profile counts only when its status is
	 * not PENDING and it carries account details; otherwise control falls through to the bank
	 * specifics, so a pending investment profile that also has bank details is still listed as a
	 * bank account.
	 */
	List<AccountProfile2> toAccountInfos(ImportSession session, Collection<AccountProfile> accountProfiles) {
		List<AccountProfile2> accounts = new ArrayList<>();
		for (AccountProfile accountProfile : accountProfiles) {
			InvestmentAccountInfo investmentAccountInfo = accountProfile.getInvestmentSpecifics();
			if(investmentAccountInfo != null) {
				if(investmentAccountInfo.getActivationStatusEnum() != ActivationStatus.PENDING) {
					InvestmentAccountDetails details = investmentAccountInfo.getInvestmentAccount();
					if(details != null) {
						AccountProfile2 accountInfo = new AccountProfile2();
						accountInfo.setActivationStatus(investmentAccountInfo.getActivationStatus());		
						accountInfo.setUnitedStatesAccountType(investmentAccountInfo.getUnitedStatesAccountType()); 
						accountInfo.setInvestmentAccountType(investmentAccountInfo.getInvestmentAccountType());   
						accountInfo.setAccountKey(details.getAccountKey());
						accountInfo.setAccountNumber(details.getAccountNumber());
						accountInfo.setBrokerId(details.getBrokerId());
						accounts.add(accountInfo);
						// Skips the bank branch so a profile with both kinds of specifics is not
						// added twice.
						continue;
					}
				}
			}
			BankAccountInfo bankInfo = accountProfile.getBankSpecifics();
			if(bankInfo != null) {
				BankAccountDetails details = bankInfo.getBankAccount();
				if(details != null) {
					AccountProfile2 accountInfo = new AccountProfile2();
					// Bank accounts get no investment status or types, and take the broker id from
					// the session's institution data rather than from the account details.
					accountInfo.setActivationStatus(null);		
					accountInfo.setUnitedStatesAccountType(null); 
					accountInfo.setInvestmentAccountType(null);   
					accountInfo.setAccountKey(details.getAccountKey());
					accountInfo.setAccountNumber(details.getAccountNumber());
					accountInfo.setBrokerId(session.getInstitutionData().getBrokerId());
					accounts.add(accountInfo);
				}
			}
		}
		// The username is passed through ExceptionUtils.mask before it reaches the log.
		log.info("Found {} accounts at {} for username, {}", accounts.size(), session.getInstitutionData().getName(), 
				ExceptionUtils.mask(session.getUsername(), 0));
		for(AccountProfile2 info : accounts) {
			log.info(info.toString());
		}
		return accounts;
	}

	/**
	 * Online path: set up the institution, bind the session's account number and credentials to an
	 * investment account, request the statement for the session's range or the default range, and
	 * map it. An ImportException from requestStatement propagates to the caller.
	 */
	public PortfolioModel loadPortfolio(ImportSession session) {
		FinancialInstitution financialInstitution = createInstitution(session.getInstitutionData());
		InvestmentAccount account = loadInvestmentAccount(financialInstitution, session.getAccountNumber(), session.getUsername(), session.getPassword());
		InvestmentStatementResponse statementResponse = readStatement(account, session);
		PortfolioModel portfolio = toPortfolio(session, statementResponse);
		return portfolio;
	}

	/**
	 * Offline path: parseEnvelope then extractStatement. Every read, parse or missing-message
	 * failure becomes an ImportException with its cause attached. The session may have no
	 * institution data here; toPortfolio then labels the folder from the session label.
	 */
	public PortfolioModel loadPortfolioFromStream(ImportSession session, InputStream in) {
		PortfolioModel portfolio;
		try {
			InvestmentStatementResponse statement = extractStatement(parseEnvelope(in));
			portfolio = toPortfolio(session, statement);
		} catch (IOException e) {
			throw new ImportException("Problem loading from input stream.", e);
		} catch (OFXParseException e) {
			throw new ImportException("Problem loading from input stream.", e); 
		} catch (OFXException e) {
			throw new ImportException("Problem loading from input stream.", e); 
		}
		return portfolio;
	}

	// ==== OFX Infrastructure ====
	protected FinancialInstitution createInstitution(FinancialInstitutionData brokerageData) {
		// The institution is looked up first, and the application and header contexts are then
		// built from the data that lookup returns, not from brokerageData itself. Each call
		// replaces whatever contexts and enhancer the holders held before.
		FinancialInstitution financialInstitution = lookupInstitution(brokerageData);
		FinancialInstitutionData institutionData = financialInstitution.getData();
		setOfxContexts(institutionData);
		setConnectionEnhancer();
		return financialInstitution;
	}

	protected static void setOfxContexts(FinancialInstitutionData institutionData) {
		setApplicationContext(institutionData);
		setHeaderContext(institutionData);
	}

	protected static void setApplicationContext(FinancialInstitutionData institutionData) {
		// The data must be a SmeInstitutionData, because the app id and app version come from it;
		// any other FinancialInstitutionData subtype raises ClassCastException here.
		SmeInstitutionData smeInstitutionData = (SmeInstitutionData) institutionData;
		DefaultApplicationContext applicationContext = new DefaultApplicationContext(smeInstitutionData.getAppid(), smeInstitutionData.getAppver());
		OFXApplicationContextHolder.setCurrentContext(applicationContext);
	}

	protected static void setHeaderContext(FinancialInstitutionData institutionData) {
		SmeInstitutionData smeInstitutionData = (SmeInstitutionData) institutionData;
		// The OFX version from the same data becomes the V1 header context stored in the holder,
		// with the same cast precondition as setApplicationContext.
		OFXV1HeaderContextHolder.setOFXV1HeaderContext(new DefaultV1HeaderContext(smeInstitutionData.getOfxver()));
	}

	protected void setConnectionEnhancer() {
		// A new default enhancer is installed on every call, replacing any earlier one.
		OFXConnectionEnhancerHolder.setConnectionEnhancer(new DefaultConnectionEnhancer());
	}
	
	protected FinancialInstitution lookupInstitution(FinancialInstitutionData brokerageData) {
		FinancialInstitutionServiceImpl fiService = new FinancialInstitutionServiceImpl();
		// The enhancer and header version set in createInstitution take effect through this connection.
		fiService.setConnection(new net.sf.ofx4j.client.context.EnhancedOFXV1Connection());
		return fiService.getFinancialInstitution(brokerageData);
	}

	protected InvestmentAccount loadInvestmentAccount(FinancialInstitution financialInstitution, 
			String account, String username, String password) {
		// The account is identified only by its number and the institution's broker id; the
		// credentials travel with these details to the institution.
		InvestmentAccountDetails details = new InvestmentAccountDetails();
		details.setAccountNumber(account);
		details.setBrokerId(financialInstitution.getData().getBrokerId());
		InvestmentAccount investmentAccount = financialInstitution.loadInvestmentAccount(details, username, password);
		return investmentAccount;
	}

	protected InvestmentStatementResponse readStatement(InvestmentAccount account, ImportSession importSession) {
		InvestmentStatementResponse statement;
		// A session range is used as given. Without one, the defaultStartDate and defaultEndDate
		// hooks decide the range, and subclasses can override them.
		if(importSession.hasDateRange()) {
			statement = requestStatement(account, importSession.getStartDate(), importSession.getEndDate());
		}
		else {
			statement = readStatementForRequest(account, importSession);;
		}
		return statement;
	}

	protected InvestmentStatementResponse readStatementForRequest(InvestmentAccount account,
			ImportSession importSession) {
		return requestStatement(account, defaultStartDate(importSession), defaultEndDate(importSession));
	}

	protected Date defaultStartDate(ImportSession importSession) {
		// Fixed early start at midnight in the JVM default zone, so a request without a range
		// reaches far back in the account history.
		return new DateTime(1990, 1, 1, 0, 0, 0, 0).toDate();
	}

	protected Date defaultEndDate(ImportSession importSession) {
		// A null end is passed straight to readStatement; the log line in requestStatement prints
		// it as the text null.
		return null;
	}

	protected InvestmentStatementResponse requestStatement(InvestmentAccount account, Date startDate, Date endDate) {
		InvestmentStatementResponse statement;
		try {
			// The formatted start date only feeds the log, while readStatement receives the Date
			// objects. A null start would fail here with a NullPointerException before any request
			// is sent.
			String ofxStartDate = formatOfxDate(startDate);
			log.info("OFX request from {} to {}", ofxStartDate, (endDate != null ? DATE_TIME_FORMAT.print(endDate.getTime()) : "null"));
			statement = account.readStatement(startDate, endDate);
		} catch (OFXServerException e) {
			log.error("Could not read brokerage statement. Http response code: {}", e.getHttpCode(), e);
			throw new ImportException("Problem reading statement.", e);
		} catch (OFXException e) {
			throw new ImportException("Problem reading statement.", e); 
		}
		return statement;
	}

	protected String formatOfxDate(Date date) {
		return DATE_FORMAT.print(date.getTime());
	}

	// ==== Portfolio Mapping ====
	protected PortfolioModel toPortfolio(ImportSession session, InvestmentStatementResponse statement) {
		// Each import gets a fresh portfolio from the cache.
		PortfolioModel portfolio = portfolioFactory.getCache().createPortfolioModel();
		// The folder name joins account number and broker id, e.g. account 1234 at broker BRK1
		// gives "1234@BRK1"; uniquifyName can later prefix it when the name is taken.
		portfolio.setFolderName(statement.getAccount().getAccountNumber() + "@" + statement.getAccount().getBrokerId());
		// The statement's currency code sets the portfolio currency.
		portfolio.applyFundamentals(com.norlanix.base.Currency.fromCode(statement.getCurrencyCode()));
		// Online imports carry institution data and describe brokerage, account and user; stream
		// imports carry none and fall back to the session label.
		if(session.getInstitutionData() != null) {
			portfolio.setFolderDescription("Brokerage: " + session.getInstitutionData().getName()
					+ "\nAct no.: " + statement.getAccount().getAccountNumber()
					+ "\nUser: " + session.getUsername());
		}
		else {
			portfolio.setFolderDescription("Loaded from stream: " + session.getLabel());
		}
		// The session keeps the new portfolio and takes the statement date as its from date before
		// any holdings are added.
		session.setImportedPortfolio(portfolio);
		session.setFromDate(statement.getDateOfStatement());
		log.debug("Portfolio: {}, {}, {}", portfolio.getFolderName(), portfolio.getCurrency(), session.getStartDate());
		// loadSecurities must run before positions and transactions are mapped, because they look
		// up tickers, names and currencies by security id; without it they fall back to raw ids
		// and USD.
		loadSecurities(statement);
		applyBalance(statement, portfolio);
		applyPositions(statement, portfolio);
		// Transactions go into the transaction index only; finalizePortfolio then sorts them and
		// refreshes the holdings view.
		portfolio.getTransactionIndex().addTransactions(toActivities(statement));
		finalizePortfolio(portfolio);
		return portfolio;
	}

	ResponseEnvelope parseEnvelope(InputStream in) throws IOException, OFXParseException {
		// Unmarshals the whole OFX stream into one response envelope; malformed content surfaces
		// as OFXParseException and read failures as IOException.
		AggregateUnmarshaller<ResponseEnvelope> uAgg = new AggregateUnmarshaller<ResponseEnvelope>(ResponseEnvelope.class);
		ResponseEnvelope unmarshal = uAgg.unmarshal(in);
		return unmarshal;
	}

	protected void loadSecurities(InvestmentStatementResponse statement) {
		// A missing list or missing infos leaves the maps as they were, so later lookups for this
		// statement's ids fall back to the raw id and USD unless an earlier statement filled them.
		// Each security is keyed by its unique id.
		SecurityList securityList = statement.getSecurityList();
		if(securityList == null || securityList.getSecurityInfos() == null) {
			log.debug("SecurityList: NONE");
		}
		else {
			log.debug("SecurityList:");
			for(BaseSecurityInfo securityInfo : securityList.getSecurityInfos()) {
				log.debug("  {},{},{},{},{},{},{},{},{},{},{}", securityInfo.getClass().getSimpleName(), securityInfo.getCurrencyCode(),
						securityInfo.getFiId(), securityInfo.getMemo(), securityInfo.getRating(), 
						securityInfo.getSecurityId().getUniqueId(), securityInfo.getSecurityInfo().getTickerSymbol(), 
						securityInfo.getSecurityName(), securityInfo.getTickerSymbol(), 
						securityInfo.getUnitPrice(), securityInfo.getUnitPriceAsOfDate());
				// The ticker comes from the nested security info and is normalized, falling back
				// to the id when the symbol is blank.
				tickersById.put(securityInfo.getSecurityId().getUniqueId(), 
						normalizeTicker(securityInfo.getSecurityInfo().getTickerSymbol(), securityInfo.getSecurityId().getUniqueId()));
				namesById.put(securityInfo.getSecurityId().getUniqueId(), securityInfo.getSecurityName());
				currenciesById.put(securityInfo.getSecurityId().getUniqueId(), com.norlanix.base.Currency.fromCode(securityInfo.getCurrencyCode()));
				// Options are also kept whole so a transfer can be scaled by their shares per
				// contract.
				if(securityInfo instanceof OptionSecurityInfo) {
					optionInfoById.put(securityInfo.getSecurityId().getUniqueId(), (OptionSecurityInfo)securityInfo);
				}
			}
		}
	}

	/**
	 * Blank or null symbols map to the security id. Otherwise carets and spaces are dropped and
	 * apostrophes, plus signs, dots and slashes become hyphens, so "^ABC" becomes "ABC" and
	 * "BRK.B" becomes "BRK-B".
	 */
	String normalizeTicker(String symbol, String secId) {
		if(symbol == null || symbol.trim().isEmpty()) {
			return secId;
		}
		symbol = symbol.replaceAll("\\^", "");
		symbol = symbol.replaceAll(" ", "");
		symbol = symbol.replaceAll("['+./]", "-");
		// The two exact matches below add the hyphen to symbols reported without any separator.
		if(symbol.equals("BRKA")) {
			symbol = "BRK-A";
		}
		else if(symbol.equals("BRKB")) {
			symbol = "BRK-B";
		}
		return symbol;
	}

	// ==== Holdings ====
	/**
	 * Sets the portfolio cash from the statement's available cash and returns it.
	 */
	protected Money applyBalance(InvestmentStatementResponse statement, PortfolioModel portfolio) {
		// With no balance aggregate the portfolio cash is left as created and zero is returned.
		// Only available cash is applied; margin and short balances are logged but not used.
		InvestmentBalance balance = statement.getAccountBalance();
		if(balance == null) {
			log.debug("Account: no balance.");
			return Money.zero;
		}
		log.debug("Account: {}@{} = {}, {}, {}", 
				statement.getAccount().getAccountNumber(), statement.getAccount().getBrokerId(), 
				balance.getAvailableCash(), balance.getMarginBalance(),  balance.getShortBalance()
				);
		
		Money startBalance = new Money(balance.getAvailableCash());
		portfolio.setCash(startBalance);
		return startBalance;
	}
	
	/**
	 * Adds a holding with its quantity and price to the portfolio for each reported position.
	 */
	protected void applyPositions(InvestmentStatementResponse statement, PortfolioModel portfolio) {
		// Each position becomes a new Security added to the portfolio. A missing list or missing
		// positions adds nothing.
		InvestmentPositionList positionList = statement.getPositionList();
		if(positionList == null || positionList.getPositions() == null) {
			log.debug("InvestmentPositions: NONE");
		}
		else {
			log.debug("InvestmentPositions:");
			for(BasePosition position : positionList.getPositions()) {
				log.debug("  {},{},{},{},{},{},{},{}[{}]", position.getClass().getSimpleName(), 
						tickerFor(position.getSecurityId().getUniqueId()), position.getPositionType(),
						position.getUnitPrice(), position.getUnits(), 
						position.getMarketValue(),
						position.getSecurityId().getUniqueId(), position.getSecurityId().getUniqueIdType(),
						position.getMemo());
				Security security = portfolioFactory.getCache().createSecurity();
				security.setSymbol(tickerFor(position.getSecurityId().getUniqueId()));
				security.setSymbolName(nameFor(position.getSecurityId().getUniqueId()));
				security.setPositionType(TransactionTypeMapper.mapPositionType(position.getPositionTypeEnum()));
				// Quantities are stored as absolute values, so a short position keeps its
				// direction only through the mapped position type.
				security.setShares(new Money(position.getUnits()).abs());
				security.setComment(position.getMemo());
				// The sync time is the moment of import, not the statement's price date.
				security.setSyncPriceUpdatedAt(new Date());
				((SimpleLiveQuote) security.getLiveQuote()).setLastTrade(new Money(position.getUnitPrice()));
				// The cast above requires the cache to create securities whose live quote is a
				// SimpleLiveQuote; the same unit price is then kept as the cached last price.
				security.setCachedLastPrice(new Money(position.getUnitPrice()));
				// The position's own currency code is read first, with the security-list currency,
				// or USD when none is known, as the second argument.
				security.setCurrency(com.norlanix.base.Currency.fromCode(position.getCurrencyCode(), currencyFor(position.getSecurityId().getUniqueId())));
				security.setInstrument(portfolio);
				// Option positions are scaled by a fixed 100 shares per contract, e.g. 3 contracts
				// give 300 shares; transactions instead use the contract size reported with each
				// transaction.
				if(position instanceof OptionsPosition) {
					security.setShares(security.getShares().multiply(100));
				}
				portfolio.add(security);
			}
		}
	}
	
	// ==== Transactions ====
	protected List<TransactionModel> toActivities(InvestmentStatementResponse statement) {
		// Investment transactions are mapped first, then bank transactions, all into one list in
		// that order. A null transaction list returns an empty list; a list carrying only one of
		// the two parts maps just that part.
		List<TransactionModel> activities = new ArrayList<>();
	    InvestmentTransactionList transactionList = statement.getInvestmentTransactionList();
	    if(transactionList == null) {
			log.debug("Investment Transactions: NONE");
			return activities;
	    }
	    if(transactionList.getInvestmentTransactions() != null) {
			log.debug("Investment Transactions: {} to {}", transactionList.getStart(), transactionList.getEnd());
		    for(BaseInvestmentTransaction baseTxn : transactionList.getInvestmentTransactions()) {
				log.debug("  {},{},{},{},{},{}", baseTxn.getClass().getSimpleName(),
						baseTxn.getTransactionType(), baseTxn.getTransactionId(), 
						baseTxn.getSettlementDate(), baseTxn.getTradeDate(), baseTxn.getMemo());
				// Date, mapped type, brokerage id and memo are set before the type check so every
				// handler can read, extend or override them.
				TransactionModel activity = portfolioFactory.getCache().createTransactionModel();
				activity.setDate(baseTxn.getTradeDate());
				activity.setType(TransactionTypeMapper.mapInvestmentTransactionType(baseTxn.getTransactionType()));
				activity.setBrokerageId(baseTxn.getTransactionId());
				activity.setComment(baseTxn.getMemo());
				// An unmapped type drops the transaction entirely; it is never added to the
				// result.
				if(activity.getType() == null) {
					log.info("Ignoring OFX transaction for type: {}", baseTxn.getTransactionType());
					continue;
				}
		    	// Handlers may overwrite the mapped type, e.g. applyIncome and applyBuy pick a
		    	// finer type from the transaction's details.
		    	switch(baseTxn.getTransactionType()) {
		    	case BUY_STOCK:
		    	case BUY_DEBT: 
		    	case BUY_MUTUAL_FUND:
		    	case BUY_OPTION:
		    	case BUY_OTHER: applyBuy(baseTxn, activity); break;
		    	case SELL_STOCK:
		    	case SELL_DEBT: 
		    	case SELL_MUTUAL_FUND:
		    	case SELL_OPTION:
		    	case SELL_OTHER: applySell(baseTxn, activity); break;
		    	case CLOSE_OPTION: applyCloseOption(baseTxn, activity); break;
		    	case REINVEST_INCOME: applyReinvestIncome(baseTxn, activity); break;
		    	case INCOME: applyIncome(baseTxn, activity); break;
		    	case INVESTMENT_EXPENSE:
		    	case MARGIN_INTEREST: applyExpense(baseTxn, activity); break;
		    	case TRANSFER: applyTransfer(baseTxn, activity); break;
		    	case RETURN_OF_CAPITAL: applyReturnOfCapital(baseTxn, activity); break;
		    	case SPLIT: applySplit(baseTxn, activity); break;
	    		// A mapped type without a handler is still added, carrying only the common fields
	    		// set above.
	    		default:
					log.warn("Ignoring OFX Transaction for type: {}", baseTxn.getTransactionType());
	    		}
		    	activities.add(activity);
		    }
	    }
	    if(transactionList.getBankTransactions() != null) {
			log.debug("Bank Transactions:");
		    for(InvestmentBankTransaction baseTxn :  transactionList.getBankTransactions()) {
		    	Transaction bankTransaction = baseTxn.getTransaction();
	    		log.debug("  {},{},{},{},{},{},{},{}", bankTransaction.getClass().getSimpleName(),
	    				bankTransaction.getTransactionType(), bankTransaction.getBigDecimalAmount(), 
	    				bankTransaction.getDatePosted(), bankTransaction.getDateAvailable(),
	    				bankTransaction.getDateInitiated(), bankTransaction.getMemo(), bankTransaction.getId());
				// Bank transactions have no security, so no symbol, shares or price are set for
				// them.
				TransactionModel activity = portfolioFactory.getCache().createTransactionModel();
				activity.setBrokerageId(bankTransaction.getId());
				activity.setComment(bankTransaction.getMemo());
				// Date precedence is posted, then available, then initiated; with none of them the
				// date is not set here.
				if(bankTransaction.getDatePosted() != null) {
					activity.setDate(bankTransaction.getDatePosted());
				}
				else if(bankTransaction.getDateAvailable() != null) {
					activity.setDate(bankTransaction.getDateAvailable());
				}
				else if(bankTransaction.getDateInitiated() != null) {
					activity.setDate(bankTransaction.getDateInitiated());
				}
				// The signed amount and memo go to the mapper, because the stored total and amount
				// are made absolute just below, e.g. a -25.00 withdrawal is stored with total
				// 25.00.
				activity.setType(TransactionTypeMapper.mapBankTransactionType(bankTransaction.getTransactionType(), bankTransaction.getBigDecimalAmount(), bankTransaction.getMemo()));
				activity.setTotal(new Money(bankTransaction.getBigDecimalAmount()).abs());
				activity.setAmount(activity.getTotal2());
				// The currency is set only when the bank transaction names one.
				if(bankTransaction.getCurrency() != null) {
					activity.setCurrency(com.norlanix.base.Currency.fromCode(bankTransaction.getCurrency().getCode()));
				}
		    	activities.add(activity);
		    }
	    }
		return activities;
	}

    /**
     * Cash-only event: the absolute total becomes both total and amount, with zero costs and fees
     * and no shares. The currency falls back to the security's currency, then USD.
     */
    protected void applyReturnOfCapital(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
    	ReturnOfCapitalTransaction txn = (ReturnOfCapitalTransaction) baseTxn;
		log.debug("    {},{}", tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getTotal());
		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
		activity.setCashAffected(true);
		activity.setCosts(Money.zero);
		activity.setFees(Money.zero);
		activity.setTotal(new Money(txn.getTotal()).abs());
		activity.setAmount(activity.getTotal2());
		activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
    }

    /**
     * Stores the split ratio in the shares field, with no cash effect. When both unit counts are
     * present their direction decides the orientation: more new units gives a ratio of at least 1,
     * otherwise at most 1, so numerator and denominator reported in either order give the same
     * result.
     */
    protected void applySplit(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
    	SplitTransaction txn = (SplitTransaction) baseTxn;
		log.debug("    {},{},{},{},{}", tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getNumerator(), txn.getDenominator(), 
				txn.getNewUnits(), txn.getOldUnits());
		activity.setCashAffected(false);
		activity.setCosts(Money.zero);
		activity.setFees(Money.zero);
		if(txn.getNewUnits() != null && txn.getOldUnits() != null) {
			// E.g. 200 new for 100 old with numerator 1 and denominator 2: the numerator is not
			// greater, so the fraction is flipped to 2/1 and the ratio is 2.0.
			if(txn.getNewUnits() > txn.getOldUnits()) {
				Money ratio;
				if(txn.getNumerator() == null || txn.getDenominator() == null) {
					// Without numerator and denominator the unit counts give the ratio directly,
					// e.g. 150 / 100 = 1.5.
					ratio = new Money(txn.getNewUnits().doubleValue() / txn.getOldUnits().doubleValue());
				}
				else {
					Fraction r;
					if(txn.getNumerator() > txn.getDenominator()) {
						r = new Fraction(txn.getNumerator().intValue(), txn.getDenominator().intValue());
					}
					else {
						r = new Fraction(txn.getDenominator().intValue(), txn.getNumerator().intValue());
					}
					ratio = new Money(r.doubleValue());
				}
				activity.setShares(ratio);
			}
			else {
				// Equal unit counts also land here. E.g. 50 new for 100 old with numerator 2 and
				// denominator 1 is flipped to 1/2, giving 0.5.
				Money ratio;
				if(txn.getNumerator() == null || txn.getDenominator() == null) {
					ratio = new Money(txn.getNewUnits().doubleValue() / txn.getOldUnits().doubleValue());
				}
				else {
					Fraction r;
					if(txn.getNumerator() < txn.getDenominator()) {
						r = new Fraction(txn.getNumerator().intValue(), txn.getDenominator().intValue());
					}
					else {
						r = new Fraction(txn.getDenominator().intValue(), txn.getNumerator().intValue());
					}
					ratio = new Money(r.doubleValue());
				}
				activity.setShares(ratio);
			}
		}
		else {
			// Without unit counts the ratio is numerator over denominator exactly as reported, so
			// both must be present and the denominator non-zero.
			Fraction r = new Fraction(txn.getNumerator().intValue(), txn.getDenominator().intValue());
			activity.setShares(new Money(r.doubleValue()));
		}
	}

	/**
	 * IN and OUT overwrite the mapped type with share movements; any other action keeps the mapped
	 * type. Shares are absolute, and for ids recorded as options in loadSecurities they are
	 * multiplied by that security's shares per contract, e.g. 2 contracts at 100 give 200 shares.
	 */
	protected void applyTransfer(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
    	TransferInvestmentTransaction txn = ((TransferInvestmentTransaction) baseTxn);
		log.debug("    {}({}[{}]),{},{},{},{},{}", 
				tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getSecurityId().getUniqueId(), txn.getSecurityId().getUniqueIdType(),
				txn.getUnits(),	txn.getUnitPrice(), txn.getAverageCostBasis(),
				txn.getPositionType(), txn.getTransferAction());
		switch(txn.getTransferActionEnum()) {
		case IN:
			activity.setType(TransactionType2.SHARES_IN);
			break;
		case OUT:
			activity.setType(TransactionType2.SHARES_OUT);
			break;
		}
		// The currency comes only from the security list, with USD as fallback; no per-transaction
		// code is read.
		activity.setCurrency(currencyFor(txn.getSecurityId().getUniqueId()));
		activity.setCashAffected(true);
		activity.setCosts(Money.zero);
		activity.setFees(Money.zero);
		activity.setShares(new Money(txn.getUnits()).abs());
		activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		if(optionInfoById.get(txn.getSecurityId().getUniqueId()) != null) {
			OptionSecurityInfo optionSecurityInfo = optionInfoById.get(txn.getSecurityId().getUniqueId());
			// The multiplier uses the security list's value as is, without
			// adjustSharesPerContract.
			activity.setShares(activity.getShares2().multiply(new Money(optionSecurityInfo.getSharesPerContact().intValue())));
		}
		
	}

    /**
     * Investment expenses are tied to a security and take its ticker, name and currency fallback.
     * Margin interest has none, so its currency falls back directly to USD and no symbol is set.
     * Both store the absolute total as total and amount.
     */
    protected void applyExpense(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		if(baseTxn.getTransactionType() == TransactionType.INVESTMENT_EXPENSE) {
	    	InvestmentExpenseTransaction txn = (InvestmentExpenseTransaction) baseTxn;
			log.debug("    {},{},{}", tickerFor(txn.getSecurityId().getUniqueId()),
					txn.getTotal(), txn.getCurrencyCode());			
			activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
			activity.setCashAffected(true);
			activity.setCosts(Money.zero);
			activity.setFees(Money.zero);
			activity.setTotal(new Money(txn.getTotal()).abs());
			activity.setAmount(activity.getTotal2());
			activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
			activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		}
		else {
			MarginInterestTransaction txn = (MarginInterestTransaction) baseTxn;
    		log.debug("    {},{}", txn.getTotal(), txn.getCurrencyCode());
    		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), com.norlanix.base.Currency.USD));
    		activity.setCashAffected(true);
    		activity.setCosts(Money.zero);
    		activity.setFees(Money.zero);
    		activity.setTotal(new Money(txn.getTotal()).abs());
    		activity.setAmount(activity.getTotal2());
		}
	}

	/**
	 * The income type refines the activity type: dividends and capital gains always carry the
	 * symbol, interest carries it when the ticker lookup gives one, and miscellaneous income
	 * carries none.
	 */
	protected void applyIncome(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		IncomeTransaction txn = (IncomeTransaction) baseTxn; 
		log.debug("    {},{},{},{}", txn.getIncomeTypeEnum(), 
				txn.getTotal(),	tickerFor(txn.getSecurityId().getUniqueId()), txn.getCurrencyCode());
		switch(txn.getIncomeTypeEnum()) {
		case DIVIDEND:
			activity.setType(TransactionType2.DIVIDEND);
			activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
			activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
			break;
		case SHORT_TERM_CAP_GAINS:
		case LONG_TERM_CAP_GAINS:
			activity.setType(TransactionType2.CAPGAIN);
			activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
			activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
			break;
		case INTEREST:
			activity.setType(TransactionType2.INTEREST_IN);
			// tickerFor returns the id itself when no ticker is known, so the symbol is set
			// whenever the unique id is present.
			if(tickerFor(txn.getSecurityId().getUniqueId()) != null) {
				activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
				activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
			}
			break;
		case MISC:
			activity.setType(TransactionType2.OTHER_IN);
			break;
		}
		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
		activity.setCashAffected(true);
		activity.setCosts(Money.zero);
		// Withholding is stored as an absolute fee, while the total keeps its reported sign,
		// unlike the other handlers, which store absolute totals.
		activity.setFees(new Money(txn.getWithholding()).abs());
		activity.setTotal(new Money(txn.getTotal()));
		activity.setAmount(activity.getTotal2());
	}

	/**
	 * Reinvestment carries both sides: the income type picks the reinvest type, while commission,
	 * fees, total and units are stored as absolute values and the unit price as reported.
	 */
	protected void applyReinvestIncome(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		ReinvestIncomeTransaction txn = (ReinvestIncomeTransaction) baseTxn; 
		log.debug("    {}({}[{}]),{},{},{},{},{}", tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getSecurityId().getUniqueId(), txn.getSecurityId().getUniqueIdType(),
				txn.getCommission(), txn.getFees(),
				txn.getUnits(), txn.getUnitPrice(), txn.getTotal());
		switch(txn.getIncomeTypeEnum()) {
	    	case DIVIDEND:
				activity.setType(TransactionType2.DIVIDEND_REINVEST);
				break;
	    	case SHORT_TERM_CAP_GAINS:
	    	case LONG_TERM_CAP_GAINS:
				activity.setType(TransactionType2.CAPGAIN_REINVEST);
	    		break;
	    	case INTEREST:
				activity.setType(TransactionType2.INTEREST_IN_REINVEST);
				break;
	    	case MISC:
				activity.setType(TransactionType2.OTHER_IN);
				break;
		}
		activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
		activity.setCashAffected(true);
		activity.setCosts(new Money(txn.getCommission()).abs());
		activity.setFees(new Money(txn.getFees()).abs());
		activity.setTotal(new Money(txn.getTotal()).abs());
		activity.setShares(new Money(txn.getUnits()).abs());
		activity.setSharePrice(new Money(txn.getUnitPrice()));
		// Amount is read back from the activity's cost basis after shares, price, costs and fees
		// are set, so these setters must stay above it.
		activity.setAmount(activity.getCostBasis());
	}

    // Symbols matching the pattern are counted with 10 shares per contract.
    protected int adjustSharesPerContract(int sharesPerContact, String symbol) {
    	// Returns 10 for any symbol that matches the pattern and the reported contract size
    	// otherwise; e.g. a reported 100 stays 100 for "ABC" but becomes 10 for "ABC7X". The
    	// symbol must not be null.
    	if(OPTION_SYMBOL_PATTERN.matcher(symbol).matches()) {
    		return 10;
    	}
    	return sharesPerContact;
    }
	/**
	 * Debt and other buys leave buyType null and become BUY; stock and mutual fund buys use their
	 * own buy type; an option BUY_TO_CLOSE becomes BUY_TO_COVER. Any buy type other than BUY maps
	 * to COVER_SHORT.
	 */
	protected void applyBuy(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		BaseBuyInvestmentTransaction txn = (BaseBuyInvestmentTransaction) baseTxn; 
		log.debug("    {},{},{},{},{},{},{}", tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getCommission(), txn.getFees(),
				txn.getUnits(), txn.getUnitPrice(), txn.getTotal());
		BuyType buyType = null;
		// Stays 1 for every non-option buy, so shares equal units.
		int sharesPerContact = 1;
    	switch(baseTxn.getTransactionType()) {
	    	case BUY_STOCK:
	    		buyType = ((BuyStockTransaction)txn).getBuyTypeEnum();
	    		break;
	    	case BUY_MUTUAL_FUND:
	    		buyType = ((BuyMutualFundTransaction)txn).getBuyTypeEnum();
	    		break;
	    	case BUY_OPTION:
	    		StringBuilder memo = new StringBuilder();
	    		// The option details are appended below the memo already set by toActivities,
	    		// separated by a newline.
	    		if(activity.getComment2() != null && !activity.getComment2().isEmpty()) {
	    			memo.append(activity.getComment2()).append("\n");
	    		}
	    		BuyOptionTransaction optionTxn = (BuyOptionTransaction) txn;
	    		memo.append("OptionBuyType: ").append(optionTxn.getOptionBuyType()).append("\n");
	    		memo.append("SharesPerContract: ").append(optionTxn.getSharesPerContract());
	    		activity.setComment(memo.toString());
	    		// The reported contract size, adjusted for pattern-matching symbols, scales the
	    		// shares below.
	    		sharesPerContact = adjustSharesPerContract(optionTxn.getSharesPerContract().intValue(), tickerFor(txn.getSecurityId().getUniqueId()));
	    		switch(optionTxn.getOptionBuyTypeEnum()) {
		    		case BUY_TO_CLOSE:
		    			buyType = BuyType.BUY_TO_COVER;
		    			break;
	    		}
	    		break;
    	}
		if(buyType == null || buyType == BuyType.BUY) {
			activity.setType(TransactionType2.BUY);
		}
		else {
			activity.setType(TransactionType2.COVER_SHORT);
		}
		activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
		activity.setCashAffected(true);
		activity.setCosts(new Money(txn.getCommission()).abs());
		activity.setFees(new Money(txn.getFees()).abs());
		activity.setTotal(new Money(txn.getTotal()).abs());
		// E.g. 3 option contracts at a reported 100 shares per contract give 300 shares; for a
		// pattern-matching symbol they give 30.
		activity.setShares(new Money(txn.getUnits()).abs().multiply(sharesPerContact));
		activity.setSharePrice(new Money(txn.getUnitPrice()));
		// Amount comes from the cost basis, so it must follow the shares, price, costs and fees
		// setters.
		activity.setAmount(activity.getCostBasis());
	}

	/**
	 * Debt and other sells leave sellType null and become SELL; stock and mutual fund sells use
	 * their own sell type; an option SELL_TO_OPEN becomes SELL_SHORT. Any sell type other than
	 * SELL maps to SELL_SHORT.
	 */
	protected void applySell(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		BaseSellInvestmentTransaction txn = (BaseSellInvestmentTransaction) baseTxn; 
		log.debug("    {},{},{},{},{},{}", tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getCommission(), txn.getFees(),
				txn.getUnits(), txn.getUnitPrice(), txn.getTotal());
		SellType sellType = null;
		int sharesPerContact = 1;
    	switch(baseTxn.getTransactionType()) {
	    	case SELL_STOCK:
	    		sellType = ((SellStockTransaction)txn).getSellTypeEnum();
	    		break;
	    	case SELL_MUTUAL_FUND:
	    		sellType = ((SellMutualFundTransaction)txn).getSellTypeEnum();
	    		break;
	    	case SELL_OPTION:
	    		StringBuilder memo = new StringBuilder();
	    		if(activity.getComment2() != null && !activity.getComment2().isEmpty()) {
	    			memo.append(activity.getComment2()).append("\n");
	    		}
	    		SellOptionTransaction optionTxn = (SellOptionTransaction) txn;
	    		memo.append("OptionSellType: ").append(optionTxn.getOptionSellType()).append("\n");
	    		memo.append("SharesPerContract: ").append(optionTxn.getSharesPerContact());
	    		activity.setComment(memo.toString());
	    		// As in applyBuy, the contract size multiplies the absolute units below.
	    		sharesPerContact = adjustSharesPerContract(optionTxn.getSharesPerContact().intValue(), tickerFor(txn.getSecurityId().getUniqueId()));
	    		switch(optionTxn.getOptionSellTypeEnum()) {
		    		case SELL_TO_OPEN:
		    			sellType = SellType.SELL_SHORT;
		    			break;
	    		}
	    		break;
    	}
		if(sellType == null || sellType == SellType.SELL) {
			activity.setType(TransactionType2.SELL);
		}
		else {
			activity.setType(TransactionType2.SELL_SHORT);
		}
		activity.setSymbol(tickerFor(txn.getSecurityId().getUniqueId()));
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		activity.setCurrency(com.norlanix.base.Currency.fromCode(txn.getCurrencyCode(), currencyFor(txn.getSecurityId().getUniqueId())));
		activity.setCashAffected(true);
		// Commission and fees keep their reported sign here, while applyBuy stores absolute
		// values.
		activity.setCosts(new Money(txn.getCommission()));
		activity.setFees(new Money(txn.getFees()));
		activity.setShares(new Money(txn.getUnits()).abs().multiply(sharesPerContact));
		activity.setSharePrice(new Money(txn.getUnitPrice()));
		activity.setTotal(new Money(txn.getTotal()).abs());
		// Amount again comes from the cost basis, after the fields it depends on are set.
		activity.setAmount(activity.getCostBasis());
	}

	/**
	 * Records an option close as a share movement only: price, total, costs and fees are zero and
	 * the currency is always USD. The reported gain is kept only in the memo.
	 */
	protected void applyCloseOption(BaseInvestmentTransaction baseTxn, TransactionModel activity) {
		CloseOptionTransaction txn = (CloseOptionTransaction) baseTxn;
		int sharesPerContact = 1;
		log.debug("    {}({}[{}]),{},{},{},{}", 
				tickerFor(txn.getSecurityId().getUniqueId()),
				txn.getSecurityId().getUniqueId(), txn.getSecurityId().getUniqueIdType(),
				txn.getOptionAction(), txn.getUnits(),
				txn.getSharesPerContact(), txn.getGain());
		String optSymbol = tickerFor(txn.getSecurityId().getUniqueId());
		// E.g. 2 contracts at a reported 100 shares give 200 shares; for a pattern-matching symbol
		// they give 20.
		int contractShares = adjustSharesPerContract(txn.getSharesPerContact().intValue(), optSymbol);
		activity.setSymbol(optSymbol);
		activity.setSymbolName(nameFor(txn.getSecurityId().getUniqueId()));
		activity.setCurrency(com.norlanix.base.Currency.USD);
		activity.setCashAffected(true);
		activity.setCosts(Money.zero);
		activity.setFees(Money.zero);
		activity.setShares(new Money(txn.getUnits()).abs().multiply(contractShares));
		activity.setSharePrice(Money.zero);
		activity.setTotal(Money.zero);
		activity.setAmount(activity.getCostBasis());
		// Append the option details to the memo.
		StringBuilder memo = new StringBuilder();
		if(activity.getComment2() != null && !activity.getComment2().isEmpty()) {
			memo.append(activity.getComment2()).append("\n");
		}
		memo.append("OptionAction: ").append(txn.getOptionAction()).append("\n");
		memo.append("Units: ").append(txn.getUnits()).append("\n");
		memo.append("SharesPerContract: ").append(txn.getSharesPerContact()).append("\n");
		memo.append("Gain: ").append(txn.getGain());
		activity.setComment(memo.toString());
	}

	protected void finalizePortfolio(PortfolioModel portfolio) {
		// Called last in toPortfolio, once all holdings and transactions are added, so the refresh
		// sees the complete import.
		portfolio.getTransactionIndex().sortTransactions();
		portfolio.refreshHoldingsView();
	}

	/**
	 * Given a portfolio imported from OFX, reconcile its holdings with its transactions and
	 * build a new portfolio from the reconciled transactions. Transactions added during
	 * reconciliation are also kept separately in the new portfolio's transaction index.
	 */
	public PortfolioModel rebuildPortfolio(PortfolioModel portfolioFromOfx) {
		// The new portfolio is built as of now from the reconciled transactions. Its index then
		// receives the imported portfolio's original transactions plus the added ones, so the
		// build and the final index use different transaction sets.
		List<TransactionModel> addedTransactions = new ArrayList<>();
		List<TransactionModel> currentFromOfx = reconcileTransactions(portfolioFromOfx, addedTransactions);
		TransactionList txnList = new TransactionList(portfolioFromOfx.getDataSource());
		txnList.addTransactions(currentFromOfx);
		PortfolioModel portfolioToUse = txnList.buildPortfolioAt(new Date(), false);
		portfolioToUse.getTransactionIndex().addTransactions(portfolioFromOfx.getTransactionIndex().getTransactions());
		portfolioToUse.getTransactionIndex().addTransactions(addedTransactions);
		// Auto calculation is switched on only when reconciliation had to add placeholder or
		// cash-correction transactions.
		portfolioToUse.setAutoCalculate(!addedTransactions.isEmpty());
		// reconcileTransactions may have set the real-time flag and the symbol list on the
		// imported portfolio to mark inconsistent symbols; copying them carries those marks over.
		portfolioToUse.setRealTimeQuotes(portfolioFromOfx.isRealTimeQuotes());
		portfolioToUse.setSymbols(portfolioFromOfx.getSymbols2());
		portfolioToUse.setFolderName(portfolioFromOfx.getFolderName());
		portfolioToUse.setFolderDescription(portfolioFromOfx.getFolderDescription());
		portfolioToUse.applyFundamentals(portfolioFromOfx.getCurrency());
		// Cash is copied from the import rather than taken from the build.
		portfolioToUse.setCash(portfolioFromOfx.getCash());
		syncPrices(portfolioFromOfx, portfolioToUse);
		return portfolioToUse;
	}

	public void uniquifyName(PortfolioModel portfolio) {
		// Tries the plain name first, then prefixes a counter to the original base, e.g.
		// "1234@BRK1" becomes "(1) 1234@BRK1", then "(2) 1234@BRK1", until the portfolio table has
		// no such name; prefixes never stack.
		String base = portfolio.getFolderName();
		int num = 1;
		while(portfolioFactory.getPortfolioTable().existsByName(portfolio.getFolderName())) {
			portfolio.setFolderName("(" + num + ") " + base);
			num++;
		}
	}

	// ==== Accessors ====
	private String tickerFor(String securityId) {
		// Falls back to the raw security id, so an unknown security still gets a non-null symbol
		// whenever its id is non-null.
		String securityTicker = tickersById.get(securityId);
		if(securityTicker != null) {
			return securityTicker;
		}
		return securityId;
	}
	
	private String nameFor(String securityId) {
		// Same fallback as tickerFor: the raw id stands in for a missing name.
		String securityName = namesById.get(securityId);
		if(securityName != null) {
			return securityName;
		}
		return securityId;
	}
	
	private com.norlanix.base.Currency currencyFor(String securityId) {
		// USD is the fallback for any security missing from the security list.
		com.norlanix.base.Currency currency = currenciesById.get(securityId);
		if(currency != null) {
			return currency;
		}
		return com.norlanix.base.Currency.USD;
	}
	
	// Copies the prices of the loaded holdings onto the reconciled holdings.
	public static void syncPrices(PortfolioModel loaded, PortfolioModel reconciled) {
		// For each symbol of the loaded portfolio, every reconciled holding of that symbol gets
		// the first loaded holding's cached price, as both live last trade and cached price;
		// symbols whose reconciled lookup is null are skipped.
		for(String symbol : loaded.getSymbols()) {
			List<Security> reconciledSecurities = reconciled.findBySymbol(symbol);
			if(reconciledSecurities == null) {
				continue;
			}
			Security loadedSecurity = loaded.findBySymbol(symbol).get(0);
			for(Security reconciledSecurity : reconciledSecurities) {
				((SimpleLiveQuote) reconciledSecurity.getLiveQuote()).setLastTrade(loadedSecurity.getCachedLastPrice());
				reconciledSecurity.setCachedLastPrice(loadedSecurity.getCachedLastPrice());
			}
		}
	}
	
	/**
	 * Reconcile a copy of the imported portfolio with the portfolio built from its own
	 * transactions. Returns the reconciled transactions; placeholder and cash correction
	 * transactions are also added to {@code addedTransactions}.
	 */	
	private List<TransactionModel> reconcileTransactions(PortfolioModel portfolioFromOfx, List<TransactionModel> addedTransactions) {
		// Works on a copy so the imported portfolio's own holdings and index stay intact. The
		// copy's holdings are consumed step by step until only the part the transactions do not
		// explain remains, and that remainder becomes placeholder transactions.
		PortfolioModel workingCopy = portfolioFromOfx.copyWithTransactions();
		// portfolio built from the copy's own transactions.
		PortfolioModel portfolioFromCurrentTransactions = workingCopy.getTransactionIndex().buildPortfolioAt(new Date(), false);
		// transactions of symbols whose quantities already agree.
		List<TransactionModel> reconciledTransactions = findUnchangedActivities(workingCopy, portfolioFromCurrentTransactions);
		// A null lookup is skipped; findUnchangedActivities has already removed the copy's
		// holdings for symbols whose totals agree.
		for(Security holding : portfolioFromCurrentTransactions.getEntries()) {
			List<Security> responseOptions = workingCopy.findBySymbol(holding.getSymbol3());
			if(responseOptions == null) {
				continue;
			}
			// qRemaining starts at the transaction-implied quantity and reaches zero only at a
			// copy holding larger than it, which is then reduced, e.g. 40 implied against a copy
			// holding of 100 leaves 60. Smaller copy holdings instead mark the symbol and leave
			// qRemaining unchanged.
			Money qRemaining = holding.getShares();
			List<Security> sellouts = new ArrayList<>();
			for(Security responseHolding : responseOptions) {
				if(qRemaining.isZero()) {
					break;
				}
				if(responseHolding.getShares().isZero()) {
					continue;
				}
				// The remaining quantity covers this holding: flag the symbol as inconsistent.
				if(qRemaining.greaterOrEqual(responseHolding.getShares())) { 
					// The real-time flag and symbol list on the imported portfolio serve as the
					// inconsistency markers read when placeholders are dated below and copied by
					// rebuildPortfolio.
					portfolioFromOfx.setRealTimeQuotes(true);
					if(portfolioFromOfx.getSymbols2() == null) {
						portfolioFromOfx.setSymbols(new ArrayList<>());
					}
					portfolioFromOfx.getSymbols2().add(responseHolding.getSymbol3());
				}
				else {  
					// Reduce the holding by the remaining quantity.
					responseHolding.setShares(responseHolding.getShares().subtract(qRemaining));
					qRemaining = Money.zero;
					continue;
				}
			}
			// When fully matched, the index transaction matching this holding moves from the
			// copy's index to the reconciled list; a share difference between the two is only
			// logged.
			if(qRemaining.isZero()) {
				TransactionModel unchanged = workingCopy.getTransactionIndex().findTransactionMatching(holding, false);
				if(unchanged.getShares2().notEqualTo(holding.getShares())) {
					log.debug("Removed:{}", unchanged);
					log.debug("    For:{}", holding);
				}
				reconciledTransactions.add(unchanged);
				workingCopy.getTransactionIndex().removeTransaction(unchanged);
			}
			for(Security sellout : sellouts) {
				workingCopy.remove(sellout);
			}
		}
		// A portfolio built from only the reconciled transactions shows what they explain; the
		// copy's remaining holdings show what they do not.
		TransactionList reconciliationList = new TransactionList(workingCopy.getDataSource());
		reconciliationList.addTransactions(reconciledTransactions); 
		PortfolioModel portfolioFromReconciliation = reconciliationList.buildPortfolioAt(new Date(), false);
		List<Security> affectedSecurities = new ArrayList<>();
		for(String symbol : workingCopy.getSymbols()) {
			List<Security> transactedSecurities = workingCopy.findBySymbol(symbol);
			List<Security> reconciledSecurities = portfolioFromReconciliation.findBySymbol(symbol);
			List<Security> ofxSecurities = portfolioFromOfx.findBySymbol(symbol);
			Money leftoverShares = sumShares(transactedSecurities);
			Money reconciledShares = sumShares(reconciledSecurities);
			// diffShares is what the import holds beyond the reconciled transactions,
			// leftoverShares what the copy still holds. E.g. import 100 and reconciled 60 give
			// diff 40; a leftover of 50 removes 10 from the copy's lots, a leftover of 30 adds 10
			// to the first lot.
			Money diffShares = sumShares(ofxSecurities).subtract(reconciledShares);
			if(diffShares.equalTo(leftoverShares)) {
				log.debug("{} : diffShares = leftoverShares : {} = {}", symbol, diffShares, leftoverShares);
				continue;
			}
			else if(diffShares.lessThan(leftoverShares)) {
				log.debug("{} : diffShares < leftoverShares : {} < {}", symbol, diffShares, leftoverShares);
				// The excess leftover is consumed from the copy's lots in order, and lots pulled
				// to zero are collected for removal.
				consumeLots(diffShares.subtract(leftoverShares).abs(), transactedSecurities, affectedSecurities);
			}
			else {
				// Add the missing quantity to the first holding of the symbol.
				log.debug("{} : diffShares > leftoverShares : {} > {}", symbol, diffShares, leftoverShares);
				applyLeftoverToFirst(diffShares.subtract(leftoverShares), symbol, workingCopy);
			}
		}
		// Remove the holdings that were reduced to zero.
		for(Security affected : affectedSecurities) {
			workingCopy.remove(affected);
		}
		// Placeholder transactions are generated for whatever the copy still holds after these
		// adjustments.
		TransactionList placeholderList = new TransactionList(workingCopy);
		placeholderList.addPlaceholders();
		// Placeholders are dated one day before the first transaction in the imported index, or
		// from tomorrow when that index is empty, and each following placeholder one day later.
		Date nextDay = DateUtil.offsetFromToday(1);
		if(portfolioFromOfx.getTransactionIndex().getTransactions().size() > 0) {
			nextDay = DateUtil.shift(portfolioFromOfx.getTransactionIndex().getTransactions().get(0).getDate(), -1);
		}
		for(TransactionModel txn : placeholderList.getTransactions()) {
			txn.setDate(nextDay);
			nextDay = DateUtil.addDays(nextDay, 1);
			// Placeholders for symbols flagged above get an inconsistency note placed before their
			// memo.
			if(portfolioFromOfx.isRealTimeQuotes() && 
					portfolioFromOfx.getSymbols2().contains(txn.getSymbol3())
					) {
				String memo = txn.getComment2();
				txn.setComment("Inconsistency: " + txn.getSymbol3() + " has inconsistent transactions.\n" + memo);
			}
		}
		// The correction covers the gap between imported cash and the cash implied by the imported
		// transactions, e.g. 1000 imported against 850 implied adds a correction of 150, dated the
		// day after the last placeholder.
		Money qResidual = portfolioFromOfx.getCash().subtract(portfolioFromCurrentTransactions.getCash());
		if(qResidual.isNonZero()) {
			addedTransactions.add(TransactionList.createCashCorrection(portfolioFactory, qResidual, nextDay, workingCopy));
		}
		// Placeholders go to both lists, addedTransactions for the rebuilt index and the returned
		// list for building the portfolio; the cash correction goes only to addedTransactions.
		addedTransactions.addAll(placeholderList.getTransactions());
		reconciledTransactions.addAll(placeholderList.getTransactions());
		return reconciledTransactions;
	}

	/**
	 * Return the transactions of every symbol whose quantity is the same in both portfolios,
	 * and remove that symbol's holdings from the first portfolio.
	 */
	private List<TransactionModel> findUnchangedActivities(PortfolioModel reconciledPortfolio, PortfolioModel ofxPortfolio) {
		// Sums treat a null holding list as zero, so a symbol with only zero-share holdings in the
		// first portfolio and none in the second also counts as unchanged. Holdings are collected
		// and removed only after the symbol loop finishes.
		List<TransactionModel> reconciledActivities = new ArrayList<>();
		List<Security> affectedHoldings = new ArrayList<>();
		for(String symbol : reconciledPortfolio.getSymbols()) {
			List<Security> reconciledHoldings = reconciledPortfolio.findBySymbol(symbol);
			List<Security> ofxHoldings = ofxPortfolio.findBySymbol(symbol);
			// E.g. holdings of 20 and 30 against a built total of 50 count as unchanged even when
			// the lots are split differently.
			if(sumShares(reconciledHoldings).equalTo(sumShares(ofxHoldings))) {
				List<TransactionModel> unchangedActivities = reconciledPortfolio.getTransactionIndex().getTransactionsForSymbol(symbol);
				if(unchangedActivities != null) {
					reconciledActivities.addAll(unchangedActivities);
				}
				if (reconciledHoldings != null) {
					affectedHoldings.addAll(reconciledHoldings);
				}
			}
		}
		for(Security holding : affectedHoldings) {
			reconciledPortfolio.remove(holding);
		}
		return reconciledActivities;
	}

	private void applyLeftoverToFirst(Money diffShares, String symbol, PortfolioModel portfolio) {
		// Adds the missing quantity to the first holding of the symbol only, e.g. holdings of 20
		// and 30 with 10 missing become 30 and 30. With no holding the quantity is dropped.
		List<Security> holdings = portfolio.findBySymbol(symbol);
		if(holdings == null || holdings.size() <= 0) {
			return;
		}
		holdings.get(0).setShares(holdings.get(0).getShares().add(diffShares));
	}
	
	private void consumeLots(Money diffShares, 
			List<Security> lookupLots, List<Security> residualLots) {
		// Takes the quantity from the lots in list order. E.g. 30 against lots of 20 and 25: the
		// first drops to zero and is recorded in residualLots, leaving 10, and the second falls to
		// 15. Zero-share lots are passed over, and any quantity beyond all lots is dropped.
		Money qRemaining = diffShares; 
		for(Security lot : lookupLots) {
			if(qRemaining.isZero()) {
				break;
			}
			if(lot.getShares().isZero()) {
				continue;
			}
			// The remaining quantity covers this lot: pull the lot to zero.
			if(qRemaining.greaterOrEqual(lot.getShares())) {
				qRemaining = qRemaining.subtract(lot.getShares());
				lot.setShares(Money.zero);
				residualLots.add(lot);
			}
			// Otherwise reduce the lot by the remaining quantity.
			else { 
				lot.setShares(lot.getShares().subtract(qRemaining));
				qRemaining = Money.zero;
			}
		}
	}

	private Money sumShares(List<Security> holdings) {
		// A null list sums to zero, so a missing symbol compares as holding no shares.
		Money q = Money.zero;
		if(holdings != null) {
			for(Security holding : holdings) {
				q = q.add(holding.getShares());
			}
		}
		return q;
	}
	
	InvestmentStatementResponse extractStatement(ResponseEnvelope responseEnvelope) throws OFXException {
		// Requires an investment message set carrying a statement response with a message; each
		// missing level throws OFXException with its own text.
		InvestmentStatementResponseMessageSet investmentMessageSet = 
				(InvestmentStatementResponseMessageSet) responseEnvelope.getMessageSet(MessageSetType.investment);
		if(investmentMessageSet == null) {
			throw new OFXException("No investment response message set.");
		}
		InvestmentStatementResponseTransaction statementTransaction = investmentMessageSet.getStatementResponse();
		if(statementTransaction == null) {
			throw new OFXException("No investment statement response transaction.");
		}
		InvestmentStatementResponse statementResponse = statementTransaction.getMessage();
		if(statementResponse == null) {
			throw new OFXException("No investment statement in the transaction.");
		}
		
		// The security list arrives in a separate message set; attaching it to the statement is
		// what lets loadSecurities find it.
		SecurityListResponseMessageSet securityListMessageSet = 
				(SecurityListResponseMessageSet) responseEnvelope.getMessageSet(MessageSetType.investment_security);
		
		if(securityListMessageSet != null) {
			statementResponse.setSecurityList(securityListMessageSet.getSecurityList());
		}
		return statementResponse;
	}
	
	DateTime toStatementZone(DateTime date) {
		// Applies convertTimeZone with the project's default zone from DateUtils.
		return convertTimeZone(date, com.norlanix.base.DateUtils.defaultZone);
	}

    // Reads the date's wall-clock time as a time in the given zone.
    private DateTime convertTimeZone(DateTime date, DateTimeZone tz) {
		// The wall-clock fields are printed without a zone and parsed back in tz, so e.g. 10:30 in
		// UTC becomes 10:30 in tz, a different instant unless the offsets agree; milliseconds are
		// kept.
		DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		String temp = dateFormat.print(date);
		dateFormat = dateFormat.withZone(tz);
		DateTime newDate = dateFormat.parseDateTime(temp);
		return newDate;
	}
}
