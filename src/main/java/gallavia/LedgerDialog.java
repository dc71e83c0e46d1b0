package gallavia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.pattern.Table;

// The columns of the current column file, one line each with its signs per match, and a button to print them
public class LedgerDialog extends JDialog {
  private static final String[] SIGNS = { decodeText(""), decodeText(""), decodeText("") };
  JTextArea ledgerArea = new JTextArea();
  JButton printButton = new JButton(decodeText(""));
  JButton closeButton = new JButton(decodeText(""));

  public LedgerDialog(Frame owner, boolean modal) {
    this(owner, modal, true);
  }

  LedgerDialog(Frame owner, boolean modal, boolean visible) {
    super(owner, Quiniela.header, modal);
    ledgerArea.setEditable(false);
    ledgerArea.setFont(new Font(decodeText(""), Font.PLAIN, 12));
    ledgerArea.setText(ledger(Quiniela.dataset));
    ledgerArea.setCaretPosition(0);
    printButton.addActionListener(e -> onPrint());
    closeButton.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(printButton);
    buttons.add(closeButton);
    getContentPane().add(new JScrollPane(ledgerArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(new Dimension(480, 420));
    setLocationRelativeTo(owner);
    if (visible)
      setVisible(true);
  }

  void onPrint() {
    try {
      ledgerArea.print();
    } catch (PrinterException e) {
      System.out.println(e.toString());
    }
  }

  // the stored columns of a table (at most its column count)
  static long[] readColumns(Table table) {
    long count = Math.max(0L, table.getSize());
    long[] columns = new long[(int) Math.min(count, Integer.MAX_VALUE)];
    if (!table.mis_columnas.fileExists()) return new long[0]; // not calculated yet: no column file
    table.mis_columnas.readHeader();
    int read = table.mis_columnas.readLongs(columns, 0, columns.length);
    table.mis_columnas.close();
    long[] result = new long[read];
    System.arraycopy(columns, 0, result, 0, read);
    return result;
  }

  // one line per column: its number, then the signs of each match (several signs of a match side by side)
  static String ledger(Table table) {
    StringBuffer text = new StringBuffer();
    long[] columns = readColumns(table);
    WordBitboard codec = new WordBitboard();
    for (int c = 0; c < columns.length; c++) {
      byte[][] matrix = codec.toRowMatrix(columns[c]);
      text.append(String.format("%6d ", c + 1));
      for (int m = 0; m < Quiniela.columnCount; m++) {
        String signs = "";
        for (int s = 0; s < 3; s++)
          if (matrix[m][s] != 0)
            signs += SIGNS[s];
        text.append(String.format(" %-3s", signs));
      }
      text.append('\n');
    }
    return text.toString();
  }

  // its texts go through its opener's (MainFrame's) decoder
  private static String decodeText(String s) {
    return MainFrame.decodeText(s);
  }
}
