/*
 * Turns mouse presses and space-bar presses on its components into list actions, picking the
 * action by the pressed component's name. The first dispatch finds the owning SavedGameDialog four
 * levels up the component tree, and every action then works on that dialog's shared state. An
 * entry is a long bit state packed from the entry board. It is stored in owner.values and mirrored
 * by column in owner.listView, so both must change at the same index. The indicator board always
 * shows the OR of all stored values, and the labels show tallies and an accumulated value derived
 * from them.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;


class ControlPanel
  extends JPanel
  implements KeyListener, MouseListener {
  /**
   * Null until dispatch first resolves it from the parent chain; the action methods other than
   * addDisc assume it is set.
   */
  SavedGameDialog owner = null;
  public ControlPanel() {
    this.setBackground(ColorPalette.AZUL_SUAVE);
    this.setBorder(new app.ui2.BevelTitledBorder(""));
    this.setLayout(null);
  }

  public void mouseClicked(MouseEvent e) {}

  /**
   * Any press on a listened component runs the action named by that component's name.
   */
  public void mousePressed(MouseEvent e) {
    dispatch(e.getComponent().getName());
  }

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {
    // The space bar runs the same action as a mouse press, so the focused component can be
    // triggered from the keyboard.
    if (e.getKeyCode() == KeyEvent.VK_SPACE) { // 32=(space bar)
      dispatch(e.getComponent().getName());
    }
  }

  public void keyReleased(KeyEvent e) {}

  /**
   * Returns 1 when the entry is added, -1 when the state is zero or a list view check rejects it,
   * and -2 when there is no owner.
   */
  private int addDisc() {
    int ret_code = -1;
    if (owner != null) {
      owner.startTime = owner.entryPanel.infoBox.board.packState();
      if (owner.startTime > 0) {
        if (owner.listView.isRowEmpty(owner.startTime)) {
          owner.listView.clearSelection();
          if (owner.listView.checkConflicts(owner.startTime, decode(""))) {
            ret_code = 1;
            // The sequence is captured before updateLabels increments it; the row selected is
            // sequence-1, so sequence 3 selects row index 2.
            String sequence = (new Integer(owner.sequence)).toString(); // cadena con número de secuencia
            owner.listView.addPlainEntry(owner.startTime,decode(""));
            centerBoard(owner.contentTop);
            owner.listView.selectRow( (new Integer(sequence)).intValue() - 1); // selects item n-1 in the list
            owner.values.addElement(new Long(owner.startTime));
            owner.indicatorPanel.board.loadState(combinedMask()); // combined flags
            updateLabels(sequence, true);
            refreshView();
            // In mode 1 the message label is added to the list panel and the dialog is repainted
            // at once.
            if (owner.values.size() > 0 && owner.mode == 1) { // añade la leyenda en líneas
              owner.listPanel.add(owner.messageLabel, null);
              owner.update(owner.getGraphics());
            }
          }
        }
        else {
          Dialogs.showMessage(owner,decode(""), owner.title);
          ret_code = -1;
        }
      }
      else {
        Dialogs.showMessage(decode(""),owner.title);
        ret_code = -1;
      }
      // Focus goes back to the first cell of the entry table whether or not the entry was added.
      owner.entryPanel.infoBox.board.table.requestFocus();
      owner.entryPanel.infoBox.moveToCell(0, 0);
    }
    else {
      ret_code = -2;
    }
    return ret_code;
  }

  /**
   * Replaces the selected entry with the packed entry board state. Removing and then inserting at
   * the same index keeps owner.values aligned with the list view columns. The sequence is not
   * advanced, because updateLabels is called with false.
   */
  private void editDisc() {
    owner.startTime = owner.entryPanel.infoBox.board.packState();
    selectedIndex = owner.listView.getSelectedColumn();
    if (selectedIndex > -1) {
      if (owner.startTime > 0) {
        if (owner.listView.isRowEmpty(owner.startTime)) {
          if (owner.listView.checkConflicts(owner.startTime,decode(""))) {
            owner.values.removeElementAt(selectedIndex);
            owner.values.insertElementAt(new Long(owner.startTime), selectedIndex);
            String sequence = (new Integer(owner.sequence)).toString(); // cadena con número de secuencia
            owner.listView.setEntryAt(owner.startTime, decode(""), selectedIndex);
            owner.indicatorPanel.board.clear();
            owner.indicatorPanel.board.loadState(combinedMask());
            updateLabels(sequence, false);
            refreshView();
          }
        }
        else {
          Dialogs.showMessage(owner, decode(""), owner.title);
        }
      }
      else {
        Dialogs.showMessage(decode(""),owner.title);
      }
    } else {
    	Dialogs.showMessage(owner, decode(""),owner.title);
    }
  }

  private void removeDisc() {
    selectedIndex = owner.listView.getSelectedColumn();
    if (selectedIndex > -1) {
      owner.values.removeElementAt(selectedIndex);
      owner.listView.removeColumnAt(decode(""), selectedIndex);
      owner.indicatorPanel.board.clear();
      owner.indicatorPanel.board.loadState(combinedMask());
      centerBoard(owner.contentTop);
      // Subtracting 2 before updateLabels adds 1 gives a net drop of one. For example, sequence 5
      // becomes 3, which is shown in sequenceField, then 4, which is shown in displayField.
      owner.sequence = owner.sequence - 2;
      updateLabels( (new Integer(owner.sequence)).toString(), true);
    }
    refreshView();
    owner.listView.clearSelection();
    if (owner.values.size() == 0) {
      // Once the last value is gone, the message label is removed from the list panel.
      owner.listPanel.remove(owner.messageLabel); // elimina leyenda en líneas
      owner.update(owner.getGraphics());
    }
  }

  private void refreshView() {
    owner.entryPanel.infoBox.board.clear();
    owner.entryPanel.infoBox.markAllEnabled();
    owner.entryPanel.infoBox.table.clearSelection();
    owner.entryPanel.infoBox.board.table.clearSelection();
    owner.entryPanel.infoBox.board.table.requestFocus();
    // Shows the number of the next entry: with 2 stored values it shows "3".
    owner.entryPanel.displayField.setText( (new Integer(owner.values.size() + 1)).toString());
  }

  private void updateLabels(String sequence, boolean increase) {
    int weight1 = 0;
    int weight2 = 0;
    long value = 0;
    // Both tallies come from the indicator board, which holds the OR of all stored values, not
    // from a single entry.
    value = owner.indicatorPanel.board.packState();
    weight1 = owner.tally.countTwoOfThree(value);
    weight2 = owner.tally.countThreeOfThree(value);
    if (increase) {
      if (!sequence.equals("")) {
        owner.sequenceField.setText(sequence);
      } else {
        owner.sequenceField.setText("");
      }
      owner.sequence++;
      sequence = (new Integer(owner.sequence)).toString();
      owner.entryPanel.displayField.setText(sequence);
    }
    if (!sequence.equals("")) {
      value = ( (Long) computeStats()[2]).longValue();
      owner.valueField.setText( (new Long(value)).toString());
    } else {
      owner.valueField.setText("");
    }
    String pnoise = (new Integer(weight2)).toString();
    if (!pnoise.equals("")) {
      owner.secondTallyField.setText(pnoise);
    } else {
      owner.secondTallyField.setText("");
    }
    String pgames = (new Integer(weight1)).toString();
    if (!pgames.equals("")) {
      owner.firstTallyField.setText(pgames);
    } else {
      owner.firstTallyField.setText("");
    }
  }

  /**
   * Computes 2^weight1 * 3^weight2 through double powers cast to long. For example, weight1=3 and
   * weight2=2 give 8*9=72. computeStats adds the same term for each stored value.
   */
  private long encodeValue(int seq, int weight1, int weight2) {
	  double pgames = (new Integer(weight1)).doubleValue();
	  double pnoise = (new Integer(weight2)).doubleValue();
	  long n1 = (long) Math.pow(2, pgames);
	  long n2 = (long) Math.pow(3, pnoise);
	  return n1 * n2;
  }
  
  /**
   * Actions that match no name do nothing and return 0; only the add branch can return a non-zero
   * code.
   */
  protected int dispatch(String action) {
    int ret_code = 0;
    if (owner == null) {
      owner = (SavedGameDialog) getParent().getParent().getParent().getParent();
      centerBoard(owner.contentTop);
    }
    if (action.equals(decode(""))) {
      ret_code = addDisc();
    }
    else if (action.equals(decode(""))) {
      editDisc();
    }
    else if (action.equals(decode(""))) {
      removeDisc();
    }
    else if (action.equals(decode(""))) {
      refreshView();
    }
    else if (action.equals(decode(""))) {
      selectDisc();
    }
    return ret_code;
  }

  /**
   * x centres the list view horizontally. When Y is 0 it is also centred vertically, 8 pixels
   * lower; otherwise it is placed at Y-10. The centred y is returned in both cases. For example, a
   * panel height of 200 and a view height of 100 give y=50, placed at 58.
   */
  protected int centerBoard(int Y) { // repositions the list view inside the list panel
	  int x = owner.listPanel.getWidth() / 2 - owner.listView.getWidth() / 2;
	  int y = owner.listPanel.getHeight() / 2 - owner.listView.getHeight() / 2;
    if (Y == 0) {
      owner.listView.setLocation(x, y + 8);
    } else {
      owner.listView.setLocation(x, Y - 10);
    }
    return y;
  }

  private void selectDisc() {
    int ret_code = 0;
    long value = 0;
    if (owner.listView.getValues().size() > 0) {
      selectedIndex = owner.listView.getSelectedColumn();
      // If the entry board state is not among the list's values, the user is asked before
      // switching, and on yes an action is dispatched.
      if (!owner.listView.containsFlag(owner.entryPanel.infoBox.board.packState())) {
        if (Dialogs.showDialog(owner, decode(""), owner.title) == Dialogs.YES_OPTION) {
          owner.listView.clearSelection();
          ret_code = dispatch(decode(""));
        }
      }
      // A negative code from the dispatched action skips loading and clears the selection instead.
      if (ret_code >= 0) {
        // selectedIndex was read before any clearSelection, so the previously selected entry is
        // the one loaded into the entry board.
        value = ( (Long) owner.values.get(selectedIndex)).longValue();
        owner.entryPanel.infoBox.board.clear();
        owner.entryPanel.infoBox.board.loadState(value);
        owner.entryPanel.infoBox.board.table.requestFocus();
        owner.entryPanel.displayField.setText( (new Integer(selectedIndex + 1)).toString());
      }
      else {
        owner.listView.clearSelection();
      }
    }
  }

  /**
   * ORs every stored value, and gives 0 when the list is empty. For example, 0b0101 | 0b0011 =
   * 0b0111.
   */
  private long combinedMask() {
    long value = 0L;
    if (owner.values.size() > 0) {
      for (int i = 0; i < owner.values.size(); i++) {
        value |= ( (Long) owner.values.get(i)).longValue(); // bitwise Or operation
      }
    }
    return value;
  }

  /**
   * The tallies read from the indicator before the loop are overwritten, so results[0] and
   * results[1] end with the last value's tallies (0 if none). results[2] sums 2^twoOfThree *
   * 3^threeOfThree over all values. For example, tallies (1,0) and (2,1) give 2 + 4*3 = 14.
   */
  private Object[] computeStats() { // se calculan los totales de eventos (partes) 1 y 2
	int weight1 = 0;
    int weight2 = 0;
    long value = 0;
    value = owner.indicatorPanel.board.packState();
    weight1 = owner.tally.countTwoOfThree(value);
    weight2 = owner.tally.countThreeOfThree(value);
    Object[] results = new Object[3]; // incluye el valor acumulado en la posición 2
    results[0] = new Integer(0);
    results[1] = new Integer(0);
    results[2] = new Long(0);
    for (int i = 0; i < owner.values.size(); i++) {
      value = ( (Long) owner.values.get(i)).longValue();
      weight1 = owner.tally.countTwoOfThree(value);
      weight2 = owner.tally.countThreeOfThree(value);
      results[0] = new Integer(weight1);
      results[1] = new Integer(weight2);
      results[2] = new Long( ( (Long) results[2]).longValue() + (long) Math.pow(2, ( (Integer) results[0]).doubleValue()) * (long) Math.pow(3, ( (Integer) results[1]).doubleValue()));
    }
    return results;
  }
  
  /**
   * XORs each character with key[i % 5], so applying the same call twice restores the input.
   */
  private static String decode(String s) {
	  final int deciphering_key[] =
		{11,78,121,32,46};    
	  char[] buffer = s.toCharArray();
	  final int M = deciphering_key.length;
	  for(int i=0,n=buffer.length;i<n;i++)
		buffer[i]^= deciphering_key[i % M];
	  return new String(buffer);
  }  
  
  /**
   * The list view column read by the edit, remove and select actions; -1 means no selection.
   */
  int selectedIndex = -1;
}
