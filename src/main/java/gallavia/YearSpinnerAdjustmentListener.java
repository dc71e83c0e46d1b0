package gallavia;

class YearSpinnerAdjustmentListener implements java.awt.event.AdjustmentListener {
  private final DateEntryDialog target;
  YearSpinnerAdjustmentListener(DateEntryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onYearChanged(e); }
}
