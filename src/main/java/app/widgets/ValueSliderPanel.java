/*
 * An integer input made of a text field and a vertical scroll bar, both kept within
 * minimum..maximum. The bar is inverted, so bar position p stands for maximum+minimum-p. Typing
 * turns the field green and updates the value when the text parses within range, and red
 * otherwise. Pressing Enter on green text commits it through setValue, which updates both
 * controls. Dragging the bar sets the value and the text. Every path ends in setValueInternal,
 * which clamps the value, updates the controls it is asked to, and fires a property change.
 */
package app.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ValueSliderPanel extends JPanel implements CaretListener, AdjustmentListener, ActionListener {
  protected JTextField valueField;
  protected JScrollBar scrollBar;
  private int minimum = 0, maximum = 100;
  private int value = 0;
  /**
   * Also serves as a flag: actionPerformed commits the text only while the field's foreground
   * equals this colour.
   */
  private Color validColor = new Color(0,150,0);

  public ValueSliderPanel() {
    super();

    setLayout( new BorderLayout() );    

    valueField = new JTextField(Integer.toString(value));
    valueField.addCaretListener(this);
    valueField.addActionListener(this);
    add(valueField, orDefault(decodeString( "" ), BorderLayout.CENTER));
    
    // A visible amount of 0 lets the bar's value reach its maximum, so every value from minimum to
    // maximum has a bar position.
    scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, 0, 100);
    scrollBar.setPreferredSize(new Dimension(scrollBar.getPreferredSize().width,
                                             valueField.getPreferredSize().height));
    scrollBar.setMinimum(minimum);
    scrollBar.setMaximum(maximum);
    // The scroll bar runs inverted: its top is the maximum value.
    scrollBar.setValue(maximum + minimum - value);
    scrollBar.setVisibleAmount(0);
    scrollBar.addAdjustmentListener(this);
    add(scrollBar, orDefault(decodeString( "" ), BorderLayout.EAST));
  }

  /**
   * The flags let the caller skip updating the control the change came from. The value is clamped
   * first; in 0..100, 130 becomes 100, which puts the bar at 0+100-100 = 0, the top.
   */
  protected void setValueInternal(int newValue, boolean updateField, boolean updateScroll) {
    int oldValue = value;
    if (newValue < minimum)
      value = minimum;
    else if (newValue > maximum)
      value = maximum;
    else
      value = newValue;

    if (updateField) {
      // Identical text is not set again, because setText still fires caret updates back into
      // caretUpdate.
      if (!valueField.getText().equals(Integer.toString(value)))
        valueField.setText(Integer.toString(value));
      // Black marks the text as matching value, so Enter does not commit it again.
      valueField.setForeground(Color.black);
    }

    if (updateScroll) {
      int scrollValue = maximum + minimum - value;
      // Setting the bar fires adjustmentValueChanged, which reaches here again with updateScroll
      // false and stops. Example: value 30 in 0..100 puts the bar at 70.
      scrollBar.setValue(scrollValue);
    }

    // The int form of firePropertyChange sends nothing when old and new are equal.
    firePropertyChange(decodeString( "" ), oldValue, value);
  }

  public void setValue(int val) {
    setValueInternal(val,true, true);
  }

  public int getValue() {
    return value;
  }
  
  public void setMinimum(int min) {
    // Only the bar moves here. Example: with value 5, max 100 and a new min of 10, the value is
    // shown as 10, at bar position 100+10-10 = 100, the bottom.
    minimum = min;
    // the bar runs inverted: move it with the bound so the value stays (within the new range)
    scrollBar.setValues(maximum + minimum - Math.max(minimum, Math.min(maximum, value)), 0, minimum, maximum);
  }

  public int getMinimum() {
    return minimum;
  }

  public void setMaximum(int max) {
    maximum = max;
    // the bar runs inverted: move it with the bound so the value stays (within the new range)
    scrollBar.setValues(maximum + minimum - Math.max(minimum, Math.min(maximum, value)), 0, minimum, maximum);
  }

  public int getMaximum() {
    return maximum;
  }
  
  public void setFont(Font f) {
    // The JPanel constructor can call this during look-and-feel setup, before valueField exists.
    // Only the field's font changes, not the panel's.
    if (valueField != null)
      valueField.setFont(f);
  }

  public void setForeground(Color c) {
    if (valueField != null)
      valueField.setForeground(c);
  }
  
  public void caretUpdate(CaretEvent e) 
  {
    try {
      // Blank or non-numeric text makes valueOf throw NumberFormatException, which turns the field
      // red; any other exception is swallowed and leaves the colour as it was.
      int fieldValue = Integer.valueOf(valueField.getText()).intValue();
      if (fieldValue >= minimum && fieldValue <= maximum) {
        valueField.setForeground(validColor);
        // Neither control is rewritten, so the text and the caret stay where the user left them.
        // Example: "42" in 0..100 gives green and value 42.
        setValueInternal(fieldValue,false, false);
      }
      else {
        valueField.setForeground(Color.red);
      }
    }
    catch (Exception ex) {
      if (ex instanceof NumberFormatException) {
        valueField.setForeground(Color.red);
      }
    }
    valueField.repaint();
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    // Bar position p maps to maximum+minimum-p; in 0..100 the top (0) gives 100. The scroll flag
    // is false because the bar is where the change came from.
    setValueInternal(maximum + minimum - e.getValue(),true,false);
  }

  public void actionPerformed(ActionEvent e) {
  	if (valueField.getForeground().equals(validColor)) {
       // Green was set in caretUpdate against the range at that time; setValue clamps in any case.
       int fieldValue = Integer.valueOf(valueField.getText()).intValue();

      setValue(fieldValue);
    }
  }

  // a window closed during an arrow's press never hands the release on: once the press is handled, a fresh look
  // stops the old one's repeat
  public void removeNotify() {
    // Queued so it runs after super.removeNotify has detached the bar.
    SwingUtilities.invokeLater(scrollBar::updateUI);
    super.removeNotify();
  }

  public static void main(String args[]) {
    JFrame f = new JFrame( decodeString( "" ));
    ValueSliderPanel vsp = new ValueSliderPanel();
    f.getContentPane().add(vsp);
    f.pack();
    f.setVisible(true);
  }

  // the position given, or the default one when it is empty
  private static String orDefault(String constraint, String position) {
    return constraint.length() == 0 ? position : constraint;
  }

  // XOR-decodes a string with a repeating five-value key.
  private static String decodeString(String in){
  char out[] = in.toCharArray();
  for(int j = 0, n = out.length; j < n; j++){
  int idx = j;
  char chr = out[ idx ];
  switch( j % 5 ){
  case 0: chr ^= 'z';break;
  case 1: chr ^= ' ';break;
  case 2: chr ^= '\177';break;
  case 3: chr ^= 'R';break;
  default: chr ^= '\025';break;
  }
  out[ idx ] = chr;
  }
  return new java.lang.String( out );
  }
}
