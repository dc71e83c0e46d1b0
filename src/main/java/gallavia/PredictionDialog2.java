/*
 * Keeps a Vector of CellSelection objects, one slot per subgroup number, rebuilt by load from the
 * conditions that Quiniela.dataset.mis_condiciones stores for recordId under the seven codes
 * code23 to code29. The number typed in subgroupField picks the slot that onEditRow shows in the
 * match check boxes and that current, openEditor and onDeleteRow act on. Deletions go straight to
 * the stored conditions, while a subgroup made from the boxes lives only in the Vector until an
 * editor stores a condition for it; load, run after each editor and on save, keeps only stored
 * ones. The constructor places every component at fixed coordinates with no layout manager, then
 * loads and shows subgroup 0.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import app.pattern.BitSolver;
import app.pattern.CandidateSet;
import app.pattern.Figure;
import app.pattern.LinkRecordC;
import app.pattern.PatternRow;
import app.pattern.Piece;
import app.pattern.TileGrid;

/** Editor of the subgroups of a group (types 23-29): the matches of each subgroup and the editors of its conditions. */
public class PredictionDialog2 extends JDialog {
  /**
   * Length of the flags array given to every CellSelection built here; load merges flags by index
   * 0 to selectionCount - 1.
   */
  static int selectionCount = 6;
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(""));
  JButton saveButton = new ImageButton(Quiniela.loadIcon(""));
  JButton addRowButton = new ImageButton(Quiniela.loadIcon(""));
  JButton editRowButton = new ImageButton(Quiniela.loadIcon(""));
  JButton deleteRowButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearAllButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  JButton keyHelpButton = new ImageButton(Quiniela.loadIcon(""));
  /**
   * Laid out in two rows of four below the main buttons; the four ignoredButtons form one further
   * row under them.
   */
  JButton[] optionButtons = new JButton[8];
  JButton[] ignoredButtons = new JButton[4];
  BoundedIntField subgroupField = new BoundedIntField(2, 1, Quiniela.threshold5, 0);
  JCheckBox[] matchBoxes;
  int rowCount = Quiniela.columnCount;
  /**
   * Index equals subgroup number; indices below a used subgroup that have no condition hold clear
   * placeholders, so elementAt(a) works once padded.
   */
  Vector selections = new Vector();
  int recordId;
  int[] fields;
  String[][] extraInfo;

  public PredictionDialog2(JDialog parent, boolean modal, int[] fields, String title,
                           int recordId, String[][] extraInfo) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.fields = fields;
    this.extraInfo = extraInfo;
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    matchBoxes = new JCheckBox[rowCount];
    for (int i = 0; i < rowCount; i++) {
      matchBoxes[i] = new JCheckBox("" + (i + 1));
      matchBoxes[i].setBackground(ColorPalette.AZUL_MEDIO);
      // When fields is not null it needs at least rowCount entries; box i is enabled only when
      // fields[i] is 1.
      matchBoxes[i].setEnabled(fields == null || fields[i] == 1);
      // Seven boxes per line: box i sits at column i % 7, line i / 7, so box 9 lands at x = 120, y
      // = 72.
      matchBoxes[i].setBounds(20 + 50 * (i % 7), 50 + 22 * (i / 7), 48, 20);
      getContentPane().add(matchBoxes[i]);
    }
    subgroupField.setBounds(20, 20, 40, 22);
    getContentPane().add(subgroupField);
    for (int i = 0; i < optionButtons.length; i++)
      optionButtons[i] = new ImageButton(Quiniela.loadIcon(""));
    for (int i = 0; i < ignoredButtons.length; i++)
      ignoredButtons[i] = new ImageButton(Quiniela.loadIcon(""));
    optionButtons[0].addActionListener(new OptionOneActionForwarder(this));
    optionButtons[1].addActionListener(new OptionTwoActionForwarder(this));
    optionButtons[2].addActionListener(new OptionThreeActionForwarder(this));
    optionButtons[3].addActionListener(new OptionFourActionForwarder(this));
    optionButtons[4].addActionListener(new OptionFiveActionForwarder(this));
    optionButtons[5].addActionListener(new OptionSixActionForwarder(this));
    optionButtons[6].addActionListener(new ConditionAActionForwarder(this));
    optionButtons[7].addActionListener(new ConditionBActionForwarder(this));
    ignoredButtons[0].addActionListener(new RelayActionE(this));
    ignoredButtons[1].addActionListener(new RelayActionF(this));
    ignoredButtons[2].addActionListener(new RelayActionG(this));
    ignoredButtons[3].addActionListener(new RelayActionH(this));
    acceptButton.addActionListener(new RelayActionB(this));
    helpButton.addActionListener(new RelayActionC(this));
    addRowButton.addActionListener(new RelayActionI(this));
    deleteRowButton.addActionListener(new RelayActionJ(this));
    keyHelpButton.addActionListener(new RelayActionL(this));
    saveButton.addActionListener(new SaveActionForwarder(this));
    editRowButton.addActionListener(new EditRowActionForwarder(this));
    clearAllButton.addActionListener(new ClearAllActionForwarder(this));
    JButton[] buttons = { addRowButton, editRowButton, deleteRowButton, clearAllButton, saveButton, acceptButton,
                          helpButton, keyHelpButton };
    // (rowCount + 6) / 7 is the number of box lines rounded up; with 14 rows y = 60 + 22 * 2 =
    // 104, with 15 rows y = 126.
    int y = 60 + 22 * ((rowCount + 6) / 7);
    for (int i = 0; i < buttons.length; i++) {
      // Four per line, so the eight main buttons take y and y + 28; option buttons follow at y +
      // 66 and y + 94, the ignored ones at y + 132.
      buttons[i].setBounds(20 + 80 * (i % 4), y + 28 * (i / 4), 74, 21);
      getContentPane().add(buttons[i]);
    }
    for (int i = 0; i < optionButtons.length; i++) {
      optionButtons[i].setBounds(20 + 80 * (i % 4), y + 66 + 28 * (i / 4), 74, 21);
      getContentPane().add(optionButtons[i]);
    }
    for (int i = 0; i < ignoredButtons.length; i++) {
      ignoredButtons[i].setBounds(20 + 80 * i, y + 132, 74, 21);
      getContentPane().add(ignoredButtons[i]);
    }
    // load must come before onEditRow so subgroup 0's stored matches exist to show; the field is
    // set to 0 first because onEditRow reads it.
    load();
    subgroupField.setText("0");
    onEditRow(null);
    Dimension screenSize = getToolkit().getScreenSize();
    // The dialog is 380 wide and y + 200 high, centred on the screen.
    setBounds((screenSize.width - 380) / 2, (screenSize.height - y - 200) / 2, 380, y + 200);
    setResizable(false);
  }

  // the bits of a mask of matches, one per match
  int[] toBitArray(int mask) {
    int[] bits = new int[rowCount];
    for (int i = 0; i < rowCount; i++)
      bits[i] = (mask >> i) & 1;
    return bits;
  }

  /**
   * A fresh array each call; load and removeSubgroup walk the codes in this order, which decides
   * which condition first fills a subgroup.
   */
  private int[] types() {
    return new int[] { Quiniela.code23, Quiniela.code24, Quiniela.code25, Quiniela.code26, Quiniela.code27, Quiniela.code28, Quiniela.code29 };
  }

  // the subgroup number of a subgroup condition
  private static int subgroupOf(Object c) {
    // Each condition class keeps the subgroup in a different getter; an object that is none of the
    // first six must be a CandidateSet or the final cast throws ClassCastException.
    if (c instanceof BitSolver) return ((BitSolver) c).getLeftBound();
    if (c instanceof Figure) return ((Figure) c).getColumn();
    if (c instanceof LinkRecordC) return ((LinkRecordC) c).getSubRowIndex();
    if (c instanceof TileGrid) return ((TileGrid) c).getMaxNumbers();
    if (c instanceof Piece) return ((Piece) c).getColumn();
    if (c instanceof PatternRow) return ((PatternRow) c).getLeftBound();
    return ((CandidateSet) c).getDepth();
  }

  /**
   * Wraps a stored condition through the CellSelection constructor overload for its class, with
   * the same fallback cast to CandidateSet as subgroupOf.
   */
  private CellSelection selectionOf(Object c) {
    if (c instanceof BitSolver) return new CellSelection(this, (BitSolver) c);
    if (c instanceof Figure) return new CellSelection(this, (Figure) c);
    if (c instanceof LinkRecordC) return new CellSelection(this, (LinkRecordC) c);
    if (c instanceof TileGrid) return new CellSelection(this, (TileGrid) c);
    if (c instanceof Piece) return new CellSelection(this, (Piece) c);
    if (c instanceof PatternRow) return new CellSelection(this, (PatternRow) c);
    return new CellSelection(this, (CandidateSet) c);
  }

  // builds the subgroups from the stored conditions
  void load() {
    // Starts from empty, so a subgroup that exists only in the Vector, such as one made by
    // onAddRow with no condition stored, is dropped.
    selections.removeAllElements();
    int[] types = types();
    for (int t = 0; t < types.length; t++) {
      Vector v = Quiniela.dataset.mis_condiciones.collectOfType(recordId, types[t]);
      for (int i = 0; i < v.size(); i++) {
        int a = subgroupOf(v.elementAt(i));
        // Pads with clear placeholders; a first condition in subgroup 2 leaves slots 0 and 1
        // clear.
        while (selections.size() <= a)
          selections.add(new CellSelection(this, new int[rowCount], new int[selectionCount]));
        CellSelection s = (CellSelection) selections.elementAt(a);
        CellSelection c = selectionOf(v.elementAt(i));
        // The first condition met for a subgroup supplies its matches; later ones of that subgroup
        // only OR in their set flags, e.g. one with flags[3] == 1 sets flag 3 on the kept
        // selection.
        if (s.isClear())
          selections.setElementAt(c, a);
        else
          for (int f = 0; f < selectionCount; f++)
            if (c.flags[f] == 1)
              s.setFlag(f);
      }
    }
  }

  private int subgroup() {
    // An empty field reads as subgroup 0.
    return subgroupField.getText().length() == 0 ? 0 : Integer.parseInt(subgroupField.getText());
  }

  private int[] checkedMatches() {
    int[] bits = new int[rowCount];
    for (int i = 0; i < rowCount; i++)
      bits[i] = matchBoxes[i].isSelected() ? 1 : 0;
    return bits;
  }

  // removes every condition of subgroup a
  private void removeSubgroup(int a) {
    int[] types = types();
    for (int t = 0; t < types.length; t++) {
      Vector v = Quiniela.dataset.mis_condiciones.collectOfType(recordId, types[t]);
      // Matching conditions are removed from Cond_generales itself, so the dataset changes at once
      // rather than on accept.
      for (int i = 0; i < v.size(); i++)
        if (subgroupOf(v.elementAt(i)) == a)
          Quiniela.dataset.mis_condiciones.Cond_generales.remove(v.elementAt(i));
    }
  }

  // the selected subgroup with the matches checked, or null when none is checked
  private CellSelection current() {
    int a = subgroup();
    int[] bits = checkedMatches();
    // Built from the checked boxes with all-zero flags; when isClear reports it, a message is
    // shown and the Vector is left untouched.
    CellSelection s = new CellSelection(this, bits, new int[selectionCount]);
    if (s.isClear()) {
      Dialogs.showMessage(this, "", getTitle());
      return null;
    }
    while (selections.size() <= a)
      selections.add(new CellSelection(this, new int[rowCount], new int[selectionCount]));
    CellSelection old = (CellSelection) selections.elementAt(a);
    // A slot already holding a subgroup keeps its stored matches and is returned as is; the
    // checked boxes only fill a clear slot.
    if (old.isClear())
      selections.setElementAt(s, a);
    else
      s = old;
    return s;
  }

  // opens the editor of a subgroup condition type; types without one in the program tell so
  private void openEditor(int type) {
    CellSelection s = current();
    if (s == null)
      return;
    int a = subgroup();
    // Only code26, code27 and code28 open an editor, each given the subgroup's match values,
    // extraInfo, recordId, the subgroup number and 0; any other type shows a message.
    if (type == Quiniela.code26)
      new ReservationEditDialog(this, "", true, s.values, extraInfo, recordId, a, 0, type);
    else if (type == Quiniela.code27)
      new PuzzleDialog3(this, true, type, s.values, extraInfo, recordId, a, 0);
    else if (type == Quiniela.code28)
      new BetConditionsDialog(this, true, s.values, extraInfo, recordId, type, a, 0);
    else
      Dialogs.showMessage(this, "", getTitle());
    // Rebuilds from the stored conditions, picking up whatever the editor stored; a subgroup for
    // which nothing was stored disappears again.
    load();
  }

  void onAddRow(ActionEvent e) {
    // The next free number is the Vector size: with subgroups 0 to 2 the field becomes 3 and
    // current stores the checked matches there, or shows a message when the set is clear.
    subgroupField.setText("" + selections.size());
    current();
  }

  // shows the matches of the subgroup entered
  void onEditRow(ActionEvent e) {
    int a = subgroup();
    // A number beyond the Vector leaves every box unchecked.
    int[] bits = a < selections.size() ? ((CellSelection) selections.elementAt(a)).values : new int[rowCount];
    for (int i = 0; i < rowCount; i++)
      matchBoxes[i].setSelected(bits[i] == 1);
  }

  void onDeleteRow(ActionEvent e) {
    int a = subgroup();
    removeSubgroup(a);
    // The slot is reset to a clear placeholder rather than removed, so later subgroups keep their
    // numbers.
    if (a < selections.size())
      selections.setElementAt(new CellSelection(this, new int[rowCount], new int[selectionCount]), a);
    onEditRow(e);
  }

  void onClearAll(ActionEvent e) {
    // Stored conditions go first, one Vector index at a time, then the Vector is emptied; with the
    // field back at 0, onEditRow unchecks every box.
    for (int a = 0; a < selections.size(); a++)
      removeSubgroup(a);
    selections.removeAllElements();
    subgroupField.setText("0");
    onEditRow(e);
  }

  void onSave(ActionEvent e) {
    // Saving only rebuilds from the stored conditions; editors and deletions have already written
    // to the dataset.
    load();
    onEditRow(e);
  }

  void onAccept(ActionEvent e) {
    // Only closes the dialog; nothing is written here.
    dispose();
  }

  void onHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }

  void onShowKeyHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }

  void onOpenOptionOne(ActionEvent e) {
    // This and the six handlers below each open the editor of one code, code23 to code29 in order.
    openEditor(Quiniela.code23);
  }

  void onOpenOptionTwo(ActionEvent e) {
    openEditor(Quiniela.code24);
  }

  void onOpenOptionThree(ActionEvent e) {
    openEditor(Quiniela.code25);
  }

  void onOpenOptionFour(ActionEvent e) {
    openEditor(Quiniela.code26);
  }

  void onOpenOptionFive(ActionEvent e) {
    openEditor(Quiniela.code27);
  }

  void onOpenOptionSix(ActionEvent e) {
    openEditor(Quiniela.code28);
  }

  void onOpenConditionA(ActionEvent e) {
    openEditor(Quiniela.code29);
  }

  // tells how many subgroup conditions the group holds
  void onOpenConditionB(ActionEvent e) {
    int n = 0;
    int[] types = types();
    // Sums countOfType over the seven codes for recordId; the total becomes the message text.
    for (int t = 0; t < types.length; t++)
      n += Quiniela.dataset.mis_condiciones.countOfType(recordId, types[t]);
    Dialogs.showMessage(this, "" + n, getTitle());
  }

  /**
   * Has no body, so a call here changes nothing; the same holds for the next three.
   */
  void onIgnoredE(ActionEvent e) {
  }

  void onIgnoredF(ActionEvent e) {
  }

  void onIgnoredG(ActionEvent e) {
  }

  void onIgnoredH(ActionEvent e) {
  }
}
