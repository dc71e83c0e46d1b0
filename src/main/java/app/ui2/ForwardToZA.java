/*
 * Action listener that holds two MainFrame references and sends every action event to
 * onBrowseClicked of the target frame.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToZA implements ActionListener
{
  private MainFrame target;
  private final MainFrame owner;

  ForwardToZA(MainFrame owner, MainFrame target)
  {
    this.owner = owner;
    this.target = target;
  }

  public void actionPerformed(ActionEvent e)
  {
    target.onBrowseClicked(e);
  }
}
