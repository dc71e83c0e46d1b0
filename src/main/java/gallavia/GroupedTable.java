/*
 * Renders a FlagTableModel as a multi-selection grid with no header, choosing each cell's renderer
 * from model flags, selectedRowIndex and activeGroup. activeGroup starts at -1. useDefaultGroup
 * sets it to noSelection (0), which sends getCellRenderer through pickRenderer, and
 * clearActiveGroup sets it back to -1 and marks dirty. Plain cells take their color from the
 * parity of ColumnBits.countBitsGroup0, applied to a row-derived bit pattern ANDed with mask.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class GroupedTable extends JTable
{
  /**
   * Holds 0, the value of activeGroup that switches rendering to pickRenderer.
   */
  private static int noSelection =0;

  Color groupColor = ColorPalette.cSeleccionGrupo;
  BitmaskBorderRenderer oddRowRenderer = new BitmaskBorderRenderer(this,ColorPalette.cBloqueimpar);
  BitmaskBorderRenderer evenRowRenderer = new BitmaskBorderRenderer(this,ColorPalette.cBloquepar);
  BitmaskBorderRenderer selectedRenderer = new BitmaskBorderRenderer(this,groupColor);
  BitmaskBorderRenderer disabledRenderer = new BitmaskBorderRenderer(this,ColorPalette.COLOR_BLANCO,Color.GRAY);
  /**
   * Uses the same color as the initial selectedRenderer but is a separate instance, so
   * setSelectedRowColor does not affect it.
   */
  BitmaskBorderRenderer blankRenderer = new BitmaskBorderRenderer(this,groupColor);
  SlotCellRenderer emptyRenderer = new SlotCellRenderer(this);

  private int selectedRowIndex=-1;
  private int activeGroup=-1;
  ColumnBits hashHelper = new ColumnBits();
  boolean enabled = false;
  int lastRow =-1;
  /**
   * Read once, when the table is constructed.
   */
  int mask = Quiniela.seedValue;

  boolean dirty = false;


  public GroupedTable(FlagTableModel model)
  {
  super(model);
  this.setFont(new Font(GroupedTable.decodeString(""), Font.BOLD, 10));
  this.setShowHorizontalLines(true);
  this.setShowVerticalLines(false);
  this.setIntercellSpacing(new Dimension(0,0));
  this.setGridColor(ColorPalette.COLOR_BLANCO);

  this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

  this.setRowHeight(20);

  // Removing the header means the table shows only data rows.
  this.setTableHeader(null);

  this.setBackground(ColorPalette.COLOR_BLANCO);

  configureColumns();
  setActionMap(null);
  this.setSelectionForeground(Color.GRAY);
  this.setSelectionBackground(ColorPalette.COLOR_BLANCO);
  }

  void configureColumns()
  {
    TableColumnModel columnModel = getColumnModel();

    if (columnModel==null)
      return;


    int numColumns = columnModel.getColumnCount();

    for (int i=0; i<numColumns; i++)
      {
      TableColumn column = columnModel.getColumn(i);

      if (column==null)
        return;

      // Only column 2 is pinned, with preferred, current, minimum and maximum width all set to
      // 120. The other columns keep their default widths but cannot be resized.
      if (i==2)
      {
      column.setPreferredWidth(120);
      column.setWidth(120);
      column.setMaxWidth(120);
      column.setMinWidth(120);
      }

      column.setResizable(false);
      }
  }

