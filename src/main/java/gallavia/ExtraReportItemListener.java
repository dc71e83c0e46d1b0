/*
 * Passes every action event unchanged to the MainFrame's onOpenTypes handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtraReportItemListener implements ActionListener {

  private final MainFrame owner;

  ExtraReportItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenTypes(e);
  }

}
