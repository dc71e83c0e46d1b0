/*
 * Forwards every button action event unchanged to the MatchPanel given at construction, by calling
 * its onButtonClick method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
  private final MatchPanel target;

  ButtonActionListener(MatchPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onButtonClick(event);
  }
}
