package gallavia;

class QueryDialogHelpRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  QueryDialogHelpRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onHelp(e); }
}
