/*
 * Edits a numbered list of paired conditions for one dataset column, in which each record holds
 * two packed board masks (left and right grids) and two choice bitmasks built from the rows of the
 * matching StateTables. The working copies live in records, and inputField's 1-based value picks
 * the record shown. Moving with the spinner buttons, the arrow keys or the up button first
 * validates and stores the boards through saveRecord, validateCurrent and removeRecordAt, then
 * loadRecord shows the target record. Whenever a board changes, updateSelections recomputes which
 * StateTable rows are free, active or marked. Accepting rewrites this table's conditions in
 * Quiniela.dataset from records; cancelling or closing without accepting re-adds the
 * originalRecords snapshot or removes the stored records.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import app.pattern.SolverState2;

public class ConditionDialog extends JDialog
  implements ActionListener,KeyListener,MouseListener,WindowListener {
  /**
   * Per-row flags passed in: countFilledFlags counts the entries equal to 1, sumFlags adds them
   * all, and both boards use them as their enabled rows.
   */
  private int[] marks=null;
  private String[][] rows=null;
  /**
   * Each StateTable gets columns+1 rows, holding the values 0 to columns.
   */
  private int columns=Quiniela.columnCount;
  private int tableId=-1;
  MatchPanel table=null;

    DialogFieldPanel recordPanel;
  NumberSpinner fieldPanel;

  JButton helpButton=new ImageButton(Quiniela.loadIcon(decodeText("")));   // button de ayuda

  JButton upButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton deleteButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton checkButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton saveButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton acceptButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton cancelButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton clearButton=new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton reviewButton=new ImageButton(Quiniela.loadIcon(decodeText("")));

  /**
   * Working list of SolverState2 records; the record at index i is shown when the spinner reads
   * i+1.
   */
  Vector records=new Vector();
  /**
   * Snapshot taken in windowOpened when records already existed; cancel and window closing feed it
   * back to the dataset.
   */
  Vector originalRecords=new Vector();

  /**
   * Upper bound for the spinner value; loadRecord ignores an index equal to it.
   */
  private int maxSelection=Quiniela.threshold20;
  SolverState2 currentRecord;
  NumberSpinner inputField;
  /**
   * Spinner value after the last navigation, used to detect a second step down while already at
   * record 1.
   */
  int lastValue=-1;
  /**
   * Set when the spinner text was emptied by typing; the next spinner button press reloads record
   * 0 instead of saving.
   */
  boolean editing=false;
  int filledCount=0;  // no. de marcas a 1
  /**
   * Text shown by every Dialogs call in this class.
   */
  private String message=decodeText("");
  /**
   * Becomes 1 on accept, so windowClosing skips its rollback.
   */
  private int result=0;

  SelectableGridPanel leftBoard;       // tableros izquierdo y derecho
  SelectableGridPanel rightBoard;
  VectorTableModel leftModel=new VectorTableModel(1);
  StateTable leftStates;
  JPanel leftPanel=new JPanel();
  JLabel leftTitle=new JLabel(decodeText(""));
  JLabel leftLabel=new JLabel(decodeText(""));
  VectorTableModel rightModel=new VectorTableModel(1);
  StateTable rightStates;
  JPanel rightPanel=new JPanel();
  JLabel rightLabel=new JLabel(decodeText(""));

  /**
   * Row states kept in StateTable.estado_filas: free rows cannot be reached or toggled, active
   * rows can be toggled, and marked rows are encoded into the choice bitmask.
   */
  private static int STATE_FREE=0;
  private static int STATE_ACTIVE=1;
  private static int STATE_MARKED=2;

  /**
   * Keyboard cursor shared by both StateTables; -1 until the first arrow key.
   */
  int cursorRow=-1;

  /**
   * Scratch values: saveRecord and validateAndSaveAll set position, which onUpClick and
   * onSaveClick read afterwards; deleteRecordAt sets pending.
   */
  private int position   = 1;
  private int pending    = 1;

  /**
   * The call order matters: marks is counted first, the boards must exist before initComponents
   * configures them, and loadExistingRecords needs inputField, which initComponents creates.
   * Exceptions from initComponents are only printed and construction goes on. With 12 loaded
   * records the spinner maximum becomes 12 and its digit count maxd becomes 2; with none both are
   * 1. The window is centred at 795x560, lifted 10 pixels, and shown at the end.
   */
  public ConditionDialog(Dialog parent,String title,boolean modal,
                         int tableId,int[] marks,String rows[][],long[][] zero) {
    super (parent,title,modal);
    this.marks=marks;
    this.rows=rows;
    this.tableId=tableId;

    countFilledFlags();
    leftBoard=new SelectableGridPanel(0L,true,getBackground(),
                                      Quiniela.columnCount);
    rightBoard=new SelectableGridPanel(0L,true,getBackground(),
                                      Quiniela.columnCount);

    try {
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    if (loadExistingRecords()) {
      ((CompactSummaryPanel)recordPanel.content2).countField.setText(new Integer(records.size()).toString());
      inputField.valueField.valor_max=records.size();
      inputField.valueField.maxd=new Integer(inputField.valueField.valor_max).toString().length();
    }
    else {
      inputField.valueField.valor_max=1;
      inputField.valueField.maxd=1;
    }
    inputField.setValueText("");
    Dimension d=getToolkit().getScreenSize();
    setBounds((d.width-795)/2,(d.height-560)/2-10,795,560);
    setResizable(false);
    setTitle(decodeText(""));
    show();
  }

  public ConditionDialog() {
    this((Dialog)null,"",false,-1,null,null,null);
  }

  /**
   * Uses absolute layout throughout, so every component gets fixed bounds. The MatchPanel on the
   * left shows the column label and rows, while recordPanel wraps a CompactSummaryPanel whose
   * counter becomes inputField. Each StateTable starts with columns+1 rows, all in state 0 (free).
   */
  private void initComponents() throws Exception {
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    String data=Quiniela.dataset.getColumn(tableId).getLabel();
    table=new MatchPanel(this,data,tableId,marks);
    table.setLocation(10,45);
    table.setBorder(null);
    table.addRows(rows);
    table.setBackground(ColorPalette.AZUL_MEDIO);
    table.setOpaque(false);
    getContentPane().add(table, null);

    CompactSummaryPanel center=new CompactSummaryPanel(this,Quiniela.threshold20>1);
    center.setBackground(ColorPalette.AZUL_CLARO);
    center.countField.setText("");
    center.counter.setValue(1);
    recordPanel=new DialogFieldPanel(this, center);
    recordPanel.setBounds(240,5,545,480);
    recordPanel.setBackground(ColorPalette.AZUL_CLARO);
    ((CompactSummaryPanel)recordPanel.content2).countField.setText("");
    inputField=((CompactSummaryPanel)recordPanel.content2).counter;

    leftBoard.setEnabledRows(marks,Quiniela.dataset.dcabecera.getAmount());
    leftBoard.setExternalListener(this);
    leftBoard.setLocation(30,95);
    leftBoard.addMouseListener(this);
    leftTitle.setBounds(60,50,325,15);
    leftTitle.setFont(new Font(decodeText(""),Font.BOLD,16));
    recordPanel.add(leftTitle);
    recordPanel.add(leftBoard);

    for (int i=0; i < columns+1; i++) {
      leftModel.addValue(new Integer(i));
    }
    // The new int array becomes estado_filas, all free until updateSelections runs.
    leftStates=new StateTable(leftModel,new int[columns+1],columns+1);
    leftStates.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
    leftStates.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    leftStates.setBounds(5,5,42,(columns+1)*20);
    leftStates.addMouseListener(this);
    leftStates.addKeyListener(this);
    leftPanel.setBounds(135,85,52,(columns+1)*20+9);
    leftPanel.setLayout(null);
    leftPanel.setBackground(ColorPalette.COLOR_BLANCO);
    leftPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,2));

    leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
    leftLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    leftLabel.setBounds(135,65,52,20);

    leftPanel.add(leftStates);
    recordPanel.add(leftLabel);
    recordPanel.add(leftPanel);

    rightBoard.setEnabledRows(marks,Quiniela.dataset.dcabecera.getAmount());
    rightBoard.setLocation(260,95);
    rightBoard.setExternalListener(this);
    rightBoard.addMouseListener(this);
    rightBoard.addKeyListener(this);
    recordPanel.add(rightBoard);

    for (int i=0; i < columns+1; i++) {
      rightModel.addValue(new Integer(i));
    }
    rightStates=new StateTable(rightModel,new int[columns+1],columns+1);
    rightStates.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
    rightStates.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    rightStates.setBounds(5,5,42,(columns+1)*20);
    rightStates.addMouseListener(this);
    rightStates.addKeyListener(this);

    rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rightLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    rightLabel.setBounds(365,65,52,20);
    rightPanel.setBounds(365,85,52,(columns+1)*20+9);
    rightPanel.setLayout(null);
    rightPanel.setBackground(ColorPalette.COLOR_BLANCO);
    rightPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,2));

    rightPanel.add(rightStates);
    recordPanel.add(rightLabel);
    recordPanel.add(rightPanel);

    // Tab focus goes from the left board to the left table panel, then to the right board and then
    // to the right table.
    leftBoard.board.setNextFocusableComponent(leftPanel);
    leftStates.setNextFocusableComponent(rightBoard.board);
    rightBoard.board.setNextFocusableComponent(rightStates);
    getContentPane().add(recordPanel, null);// pant derecho

    upButton.addActionListener(new UpButton_actionAdapter(this));
    deleteButton.addActionListener(new DeleteButton_actionAdapter(this));
    saveButton.addActionListener(new SaveButton_actionAdapter(this));
    helpButton.addActionListener(new HelpButton_actionAdapter(this));

    helpButton.setToolTipText(decodeText(""));
    helpButton.setBounds(new Rectangle(20,10,45,24));
    getContentPane().add(helpButton);
    // The row buttons sit 105 pixels below the right board's height, so they follow the board
    // size.
    upButton.setBounds(50,rightBoard.getHeight()+105,71,28);
    saveButton.setBounds(175,rightBoard.getHeight()+105,74,28);
    checkButton.setBounds(425,rightBoard.getHeight()+105,27,18);
    checkButton.setToolTipText(decodeText(""));
    deleteButton.setBounds(300,rightBoard.getHeight()+105,74,28);
    recordPanel.add(upButton);
    recordPanel.add(saveButton);
    recordPanel.add(deleteButton);

    acceptButton.addActionListener(new AcceptButton_actionAdapter(this));
    cancelButton.addActionListener(new CancelButton_actionAdapter(this));
    clearButton.addActionListener(new ClearButton_actionAdapter(this));
    reviewButton.addActionListener(new ReviewButton_actionAdapter(this));

    acceptButton.setBounds(new Rectangle(65,495,77,24));
    cancelButton.setBounds(new Rectangle(242,495,77,24));
    clearButton.setBounds(new Rectangle(440,495,117,24));
    reviewButton.setBounds(new Rectangle(657,495,77,24));

    getContentPane().add(acceptButton, null);
    getContentPane().add(cancelButton, null);
    getContentPane().add(clearButton, null);
    getContentPane().add(reviewButton, null);

    this.addWindowListener(this);
  }

  /**
   * ColumnBits turns the dataset header amount and the given mask into per-column matrices. A
   * column counts when its first three entries are equal in both, so the result ranges from 0 to
   * Quiniela.columnCount. updateSelections uses it as the number of leading rows to lock.
   */
  private int countMatchingBits(long mask) {
    int nMatches=0;
    ColumnBits coder=new ColumnBits();
    byte[][] matrix=coder.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
    byte[][] codifiedStates=coder.toColumnMatrix(mask);
    for (int j=0; j < Quiniela.columnCount; j++) {
      if (matrix[j][0] == codifiedStates[j][0] &&
          matrix[j][1] == codifiedStates[j][1] &&
          matrix[j][2] == codifiedStates[j][2]) {
        nMatches++;
      }
    }
    return nMatches;
  }

  private void countFilledFlags() {
    int sum=0;
    for (int i=0; i < marks.length; i++) {
      if (marks[i] == 1)
        sum++;
    }
    filledCount=sum;
  }

  /**
   * Handles the spinner's arrow buttons. saveRecord subtracts the increment from the spinner
   * value, so if the spinner reads 2 after stepping down, position becomes 3 (the record being
   * left): that record is stored at index 2 and index 1 (record 2) is loaded. Stepping up from 3
   * to 4 gives position 3, stores index 2 and loads index 3.
   */
  public void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    if (source == inputField.decrementButton) {
      // After the text was cleared by typing, the first press only reloads record 1 and leaves
      // editing mode.
      if (editing) {
        loadRecord(0);
        lastValue=new Integer(inputField.getValueText()).intValue();
        editing=false;
        return;
      }
      // A second step down at record 1 does nothing, so the first record is not saved again.
      if (new Integer(inputField.getValueText()).intValue() ==1 && lastValue==1)
        return;
      saveRecord(-1,true);
      lastValue=new Integer(inputField.getValueText()).intValue();
    }
    else if (source == inputField.incrementButton) {
      if (editing) {
        loadRecord(0);
        lastValue=new Integer(inputField.getValueText()).intValue();
        editing=false;
        return;
      }
      saveRecord(1,true);
      // Keeps the spinner from passing maxSelection after a forward step.
      if (new Integer(inputField.getValueText()).intValue() > maxSelection) {
        inputField.setValue(maxSelection);
      }
      lastValue=new Integer(inputField.getValueText()).intValue();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    if (e.getSource()==leftStates || e.getSource()==rightStates) {
      StateTable source=(StateTable)e.getSource();
      // Tab clears the row selection before moving focus, so no highlighted row is left behind.
      if (e.getKeyCode()==KeyEvent.VK_TAB) {
        source.clearSelection();
        source.transferFocus();
        source=null;
      }
    }
  }

  public void keyReleased(KeyEvent e) {
    if (e.getSource()==leftStates || e.getSource()==rightStates) {
      StateTable source=(StateTable)e.getSource();
      // Up and Down move the cursor one row, and only onto a row that is not free. Space and Enter
      // toggle the cursor row, then advance. If no cursor exists yet, it starts at the first row
      // that is not free.
      switch (e.getKeyCode()) {
        case KeyEvent.VK_UP:
          if (cursorRow < 0)
            cursorRow=firstUnlockedRow(source.estado_filas);
          cursorRow=previousRow(cursorRow,source.estado_filas);
          source.setRowSelectionInterval(cursorRow,cursorRow);
          applyRowColors(source,cursorRow);
          break;
        case KeyEvent.VK_SPACE: case KeyEvent.VK_ENTER:
          source.toggleRow(cursorRow);
          cursorRow=nextRow(cursorRow,source.estado_filas);
          source.setRowSelectionInterval(cursorRow,cursorRow);
          applyRowColors(source,cursorRow);
          break;
        case KeyEvent.VK_DOWN:
          if (cursorRow < 0)
            cursorRow=firstUnlockedRow(source.estado_filas);
          cursorRow=nextRow(cursorRow,source.estado_filas);
          source.setRowSelectionInterval(cursorRow,cursorRow);
          applyRowColors(source,cursorRow);
          break;
      }
    }
    else if (e.getSource()==inputField.valueField) {
      onKeyInput(e);
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Clicking a free row snaps the selection to the first row that is not free. Otherwise every
   * selected row is toggled and the cursor moves to the first of them.
   */
  public void mouseReleased(MouseEvent e) {
    if (e.getSource()==leftStates || e.getSource()==rightStates) {
      StateTable source=(StateTable)e.getSource();
      int selectedRow=source.getSelectedRow();
      if (selectedRow > -1) {
        if (source.estado_filas[selectedRow] == STATE_FREE) {
          cursorRow=firstUnlockedRow(source.estado_filas);
          source.clearSelection();
          source.setRowSelectionInterval(cursorRow,cursorRow);
          applyRowColors(source,cursorRow);
        }
        else {
          int[] selection=source.getSelectedRows();
          for (int i=0; i < selection.length; i++) {
            source.toggleRow(selection[i]);
          }
          if (selection.length > 0) {
            cursorRow=selection[0];
          }
        }
      }
    }
    else {
      // Clicks on the component carrying this decoded name refresh the row states.
      if (e.getComponent().getName()!=null && e.getComponent().getName().equals(decodeText(""))) {
        updateSelections();
      }
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * Rebuilds each table's row states from its board. With a nonzero mask, the first nMatches rows
   * are locked (set to 0), rows nMatches through countMarkedRows become active unless already
   * marked, and the rest become free. For example, nMatches 2 and countMarkedRows 5 give rows 0–1
   * free, 2–5 active or kept marked, and 6 onward free. A zero mask frees every row.
   * refreshStructure redraws the table.
   */
  private void updateSelections() {
    long mask=leftBoard.board.packState();
    if (mask > 0) {
      int nMatches=countMatchingBits(mask);
      for (int i=0; i < nMatches; i++)
        leftStates.estado_filas[i]=0;
      for (int i=nMatches; i <= leftBoard.board.countMarkedRows(); i++)
        if (leftStates.estado_filas[i] != STATE_MARKED)
          leftStates.estado_filas[i]=STATE_ACTIVE;
      for (int i=leftBoard.board.countMarkedRows()+1; i < leftStates.estado_filas.length; i++)
        leftStates.estado_filas[i]=STATE_FREE;
    }
    else {
      for (int i=0; i < leftStates.estado_filas.length; i++ )
        leftStates.estado_filas[i]=STATE_FREE;
    }
    leftModel.refreshStructure();
    mask=rightBoard.board.packState();
    if (mask > 0) {
      int nMatches=countMatchingBits(mask);
      for (int i=0; i < nMatches; i++)
        rightStates.estado_filas[i]=0;
      for (int i=nMatches; i <= rightBoard.board.countMarkedRows(); i++)
        if (rightStates.estado_filas[i] != STATE_MARKED)
          rightStates.estado_filas[i]=STATE_ACTIVE;
      for (int i=rightBoard.board.countMarkedRows()+1; i < leftStates.estado_filas.length; i++)
        rightStates.estado_filas[i]=STATE_FREE;
    }
    else {
      for (int i=0; i < rightStates.estado_filas.length; i++ )
        rightStates.estado_filas[i]=STATE_FREE;
    }
    rightModel.refreshStructure();
  }

  /**
   * Returns the first nonzero entry. The scan stops at the last index, so an all-free array yields
   * length-1 rather than an out-of-range index.
   */
  private int firstUnlockedRow(int[] mask) {
    int index=0;
    while (mask[index] == 0 && index < mask.length-1)
      index++;
    return index;
  }

  /**
   * Active rows get the softer blue selection background; any other state gets the informative
   * colour.
   */
  private void applyRowColors(StateTable source,int row) {
    source.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
    if (source.estado_filas[row]==1)
      source.setSelectionBackground(ColorPalette.AZUL_SUAVE);
    else
      source.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
  }

  /**
   * Steps back one row only when that row is not free; it stays put at row 0 or before a free row.
   */
  private int previousRow(int selection,int[] mask) {
    if (selection == 0)
      return selection;
    if (mask[selection-1] != STATE_FREE) {
      return selection-1;
    }
    return selection;
  }

  /**
   * Mirror of previousRow: it stays on the last row or before a free row.
   */
  private int nextRow(int selection,int[] mask) {
    if (selection == mask.length-1)
      return selection;
    if (mask[selection+1] != STATE_FREE) {
      return selection+1;
    }
    return selection;
  }

  /**
   * Clears the boards first, then for an existing index sets the spinner to index+1 and loads both
   * masks. updateSelections must run before applyMask, because applyMask only marks rows that are
   * not free. For an index past the end the boards stay blank and the count field shows size+1,
   * the number the new record would take.
   */
  private void loadRecord(int index) {
    if (index == maxSelection)
      return;
    clearEdits();
    if (index < records.size()) {
      inputField.setValue(index+1);
      currentRecord=(SolverState2)records.elementAt(index);
      leftBoard.board.loadState(currentRecord.getMaskA());
      rightBoard.board.loadState(currentRecord.getMaskB());
      updateSelections();

      applyMask(leftStates.estado_filas,currentRecord.getChoiceA());
      leftModel.refreshStructure();
      applyMask(rightStates.estado_filas,currentRecord.getChoiceB());
      rightModel.refreshStructure();
      ((CompactSummaryPanel)recordPanel.content2).countField.setText(new Integer(records.size()).toString());
    }
    else {    // estamos bajando sin haber guardado la siguiente cond. mostramos el siguiente indice
      ((CompactSummaryPanel)recordPanel.content2).countField.setText(new Integer(records.size()+1).toString());
    }
  }

  /**
   * markAllEnabled re-marks the rows enabled by marks after the clear, then the row states are
   * recomputed to match.
   */
  private void clearEdits() {
    leftBoard.board.clear();
    leftBoard.markAllEnabled();
    rightBoard.board.clear();
    rightBoard.markAllEnabled();
    updateSelections();
  }

  /**
   * The increment is -1 or 1 from navigation, or 0 from the up button and onSaveClick. On refusal
   * the spinner returns to position and the method returns false, showing the message only if
   * asked.
   */
  private boolean saveRecord(int increment,boolean showMessage) {
    position=new Integer(inputField.getValueText()).intValue()-increment;
    int totalBefore=records.size();
    if (canProceed(position-1,increment)) {
      removeRecordAt(new Integer(position-1).intValue());
      // With a spinner value of 3 and increment 0, position is 3, the boards are stored at index
      // 2, increment becomes 1 and index 3 (record 4) is loaded.
      if (increment==0) {  // si es boton pulsa save me pongo al final. si es \ o / me quedo donde estoy
        increment++;
      }
      // When storing a blank record removed it from the list, the following records shifted down
      // one slot. For example, with position 3 and increment 1 the spinner is set to 3, position
      // drops to 2 and index 2 is loaded, which now holds the former fourth record.
      if (totalBefore>records.size()) {  // si es una condicion de FIN hay que devolverlo a su sitio
        if (increment > 0) {
          inputField.setValue(position);
          position-=increment;
        }
      }
      loadRecord(new Integer(position+increment-1).intValue());
    }
    else {
      inputField.setValue(position);
      if (showMessage)
        Dialogs.showMessage(this,decodeText(""),message);
      return false;
    }
    return true;
  }

  /**
   * State 3 (complete) always proceeds. A blank line (2) proceeds only when it replaces an
   * existing slot or the move goes backward, so a blank record cannot be appended going forward.
   * Partial lines (0 or 1) never proceed.
   */
  private boolean canProceed(int insertPosition,int action) {
    int state=validateCurrent(insertPosition);
    if (state==2) {     // hay elementos en blanco
      if (insertPosition < records.size() || action < 0) // si estoy por rellenar huecos no me deja pasar
        return true;
      return false;
    }
    else if (state==3) {
      return true;
    }
    return false;
  }

  // valida la linea actual y la guarda en currentRecord
  private int validateCurrent(int currentIndex) {
    currentRecord=null;

    long mask1=leftBoard.board.packState();
    long mask2=rightBoard.board.packState();
    int pattern1=encodeSelection(leftStates);
    int pattern2=encodeSelection(rightStates);

    boolean maskOk=(mask1 > 0 && mask2 > 0);
    boolean patternOk=(pattern1 > 0 && pattern2 > 0);
    if (mask1==0L && mask2==0L && pattern1==0 && pattern2==0) {   // linea en BLANCO
      return 2;
    }

    currentRecord=new SolverState2(tableId,Quiniela.code8,currentIndex,mask1,mask2,pattern1,pattern2);
    if (!maskOk) {
      return 0;
    }
    if (!patternOk) {
      return 1;
    }
    return 3;
  }

  /**
   * Sets bit i for each marked row; for example, marked rows 1 and 3 give 2+8 = 10.
   */
  private int encodeSelection(StateTable source) {
    int code=0;
    for (int i=0; i<source.estado_filas.length; i++) {
      if (source.estado_filas[i]==STATE_MARKED) {
        code|=(int)Math.pow(2,i);
      }
    }
    return code;
  }

  /**
   * Despite its name, this method replaces the record at index with currentRecord. Only a null
   * currentRecord (a blank line) deletes it, after which the later records are renumbered to their
   * new positions. Past the end, a non-null record is appended. Either way the spinner maximum and
   * digit count follow the new size.
   */
  private void removeRecordAt(int index) {
    if (index < records.size()) {
      records.removeElementAt(index);
      if (currentRecord != null) {
        records.insertElementAt(currentRecord, index);
      }
      else {           // si hemos borrado un punto intermedio desplazamos los indices de los finales
        Object source=null;
        for (int i=index; i < records.size(); i++) {
          source=records.elementAt(i);
          ((SolverState2)source).setIndex(i);
        }
      }
    }
    else {    // estamos al final
      if (currentRecord != null) {
        records.addElement(currentRecord);
      }
    }
    inputField.valueField.valor_max=records.size();
    inputField.valueField.maxd=new Integer(inputField.valueField.valor_max).toString().length();
  }

  /**
   * Reverse of encodeSelection, limited to rows that are not free: with code 10 and row 3 free,
   * only row 1 becomes marked.
   */
  private void applyMask(int[] rows,int code) {
    for (int i=0; i < rows.length; i++) {
      if ( (code & (int)Math.pow(2,i)) != 0) {
        if (rows[i] != STATE_FREE)
          rows[i]=STATE_MARKED;
      }
    }
  }

  // avanza registro. cada vez que se pulsa se guarda el reg.actual y se mueve al siguiente
  void onUpClick(ActionEvent e) {
    // On a successful save, position is the record just stored, so the spinner moves to the next
    // one unless that would pass maxSelection.
    if (saveRecord(0,true)) {
      if (position < maxSelection) {
        inputField.setValue(position+1);
      }
    }
    lastValue=new Integer(inputField.getValueText()).intValue();
  }

  /**
   * A blank line only shows the message. Otherwise only the boards are cleared; records keeps the
   * stored copy until something saves over it.
   */
  void onDeleteClick(ActionEvent e) {
    int state=validateCurrent(new Integer(inputField.getValueText()).intValue());
    if (state==2) {
      Dialogs.showMessage(this,decodeText(""),message);
      return;
    }
    clearEdits();
  }

  /**
   * Asks for confirmation and stops on NO. Then it clears the boards and runs saveRecord with
   * increment 0 and no message, moving the spinner past position on success.
   */
  void onSaveClick(ActionEvent e) {
    int state=validateCurrent(new Integer(inputField.getValueText()).intValue());
    if (state==2) {
      Dialogs.showMessage(this,decodeText(""),message);
      return;
    }
    int option=Dialogs.showDialog(this,decodeText(""),message);
    if (option==Dialogs.NO_OPTION)
      return;
    clearEdits();
    if (saveRecord(0,false))
      inputField.setValue(position+1);
    lastValue=new Integer(inputField.getValueText()).intValue();
  }

  /**
   * All records are written to the dataset before RangeDialog opens, so that dialog sees the
   * current list; it stops if the current line is partial.
   */
  void onCheckClick(ActionEvent e) {
    if (!validateAndSaveAll())
      return;
    validate();
    RangeDialog destino=new RangeDialog(this,true,tableId,Quiniela.code8);
    destino.show();
  }

  /**
   * The dataset is rewritten before disposing, and result 1 tells windowClosing not to roll back.
   */
  void onAcceptClick(ActionEvent e) {
    if (validateAndSaveAll()) {
      result=1;
      dispose();
    }
  }

  /**
   * With a snapshot, each original record is added back to the dataset; without one, each working
   * record is removed from the dataset by its index.
   */
  void onCancelClick(ActionEvent e) {
    result=0;
    if (originalRecords.size() != 0) {
      for (int i=0;i < originalRecords.size();i++) {
        Quiniela.dataset.addCondition( (SolverState2)originalRecords.elementAt(i));
      }
    } else {
      if (records.size() > 0) {
        for (int i = 0; i < records.size(); i++) {
          Quiniela.dataset.removeCondition(tableId, Quiniela.code8, ((SolverState2)records.elementAt(i)).getIndex());
          currentRecord = null;
        }
      }
    }
    dispose();
  }

  /**
   * Copies conditions for this table and code from the dataset in index order until getCondition
   * returns null. Each copy is a new SolverState2 renumbered from 0, so edits do not touch the
   * dataset's objects. currentRecord ends null after the loop. The method returns true only when
   * at least one record was copied, and it shows record 1 whenever general conditions exist.
   */
  private boolean loadExistingRecords() {
    int index=0;
    boolean loaded=false;

    if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
      currentRecord=(SolverState2)Quiniela.dataset.getCondition(tableId, Quiniela.code8, index);
      while (currentRecord != null) {
          records.addElement(new SolverState2(tableId, Quiniela.code8, index,
                                              currentRecord.getMaskA(),
                                              currentRecord.getMaskB(),
                                              currentRecord.getChoiceA(),
                                              currentRecord.getChoiceB()));
          index++;
          currentRecord=(SolverState2)Quiniela.dataset.getCondition(tableId, Quiniela.code8, index);
          loaded=true;
      }
      loadRecord(0);
    }
    return loaded;
  }

  public void windowDeactivated(WindowEvent e) {
  }
  public void windowActivated(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
  }
  public void windowIconified(WindowEvent e) {
  }
  public void windowClosed(WindowEvent e) {
  }
  /**
   * Performs the same rollback as onCancelClick, but only when the dialog was not accepted.
   */
  public void windowClosing(WindowEvent e) {
    if (result > 0)
      return;
    if (originalRecords.size() != 0) {
      for (int i=0;i < originalRecords.size();i++) {
        Quiniela.dataset.addCondition( (SolverState2)originalRecords.elementAt(i));
      }
      return;
    }
    if (records.size()==0)
      return;
    for (int i=0;i < records.size();i++) {
      Quiniela.dataset.removeCondition(tableId, Quiniela.code8, ((SolverState2)records.elementAt(i)).getIndex());
    }
    currentRecord=null;
  }

  /**
   * With no flag set, the dialog shows the message and closes at once. An empty list puts both
   * board cursors on cell 0,0. Otherwise the indicators are hidden and records is copied;
   * Vector.clone copies the vector but shares the SolverState2 objects.
   */
  public void windowOpened(WindowEvent e) {
    if (sumFlags()==0) {
      Dialogs.showMessage(this,decodeText(""),message);
      dispose();
    }
    else {
      if (records.size() == 0) {      // redirigir los booleanos al primer elemento de cada tablero
        leftBoard.moveToCell(0, 0);
        rightBoard.moveToCell(0, 0);
      } else {
        leftBoard.hideIndicator();
        rightBoard.hideIndicator();
        originalRecords=(Vector)records.clone();
      }
    }
  }

  private int sumFlags() {
    int total=0;
    for (int i=0; i < marks.length; i++) {
      total+=marks[i];
    }
    return total;
  }

  /**
   * Lines in state 2 or 3 pass. The current line is stored at slot position-1 (a blank line
   * removes that slot), every dataset condition for this table is removed by repeatedly deleting
   * index 0 until none is left, and then all records are added in list order. Partial lines show
   * the message and leave the dataset unchanged.
   */
  private boolean validateAndSaveAll() {
    position=new Integer(inputField.getValueText()).intValue();
    int state=validateCurrent(position-1);
    if (state >= 2) {   // linea valida
      removeRecordAt(new Integer(position-1).intValue());// metemos el actual (puede estar vacio)
      SolverState2 record=(SolverState2)Quiniela.dataset.getCondition(tableId, Quiniela.code8, 0);
      while (record != null) {
        Quiniela.dataset.removeCondition(tableId, Quiniela.code8,0);
        record=(SolverState2)Quiniela.dataset.getCondition(tableId, Quiniela.code8, 0);
      }
      if (records.size() > 0)
        for (int i=0; i < records.size(); i++)
          Quiniela.dataset.addCondition(records.elementAt(i));
    }
    else {
      Dialogs.showMessage(this,decodeText(""),message);
      return false;
    }
    return true;
  }

  /**
   * The count field's value is copied into the pending field, while the argument picks the slot:
   * the boards are validated and stored at index pending-1, with a message on refusal.
   */
  private boolean deleteRecordAt(int pending) {
    this.pending=new Integer( ( (CompactSummaryPanel)recordPanel.content2).countField.
                              getText()).intValue();
    if (!canProceed(pending-1, 0)) {
      Dialogs.showMessage(this,decodeText(""),message);
        return false;
    }
    removeRecordAt(new Integer(pending-1).intValue());
    return true;
  }

  /**
   * Emptying the text enters editing mode and clears the boards. Otherwise the key goes to the
   * spinner first, and the resulting value v decides where the current boards are stored before
   * index v-1 is loaded. For example, v=3 after Up stores at index 1 and v=3 after Down stores at
   * index 3, while Down at 1 with lastValue 1 stores at index 0.
   */
  private void onKeyInput(KeyEvent e) {
    if (inputField.getValueText().length() == 0) {
      editing=true;
      clearEdits();
      return;
    }
    editing = false;
    inputField.handleKey(e);

    String valor = inputField.getValueText();
    if (valor.length() == 0)
      return;

    if (records.size() > 0) {
      if (e.getKeyCode() == KeyEvent.VK_UP) {      // menos (UP)
          if (new Integer(valor).intValue() > 1) {
            if (new Integer(valor).intValue() - 1 <= records.size()) {
              deleteRecordAt(new Integer(valor).intValue() - 1);
            }
          } else if (new Integer(valor).intValue() <= records.size()) {
            deleteRecordAt(new Integer(valor).intValue());
          }
      } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
        if (new Integer(valor).intValue() == 1 && lastValue==1) {
          if ( (new Integer(valor).intValue()) <= records.size()) {
            deleteRecordAt(new Integer(valor).intValue());
          }
        } else if (new Integer(valor).intValue() + 1 <= records.size()) {
          deleteRecordAt(new Integer(valor).intValue() + 1);
        }
      }
      loadRecord(new Integer(valor).intValue() - 1);
    }
    lastValue = new Integer(inputField.getValueText()).intValue();
  }

  /**
   * With no stored records it only clears the boards, after confirmation, and refuses when they
   * are already blank. With records it also empties the working list, the spinner and the count
   * field; the dataset itself changes only on accept or check.
   */
  void onClearClick(ActionEvent e) {
    if (records.size() == 0) {   // clear es si estoy en blanco , borrar
      int state = validateCurrent(new Integer(inputField.getValueText()).intValue());
      if (state == 2) {
        Dialogs.showMessage(this, decodeText(""), message);
        return;
      }
      int option=Dialogs.showDialog(this, decodeText(""), message);
      if ( option== Dialogs.YES_OPTION) {
        clearEdits();
      }
    }
    else {   // estamos borrando TODOS los registros
      int option=Dialogs.showDialog(this, decodeText(""), message);
      if (option == Dialogs.YES_OPTION) {
        clearEdits();
        records.removeAllElements();
        inputField.setValueText("");
        ((CompactSummaryPanel)recordPanel.content2).countField.setText("");
      }
    }
  }

  /**
   * Opens the help page through Quiniela.openUrl.
   */
  void onHelpClick(ActionEvent e) {
    Quiniela.openUrl(decodeText(""));
  }

/**
 * XORs each character with one of five fixed keys, chosen by its position modulo 5. Applying the
 * same key cycle again restores the input, and the result has the same length as the input.
 */
static private String decodeText(String value) {
    char[] chars=value.toCharArray();
    int len, key;
    char ch;
    for( int i=0; i< (len=chars.length); i++ ){
        ch=chars[i];
        switch (i%5) {
        case 0:  key=46; break;
        case 1:  key=39; break;
        case 2:  key=22; break;
        case 3:  key=76; break;
        default: key=5;
        }
        chars[i]=(char)(ch^key);
    }
    return new String(chars);
}

}



/**
 * Forwards the up button's clicks to onUpClick; each adapter below does the same for its own
 * button.
 */
class UpButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  UpButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onUpClick(e);
  }
}

class DeleteButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  DeleteButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onDeleteClick(e);
  }
}

class SaveButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  SaveButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.onSaveClick(e);
  }
}

class HelpButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  HelpButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.onHelpClick(e);
  }
}

class AcceptButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  AcceptButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onAcceptClick(e);
  }
}

class CancelButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  CancelButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onCancelClick(e);
  }
}

class ClearButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  ClearButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onClearClick(e);
  }
}

/**
 * The review button runs onCheckClick, which saves all records and opens RangeDialog.
 */
class ReviewButton_actionAdapter implements java.awt.event.ActionListener {
  ConditionDialog adaptee;

  ReviewButton_actionAdapter(ConditionDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onCheckClick(e);
  }
}
