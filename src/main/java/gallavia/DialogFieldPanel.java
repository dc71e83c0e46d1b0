/*
 * Field panel whose content component is given when it is built. A second constructor also sets
 * the height that content gets during layout.
 */
package gallavia;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class DialogFieldPanel extends FieldPanel {
	CounterSummaryPanel state;
	JComponent content2;
	public DialogFieldPanel(JDialog frame,JComponent content) {
		this.content2 = content;
		setContent(this.content2);
		this.content2 = content;
	}
	public DialogFieldPanel(JDialog frame,JComponent content, int height) {
		this.content2 = content;
		setContent(this.content2);
		// Must run after setContent; doLayout reads contentHeight at the next layout pass.
		super.setContentHeight(height);
		this.content2 = content;
	}
}
