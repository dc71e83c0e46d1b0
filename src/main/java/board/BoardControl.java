/*
 * Contract for a grid view: bind it to a BitGrid with optional listeners, set the highlight
 * difficulty, and refresh it.
 */
package board;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

public interface BoardControl {
	public void setDifficulty(byte b);

	public void refresh(boolean apply);

	public void attach(BitGrid grid, MouseListener externalMouseListener,
					   KeyListener externalKeyListener);

}
