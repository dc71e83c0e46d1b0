/*
 * Forwards each action event it receives to DateEntryDialog.onHelp, passing the event through
 * unchanged.
 */
package gallavia;

class DateEntryHelpRelay implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  DateEntryHelpRelay(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onHelp(e); }
}
