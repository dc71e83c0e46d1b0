/*
 * A ClassColumnTable built from row data and column names with a fixed row height. getCellRenderer
 * makes a new FixedRowRendererAlt on every call and stores it in one of two fields, depending on
 * whether variant is zero. getVariantCode returns 1.
 */
package gallavia;

import javax.swing.table.TableCellRenderer;

import app.ui2.ClassColumnTable;

class FixedRowTableAlt extends ClassColumnTable {
    /**
     * Field initializers run before the constructor body assigns variant, and variant is declared
     * later, so both initial renderers are built with 0.
     */
    private FixedRowRendererAlt primaryRenderer = new FixedRowRendererAlt(this.variant);
    private FixedRowRendererAlt secondaryRenderer = new FixedRowRendererAlt(this.variant);
    private int variant = 0;
    private int rowHeight = 0;
    private int spacing = 0;

    public FixedRowTableAlt(Object[][] data, Object[] columnNames, int variant, int rowHeight, int spacing) {
        super(data, columnNames);
        this.rowHeight = rowHeight;
        this.variant = variant;
        this.spacing = spacing;
        this.setRowHeight(this.rowHeight);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Variant 0 replaces primaryRenderer and other values replace secondaryRenderer, building
        // a new instance on each call.
        if (variant == 0) {
            this.primaryRenderer = new FixedRowRendererAlt(variant);
            return this.primaryRenderer;
        }
        this.secondaryRenderer = new FixedRowRendererAlt(variant);
        return this.secondaryRenderer;
    }

    public int getVariantCode() {
        return 1;
    }
}
