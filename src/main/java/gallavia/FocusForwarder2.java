/*
 * Focus listener that passes every focus gain and loss on to the matching method of the
 * MatchSearchPanel handler.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusForwarder2 extends FocusAdapter 
{
	private final MatchSearchPanel handler;
	FocusForwarder2(MatchSearchPanel handler) 
	{
		this.handler = handler;
	}
	public void focusGained(FocusEvent e) 
	{
		handler.onFocusGained(e);
	}
	public void focusLost(FocusEvent e) 
	{
		handler.onFocusLost(e);
	}
}
