/*
 * Forwards each action event it receives to DateEntryDialog.onClear, passing the event through
 * unchanged.
 */
package gallavia;

class DateEntryClearRelay implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  DateEntryClearRelay(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onClear(e); }
}
