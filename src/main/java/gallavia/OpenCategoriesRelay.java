package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenCategoriesRelay implements ActionListener {

  private final MainFrame owner;

  OpenCategoriesRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenCategories(e);
  }

}
