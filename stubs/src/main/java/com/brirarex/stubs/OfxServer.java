// Stands in for a brokerage's OFX 1 direct connect server (the institution in
// /sme-institutions.csv, or any OFX URL typed in the wizard that points here): signon, profile,
// account information and investment statements, built from the request's account and dates
// for the one user and password the server was started with.
package com.brirarex.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import net.sf.ofx4j.domain.data.ApplicationSecurity;
import net.sf.ofx4j.domain.data.RequestEnvelope;
import net.sf.ofx4j.domain.data.RequestMessage;
import net.sf.ofx4j.domain.data.RequestMessageSet;
import net.sf.ofx4j.domain.data.ResponseEnvelope;
import net.sf.ofx4j.domain.data.ResponseMessageSet;
import net.sf.ofx4j.domain.data.TransactionWrappedRequestMessage;
import net.sf.ofx4j.domain.data.TransactionWrappedResponseMessage;
import net.sf.ofx4j.domain.data.common.Status;
import net.sf.ofx4j.domain.data.common.Transaction;
import net.sf.ofx4j.domain.data.common.TransactionType;
import net.sf.ofx4j.domain.data.investment.accounts.InvestmentAccountDetails;
import net.sf.ofx4j.domain.data.investment.accounts.InvestmentAccountInfo;
import net.sf.ofx4j.domain.data.investment.positions.BasePosition;
import net.sf.ofx4j.domain.data.investment.positions.InvestmentPosition;
import net.sf.ofx4j.domain.data.investment.positions.InvestmentPositionList;
import net.sf.ofx4j.domain.data.investment.positions.StockPosition;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentBalance;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementRequest;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementRequestMessageSet;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponse;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponseMessageSet;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponseTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BaseInvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyInvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyStockTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.BuyType;
import net.sf.ofx4j.domain.data.investment.transactions.IncomeTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentBankTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentTransaction;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentTransactionList;
import net.sf.ofx4j.domain.data.profile.AbstractMessageSetInfo;
import net.sf.ofx4j.domain.data.profile.CharacterType;
import net.sf.ofx4j.domain.data.profile.CoreMessageSetInfo;
import net.sf.ofx4j.domain.data.profile.MessageSetInfoList;
import net.sf.ofx4j.domain.data.profile.ProfileRequestMessageSet;
import net.sf.ofx4j.domain.data.profile.ProfileResponse;
import net.sf.ofx4j.domain.data.profile.ProfileResponseMessageSet;
import net.sf.ofx4j.domain.data.profile.ProfileResponseTransaction;
import net.sf.ofx4j.domain.data.profile.SignonInfo;
import net.sf.ofx4j.domain.data.profile.SignonInfoList;
import net.sf.ofx4j.domain.data.profile.SynchronizationCapability;
import net.sf.ofx4j.domain.data.profile.info.InvestmentMessageSetInfo;
import net.sf.ofx4j.domain.data.profile.info.InvestmentV1MessageSetInfo;
import net.sf.ofx4j.domain.data.profile.info.SignOnMessageSetInfo;
import net.sf.ofx4j.domain.data.profile.info.SignOnV1MessageSetInfo;
import net.sf.ofx4j.domain.data.seclist.BaseSecurityInfo;
import net.sf.ofx4j.domain.data.seclist.SecurityId;
import net.sf.ofx4j.domain.data.seclist.SecurityInfo;
import net.sf.ofx4j.domain.data.seclist.SecurityList;
import net.sf.ofx4j.domain.data.seclist.SecurityListResponseMessageSet;
import net.sf.ofx4j.domain.data.seclist.StockSecurityInfo;
import net.sf.ofx4j.domain.data.signon.SignonRequest;
import net.sf.ofx4j.domain.data.signon.SignonRequestMessageSet;
import net.sf.ofx4j.domain.data.signon.SignonResponse;
import net.sf.ofx4j.domain.data.signon.SignonResponseMessageSet;
import net.sf.ofx4j.domain.data.signup.AccountInfoResponse;
import net.sf.ofx4j.domain.data.signup.AccountInfoResponseTransaction;
import net.sf.ofx4j.domain.data.signup.AccountProfile;
import net.sf.ofx4j.domain.data.signup.SignupRequestMessageSet;
import net.sf.ofx4j.domain.data.signup.SignupResponseMessageSet;
import net.sf.ofx4j.io.AggregateMarshaller;
import net.sf.ofx4j.io.AggregateUnmarshaller;
import net.sf.ofx4j.io.OFXParseException;
import net.sf.ofx4j.io.v1.OFXV1Writer;

