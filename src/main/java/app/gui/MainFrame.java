/*
 * Builds a fixed-layout window with six buttons, a status label and a PuzzleTable inside a scroll
 * pane, all working on one shared RowBuffer. Each button click in actionPerformed changes the
 * buffer by configuring it, adding, removing, clearing or replacing 12 by 4 byte grids, then calls
 * table.refresh so the table's columns follow the buffer. The table is created on first use and
 * dropped again when the buffer reports size -1. Releasing the mouse over the table prints the
 * current row's formatted cells and shows the 1-based cursor in the status label.
 */
package app.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class MainFrame extends JFrame
  implements ActionListener, MouseListener, KeyListener
{
  // variables declaradas
  private String      title = decode("");
  private String      message = decode("");
  /**
   * Switches between 0 and 1 so the toggle button appends solutionGrid and alternateGrid in turn.
   */
  private int         toggleState = 0;

  // componentes declarados
  JButton             newGameButton = new JButton();
  JButton             toggleButton = new JButton();
  JButton             removeLastButton = new JButton();
  JButton             clearButton = new JButton();
  JButton             checkButton = new JButton();
  JButton             exitButton = new JButton();
  JScrollPane         tableScroll = new JScrollPane();
  PuzzleTable         table = null;
  /**
   * Shared with every PuzzleTable built here: the table reads it in refresh and moves its cursor
   * on mouse release.
   */
  RowBuffer           model = new RowBuffer();
  JLabel              statusLabel = new JLabel();

  //Construir el marco
  public MainFrame() {
    // Exceptions from building the layout are printed and not rethrown, so the frame is still
    // sized and shown.
    try {
      buildLayout();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    setSize(800, 500);
    setResizable(false);
  }

  // implementación de la interface MouseListener
  public void mouseReleased(MouseEvent e)
  {
    // Reacts only when the released component's name matches the expected name, ignoring case.
    if (e.getComponent().getName().equalsIgnoreCase(decode("")))
    {
      // Takes the grid at the buffer cursor and turns it into display objects, printed one per
      // line.
      byte [][] row = model.getRow(model.getCursor());
      Object [] obj = model.formatRows(row);
      for (int i=0;i<obj.length;i++)
        System.out.println(obj[i].toString());
      // The cursor counts from 0, so a cursor of 2 is shown as 3.
      statusLabel.setText(message+(model.getCursor()+1));
    }
  }
  public void mousePressed(MouseEvent e)  {}
  public void mouseExited(MouseEvent e)   {}
  public void mouseClicked(MouseEvent e)  {}
  public void mouseEntered(MouseEvent e)  {}

  // implementación de la interface KeyListener
  public void keyTyped(KeyEvent e)    {}
  public void keyPressed(KeyEvent e)  {}
  public void keyReleased(KeyEvent e) {}

  // implementación de la interface ActionListener
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == newGameButton)
    {
      // Resets the buffer before a new table is built at x 300, y 25 and wired to this frame's
      // mouse handler.
      model.configure((byte)1, null, 10);
      table = new PuzzleTable(tableScroll,model, 300,25);
      table.addMouseListener(this);
      getContentPane().add(tableScroll, null);
    }
    else if (ae.getSource() == toggleButton)
    {
      // Builds the table on demand with the same position, so the toggle works even before a new
      // game.
      if (table==null)
      {
        table = new PuzzleTable(tableScroll,model,300,25);
        table.addMouseListener(this);
        getContentPane().add(tableScroll, null);
      }
      if (toggleState==0)
      {
        // The buffer grows first; refresh then sees more rows than columns and appends the last
        // row as a new column.
        model.addRow(solutionGrid());
        toggleState = 1;
      }
      else if (toggleState==1)
      {
        model.addRow(alternateGrid());
        toggleState = 0;
      }
      table.refresh();
      repaint();
    }
    else if (ae.getSource() == removeLastButton)
    {
      if (table==null)
        return;
      // After the removal, refresh sees one column too many and removes the column at cursor+1.
      model.removeRow(model.getCursor());
      table.refresh();
      // If the cursor now equals the size it points past the end, so it moves back; with 3 rows
      // and cursor 2, removing leaves size 2 and the cursor becomes 1.
      if (model.getCursor()==model.getSize())
        model.setCursor(model.getSize()-1);
      if (model.getSize()==-1)
      {
        table = null;
        remove(tableScroll);
        repaint();
      }
    }
    else if (ae.getSource() == clearButton)
    {
      if (table==null)
        return;
      // Clearing usually removes more than one row, so refresh empties every column instead of
      // removing one.
      model.clear();
      table.refresh();
      if (model.getSize()==-1)
      {
        table = null;
        remove(tableScroll);
        repaint();
      }
    }
    else if (ae.getSource() == checkButton)
    {
      if (table==null)
        return;
      // Replaces the row in place: remove, insert alternateGrid at the same index and restore the
      // cursor, so refresh finds equal sizes and rewrites column cursor+1.
      int cursor = model.getCursor();
      model.removeRow(cursor);
      model.insertRow(cursor,alternateGrid());
      model.setCursor(cursor);
      table.refresh();
      repaint();
    }
    else if (ae.getSource() == exitButton)
    {
      dispose();
      System.exit(0);
    }
  }

  //Activar esta clase en una aplicación autónoma
  public static void main(String [] args) {
    MainFrame frame = new MainFrame();
    frame.show();
  }

  //Componentes en la generación GUI
  private void buildLayout() throws Exception {
    this.setTitle(title);
    // With no layout manager, every component is placed by setBounds; the buttons stack at x 39
    // from y 45, about 29 px apart. Font style 3 is bold plus italic.
    getContentPane().setLayout(null);
    newGameButton.setBounds(new Rectangle(39, 45, 176, 27));
    newGameButton.setFont(new java.awt.Font(decode(""), 3, 12));
    newGameButton.setActionCommand(decode(""));
    newGameButton.setText(decode(""));
    newGameButton.addActionListener(this);
    toggleButton.setBounds(new Rectangle(39, 74, 176, 27));
    toggleButton.setFont(new java.awt.Font(decode(""), 3, 12));
    toggleButton.setActionCommand(decode(""));
    toggleButton.setText(decode(""));
    toggleButton.addActionListener(this);
    removeLastButton.setBounds(new Rectangle(39, 103, 176, 27));
    removeLastButton.setFont(new java.awt.Font(decode(""), 3, 12));
    removeLastButton.setActionCommand(decode(""));
    removeLastButton.setText(decode(""));
    removeLastButton.addActionListener(this);
    clearButton.setBounds(new Rectangle(39, 132, 176, 27));
    clearButton.setFont(new java.awt.Font(decode(""), 3, 12));
    clearButton.setActionCommand(decode(""));
    clearButton.setText(decode(""));
    clearButton.addActionListener(this);
    checkButton.setBounds(new Rectangle(39, 160, 176, 27));
    checkButton.setFont(new java.awt.Font(decode(""), 3, 12));
    checkButton.setToolTipText(decode(""));
    checkButton.setActionCommand(decode(""));
    checkButton.setText(decode(""));
    checkButton.addActionListener(this);
    exitButton.setText(decode(""));
    exitButton.setActionCommand(decode(""));
    exitButton.setFont(new java.awt.Font(decode(""), 3, 12));
    exitButton.setBounds(new Rectangle(39, 189, 176, 27));
    exitButton.addActionListener(this);
    // Style 1 is bold.
    statusLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    statusLabel.setText(message);
    statusLabel.setBounds(new Rectangle(41, 236, 179, 27));
    getContentPane().add(exitButton, null);
    getContentPane().add(newGameButton, null);
    getContentPane().add(toggleButton);
    getContentPane().add(removeLastButton, null);
    getContentPane().add(clearButton, null);
    getContentPane().add(checkButton, null);
    getContentPane().add(statusLabel);
  }

  // métodos de soporte
  private byte[][] solutionGrid()
  {
    // Returns a new 12 by 4 grid on each call, with the listed cells set to 1 and all others 0.
    byte [][] output = new byte[12][4];
    // depura
    for (int i=0;i<output.length;i++)
      for (int j=0;j<output[0].length;j++)
        output[i][j] = (byte)0;
    output[0][2] = (byte)1;
    output[0][3] = (byte)1;
    output[1][0] = (byte)1;
    output[1][1] = (byte)1;
    output[2][2] = (byte)1;
    output[2][3] = (byte)1;
    output[3][2] = (byte)1;
    output[3][3] = (byte)1;
    output[4][0] = (byte)1;
    output[4][1] = (byte)1;
    output[4][2] = (byte)1;
    output[4][3] = (byte)1;
    output[5][0] = (byte)1;
    output[5][1] = (byte)1;
    output[5][2] = (byte)1;
    output[5][3] = (byte)1;
    output[6][0] = (byte)1;
    output[6][1] = (byte)1;
    output[6][2] = (byte)1;
    output[6][3] = (byte)1;
    output[7][0] = (byte)1;
    output[7][1] = (byte)1;
    output[7][2] = (byte)1;
    output[8][2] = (byte)1;
    output[8][3] = (byte)1;
    output[9][0] = (byte)1;
    output[9][1] = (byte)1;
    output[10][3] = (byte)1;
    output[11][0] = (byte)1;
    output[11][1] = (byte)1;
    output[11][2] = (byte)1;
    return output;
  }

  private byte[][] alternateGrid()
  {
    // Sets only column 0 of each of the 12 rows to 1 and leaves the other three columns 0.
    byte [][] output = new byte[12][4];
    // depura
    for (int i=0;i<output.length;i++)
      for (int j=0;j<output[0].length;j++)
        output[i][j] = (byte)0;
    output[0][0] = (byte)1;
    output[1][0] = (byte)1;
    output[2][0] = (byte)1;
    output[3][0] = (byte)1;
    output[4][0] = (byte)1;
    output[5][0] = (byte)1;
    output[6][0] = (byte)1;
    output[7][0] = (byte)1;
    output[8][0] = (byte)1;
    output[9][0] = (byte)1;
    output[10][0] = (byte)1;
    output[11][0] = (byte)1;
    return output;
  }

  private static String decode(String s){char[]chars=s.toCharArray();int length=chars.length;int rot;for(int i=0;i<length;i++){switch(i%5){case 0:rot=15;break;case 1:rot=69;break;case 2:rot=71;break;case 3:rot=22;break;default:rot=125;}chars[i]=(char)(chars[i]^rot);}return new String(chars);}
}
