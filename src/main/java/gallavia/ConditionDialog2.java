/*
 * Edits a list of GroupState conditions for one column mode in a dialog. loadEntries copies the
 * stored conditions from Quiniela.dataset into the entries Vector, and showEntry loads one at a
 * time into the row list (entryList) and the min and max fields, chosen by the counter inside the
 * CompactSummaryPanel. Moving between entries goes through navigate or jumpTo: computeState turns
 * the current input into currentEntry, isAllowed decides whether it may be kept, and storeEntry
 * replaces, removes or appends it before the next entry is shown. validateAll checks every entry
 * and then replaces all stored conditions for this mode with the list. windowClosing puts back the
 * snapshot taken in windowOpened unless result was set by a successful validation.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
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

import app.pattern.GroupState;

public class ConditionDialog2
    extends JDialog
    implements ActionListener, KeyListener, MouseListener, WindowListener {
  MatchPanel board = null;
  /**
   * Set by onKeyInput when the counter text is emptied; the next counter button press then reloads
   * the first entry instead of navigating.
   */
  boolean pendingClear = false;
  DialogFieldPanel inputHolder;
  /**
   * Column index given to dataset.getColumn and first argument of every GroupState and condition
   * lookup this dialog makes.
   */
  int mode = 0;
  /**
   * One int per row; countFlagged counts the cells equal to 1, and the same array is handed to
   * MatchPanel and NumberEntryPanel.
   */
  private int[] flags = null;
  private String[][] labels = null;
  private int rowCount = Quiniela.columnCount;
  NumberEntryPanel entryList;
  FlagTablePanel picker;
  JPanel mainPanel = new JPanel();
  JLabel titleLabel = new JLabel();
  JLabel countLabel = new JLabel();
  JLabel hintLabel = new JLabel();
  JPanel valuesPanel = new JPanel();
  JLabel minLabel = new JLabel(decode(""));
  JLabel maxLabel = new JLabel(decode(""));
  BoundedIntField minField = new BoundedIntField(2, 1, 10, 0);
  BoundedIntField maxField = new BoundedIntField(2, 1, 10, 1);
  /**
   * Number of flags equal to 1, computed once by countFlagged before the UI is built.
   */
  int selectedCount = 0;
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton okButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton addButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton closeButton = new ImageButton(Quiniela.loadIcon(decode("")));
  /**
   * Upper bound for the counter: showEntry ignores this index, and actionPerformed and onNext keep
   * the counter from going past it.
   */
  private int maxIndex = Quiniela.threshold7;
  /**
   * Counter value after the last navigation; a decrement seen while both this and the counter read
   * 1 means there is nowhere to go.
   */
  int lastIndex = -1;
  /**
   * One-based counter position, recomputed by navigate (counter minus step) and by validateAll
   * (counter as shown).
   */
  private int currentIndex = 1;
  /**
   * Working list of GroupState objects; position i is shown when the counter reads i + 1, and the
   * dataset is only rewritten from it in validateAll.
   */
  Vector entries = new Vector();
  // intermediate variables used to verify entry's data in progress
  GroupState currentEntry;
  /**
   * Snapshot built in windowOpened; it is re-added to the dataset when the window is closed
   * without a successful OK and after the range dialog returns.
   */
  GroupState originalEntry;
  private int totalCount = 1;
  /**
   * 1 only after onOk validated and saved; windowClosing skips its restore when this is above 0.
   */
  private int result = 0;
  JButton addEntryButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton removeEntryButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton markButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(decode("")));
  private String title = decode("");

  /**
   * Stores and counts the selection before buildUi, because buildUi passes flags to MatchPanel and
   * NumberEntryPanel. When no stored conditions were loaded, the counter's upper bound is 1 so
   * only a first, new entry can be reached. Otherwise the bound is the entry count, and maxd is
   * its digit count, e.g. 12 entries give "12".length() = 2. Exceptions while building are printed
   * and the dialog is still sized and shown.
   */
  public ConditionDialog2(Dialog parent, String title, boolean modal, int mode,
                         int[] selection, String[][] labels, long[][] selGroups) {
    super(parent, title, modal);
    flags = selection;
    this.labels = labels;
    this.mode = mode;
    countFlagged();
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      buildUi();
      if (!loadEntries()) {
        ((CompactSummaryPanel) inputHolder.content2).counter.valueField.valor_max = 1;
        ((CompactSummaryPanel) inputHolder.content2).counter.valueField.maxd = 1;
      }
      else {
        ((CompactSummaryPanel) inputHolder.content2).countField.setText(new Integer(entries.size()).toString());
        ((CompactSummaryPanel) inputHolder.content2).counter.valueField.valor_max = entries.size();
        ((CompactSummaryPanel) inputHolder.content2).counter.valueField.maxd = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.valueField.valor_max).
            toString().length();
      }
      this.pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Centres a fixed 795 x 560 window, 10 pixels above centre: on a 1920 x 1080 screen x = (1920
    // - 795) / 2 = 562 and y = (1080 - 560) / 2 - 10 = 250.
    Dimension screenSize = this.getToolkit().getScreenSize();
    this.setBounds( (screenSize.width - 795) / 2,
                   (screenSize.height - 560) / 2 - 10, 795, 560);
    this.setResizable(false);
    setTitle(this.title);
    // show() comes last, so for a modal dialog the constructor returns only once the dialog has
    // been closed.
    this.show();
  }

  public ConditionDialog2() {
    this(null,decode(""),false,-1,null,null,null);
  }

  /**
   * Reads flags.length, so the selection array must be non-null here; this runs before the
   * constructor's try block.
   */
  private void countFlagged() {
    int count = 0;
    for (int i=0;i<flags.length;i++)
      if (flags[i] == 1 ) count++;
    selectedCount = count;
  }

  /**
   * All containers use null layouts, so every child gets absolute bounds. The match board sits on
   * the content pane; inputHolder wraps the CompactSummaryPanel and holds both entryList and
   * mainPanel, which carries the picker table, the min/max panel and the entry buttons. The dialog
   * itself listens for keys and mouse presses on the min and max fields. Each bottom and help
   * button gets its own handler object, which receives this dialog.
   */
  private void buildUi() throws Exception {
    getContentPane().setLayout(null);

    // The board's title is the label of the dataset column selected by mode.
    String title = Quiniela.dataset.getColumn(mode).getLabel();
    board = new MatchPanel(this,title,mode,flags);
    board.setLocation(10,45);
    board.setBorder(null);
    board.addRows(labels);
    board.setBackground(Quiniela.colorLightBlue);
    board.setOpaque(false);
    getContentPane().add(board,null);

    CompactSummaryPanel p2 = new CompactSummaryPanel(this,true);
    p2.setBackground(Quiniela.colorMistBlue);
    p2.countField.setText("");
    p2.counter.setValue(1);
    inputHolder = new DialogFieldPanel(this,p2);
    inputHolder.setBounds(new java.awt.Rectangle(240,5,545,485));
    inputHolder.setBackground(Quiniela.colorMistBlue);
    getContentPane().add(inputHolder,null);

    // The picker is handed to entryList, so row edits in the list and the table act on the same
    // FlagTablePanel.
    picker = new FlagTablePanel(1, Quiniela.columnCount, this,1);
    entryList = new NumberEntryPanel(this,picker,this.flags,Quiniela.threshold6);
    entryList.setBorder(new app.ui2.BevelTitledBorder(decode("")));
    entryList.setBackground(Quiniela.colorMistBlue);
    entryList.setLocation(7,30);
    inputHolder.add(entryList,null);

    mainPanel.setBounds(new java.awt.Rectangle(125,25,415,445));
    mainPanel.setBorder(null);
    mainPanel.setBackground(Quiniela.colorMistBlue);
    mainPanel.setLayout(null);
    titleLabel.setFont(new java.awt.Font(decode(""), 0, 12));
    titleLabel.setText(decode(""));
    titleLabel.setBounds(new java.awt.Rectangle(50,15,175,22));
    picker.setMaxWidth2(220);
    picker.resizeTable();
    picker.setDialogTitle("");
    picker.setLocation(15,60);
    picker.scrollToColumn(-1);
    countLabel.setHorizontalAlignment(JLabel.CENTER);
    countLabel.setBounds(new java.awt.Rectangle(15,15,30,22));
    countLabel.setFocusable(false);
    countLabel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue,1));
    countLabel.setFont(new java.awt.Font(decode(""), 0, 12));
    countLabel.setBackground(ColorPalette.COLOR_INFORMATIVO);
    countLabel.setOpaque(true);
    countLabel.setText("");
    mainPanel.add(countLabel);
    valuesPanel.setBounds(250,55,160,100);
    minLabel.setBounds(20,20,75,25);
    minField.setBounds(25,50,30,25);
    minField.addKeyListener(this);
    minField.addMouseListener(this);
    maxLabel.setBounds(75,20,75,25);
    maxField.setBounds(80,50,30,25);
    maxField.addKeyListener(this);
    maxField.addMouseListener(this);
    valuesPanel.setBackground(Quiniela.colorMistBlue);
    valuesPanel.setLayout(null);
    valuesPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
    valuesPanel.add(minField);
    valuesPanel.add(maxField);
    valuesPanel.add(minLabel);
    valuesPanel.add(maxLabel);

    hintLabel.setFont(new java.awt.Font(decode(""), 0, 9));
    hintLabel.setText(decode(""));
    hintLabel.setVisible(false);
    // The hint sits below the rows: if rowCount were 14, y = (14 + 2) * 20 + 85 = 405.
    hintLabel.setBounds(new java.awt.Rectangle(5,(rowCount+2)*20+85,235,20));

    // Entry buttons are placed relative to valuesPanel's height of 100, giving y = 205 for
    // add/remove and 235 for clear.
    addEntryButton.setBounds(250, valuesPanel.getHeight()+105, 71, 28);
    addEntryButton.addActionListener(new AddHandler(this));
    removeEntryButton.setBounds(326, valuesPanel.getHeight()+105, 71, 28);
    removeEntryButton.addActionListener(new RemoveHandler(this));
    clearButton.setBounds(285, valuesPanel.getHeight()+135, 74, 28);
    clearButton.addActionListener(new ClearHandler(this));
    markButton.setBounds(355,(rowCount+2)*20+75,27,18);
    mainPanel.add(hintLabel,null);
    mainPanel.add(picker,null);
    mainPanel.add(titleLabel,null);
    mainPanel.add(valuesPanel,null);
    mainPanel.add(addEntryButton,null);
    mainPanel.add(removeEntryButton,null);
    mainPanel.add(clearButton,null);
    inputHolder.add(mainPanel);

    cancelButton.setBounds(new java.awt.Rectangle(65,495,77,24));
    cancelButton.addActionListener(new BackHandler(this));
    okButton.setBounds(new java.awt.Rectangle(242,495,77,24));
    okButton.addActionListener(new OkHandler(this));
    addButton.setBounds(new java.awt.Rectangle(440,495,117,24));
    addButton.addActionListener(new SaveHandler(this));
    closeButton.setBounds(new java.awt.Rectangle(657,495,77,24));
    closeButton.addActionListener(new DeleteHandler(this));
    helpButton.setBounds(new java.awt.Rectangle(20,10,45,24));
    helpButton.addActionListener(new HelpHandler(this));
    helpButton.setToolTipText(decode(""));
    getContentPane().add(helpButton,null);
    getContentPane().add(cancelButton,null);
    getContentPane().add(okButton,null);
    getContentPane().add(addButton,null);
    getContentPane().add(closeButton,null);
    getContentPane().setBackground(Quiniela.colorLightBlue);
    addWindowListener(this);
  }

  /**
   * Buttons of the row list only update the min/max bounds. The counter's buttons move between
   * entries: a pending clear reloads entry 1, a decrement at 1 with lastIndex 1 does nothing, and
   * an increment is kept at or below maxIndex. lastIndex is updated after each move.
   */
  public void actionPerformed(ActionEvent arg) {
    Object source = arg.getSource();
    if (source == entryList.field.decrementButton || source == entryList.field.incrementButton ||
        source == entryList.saveButton || source == entryList.plusButton) {
      refreshCounters();
      return;
    }
    if (source == ((CompactSummaryPanel) inputHolder.content2).counter.decrementButton || source == ((CompactSummaryPanel) inputHolder.content2).counter.incrementButton  ) {
      if (this.pendingClear) {
        showEntry(0);
        this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText()).intValue();
        this.pendingClear = false;
        return;
      }
      if (source == ((CompactSummaryPanel) inputHolder.content2).counter.decrementButton ) {
	    // Si el combo esta en 1 y ultimo del combo esta en 1
	    // es porque hemos llegado hasta el minimo solo hay una entrada y estamos en ella... salimos.
        if (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText()).intValue()==1 && this.lastIndex==1) {
          return;
        }
		// navigate(-1) subtracts -1 from the counter: with the counter reading 2, currentIndex
		// becomes 3, so storeEntry(2) saves position 3's input and showEntry(1) shows entry 2.
		navigate(-1);
        this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText()).intValue();
      } else {
        navigate(1);
        if (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText()).intValue()>this.maxIndex) {
          ((CompactSummaryPanel) inputHolder.content2).counter.setValue(this.maxIndex);
        }
        this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText()).intValue();
      }
    }

  }

  /**
   * Limits both fields to the number of filled rows: min may be 0..filled, max 1..filled. maxd is
   * 1 digit below 10 filled rows and 2 otherwise, so 7 rows allow one digit and 12 rows allow two.
   */
  private void refreshCounters() {
    int filled = entryList.countFilled();
    countLabel.setText(""+filled);
    hintLabel.setVisible(filled>0);
    int f_min = -1;
    int f_max = -1;
    if (maxField.getText().length()>0) f_max = (new Integer(maxField.getText())).intValue();
    if (minField.getText().length()>0) f_min = (new Integer(minField.getText())).intValue();
    maxField.valor_min = 1;
    minField.valor_min = 0;
    maxField.valor_max = filled;
    minField.valor_max = filled;
    if (filled<10) maxField.maxd = minField.maxd = 1 ;
    else maxField.maxd = minField.maxd = 2;

  }

