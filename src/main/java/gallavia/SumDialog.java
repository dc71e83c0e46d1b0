/*
 * Builds a read-only text table of sign counts and shows it in a scrolling area with a close
 * button. sums reads the dataset's columns through LedgerDialog.readColumns. signCounts decodes
 * each packed column with WordBitboard into a match-by-sign matrix and counts its nonzero cells.
 * sums then writes one line per match. The package-private constructor can build the dialog
 * without showing it.
 */
package gallavia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.pattern.Table;
import app.ui2.TextFormat;

// Sums of the current column file: per match, how many columns carry each sign and their share,
// shown with the given decimals from the given match on
public class SumDialog extends JDialog {
  JTextArea sumArea = new JTextArea();
  JButton closeButton = new JButton(decodeText(""));

  public SumDialog(Frame owner, boolean modal, int decimals, int firstMatch) {
    this(owner, modal, decimals, firstMatch, true);
  }

  SumDialog(Frame owner, boolean modal, int decimals, int firstMatch, boolean visible) {
    super(owner, Quiniela.header, modal);
    sumArea.setEditable(false);
    sumArea.setFont(new Font(decodeText(""), Font.PLAIN, 12));
    // With no dataset loaded, the area stays empty and sums is not called.
    sumArea.setText(Quiniela.dataset == null ? "" : sums(Quiniela.dataset, decimals, firstMatch));
    closeButton.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(closeButton);
    getContentPane().add(new JScrollPane(sumArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(new Dimension(420, 420));
    setLocationRelativeTo(owner);
    if (visible)
      setVisible(true);
  }

  // counts[m][s]: columns with sign s (1, X, 2) in match m
  static int[][] signCounts(long[] columns) {
    // Rows are indexed by match, up to Quiniela.columnCount, and each row has three sign slots.
    int[][] counts = new int[Quiniela.columnCount][3];
    WordBitboard codec = new WordBitboard();
    for (int c = 0; c < columns.length; c++) {
      byte[][] matrix = codec.toRowMatrix(columns[c]);
      // Each sign is tested separately, so a column that marks several signs in one match counts
      // once for each of them.
      for (int m = 0; m < Quiniela.columnCount; m++)
        for (int s = 0; s < 3; s++)
          if (matrix[m][s] != 0)
            counts[m][s]++;
    }
    return counts;
  }

  static String sums(Table table, int decimals, int firstMatch) {
    long[] columns = LedgerDialog.readColumns(table);
    int[][] counts = signCounts(columns);
    StringBuffer text = new StringBuffer();
    // A negative firstMatch is clamped to 0, and one at or past the end gives empty text; line
    // labels start at 1.
    for (int m = Math.max(0, firstMatch); m < Quiniela.columnCount; m++) {
      text.append(String.format("%3d", m + 1));
      for (int s = 0; s < 3; s++) {
        // The share is a percentage of all columns, so 25 of 200 gives 12.5; with no columns it is
        // 0, not the NaN that 0/0 would give.
        double share = columns.length == 0 ? 0d : counts[m][s] * 100d / columns.length;
        // Each sign adds its count and its share, both right-aligned in 8 characters, with the
        // share rounded to the requested decimals.
        text.append(String.format("  %8d %8s%%", counts[m][s], TextFormat.formatDoubleDigits(share, decimals)));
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
