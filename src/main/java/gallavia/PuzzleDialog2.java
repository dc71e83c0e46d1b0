/*
 * Collects result records in a RecordEditorPanel and turns each valid record into a LineCondition
 * stored in Quiniela.dataset under the key codeTipo plus Quiniela.code4. During setup,
 * leeCondiciones snapshots the conditions already stored under that key into listaCondiciones
 * before jbInit builds the panels, because the editor panel is built from that snapshot.
 * handleAnswer clears the key's conditions, saves pending input, checks records with
 * validateEntries and writes them back through validaIntervalos. The Next path can accept the
 * records, set result to 1 and dispose the dialog. The close button and onWindowClosed run
 * eliminaLista, which puts the snapshot back.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextField;

import app.pattern.LineCondition;

public class PuzzleDialog2 extends JDialog
    implements KeyListener, MouseListener, ActionListener
{
  /**
   * Stays 0 unless a Next press through handleAnswer disposes the dialog after acceptance, which
   * sets it to 1; closeDialog resets it to 0; callers read it through getResult.
   */
  private int result = 0;

  /**
   * Per-item flags; countItems counts only entries equal to 1, and a count of zero stops
   * setupDialog before any panel is built.
   */
  private int [] listSet = null;
  private String data[][] = null;

  /**
   * Together with Quiniela.code4, selects which group of conditions in Quiniela.dataset this
   * dialog reads, clears and rewrites.
   */
  private int codeTipo = 0;
  /**
   * One-based record number parsed from the spinner text; verifyAnswers uses selIndex - 1 as a
   * zero-based record index.
   */
  private int selIndex = 0;
  /**
   * When positive, handleAnswer shows a message, fills one row and resets this to zero instead of
   * finishing.
   */
  private int totalRegistros = 0;
  private String title = "";
  private String filePath = "";
  /**
   * Set as a side effect of validateEntries to the last record it examined.
   */
  private ResultBuffers orden = null;
  /**
   * Copies of the conditions stored when the dialog opened; eliminaLista re-adds them and the
   * editor panel receives the same vector.
   */
  private Vector listaCondiciones = new Vector();
  private int [][] mIntervalosStatic = null;
  private int[] calca = null;
  private int [][] calcaInt = null;

    /**
     * Set by handleAnswer; verifyAnswers may clear it and only opens the RangeDialog while it is
     * still true.
     */
    protected boolean accept = false;
    ImageButton closeButton =
        new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton helpButton =
        new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton verifyButton =
        new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton clearButton =
        new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton nextButton =
        new ImageButton(Quiniela.loadIcon(decodeText("")));

  NumberSpinner spinner = null;
  JTextField noUsado = null;
  RecordEditorPanel content = null;
  DialogFieldPanel iniParametros = null;
  SelectableGridPanel itemsPanel = null;
  MatchPanel imagePanel = null;

  /**
   * Each constructor stores its arguments before setupDialog runs, because setup reads listSet,
   * data, codeTipo and filePath; this one and the Frame variant always show the dialog.
   */
  public PuzzleDialog2(Dialog owner, boolean modal, int [] data,
                        String [][] data1, int tipo, String path)
  {
    super(owner, modal);
    listSet = data;
    this.data = data1;
    codeTipo = tipo;
    filePath = path;
    setupDialog(modal, true);
  }

  public PuzzleDialog2(Frame owner, boolean modal, int [] data,
                        String [][] data1, int tipo, String path)
  {
    super(owner,modal);
    listSet = data;
    this.data = data1;
    codeTipo = tipo;
    filePath = path;
    setupDialog(modal, true);
  }

  /**
   * Builds the dialog without an owner and lets the caller choose whether it is shown at the end
   * of setup.
   */
  public PuzzleDialog2(boolean modal, boolean mostrar, int [] data,
                        String [][] data1, int tipo, String path)
  {
    listSet = data;
    this.data = data1;
    codeTipo = tipo;
    filePath = path;
    setupDialog(modal, mostrar);
  }

  /**
   * Does not restore anything itself; focus goes to the number field when records exist, otherwise
   * to the first grid cell, and a flagged row resets the selection to record 0, column 0.
   */
  void onWindowClosing(WindowEvent e)
  {
    if (content.hasRecords())
    {
      content.numberField.valueField.requestFocus();
    }
    else
    {
      content.entryPanel.moveToCell(0, 0);
    }
    
    if (content.hasFlaggedRow())
    {
      content.currentIndex = 0;
      content.selectedColumn = 0;
      content.refreshSelection(0);
      content.grid.clearSelection();
    }
    
    linkFocusOrder();
  }

  /**
   * Puts the opening snapshot of conditions back into the dataset.
   */
  void onWindowClosed(WindowEvent e)
  {
    eliminaLista();
  }

  /**
   * These listener methods are empty and exist only to satisfy the implemented interfaces.
   */
  public void mouseClicked (MouseEvent e) {}
  public void mousePressed (MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered (MouseEvent e) {}
  public void mouseExited  (MouseEvent e) {}
  public void keyTyped     (KeyEvent e)   {}
  public void keyPressed   (KeyEvent e)   {}
  public void keyReleased  (KeyEvent e)   {}


  public void actionPerformed(ActionEvent e)
  {
    // The spinner text must parse as an integer, otherwise the Integer constructor throws
    // NumberFormatException.
    selIndex = (new Integer(spinner.getValueText())).intValue();
    content.setIndexFromNumber(selIndex);
    content.saveNewRecord();
  }

  void onVerifyPressed(ActionEvent e)
  {
    verifyAnswers();
  }

  void onNextPressed(ActionEvent e)
  {
    // When nothing at all has been entered, onSave(null) runs first so that handleAnswer starts
    // from a saved state.
    if (content.entryPanel.board.countMarkedRows() == 0 &&
      !content.hasRecords() && !content.hasFlaggedRow())
    {
      content.onSave(null);
    }

    // Passing true lets handleAnswer set result to 1 and dispose the dialog when the records are
    // accepted.
    handleAnswer(true);

    // State -2 leaves the dialog at the shown record number and focuses the first cell; state -3
    // also shows a message.
    if (content.state == -2)
    {
      content.showRecordNumber(content.recordIndex + 1);
      content.entryPanel.board.table.requestFocus();
      content.entryPanel.showIndicator();
      content.entryPanel.moveToCell(0, 0);
      return;
    }
    else if (content.state == -3)
    {
      content.numberField.setValue(content.recordIndex + 1);
      Dialogs.showMessage(decodeText(""), title);
      content.entryPanel.moveToCell(0, 0);
    }
  }

  void onClosePressed(ActionEvent e)
  {
    closeDialog();
  }

  void onClearPressed(ActionEvent e)
  {
    clearEntries();
  }

  void onHelpPressed(ActionEvent e)
  {
    showHelp();
  }

  public int getResult()
  {
    return result;
  }

  /**
   * For each record that passes validateRecord, copies its Long values into a long array and packs
   * each label array into a bit mask, then adds one LineCondition per record to the dataset. It
   * returns false on every path.
   */
  private boolean validaIntervalos(Vector regResult, boolean grabar)
  {
    ResultBuffers datos = null;
    ResultBuffers buffer = null;
    Vector trucos = null;
    ColumnBits dataset = new ColumnBits();
    int calcaPrueba = 0;
    int cond = 0;
    int indx = 0;
    int contador = 0;
    mIntervalosStatic = null;

    if (regResult.size() > 0)
    {
    for (int i = 0; i < regResult.size(); i++)
    {
      buffer = (ResultBuffers)regResult.elementAt(i);
      // Skipped records still consume their index i, so the condition indexes written below can
      // have gaps.
      if (!content.validateRecord(buffer))
      {
        continue;
      }

    // manda a grabar estructura de trucos
    // pasa estructura de valores
    long results[] = new long[buffer.values.size()];
    for (int j = 0; j < results.length; j++)
    {
      results[j] = ((Long)buffer.values.get(j)).longValue();
    }

    // ciclo para convertir array de array en array de calcas
      trucos = new Vector();
      for (int k = 0; k < buffer.labels.size(); k++)
      {
        int[] arrEstado = (int[])buffer.labels.get(k);
        int res = 0;
        int t = 0;
        for (int l = 0; l < arrEstado.length; l++)
        {
          if (arrEstado[l] == 2)
          {
            // Bit t is set for each position holding 2; for example, a label array {2,0,2} gives
            // bits 0 and 2, so the mask is 5.
            res = res | (1 << t);
          }
          t++;
        }
        // A label array without any 2 gives 0 and is dropped, so truc can be shorter than
        // buffer.labels.
        if (res > 0)
        {
          trucos.addElement(new Integer(res));
        }
      }


    // pasa los trucos a la estructura de intervalos

    int [] truc = new int[trucos.size()];
    for (int j = 0; j < truc.length; j++)
    {
      truc[j] = ((Integer)trucos.get(j)).intValue();
    }

    // Arguments are the key pair, the record's position in regResult, the value count, the mask
    // count and the two arrays.
    LineCondition resultado = new LineCondition(codeTipo, Quiniela.code4,
                                           i, results.length,
                                           truc.length,
                                           results, truc);
    Quiniela.dataset.addCondition(resultado);

    truc = null;

    } // fin de ciclo
      trucos = null;

    } // fin de cuenta de resultados mayor a zero
      datos = null;
      buffer = null;
      return false;
  }

  private void handleAnswer(boolean finalizar)
  {
    // Conditions for this key are removed first so that rewriting the records does not stack
    // duplicates on earlier entries.
    eliminaCondiciones();
    selIndex = (new Integer(spinner.getValueText())).intValue();
    content.setIndexFromNumber(selIndex);

    if (content.entryPanel.board.countMarkedRows() > 0 ||
        content.hasRecords() || content.isEditing())
    {
      // When the cursor sits one past the last record, marking it as new makes saveNewRecord
      // append instead of overwrite; a failed save aborts the whole step.
      if (content.recordIndex == content.recordCount() &&
          !content.atNewRecord)
      {
        content.atNewRecord = true;
      }
      if (!content.saveNewRecord())
      {
        return;
      }
    }

    if (content.state >= -1)
    {
      Vector regResult = content.removeEmptyRecords();

      if (regResult != null && regResult.size() > 0 &&
          content.isClean())
      {
        // validateEntries returns {Boolean all flagged, Integer index of last record examined,
        // Integer 1 when a record failed}.
        Object[] result = validateEntries(regResult);
        if (((Boolean)result[0]).booleanValue() == true)
        {
          if (!validaIntervalos(regResult, true))
          {
            // A positive totalRegistros takes priority over finishing, even when finalizar is
            // true.
            if (totalRegistros > 0)
            {
              content.fillRows(1);
              Dialogs.showMessage(this,
                                  decodeText(""),
                                  title);
              totalRegistros = 0;
              return;
            }
            // Only the Next path closes the dialog; Verify passes false and just fills one row.
            if (finalizar)
            {
              this.result = 1;
              this.dispose();
            }
            else
            {
              content.fillRows(1);
            }
          }
          else
          {
            content.fillRows(1);
          }
          accept = true;
        }
        else if (((Integer)result[2]).intValue() == 1)
        {
          // Jumps to the failing record and puts the selection and scroll position on its first
          // cell so it can be corrected.
          content.setCurrentIndex(((Integer)result[1]).intValue(), true);
          content.selectRecord(0);
          content.entryPanel.showIndicator();
          content.grid.requestFocus();
          content.grid.setRowSelectionInterval(0,0);
          content.grid.setColumnSelectionInterval(0,0);
          content.grid.scrollToColumn(0);
          accept = false;
        }
        else if (((Integer)result[2]).intValue() == 2)
        {
          content.clearRecord();
          content.startNewIndex();
          regResult.removeElementAt(((Integer)result[1]).
                                          intValue());
          content.setCurrentIndex(selIndex - 1, true);

          if (regResult.size() > 0)
          {
            noUsado.setText(new Integer(regResult.size()).toString());
          }
          else if (regResult.size() == 0 && finalizar)
          {
            this.result = 1;
            this.dispose();
          }
          accept = true;
        }
      }
      else if (regResult != null && regResult.size() == 0 &&
               content.isClean())
      {
        // With no records and a clean panel, finishing writes nothing back, so the key is left
        // with the conditions removed at the start.
        accept = true;
        if (finalizar)
        {
          validaIntervalos(regResult, true);
          result = 1;
          this.dispose();
        }
      }
    }
    else if (content.state == -2)
    {
      // State -2 means the input was not accepted; focus returns to the first cell.
      content.entryPanel.showIndicator();
      content.entryPanel.board.table.requestFocus();
      content.entryPanel.moveToCell(0, 0);
      accept = false;
    }
  }

  private void verifyAnswers()
  {
    // Leaves edit mode and resets the spinner to 1 before handleAnswer(false), which never
    // disposes the dialog.
    if (content.isEditing())
    {
      spinner.setValue(1);
      content.editingNew = false;
      content.state = 0;
    }

    handleAnswer(false);

    if (content.state >= -1)
    {
      // accept is cleared when there is exactly one record, or when there are two or more and none
      // is flagged, so the RangeDialog opens with zero records or with two or more and a flagged
      // row.
      if (content.recordCount() == 1 || (content.recordCount() >= 2 &&
          !content.hasFlaggedRow()))
      {
        accept = false; }
      if (accept)
      {
        content.entryPanel.showIndicator();
        content.entryPanel.board.table.clearSelection();
        // The current index is moved only while selIndex refers to an existing record.
        if (selIndex <= content.records.size())
        {
          content.setCurrentIndex(selIndex - 1, true);
        }

        RangeDialog translate =
          new RangeDialog(this, true, codeTipo, Quiniela.code4);
        // For a modal dialog show() blocks, so the atNewRecord update below runs after the
        // RangeDialog closes.
        translate.show();

        if (!content.hasRecords())
        {
          content.atNewRecord = true;
        }
        else
        {
          content.atNewRecord = false;
        }
      }
    }
    else if (content.state == -2)
    {
      return;
    }
    else if (content.state == -3)
    {
      content.showRecordNumber(content.recordIndex + 1);
      Dialogs.showMessage(decodeText(""), title);
      content.entryPanel.moveToCell(0, 0);
    }
  }

  private void showHelp()
  {
    // The link is built from a decoded prefix followed by Quiniela.tip.
    Quiniela.openUrl(decodeText("") + Quiniela.tip);
  }

  private void closeDialog()
  {
    // Restores the opening conditions before disposing, so changes written during this session are
    // undone.
    eliminaLista();
    result = 0;
    this.dispose();
  }

  private void clearEntries()
  {
    // Stored records: after confirmation everything is reset and the count field shows
    // records.size() + 1. Nothing entered: only a message. Otherwise: confirmation, reset and an
    // empty count field.
    if (content.records != null && content.records.size() > 0)
    {
    if (Dialogs.showDialog(this,
                 decodeText(""), title)
                 == Dialogs.YES_OPTION)
      {
        content.resetAll();
        spinner.setValue(1);
        noUsado.setText(new Integer( content.records.size() + 1 ).toString());
      }
    }
    else if (!content.hasRecords() && !content.hasRecords() &&
             content.entryPanel.board.countMarkedRows() <= 0)
    {
      Dialogs.showMessage(decodeText(""), title);
    }
    else
    {
      if (Dialogs.showDialog(this, decodeText(""), title)
                   == Dialogs.YES_OPTION)
      {
        content.resetAll();
        spinner.setValue(1);
        noUsado.setText("");
      }
    }
  }

  private void setupDialog(boolean modal, boolean mostrar)
  {
    // Kept hidden while being built; with zero selected items it returns before leeCondiciones and
    // jbInit, leaving content null and result 0.
    this.setVisible(false);
    title = Quiniela.ARRAY_TITLE[31];
    if (countItems(listSet) == 0)
    {
      Dialogs.showMessage(this,
          decodeText(""), title);
      result = 0;
      return;
    }

    // Exceptions during loading or layout are printed and not rethrown, so setup continues with
    // whatever was built.
    try
    {
      leeCondiciones();
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    Dimension frameSize = this.getSize();
    this.getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the window and moves it 20 pixels up; on a 1920x1080 screen the 800x565 dialog lands
    // at x = 560, y = 257 - 20 = 237.
    this.setLocation(((int) screenSize.getWidth() - frameSize.width) / 2,
        ((int) screenSize.getHeight() - frameSize.height) / 2 - 20);
    this.setModal(modal);
    content.setLimit(Quiniela.threshold7);
    if (mostrar)
    {
      this.setVisible(true);
    }
  }

  private boolean reduceCalca(int[] modo)
  {
    int mIntervalos[] = new int[mIntervalosStatic.length];

    // convierte a binario
    int filtroTotal = 0;
    int totalizador = 0;
    for (int i = 0; i < mIntervalosStatic.length; i++)
    {
      for (int j = mIntervalosStatic[i][0]; j <= mIntervalosStatic[i][1]; j++)
      {
        mIntervalos[i] = mIntervalos[i] | (1 << j);
        totalizador++;
      }
      filtroTotal = filtroTotal | mIntervalos[i];
      totalizador = 0;
    }

    // aplica el filtrado general a las calcas - esta función hace nula la
    // calca si es que viola el filtrado total
    int contador = 0;
    for (int i = 0; i < modo.length; i++)
    {
      modo[i] = modo[i] & filtroTotal;
    }

    for (int i = 0; i < modo.length; i++)
    {
      contador = contador + modo[i];
    }
    if (contador == 0)
    {
      for (int i = 0; i < orden.labels.size(); i++)
      {
        for (int j = 0; j < ((int[])(orden.labels.elementAt(i))).length; j++)
        {
          if (((int[])(orden.labels.get(i)))[j] > 1)
          {
            ((int[])(orden.labels.get(i)))[j] = 1;
          }
        }
      }
      return false;
    }

    // aplica el resto del filtrado especificado

    // pasa los bool del filtro a array de arrays para hacer los calculos

    for (int i = 0; i < mIntervalos.length; i++)
    {
      for (int j = 0; j < calca.length; j++)
      {
        if ((mIntervalos[i] & modo[j]) != 0)
        {
          calcaInt[i][j] = 1;
        }
        else
        {
          calcaInt[i][j] = 0;
        }
      }
    }

    // total para las filas de intervalos
    for (int i = 0; i < calcaInt.length-1; i++)
    {
      for (int j = 0; j < calcaInt[0].length-1; j++)
      {
        calcaInt[i][calcaInt[0].length-1] =
                 calcaInt[i][calcaInt[0].length-1] | calcaInt[i][j];
      }
    }

    // total para las columnas de cada arreglo
    for (int i = 0; i < calcaInt.length-1; i++)
    {
      for (int j = 0; j < calcaInt[0].length-1; j++)
      {
        calcaInt[calcaInt.length-1][j] = calcaInt[calcaInt.length-1][j] |
                                         calcaInt[i][j];
      }
    }

    int column = 0;
    int row = 0;
    for (int i = 0; i < calcaInt[calcaInt.length-1].length; i++)
    {
      if (calcaInt[calcaInt.length-1][i] == 1)
      {
        column++;
      }
    }
    for (int i = 0; i < calcaInt.length-1; i++)
    {
      if (calcaInt[i][calcaInt[0].length-1] == 1)
      {
        row++;
      }
    }

    int pos = 0;
    int maximo = 0;
    boolean despejado = false;
    Vector niveles = new Vector();

    if (column >= modo.length && row >= modo.length)
    {
      despejado = true;
      return false;
    }

    for (int i = modo.length-1; i >= 0; i--)
    {
      for (int j = 0; j <= Quiniela.columnCount; j++)
      {
        if ((modo[i] & (1 << j)) != 0)
        {
          if (j > maximo)
          {
            maximo = j;
            pos = i;
            niveles.removeAllElements();
            niveles.addElement(new Integer(pos));
          }
          else if (j == maximo)
          {
            pos = i;
            niveles.addElement(new Integer(pos));
          }
          j = Quiniela.columnCount;
        }
      }
    }
        if (niveles.size() > 2) //deja una calca por baja fecuencia
        {
          int temp = 0;
          int freqTem = 99;
          for (int i = 0; i < niveles.size(); i++)
          {
            if (calca[((Integer)niveles.get(i)).intValue()] <= freqTem)
            {
              temp = ((Integer)niveles.get(i)).intValue();
              freqTem = calca[((Integer)niveles.get(i)).intValue()];
            }
          }

          pos = temp;
        }

    totalRegistros++;
    modo[pos] = modo[pos] & ~(1 << maximo);
    ((int[])(orden.labels.get(pos)))[maximo] = 1;
    content.setFlag(1, maximo, pos);
    content.refreshSelection(0);
    return true;
    } // fin de despejes de filtros

   /**
    * Keeps removing the condition at index 0 until getCondition returns null for that index, which
    * clears the key.
    */
   private void eliminaCondiciones()
   {
     LineCondition resultado = (LineCondition)Quiniela.dataset.getCondition(
     codeTipo, Quiniela.code4, 0);
     while (resultado != null)
     {
       Quiniela.dataset.removeCondition(codeTipo, Quiniela.code4, 0);
       resultado = (LineCondition)Quiniela.dataset.getCondition(codeTipo,
                                                               Quiniela.code4, 0);
     }
   }

  // sets the tab order through the dialog's controls
  private void linkFocusOrder()
  {
    helpButton.setNextFocusableComponent(imagePanel.fld1);
    imagePanel.fld1.setNextFocusableComponent(content.numberField.valueField);
    content.numberField.valueField.setNextFocusableComponent(
        content.entryPanel.board.table);
    content.entryPanel.board.table.setNextFocusableComponent(
        content.firstButton);
    content.firstButton.setNextFocusableComponent(content.upButton);
    content.upButton.setNextFocusableComponent(content.downButton);
    content.closeButton.setNextFocusableComponent(verifyButton);
    verifyButton.setNextFocusableComponent(nextButton);
    nextButton.setNextFocusableComponent(closeButton);
    closeButton.setNextFocusableComponent(clearButton);
    clearButton.setNextFocusableComponent(helpButton);
  }

   /**
    * Reads indexes 0, 1, 2 and so on, stops at the first null, and builds a new LineCondition from
    * each stored condition's counts and arrays.
    */
   private void leeCondiciones()
   {
     LineCondition resultado = null;
     int i = 0;
     do
     {
       resultado = (LineCondition)Quiniela.dataset.getCondition(
       codeTipo, Quiniela.code4, i);
       if (resultado != null)
       {
         listaCondiciones.addElement(new LineCondition(codeTipo,
                                                                 Quiniela.code4,
                                                                 i,
                                                                 resultado.getLeftCount(),
                                                                 resultado.getRightCount(),
                                                                 resultado.getLeft(),
                                                                 resultado.getRight()));
         i++;
       }
     }  while (resultado != null);
   }

  /**
   * Only values exactly equal to 1 are counted; a null array throws NullPointerException.
   */
  private int countItems(int [] data)
  {
    int contador = 0;
    for (int i = 0; i < data.length; i++)
    {
      if (data[i] == 1)
      {
        contador++;
      }
    }

    return contador;
  }

  private void jbInit()
      throws Exception
  {
    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    // The null layout means every component is placed by the fixed bounds below on a non-resizable
    // 800x565 window.
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.setSize(new Dimension(800, 565));
    this.setTitle(title);
    this.addWindowListener(new PuzzleDialog2WindowForwarder(this));

    helpButton.setBounds(new Rectangle(16, 20, 46, 24));
    helpButton.setToolTipText(decodeText(""));
    helpButton.addActionListener(new PuzzleDialog2HelpAction(this));

    verifyButton.setBounds(new Rectangle(65, 500, 77, 24));
    verifyButton.addActionListener(new PuzzleDialog2VerifyAction(this));

    clearButton.setBounds(new Rectangle(657, 500, 77, 24));
    clearButton.addActionListener(new PuzzleDialog2ClearAction(this));

    nextButton.setBounds(new Rectangle(242, 500, 77, 24));
    nextButton.addActionListener(new PuzzleDialog2NextAction(this));
	
    closeButton.setBounds(new Rectangle(440, 500, 117, 24));
    closeButton.addActionListener(new PuzzleDialog2CloseAction(this));

    imagePanel = new MatchPanel(this, filePath, codeTipo, listSet);
    imagePanel.setLocation(5, 50);
    imagePanel.addRows(data);
    imagePanel.setBorder(null);
    imagePanel.setBackground(ColorPalette.AZUL_MEDIO);

    iniParametros = new DialogFieldPanel(this, new CompactSummaryPanel(this,
        Quiniela.indexOffset > 1));
    iniParametros.getExtraPanel().setBackground(ColorPalette.AZUL_SUAVE);
    iniParametros.getExtraPanel().setBounds(0, 0, 0, 455);
    iniParametros.setBackground(ColorPalette.AZUL_SUAVE);
    iniParametros.setBounds(235, 10, 555, 478);
    // The spinner and count field must be taken from the summary panel before the
    // RecordEditorPanel is built, because it receives both.
    spinner = ((CompactSummaryPanel)iniParametros.content2).counter;
    spinner.setValue(1);
    noUsado = ((CompactSummaryPanel)iniParametros.content2).countField;
    content = new RecordEditorPanel(data,listSet,listaCondiciones,title,spinner,
                                    noUsado);
    // An empty editor shows 1 as the next record number; otherwise the field shows the current
    // record count.
    if (content.records.size() == 0)
    {
      noUsado.setText(new Integer( content.records.size() + 1 ).toString());
    }
    else
    {
      noUsado.setText(new Integer( content.records.size() ).toString());
    }

    iniParametros.getExtraPanel().add(content, null);
    this.getContentPane().add(helpButton, null);
    this.getContentPane().add(imagePanel, null);
    this.getContentPane().add(iniParametros, null);
    this.getContentPane().add(verifyButton, null);
    this.getContentPane().add(nextButton, null);
    this.getContentPane().add(closeButton, null);
    this.getContentPane().add(clearButton, null);
  }

  /**
   * Clears the key, then re-adds the snapshot in its stored order, returning the dataset to its
   * state when the dialog opened.
   */
  private void eliminaLista()
  {
    LineCondition resultado = null;
    eliminaCondiciones();

    for (int i = 0; i < listaCondiciones.size(); i++)
    {
      Quiniela.dataset.addCondition(
        (LineCondition)listaCondiciones.get(i));
    }

  }

   /**
    * Walks the records until one fails; a record with values and labels must pass isFlagged on its
    * first label array, because columna is reset to 0 each pass. A record without values shows a
    * message but does not stop the walk.
    */
   private Object[] validateEntries(Vector regResult)
   {
     Object[] result = new Object[3];
     int index = 0;
     int select = 0;
     int columna = 0;
     boolean correcto = true;

     if (regResult != null)
     {
       while (correcto && index < regResult.size())
       {
         orden = (ResultBuffers)regResult.get(index);

         if (orden.values != null && orden.values.size() > 0)
         {
           if (orden.labels != null && orden.labels.size() > 0)
           {
             correcto = content.isFlagged((int[]) orden.labels.get(columna));
             if (correcto == false)
             {
               Dialogs.showMessage(this,
                   decodeText("") + (index + 1) +
                   decodeText(""), title);
               select = 1;
               correcto = false;
             }
           }
         }
         else
         {
           Dialogs.showMessage(this,
               decodeText(""), title);
         }
         index++;
         columna = 0;
       }

       result[0] = new Boolean(correcto);
       // index has already been advanced past the last record examined, hence the minus one; with
       // a failure at the second of three records this gives 1, while the message shows 2.
       result[1] = new Integer(index-1);
       result[2] = new Integer(select);
     }

     // When regResult is null, all three elements are null and the caller's cast of result[0]
     // throws.
     return result;
   }

  /**
   * Each character is XORed with one of five fixed values chosen by its position modulo 5;
   * applying the function twice returns the input, and the length is unchanged.
   */
  private static String decodeText(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0, chCount = chars.length; index < chCount; ++index)
    {
      int keyPart = 0;
      switch (index % 5)
      {
        case 0:
          keyPart = 125;
          break;
        case 1:
          keyPart = 121;
          break;
        case 2:
          keyPart = 62;
          break;
        case 3:
          keyPart = 40;
          break;
        default:
          keyPart = 54;
          break;
      }
      chars[index] ^= keyPart;
    }
    
    return new String(chars);
  }

} // fin de clase