/**
 * Invoked when a key has been typed.
 * See the class description for {@link KeyEvent} for a definition of
 * a key typed event.
 */
  public void keyTyped(KeyEvent arg) {}

/**
 * Invoked when a key has been pressed.
 * See the class description for {@link KeyEvent} for a definition of
 * a key pressed event.
 */
  public void keyPressed(KeyEvent arg) {
    // Bounds are refreshed on key press so they are current before keyReleased lets the field
    // apply the key.
    Object source = arg.getSource();
    if (source==minField || source==maxField) refreshCounters();
  }

/**
 * Invoked when a key has been released.
 * See the class description for {@link KeyEvent} for a definition of
 * a key released event.
 */
  public void keyReleased(KeyEvent arg) {
    // After the field applies the key, min is kept at or below max. If min 5 is typed while max is
    // 3, min becomes 3; if max 3 is typed while min is 5, max becomes 5. A blank field skips the
    // check. Keys on the counter's value field go to onKeyInput.
    int valor1, valor2;
    Object source = arg.getSource();
    valor1 = -1;
    valor2 = -1;
    if (source == minField) {
      minField.handleKeyInput(arg) ;
      // Si valor1 es mayor que valor2, inicializamos valor1 al valor2.
      if (minField.getText().length()>0) {
	    valor1 = (new Integer(minField.getText())).intValue();
        if (maxField.getText().length()>0) {
          valor2 = (new Integer(maxField.getText())).intValue();
          if (valor1>valor2) {
		    minField.setText(valor2+"");
          }
        }
      }
    } else if (source == maxField) {
      maxField.handleKeyInput(arg) ;
      // Si valor1 es mayor que valor2, inicializamos a valor 1 el valor2.
      if (maxField.getText().length()>0) {
	    valor2 = (new Integer(maxField.getText())).intValue();
        if (minField.getText().length()>0) {
          valor1 = (new Integer(minField.getText())).intValue();
          if (valor1>valor2) {
		    maxField.setText(valor1+"");
          }
        }
      }
    } else if (source == ((CompactSummaryPanel) this.inputHolder.content2).counter.valueField ) {
      this.onKeyInput(arg);
    }

  }

