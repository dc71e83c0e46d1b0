/*
 * Edits two things for one group: hit limits and figures. The limits are kept as a mask whose bit
 * v allows v variants. The figures are pairs of Xs and 2s, kept as an array indexed by Xs whose
 * bit y allows y 2s. The constructor derives `count`, decodes whatever is already stored, and
 * builds three `StateTable` columns marking the counts the base forecast allows. Releasing the
 * mouse on a variants row opens `BetSelectDialog` over `resultsModel`'s values. `onAccept` encodes
 * the fields and rows back into `LimitCondition`/`FigureBoard`, or into
 * `AmbiguousLimit`/`SimpleFigureBoard` when mode is 2. `onClear` removes both. Unlike the sibling
 * dialogs, this constructor does not call `show()`.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import app.pattern.AmbiguousLimit;
import app.pattern.ColumnBits;
import app.pattern.FigureBoard;
import app.pattern.LimitCondition;
import app.pattern.SimpleFigureBoard;

/**
 * Editor of the hit limits of a group (LimitCondition; mode 2: AmbiguousLimit) and of its figures
 * (FigureBoard; mode 2: SimpleFigureBoard): the pairs (Xs, 2s) picked with BetSelectDialog for each
 * number of variants, listed as (1s, Xs, 2s).
 */