public TableCellRenderer getCellRenderer(int row, int column) {

    	 if (activeGroup == noSelection)
    	 return pickRenderer(row, column);


    	 // && binds tighter than ||, so this matches any column-0 cell, or a column-1 cell on a
    	 // row other than selectedRowIndex. Each match gets a new SlotCellRenderer.
    	 if (column == 0 || column == 1 && row != this.selectedRowIndex)
    	 return new SlotCellRenderer(this);


    	 if (column == 1 && row == this.selectedRowIndex)
    	 return new IconCellRenderer(this);


    	 // From here on the column is 2 or higher, and rows the model reports as selected take
    	 // selectedRenderer.
    	 if (((FlagTableModel)this.getModel()).isSelected(row))
    	 return this.selectedRenderer;


    	 // bit pattern built from the row index; the parity of the masked value picks the row color
    	 int tmpMask = 0;
    	 // Each pass adds 1 and then shifts left, producing row ones followed by a zero. Row 0
    	 // gives 0, row 1 gives 2 (binary 10), row 2 gives 6 (110) and row 3 gives 14 (1110). From
    	 // row 31 onward the int overflows to -2 and stays at -2.
    	 for (int i = 0; i < row; i ++) {
    	 tmpMask ++;
    	 tmpMask <<= 1;
    	 }


    // An odd masked bit count picks oddRowRenderer and an even count picks evenRowRenderer.
    return (this.hashHelper.countBitsGroup0(tmpMask & this.mask) % 2 != 0) ? this.oddRowRenderer : this.evenRowRenderer;
}

/**
 * Checks run in order. Column 1 shows an icon on selectedRowIndex and is otherwise empty. An
 * unlocked row gets blankRenderer in column 0. A selected row gets selectedRenderer. Other
 * unlocked cells get disabledRenderer. Locked, unselected cells are colored by bit-count parity.
 */
private TableCellRenderer pickRenderer(int row, int column) {
  if (column == 1 && row == this.selectedRowIndex) {
    return new IconCellRenderer(this);
  }
  else if (column == 1) {
    return this.emptyRenderer;
  }
  else if (column == 0 && !((FlagTableModel)this.getModel()).isLocked(row)) {
    return this.blankRenderer;
  }
  else if (((FlagTableModel)this.getModel()).isSelected(row)) {
    return this.selectedRenderer;
  }
  else if (!((FlagTableModel)this.getModel()).isLocked(row)) {
   return this.disabledRenderer;
  }
  else {
    // Builds the same row pattern as getCellRenderer: row 3 gives 14, which is then ANDed with
    // mask.
    int index = 0;
    for (int i = 0; i < row; i ++) {
      index ++;
      index <<= 1;
    }
    if (this.hashHelper.countBitsGroup0(index & this.mask) % 2 == 0) {
      return this.evenRowRenderer;
    }
    else {
      return this.oddRowRenderer;
    }
  }
}

  public void setSelectedRowColor(Color color)
  {
  // Replaces the renderer object. The new color shows the next time cells are rendered.
  this.selectedRenderer = new BitmaskBorderRenderer(this,color);
  }

  public void setSecondaryColor(Color color)
  {
  }

  public void setSelectedRowIndex(int row)
  {
  // Only stores the index. The initial -1 matches no row.
  this.selectedRowIndex = row;
  }

  public int getSelectedRowIndex()
  {
  return this.selectedRowIndex;
  }

  public void clearActiveGroup()
  {
  this.activeGroup = -1;
  // Leaving group mode also sets dirty, which stays true because nothing here resets it.
  this.dirty = true;
  }

  public void useDefaultGroup()
  {
  this.activeGroup = noSelection;
  // Entering group mode also resets intercell spacing to zero.
  this.setIntercellSpacing(new Dimension(0,0));
  }

  /**
   * Package-level static readers of the private state, taking the table as an argument.
   */
  static int selectedRowIndexOf(GroupedTable table)
  {
  return table.selectedRowIndex;
  }

  static int activeGroupOf(GroupedTable table)
  {
  return table.activeGroup;
  }

  static int getNoSelection()
  {
  return noSelection;
  }

/**
 * XORs each character with a five-character key cycled by index.
 */
private static String decodeString(String encoded) {char[] keys = {'K', 'y', 'Z', 'V', '#'};char[] result = encoded.toCharArray();int length = result.length;int index = 0;while (index < length) {result[index] = (char) (result[index] ^ keys[index % 5]);index ++;}return new String(result);}
  }
