/*
 * Ties table selection to an input field's focus: on gain, the result table and top grid table
 * both select cell (0, 0) and the marker shows at 0; on loss, both clear and the marker hides.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** 入力欄のフォーカス制御。取得時は先頭セルを選択し、喪失時は選択を解除する。 */
class EditorFocusHandler extends FocusAdapter {
  private final CalendarDialog owner;

  EditorFocusHandler(CalendarDialog owner) {
    this.owner = owner;
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Editing is cleared before the mouse check, so it resets even while a mouse button is held
    // and the selection is left as is.
    CalendarDialog.setEditing(owner, false);
    if (CalendarDialog.isMouseDown(owner)) {
      return;
    }

    owner.resultTable.clearSelection();
    owner.topGrid.table.clearSelection();

    owner.markerLabel.setVisible(false);
  }

  @Override
  public void focusGained(FocusEvent ev) {
    if (CalendarDialog.isMouseDown(owner)) {
      return;
    }

    owner.resultTable.setRowSelectionInterval(0, 0);
    owner.resultTable.setColumnSelectionInterval(0, 0);
    owner.topGrid.table.setRowSelectionInterval(0, 0);
    owner.topGrid.table.setColumnSelectionInterval(0, 0);

    CalendarDialog.showMarkerAt(owner, 0);
  }
}
