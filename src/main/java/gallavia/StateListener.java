/*
 * Single-method callback that hands its implementer one boolean, named activate, on each state
 * change.
 */
package gallavia;

public interface StateListener {

   public void onStateChanged( boolean activate );

}
