package gallavia;

class InstallmentDialog_yearSpinner_adjustmentAdapter implements java.awt.event.AdjustmentListener {
  private final InstallmentDialog target;
  InstallmentDialog_yearSpinner_adjustmentAdapter(InstallmentDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onYearAdjusted(e); }
}
