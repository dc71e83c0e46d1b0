package app.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import app.ui2.ColorPalette;

/**
 * <p>
 * <code>PuzzleTable</code> es un componente <code>JTable</code>: Es una
 * rejilla contenida en un JScrollPane.
 * </p>
 */
public class PuzzleTable extends JTable
  implements TableHeaderSource, MouseListener, KeyListener, FocusListener
{
  private static int              widthLimit = 0;
  private static int              baseWidth = 50;
  // variables declaradas
  private CellRenderer            evenRenderer = new CellRenderer(this, ColorPalette.Q6_NARANJA_MEDIO);
  private CellRenderer            oddRenderer = new CellRenderer(this, ColorPalette.Q6_NARANJA_CLARO);
  private GridTableModel          dataModel = null;
  private int                     lastColumn = 0;
  private int                     selectedColumn = 0;
  private int                     scrollX = 0;
  private int                     scrollY = 0;
  int counter = 0;
  private int tableWidth = 0;
  // componentes utilizados
  private JScrollPane             scrollPane;
  private RowBuffer               gameModel;

  /**
   * <p>
   * Construye un <code>PuzzleTable</code> vacío.
   * </p>
   */
  public PuzzleTable()
  {
    // inicializar controles y variables
    try
    {
      init();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * <p>
   * Construye un <code>PuzzleTable</code> con el
   * <code>AbstractTableModel</code> especificado.
   * También construye los ScrollBars, etc.
   * </p>
   */
  public PuzzleTable(AbstractTableModel dataModel, JScrollPane newScrollPane,
    RowBuffer gameModel, int x, int y)
  {
    super(dataModel);
    this.dataModel = (GridTableModel)dataModel;
    this.gameModel = gameModel;
    this.scrollX = x;
    this.scrollY = y;
    scrollPane = newScrollPane;
    configureTable();
    layoutScrollPane();
  }

  /**
   * <p>
   * Construye un <code>PuzzleTable</code> con un nuevo
   * <code>GridTableModel</code> de 12 filas. También
   * construye los ScrollBars, etc.
   * </p>
   */
  public PuzzleTable(JScrollPane newScrollPane, RowBuffer gameModel, int x, int y)
  {
    dataModel = new GridTableModel(12);
    super.setModel(dataModel);
    this.gameModel = gameModel;
    this.scrollX = x;
    this.scrollY = y;
    scrollPane = newScrollPane;
    configureTable();
    layoutScrollPane();
  }

  // implementación de la interface MouseListener
  public void mouseReleased(MouseEvent e)
  {
    // Actualizar el estado del buffer
    selectedColumn = getSelectedColumn();
    gameModel.setCursor(selectedColumn);
  }
  public void mousePressed(MouseEvent e)  {}
  public void mouseExited(MouseEvent e)   {}
  public void mouseClicked(MouseEvent e)  {}
  public void mouseEntered(MouseEvent e)  {}

  // implementación de la interface KeyListener
  public void keyTyped(KeyEvent e)    {}
  public void keyPressed(KeyEvent e)  {}
  public void keyReleased(KeyEvent e) {}

  // implementación de la interface FocusListener
  public void focusGained(FocusEvent e)
  {
    // Actualizar la selección de columnas cuando obtengamos el foco.
    selectedColumn = getSelectedColumn();
    setColumnSelectionInterval(selectedColumn,selectedColumn);
  }
  public void focusLost(FocusEvent e)
  {
    // limpiar la selección cuando perdamos el foco.
    selectedColumn = getSelectedColumn();
    clearSelection();
  }

  /**
   * <p>
   * Return el TableCellRenderer a utilizar al renderizar la celdas.
   * </p>
   */
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    // alternar el TableCellRenderer
    int modifier = 0;
    for (int i=0;i<row;i++)
    {
      modifier += 1;
      modifier = modifier << 1;
    }
    if ((row/2)%2==0)
      return evenRenderer;
    return oddRenderer;
  }

  /**
   * <p>
   * Actualizar el contenido de la tabla (datos)
   * </p>
   */
  public void refresh()
  {
    if (gameModel.getMode()==1)
    {
      if (gameModel.getSize()>this.getColumnCount())
      {
        PuzzleTable.this.addRow(gameModel.formatRows(gameModel.getRow(gameModel.getSize()-1)));
      }
      else if (gameModel.getSize()<this.getColumnCount())
      {
        if (this.getColumnCount()-gameModel.getSize()==1) // si sólo uno ha sido removido
          this.removeColumnAt(gameModel.getCursor()+1);
        else // sino, borrar toda la Tabla
          this.clearColumns();
      }
      else if (gameModel.getSize()==this.getColumnCount())
      {
        int cur = gameModel.getCursor()+1;
        if (cur>gameModel.getSize())
          return;
        insertColumn(cur,gameModel.formatRows(gameModel.getRow(cur-1)));
      }
    }
    else if (gameModel.getMode()==2)
    {
      if (gameModel.getSize()>this.getColumnCount())
      {
        PuzzleTable.this.addRow(gameModel.formatRowsWithFlags(
          gameModel.getRow(gameModel.getSize()-1),
          gameModel.getFlags(gameModel.getSize()-1)));
      }
      else if (gameModel.getSize()<this.getColumnCount())
      {
        if (this.getColumnCount()-gameModel.getSize()==1) // si sólo uno ha sido removido
          this.removeColumnAt(gameModel.getCursor()+1);
        else // sino, borrar toda la tabla
          this.clearColumns();
      }
      else if (gameModel.getSize()==this.getColumnCount())
      {
        int cur = gameModel.getCursor()+1;
        if (cur>gameModel.getSize())
          return;
        insertColumn(cur,gameModel.formatRowsWithFlags(
          gameModel.getRow(cur-1),gameModel.getFlags(cur-1)));
      }
    }
  }

  /**
   * <p>
   * Hacer scroll a la columna especificada.
   * </p>
   */
  public void selectColumn(int column)
  {
    changeSelection(0, column, false, false);
    scrollToColumn(column);
  }

  /**
   * <p>
   * Hacer scroll en una columna especificada.
   * </p>
   */
  public void scrollToColumn(int column)
  {
    // Asegúrate de que la columna seleccionada es visible.
    Rectangle selectedRectangle = getCellRect(0, column, true);
    selectedRectangle.setRect(selectedRectangle.getX(),
                              selectedRectangle.getY(), 
                              selectedRectangle.getWidth(),
                              selectedRectangle.getHeight());
    scrollRectToVisible(selectedRectangle);
  }

  /**
   * <p>
   * Indica si PuzzleTable está lista; siempre devuelve true.
   * </p>
   * @return boolean Si está lista.
   */
  public boolean isReady()
  {
    return true;
  }

  // métodos de soporte
  private void configureTable()
  {
    // soporte para el mouse y el teclado.
    addMouseListener(this);
    addKeyListener(this);
    // inicializar el comprobador de ancho
    widthLimit = 5*baseWidth+1;
    // establecer las propiedades de la tabla.
    setAutoCreateColumnsFromModel(true);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setBackground(ColorPalette.Q6_NARANJA_CLARO);
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
      Color.white,Color.white,new Color(178,178,178),new Color(124,124,124)));
    setFont(new java.awt.Font(decode(""), Font.PLAIN, 12));
    setGridColor(ColorPalette.Q6_NARANJA_FUERTE);
    setIntercellSpacing(new Dimension(1,1));
    setName(decode(""));
    setRowHeight(20);
    setRowSelectionAllowed(false);
    setRequestFocusEnabled(true);
    setSelectionBackground(ColorPalette.Q6_CELDA_POSIBLE);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    // establecer el tamaño maximo de cada columna.
    for (int i=0;i<getColumnCount();i++)
    {
      if (getColumnModel().getColumnCount()>0)
      {
        getColumnModel().getColumn(i).setMaxWidth(50);
      }
    }
    // establecer las propiedades de la cabecera.
    getTableHeader().setBackground(ColorPalette.Q6_NARANJA_FUERTE);
    getTableHeader().setFont(new java.awt.Font(decode(""), Font.BOLD, 11));
    getTableHeader().setResizingAllowed(false);
    getTableHeader().setReorderingAllowed(false);
  }

  private void layoutScrollPane()
  {
    int totalHeight = 0;
    int cellHeight = getRowHeight();
    int numberOfCells = getRowCount();
    int cur = 0;
    int headerHeight = 0;
    // calcular la altura total de la tabla, incluyendo el header
    if ( (headerHeight = getTableHeader().getHeight()) == 0)
      headerHeight = 15;
    totalHeight = cellHeight * numberOfCells + headerHeight;

    // actualizar tamaño
    if (getColumnCount()==0)
    {
      scrollPane.setVisible(false);
      return;
    }
    else
      scrollPane.setVisible(true);
    if (getColumnCount()>0 && getColumnCount()<6)
    {
      // totalWidth = columnWidth * colCount + margin + border
      cur = getColumnModel().getColumn(0).getMaxWidth();
      tableWidth = getColumnCount()*cur+0+4;
      scrollPane.getHorizontalScrollBar().setBlockIncrement(cur);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(cur);
    }
    else if (getColumnCount()==6)
    {
      tableWidth += 1;
    }
    if (tableWidth>=widthLimit+0+4)
    {
      totalHeight += 21; // altura de la barra horizontal
      scrollPane.setSize(245+10,totalHeight); // Forzar SIEMPRE el ancho
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    else
    {
      scrollPane.setSize(tableWidth,totalHeight); // ancho dinámico
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
    scrollPane.setLocation(scrollX,scrollY);
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(new ColoredBevelBorder(ColorPalette.Q6_NARANJA_FUERTE, new Insets(2, 2, 2, 2)));
    scrollPane.getViewport().setBackground(ColorPalette.Q6_NARANJA_CLARO);
    scrollPane.getViewport().add(this, null);
  }

  private boolean addRow(Object[] newRow)
  {
    if (gameModel.getSize()>gameModel.getCapacity()) // Borde
      return false;
    lastColumn = getColumnCount(); // las columnas se numeran 1..n (tras quitar o reemplazar una también)
    dataModel.appendColumn(decode("")+(lastColumn+1), newRow);
    // asegúrate de que la tabla se muestra correctamente
    configureTable();
    layoutScrollPane();
    // hacer scroll para ver la columna insertada
    selectedColumn = lastColumn;
    changeSelection(0, lastColumn, false, false);
    Rectangle selectedRectangle = getCellRect(0, lastColumn, true);
    selectedRectangle.setRect(selectedRectangle.getX(),
                              selectedRectangle.getY(),
                              selectedRectangle.getWidth(),
                              selectedRectangle.getHeight());
    scrollRectToVisible(selectedRectangle);
    if (gameModel.getSize()<gameModel.getCapacity())
      lastColumn += 1;
    return true;
  }

  private Object[][] toArray2D(Vector source)
  {
    Object [][] arrayData = new Object[source.size()][];
    Object [] colValues = null;
    // conseguir desde el array
    for (int i=0; i<source.size(); i++)
    {
      colValues = ((Vector)(source.get(i))).toArray();
      arrayData[i] = colValues;
    }
    return arrayData;
  }

  private boolean removeColumnAt(int index)
  {
    lastColumn = index; // referencia
    if (getColumnCount()==0)
      return false;
    // quitar la columna indicada
    removeColumn(getColumn(decode("")+lastColumn));
    Vector vectorData = new Vector(); // tabla de vector de vector
    vectorData = dataModel.getDataVector();
    Object [][] arrayData = toArray2D(vectorData); // convertir a un array de dos dimensiones
    arrayData = dropColumn(arrayData,lastColumn-1); // soltar una columna
    Object [] colIds = new Object[getColumnCount()];
    // establecer los Object id
    for (int i=0; i<colIds.length; i++)
    {
      colIds[i] = decode("")+(i+1);
      try
      {
        getColumn(decode("")+(i+1)).setHeaderValue(decode("")+(i+1));
      }
      catch (IllegalArgumentException iae)
      {
        getColumn(decode("")+(i+2)).setHeaderValue(decode("")+(i+1));
      }
    }
    // regenerar la tabla
    dataModel.setDataVector(arrayData,colIds);
    // asegúrese de que la tabla se muestra correctamente
    configureTable();
    layoutScrollPane();
    if (getColumnCount()==0)
    {
      lastColumn = 0;
      return false;
    }
    return true;
  }

  private boolean clearColumns()
  {
    for(int i=1;getColumnCount()>0;)
      removeColumnAt(i);
    lastColumn = 0;
    return true;
  }

  private boolean insertColumn(int index, Object[] newColumn)
  {
    if (getColumnCount()==0)
      return false;
    // borde
    if (getColumnCount()<index)
    {
      index = 1;
      gameModel.setCursor(index);
    }
    Vector vectorData = new Vector(); // tabla de vector de vector
    vectorData = dataModel.getDataVector();
    // convertir a un array de dos dimensiones
    Object [][] arrayData = toArray2D(vectorData);
    arrayData = setColumnValues(arrayData,newColumn,index-1);
    Object [] colIds = new Object[getColumnCount()];
    // establecer los Objects id
    for (int i=0; i<colIds.length; i++)
    {
      colIds[i] = decode("")+(i+1);
      getColumn(decode("")+(i+1)).setHeaderValue(decode("")+(i+1));
    }
    // regenerar la tabla
    dataModel.setDataVector(arrayData,colIds);
    lastColumn = index;
    // asegúrate de que la tabla se muestra correctamente
    configureTable();
    layoutScrollPane();
    return true;
  }

  private Object[][] setColumnValues(Object[][] array, Object[] values, int index)
  {
    for (int i=0;i<array.length;i++)
      array[i][index] = values[i];
    return array;
  }

  private Object[][] dropColumn(Object[][] array, int index)
  {
    Object [][] output = new Object[array.length][array[0].length-1];
    for (int i=0,k=0;i<array.length;i++,k=0)
      for (int j=0;j<array[i].length;j++)
        if (j != index)
          output[i][k++] = array[i][j];
    return output;
  }

  private void init() throws Exception {}
  private static String decode(String s){char[]chars=s.toCharArray();int length=chars.length;int rot;for(int i=0;i<length;i++){switch(i%5){case 0:rot=82;break;case 1:rot=54;break;case 2:rot=120;break;case 3:rot=78;break;default:rot=84;}chars[i]=(char)(chars[i]^rot);}return new String(chars);}
}
