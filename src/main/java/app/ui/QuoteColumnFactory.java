/*
 * Builds the label provider for one table column from its StockField type, creating a new provider
 * on every call. Each branch passes this factory and the same column type to the provider's
 * constructor. The quote-backed providers such as BidColumn hand that type on to
 * QuoteCellRenderer, whose getImage checks it, and read their value from a QuotedItemModel row.
 * Column types with no branch fall through to NullValue.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public class QuoteColumnFactory extends ColumnLabelProviderBase
{
	/**
	 * Nothing is cached, so two calls for the same type give two independent providers; each one
	 * derived from QuoteCellRenderer does its own alert manager lookup.
	 */
	@Override
	public CellLabelProvider createLabelProvider(final StockField p_columnType) 
	{
	    // A null type throws NullPointerException here, because switching on an enum dereferences
	    // it.
	    switch(p_columnType)
	    {
	    	// Every case returns directly, so there is no fall-through and the order of the labels
	    	// does not matter; a StockField may label only one case, since a repeated label does
	    	// not compile.
	    	case ASK: return new ValueA(this, p_columnType); 
	    	case ASK_SIZE: return new ValueB(this, p_columnType); 
			// BID, BID_SIZE, DAY_HIGH and DAY_LOW read from the row's live quote, while
			// CHANGE_PERCENT, CHANGE_POINTS and LAST_TRADE read from the row itself; for example,
			// createLabelProvider(BID) yields a BidColumn whose getValue returns
			// row.getLiveQuote().getBid().
			case BID: return new BidColumn(this, p_columnType); 
			case BID_SIZE: return new BidSizeColumn2(this, p_columnType); 
			case CHANGE_PERCENT: return new ChangePercentColumn2(this, p_columnType); 
			case CHANGE_POINTS: return new ChangePointsColumn(this, p_columnType); 
			case DAY_HIGH: return new DayHighColumn(this, p_columnType); 
			case DAY_LOW: return new DayLowColumn(this, p_columnType); 
			case LAST_TRADE: return new LastTradeColumn(this, p_columnType); 
	
			// SymbolColumn5 shows getSymbol3 for ordinary rows but the formatted date added for
			// SUBITEM rows, so this column's content depends on the row type.
			case SYMBOL: return new SymbolColumn5(this, p_columnType); 
	    	// Column type ALERT also matters in QuoteCellRenderer.getImage, which draws images
	    	// only in column 0 or in a column of this type.
	    	case ALERT: return new EmptyStringValueExtractor(this, p_columnType);
	    	// From here to EBITDA each type maps to its own extractor class, one class per type,
	    	// so changing which class serves a column means editing only its case.
	    	case NAME: return new ItemHashValueExtractor(this,p_columnType);
	    	case DATE_ADDED: return new ItemSubjectValueExtractor(this,p_columnType);
	    	case COMMENT: return new ItemIdValueExtractor(this,p_columnType);
	    	case SYMBOL_NO_PREFIX: return new ItemSubitemValueExtractor(this,p_columnType);
	    	case LAST_TRADE_DATE: return new ItemOwnerValueExtractor(this,p_columnType);
	    	case LAST_TRADE_DATETIME: return new ItemCreatedValueExtractor(this,p_columnType);
	    	case VOLUME: return new ItemCodeValueExtractor(this,p_columnType);
	    	case OPEN: return new ItemPriceValueExtractor(this,p_columnType);
	    	case PREVIOUS_CLOSE: return new ItemCountValueExtractor(this,p_columnType);
	    	case CURRENCY: return new ItemTitleValueExtractor(this,p_columnType);
	    	case OPENING_SIGNAL_PERCENT: return new ItemOwnerNameValueExtractor(this,p_columnType);
	    	case OPENING_SIGNAL: return new ItemTextValueExtractor(this,p_columnType);
	    	case GAP: return new ItemCategoryValueExtractor(this,p_columnType);
	    	case GAP_PERCENT: return new ItemSectionValueExtractor(this,p_columnType);
			case VOLUME_3MONTH_AVG: return new ItemWeightValueExtractor(this,p_columnType);
			case VOLUME_PERCENT_3MONTH_AVG: return new ItemSourceValueExtractor(this,p_columnType);
	    	case MARKET_CAP: return new ItemPositionValueExtractor(this,p_columnType);
	    	case FLOAT_SHARES: return new ItemScoreValueExtractor(this,p_columnType);
	    	case SHORT_RATIO: return new ItemRankValueExtractor(this,p_columnType);
	    	case LAST_TRADE_SIZE: return new ItemKeyValueExtractor(this,p_columnType);
	    	case LOW_52_WEEKS: return new ItemTypeValueExtractor(this,p_columnType);
			case HIGH_52_WEEKS: return new ItemSlugValueExtractor(this,p_columnType);
			case PERCENT_52_WEEKS_RANGE: return new ItemUrlValueExtractor(this,p_columnType);
			case PERCENT_BELOW_52_WEEKS_HIGH: return new ItemPathValueExtractor(this,p_columnType);
			case PERCENT_ABOVE_52_WEEKS_LOW: return new ItemFileValueExtractor(this,p_columnType);
			case CONTRACT_HIGH: return new ItemGroupValueExtractor(this,p_columnType);
			case PRICE_TARGET_1_YEAR: return new ItemMediaValueExtractor(this,p_columnType);
			case MOVING_AVERAGE_50_DAY: return new ItemWidthValueExtractor(this,p_columnType);
			case MOVING_AVERAGE_200_DAY: return new ItemHeightValueExtractor(this,p_columnType);
			case DIVIDEND_PAY_DATE: return new ItemDepthValueExtractor(this,p_columnType);
			case EX_DIVIDEND_DATE: return new ItemLengthValueExtractor(this,p_columnType);
	    	case DIVIDEND_PER_SHARE: return new ItemFormatValueExtractor(this,p_columnType);
	    	case DIVIDEND_YIELD: return new ItemMarkValueExtractor(this,p_columnType);
   	    	case EPS: return new ItemLevelValueExtractor(this,p_columnType);
	    	case EPS_ESTIMATE_NEXT_QUARTER: return new ItemFlagValueExtractor(this,p_columnType);
	    	case EPS_ESTIMATE_CURRENT_YEAR: return new ItemQuantityValueExtractor(this,p_columnType);
	    	case EPS_ESTIMATE_NEXT_YEAR: return new ItemUnitValueExtractor(this,p_columnType);
	    	case PE_RATIO: return new ItemStateValueExtractor(this,p_columnType);
	    	case PE_FORWARD_CURRENT_YEAR: return new ItemZoneValueExtractor(this,p_columnType);
	    	case PE_FORWARD_NEXT_YEAR: return new ItemActiveValueExtractor(this,p_columnType);
	    	case PEG_RATIO_1YEAR: return new ItemLabelValueExtractor(this,p_columnType);
	    	case PEG_RATIO: return new ItemTagValueExtractor(this,p_columnType);
	    	case PRICE_TO_BOOK: return new ItemImageValueExtractor(this,p_columnType);
	    	case BOOK_VALUE: return new ItemLinkValueExtractor(this,p_columnType);
	    	case SALES_PER_SHARE: return new ItemNoteValueExtractor(this,p_columnType);
	    	case PRICE_TO_SALES: return new ItemColorValueExtractor(this,p_columnType);
	    	case EBITDA: return new ItemNameValueExtractor(this,p_columnType);
	    	// These Value classes use the same constructor pattern, but their letters do not
	    	// follow the case order, so find a column by its case label rather than by the class
	    	// letter.
	    	case LONG_TERM_DEBT_TO_ASSETS: return new ValueF(this,p_columnType);
			case LONG_TERM_DEBT_TO_EQUITY: return new ValueG(this,p_columnType);
			case TOTAL_DEBT_TO_ASSETS: return new ValueH(this,p_columnType);
			case TOTAL_DEBT_TO_EQUITY: return new ValueI(this,p_columnType);
			case CURRENT_RATIO: return new ValueJ(this,p_columnType);
			case RETURN_ON_AVG_EQUITY: return new ValueK(this,p_columnType);
			case RETURN_ON_AVG_ASSETS: return new ValueL(this,p_columnType);
			case RETURN_ON_INVESTMENT: return new ValueM(this,p_columnType);
			case BETA: return new ValueN(this,p_columnType);
			case NET_PROFIT_MARGIN: return new ValueO(this,p_columnType);
			case GROSS_MARGIN: return new ValueP(this,p_columnType);
			case EBITD_MARGIN: return new ValueQ(this,p_columnType);
			case OPERATING_MARGIN: return new ValueR(this,p_columnType);
			case EMPLOYEES: return new ValueS(this,p_columnType);
			case REVENUE: return new ValueT(this,p_columnType);
			case NET_INCOME: return new ValueU(this,p_columnType);
			case CONTRACT_LOW: return new ValueC(this,p_columnType);
			case EXPIRATION_DATE: return new ValueLowerU(this,p_columnType);
			case OPEN_INTEREST: return new ValueV(this,p_columnType);
			case STRIKE_PRICE: return new ValueZ(this,p_columnType);
	    	case EXCHANGE: return new ItemParentIdValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_1WEEK: return new ItemSizeValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_4WEEK: return new ItemDetailValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_3MONTH: return new ItemDateValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_6MONTH: return new ItemTimeValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_9MONTH: return new ItemStampValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_1YEAR: return new ItemRevisionValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_2YEAR: return new ItemVersionValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_5YEAR: return new ItemBuildValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_10YEAR: return new ItemReleaseValueExtractor(this,p_columnType);
	    	case PERCENT_CHANGE_YTD: return new ItemUpdateValueExtractor(this,p_columnType);
	    	// Any StockField without a case lands here, including a constant later added to the
	    	// enum, and gets a NullValue instead of an exception; because this default exists, the
	    	// compiler reports no missing branch, so each new column type must be wired in here
	    	// explicitly.
	    	default:
	    		return new NullValue(this,p_columnType);
	    }
	}
}
