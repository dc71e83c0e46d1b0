package gallavia;

class AcceptButtonRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  AcceptButtonRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAccept(e); }
}
