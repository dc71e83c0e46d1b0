package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

class GridStateTable extends JTable {

    //
    // Definiciones de constantes (estados de las celdas en la tabla)
    //

    /**
     * Estado libre de una celda.
     */
    protected static int STATE_FREE = 0;

    /**
     * Estado activo de una celda.
     */
    protected static int STATE_ACTIVE = 1;

    /**
     * Indica una celda "marcada".
     */
    protected static int STATE_MARKED = 2;

    private Component listener = null;

    //
    // Definiciones de componentes visuales
    //

    /**
     * Array de estados de las celdas en la tabla.
     */
    public int[][] estado_filas;

    /**
     * Renderer para mostrar celdas en estado libre.
     */
    CellStateBorderRenderer freeRenderer = new CellStateBorderRenderer( this, STATE_FREE, ColorPalette.COLOR_BLANCO );

    /**
     * Renderer para mostrar celdas activas.
     */
    CellStateBorderRenderer selectedRenderer = new CellStateBorderRenderer( this, STATE_FREE, ColorPalette.AZUL_SUAVE );

    /**
     * Renderer para mostrar celdas marcadas.
     */
    CellStateBorderRenderer infoRenderer = new CellStateBorderRenderer( this, STATE_FREE, ColorPalette.COLOR_INFORMATIVO );

    CellStateBorderRenderer activeRenderer = new CellStateBorderRenderer( this, STATE_ACTIVE, ColorPalette.AZUL_CLARO );

    /**
     * Modelo para la tabla.
     */
    BaseTableModel model = null;

    //
    // members
    //

    private boolean dirty = false;

    private int lastEditRow = -1;

    private int rowLimit = Quiniela.seedValue;

    /**
     * Constructor.
     *
     * @param model
     *            El modelo para la tabla.
     * @param rowCount
     *            Cantidad de filas en la tabla.
     * @param listener
     *            Recibe los eventos de mouse y teclado de la tabla.
     */
    public GridStateTable(BaseTableModel model, int rowCount, Component listener) {
        this.model = model;
	this.listener = listener;
	setModel(model);
	if(Quiniela.threshold11 <= Quiniela.threshold11)
	    estado_filas = new int[rowCount][Quiniela.threshold11];
	else
	    estado_filas = new int[rowCount][Quiniela.threshold11];

	setActionMap(null);
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	setBackground(ColorPalette.COLOR_BLANCO);
	setCellSelectionEnabled(true);
	setColumnSelectionAllowed(true);
	setIntercellSpacing(new Dimension(0, 0));
	setName(decryptString(""));
	setRowHeight(17);
	setRowSelectionAllowed(true);
	setSelectionBackground(ColorPalette.COLOR_BLANCO);
	setSelectionForeground(ColorPalette.COLOR_NEGRO);
	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	setShowHorizontalLines(false);
	setShowVerticalLines(false);

	getTableHeader().setFont(new Font(decryptString(""), Font.BOLD, 11));
	getTableHeader().setReorderingAllowed(false);
	getTableHeader().setResizingAllowed(false);

	addMouseListener((MouseListener)this.listener);
	addKeyListener((KeyListener)this.listener);
    }

    /**
     * Returns the cell renderer for the given cell.
     *
     * @param   row         The row to find the cell renderer for.
     * @param   column      The column to find the cell renderer for.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
	if (estado_filas[row][column] == STATE_FREE)
	    return freeRenderer;
	else if (estado_filas[row][column] == STATE_ACTIVE)
	    return selectedRenderer;
	else if (estado_filas[row][column] == STATE_MARKED)
	    return infoRenderer;
	else 
	    return null;
    }

    /**
     * Gets the cell state.
     *
     * @param row
     *            The row of the cell.
     * @param column
     *            The column of the cell.
     */
    protected int getState(int row, int column) {
	return estado_filas[row][column];
    }

    /**
     * Gets a state column.
     *
     * @param column
     *            The column to read.
     */
    protected int[] getColumn(int column) {
	int[] temp = new int[Quiniela.columnCount+1];
	for (int i = 0; i < Quiniela.columnCount+1; i++) temp[i] = estado_filas[i][column];
	return temp;
    }

    /**
     * Gets the states array of this instance.
     */
    protected int[][] getStates() {
	return estado_filas;
    }

    /**
     * Indicates if a cell on the diagonal has an active or marked state.
     */
    protected boolean hasActiveState() {
	int i=0, j=0;
	boolean found = false;
	while(!found && i<Quiniela.columnCount+1 && j<Quiniela.threshold11) {
	    found = (estado_filas[i][j] == STATE_ACTIVE) || (estado_filas[i][j] == STATE_MARKED);
	    i++; j++;
	}
	return found;
    }

    /**
     * Indicates if the column has a cell in marked state.
     */
    protected boolean hasMarkedInColumn(int column) {
	for (int i = 0; i < Quiniela.columnCount+1; i++)
	    if (estado_filas[i][column] == STATE_MARKED) return true;
	return false;
    }

    /**
     * Sets the cell state.
     */
    protected void setState(int newState, int row, int column) {
	estado_filas[row][column] = newState;
    }

    /**
     * Sets the state column.
     */
    protected void setColumn(int[] newStates, int column) {
	for (int i = 0; i < estado_filas.length; i++) estado_filas[i][column] = newStates[i];
	((BaseTableModel)getModel()).refreshStructure();
    }

    /**
     * Toggles the state of a cell between active and marked.
     *
     * @param row
     *            Indicates where to set the state, where 0 is the first row.
     */
    protected int toggleState(int row, int column)
    {
	clearSelection();
	if (row == -1) return -1;
	if (estado_filas[row][column] == STATE_ACTIVE) {
	    estado_filas[row][column] = STATE_MARKED;
	} else if (estado_filas[row][column] == STATE_MARKED) {
	    estado_filas[row][column] = STATE_ACTIVE;
	}
	return estado_filas[row][column];
    }

    /**
     * Scrolls the field to the given column.
     */
    protected void scrollToColumn(int column) {
	Rectangle r = getCellRect(0, column, true);
	r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	scrollRectToVisible(r);
    }
    private static String decryptString(String encryptedString) {
	char[] chars = encryptedString.toCharArray();
	int j;
	for ( int i = 0, n = chars.length; i < n; i++ ){
	    j = i;
	    switch (i % 5) {
		case 0:
	        chars[j] = (char) (chars[j] ^ '\004');
	        break;
		case 1:
	        chars[j] = (char) (chars[j] ^ '\007');
	        break;
		case 2:
	        chars[j] = (char) (chars[j] ^ '!');
	        break;
		case 3:
	        chars[j] = (char) (chars[j] ^ '1');
	        break;
		default:
	        chars[j] = (char) (chars[j] ^ 'A');
	        break;
	    }
	}
	return new String( chars );
    }

} //GridStateTable
