/*
 * Reads a delimited quote file into a HistoricalQuoteSink. parse takes the separator and date
 * handling from BaseOptions, rejects an empty file or a first row under three columns, then runs
 * every row through checkHeader and parseRow. Any failure other than DownloadException, including
 * a bad date, is wrapped in DownloadException and ends the whole parse. The CSV reader is closed
 * in every case.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import au.com.bytecode.opencsv.CSVReader;
import app.ui.BaseOptions;
import app.ui.DownloadException;
import app.ui.ExceptionUtils;
import app.ui.QuoteException;
import com.norlanix.base.DateParser;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Parses SME historical quote CSV files. Each row starts with a symbol and a date,
 * followed either by a close price and an optional volume (3 to 6 columns), or by
 * open, high, low, close and volume (7 or more columns). Header rows are skipped.
 */
public class SmeCsvParser {

  private static final Logger log = LoggerFactory.getLogger(SmeCsvParser.class);

  /**
   * setDateFormat leaves exactly one of these two non-null, and parseDate uses whichever is set.
   */
  DateParser dateParser;
  SimpleDateFormat dateFormat;

  public void parse(InputStream is, HistoricalQuoteSink datastore, BaseOptions options)
      throws DownloadException {
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    CSVReader reader = new CSVReader(br, options.getSeparator());
    setDateFormat(options.getDateFormat());

    try {
      String[] cols = reader.readNext();

      // handle empty input
      if(cols == null) {
        throw new DownloadException("No lines could be read from the file. It may be empty.");
      }

      if(cols.length < 3) {
        throw new DownloadException("Does not have the minimum data columns.");
      }

      while(cols != null) {
        // Header detection runs on every row, not only the first; a matching row is replaced by
        // the one after it.
        cols = checkHeader(cols, reader);
        parseRow(cols, datastore);
        cols = reader.readNext();
      }
    } catch(DownloadException de) {
      throw de;
    } catch(Exception e) {
      throw new DownloadException("Problem parsing SME historical quote file.", e);
    } finally {
      try {
        reader.close();
      } catch(IOException ioe) {
        log.warn("Exception closing SME historical quote CSV parser.", ioe);
      }
    }
  }

  void setDateFormat(String format) {
    dateParser = null;
    dateFormat = null;
    if(format == null)
      dateParser = new DateParser();
    else
      dateFormat = new SimpleDateFormat(format);
  }

  /**
   * Cells are trimmed and upper-cased before an exact match, so " date " matches but "Trade Date"
   * does not.
   */
  String[] checkHeader(String[] cols, CSVReader csv) throws IOException {
    String[] csv2 = new String[cols.length];
    for(int i = 0; i < csv2.length; ++i)
      csv2[i] = cols[i].trim().toUpperCase();
    List<String> csv3 = Arrays.asList(csv2);
    boolean found = (csv3.contains("SYMBOL")
        || csv3.contains("DATE") || csv3.contains("CLOSE"));
    if(found)
      return csv.readNext();
    else
      return cols;
  }

  protected void parseRow(String[] items, HistoricalQuoteSink datastore)
      throws ParseException, QuoteException {
    // Ensure at least 3 columns
    if(items.length < 3) {
      log.warn("Ignoring incomplete line:\n  {}", ExceptionUtils.formatArray(items));
      return;
    }
    
    String symbol = items[0].trim();
    Date date = parseDate(items[1]);
    // Columns are read by position first and reinterpreted below by row width. Example, 4 columns
    // "ABC,<date>,12.5,3000": open=12.5 and high=3000 become close 12.5 and volume 3000, with
    // open, high and low also 12.5; columns 4 and 5 of a 5- or 6-column row are ignored.
    Double open = parseNumber(items, 2);
    Double high = parseNumber(items, 3);
    Double low = parseNumber(items, 4);
    Double close = parseNumber(items, 5);
    Double volume = parseNumber(items, 6);
    
    if(items.length >= 3 && items.length < 7) { // likely price
      if(open == null) {
        log.warn("Ignoring incomplete line (3-col, missing close):\n  {}", ExceptionUtils.formatArray(items));
        return;
      }
      close = open;
      if(high != null)
        volume = high;
      else
        volume = 0.0;
      open = close;
      high = close;
      low = close;
    } else {  // 7 or more columns
      // In rows of 7 or more columns the close is column 5 and the volume column 6; a blank or
      // non-numeric close drops only this row.
      if(close == null) {
        log.warn("Ignoring incomplete line (7-col, missing close):\n  {}", ExceptionUtils.formatArray(items));
        return;
      }
      if(open == null)
        open = close;
      if(high == null)
        high = close;
      if(low == null)
        low = close;
      if(volume == null)
        volume = 0.0;
    }

    // longValue truncates a fractional volume, e.g. 1500.7 becomes 1500.
    datastore.addQuoteFull(symbol, date,
        open.doubleValue(), high.doubleValue(), low.doubleValue(), close.doubleValue(),
        open.doubleValue(), high.doubleValue(), low.doubleValue(), close.doubleValue(),
        volume.longValue());
  }

  /**
   * Returns null for a column beyond the row, an empty cell or text Double.valueOf rejects, so
   * callers treat all three as missing.
   */
  private Double parseNumber(String[] items, int col) {
    String sv = null;
    if(items.length > col)
      sv = items[col];
    if(sv == null) return null;
    if(sv.isEmpty()) return null;

    try {
      return Double.valueOf(sv);
    } catch(Exception e) {
      return null;
    }
  }

  /**
   * A ParseException here is not caught in parseRow, so one bad date stops the whole file in
   * parse.
   */
  private Date parseDate(String s) throws ParseException {
    if(dateParser != null) {
      return dateParser.parse2(s);
    } else {
      return dateFormat.parse(s);
    }
  }

}
