package gallavia;

class InstallmentDialog_quotaSpinner_adjustmentAdapter implements java.awt.event.AdjustmentListener {
  private final InstallmentDialog target;
  InstallmentDialog_quotaSpinner_adjustmentAdapter(InstallmentDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onQuotaAdjusted(e); }
}
