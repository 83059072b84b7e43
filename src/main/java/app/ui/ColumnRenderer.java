/*
 * Lays out ledger rows as a styled table and places it on paged output. The calls must come in
 * order: initTable builds the TableBuilder and its row colors, setColumnWidths writes the header
 * cells and records each column's weight, renderRow adds one cell per column, and paintItem places
 * the finished table through a Paginator. Label providers are created per column on first use and
 * cached. The font of each cell depends on the sign of its value, on whether the text overflows
 * the column, and on the row type.
 */
package app.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnRenderer
{

  private final ColumnLabelProviderFactory rendererFactory;
  /**
   * Cache of label providers keyed by column, filled lazily by renderCell so each column's
   * provider is built once.
   */
  private final Map<StockField, ColumnLabelProvider> renderers;
  private final TextStyle labelBounds; // text style for column headers
  private final TextStyle valueBounds; // normal text style for values in table
  private final TextStyle valueShrunkBounds; // smaller version of valueBounds
  private final TextStyle positiveBounds; // used for positive values
  private final TextStyle positiveShrunkBounds; // smaller version of positiveBounds
  private final TextStyle negativeBounds; // used for negative values
  private final TextStyle negativeShrunkBounds; // smaller version of negativeBounds
  private final TextStyle totalBounds; // supplies the font for total rows
  private TableBuilder table;
  /**
   * Filled by setColumnWidths and read by renderCell. Rendering before that call, or rendering a
   * column not passed to it, throws a NullPointerException.
   */
  Map<StockField, Float> columnWeights;
  CellStyle labelStyle;
  CellStyle valueStyle;

  public ColumnRenderer(ColumnLabelProviderFactory rendererFactory, TextStyle labelBounds,
    TextStyle valueBounds, TextStyle profitBounds, TextStyle lossBounds, TextStyle totalBounds)
  {
    this.rendererFactory = rendererFactory;
    this.labelBounds = labelBounds;
    this.valueBounds = valueBounds;
    // Shrunk variants are computed once here: 2 points smaller, with the third style argument at
    // 1.5 times the new size. For example, size 10 becomes 8 and 12.
    this.valueShrunkBounds = shrink(valueBounds);
    this.positiveBounds = profitBounds;
    this.positiveShrunkBounds = shrink(profitBounds);
    this.negativeBounds = lossBounds;
    this.negativeShrunkBounds = shrink(lossBounds);
    this.totalBounds = totalBounds;
    renderers = new HashMap<StockField, ColumnLabelProvider>();
  }

  /**
   * Must run before setColors, setText or any rendering, because table stays null until this call.
   */
  public void initTable(float[] widths)
  {
    labelStyle = new CellStyle(labelBounds, Alignment.ALIGN_LEFT, 3.0f, 3.0f, 2.0f, 2.0f);
    valueStyle = new CellStyle(valueBounds, Alignment.ALIGN_LEFT, 2.0f, 2.0f, 1.0f, 1.0f);
    table = new TableBuilder(labelStyle, valueStyle, widths, false);
    table.setAlternateShading(true);
    setColors(ReportColors.getEvenRowColor(), ReportColors.getOddRowColor());
  }

  public void setColors(Color color1, Color color2)
  {
    table.setEvenRowColor(color1);
    table.setOddRowColor(color2);
  }

  /**
   * weights is matched to columns by index, so a shorter array throws an
   * ArrayIndexOutOfBoundsException. Header cells are added in list order.
   */
  public void setColumnWidths(List<StockField> columns, float[] weights)
  {
    columnWeights = new HashMap<StockField, Float>();
    for(int i = 0; i < columns.size(); i++)
    {
      StockField column = columns.get(i);
      setText(BenchmarkColumnFactory.getColumnText(column), alignmentFor(column));
      columnWeights.put(column, weights[i]);
    }
  }

  public void setText(String text, Alignment a)
  {
    table.addPrimaryRow(text, a);
  }

  public void renderRow(List<StockField> columns, LedgerItem row)
  {
    for(StockField column : columns)
    {
      renderCell(column, row);
    }
  }

  private void renderCell(StockField column, LedgerItem row)
  {
    ColumnLabelProvider renderer = renderers.get(column);
    if(renderer == null)
    {
      // Created on the first cell of this column and reused for every later row.
      renderer = (ColumnLabelProvider) rendererFactory.createLabelProvider(column);
      renderers.put(column, renderer);
    }
    Object value = renderer.getValue(row);
    String text = renderer.getCellText(row, value);
    Alignment a = alignmentFor(column);
    int outcome = renderer.getAlignment(row, value); // > 0 positive, < 0 negative, 0 neutral
    // The column's weight is the width that fitsWithin tests the text against.
    drawValue(row.getRowType(), text, a, outcome, columnWeights.get(column).floatValue());
  }

  /**
   * For each sign, the base style switches to its shrunk variant when fitsWithin reports overflow,
   * and SUBITEM rows always use the shrunk variant. For example, a positive value whose text is 50
   * wide, plus padding, against a weight of 52 gets positiveShrunkBounds. Total rows then take the
   * total font but keep the chosen size and color.
   */
  public void drawValue(RowType rowType, String text, Alignment a, int outcome, float weight)
  {
    TextStyle style = valueBounds;
    if(outcome > 0)
    {
      style = positiveBounds;
      if(fitsWithin(style, text, weight))
        style = positiveShrunkBounds;
      if(rowType == RowType.SUBITEM)
        style = positiveShrunkBounds;
    }
    else if(outcome < 0)
    {
      style = negativeBounds;
      if(fitsWithin(style, text, weight))
        style = negativeShrunkBounds;
      if(rowType == RowType.SUBITEM)
        style = negativeShrunkBounds;
    }
    else
    {
      style = valueBounds;
      if(fitsWithin(style, text, weight))
        style = valueShrunkBounds;
      if(rowType == RowType.SUBITEM)
        style = valueShrunkBounds;
    }
    // Dividers are turned on just for a total cell and turned off again after it is added.
    if(rowType == RowType.TOTAL)
    {
      table.setDrawDividers(true);
      style = makeTotalBounds(style);
    }
    // Empty, cash and total cells are drawn without alternate shading. The shading is set back to
    // true after the cell, so other rows keep it.
    if(rowType == RowType.EMPTY || rowType == RowType.CASH || rowType == RowType.TOTAL)
      table.setAlternateShading(false);
    table.addSecondaryRow(text, a, style);
    if(rowType == RowType.TOTAL || rowType == RowType.EMPTY || rowType == RowType.CASH)
    {
      table.setDrawDividers(false);
      table.setAlternateShading(true);
    }
  }

  // true when the text plus the cell padding is wider than the column
  private boolean fitsWithin(TextStyle bounds, String text, float weight)
  {
    // Example: text measured at 50 with padding totalling 4 against a weight of 52 gives 54 > 52,
    // so the result is true and the caller shrinks the font.
    if(bounds.measureWidth(text) + valueStyle.getPaddingLeft() + valueStyle.getPaddingRight() > weight)
      return true;
    return false;
  }

  private TextStyle shrink(TextStyle bounds)
  {
    float size = bounds.getFontSize() - 2f;
    return new TextStyle(bounds.getFont(), size, size + (size / 2f), bounds.getColor());
  }

  /**
   * Only the font comes from totalBounds. The size and color stay those of the style already
   * chosen, so a shrunk negative total stays small and keeps the negative color.
   */
  private TextStyle makeTotalBounds(TextStyle bounds)
  {
    float size = bounds.getFontSize();
    return new TextStyle(totalBounds.getFont(), size, size + (size / 2f), bounds.getColor());
  }

  /**
   * Sets the left margin and the starting cursor, then has a Paginator place the whole table as
   * one ParagraphBox between fromTop and fromBottom. Throwable is declared because the render task
   * is passed to it.
   */
  public void paintItem(ThrowingTask render, ContentWriter c, float leftMargin, float fromTop,
    float fromBottom) throws Throwable
  {
    c.setLeftMargin(leftMargin);
    c.setCursorY(fromTop);
    Paginator p = new Paginator(render, c, fromTop, fromBottom);
    BlockSettings settings = new BlockSettings(true);
    p.place(new ParagraphBox(table, settings));
  }

  /**
   * Kind 3 right-aligns, kind 1 left-aligns, and any other kind centers. Header cells and value
   * cells share this mapping.
   */
  private Alignment alignmentFor(StockField column)
  {
    if(column.getKind() == 3)
      return Alignment.ALIGN_RIGHT;
    if(column.getKind() == 1)
      return Alignment.ALIGN_LEFT;
    return Alignment.ALIGN_CENTER;
  }

}
