/*
 * Forwards key presses from the component it is attached to into the owning ListPanel. Key
 * releases and typed keys fall through to KeyAdapter's empty handlers.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//==============================================================================
class KeyPressListener extends KeyAdapter
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final ListPanel owner;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  KeyPressListener( final ListPanel owner )
  {
    this.owner = owner;
  } // end constructor

  //============================================================================
  @Override
  public void keyPressed(final KeyEvent arg0)
  {
    // The event is passed on unchanged, so the panel can read it or consume it.
    this.owner.onKeyPressed(arg0);
  } // end fun

} // end class
