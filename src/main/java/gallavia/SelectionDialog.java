/*
 * A modal dialog that wraps a ConditionTablePanel of selectable rows and four buttons, and returns
 * the chosen rows in result. The list-taking constructors preselect the given values and keep that
 * starting selection in original, so cancel, or closing the window without confirming, hands it
 * back. An optional limit caps how many rows OK accepts. Every constructor lays out the
 * components, centres the dialog and calls show; a modal dialog therefore returns from its
 * constructor only after it closes, and callers then read result and confirmed.
 */
package gallavia;
import app.ui2.Dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import app.ui2.ImageButton;

public class SelectionDialog extends JDialog implements WindowListener
{
	JPanel panel = new JPanel();
	ConditionTablePanel itemPanel = new ConditionTablePanel();

	/**
	 * original is captured right after preselection; result is set by OK or cancel.
	 */
	protected Object[][] result,original;

	JButton okButton = new ImageButton(Quiniela.loadIcon(B2));
	JButton resetButton = new ImageButton(Quiniela.loadIcon(B4));
	JButton cancelButton = new ImageButton(Quiniela.loadIcon(B3));
	JButton discardButton = new ImageButton(Quiniela.loadIcon(B5));

	/**
	 * Set by both OK and cancel, so windowClosing leaves result alone after either.
	 */
	boolean confirmed = false;
	/**
	 * -1 means no cap on the number of selected rows.
	 */
	int limit = -1;

	public SelectionDialog(JDialog parent, String title, boolean modal)
	{
		super(parent, modal);

		try {
			initComponents();

			// 545x430 centred; on a 1024x768 screen the origin is (239, 169).
			final int width = I02, height = I11;
			Dimension screenSize = this.getToolkit().getScreenSize();
			setBounds((screenSize.width - width) / 2,
			          (screenSize.height - height)/ 2, width, height);
			setResizable(false);
			validate();
		}
		catch(Exception e) {e.printStackTrace();}
		show();
	}

	public SelectionDialog(JDialog parent, String title, boolean modal, ArrayList values, int size_limit)
	{
		super(parent, modal);
		// Set before initData because show blocks there, and onOk needs the limit while the dialog
		// is open.
		limit = size_limit;
		initData(title, values);
	}

	public SelectionDialog(JDialog parent, String title, boolean modal, ArrayList values)
	{
		super(parent, modal);
		initData(title, values);
	}

	private void initData(String title, ArrayList values)
	{
		try {
			initComponents();

			final int width = I02, height = I11;
			Dimension screenSize = this.getToolkit().getScreenSize();
			setBounds((screenSize.width - width) / 2,
			          (screenSize.height - height)/ 2, width, height);
			setResizable(false);
			validate();
		}
		catch(Exception e) {e.printStackTrace();}
		// Preselection must follow initComponents and come before original is captured and before
		// show, so both the display and original include it.
		itemPanel.selectRows(values);
		original = itemPanel.model.getSelectedRows();
		show();
	}

	public SelectionDialog(Frame parent, boolean modal)
	{
		super(parent, modal);

		try {
			initComponents();

			// The frame-owned dialog is larger, 645x530.
			final int width = I03, height = I04;
			Dimension screenSize = this.getToolkit().getScreenSize();
			setBounds((screenSize.width - width) / 2,
			          (screenSize.height - height)/ 2, width, height);
			setResizable(false);
			validate();
		}
		catch(Exception e) {e.printStackTrace();}
		show();
	}

