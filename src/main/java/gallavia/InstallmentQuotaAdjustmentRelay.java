/*
 * Forwards each AWT adjustment event it receives to InstallmentDialog.onQuotaAdjusted, passing the
 * event through unchanged and keeping no other state.
 */
package gallavia;

class InstallmentQuotaAdjustmentRelay implements java.awt.event.AdjustmentListener {
  private final InstallmentDialog target;
  InstallmentQuotaAdjustmentRelay(InstallmentDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onQuotaAdjusted(e); }
}
