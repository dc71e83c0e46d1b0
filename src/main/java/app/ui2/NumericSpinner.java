/*
 * A compact spinner: a one-to-two-digit BoundedIntField between a left button that decrements and
 * a right button that increments, placed by absolute bounds. The manager component gets the same
 * button actions and field key events. It must therefore implement both ActionListener and
 * KeyListener, or construction fails with ClassCastException. Key releases in the field go through
 * BoundedIntField.handleKeyInput; forwardKey pushes other keys down the same path. getValue
 * returns the raw text, which may be empty.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NumericSpinner extends JPanel implements ActionListener,KeyListener {
	public BoundedIntField tf;
	public ImageButton izq_button=new ImageButton(decode(""));
	public ImageButton der_button=new ImageButton(decode(""));

	/**
	 * Limits for the buttons and setValue, -1 until the constructor sets them; setMin and setMax
	 * change only these, not the field's own valor_min and valor_max.
	 */
	private int min = -1;
	private int max = -1;

	Component manager_component;

	public NumericSpinner(int min,int max,Component manager_component_in,
	                         ImageIcon der_ico, ImageIcon izq_ico)
	{
		// Builds the panel, then replaces the button icons; der is the increment button and izq
		// the decrement one.
		this(min,max,manager_component_in);
		izq_button.setIcon(izq_ico);
		der_button.setIcon(der_ico);
	}

	public NumericSpinner(int min,int max,Component manager_component_in,
	                         ImageIcon der_ico, ImageIcon izq_ico,
	                         Color int_border_col,Color ext_border_col)
	{
		this(min,max,manager_component_in);
		izq_button.setIcon(izq_ico);
		der_button.setIcon(der_ico);

		// A null colour removes that border instead of keeping the default dark blue one.
		if (int_border_col!=null)
			tf.setBorder(BorderFactory.createLineBorder(int_border_col,1));
		else
			tf.setBorder(null);

		if (ext_border_col!=null)
			setBorder(BorderFactory.createLineBorder(ext_border_col,2));
		else
			setBorder(null);
	}

	public NumericSpinner(int min,int max,Component manager_component_in) {

		manager_component = manager_component_in;

		this.min = min;
		this.max = max;

 		// The field takes one or two digits and checks full entries against the same min..max.
 		tf=new BoundedIntField(2,1,max,min);
                tf.setHorizontalAlignment(JTextField.CENTER);
		tf.setFont(new java.awt.Font(decode(""), 1, 12));

		//Set up the field group.
		setLayout(null);
		setSize(64,16);
  		tf.setSize(30,15);


		add(izq_button, null);
		add(tf, null);
		add(der_button, null);

		tf.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		der_button.setBorder(null);
		izq_button.setBorder(null);
		setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,2));


		  // With a null layout, these bounds alone place the parts: left button at x 0, field at x
		  // 17, right button at x 45.
		  izq_button.setBounds(new Rectangle(0, -1, 16, 15));
		  tf.setBounds(new Rectangle(17, 1, 29, 14));
		  der_button.setBounds(new Rectangle(45, -1, 16, 15));

		  izq_button.setActionCommand(decode(""));
		  der_button.setActionCommand(decode(""));

		  // Both the manager and this panel listen to the buttons and the field.
		  registerListeners();

		  der_button.addActionListener(this);
		  izq_button.addActionListener(this);
		  tf.addKeyListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(izq_button))
			decrement();
		else if (e.getSource().equals(der_button))
			increment();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		tf.handleKeyInput(e);
	}

	public void forwardKey(KeyEvent e) {
		tf.handleKeyInput(e);
	}

	public String getValue() {
		return tf.getText();
	}

	/**
	 * Clamps to min..max; with 1..12, 15 shows 12 and -3 shows 1.
	 */
	public void setValue(int value) {
		if (value<=max && value>=min)
			tf.setText(value+"");
		else if (value>max)
			tf.setText(max+"");
		else if (value<min)
			tf.setText(min+"");
	}

	public void setValueText(String value) {
		// Integer.valueOf throws NumberFormatException on text that is not an integer, including
		// empty text.
		setValue(Integer.valueOf(value).intValue());
	}

	private void decrement() {

		// An empty field is set to min without stepping, for either button.
		if (tf.getText().length()==0) {
			tf.setText(min+"");
			return;
		}

		int val=(Integer.valueOf(tf.getText()));
		// Stops at min; with min 1, a value of 1 stays 1.
		if (val>min) {
			val--;
			tf.setText(val+"");
		}
	}

	private void increment() {
		// Same as decrement: an empty field starts at min, not max.
		if (tf.getText().length()==0) {
			tf.setText(min+"");
			return;
		}

		int val=(Integer.valueOf(tf.getText()));
		if (val<max) {
			val++;
			tf.setText(val+"");
		}
	}

	/**
	 * Casts the manager to both listener types; a manager lacking either fails here.
	 */
	private void registerListeners() {
		izq_button.addActionListener((ActionListener)manager_component);
		der_button.addActionListener((ActionListener)manager_component);
		tf.addKeyListener((KeyListener)manager_component);
	}

	public void setMax(int value) {
		max=value;
	}

	public void setMin(int value) {
		min=value;
	}

// XOR-decodes a string literal
static private String decode(String s) {
char[] c=s.toCharArray();
int len=c.length;
for(int i=0;i<len;i++)
{	int pos=i;
	int key;
	char cohar=c[pos];
	switch(i%5)
	{
	case 0:key=60;break;
	case 1:key=85;break;
	case 2:key=61;break;
	case 3:key=14;break;
	default:key=35;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
