/*
 * Button listener that forwards every action event to onYesClicked of the OptionDialog it was
 * built with.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToXA implements ActionListener
{
  private final OptionDialog dialog;

  ForwardToXA(OptionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onYesClicked(e);
  }
}
