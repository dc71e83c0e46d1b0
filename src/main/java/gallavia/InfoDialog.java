/*
 * Builds a fixed-size, non-resizable information dialog whose components are all placed by
 * absolute coordinates: captions, an image, a read-only wrapped text area, a bordered inner panel
 * holding five labels, a close button and a line showing Quiniela.ratioA. Both constructors run
 * initComponents once, and the three-argument form first stores mensaje so that label12 can show
 * it. Every literal passes through decodeText before use. label11 and label12 are added only when
 * Quiniela.enabledFlag is false, and the window is centered on the screen.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class InfoDialog extends JDialog{
  JButton closeButton= new ImageButton(Quiniela.loadIcon(decodeText("")));
  JLabel imgLabel=new JLabel(Quiniela.loadIcon(decodeText("")));
  JLabel caption1=new JLabel();
  JLabel caption2=new JLabel();
  JPanel panel1=new JPanel();
  JLabel label1=new JLabel();
  JLabel display1=new JLabel();
  JLabel label2=new JLabel();
  JLabel label3=new JLabel();
  JLabel label4=new JLabel();
  JTextArea ayuda=new JTextArea();
  JLabel label11=new JLabel();
  JLabel label12=new JLabel();
  /**
   * Field initializers run before the constructor body, so the three-argument constructor's
   * assignment replaces this default before initComponents reads it.
   */
  String mensaje="";
  Color colorFinal=new Color(29,82,148);
  JLabel ratioTotal=new JLabel();
  public InfoDialog(Frame parent,boolean modal) {
    super(parent,decodeText(""),modal);
    // Any exception is printed and swallowed, so the dialog can still be shown with only part of
    // its components set up.
    try {initComponents();
    }
    catch (Exception ex) {ex.printStackTrace();
    }
  }
  public InfoDialog(Frame parent,boolean modal,String mensaje){
    super(parent,decodeText(""),modal);
    // This must come before initComponents, because label12's text is set only once, from this
    // field.
    this.mensaje=mensaje;
    try {initComponents();}
    catch (Exception ex) {ex.printStackTrace();}
  }

  private void initComponents()throws Exception{
    // With a null layout, each component is shown only with the bounds given to it, so the size
    // hints below do not change closeButton's on-screen size of 78x27.
    this.getContentPane().setLayout(null);
    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    this.setTitle(decodeText(""));
    closeButton.setBounds(new Rectangle(229,456,78,27));
    closeButton.setMaximumSize(new Dimension(71,19));
    closeButton.setMinimumSize(new Dimension(71,19));
    closeButton.setPreferredSize(new Dimension(71,19));
    // The listener is handed this dialog instance.
    closeButton.addActionListener(new ImportPanelRelayA(this));
    imgLabel.setBounds(new Rectangle(25,10,155,125));
    // Font style 1 is Font.BOLD and 0 is Font.PLAIN.
    caption1.setFont(new java.awt.Font(decodeText(""),1,14));
    caption1.setForeground(colorFinal);
    caption1.setText(decodeText(""));
    caption1.setBounds(new Rectangle(20,130,506,36));
    caption1.setHorizontalAlignment(SwingConstants.CENTER);
    caption1.setHorizontalTextPosition(SwingConstants.CENTER);
    caption2.setFont(new java.awt.Font(decodeText(""),1,14));
    caption2.setText(decodeText(""));
    caption2.setBounds(new Rectangle(20,147,427,32));
    caption2.setForeground(colorFinal);
    caption2.setHorizontalAlignment(SwingConstants.CENTER);
    caption2.setHorizontalTextPosition(SwingConstants.CENTER);
    panel1.setFont(new java.awt.Font(decodeText(""),0,12));
    panel1.setBounds(new Rectangle(19,330,509,91));
    // panel1 also uses a null layout, so the bounds of label1 to label4 and display1 are measured
    // from panel1's corner, not from the dialog's.
    panel1.setLayout(null);
    panel1.setBackground(ColorPalette.AZUL_SUAVE);
    panel1.setBorder(BorderFactory.createLineBorder
                     (ColorPalette.AZUL_OSCURO,1));
    label1.setFont(new java.awt.Font(decodeText(""),1,14));
    label1.setText(decodeText(""));
    label1.setBounds(new Rectangle(8,6,109,24));
    label1.setForeground(colorFinal);
    display1.setFont(new java.awt.Font(decodeText(""),0,12));
    display1.setText(decodeText(""));
    display1.setBounds(new Rectangle(117,6,302,24));
    display1.setForeground(colorFinal);
    label2.setFont(new java.awt.Font(decodeText(""),0,12));
    label2.setText(decodeText(""));
    label2.setBounds(new Rectangle(9,25,440,21));
    label2.setForeground(colorFinal);
    label3.setFont(new java.awt.Font(decodeText(""),0,12));
    label3.setText(decodeText(""));
    label3.setBounds(new Rectangle(9,45,377,21));
    label3.setForeground(colorFinal);
    label4.setFont(new java.awt.Font(decodeText(""),0,12));
    label4.setText(decodeText(""));
    label4.setBounds(new Rectangle(9,65,393,18));
    label4.setForeground(colorFinal);
    ayuda.setFont(new java.awt.Font(decodeText(""),0,12));
    ayuda.setText(decodeText(""));
    ayuda.setForeground(colorFinal);
    ayuda.setLineWrap(true);
    ayuda.setWrapStyleWord(true);
    ayuda.setRequestFocusEnabled(false);
    ayuda.setEditable(false);
    // Disabling the area stops selection and focus, and the disabled text color below keeps the
    // text in colorFinal instead of the default gray.
    ayuda.setEnabled(false);
    ayuda.setDisabledTextColor(colorFinal);
    ayuda.setBounds(new Rectangle(20,200,509,113));
    label11.setFont(new java.awt.Font(decodeText(""),0,12));
    label11.setText(decodeText(""));
    label11.setBounds(new Rectangle(20,107,506,23));
    label11.setForeground(colorFinal);
    label12.setFont(new java.awt.Font(decodeText(""),1,12));
    label12.setText(mensaje);
    label12.setBounds(new Rectangle(20,125,506,26));
    label12.setForeground(colorFinal);
    // The value is boxed and formatted by Double.toString, so a ratioA of 2 would show as 2.0
    // after the decoded prefix.
    ratioTotal.setText(decodeText("")+(new
      Double(Quiniela.ratioA)).toString() );
    ratioTotal.setBounds(new Rectangle(20,435,190,19));
    this.getContentPane().add(caption1, null);
    this.getContentPane().add(caption2, null);
    panel1.add(label1, null);
    panel1.add(display1, null);
    panel1.add(label2, null);
    panel1.add(label3, null);
    panel1.add(label4, null);
    this.getContentPane().add(closeButton, null);
    this.getContentPane().add(ayuda, null);
    // label11 and label12 take up the area below the image, between y 107 and 151.
    if(!Quiniela.enabledFlag){
    this.getContentPane().add(label11);
    this.getContentPane().add(label12);
    }
    // Under a null layout, components added earlier are painted on top, so label11 covers the part
    // of imgLabel it overlaps.
    this.getContentPane().add(imgLabel,null);
    this.getContentPane().add(panel1,null);
    this.getContentPane().add(ratioTotal);
    this.setResizable(false);
    Dimension d=this.getToolkit().getScreenSize();
    int w=560;
    int h=520;
    // Centering example: on a 1920x1080 screen, x = (1920-560)/2 = 680 and y = (1080-520)/2 = 280.
    this.setBounds((d.width-w)/2, (d.height-h)/2,w,h);
    this.validate();
  }

  void onClose(ActionEvent e) {
    // Closing frees only this dialog's window resources and leaves the parent frame open.
    this.dispose();
  }

  // XORs each character with a five-character repeating key
  private static String decodeText(String enc) {
    int len = enc.length();
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < len) {
      char c = buf[i];
      // The key character depends on i % 5, so index 7 reuses index 2's key. XOR undoes itself, so
      // applying this method twice returns the input, and the output is always as long as the
      // input.
      c = (char) (c ^ (i % 5 == 0 ? ':' : i % 5 == 1 ? 'H' : i % 5 == 2 ? 'c' : i % 5 == 3 ? '@' : 'f'));
      buf[i] = c;
      i++;
    }
    return new String(buf);
  }
}
