package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Table that renders each row according to its state.
 */
public class StateTable
    extends JTable {
  //
  // constants
  //

  /**
   * Indicates a free row.
   */
  private static int STATE_FREE = 0;

  /**
   * Indicates an active row.
   */
  private static int STATE_ACTIVE = 1;

  /**
   * Indicates a marked row.
   */
  private static int STATE_MARKED = 2;

  //
  // members
  //

  /**
   * Array used for the states of the rows in this instance.
   */
  public int[] estado_filas;

  /**
   * Renderer for free rows.
   */
  StateFontRenderer defaultRenderer = new StateFontRenderer(this,
      ColorPalette.COLOR_BLANCO);

  /**
   * Renderer for the active rows.
   */
  StateFontRenderer selectedRenderer = new StateFontRenderer(this,
      ColorPalette.AZUL_SUAVE);

  /**
   * Renderer for the marked rows.
   */
  StateFontRenderer infoRenderer = new StateFontRenderer(this,
      ColorPalette.COLOR_INFORMATIVO);

  // members
  boolean dirty = false;

  int selectedRow = -1;

  int rowLimit = Quiniela.seedValue;

  int[] savedStates;


  /**
   * Constructor.
   * @param model
   * @param estado_filas
   * @param rowLimit
   */
  public StateTable(VectorTableModel model, int[] estado_filas, int rowLimit) {
    super(model);
    this.estado_filas = new int[rowLimit];
    this.estado_filas = estado_filas;
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    this.setIntercellSpacing(new Dimension(0, 1));
    setSelectionBackground(ColorPalette.COLOR_BLANCO);
    setSelectionForeground(ColorPalette.COLOR_NEGRO);
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    setRowHeight(20);
    setTableHeader(null);
    setBackground(ColorPalette.COLOR_BLANCO);
    setActionMap(null);
  }

  /**
   * Constructor with a custom color for the active rows.
   * @param model VectorTableModel, is necessary for the superclass JTable
   * @param estado_filas int[]
   * @param rowLimit int
   * @param c Color
   */
  public StateTable(VectorTableModel model, int[] estado_filas,
                    int rowLimit, Color c) {
    this(model, estado_filas, rowLimit);
    selectedRenderer = null;
    selectedRenderer = new StateFontRenderer(this, c);
  }


  /**
   * Sets the alignment of the renderers.
   */
  public void setRenderMode(int alignmentMode) {
    this.defaultRenderer.alignment = alignmentMode;
    this.
        selectedRenderer.alignment = alignmentMode;
    this.
        infoRenderer.alignment = alignmentMode;
  }

  public int toggleRow(int row) {
    clearSelection();
    if (row == -1) {
      return -1;
    }
    if (estado_filas[row] == STATE_ACTIVE) {
      estado_filas[row] = STATE_MARKED;
    }
    else if (estado_filas[row] == STATE_MARKED) {
      estado_filas[row] = STATE_ACTIVE;
    }
    return estado_filas[row];
  }

  public void setState(int newState, int row) {
    estado_filas[row] = newState;
  }

  public int getState(int row) {
    return estado_filas[row];
  }

  public boolean hasMarkedState(){
    for(int i=0;i<estado_filas.length;i++){
      if(estado_filas[i]==STATE_MARKED) return true;
    }
    return false;
  }

  /**
   * Returns the cell renderer for the given row.
   *
   * @param    row          The row to find the cell renderer for.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    if (estado_filas[row] == STATE_FREE)
      return defaultRenderer;
    else if (estado_filas[row] == STATE_ACTIVE)
      return selectedRenderer;
    else if (estado_filas[row] == STATE_MARKED)
      return infoRenderer;
    else
      return null;
  }

  /**
   * Returns the states of the rows.
   *
   * @return int[]
   */
  public int[] getStates() {
    return estado_filas;
  }

  /**
   * Copies the given states into the rows and refreshes the model.
   *
   * @param newStates int[]
   */
  public void setStates(int[] newStates) {
    for (int i = 0; i < estado_filas.length; i++)
      estado_filas[i] = newStates[i];
    ((VectorTableModel) getModel()).refreshStructure();
  }
  
  static int getStateFree() {
	  return STATE_FREE;
	  }
	  static int getStateActive() {
	  return STATE_ACTIVE;
	  }
	  static int getStateMarked() {
	  return STATE_MARKED;
	  }

} //StateTable
