/*
 * Lays out a bordered section with a content component in the border's title slot and a free extra
 * panel below it. Both children are positioned by hand, since the panel uses no layout manager.
 * Enabling or disabling the panel can be forwarded to a StateListener once propagation is switched
 * on and a listener is set.
 */
package gallavia;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Used to show sections in a dialog
public class FieldPanel extends JPanel {
	protected BevelTitledBorder border;
	protected JComponent content;
	protected JPanel extraPanel;
	protected boolean propagatesEnable;
	protected StateListener enableListener;
	/**
	 * Height given to the content in doLayout; 30 unless setContentHeight changes it.
	 */
	protected int contentHeight = 30;
	public FieldPanel() {
		this(new JLabel(unscramble("")));
	}
	public FieldPanel(JComponent content) {
		this.content = content;
		border = new BevelTitledBorder(content);
		setBorder(border);
		extraPanel = new JPanel();
		extraPanel.setLayout(null);		
		setLayout(null);
		add(content);
		add(extraPanel);
		propagatesEnable = false;
		enableListener = null;
	}
	public JComponent getContent() {
		return content;
	}
	/**
	 * The old component is removed and the border is pointed at the new one, so the panel and the
	 * border stay on the same component.
	 */
	public void setContent(JComponent content) {
		remove(this.content);
		add(content);
		border.setTitleComponent(content);
		this.content = content;
	}
	public JPanel getExtraPanel() {
		return extraPanel;
	}
	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}
	public void doLayout() {
		Insets insets = getInsets();
		Rectangle bounds = getBounds();
		// Children are placed in this panel's own coordinates, so the origin is reset before the
		// border computes the title area.
		bounds.x = 0;
		bounds.y = 0;
		Rectangle rect = border.computeTitleRect(bounds,insets);
		// Only the position of the title rectangle is used: the content keeps its current width,
		// and its height comes from contentHeight.
		rect.width = content.getWidth();
		rect.height = contentHeight;
		content.setBounds(rect);
		bounds.x += insets.left;
		bounds.y += insets.top + 20;
		bounds.width -= insets.left + insets.right;
		bounds.height -= insets.top + insets.bottom + 20;
		// The computed body height is discarded, so the extra panel keeps its own height. For
		// example, a 200x150 panel with 5-pixel insets places it at (5,25) with width 190.
		bounds.height = extraPanel.getHeight();
		extraPanel.setBounds(bounds);
	}
	public void setPropagatesEnable(boolean propagates) {
		propagatesEnable = propagates;
	}
	public boolean isPropagatesEnable() {
		return propagatesEnable;
	}
	public void setEnableListener(StateListener enableListener) {
		this.enableListener = enableListener;
	}
	public StateListener getEnableListener() {
		return enableListener;
	}
	/**
	 * The panel's own state always changes; the listener is told only when propagation is on and a
	 * listener is set.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if(!propagatesEnable || enableListener == null)
			return;
		enableListener.onStateChanged(b);
	}
	/**
	 * XORs each character with one of five constants, chosen by its index modulo 5; running the
	 * result through again restores the input.
	 */
	private static String unscramble(String s) {
	     char[] data = s.toCharArray();
	     for(int i = 0, n = data.length; i < n; i++) {
	         char c = data[i];
	         switch(i % 5) {
	         case 0: c ^= 0x2e; break;
	         case 1: c ^= 0x17; break;
	         case 2: c ^= 0x5f; break;
	         case 3: c ^= 0x5e; break;
	         default: c ^= 0x77; break;
	         }
	         data[i] = c;
	     }
	     return new String(data);
	 }
}