/**
 * Invoked when the mouse button has been clicked (pressed and released) on a component.
 */
  public void mouseClicked(java.awt.event.MouseEvent arg) {}

/**
 * Invoked when a mouse button has been released on a component.
 */
  public void mouseReleased(java.awt.event.MouseEvent arg) {
    // Only the component with the expected name counts, and only while the picker table is
    // enabled.
    if (arg.getComponent().getName()==null) return;
    if (!arg.getComponent().getName().equals(decode(""))) return;
    if (!picker.isTableEnabled()) return;
    // Posiciona el cursor (solo si estan rellenas anteriores columnas o es la siguiente a la ultima)
    int col = picker.getSelectedColumn() ;
    // Aborts when the current row cannot be completed and either the field points at an existing
    // value or the board's pack state is above 0; focus returns to the first enabled cell.
    if (!entryList.next() && (((new Integer(entryList.field.getValueText())).intValue() <= entryList.values.size())
        || entryList.grid.board.packState()>0))  {
      // El valor no es valido
      entryList.grid.focusFirstEnabled();
      return;
    }
    // Because of short-circuiting, next() runs again only when the field does not already show col
    // + 1. The clicked column is loaded when it matches, when the row completes, or when the field
    // points past the filled rows.
    if (entryList.field.valueField.getText().equalsIgnoreCase(new Integer(col + 1).toString())
        || entryList.next() || (new Integer(entryList.field.getValueText())).intValue() >
        entryList.countFilled()   ) {
      entryList.field.setValue(col + 1) ;
      entryList.loadRow(col) ;
      entryList.grid.focusFirstEnabled() ;
      this.refreshCounters() ;
    }
  }

