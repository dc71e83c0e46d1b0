package gallavia;

class QueryDialogSpinnerRelay implements java.awt.event.AdjustmentListener {
  private final QueryDialog target;
  QueryDialogSpinnerRelay(QueryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onSpinnerChanged(e); }
}
