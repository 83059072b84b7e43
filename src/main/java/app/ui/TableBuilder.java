package app.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a table cell by cell. Primary rows are the header rows, secondary rows the body; a row
 * is complete once it has a cell for every column width. Body rows are shaded in turn with the
 * even and odd colours while alternate shading is on, and a cell added while dividers are on gets
 * a line along its top.
 */
class TableBuilder {
    private CellStyle primaryStyle;
    private CellStyle secondaryStyle;
    private float[] widths;
    private boolean drawDividers;
    private boolean alternateShading;
    private Color evenRowColor = Color.WHITE;
    private Color oddRowColor = Color.WHITE;
    private List<TableRow> primaryRows = new ArrayList<>();
    private List<TableRow> secondaryRows = new ArrayList<>();
    private int primaryColumn;
    private int secondaryColumn;

    TableBuilder(CellStyle primaryStyle, CellStyle secondaryStyle, float[] widths, boolean drawDividers) {
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.widths = widths;
        this.drawDividers = drawDividers;
    }

    void setAlternateShading(boolean alternateShading) {
        this.alternateShading = alternateShading;
    }

    void setEvenRowColor(Color color) {
        evenRowColor = color;
    }

    void setOddRowColor(Color color) {
        oddRowColor = color;
    }

    void setDrawDividers(boolean drawDividers) {
        this.drawDividers = drawDividers;
    }

    /**
     * Adds a header cell in the primary style's text style, never shaded.
     */
    void addPrimaryRow(String text, Alignment align) {
        if (primaryColumn == 0) {
            primaryRows.add(new TableRow());
        }
        TableRow row = primaryRows.get(primaryRows.size() - 1);
        addCell(row, primaryColumn, text, align, primaryStyle.getTextStyle(), primaryStyle, null);
        primaryColumn = (primaryColumn + 1) % widths.length;
    }

    /**
     * Adds a body cell in the given text style. The first body row counts as even.
     */
    void addSecondaryRow(String text, Alignment align, TextStyle style) {
        if (secondaryColumn == 0) {
            secondaryRows.add(new TableRow());
        }
        TableRow row = secondaryRows.get(secondaryRows.size() - 1);
        Color shade = null;
        if (alternateShading) {
            shade = (secondaryRows.size() % 2 == 1) ? evenRowColor : oddRowColor;
        }
        addCell(row, secondaryColumn, text, align, style, secondaryStyle, shade);
        secondaryColumn = (secondaryColumn + 1) % widths.length;
    }

    private void addCell(TableRow row, int column, String text, Alignment align, TextStyle style, CellStyle cell,
            Color shade) {
        float x = 0f;
        for (int i = 0; i < column; i++) {
            x += widths[i];
        }
        float width = widths[column];
        if (shade != null) {
            GraphicsState fill = new GraphicsState(GraphicsOpCode.SET_FILLCOLOR);
            fill.setFillColor(shade);
            row.add(fill);
            // Height and bottom are set when the row is placed.
            row.add(new LineElement(x, 0f, width, 0f, true, false));
        }
        if (drawDividers) {
            row.add(new Line(x, 0f, x + width, 0f));
        }
        float anchor;
        switch (align) {
            case ALIGN_RIGHT:
                anchor = x + width - cell.getPaddingRight();
                break;
            case ALIGN_CENTER:
                anchor = x + width / 2f;
                break;
            default:
                anchor = x + cell.getPaddingLeft();
        }
        row.add(style);
        TextLayout.addText(row.getElements(), style, align, text, anchor, 0f);
        row.fit(style, cell);
    }

    List<TableRow> getPrimaryRows() {
        return primaryRows;
    }

    List<TableRow> getSecondaryRows() {
        return secondaryRows;
    }

    List<TableRow> getAllRows() {
        List<TableRow> rows = new ArrayList<>(primaryRows);
        rows.addAll(secondaryRows);
        return rows;
    }

    float getPrimaryHeight() {
        float height = 0f;
        for (TableRow row : primaryRows) {
            height += row.getTotalHeight();
        }
        return height;
    }

    float getTotalHeight() {
        float height = getPrimaryHeight();
        for (TableRow row : secondaryRows) {
            height += row.getTotalHeight();
        }
        return height;
    }
}
