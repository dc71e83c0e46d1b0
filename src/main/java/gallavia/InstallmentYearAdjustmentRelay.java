/*
 * Forwards each AWT adjustment event it receives to InstallmentDialog.onYearAdjusted, passing the
 * event through unchanged and keeping no other state.
 */
package gallavia;

class InstallmentYearAdjustmentRelay implements java.awt.event.AdjustmentListener {
  private final InstallmentDialog target;
  InstallmentYearAdjustmentRelay(InstallmentDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onYearAdjusted(e); }
}
