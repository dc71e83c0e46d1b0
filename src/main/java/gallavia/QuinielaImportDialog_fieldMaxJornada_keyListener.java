/*
 * Key listener that reports every key release to the import dialog's onMaxKeyTyped handler,
 * passing the KeyEvent on unchanged.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//==============================================================================
class QuinielaImportDialog_fieldMaxJornada_keyListener extends KeyAdapter
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final QuinielaImportDialog owner;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  QuinielaImportDialog_fieldMaxJornada_keyListener( final QuinielaImportDialog owner )
  {
    // The owner is set once here and kept for the listener's whole lifetime.
    this.owner = owner;
  } // end constructor

  //============================================================================
  @Override
  public void keyReleased(final KeyEvent evt)
  {
    // Only key releases reach this point; presses and typed events fall through to KeyAdapter's
    // empty methods.
    this.owner.onMaxKeyTyped(evt);
  } // end fun

} // end class
