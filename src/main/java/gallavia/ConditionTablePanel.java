/*
 * Shows one table row per record of the Quiniela dataset's condition set, or one per entry of a
 * caller-supplied array, under a count label and a header label. The count label tracks how many
 * rows the CheckableTableModel reports as selected. The no-argument constructor builds its rows
 * from the dataset and registers the panel as the table's mouse listener, so releasing the mouse
 * on a row calls toggleRow and then updateCount. The array constructor builds the model with
 * editable false, disables the table and loads the data through setRows.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import app.pattern.ConditionRecord;

public class ConditionTablePanel extends JPanel implements MouseListener {
  private Component listener = null;
  JLabel countLabel = new JLabel(xorString(""));
  JLabel headerLabel = new JLabel(xorString(""));
  JScrollPane scrollPane = new JScrollPane();
  CheckableTableModel model;
  protected StyledTable table;
  Object[][] rows;
  /**
   * Has to be set before initTable runs, because the model is built from it; this is why the array
   * constructor clears it first.
   */
  private boolean editable = true;
  private JDialog dialog;


  public ConditionTablePanel(Object[][]data) {
    editable = false;
    initTable();
    initWithData(data);
  }

  public ConditionTablePanel() {
    initTable();
    loadRows();
  }

  private void initTable() {
    model = new CheckableTableModel(editable);
    table = new StyledTable(model);
    // Five columns, one for each of the five cells in every row array.
    addColumns();

    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().setResizingAllowed(false);

    try {
      layoutComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Runs even when layout threw, so the table still ends up in the scroll pane.
    scrollPane.setViewportView(table);
  }

  private void layoutComponents() throws Exception {
    setLayout(null);
    setBackground(Color.WHITE);
    setVerifyInputWhenFocusTarget(true);
    setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 2, 2, 2)));
    countLabel.setBorder(new BevelFrameBorder(Quiniela.colorBlue,new Insets(2,2,0,0)));
    countLabel.setBackground(Quiniela.colorMistBlue);
    countLabel.setBounds(0, 0, 238, 30);
    countLabel.setOpaque(true);
    countLabel.setForeground(Quiniela.colorBlue);
    countLabel.setHorizontalAlignment(SwingConstants.CENTER);
    countLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    countLabel.setBackground(Quiniela.colorMistBlue);

    headerLabel.setBounds(238,0,162,30);
    headerLabel.setBorder(new BevelFrameBorder(Quiniela.colorBlue,new Insets(2,1,0,3)));
    headerLabel.setOpaque(true);
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    headerLabel.setBackground(Quiniela.colorMistBlue);
    scrollPane.setBorder(new BevelFrameBorder(Quiniela.colorBlue,new Insets(2, 2, 2, 2)));
    scrollPane.getViewport().setBackground(Color.WHITE);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBounds(new Rectangle(0, 20, 400, 240));
    setSize(400, 255);
    add(countLabel, null);
    add(headerLabel,null);
    add(scrollPane, null);
  }

  private void addColumns() {
    model.addColumn(xorString(""));
    model.addColumn(xorString(""));
    model.addColumn(xorString(""));
    model.addColumn(xorString(""));
    model.addColumn(xorString(""));
  }

  private void initWithData(Object[][] data) {
    table.setEnabled(false);
    table.setFocusable(false);
    setRows(data);
  }

  private void loadRows() {
    /*number of games is the number of recors in game quiniela */
    int gameCount = Quiniela.dataset.getConditionSet().size();
    // Five cells per row: the label, the condition count, a marker chosen by hasCondition, and two
    // text cells that start out as the count followed by a suffix.
    rows = new Object[gameCount][5];
    for (int i = 0; i < gameCount; i++) {
      // Records are numbered from 1, hence i + 1; a blank label gives just the number, e.g. "3",
      // and otherwise the number, a space and the label, e.g. "3 Final". selectRows depends on
      // this leading number.
      String gameName = Quiniela.dataset.getConditionSet().getAt( i + 1).getLabel();
      if (gameName.length() == 0)
        gameName = new Integer(i + 1).toString();

      else {
        gameName = new StringBuffer().append(new Integer(i + 1).toString())
            .append(" ").append(gameName).toString();

      }
      rows[i][0] = gameName;

      rows[i][1] = new Integer(Quiniela.dataset.mis_condiciones.countRowConditions( i + 1));
      if (hasCondition(i + 1)) rows[i][2] = xorString("");
      else rows[i][2] = xorString("");
      // Columns 3 and 4 first hold the same String; when the code33 record below exists, its min
      // and max values plus the suffix replace them.
      rows[i][3] = rows[i][4] =  new String(new StringBuffer().append(
          ((Integer) rows[i][1]).intValue()).append(xorString("")).
          toString());

      ConditionRecord oldConditionRecord = (ConditionRecord) Quiniela.dataset.mis_condiciones.findAt(i+1, Quiniela.code33,0);
      if (oldConditionRecord != null) {
        rows[i][3] = new String(new StringBuffer().append(oldConditionRecord.getMinValue()).append(xorString("")).toString());
        rows[i][4] = new String(new StringBuffer().append(oldConditionRecord.getMaxValue()).append(xorString("")).toString());
      }
      model.addRow(rows[i]);
    }

    // Up to ten rows the panel shrinks to fit, at 20 pixels per row plus one header row and 5
    // spare: 4 games give a 105-pixel scroll pane and a 135-pixel panel. With more rows the
    // viewport stays at 225 pixels and scrolls, and the two labels are re-split 229/171 so they
    // still span 400 pixels.
    if (gameCount <= 10) {
      scrollPane.setBounds(0, 30, 400, (gameCount + 1) * 20 + 5);
      setSize(400, (gameCount + 1) * 20 + 5 + 30);
    }
    else {
      scrollPane.setBounds(0, 30, 400, 225);
      countLabel.setBounds(0, 0, 229, 30);
      headerLabel.setBounds(229, 0, 171, 30);
    }
    // Only this constructor path registers the panel itself, so mouseReleased toggles rows only in
    // tables built from the dataset.
    table.addMouseListener(this);
  }

  protected void updateCount() {
    int selCount = model.countSelected();
    if (editable == true) {
      countLabel.setText(new StringBuffer().append(xorString(""))
          .append(selCount).toString());

    }
    else {
      countLabel.setText(new StringBuffer().append(xorString("")).append(selCount).toString());
    }
  }

  private boolean hasCondition(int record_id) {
    // Returns true at the first of the six condition codes found in column 0 for the record, and
    // skips the remaining lookups.
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1002,0) != null) return true;
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1003,0) != null) return true;
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1010,0) != null) return true;
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1001,0) != null) return true;
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1013,0) != null) return true;
    if (Quiniela.dataset.mis_condiciones.findAt(record_id, Quiniela.code1014,0) != null) return true;

    return false;
  }

  public void setListener(Component listener) {
    this.listener = listener;
    if (this.listener != null) {
      // The Component is cast to MouseListener, so a component that does not implement it throws
      // ClassCastException; with null, only the field is stored.
      table.addMouseListener((MouseListener) listener);
    }
  }

  public void countRows() {
    for (int i = 0; i < model.getRowCount(); i++) {
    }
  }

  public void mouseExited(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    if (e.getSource() == table) {
      // Only events whose source is the table act: the row under the release point goes to
      // toggleRow, and updateCount then refreshes the label.
      int row = table.rowAtPoint(e.getPoint());
      model.toggleRow(row);
      updateCount();
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void setRows(Object[][] d) {
    countLabel.setText(xorString(""));
    countLabel.setForeground(Color.BLACK);
    // With null input, only the label is reset and the scroll pane resized; rows and the model
    // keep their contents.
    if (d != null) {
      rows = null;
      // Cloning copies only the outer array, so the row arrays are still shared with the caller.
      rows = d.clone();
      countLabel.setText(new StringBuffer().append(xorString("")).append(d.length).toString());
      // Clearing before re-adding stops repeated calls from stacking rows in the model.
      model.clearRows();
      for (int i = 0; i < d.length; i++) {
        model.addRow(d[i]);
      }
      updateCount();
    }

    scrollPane.setBounds(new Rectangle(0, 30, 400, 225));
    return;
  }

  public void selectRows(ArrayList items) {

    String key = "";
    // For each wanted number, rows are scanned up to the first one whose leading number matches,
    // and setting i to rows.length ends that scan. For example, item 12 matches "12 Final" through
    // the text before the first space. rows must already be filled, and items must hold Integers.
    for (int k = 0; k < items.size(); k++) {
      for (int i = 0; i < rows.length; i++) {
        key = (String) rows[i][0];
        int item = -1;
        if (key.indexOf(" ") > 0) item = new Integer(key.substring(0, key.indexOf(" ")));
        else item = new Integer(key);
        if (( (Integer) items.get(k)).intValue() == item) {
          model.toggleRow(i);
          i = rows.length;
        }
      }
    }
    updateCount();
  }

  /* XOR with a repeating five-value key. */
  private static String xorString(String s)
  {
      char[] cs = s.toCharArray();
      int length = cs.length;
      for (int i = 0; i < length; i++) {
          int key;
          switch (i % 5) {
              case 0:
                  key = 108;
                  break;
              case 1:
                  key = 30;
                  break;
              case 2:
                  key = 90;
                  break;
              case 3:
                  key = 46;
                  break;
              default:
                  key = 42;
                  break;
          }
          // Since 8 % 5 is 3, index 8 uses the case 3 key; the result always has the input's
          // length.
          cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs);
  }
}