/**
 * Invoked when a mouse button has been pressed on a component.
 */
  public void mousePressed(java.awt.event.MouseEvent arg) {
    // Completes the current row before focus moves to a bound field, then puts the field text back
    // and reloads that row. Rows are zero-based, so text "3" loads row 2.
    Object source = arg.getSource();
    if (source==minField || source==maxField) {
      String field = entryList.field.valueField.getText();
	  boolean ok = entryList.next();
      refreshCounters();
      if (ok) {
        entryList.field.valueField.setText(field) ;
        entryList.loadRow((new Integer(field)).intValue()-1) ;
        entryList.grid.hideIndicator() ;
        arg.getComponent().requestFocus();
      }
    }
  }

/**
 * Invoked when the mouse enters a component.
 */
  public void mouseEntered(java.awt.event.MouseEvent arg) {}

/**
 * Invoked when the mouse exits a component.
 */
  public void mouseExited(java.awt.event.MouseEvent arg) {}

  /**
   * Closes only when every entry passes validateAll, which has already written them to the
   * dataset; result 1 stops windowClosing from restoring.
   */
  private void onOk(ActionEvent arg) {
    if (validateAll()) {
      result=1;
      dispose();
    }
  }

  /**
   * The index is zero-based and shown as index + 1 on the counter. resetInput runs first, so a
   * missing entry leaves a blank form. For an existing entry the values list is filled before
   * loadRow(0) and the listener calls, and a negative low or high index shows as an empty field.
   * Past the end, countField shows one more than the list size, e.g. 3 entries give "4" for the
   * new blank entry.
   */
  private void showEntry(int index) {
    int i;
    if (index==this.maxIndex) return;
    resetInput();
    if (index < entries.size()) {
      ((CompactSummaryPanel) inputHolder.content2).counter.setValue(index + 1);
      GroupState g = (GroupState) entries.elementAt(index);
      currentEntry = g;
      entryList.values.removeAllElements();
      long[] item = g.getGroups();
      for (i = 0; i < item.length; i++) {
        entryList.values.addElement(new Long(item[i]));
      }
      entryList.loadRow(0);
      for (i = 0; i < item.length; i++) {
        entryList.listener.addPlainEntry(item[i],"");
      }
      countLabel.setText((new Integer(item.length)).toString());
      byte minIdx = g.getLowIndex();
      byte maxIdx = g.getHighIndex();
      if (minIdx >= 0) minField.setText((new Byte(minIdx)).toString());
      else minField.setText("");
      if (maxIdx >= 0) maxField.setText((new Byte(maxIdx)).toString());
      else maxField.setText("");
      (((CompactSummaryPanel) inputHolder.content2).countField).setText((new Integer(entries.size())).toString());
    }
    else{
      (((CompactSummaryPanel) inputHolder.content2).countField).setText((new Integer(entries.size() + 1)).toString());
    }
  }

  /**
   * Saves the input at position currentIndex and then shows the entry step away. It returns false
   * and puts the counter back when the current row fails while the pack state is above 0, or when
   * isAllowed refuses. A step of 0 (onNext, onDeleteCurrent) saves in place and then advances by
   * 1.
   */
  private boolean navigate(int step) {
    currentIndex = (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue() - step;
	int entry = (new Integer(this.entryList.field.getValueText())).intValue();
    if (this.entryList.validateValue(this.entryList.grid.board.packState(),entry - 1,0)  )
      this.entryList.updateEntry((new Integer(entry - 1)).intValue()) ;
    else if (this.entryList.grid.board.packState() > 0) {
      ((CompactSummaryPanel) inputHolder.content2).counter.setValue(this.currentIndex);
      return (false);
    }
    totalCount = (new Integer(((CompactSummaryPanel) inputHolder.content2).countField.getText())).intValue();
	int len = entries.size();
    if (isAllowed( (new Integer(currentIndex - 1)).intValue(),step)) {
      storeEntry( (new Integer(currentIndex - 1)).intValue());
      if (step == 0) step++;
      // The list shrank because storeEntry dropped a blank entry. Trace with 3 entries, entry 2
      // cleared and onNext: currentIndex 2, storeEntry(1) removes it, the counter is set to 2,
      // currentIndex becomes 1, and showEntry(1) shows the former entry 3.
      if (len > entries.size() && step > 0) {
        ((CompactSummaryPanel) inputHolder.content2).counter.setValue(currentIndex);
        currentIndex = currentIndex - step;
      }
      showEntry( (new Integer(currentIndex + step - 1)).intValue());
      return (true);
    }
    else {
      ((CompactSummaryPanel) inputHolder.content2).counter.setValue(this.currentIndex);
      return (false);
    }
  }

  /**
   * Clears the table, the row list, the stored values and both bounds, and points the row field
   * back at 1; it never touches entries.
   */
  private void resetInput() {
    picker.clearEntries("");
    entryList.refreshGrid();
    entryList.values.removeAllElements();
    entryList.field.setValue(1);
    countLabel.setText("");
    minField.setText("");
    maxField.setText("");
  }

  /**
   * Only a completely blank input (state 2) at a new position past the end is refused when moving
   * forward or in place; every other case is allowed, including a blank existing entry, which
   * storeEntry then removes.
   */
  private boolean isAllowed(int index, int step) {
    int state = computeState(index);
    switch (state) {
      case 0:
        return true;
      case 1:
        return true;
      case 3:
        return true;
      case 2:
        if (index >= entries.size() /* ultimo registro? */
            && step >= 0) return false;

    }
    return true;
  }

  /**
   * Returns 2 when there are neither rows nor bounds, 0 for bounds without rows, 1 for rows
   * without bounds and 3 for both. currentEntry is null only for state 2. A blank bound is stored
   * as -1. Rows are the first countFilled() values, so values must hold at least that many.
   */
  private int computeState(int index) {
    currentEntry = null;
    long[] homes = new long[entryList.countFilled()];
    boolean homesValid = true;
    boolean numbersValid = true;
    byte min = -1;
    byte max = -1;
    if (homes.length == 0)
      homesValid = false;
    else {
      // Local homes cache for comparision
      for (int j = 0; j < homes.length; j++) {
        homes[j] = ( (Long) entryList.values.elementAt(j)).longValue();
      }
    }
    if (minField.getText().length() == 0 && maxField.getText().length() == 0) {
      numbersValid = false;
    }
    else {
      if (minField.getText().length() > 0) {
        min = (new Byte(minField.getText())).byteValue();
      }
      if (maxField.getText().length() > 0) {
        max = (new Byte(maxField.getText())).byteValue();
      }
    }
    if (!homesValid && !numbersValid) return 2;
    currentEntry = new GroupState(mode, Quiniela.code7, index, entryList.countFilled(),
                                homes, min, max);
    if (!homesValid) {
      return 0;
    }
    if (!numbersValid) {
      return 1;
    }
    return 3;
  }

  /**
   * An existing position is replaced by currentEntry, or removed when it is null; the following
   * entries then get setSizeZ(j) so their stored index matches their new position. Past the end, a
   * non-null entry is appended. The counter's bound and digit count follow the new size.
   */
  private void storeEntry(int index) {
    if (index < entries.size()) {
      entries.removeElementAt(index);
      if (currentEntry != null)
        entries.insertElementAt(currentEntry, index);
      else for (int j = index; j < entries.size(); j++) {
        ( (GroupState) entries.get(j)).setSizeZ(j);
      }
    }
    else {
      if (currentEntry != null) {
        entries.addElement(currentEntry);
      }
    }
    ((CompactSummaryPanel) inputHolder.content2).counter.valueField.valor_max = entries.size();
    ((CompactSummaryPanel) inputHolder.content2).counter.valueField.maxd = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.valueField.valor_max).
        toString().length();
  }

  /**
   * An empty counter marks a pending clear and blanks the form. Otherwise the counter applies the
   * key and the neighbour is saved before the shown entry changes. Up with text 3 calls jumpTo(2),
   * which stores index 1; Down with text 2 calls jumpTo(3), which stores index 2. When text and
   * lastIndex are both 1, entry 1 itself is stored. Then the entry for the text is shown.
   */
  private void onKeyInput(KeyEvent arg) {
    if (((CompactSummaryPanel) this.inputHolder.content2).counter.getValueText().length() == 0) {
      this.pendingClear = true;
      resetInput();
      return;
    }
    this.pendingClear = false;
    ((CompactSummaryPanel) this.inputHolder.content2).counter.handleKey(arg);
    String text = ((CompactSummaryPanel) this.inputHolder.content2).counter.getValueText();
	if (text.length()==0) return;
	if (entries.size() > 0 ) {
      if (arg.getKeyCode() == KeyEvent.VK_UP ) {
        if ((new Integer(text)).intValue() > 1) {
          if ((new Integer(text)).intValue() - 1 <= entries.size())
            this.jumpTo((new Integer(text)).intValue() - 1 );
        }
        else {
          if ((new Integer(text)).intValue() <= entries.size())
            this.jumpTo((new Integer(text)).intValue());
        }
      } else if (arg.getKeyCode() == KeyEvent.VK_DOWN )  {
        if ((new Integer(text)).intValue() == 1 && this.lastIndex==1) {
          if ((new Integer(text)).intValue() <= entries.size())
            this.jumpTo((new Integer(text)).intValue() );
        } else {
         if ((new Integer(text)).intValue() + 1 <= entries.size())
          this.jumpTo((new Integer(text)).intValue() + 1 );
        }
      }
      this.showEntry((new Integer(text)).intValue() - 1 );
	}
    this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText());

  }

  /**
   * Returns false only when the current row fails isEntryValid; it still returns true when
   * isAllowed refuses and nothing is stored.
   */
  private boolean jumpTo(int n) {
      if (!isEntryValid()) return (false) ;
      else {
      totalCount = (new Integer(((CompactSummaryPanel) inputHolder.content2).countField.getText())).intValue();
      if (isAllowed( (new Integer(n - 1)).intValue(),0))
          storeEntry( (new Integer(n - 1)).intValue());
    }
      return true ;
  }

  /**
   * A row that fails validation is accepted only when the pack state is 0 and the row field points
   * past the last value, i.e. at a blank new row; an accepted valid row is written back through
   * updateEntry.
   */
  private boolean isEntryValid() {
    int col = (new Integer(entryList.field.getValueText())).intValue() ;
    if (!this.entryList.validateValue(this.entryList.grid.board.packState(),col - 1,0))  {
      if (this.entryList.grid.board.packState() == 0) {
        if ((new Integer(entryList.field.valueField.getText())).intValue() > this.entryList.values.size())
          return true ;
      }
      return false ;
    }
    this.entryList.updateEntry((new Integer(col - 1)).intValue()) ;
    return true ;
  }

  /**
   * Copies stored conditions by index from 0 until getCondition returns null, storing each copy
   * with its index i. The loop ends with currentEntry null, and showEntry(0) then sets it to the
   * first copy. Returns whether at least one was copied.
   */
  private boolean loadEntries() {
    boolean loaded = false;
    GroupState g;
    if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
      int i = 0;
      g = (GroupState) Quiniela.dataset.getCondition(mode,Quiniela.code7,i);
      currentEntry = g;
      while (currentEntry != null) {
        entries.addElement(new GroupState(mode, Quiniela.code7, i,
            g.getGroupCount(), g.getGroups(), g.getLowIndex(), g.getHighIndex()));
        i++;
        g = (GroupState) Quiniela.dataset.getCondition(mode, Quiniela.code7, i);
        currentEntry = g;
        loaded = true;
      }
      showEntry(0);
    }
    return loaded;
  }

