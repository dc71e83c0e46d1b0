/*
 * Button listener that forwards every action event to onCancelClicked of the OptionDialog it was
 * built with.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToXD implements ActionListener
{
  private final OptionDialog dialog;

  ForwardToXD(OptionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onCancelClicked(e);
  }
}
