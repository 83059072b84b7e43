/*
 * Holds the options and outcome of one import: parser and database session, format, encoding,
 * delimiter and date format, source file, target name, parsed items and an error list. Parsers
 * receive it as context, and SmeV2Parser and SmeV3Parser append the joined raw text of each
 * rejected line to getErrors().
 */
package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class hold information of an imported list of entities.
 * <p>
 * 
 */
public class ImportResult<E> implements
		DateFormatTarget {

	ImportParser<E> parser;
	
	Database session;

	// map of symbol values to names
	HashMap<String, String> symbolNames = new HashMap<String, String>();
	// map of the looked up symbol
	HashMap<String, SymbolSearchResult> symbolInfo = new HashMap<String, SymbolSearchResult>();

	/**
	 * No initializer, so this stays null until setItems is called.
	 */
	List<E> items ;
	/**
	 * Created up front and returned live by getErrors, so parsers add to it directly without any
	 * setter.
	 */
	List<String> errors = new ArrayList<String>();
	String format;
	String encoding;
	String delimiter;
	String dateFormat;
	String filePath;
	String fileName;
	/**
	 * Name of the portfolio or watchlist chosen to receive the items.
	 */
	String targetName;

	public ImportParser<E> getParser() {
		return parser;
	}

	public void setParser(ImportParser<E> parser) {
		this.parser = parser;
	}

	public void setSession(Database session) {
		this.session = session;
	}

	public HashMap<String, String> getSymbolNames() {
		return symbolNames;
	}

	public HashMap<String, SymbolSearchResult> getSymbolInfo() {
		return symbolInfo;
	}

	/**
	 * @return the items
	 */
	public List<E> getItems() {
		return items;
	}

	public void setItems(List<E> items) {
		this.items = items;
	}

	public List<String> getErrors() {
		return errors;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * Implements DateFormatTarget, so code working with that interface can set the date format on
	 * an import.
	 */
	@Override
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
}