/**
 * Invoked when a window has been opened.
 */
  public void windowOpened(java.awt.event.WindowEvent arg) {
    // An empty list starts at the first grid cell; otherwise the row field gets focus.
    if (entries.size() == 0) entryList.grid.selectCellAt(0, 0) ;
    else {
	  entryList.grid.hideIndicator();
      entryList.field.valueField.requestFocus () ;
    }
    // retain data set to cancell this selection in case of cancellation
    if (currentEntry != null) {
      this.originalEntry = null;
      // Rebuilt from currentEntry's getters, passing the group array as getGroups returns it, in
      // the same argument order the GroupState constructor gets elsewhere in this class.
      this.originalEntry = new GroupState(currentEntry.getSizeX(),
          currentEntry.getSizeY(), currentEntry.getSizeZ(),
          currentEntry.getGroups().length, currentEntry.getGroups(), currentEntry.getLowIndex(),
          currentEntry.getHighIndex());
    }
  }

  /**
   * Saves the current input through jumpTo, then rejects a current entry with exactly one value.
   * Every entry needs at least two groups and at least one bound; the first failing entry is shown
   * and an error message is displayed. Only then are all stored conditions for this mode removed,
   * always at index 0 until none is left, and the list is added in order.
   */
  private boolean validateAll() {
    int i, j, k;
    currentIndex = (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue();
    if (!entryList.next()) return false;
    refreshCounters();
    if (!this.jumpTo(currentIndex)) {
      entryList.grid.focusFirstEnabled() ;
      countLabel.setText(new Integer(entryList.countFilled()).toString()) ;
      return false ;
    }

    // no admitir casos en los que solo haya una columna
    if (entryList.values.size()>0 && entryList.values.size()<2) {
      countLabel.setText((new Integer(entryList.countFilled() )).toString()) ;
      Dialogs.showMessage(this,decode(""),getTitle()) ;
      entryList.grid.focusFirstEnabled() ;
      return false ;
    }

    // Validate inner consistency
    for (i = 0; i < entries.size(); i++) {
      if (((GroupState) entries.elementAt(i)).getGroups().length < 2) {
        Dialogs.showMessage(this,
                                         decode("")+(i + 1)+
                                         decode(""),getTitle()) ;
        ((CompactSummaryPanel) inputHolder.content2).counter.setValue(i + 1);
        showEntry(i);
        return false;
      }
      byte min = ( (GroupState) entries.elementAt(i)).getLowIndex();
      byte max = ( (GroupState) entries.elementAt(i)).getHighIndex();
      if (min < 0 && max < 0) {
        countLabel.setText(new Integer(entryList.countFilled() ).toString()) ;
          Dialogs.showMessage(this,
                    decode("")+
                                      (i + 1) + decode("") ,getTitle()) ;
        ((CompactSummaryPanel) inputHolder.content2).counter.setValue(i + 1);
        showEntry(i);
        entryList.grid.hideIndicator() ;
        minField.requestFocus();
        return false;
      }
    }
    // Clear previously stored entries
    GroupState g = (GroupState) Quiniela.dataset.getCondition(mode,Quiniela.code7,0);
    while (g!=null) {
      Quiniela.dataset.removeCondition(mode,Quiniela.code7,0);
      g = (GroupState) Quiniela.dataset.getCondition(mode, Quiniela.code7, 0);
    }
    if (entries.size()>0) {
      for (i=0;i<entries.size();i++) {
        // Any negative high index is normalised to exactly -1 before saving.
        if ( ((GroupState)entries.elementAt(i)).getHighIndex()<0 )
        ((GroupState)entries.elementAt(i)).setHighIndex( (byte)-1);
        Quiniela.dataset.addCondition(entries.elementAt(i));
      }
    }
    return true;
  }

  /**
   * Sets result 0 and disposes; dispose does not fire windowClosing, so no restore runs on this
   * path.
   */
  private void onCancel(ActionEvent arg) {
    result=0;
    dispose();
  }

  /**
   * Saves in place and, below maxIndex, moves the counter on by one.
   */
  private void onNext(ActionEvent arg) {
    if (navigate(0)) {
      if (currentIndex < maxIndex) {
          ((CompactSummaryPanel) inputHolder.content2).counter.setValue(currentIndex + 1);
	  } else refreshCounters();
    }
    this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText());
  }

  /**
   * Decides by the state of the current input. Rows without bounds: a one-button dialog, and a
   * return above 0 clears the form. Blank input: a message when the pack state is 0, otherwise the
   * form is cleared. Rows and bounds: option 1 clears the form, option 2 completes the row and
   * blanks both bounds for new values. Bounds without rows (state 0) do nothing.
   */
  private void onSaveNew(ActionEvent arg) {
    String[] buttons;
    int choice;
    switch ( computeState( (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue())) {
      case 1 :
        buttons = new String[] {decode("")};
        if (Dialogs.showOptionDialog(this,
                                         decode(""),
                                         buttons,getTitle())> 0)   {
            resetInput();
            entryList.grid.focusFirstEnabled();
        }

        break;
      case 2 :
        if (entryList.grid.board.packState()==0) {
          Dialogs.showMessage(this,decode(""),getTitle());
        } else {
          resetInput();
          entryList.grid.focusFirstEnabled();
        }
        break;
      case 3 :
        buttons = new String[] {decode(""), decode("")};
        choice = Dialogs.showOptionDialog(this,
                                         decode(""),
                                         buttons,getTitle());
        switch (choice) {
          case 1 :
			  resetInput();
              entryList.grid.focusFirstEnabled();
              return;
          case 2:
            if (entryList.next()) {
              this.refreshCounters();
              minField.setText("");
              maxField.setText("");
              minField.requestFocus();
            }
            else entryList.grid.focusFirstEnabled();
            break;
        }
        return;
      default :
        break;
      }
  }

  /**
   * Blank input only shows a message. Otherwise, after confirmation, the form is cleared before
   * navigate(0), so that when no rows remain filled computeState returns 2 and storeEntry removes
   * the entry at that position.
   */
  private void onDeleteCurrent(ActionEvent arg) {
    switch ( computeState( (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue())) {
      case 2:
      Dialogs.showMessage(this,decode(""),
                                  getTitle());
        break;
      default:
        if (Dialogs.showDialog(this,
                                         decode(""),
                                         getTitle())==Dialogs.NO_OPTION) return;
          resetInput();
          if (navigate(0)) {
            ((CompactSummaryPanel) this.inputHolder.content2).counter.setValue(currentIndex + 1);
          }
          this.lastIndex = new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText());
		}
  }

  /**
   * With an empty list, a blank form shows a message and anything else can be cleared after
   * confirmation. With entries, confirmation drops the whole list and empties the counter and
   * count texts; the dataset changes only when validateAll runs later.
   */
  private void onClearAll(ActionEvent arg) {
    if (this.entries.size()==0)  {
        if (computeState( (new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue())==2) {
          Dialogs.showMessage(this,decode(""),getTitle());
      } else if (Dialogs.showDialog(this,
                                         decode(""),
                                         getTitle())==Dialogs.YES_OPTION)  {
        resetInput();
        this.entryList.grid.focusFirstEnabled();
      }
    }
    else  {
      if (Dialogs.showDialog(this,
                                         decode(""),
                                         getTitle())==Dialogs.YES_OPTION) {
          resetInput();
          entries.removeAllElements();
          ((CompactSummaryPanel) inputHolder.content2).counter.valueField.setText("");
          (((CompactSummaryPanel) inputHolder.content2).countField).setText("");
          entryList.grid.focusFirstEnabled();
      }
    }
  }

  private void onHelp(ActionEvent arg) {
    Quiniela.openUrl(decode(""));
  }

  /**
   * validateAll writes the list to the dataset before the modal range dialog opens. Afterwards the
   * snapshot is re-added, and currentEntry is looked up using the counter value as the index.
   */
  void onShowResults(java.awt.event.ActionEvent arg) {
    if (!this.validateAll() ) return ;
    validate();
    new RangeDialog(this,true,mode,Quiniela.code7).show();
    if (originalEntry != null) {
      Quiniela.dataset.addCondition(originalEntry);
      currentEntry = (GroupState) Quiniela.dataset.getCondition(mode,
      Quiniela.code7,(new Integer(((CompactSummaryPanel) inputHolder.content2).counter.getValueText())).intValue());
    }

  }

  /**
   * Static bridges used by the button handler classes: next and save map directly, previous runs
   * onDeleteCurrent, cancel runs onOk and close runs onCancel.
   */
  static  void  dispatchNext(ConditionDialog2 dialog, ActionEvent event) { dialog.onNext(event); }
  static  void  dispatchSave(ConditionDialog2 dialog, ActionEvent event) { dialog.onSaveNew(event); }
  static  void  dispatchPrevious(ConditionDialog2 dialog, ActionEvent event) { dialog.onDeleteCurrent(event); }
  static  void  dispatchCancel(ConditionDialog2 dialog, ActionEvent event) { dialog.onOk(event); }
  static  void  dispatchClose(ConditionDialog2 dialog, ActionEvent event) { dialog.onCancel(event); }
  static  void  dispatchClearAll(ConditionDialog2 dialog, ActionEvent event) { dialog.onClearAll(event); }
  static  void  dispatchHelp(ConditionDialog2 dialog, ActionEvent event) { dialog.onHelp(event); }

  public void windowDeactivated(java.awt.event.WindowEvent e) {
  }

  public void windowActivated(java.awt.event.WindowEvent e) {
  }

  public void windowDeiconified(java.awt.event.WindowEvent e) {
  }

  public void windowIconified(java.awt.event.WindowEvent e) {
  }

  public void windowClosed(java.awt.event.WindowEvent e) {
  }

  /**
   * Runs when the window is closed from its frame, not after dispose(). Without a successful OK it
   * re-adds the snapshot or, with no snapshot, removes the stored condition at index 0 for this
   * mode.
   */
  public void windowClosing(java.awt.event.WindowEvent e) {
    if (result>0) return;
    // Salida con el boton "cancelar" > Restore data
    if (originalEntry!=null) {
      Quiniela.dataset.addCondition(originalEntry);
    } else if (currentEntry!=null){
      // no guarda ninguna data, de forma que borramos cualquier cambio existente
      Quiniela.dataset.removeCondition(mode,Quiniela.code7,0);
      currentEntry = null;
    }
  }

  // XOR with a repeating five-value key
  private static String decode(String w) {
      // Each character is XORed with the key picked by its position modulo 5. The result has the
      // same length, and applying decode twice gives back the input.
      char[] c = w.toCharArray();
      for (int i = 0 ; i < c.length ; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 73;
            break;
          case 1:
            key = 16;
            break;
          case 2:
            key = 22;
            break;
          case 3:
            key = 13;
            break;
          default:
            key = 32;
            break;
        }
        c[i] = (char) (c[i] ^ key);
      }
      return new String(c);
  }

}