public class ConditionEditorDialog extends JDialog {
  JButton conditionsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(""));
  JLabel countLabel = new JLabel();
  BoundedIntField lowField;
  BoundedIntField highField;
  int recordId;
  int mode;
  int fieldType;
  int count;
  int figureType;
  VectorTableModel modelCell = new VectorTableModel(1);
  StateTable cellTable;   // numbers of variants (Xs + 2s)
  StateTable colTable;    // numbers of Xs
  StateTable diagTable;   // numbers of 2s
  FigureModel resultsModel = new FigureModel();
  JTextField countField = new JTextField();

  public ConditionEditorDialog(JDialog parent, boolean modal, int[] fields, String title,
                               int recordId, int mode, String[][] extraInfo) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.mode = mode;
    // Mode 2 switches both stored entries to their other codes, so each read, write and removal
    // below follows `mode`.
    fieldType = mode == 2 ? Quiniela.code1002 : Quiniela.code1;
    figureType = mode == 2 ? Quiniela.code1010 : Quiniela.code2;
    count = Quiniela.columnCount;
    // `fields` marks the group's matches with 1; for {1,0,1,1}, `count` is 3. A null array means
    // every column.
    if (fields != null) {
      count = 0;
      for (int i = 0; i < fields.length; i++)
        if (fields[i] == 1)
          count++;
    }
    lowField = new BoundedIntField(2, 1, count, 0);
    highField = new BoundedIntField(2, 1, count, 0);
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    countLabel.setText("" + count);
    countLabel.setBounds(20, 15, 60, 22);
    lowField.setBounds(20, 45, 40, 22);
    highField.setBounds(80, 45, 40, 22);
    getContentPane().add(countLabel);
    getContentPane().add(lowField);
    getContentPane().add(highField);
    JButton[] buttons = { conditionsButton, helpButton, cancelButton, acceptButton, clearButton };
    conditionsButton.addActionListener(new SortControlsAActionListener(this));
    helpButton.addActionListener(new SortControlsBActionListener(this));
    cancelButton.addActionListener(new SortControlsCActionListener(this));
    acceptButton.addActionListener(new SortControlsDActionListener(this));
    clearButton.addActionListener(new SortControlsEActionListener(this));
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setBounds(20 + 80 * (i % 3), 85 + 28 * (i / 3), 74, 21);
      getContentPane().add(buttons[i]);
    }
    LimitCondition old = (LimitCondition) Quiniela.dataset.getCondition(recordId, fieldType, 0);
    if (old != null && old.getLow() != 0) {   // the variants mask: lowest and highest allowed count
      // Only the extremes of the mask are shown: for low = 56 (bits 3 to 5), trailing zeros give 3
      // and 31 − 26 leading zeros give 5. A mask with gaps is therefore shown by its ends.
      lowField.setText("" + Integer.numberOfTrailingZeros(old.getLow()));
      highField.setText("" + (31 - Integer.numberOfLeadingZeros(old.getLow())));
    }
    // the counts the base forecast allows for the group's matches: variants, Xs, 2s [least, most]
    byte[][] signs = new ColumnBits().toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
    // `range[k]` is {least, most} for k = 0 variants, 1 Xs, 2 2s.
    int[][] range = new int[3][2];
    // Without `fields`, `i` runs over all `columnCount` columns. With it, `i` runs over the array
    // and skips every unmarked match.
    for (int i = 0; i < (fields == null ? Quiniela.columnCount : fields.length); i++)
      if (fields == null || fields[i] == 1) {
        // Columns 0, 1 and 2 of a row of `signs` flag the signs 1, X and 2. A match marked X and 2
        // but not 1 adds to both ends of the variants range and to the most of Xs and of 2s. It
        // adds to the least of neither, since the other sign could cover it. A match marked only 1
        // adds nothing.
        boolean one = signs[i][0] == 1, x = signs[i][1] == 1, two = signs[i][2] == 1;
        range[0][1] += x || two ? 1 : 0;
        range[0][0] += (x || two) && !one ? 1 : 0;
        range[1][1] += x ? 1 : 0;
        range[1][0] += x && !one && !two ? 1 : 0;
        range[2][1] += two ? 1 : 0;
        range[2][0] += two && !one && !x ? 1 : 0;
      }
    // The variants model is kept in `modelCell` because `onClear` must refresh it.
    cellTable = stateTable(modelCell, range[0], 20);
    colTable = stateTable(new VectorTableModel(1), range[1], 80);
    diagTable = stateTable(new VectorTableModel(1), range[2], 140);
    // The selected row of the variants table is the number of variants, so it is passed straight
    // on as the group to pick figures for.
    cellTable.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        onFigures(cellTable.getSelectedRow());
      }
    });
    JScrollPane results = new JScrollPane(new JTable(resultsModel));
    // The height fits `count + 1` rows of 20 pixels plus a small border, the same row height the
    // state tables use.
    results.setBounds(200, 150, 150, (count + 1) * 20 + 9);
    countField.setEditable(false);
    countField.setBounds(360, 150, 40, 22);
    getContentPane().add(results);
    getContentPane().add(countField);
    FigureBoard board = (FigureBoard) Quiniela.dataset.mis_condiciones.findAt(recordId, figureType, 0);
    // Decoding: with `count` = 14 and `getFiguras()[2]` = 9 (bits 0 and 3), the rows (12,2,0) and
    // (9,2,3) are added, and variants rows 2 and 5 get state 2.
    if (board != null)
      for (int xs = 0; xs < board.getFiguras().length; xs++)
        for (int twos = 0; xs + twos <= count; twos++)
          if ((board.getFiguras()[xs] & (1 << twos)) != 0) {
            resultsModel.addValue(count - xs - twos);
            resultsModel.addValue(xs);
            resultsModel.addValue(twos);
            cellTable.setState(2, xs + twos);
          }
    countField.setText("" + resultsModel.getRowCount());
    Dimension screenSize = getToolkit().getScreenSize();
    // The window grows with `count`, as the tables do. The caller must show it, because this
    // constructor does not.
    int height = 200 + (count + 1) * 20;
    setBounds((screenSize.width - 430) / 2, (screenSize.height - height) / 2, 430, height);
    setResizable(false);
  }

  // one row per count 0..count: active where the forecast allows it, free elsewhere
  private StateTable stateTable(VectorTableModel model, int[] range, int left) {
    // State 1 marks a count within the forecast's {least, most}, and 0 marks one outside it. State
    // 2 is set later on variants rows that hold figures.
    int[] states = new int[count + 1];
    for (int i = 0; i <= count; i++) {
      model.addValue(i);
      states[i] = i >= range[0] && i <= range[1] ? 1 : 0;
    }
    StateTable table = new StateTable(model, states, count + 1);
    table.setBounds(left, 150, 42, (count + 1) * 20);
    getContentPane().add(table);
    return table;
  }

  // picks the figures (pairs of Xs and 2s) of one number of variants
  void onFigures(int group) {
    // `getSelectedRow()` is −1 with no selection, and state 0 rows are outside the forecast, so
    // neither opens the picker.
    if (group >= 0 && cellTable.getState(group) != 0)
      new BetSelectDialog(this, getTitle(), true, group, count, resultsModel.getValues()).show();
  }

  // orders the figures by number of variants, then of Xs
  void sortResults() {
    // Rows are flat triples in one vector. For example, (11,1,2) has 3 variants and sorts before
    // (10,3,1), which has 4. Ties on variants then go by Xs.
    Vector values = resultsModel.getValues();
    List<int[]> rows = new ArrayList<>();
    for (int i = 0; i < values.size(); i += 3)
      rows.add(new int[] { (Integer) values.get(i), (Integer) values.get(i + 1), (Integer) values.get(i + 2) });
    rows.sort(Comparator.comparingInt((int[] r) -> r[1] + r[2]).thenComparingInt(r -> r[1]));
    resultsModel.clear();
    for (int[] row : rows)
      for (int v : row)
        resultsModel.addValue(v);
  }

  // tells how many conditions the group holds
  void onConditions(ActionEvent e) {
    // Mode 2 counts ambiguous items instead of row conditions, matching the codes chosen in the
    // constructor.
    int n = mode == 2 ? Quiniela.dataset.mis_condiciones.countAmbiguousItems(recordId)
                      : Quiniela.dataset.mis_condiciones.countRowConditions(recordId);
    Dialogs.showMessage(this, "" + n, getTitle());
  }

  void onHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  void onAccept(ActionEvent e) {
    // Limits need both bounds. With only one bound filled and no figures, nothing is saved and the
    // dialog stays open. With figures present, the figures are saved and the stored limits are
    // left as they were.
    boolean limits = lowField.getText().length() > 0 && highField.getText().length() > 0;
    if (!limits && resultsModel.getRowCount() == 0)
      return;
    if (limits) {
      int low = Integer.parseInt(lowField.getText());
      int high = Integer.parseInt(highField.getText());
      if (low > high) {
        Dialogs.showMessage(this, "", getTitle());
        return;
      }
      // masks of the allowed counts: variants from low to high; any number of Xs and of 2s
      int variants = 0, any = (1 << (count + 1)) - 1;
      for (int v = low; v <= high; v++)
        variants |= 1 << v;
      Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
      Quiniela.dataset.mis_condiciones.put(mode == 2 ? new AmbiguousLimit(recordId, fieldType, variants, any, any)
                                                     : new LimitCondition(recordId, fieldType, variants, any, any));
    }
    // The figures entry is removed even when no rows remain, so accepting with limits and an empty
    // list clears any saved figures.
    Quiniela.dataset.mis_condiciones.removeAt(recordId, figureType, 0);
    if (resultsModel.getRowCount() > 0) {
      // figure of Xs x: bit y set for each picked pair (x, y 2s)
      int[] figures = new int[17];
      Vector values = resultsModel.getValues();
      for (int i = 0; i < values.size(); i += 3)
        figures[(Integer) values.get(i + 1)] |= 1 << (Integer) values.get(i + 2);
      int n = resultsModel.getRowCount();
      Quiniela.dataset.mis_condiciones.put(mode == 2 ? new SimpleFigureBoard(recordId, figureType, n, figures)
                                                     : new FigureBoard(recordId, figureType, n, figures));
    }
    dispose();
  }

  void onClear(ActionEvent e) {
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
    lowField.setText("");
    highField.setText("");
    Quiniela.dataset.mis_condiciones.removeAt(recordId, figureType, 0);
    resultsModel.clear();
    // Rows that held figures go back to state 1 so they stay pickable. Rows outside the forecast
    // stay 0.
    for (int i = 0; i <= count; i++)
      if (cellTable.getState(i) == 2)
        cellTable.setState(1, i);
    // The variants model is refreshed so the reset states are repainted.
    modelCell.refreshStructure();
    countField.setText("0");
  }

  /** Figures as rows of (1s, Xs, 2s). */
  static class FigureModel extends VectorTableModel {
    FigureModel() {
      super(3);
    }

    // drops the figures whose Xs and 2s add up to the group
    void removeGroup(int group) {
      // The loop walks from the last triple down, so clearing one triple does not shift the
      // triples still to be visited.
      Vector values = getValues();
      for (int i = values.size() - 3; i >= 0; i -= 3)
        if ((Integer) values.get(i + 1) + (Integer) values.get(i + 2) == group)
          values.subList(i, i + 3).clear();
      fireTableDataChanged();
    }
  }
}
