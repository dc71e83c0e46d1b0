/*
 * Forwards each action event it receives to DateEntryDialog.onRefresh, passing the event through
 * unchanged.
 */
package gallavia;

class DateEntryRefreshRelay implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  DateEntryRefreshRelay(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onRefresh(e); }
}
