/*
 * Passes every Swing ChangeEvent it receives straight to the ChoicePanel given at construction,
 * through its onChange method.
 */
package gallavia;

class ChoicePanelChangeRelay implements javax.swing.event.ChangeListener {
  private ChoicePanel target;
  ChoicePanelChangeRelay(ChoicePanel target) { this.target = target; }
  public void stateChanged(javax.swing.event.ChangeEvent e) { target.onChange(e); }
}
