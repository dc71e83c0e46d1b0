/*
 * Forwards a SaveFileDialog's key events: presses go to onEnterKey, releases to validateInput.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BoardKeyAdapter extends KeyAdapter {
  private final SaveFileDialog handler;

  BoardKeyAdapter(SaveFileDialog handler) {
    this.handler = handler;
  }

  public void keyPressed(KeyEvent event) {
    handler.onEnterKey(event);
  }

  public void keyReleased(KeyEvent event) {
    handler.validateInput(event);
  }
}
