/*
 * Forwards each action event it receives to DateEntryDialog.onCancel, passing the event through
 * unchanged.
 */
package gallavia;

class DateEntryCancelRelay implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  DateEntryCancelRelay(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancel(e); }
}
