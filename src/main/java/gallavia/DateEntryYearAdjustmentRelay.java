/*
 * Forwards each AWT adjustment event it receives to DateEntryDialog.onYearChanged, passing the
 * event through unchanged and keeping no other state.
 */
package gallavia;

class DateEntryYearAdjustmentRelay implements java.awt.event.AdjustmentListener {
  private final DateEntryDialog target;
  DateEntryYearAdjustmentRelay(DateEntryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onYearChanged(e); }
}
