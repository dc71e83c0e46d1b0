/*
 * Relays every action event unchanged to the query dialog's onHelp handler, fixed at construction.
 */
package gallavia;

class HelpButtonRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  HelpButtonRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onHelp(e); }
}
