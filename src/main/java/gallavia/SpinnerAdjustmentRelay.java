/*
 * Hands each adjustment event, unchanged, to QueryDialog.onSpinnerChanged; the target is fixed at
 * construction.
 */
package gallavia;

class SpinnerAdjustmentRelay implements java.awt.event.AdjustmentListener {
  private final QueryDialog target;
  SpinnerAdjustmentRelay(QueryDialog target) { this.target = target; }
  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) { target.onSpinnerChanged(e); }
}