	private void initComponents() throws Exception
	{
		setTitle(T0);
		getContentPane().setLayout(null);

		panel.setBackground(Quiniela.colorLightBlue);
		panel.setVerifyInputWhenFocusTarget(true);
		panel.setBounds(new Rectangle(0, 0, I05, I06));
		panel.setLayout(null);

		// Centres the item panel horizontally against I02, the width of the dialog opened from a
		// JDialog.
		itemPanel.setLocation((I02 - itemPanel.getWidth())
														/2, I07);

		panel.add(itemPanel);

		setResizable(false);

		// All four buttons share top and height, with left edges at 73, 173, 273 and 373, each 100
		// pixels apart.
		okButton.setBounds(new Rectangle(I08, I09, I10, I12));
		okButton.addActionListener(new SelectionOkRelay(this));

		resetButton.setBounds(new Rectangle(I13, I09, I14, I12));
		resetButton.addActionListener(new SelectionResetRelay(this));

		cancelButton.setBounds(new Rectangle(I15, I09, I14, I12));
		cancelButton.addActionListener(new SelectionCancelRelay(this));

		discardButton.setBounds(new Rectangle(I16, I09, I10, I12));
		discardButton.addActionListener(new SelectionDiscardRelay(this));

		this.getContentPane().add(okButton, null);
		this.getContentPane().add(resetButton, null);
		this.getContentPane().add(cancelButton, null);
		this.getContentPane().add(discardButton, null);
		// Added last, so the buttons are painted over this panel where they overlap.
		this.getContentPane().add(panel, null);

		addWindowListener(this);
	}

	/**
	 * True when any of six condition codes has an entry at the given row in column 0; the checks
	 * stop at the first hit.
	 */
	private boolean hasCondition(int line)
	{
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code5, 0) != null) return true;
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code7, 0) != null) return true;
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code6, 0) != null) return true;
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code4, 0) != null) return true;
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code8, 0) != null) return true;
		if (Quiniela.dataset.mis_condiciones.findAt(line, Quiniela.code9, 0) != null) return true;
		return false;
	}

	void onOk(ActionEvent e)
	{
		result = itemPanel.model.getSelectedRows();
		// With limit 3 and four rows selected, a message naming the limit is shown and the dialog
		// stays open with confirmed unchanged.
		if (limit	!= -1 && result.length > limit)
		{
			Dialogs.showMessage(this, MS1A+limit+MS1B, getTitle());
			return;
		}
		confirmed = true;
		dispose();
	}

	void onReset(ActionEvent e)
	{
		// The selection is cleared before OK runs, so an empty result is returned, and that passes
		// any limit.
		resetPanel(e);
		onOk(e);
	}

	void onCancel(ActionEvent e)
	{
		confirmed = true;
		result = null;	//Select none
		// Array clone is shallow: a new outer array holding the same row objects as original.
		result = original.clone();	//back to its state
		dispose();
	}

	/**
	 * Refreshes the panel's count after clearing so it matches the empty selection.
	 */
	void resetPanel(ActionEvent e) {itemPanel.model.clearSelection();
																	itemPanel.updateCount();
																	}

	// Overrides
	public void windowDeactivated(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}

	public void windowClosing(WindowEvent e)
	{
		// Closing the window without OK or cancel puts the starting selection back.
		if (!confirmed) result = original;
	}

	public void windowOpened(WindowEvent e)
	{
	}

	// ENCRYPTED STRING SECTION
	private static final String T0 = unsc1("");
	private static final String MS1A = unsc1("");
	private static final String MS1B = unsc1("");
	private static final String B2 = unsc1("");
	private static final String B3 = unsc1("");
	private static final String B4 = unsc1("");
	private static final String B5 = unsc1("");

	/**
	 * XORs each char with one of five fixed values picked by index mod 5, so the same call both
	 * encodes and decodes.
	 */
	private final static String unsc1(String s)	{
		char[] c=s.toCharArray();for(int i=0,l=c.length;i<l;i++)
		c[i]^=(i%5)==0?12:(i%5)==1?0x66:(i%5)==2?25:((i%5)==3?81:0x42);
		return new String(c);
	}

	// CONSTANTS SECTION
	private static final int I02=545;//Dialog width
	private static final int I03=645;//Dialog width
	private static final int I04=530;//Dialog height
	private static final int I05=662;//Panel width
	private static final int I06=545;//Panel height
	private static final int I07=30;//Item panel top offset
	private static final int I08=73;//Button 1 left
	private static final int I09=302;//Button top
	private static final int I10=77;//Button width
	private static final int I11=430;//Dialog height
	private static final int I12=24;//Button height
	private static final int I13=173;//Button 2 left
	private static final int I14=86;//Button width
	private static final int I15=273;//Button 3 left
	private static final int I16=373;//Button 4 left
}
