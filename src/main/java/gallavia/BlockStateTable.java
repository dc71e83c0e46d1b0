/*
 * Renders each row with one of four StripedCellRenderer objects built once in the constructor:
 * without state mode always the single renderer, in state mode the one matching the row's entry in
 * states. states has one slot per Quiniela.columnCount and starts at STATE_OFF.
 */
package gallavia;
import app.ui2.ColorPalette;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class BlockStateTable extends JTable 
{
  protected static int STATE_OFF = 0;
  protected static int STATE_ON = 1;
  protected static int STATE_MIXED = 2;

  protected boolean stateMode = true;
  /**
   * Indexed by row; a row at or beyond Quiniela.columnCount throws ArrayIndexOutOfBoundsException
   * wherever it is read or written.
   */
  protected int []  states = new int[Quiniela.columnCount];
  protected StripedCellRenderer singleRenderer=null;
  protected StripedCellRenderer offRenderer =null;
  protected StripedCellRenderer onRenderer  =null;
  protected StripedCellRenderer mixedRenderer =null;
 



  public BlockStateTable(ConfigTableModel numTableModel, boolean stateMode) 
  {
    super(numTableModel);
    
    this.stateMode = stateMode;
  
    singleRenderer= new StripedCellRenderer(this, 1, stateMode);
    offRenderer= new StripedCellRenderer(this, 0, stateMode);
    onRenderer= new StripedCellRenderer(this, ColorPalette.cSeleccionGrupo );
    mixedRenderer= new StripedCellRenderer(this, ColorPalette.COLOR_INFORMATIVO );
  }
  public TableCellRenderer getCellRenderer(int row, int column) 
  {
    if (!stateMode)
      return ( singleRenderer);
    else {
      if (states[row]==STATE_OFF)
	return( offRenderer);
	  	
      if (states[row]==STATE_ON)
	return( onRenderer);
	  	
      if (states[row]==STATE_MIXED)
	return( mixedRenderer);
	  	
    }
    // Reached only in state mode when a row holds a value other than 0, 1 or 2.
    return(null);
  }
	

  protected int getState(int row) 
  {
    return(states[row]);
  }
		
  protected int toggleState(int row) 
  {	
    // The selection is cleared first even for row -1; the toggle swaps ON and MIXED only, so an
    // OFF row stays OFF.
    this.clearSelection();
    if (row==-1) return(-1);
    if (states[row]==STATE_ON)
      states[row]=STATE_MIXED;
    else if (states[row]==STATE_MIXED)
      states[row]=STATE_ON;

    return(states[row]);
  }
  protected void setState(int s, int row) 
  {
    states[row]=s;
  }
}
