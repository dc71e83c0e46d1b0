/*
 * Sends each action event unchanged to onOpenWebsite of the MainFrame given at construction; the
 * listener keeps nothing else.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebsiteItemListener implements ActionListener {

  private final MainFrame owner;

  WebsiteItemListener(MainFrame owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.onOpenWebsite(e);
  }
}
