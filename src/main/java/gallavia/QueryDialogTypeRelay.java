package gallavia;

class QueryDialogTypeRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  QueryDialogTypeRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onTypeChanged(e); }
}
