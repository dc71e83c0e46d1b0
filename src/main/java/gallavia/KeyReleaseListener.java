package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//==============================================================================
class KeyReleaseListener extends KeyAdapter
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final QuinielaImportDialog owner;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  KeyReleaseListener( final QuinielaImportDialog owner )
  {
    this.owner = owner;
  } // end constructor

  //============================================================================
  @Override
  public void keyReleased(final KeyEvent evt)
  {
    this.owner.onMaxKeyTyped(evt);
  } // end fun

} // end class
