/*
 * Button listener that forwards every action event to onNoClicked of the OptionDialog it was built
 * with.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToXB implements ActionListener
{
  private final OptionDialog dialog;

  ForwardToXB(OptionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onNoClicked(e);
  }
}
