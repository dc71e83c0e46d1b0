/*
 * Forwards each action event to DateEntryDialog.onOk, holding no state beyond its target.
 */
package gallavia;

class DateEntryOkRelay implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  DateEntryOkRelay(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onOk(e); }
}
