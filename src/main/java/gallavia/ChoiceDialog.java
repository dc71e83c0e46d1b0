/*
 * Shows a modal 800x600 window of three columns of radio buttons (six, four and six choices) over
 * a background image, with one choice per column. The OK action reads the selected button's text
 * in each column into selections and then into the first three slots of Quiniela.labelsArray
 * before disposing. Cancel only disposes, so the shared array keeps its earlier contents. The
 * ButtonGroups keep each column to a single selection, and the parallel Vectors give confirm an
 * ordered list of each column's buttons to scan.
 */
package gallavia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ChoiceDialog extends JDialog   {
  
  String message = decode("");
  /**
   * One text per column: slot 0 for group1, slot 1 for group2, slot 2 for group3, filled only by
   * confirm.
   */
  String[] selections = new String[3];
  
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel background = new JLabel();
  
  /**
   * The same buttons as the ButtonGroups below, kept in top-to-bottom order so confirm can fetch
   * them by index.
   */
  Vector group1Buttons = new Vector();
  Vector group2Buttons = new Vector();
  Vector group3Buttons = new Vector();
  
  JDialog owner = null;
  
  ButtonGroup group1 = new ButtonGroup();
  /**
   * The first option of each group is created selected, so every column starts with a choice for
   * confirm to find.
   */
  JRadioButton group1Option1 = new JRadioButton(decode(""), true);
  JRadioButton group1Option2 = new JRadioButton(decode(""), false);
  JRadioButton group1Option3 = new JRadioButton(decode(""), false);
  JRadioButton group1Option4 = new JRadioButton(decode(""), false);
  JRadioButton group1Option5 = new JRadioButton(decode(""), false);
  JRadioButton group1Option6 = new JRadioButton(decode(""), false);
  
  ButtonGroup group2 = new ButtonGroup();
  JRadioButton group2Option1 = new JRadioButton(decode(""), true);
  JRadioButton group2Option2 = new JRadioButton(decode(""), false);
  JRadioButton group2Option3 = new JRadioButton(decode(""), false);
  JRadioButton group2Option4 = new JRadioButton(decode(""), false);
  
  ButtonGroup group3 = new ButtonGroup();
  JRadioButton group3Option1 = new JRadioButton(decode(""), true);
  JRadioButton group3Option2 = new JRadioButton(decode(""), false);
  JRadioButton group3Option3 = new JRadioButton(decode(""), false);
  JRadioButton group3Option4 = new JRadioButton(decode(""), false);
  JRadioButton group3Option5 = new JRadioButton(decode(""), false);
  JRadioButton group3Option6 = new JRadioButton(decode(""), false);
  
  /**
   * Layout errors are printed rather than thrown, so the dialog is still sized and centred even if
   * initLayout fails partway.
   */
  public ChoiceDialog( JDialog owner   ) {
    this.owner = owner;
    // A modal dialog blocks the caller's setVisible(true) until confirm or cancel calls dispose.
    setModal(true);
    try  {
      initLayout();
    }
    catch(Exception e)  {
      e.printStackTrace();
    }
    int w = 800;
    int h = 600;
    Dimension d = getToolkit().getScreenSize();
    // Centres the window: on a 1920x1080 screen x = (1920-800)/2 = 560 and y = (1080-600)/2 = 240.
    setBounds((d.width - w) / 2, (d.height - h) / 2, w, h);
    setResizable(false);
    validate();
	}
  
  private void initLayout() throws Exception   {
    ImageIcon theImage = Quiniela.loadIcon(decode(""));
    
    background.setBounds(new Rectangle(0, 0, 800, 600));
    background.setIcon(theImage);
    background.setOpaque(true);
    
    // With no layout manager every component needs explicit bounds, hence the setBounds calls
    // below.
    getContentPane().setLayout(null);
    setTitle(decode(""));
    
    // Columns sit at x 130, 360 and 590, with rows 30 pixels apart starting at y 250, so the sixth
    // option lands at y 400.
    group1Option1.setBounds(130, 250, 100, 30);
    // Non-opaque buttons let the background image show through behind their text.
    group1Option1.setOpaque(false);
    group1Option2.setBounds(130, 280, 100, 30);
    group1Option2.setOpaque(false);
    group1Option3.setBounds(130, 310, 100, 30);
    group1Option3.setOpaque(false);
    group1Option4.setBounds(130, 340, 100, 30);
    group1Option4.setOpaque(false);
    group1Option5.setBounds(130, 370, 100, 30);
    group1Option5.setOpaque(false);
    group1Option6.setBounds(130, 400, 100, 30);
    group1Option6.setOpaque(false);
    
    group2Option1.setBounds(360, 250, 100, 30);
    group2Option1.setOpaque(false);
    group2Option2.setBounds(360, 280, 100, 30);
    group2Option2.setOpaque(false);
    group2Option3.setBounds(360, 310, 100, 30);
    group2Option3.setOpaque(false);
    group2Option4.setBounds(360, 340, 100, 30);
    group2Option4.setOpaque(false);
    
    group3Option1.setBounds(590, 250, 100, 30);
    group3Option1.setOpaque(false);
    group3Option2.setBounds(590, 280, 100, 30);
    group3Option2.setOpaque(false);
    group3Option3.setBounds(590, 310, 100, 30);
    group3Option3.setOpaque(false);
    group3Option4.setBounds(590, 340, 100, 30);
    group3Option4.setOpaque(false);
    group3Option5.setBounds(590, 370, 100, 30);
    group3Option5.setOpaque(false);
    group3Option6.setBounds(590, 400, 100, 30);
    group3Option6.setOpaque(false);
    
    // Each ButtonGroup turns its column into an exclusive choice.
    group1.add(group1Option1);
    group1.add(group1Option2);
    group1.add(group1Option3);
    group1.add(group1Option4);
    group1.add(group1Option5);
    group1.add(group1Option6);
    
    group2.add(group2Option1);
    group2.add(group2Option2);
    group2.add(group2Option3);
    group2.add(group2Option4);
    
    group3.add(group3Option1);
    group3.add(group3Option2);
    group3.add(group3Option3);
    group3.add(group3Option4);
    group3.add(group3Option5);
    group3.add(group3Option6);
    
    group1Buttons.add(group1Option1);
    group1Buttons.add(group1Option2);
    group1Buttons.add(group1Option3);
    group1Buttons.add(group1Option4);
    group1Buttons.add(group1Option5);
    group1Buttons.add(group1Option6);
    
    group2Buttons.add(group2Option1);
    group2Buttons.add(group2Option2);
    group2Buttons.add(group2Option3);
    group2Buttons.add(group2Option4);
    
    group3Buttons.add(group3Option1);
    group3Buttons.add(group3Option2);
    group3Buttons.add(group3Option3);
    group3Buttons.add(group3Option4);
    group3Buttons.add(group3Option5);
    group3Buttons.add(group3Option6);
    
    okButton.setBounds(new Rectangle(615, 500, 120, 27));
    cancelButton.setBounds(new Rectangle(480, 500, 120, 27));
    okButton.setBackground(new Color(217, 83, 79));
    okButton.setForeground(new Color(255, 255, 255));
    cancelButton.setBackground(new Color(255, 255, 255));
    // Under the null layout the bounds set above decide the button's size, not these size hints.
    okButton.setMaximumSize(new Dimension(71, 19));
    okButton.setMinimumSize(new Dimension(71, 19));
    okButton.setPreferredSize(new Dimension(71, 19));
    okButton.setText(decode(""));
    cancelButton.setText(decode(""));
    okButton.addActionListener(new ChoiceDialogOkAction(ChoiceDialog.this));
    cancelButton.addActionListener(new ChoiceDialogCancelAction(ChoiceDialog.this));
    getContentPane().add(okButton, null);
    getContentPane().add(cancelButton, null);
    
    getContentPane().add(group1Option1, null);
    getContentPane().add(group1Option2, null);
    getContentPane().add(group1Option3, null);
    getContentPane().add(group1Option4, null);
    getContentPane().add(group1Option5, null);
    getContentPane().add(group1Option6, null);
    
    getContentPane().add(group2Option1, null);
    getContentPane().add(group2Option2, null);
    getContentPane().add(group2Option3, null);
    getContentPane().add(group2Option4, null);
    
    getContentPane().add(group3Option1, null);
    getContentPane().add(group3Option2, null);
    getContentPane().add(group3Option3, null);
    getContentPane().add(group3Option4, null);
    getContentPane().add(group3Option5, null);
    getContentPane().add(group3Option6, null);
    
    // Added last, so the background gets the highest index and is painted first, beneath every
    // button.
    getContentPane().add(background);
    
    setResizable(false);
    Dimension d = getToolkit().getScreenSize();
    int w = 800;
    int h = 600;
    setBounds((d.width - w) / 2, (d.height - h) / 2, w, h);
    validate();
  }

	/**
	 * For each column, scans the buttons in order and stores the text of the first selected one;
	 * setting index to capacity() ends that loop.
	 */
	void confirm(ActionEvent e)   {
    int idxOpt = 0;
    int index = 0;
    for(index = 0; index < group1Buttons.capacity(); index++)   {
      JRadioButton rb = (JRadioButton) group1Buttons.get(index);
      if(rb.isSelected())   {
        selections[0] = rb.getText();
        index = group1Buttons.capacity();
      }
    }
    
    idxOpt = 0;
    for(index = 0; index < group2Buttons.capacity(); index++)   {
      JRadioButton rb = (JRadioButton) group2Buttons.get(index);
      if(rb.isSelected())   {
        selections[1] = rb.getText();
        index = group2Buttons.capacity();
      }
    }
    idxOpt = 0;
    for(index = 0; index < group3Buttons.capacity(); index++)   {
      JRadioButton rb = (JRadioButton) group3Buttons.get(index);
      if(rb.isSelected())   {
        selections[2] = rb.getText();
        index = group3Buttons.capacity();
      }
    }
    // Copies the choices into the static array so they survive after this dialog is disposed.
    Quiniela.labelsArray[0] = selections[0];
    Quiniela.labelsArray[1] = selections[1];
    Quiniela.labelsArray[2] = selections[2];
    dispose();
  }



  /**
   * Closes without touching selections or Quiniela.labelsArray.
   */
  void cancel(ActionEvent e)   {
    dispose();
  }
  

  // XOR-decodes an obfuscated literal with a repeating five-value key.
  private static String decode(String s) {
    // Each character is XORed with a key chosen by i % 5: 0 gives 0x6, 1 gives 0x2, 2 gives 0x23,
    // 3 gives 0x33, 4 gives 0x51. Running the same XOR twice restores the input.
    char[] a = s.toCharArray();
    for(int i=0, c=a.length; i<c; i++) {
      a[i] ^= (char)((i % 5) != 2 ? i % 5 != 0 ? i % 5 ==  1 ? 0x2 : i % 5 == 3 ? 0x33 : 0x51
                    : 0x6  : 0x23);
    }
    return new String(a);
  }
  
}
