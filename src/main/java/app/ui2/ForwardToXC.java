/*
 * Button listener that forwards every action event to onDetailsClicked of the OptionDialog it was
 * built with.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToXC implements ActionListener
{
  private final OptionDialog dialog;

  ForwardToXC(OptionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onDetailsClicked(e);
  }
}
