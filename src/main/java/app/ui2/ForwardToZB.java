/*
 * Action listener that holds two MainFrame references and sends every action event to
 * onRenameClicked of the target frame.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToZB implements ActionListener
{
  private MainFrame target;
  private final MainFrame owner;

  ForwardToZB(MainFrame owner, MainFrame target)
  {
    this.owner = owner;
    this.target = target;
  }

  public void actionPerformed(ActionEvent e)
  {
    target.onRenameClicked(e);
  }
}