import com.brirarex.stubs.Market.Security;
import com.brirarex.stubs.StubServer.Reply;
import com.brirarex.stubs.StubServer.Request;

/**
 * Answers OFX 1 requests. The account list is one brokerage account per user; a statement holds
 * a deposit and quarterly purchases of three securities since the account opened, with their
 * dividends, limited to the requested dates, and the positions and cash at the end date.
 */
public final class OfxServer {

    /** The day the stand-in account was opened. */
    public static final LocalDate ACCOUNT_OPENED = LocalDate.of(2024, 1, 2);
    public static final double DEPOSIT = 250000;
    public static final String BROKER_ID = "pmbroker.local";

    private final String user;
    private final String password;

    OfxServer(String user, String password) {
        this.user = user;
        this.password = password;
    }

    Reply reply(Request request) {
        RequestEnvelope envelope;
        try {
            envelope = new AggregateUnmarshaller<>(RequestEnvelope.class).unmarshal(new ByteArrayInputStream(request.body));
        } catch (IOException | OFXParseException e) {
            return Reply.text(400, "text/plain", "Bad OFX request: " + e.getMessage());
        }
        String url = "http://" + request.authority + request.path;
        SignonRequest signon = null;
        SortedSet<ResponseMessageSet> replies = new TreeSet<>();
        for (RequestMessageSet set : envelope.getMessageSets()) {
            if (set instanceof SignonRequestMessageSet) {
                signon = ((SignonRequestMessageSet) set).getSignonRequest();
            }
        }
        boolean profileOnly = envelope.getMessageSets().stream().allMatch(
                set -> set instanceof SignonRequestMessageSet || set instanceof ProfileRequestMessageSet);
        boolean signedOn = signon != null && (profileOnly
                || (user.equals(signon.getUserId()) && password.equals(signon.getPassword())));
        replies.add(signonResponse(signon, signedOn));
        if (signedOn) {
            for (RequestMessageSet set : envelope.getMessageSets()) {
                if (set instanceof ProfileRequestMessageSet) {
                    replies.add(profileResponse(set, url));
                } else if (set instanceof SignupRequestMessageSet) {
                    replies.add(accountsResponse(set));
                } else if (set instanceof InvestmentStatementRequestMessageSet) {
                    replies.addAll(statementResponse((InvestmentStatementRequestMessageSet) set));
                }
            }
        }
        ResponseEnvelope response = new ResponseEnvelope();
        response.setUID(envelope.getUID());
        response.setSecurity(ApplicationSecurity.NONE);
        response.setMessageSets(replies);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            OFXV1Writer writer = new OFXV1Writer(body);
            new AggregateMarshaller().marshal(response, writer);
            writer.close();
        } catch (IOException e) {
            return Reply.text(500, "text/plain", "Could not write OFX: " + e.getMessage());
        }
        return Reply.bytes("application/x-ofx", body);
    }

    private static ResponseMessageSet signonResponse(SignonRequest signon, boolean signedOn) {
        SignonResponse response = new SignonResponse();
        response.setStatus(status(signedOn ? Status.KnownCode.SUCCESS : Status.KnownCode.SIGNON_INVALID));
        response.setTimestamp(new Date());
        response.setLanguage("ENG");
        if (signon != null) {
            response.setFinancialInstitution(signon.getFinancialInstitution());
        }
        SignonResponseMessageSet set = new SignonResponseMessageSet();
        set.setSignonResponse(response);
        return set;
    }

    private static ResponseMessageSet profileResponse(RequestMessageSet request, String url) {
        ProfileResponse profile = new ProfileResponse();
        profile.setTimestamp(new Date());
        profile.setFinancialInstitutionName("Portfolio Manager Test Brokerage");
        profile.setAddress1("1 Test Street");
        profile.setCity("Testville");
        profile.setState("NY");
        profile.setZip("10001");
        profile.setCountry("USA");

        SignOnV1MessageSetInfo signonInfo = new SignOnV1MessageSetInfo();
        signonInfo.setCore(core(url));
        SignOnMessageSetInfo signonSet = new SignOnMessageSetInfo();
        signonSet.setVersion1Info(signonInfo);
        InvestmentV1MessageSetInfo investmentInfo = new InvestmentV1MessageSetInfo();
        investmentInfo.setCore(core(url));
        investmentInfo.setSupportsStatementsDownload(true);
        investmentInfo.setSupportsOpenOrdersDownload(false);
        investmentInfo.setSupportsPositionsDownload(true);
        investmentInfo.setSupportsBalanceDownload(true);
        investmentInfo.setSupportsEmail(false);
        InvestmentMessageSetInfo investmentSet = new InvestmentMessageSetInfo();
        investmentSet.setVersion1Info(investmentInfo);
        MessageSetInfoList sets = new MessageSetInfoList();
        sets.setInformationList(Arrays.<AbstractMessageSetInfo>asList(signonSet, investmentSet));
        profile.setMessageSetList(sets);

        SignonInfo signon = new SignonInfo();
        signon.setRealm("default");
        signon.setMinPasswordCharacters(1);
        signon.setMaxPasswordCharacters(32);
        signon.setPasswordCharacterType(CharacterType.ALPHAORNUMERIC);
        signon.setPasswordCaseSensitive(true);
        signon.setPasswordSpecialCharsAllowed(true);
        signon.setPasswordSpacesAllowed(false);
        signon.setChangePasswordSupported(false);
        signon.setChangePasswordFirstRequired(false);
        SignonInfoList signons = new SignonInfoList();
        signons.setInfoList(Arrays.asList(signon));
        profile.setSignonInfoList(signons);

        ProfileResponseTransaction transaction = new ProfileResponseTransaction();
        wrap(transaction, request);
        transaction.setMessage(profile);
        ProfileResponseMessageSet set = new ProfileResponseMessageSet();
        set.setProfileResponse(transaction);
        return set;
    }

    private static CoreMessageSetInfo core(String url) {
        CoreMessageSetInfo core = new CoreMessageSetInfo();
        core.setVersion("1");
        core.setUrl(url);
        core.setSecurity(ApplicationSecurity.NONE);
        core.setSslRequired(false);
        core.setRealm("default");
        core.setLanguage("ENG");
        core.setSyncCapability(SynchronizationCapability.LITE);
        core.setFileBasedErrorRecoverySupport(false);
        return core;
    }

    private ResponseMessageSet accountsResponse(RequestMessageSet request) {
        InvestmentAccountInfo info = new InvestmentAccountInfo();
        info.setInvestmentAccount(account(accountNumber(user)));
        info.setUnitedStatesAccountType("INDIVIDUAL");
        info.setSupportsChecking(false);
        info.setActivationStatus("ACTIVE");
        AccountProfile profile = new AccountProfile();
        profile.setDescription("Brokerage account of " + user);
        profile.setInvestmentSpecifics(info);
        AccountInfoResponse accounts = new AccountInfoResponse();
        accounts.setLastUpdated(new Date());
        accounts.setAccounts(Arrays.asList(profile));
        AccountInfoResponseTransaction transaction = new AccountInfoResponseTransaction();
        wrap(transaction, request);
        transaction.setMessage(accounts);
        SignupResponseMessageSet set = new SignupResponseMessageSet();
        set.setAccountInfoResponse(transaction);
        return set;
    }

    /** The user's account number, made from the user name. */
    public static String accountNumber(String user) {
        return String.format("%08d", Math.floorMod(user.hashCode(), 100000000));
    }

    private static InvestmentAccountDetails account(String number) {
        InvestmentAccountDetails details = new InvestmentAccountDetails();
        details.setAccountNumber(number);
        details.setBrokerId(BROKER_ID);
        return details;
    }

    /** The three securities an account holds, chosen by its number among the US stocks. */
    public static List<Security> holdings(String accountNumber) {
        List<Security> stocks = new ArrayList<>();
        for (Security s : Market.SECURITIES) {
            if (s.type.equals("S") && s.currency.equals("USD")) {
                stocks.add(s);
            }
        }
        int first = Math.floorMod(accountNumber.hashCode(), stocks.size());
        return Arrays.asList(stocks.get(first), stocks.get((first + 3) % stocks.size()),
                stocks.get((first + 6) % stocks.size()));
    }

    private List<ResponseMessageSet> statementResponse(InvestmentStatementRequestMessageSet request) {
        InvestmentStatementRequest statementRequest = request.getStatementRequest().getMessage();
        // A statement is built for whatever account number the request names, not only for
        // accountNumber(user), so any number gets positions and trades. A real brokerage server
        // would refuse an account that does not belong to the signed-on user.
        String number = statementRequest.getAccount().getAccountNumber();
        Date startDate = statementRequest.getStatementRange() == null ? null : statementRequest.getStatementRange().getStart();
        Date endDate = statementRequest.getStatementRange() == null ? null : statementRequest.getStatementRange().getEnd();
        LocalDate start = startDate == null ? ACCOUNT_OPENED : day(startDate);
        LocalDate today = Market.now().toLocalDate();
        LocalDate end = endDate == null || day(endDate).isAfter(today) ? today : day(endDate);
        LocalDate valued = Market.isTradingDay(end) ? end : Market.previousTradingDay(end);

        List<Security> held = holdings(number);
        Map<Security, Double> units = new LinkedHashMap<>();
        List<BaseInvestmentTransaction> trades = new ArrayList<>();
        List<InvestmentBankTransaction> deposits = new ArrayList<>();
        double cash = 0;
        if (!ACCOUNT_OPENED.isAfter(end)) {
            cash = DEPOSIT;
            if (!ACCOUNT_OPENED.isBefore(start)) {
                deposits.add(deposit(number));
            }
        }
        // Walk the account's days: a purchase of each security on the first trading day of each
        // quarter, and the dividends of what is held on each ex-date.
        for (LocalDate d = ACCOUNT_OPENED; !d.isAfter(end); d = d.plusDays(1)) {
            if (!Market.isTradingDay(d)) {
                continue;
            }
            boolean quarterStart = d.getMonthValue() % 3 == 1 && d.equals(firstTradingDay(d));
            for (int i = 0; i < held.size(); i++) {
                Security s = held.get(i);
                double owned = units.getOrDefault(s, 0.0);
                if (owned > 0 && Market.dividendDates(s, d, d).size() == 1) {
                    double amount = Market.round(owned * Market.dividend(s, d), 2);
                    cash += amount;
                    if (!d.isBefore(start)) {
                        trades.add(income(number, s, d, amount));
                    }
                }
                if (quarterStart) {
                    double shares = 10 * (i + 1);
                    double price = Market.close(s, d);
                    double commission = 4.95;
                    double total = -Market.round(shares * price + commission, 2);
                    units.put(s, owned + shares);
                    cash += total;
                    if (!d.isBefore(start)) {
                        trades.add(buy(number, s, d, shares, price, commission, total));
                    }
                }
            }
        }

        InvestmentTransactionList transactions = new InvestmentTransactionList();
        transactions.setStart(date(start));
        transactions.setEnd(date(end));
        transactions.setInvestmentTransactions(trades);
        transactions.setBankTransactions(deposits);

        List<BasePosition> positions = new ArrayList<>();
        List<BaseSecurityInfo> securities = new ArrayList<>();
        for (Security s : held) {
            double price = Market.close(s, valued);
            if (units.containsKey(s)) {
                InvestmentPosition position = new InvestmentPosition();
                position.setSecurityId(securityId(s));
                position.setHeldInAccount("CASH");
                position.setPositionType("LONG");
                position.setUnits(units.get(s));
                position.setUnitPrice(price);
                position.setMarketValue(Market.round(units.get(s) * price, 2));
                position.setMarketValueDate(date(valued));
                StockPosition stock = new StockPosition();
                stock.setInvestmentPosition(position);
                positions.add(stock);
            }
            SecurityInfo info = new SecurityInfo();
            info.setSecurityId(securityId(s));
            info.setSecurityName(s.name);
            info.setTickerSymbol(s.symbol);
            info.setUnitPrice(price);
            info.setUnitPriceAsOfDate(date(valued));
            info.setCurrencyCode(s.currency);
            StockSecurityInfo stockInfo = new StockSecurityInfo();
            stockInfo.setSecurityInfo(info);
            securities.add(stockInfo);
        }
        InvestmentPositionList positionList = new InvestmentPositionList();
        positionList.setPositions(positions);
        InvestmentBalance balance = new InvestmentBalance();
        balance.setAvailableCash(Market.round(cash, 2));
        balance.setMarginBalance(0.0);
        balance.setShortBalance(0.0);

        InvestmentStatementResponse statement = new InvestmentStatementResponse();
        statement.setDateOfStatement(date(end));
        statement.setCurrencyCode("USD");
        statement.setAccount(account(number));
        statement.setInvestmentTransactionList(transactions);
        statement.setPositionList(positionList);
        statement.setAccountBalance(balance);
        InvestmentStatementResponseTransaction transaction = new InvestmentStatementResponseTransaction();
        wrap(transaction, request);
        transaction.setMessage(statement);
        InvestmentStatementResponseMessageSet statementSet = new InvestmentStatementResponseMessageSet();
        statementSet.setStatementResponse(transaction);

        SecurityList securityList = new SecurityList();
        securityList.setSecurityInfos(securities);
        SecurityListResponseMessageSet securitySet = new SecurityListResponseMessageSet();
        securitySet.setSecurityList(securityList);
        return Arrays.asList(statementSet, securitySet);
    }

    private static LocalDate firstTradingDay(LocalDate day) {
        LocalDate d = day.withDayOfMonth(1);
        while (!Market.isTradingDay(d)) {
            d = d.plusDays(1);
        }
        return d;
    }

    private static InvestmentBankTransaction deposit(String number) {
        Transaction transaction = new Transaction();
        transaction.setTransactionType(TransactionType.CREDIT);
        transaction.setDatePosted(date(ACCOUNT_OPENED));
        transaction.setAmount(DEPOSIT);
        transaction.setId(number + "-DEP-" + ACCOUNT_OPENED);
        transaction.setName("Opening deposit");
        InvestmentBankTransaction bank = new InvestmentBankTransaction();
        bank.setTransaction(transaction);
        bank.setSubAccountFund("CASH");
        return bank;
    }

    private static BuyStockTransaction buy(String number, Security s, LocalDate day, double shares, double price,
                                           double commission, double total) {
        BuyInvestmentTransaction investment = new BuyInvestmentTransaction();
        investment.setInvestmentTransaction(transaction(number + "-BUY-" + s.symbol + "-" + day, day,
                "Buy " + s.symbol));
        investment.setSecurityId(securityId(s));
        investment.setUnits(shares);
        investment.setUnitPrice(price);
        investment.setCommission(commission);
        investment.setTotal(total);
        investment.setSubAccountSecurity("CASH");
        investment.setSubAccountFund("CASH");
        BuyStockTransaction buy = new BuyStockTransaction();
        buy.setBuyInvestment(investment);
        buy.setBuyType(BuyType.BUY.name());
        return buy;
    }

    private static IncomeTransaction income(String number, Security s, LocalDate day, double amount) {
        IncomeTransaction income = new IncomeTransaction();
        income.setInvestmentTransaction(transaction(number + "-DIV-" + s.symbol + "-" + day, day,
                "Dividend " + s.symbol));
        income.setSecurityId(securityId(s));
        // The OFX code of IncomeType.DIVIDEND, which the program maps back with fromOfx.
        income.setIncomeType("DIV");
        income.setTotal(amount);
        income.setSubAccountSecurity("CASH");
        income.setSubAccountFund("CASH");
        return income;
    }

    private static InvestmentTransaction transaction(String id, LocalDate day, String memo) {
        InvestmentTransaction transaction = new InvestmentTransaction();
        transaction.setTransactionId(id);
        transaction.setTradeDate(date(day));
        // Settlement is two calendar days after the trade, so a Thursday trade settles on a
        // Saturday, unlike real settlement, which counts business days.
        transaction.setSettlementDate(date(day.plusDays(2)));
        transaction.setMemo(memo);
        return transaction;
    }

    /** A CUSIP-like id made from the symbol. */
    public static SecurityId securityId(Security s) {
        SecurityId id = new SecurityId();
        // The id is nine decimal digits taken from the symbol's hash and only labelled CUSIP. Real
        // CUSIPs are alphanumeric and end in a check digit, which this id does not compute.
        id.setUniqueId(String.format("%09d", Math.floorMod(s.symbol.hashCode(), 1000000000)));
        id.setUniqueIdType("CUSIP");
        return id;
    }

    private static void wrap(TransactionWrappedResponseMessage<?> response, RequestMessageSet request) {
        for (RequestMessage message : request.getRequestMessages()) {
            if (message instanceof TransactionWrappedRequestMessage) {
                response.setUID(((TransactionWrappedRequestMessage<?>) message).getUID());
            }
        }
        response.setStatus(status(Status.KnownCode.SUCCESS));
    }

    private static Status status(Status.KnownCode code) {
        Status status = new Status();
        status.setCode(code);
        status.setSeverity(code == Status.KnownCode.SUCCESS ? Status.Severity.INFO : Status.Severity.ERROR);
        return status;
    }

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(Market.NEW_YORK).toLocalDate();
    }

    private static Date date(LocalDate day) {
        return Date.from(day.atTime(12, 0).toInstant(ZoneOffset.UTC));
    }
}
