package app.ui;

import com.norlanix.base.CustomDateParser;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parser for QIF (Quicken Interchange Format) files.
 */
public class QifParser implements PortfolioTransactionParser {

    private static final Logger log = LoggerFactory.getLogger(QifParser.class);

    // Name of the source the transactions are imported from
    private String sourceName;

    /**
     * Date parser for the current import run, created in {@link #parse}.
     */
    private CustomDateParser dateParser;

    /**
     * Result of the current import run, set in {@link #parse}; it collects the dropped records.
     */
    private ImportResult<ImportedPortfolioTransaction> importResult;

    @Override
    public void setEncoding(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() { return this.sourceName; }

    @Override
    public List<ImportedPortfolioTransaction> parse(InputStream is, ImportResult<ImportedPortfolioTransaction> importResult)
            throws IOException, ParseException {

        // Let's make it easy to read line by line
        BufferedReader brdr = new BufferedReader(new InputStreamReader(is));

        // Transactions imported from this file
        List<ImportedPortfolioTransaction> transactionList = new ArrayList<ImportedPortfolioTransaction>();
        ImportedPortfolioTransaction txn = null;

        // Security records from the import, indexed by security name
        Map<String,SecurityRecord> securityMap = new HashMap<>();
        SecurityRecord mdata = null;

        String line;
        QifBlockType currentBlockType = QifBlockType.UNKNOWN;

        // A new date parser is built from the import's encoding on every call. D lines therefore
        // depend on it, and parseDate must not run before this point.
        this.dateParser = new CustomDateParser(importResult.getDateFormat());
        this.importResult = importResult;
        while ((line = brdr.readLine()) != null) {
            // Trimming lets field codes follow leading whitespace, and whitespace-only lines count
            // as blank.
            line = line.trim();

            if (line.equals("")) continue;

            // A block header switches the kind of records that follow
            if (QifBlockType.isBlockHeader(line)) {

                final QifBlockType blockType = toBlockType(line);
                // fromLine never returns null, so this branch is reached only through an
                // overriding toBlockType.
                if (blockType == null) {
                    txn = null; mdata = null;
                    continue;
                }
                // A header discards any record not yet closed by "^". Only INVST and SECURITY
                // blocks start a record. Other blocks clear both, so their lines are ignored.
                switch (blockType) {
                    case INVST:
                        txn = new ImportedPortfolioTransaction();
                        mdata = null;
                        break;
                    case SECURITY:
                        txn = null;
                        mdata = new SecurityRecord();
                        break;
                    default:
                        txn = null; mdata = null;
                }
                currentBlockType = blockType;
                continue;
            }

            // process fields
            switch (currentBlockType) {
                case INVST:
                    txn = parseTransactionLine(line, txn, transactionList);
                    break;
                case SECURITY:
                    mdata = parseSecurityLine(line, mdata, securityMap);
                    break;
                default:
                    // ignore all others
                    break;
            }
        }

        for (SecurityRecord sm : securityMap.values()) {
            log.debug("{} - {} - {}", sm.symbol, sm.type, sm.name);
        }

        // Linking runs after the whole file is read, so the security block may come before or
        // after the transactions.
        linkSymbols(transactionList, securityMap);

        return transactionList;
    }

    QifBlockType toBlockType(final String line) {
        return QifBlockType.fromLine(line);
    }

    /**
     * Parses a single line of an investment block. An end-of-record line
     * completes the current transaction, adds it to the list and starts a
     * new one.
     * @param line  Line to be parsed
     * @param txn   Transaction being progressively assembled
     * @param ofxTxnList    Transaction list being built from this file
     * @return  Current transaction being assembled
     * @throws ParseException if a date value cannot be parsed
     */
    protected ImportedPortfolioTransaction parseTransactionLine(
            final String line,
            ImportedPortfolioTransaction txn,
            List<ImportedPortfolioTransaction> ofxTxnList)
            throws ParseException {

        final QifField field = toTransactionField(line);
        switch (field) {
            case END_RECORD:
                // The comment must be composed before the transaction is stored and replaced.
                finishTransaction(txn);
                txn = storeTransaction(txn, ofxTxnList);
                break;
            case UNKNOWN:
                log.warn("Ignoring UNKNOWN line: {}", line);
                break;
            default:
                applyTransactionField(txn, field, line);
                break;
        }
        return txn;
    }

    QifField toTransactionField(final String line) {
        return QifField.fromLine(line);
    }

    /**
     *
     * @param txn the transaction for the line being parsed
     * @param field the field mapped from the first character of the line
     * @param line the complete line from the QIF file
     * @throws ParseException if a date value cannot be parsed
     */
    protected void applyTransactionField(
            final ImportedPortfolioTransaction txn,
            final QifField field,
            final String line) throws ParseException {

        final String lineValue = field.stripCode(line);
        switch (field) {

            case DOLLARSYM_AMMOUNT_TRANSFERED:
            case U_AMMOUNT_OF_TRANSACTION:
            case T_AMMOUNT_OF_TRANSACTION: { // dollar ammount of transaction
                try {
                    // Amounts are parsed in US format, so "1,234.50" becomes 1234.50. The sign is
                    // dropped, and direction comes only from the action type. An unparseable value
                    // is logged and the field stays unset. Commission, quantity and price follow
                    // the same rule.
                    final BigDecimal value = BooleanUtils.parseDecimal(lineValue, Locale.US);
                    txn.setAmount(new Money(value.abs()));
                } catch (ParseException pe) {
                    log.debug("Can't convert AMMOUNT line value to float: '{}'", line);
                }
                break;
            }

            case N_ACTION: { // investment action - see InvestmentAction
                // An unrecognised action gives a null type, and that record is dropped when "^" is
                // reached. It is counted as ignored.
                txn.setType(InvestmentAction.fromText(lineValue).getType());
                if (txn.getType() == null) {
                    importResult.getErrors().add(line);
                }
                break;
            }

            case M_MEMO:
            case L_ACCOUNT_FOR_TRANSFER: {
                // append to any existing comment
                final String comment2 = txn.getComment2();
                if (comment2 != null && comment2.length() > 0) {
                    txn.setComment(comment2 + "\n" + lineValue);
                } else {
                    txn.setComment(lineValue);
                }
                break;
            }

            case O_COMMISSION: { // commission
                try {
                    final BigDecimal value = BooleanUtils.parseDecimal(lineValue, Locale.US);
                    txn.setCosts(new Money(value.abs()));
                } catch (ParseException pe) {
                    log.debug("Can't convert COMMISSION line value to float: '{}'", line);
                }
                break;
            }

            case Q_QUANTITY: { // quantity
                try {
                    final BigDecimal value = BooleanUtils.parseDecimal(lineValue, Locale.US);
                    txn.setShares(new Money(value.abs()));
                } catch (ParseException pe) {
                    log.debug("Can't convert QUANTITY line value to float: '{}'", line);
                }
                break;
            }

            case I_PRICE: { // price
                try {
                    final BigDecimal value = BooleanUtils.parseDecimal(lineValue, Locale.US);
                    txn.setSharePrice(new Money(value.abs()));
                } catch (ParseException pe) {
                    log.debug("Can't convert PRICE line value to float: '{}'", line);
                }
                break;
            }

            case P_FIRST_LINE_TEXT:
                // only sets the symbol if none is set yet
                applySecurityName(txn, lineValue, field, false);
                break;

            case Y_SECURITY:
                // process security name
                applySecurityName(txn, lineValue, field, true);
                break;

            case D_DATE:
                // The raw text is kept so the comment can quote the date as written.
                txn.setOverride(field, lineValue);
                // A ParseException here aborts the whole parse.
                txn.setDate(parseDate(lineValue));
                break;

            default: {
                txn.setOverride(field, lineValue);
            }
        }
    }

    /**
     * Prepends the source name, security name and raw date to any memo. A missing name or date
     * appears as "null".
     */
    protected void finishTransaction(final ImportedPortfolioTransaction txn) {

        if (txn == null) return;

        String comment = "";
        if (txn.getComment2() != null && txn.getComment2().length() > 0) {
            comment = txn.getComment2();
        }

        txn.setComment
            ("Imported from " + ((getSourceName()==null)?"Unknown Stream":getSourceName()) + "\n" +
                     "Original Transaction Security Name: " + securityNameOf(txn) + "\n" +
                     "Original Transaction Date: " + txn.getOverride(QifField.D_DATE) + "\n" +
                     comment
            );

        // For a return of capital, the share count is also recorded as the affected share count.
        if (txn.getType() == TransactionType2.RETURN_OF_CAPITAL) {
            txn.setDivSharesAffected(txn.getShares2());
        }
    }

    /**
     * Always returns a fresh transaction, even when the current one is dropped for having no type.
     * Any currency set from the symbol is cleared on stored transactions.
     */
    protected ImportedPortfolioTransaction storeTransaction(
            final ImportedPortfolioTransaction txn,
            final List<ImportedPortfolioTransaction> ofxTxnList) {

        // only transactions with a type are kept
        if (txn != null && txn.getType() != null) {
            txn.setTotal(txn.getPositionValue());
            txn.setCurrency((Currency)null);
            // add to transaction list
            ofxTxnList.add(txn);
        }
        // start the next transaction
        return new ImportedPortfolioTransaction();
    }

    /**
     *
     * @param line  Line to be parsed
     * @param mdata Security being assembled
     * @param map   Map receiving the completed security records
     * @return  Security currently being assembled
     */
    protected SecurityRecord parseSecurityLine(
            final String line,
            SecurityRecord mdata,
            Map<String,SecurityRecord> map) {

        final RecordMarker field = toSecurityField(line);
        switch (field) {
            case END_RECORD:
                finishSecurity(mdata);
                // A record not closed by "^" before the file ends or a new header is never stored.
                mdata = storeSecurity(mdata, map);
                break;
            case UNKNOWN:
                // ignore
                log.warn("Ignoring UNKNOWN line: {}", line);
                break;
            default:
                applySecurityField(line, mdata, field);
                break;
        }
        return mdata;
    }

    RecordMarker toSecurityField(final String line) {
        return RecordMarker.fromMarker(line);
    }

    protected void applySecurityField(
            final String line,
            final SecurityRecord mdata,
            final RecordMarker field) {

        final String lineValue = field.stripMarker(line);
        switch (field) {
            // T, S and N lines give the type, symbol and name. All other codes are ignored.
            case T_TYPE:
                /* security type */
                mdata.type = lineValue;
                break;
            case S_SYMBOL:
                /* security symbol */
                mdata.symbol = lineValue;
                break;
            case N_NAME:
                mdata.name = lineValue;
                break;
            default:
                // ignore
        }
    }

    /**
     * Empty hook kept for subclasses.
     */
    protected void finishSecurity(final SecurityRecord mdata) {
    }

    protected SecurityRecord storeSecurity(
            final SecurityRecord mdata,
            final Map<String,SecurityRecord> map) {

        // add the security description to the security map
        map.put(mdata.name, mdata);
        // start the next security record
        return new SecurityRecord();
    }

    private Date parseDate(final String lineValue) throws ParseException {
        return this.dateParser.parse2(lineValue);
    }

    private void applySecurityName(
            final ImportedPortfolioTransaction txn,
            final String securityName,
            final QifField field,
            boolean force) {

        // set the field so we can use securityNameOf() to compose the comment field
        txn.setOverride(field, securityName);
        if (! shouldSetSymbol(txn, force))
            return;

        txn.setSymbol(securityName.toUpperCase());

        // The comparison is case-sensitive, so only exactly "CASH" or an empty name leaves the
        // currency untouched.
        if (!securityName.equals("") && !securityName.equals("CASH")) {
            // currency resolved from the symbol, USD otherwise
            txn.setCurrency(CurrencyPairs.resolveCurrency(txn.getSymbol3(), Currency.USD));
        }
    }

    /**
     * A Y line always sets the symbol, while a P line sets it only while the symbol is empty. Cash
     * and other in/out types never get one. The type is known only if the N line came first, so
     * field order changes the result.
     */
    private boolean shouldSetSymbol(final ImportedPortfolioTransaction txn, final boolean force) {
        if (force || txn.getSymbol3().equals("")) {
            if (txn.getType() != null) {
                switch (txn.getType()) {
                    case CASH_IN:
                    case CASH_OUT:
                    case OTHER_IN:
                    case OTHER_OUT:
                        return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Security name of a transaction, taken from the Y field or else the P field.
     */
    private String securityNameOf(final ImportedPortfolioTransaction txn) {
        // Y takes precedence over P. The result is null when neither line was read.
        String name = txn.getOverride(QifField.Y_SECURITY);
        if (name != null) return name;
        return txn.getOverride(QifField.P_FIRST_LINE_TEXT);
    }

    /**
     * Link securities records to transactions by name, or by symbol if no name matches
     */
    private void linkSymbols(final List<ImportedPortfolioTransaction> transactionList,
                             final Map<String, SecurityRecord> securityMap) {
        // Initialise the security Symbol map
        MultiMap<String,ImportedPortfolioTransaction> symbolMap = new MultiMap<>();
        // Transaction symbols were taken from security names, so keys are uppercased names at this
        // point.
        for (ImportedPortfolioTransaction txn : transactionList) {
            symbolMap.put(txn.getSymbol3().toUpperCase(), txn);
        }
        for (SecurityRecord srec : securityMap.values()) {
            // A security without an S line cannot supply a symbol and is skipped.
            if (srec.symbol == null) continue;
            // transactions whose symbol is the security name
            Collection<ImportedPortfolioTransaction> txns =
                    srec.name == null ? null : symbolMap.get(srec.name.toUpperCase());
            if (txns != null) {
                for (ImportedPortfolioTransaction txn : txns) {
                    txn.setSymbolName(srec.name);
                    txn.setSymbol(srec.symbol);
                }
            }
            // Example: security "Acme Corp"/"ACM". A transaction with Y "Acme Corp" gets symbol
            // ACM and name "Acme Corp". One with Y "acm" matches only here and gets the name
            // alone.
            if (txns == null) {
                // transactions that already carry the symbol only get the name
                txns = symbolMap.get(srec.symbol.toUpperCase());
                if (txns != null && srec.name != null && !srec.name.equals("")) {
                    for (ImportedPortfolioTransaction txn : txns) {
                        txn.setSymbolName(srec.name);
                    }
                }
            }
        }
    }

}
