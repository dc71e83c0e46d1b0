/*
 * Forwards each AWT adjustment event it receives to DateEntryDialog.onDayChanged, passing the
 * event through unchanged.
 */
package gallavia;

class DateEntryDayAdjustmentRelay implements java.awt.event.AdjustmentListener {
  private final DateEntryDialog target;
  DateEntryDayAdjustmentRelay(DateEntryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onDayChanged(e); }
}
