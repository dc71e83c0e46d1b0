package gallavia;

class ChoiceChangeRelay implements javax.swing.event.ChangeListener {
  private ChoicePanel target;
  ChoiceChangeRelay(ChoicePanel target) { this.target = target; }
  public void stateChanged(javax.swing.event.ChangeEvent e) { target.onChange(e); }
}
