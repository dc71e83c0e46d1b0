/*
 * An integer spinner made of a read-only centered field between a decrement button and an
 * increment button, bounded by a minimum and a maximum. Button clicks reach actionPerformed, which
 * steps the value by one without leaving the bounds. setValue and setValueText clamp whatever they
 * are given. The owner is also registered as listener on the buttons and the field, so it sees the
 * same clicks and keys, and handleKey passes key events on to the field.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NumberSpinner
    extends JPanel
    implements ActionListener, KeyListener {
  BoundedIntField valueField;
  ImageButton decrementButton =
    new ImageButton(Quiniela.loadIcon(NumberSpinner.xorText("")), 0);

  ImageButton incrementButton =
    new ImageButton(Quiniela.loadIcon(NumberSpinner.xorText("")), 0);

  /**
   * Stay at -1 only until the constructor stores the real bounds.
   */
  private int minValue = -1, maxValue = -1;

  Component listener;

  public NumberSpinner(int min, int max, Component owner) {
    super();
    listener = owner;

    // Initializes values and components
    this.minValue = min;
    this.maxValue = max;

    valueField = new BoundedIntField(2, 1, maxValue, minValue);
    valueField.setHorizontalAlignment(SwingConstants.CENTER);
    valueField.setFont(new Font(NumberSpinner.xorText(""), 1, 12));
    // Disabled and not editable, so only the buttons or setValue change the text; the black
    // disabled text color keeps it readable.
    valueField.setEnabled(false);
    valueField.setDisabledTextColor(Color.BLACK);
    valueField.setBackground(Color.WHITE);
    valueField.setEditable(false);

    // Null layout: every child is placed by the absolute bounds set below.
    this.setLayout(null);
    this.setSize(64, 16);
    valueField.setSize(30, 15);

    this.add(decrementButton, null);
    this.add(valueField, null);
    this.add(incrementButton, null);

    // Borders
    valueField.setBorder(BorderFactory.createLineBorder(
      ColorPalette.AZUL_OSCURO,
      1
    ));
    incrementButton.setBorder(null);
    decrementButton.setBorder(null);
    this.setBorder(BorderFactory.createLineBorder(
      ColorPalette.AZUL_OSCURO,
      2
    ));

    // Positioning
    decrementButton.setBounds(new Rectangle(-2, -3, 16, 15));
    valueField.setBounds(new Rectangle(17, 0, 29, 14));
    incrementButton.setBounds(new Rectangle(43, -3, 16, 15));

    // Set action commands
    decrementButton.setActionCommand(NumberSpinner.xorText(""));
    incrementButton.setActionCommand(NumberSpinner.xorText(""));

    // Add listeners
    registerListeners();

    // Add listeners
    incrementButton.addActionListener(this);
    decrementButton.addActionListener(this);
    valueField.addKeyListener(this); // this

  } // NumberSpinner

  public void actionPerformed(java.awt.event.ActionEvent e) {
    // Identifies the button by comparing the event source, so other sources are ignored.
    if (e.getSource().equals(decrementButton))
      this.decrement();
    else if (e.getSource().equals(incrementButton))
      this.increment();
  } // actionPerformed

  public void keyPressed(java.awt.event.KeyEvent e) {}

  public void keyTyped(java.awt.event.KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  /**
   * Lets the owner hand key events straight to the field's own handler.
   */
  public void handleKey(KeyEvent e) {
    valueField.handleKeyInput(e);
  }

  public String getValueText() {
    return valueField.getText();
  } // getValueText

  // Sets the value of the numeric field
  public void setValue(int value2) {
    // se asegura de que el <value> esté en un rango permitido.
    if (value2 > maxValue || value2 < minValue) {
      if (value2 > maxValue) {
        valueField.setText("" + maxValue);
      } else if (value2 < minValue) {
        valueField.setText("" + minValue);
      }
    } else {
      valueField.setText("" + value2);
    }
  } // setValue

  public void setValueText(String s) {
    // Empty text is treated as the minimum. Non-numeric text makes the Integer constructor throw
    // NumberFormatException.
    setValue(s.length() == 0 ? minValue : new Integer(s).intValue());
  } // setValueText

  // Decrements the value in the text box
  private void decrement() {
    // An empty field is set to the minimum instead of being stepped.
    if (valueField.getText().length() == 0) {
      valueField.setText("" + minValue);
      return;
    }
    int value2 = new Integer(valueField.getText()).intValue();

    // Stops at the minimum. For example, a value of 1 with min 1 stays 1.
    if (value2 > minValue) valueField.setText("" + (value2 - 1));
  } // decrement

  // Increments the value in the text box
  private void increment() {
    // An empty field also starts at the minimum, not the maximum.
    if (valueField.getText().length() == 0) {
      valueField.setText("" + minValue);
      return;
    }
    int value2 = new Integer(valueField.getText()).intValue();

    // Stops at the maximum.
    if (value2 < maxValue) valueField.setText("" + (value2 + 1));

  } // increment

  /******************************************************************************
   * Registers the owner as listener of the buttons and the text field
   ******************************************************************************/
  private void registerListeners() {
    // The owner is cast to both listener types, so an owner that implements neither throws
    // ClassCastException here.
    decrementButton.addActionListener((java.awt.event.ActionListener) listener);
    incrementButton.addActionListener((java.awt.event.ActionListener) listener);
    valueField.addKeyListener((java.awt.event.KeyListener) listener);

  } // end registerListeners

  /**
   * Changes only the bound used by setValue and the buttons. The limits given to the field at
   * construction and the text already shown are left as they are.
   */
  public void setMaxValue(int maxValue2) {
    this.maxValue = maxValue2;
  }

  public void setMinValue(int minValue2) {
    this.minValue = minValue2;
  }
  
  // Decodes an embedded string with a repeating five-value XOR mask.
  private static String xorText(String str) {
    // Same scheme as in GridPanel with masks 59, 9, 23, 49 and 32: each character is XORed by its
    // position mod 5, and a second call restores the input.
    char[] temp = str.toCharArray();
    int length = temp.length;
    for (int inc = 0; inc < length; inc++) {
      int mask;
      switch (inc % 5) {
        case 0: mask = 59;
        break;
        case 1: mask = 9;
        break;
        case 2: mask = 23;
        break;
        case 3: mask = 49;
        break;
        default: mask = 32;
      }
      temp[inc] = (char) (temp[inc] ^ mask);
    }
    return new String(temp);
  }
}
