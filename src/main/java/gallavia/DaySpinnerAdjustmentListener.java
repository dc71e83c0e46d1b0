package gallavia;

class DaySpinnerAdjustmentListener implements java.awt.event.AdjustmentListener {
  private final DateEntryDialog target;
  DaySpinnerAdjustmentListener(DateEntryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onDayChanged(e); }
}
