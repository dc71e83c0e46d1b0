/*
 * Builds a fixed-layout dialog that summarizes one level's results from static state in Quiniela:
 * header fields show a total score, a base score and their difference, and a table lists draw
 * rows, then per-code counts sorted in descending order, then per-entry rows. Each constructor
 * lays out components with initComponents and then calls populateTable. populateTable reads
 * Quiniela.dataset, panel, engine, tableRows, tripleGrid and entries, fills the rows array, swaps
 * the placeholder scroll pane for one wrapping a new StyledTable, and sizes the dialog to the row
 * count. The rows array is kept afterwards so openDetail can parse a clicked row back into
 * numbers. The failed flag records that no data could be shown, and onWindowClosing acts on it.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.ui2.StyledTable;

public class ResultsDialog extends JDialog {

   JPanel topPanel = new JPanel();
   JScrollPane scrollPane = new JScrollPane();
   JLabel playerLabel = new JLabel();
   JLabel levelLabel = new JLabel();
   JTextField totalField = new JTextField();
   JTextField scoreField = new JTextField();
   StyledTable resultTable;
   /**
    * Indexed by code number, so it has titleCount+1 slots and slot 0 is left unused; initRowNames
    * fills the named codes and every other slot stays null.
    */
   private String[] rowNames = new String[Quiniela.titleCount+1];
   JTextField bonusField = new JTextField();
   JLabel captionLabel = new JLabel();
   JTextField penaltyField = new JTextField();
   JLabel summaryLabel = new JLabel();
   ImageButton okButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   /**
    * Set by populateTable when the engine has no columns to fall back on or no table rows result;
    * onWindowClosing reads it to show a message and dispose.
    */
   private boolean failed = false;
   private int level = 0;
   /**
    * Four-column table data; it stays referenced after the table is built because openDetail reads
    * its String cells by row index.
    */
   private Object rows[][];
   /**
    * The three score fields are set only by the JDialog-parent constructor; the Frame constructor
    * leaves them at 0, so its header fields show 0.
    */
   private int baseScore = 0;
   private int totalScore = 0;
   private int extra = 0;
   /**
    * Null until showWaitCursor runs, so restoreCursor does nothing before that.
    */
   private Cursor savedCursor = null;

  /**
   * level selects the slice of Quiniela.tableRows, tripleGrid and entries that is shown. An
   * exception from initComponents is printed and construction goes on with whatever was laid out.
   * The centred bounds set here are only kept if populateTable returns early; otherwise
   * populateTable resizes the dialog.
   */
  public ResultsDialog(JDialog parent, String title, boolean modal, int level, int totalScore, int baseScore, int extra) {
    super(parent, title, modal);
    this.level = level;
    this.totalScore = totalScore;
    this.baseScore = baseScore;
    this.extra = extra;
    try {
      initComponents();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    Dimension screenSize = getToolkit().getScreenSize();
    int w = 720;
    int h = 450;
    setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);
   // A positive parent height makes populateTable place the dialog's bottom edge at (screen height
   // + parent height) / 2; for a 768 px screen and a 600 px parent, the bottom lands at 684.
   populateTable((new Double(parent.getSize().getHeight())).intValue());
   validate();
  }

  /**
   * Passing 0 as the parent height makes populateTable centre the dialog on the screen instead.
   */
  public ResultsDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    
    try {
      initComponents();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    Dimension screenSize = getToolkit().getScreenSize();
    int w = 720;
    int h = 450;
    setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);
   populateTable(0);
   validate();
  }

  /**
   * Uses null layouts throughout, so every component is placed by absolute pixel bounds inside a
   * 720-pixel-wide window. The text fields are disabled and non-editable but keep black disabled
   * text, so they read as value boxes. The scroll pane made here is only a placeholder that
   * populateTable removes.
   */
  private void initComponents() throws Exception {
    getContentPane().setLayout(null);
    topPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
    topPanel.setBackground(new Color(245, 245, 245));
    topPanel.setBounds(new Rectangle(10, 10, 700, 120));
    topPanel.setLayout(null);
    topPanel.setRequestFocusEnabled(false);
    scrollPane.setBorder(new app.ui2.BevelTitledBorder(""));
    scrollPane.setBackground(new Color(223, 223, 233));
    scrollPane.setForeground(new Color(223, 223, 233));
    scrollPane.setBounds(new Rectangle(10, 150, 700, 169));
    scrollPane.setLayout(null);
    scrollPane.setRequestFocusEnabled(false);
    playerLabel.setFont(new Font(decrypt(""), Font.BOLD, 12));
    playerLabel.setText(decrypt(""));
    playerLabel.setBounds(new Rectangle(218, 10, 70, 22));
    levelLabel.setFont(new Font(decrypt(""), Font.BOLD, 12));
    levelLabel.setText(decrypt(""));
    levelLabel.setBounds(new Rectangle(71, 48, 102, 22));
    totalField.setBackground(new Color(255, 255, 171));
    totalField.setEnabled(false);
    totalField.setFont(new Font(decrypt(""), Font.BOLD, 12));
    totalField.setRequestFocusEnabled(false);
    totalField.setDisabledTextColor(Color.black);
    totalField.setEditable(false);
    totalField.setHorizontalAlignment(SwingConstants.CENTER);
    totalField.setBounds(new Rectangle(314, 10, 223, 22));
    scoreField.setBounds(new Rectangle(176, 48, 98, 22));
    scoreField.setBackground(new Color(255, 255, 171));
    scoreField.setEnabled(false);
    scoreField.setFont(new Font(decrypt(""), Font.BOLD, 12));
    scoreField.setRequestFocusEnabled(false);
    scoreField.setDisabledTextColor(Color.black);
    scoreField.setEditable(false);
    scoreField.setHorizontalAlignment(SwingConstants.CENTER);
    bonusField.setBackground(new Color(255, 255, 171));
    bonusField.setEnabled(false);
    bonusField.setFont(new Font(decrypt(""), Font.BOLD, 12));
    bonusField.setRequestFocusEnabled(false);
    bonusField.setDisabledTextColor(Color.black);
    bonusField.setEditable(false);
    bonusField.setHorizontalAlignment(SwingConstants.CENTER);
    bonusField.setBounds(new Rectangle(575, 48, 98, 22));
    captionLabel.setBounds(new Rectangle(382, 48, 189, 22));
    captionLabel.setText(decrypt(""));
    captionLabel.setFont(new Font(decrypt(""), Font.BOLD, 12));
    penaltyField.setBounds(new Rectangle(410, 90, 98, 22));
    penaltyField.setBackground(ColorPalette.COLOR_SALMON_PANEL);
    penaltyField.setEnabled(false);
    penaltyField.setFont(new Font(decrypt(""), Font.BOLD, 12));
    penaltyField.setRequestFocusEnabled(false);
    penaltyField.setDisabledTextColor(Color.black);
    penaltyField.setEditable(false);
    penaltyField.setHorizontalAlignment(SwingConstants.CENTER);
    summaryLabel.setFont(new Font(decrypt(""), Font.BOLD, 12));
    summaryLabel.setText(decrypt(""));
    summaryLabel.setBounds(new Rectangle(217, 90, 189, 22));
    getContentPane().setBackground(new Color(223, 223, 233));
    this.setResizable(false);
    this.setTitle(decrypt(""));
    this.addWindowListener(new WindowOpenForwarderA(this));
    okButton.setBounds(new Rectangle(198, 374, 71, 18));
    okButton.addActionListener(new ResultsDialogActionListener(this));
    cancelButton.setBounds(new Rectangle(440, 374, 71, 18));
    cancelButton.addActionListener(new ResultsDialogCloseListener(this));
    getContentPane().add(topPanel, null);
    getContentPane().add(scrollPane, null);
    getContentPane().add(cancelButton, null);
    getContentPane().add(okButton, null);
    topPanel.add(totalField, null);
    topPanel.add(playerLabel, null);
    topPanel.add(bonusField, null);
    topPanel.add(captionLabel, null);
    topPanel.add(scoreField, null);
    topPanel.add(levelLabel, null);
    topPanel.add(summaryLabel, null);
    topPanel.add(penaltyField, null);
  }

  /**
   * Steps in order: compute ticket figures from the bet mask, fill the header fields, collect and
   * sort per-code results, collect per-entry results, build the draw cascade, and then assemble
   * the rows, table, scroll pane and window bounds. Each early return leaves the placeholder
   * scroll pane in place.
   */
  private void populateTable(int parentHeight) {
    int aciertos = 0;
    String headers[] = {decrypt(""), decrypt(""), decrypt(""), decrypt("")};
    int results[][] = new int[Quiniela.titleCount+1][4];
    int y[][] = new int[2][2];
    int normalTicketPossibilities = 1;
    int tooMany = 0;
    if(Quiniela.dataset == null) {
      return;
    }
    // BetMask is a 64-bit value whose column positions ColumnBits counts; it is narrowed below
    // before anything is counted.
    long BetMask = Quiniela.dataset.dcabecera.getAmount();
    ColumnBits codec = new ColumnBits();
    long Gb = 0;
    int GkRows = 0;
    rows = null;     //clear table

    if(Quiniela.panel != null) {
      // Only the first group value is used for the mask: its three 16-bit group values are ORed
      // into Go, so a position set in any group counts.
      long Gk = Quiniela.panel.groups.get(0);
      ColumnBits gf = new ColumnBits();
      int Go = gf.group0Value(Gk) | gf.group1Value(Gk) | gf.group2Value(Gk);
      Gb = 0;
      // each set bit clears the same position in all three 16-bit blocks of the mask
      for(int j = 0; j < 16; j++) {
        if((Go & (1<<j)) != 0) {
          Gb |= 1L << j;
          Gb |= 1L << (j + 16);
          Gb |= 1L << (j + 32);
        }
      }
      BetMask &= ~Gb;
      // The number of groups multiplies the ticket count below.
      GkRows = Quiniela.panel.groups.size();
    }

    // The ticket count is 2 raised to the two-of-three count, times 3 raised to the three-of-three
    // count, times GkRows when it is nonzero. For example, 2 doubles, 1 triple and 4 groups give
    // 4*3*4 = 48. The int product wraps silently if it passes 2^31-1.
    for(int j = 0; j < codec.countTwoOfThree(BetMask); j++) normalTicketPossibilities *= 2;
    for(int j = 0; j < codec.countThreeOfThree(BetMask); j++) normalTicketPossibilities *= 3;
    if(GkRows != 0) normalTicketPossibilities *= GkRows;
    initRowNames();
    // A negative value from the header means no stored count, so the engine's column count at its
    // current size is used instead. With an empty engine, failed is set and the method returns
    // before any field is filled.
    int normalMatches =  (int)Quiniela.dataset.dcabecera.getSecondValue();
    if(normalMatches < 0) {
      if(Quiniela.engine.getSize() > 0)
        normalMatches = Quiniela.engine.getColumns(Quiniela.engine.getSize());
      else {
        failed = true;
        return;
      }
    }
    tooMany = normalTicketPossibilities - normalMatches;
    int sum = 0;
    if(Quiniela.tableRows[level][0] > 0) {
      sum = Quiniela.tableRows[level][0];
      for(int j = 1; j < 6; j++) sum -= Quiniela.tableRows[level][j];
      tooMany = sum - normalMatches;
    }
    // scoreField shows totalScore, bonusField shows baseScore, and penaltyField shows their
    // difference; a total of 1200 and a base of 1000 show 200.
    sum = totalScore;
    int score = baseScore;
    int penalty = sum - score;
    totalField.setText(Quiniela.header);
    scoreField.setText(TextFormat.formatInt(sum));
    bonusField.setText(TextFormat.formatInt(score));
    penaltyField.setText(TextFormat.formatInt(penalty));

    if((Quiniela.dataset == null) || (Quiniela.tripleGrid == null)) {
      return;
    }
    for(int j = 0; j <= Quiniela.titleCount; j++) {
      if(Quiniela.tripleGrid[level][j][0] != 0)
        aciertos++;
    }

    int y0 = 0;                                             
    // Each code from 1 to titleCount with a nonzero first grid value becomes a results row of
    // (code, first value, first minus second, second value); grid values [10, 4] give (code, 10,
    // 6, 4).
    for(int j = 1; j <= Quiniela.titleCount; j++) {
      if(Quiniela.tripleGrid[level][j][0] != 0) {
        results[y0][0] = j;
        results[y0][1] = Quiniela.tripleGrid[level][j][0];
        results[y0][3] = Quiniela.tripleGrid[level][j][1];
        results[y0][2] = Quiniela.tripleGrid[level][j][0] - Quiniela.tripleGrid[level][j][1];
        y0++;
      }
    }
    // code33 is added only when its second grid value is nonzero. Its column 1 stays 0, so the
    // descending sort puts it after every row with a positive first value.
    if(Quiniela.tripleGrid[level][Quiniela.code33][1] != 0) {
      results[y0][0] = Quiniela.code33;
      results[y0++][3] = Quiniela.tripleGrid[level][Quiniela.code33][1];
    }
    // Bubble sort by column 1 in descending order, repeating passes until one pass makes no swap.
    // It swaps only on a strict less-than, so ties keep their collection order.
    int done = 0;
    while(done == 0) {
      done = 1;
      for(int j = 0; j < y0-1; j++) {
        if(results[j][1] < results[j+1][1]) {
          int u = results[j][0];
          int v = results[j][1];
          int w = results[j][2];
          int x = results[j][3];
          results[j][0] = results[j+1][0];
          results[j][1] = results[j+1][1];
          results[j][2] = results[j+1][2];
          results[j][3] = results[j+1][3];
          results[j+1][0] = u;
          results[j+1][1] = v;
          results[j+1][2] = w;
          results[j+1][3] = x;
          done = 0;
        }
      }
    }

    int entriesNum = 0;
    int entriesBaseLength = 0;
    if(Quiniela.entries != null) {
      // entries is a flat vector of five-value records: level, index, two values and a fifth value
      // that is not read here. Integer division drops a trailing partial record.
      entriesNum = Quiniela.entries.size() / 5;
    }
    for(int j = 0; j < entriesNum; j++) {
      // The entry table is sized to the largest index for this level plus one, so gaps in the
      // indices become rows of zeros.
      if(((Integer)Quiniela.entries.elementAt(j*5)).intValue() == level)
        entriesBaseLength = Math.max(entriesBaseLength, ((Integer)Quiniela.entries.elementAt(j*5 + 1)).intValue() + 1);
    }
    int entries[][] = new int[entriesBaseLength][4];
    for(int j = 0; j < entriesNum; j++) {
      if(((Integer)Quiniela.entries.elementAt(j*5)).intValue() == level) {
        int lev = ((Integer)Quiniela.entries.elementAt(j*5 + 1)).intValue();
        entries[lev][1] = ((Integer)Quiniela.entries.elementAt(j*5 + 2)).intValue();
        entries[lev][2] = ((Integer)Quiniela.entries.elementAt(j*5 + 3)).intValue();
        // Column 3 holds the first value minus the second, and column 0 is never filled.
        entries[lev][3] = entries[lev][1] - entries[lev][2];
      }
    }

    int totalRows = 0;
    int drawCount = 0;
    for(int j = 1; j < 6; j++) {
      // A negative cascade value in tableRows[level][1..5] marks a step that is left out, so only
      // the nonnegative steps get a row.
      if(Quiniela.tableRows[level][j] >= 0) drawCount++;
    }
    TextFormat af = new TextFormat();
    // The rows array holds the draw rows first, then the sorted code rows, then the entry rows.
    // The loops below write at offsets 0, currDraw and currDraw + y0 to keep that order.
    rows = new Object[y0 + entriesBaseLength + drawCount][4];

    int currDraw = 0;
    String drawNames[] = { " ",
      decrypt(""),
    decrypt(""),
    decrypt(""),
    decrypt(""),
    decrypt("")};
    // The cascade starts from tableRows[level][0], and each present step shows the running value
    // before and after subtracting that step. For 100 with steps 20, -1 and 30, the rows are (100,
    // 80) and (80, 50). drawNames is indexed by step, so a skipped step also skips its name.
    int acum = Quiniela.tableRows[level][0];
    for(int j = 1; j < 6; j++) {//5 rows cascade
      if(Quiniela.tableRows[level][j] >= 0) {
        sum = acum - Quiniela.tableRows[level][j];
        rows[currDraw][0] = drawNames[j];
        rows[currDraw][1] = af.padToWidthOf(TextFormat.formatInt(acum), decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
        rows[currDraw][2] = af.padToWidthOf(TextFormat.formatInt(sum), decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
        rows[currDraw][3] = decrypt("");
        acum -= Quiniela.tableRows[level][j];
        currDraw++;
      }
    }

    for(int j = 0; j < y0; j++) {
      // The label is looked up by code number, so a code without an initRowNames entry gets a null
      // label.
      rows[j + currDraw][0] = rowNames[results[j][0]];
      rows[j + currDraw][1] = af.padToWidthOf(TextFormat.formatInt(results[j][1]),
        decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      rows[j + currDraw][2] = af.padToWidthOf(TextFormat.formatInt(results[j][2]),
        decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      rows[j + currDraw][3] = af.padToWidthOf(TextFormat.formatInt(results[j][3]),
      decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      totalRows += results[j][3];
    }
    for(int j = 0; j < entriesBaseLength; j++) {
      // Entry rows get a fixed prefix followed by a 1-based index.
      rows[j + currDraw + y0][0] = decrypt("") +
        new Integer(j+1).toString();
      rows[j + currDraw + y0][1] =
        af.padToWidthOf(TextFormat.formatInt(entries[j][1]), decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      rows[j + currDraw + y0][2] =
        af.padToWidthOf(TextFormat.formatInt(entries[j][2]), decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      rows[j + currDraw + y0][3] =
        af.padToWidthOf(TextFormat.formatInt(entries[j][3]), decrypt(""), new Font(decrypt(""), Font.BOLD, 12));
      totalRows += results[j][3];
    }

    // The level is shown 1-based in the header.
    totalField.setText(Quiniela.header + decrypt("") +
      new Integer(level + 1).toString());
    // When no rows are collected, no table is built and failed is set, so closing the window shows
    // the message.
    if(rows.length < 1) {
      failed = true;
      return;
    }
    else {
      resultTable = new StyledTable(rows, headers);
    }
    resultTable.setRowHeight(15);
    resultTable.setBackground(new Color(223, 223, 233));
    resultTable.setSelectionBackground(ColorPalette.AZUL_MEDIO);
    resultTable.getTableHeader().setBackground(new Color(176, 176, 176));
    StyledTable st = resultTable;
    StyledTable st1 = resultTable;
    st.setAlignmentX(1.0F);
    resultTable.setShowHorizontalLines(true);
    resultTable.requestFocus(false);
    resultTable.setEnabled(false);
    resultTable.addMouseListener(new MouseRowSelectHandler(ResultsDialog.this));   
    Rectangle r = resultTable.getBounds();

    // The previous pane, which is the initComponents placeholder on the first call, is removed
    // before the new pane wrapping the table is added, so only one pane sits in the content pane.
    if(scrollPane != null) getContentPane().remove(scrollPane);
    scrollPane = new JScrollPane(resultTable);
    scrollPane.setBackground(new Color(223, 223, 233));
    scrollPane.setBorder(new app.ui2.BevelTitledBorder(""));
    int tableRows = rows.length;

    // One extra line is counted for the header, and the visible lines are capped at 20. The height
    // is 16 px per line plus 5, plus a small padding that shrinks as the line count grows. For 3
    // rows, tableRows is 4, giving 64+5+8 = 77 px; for 25 rows, the cap gives 320+5+6 = 331 px.
    tableRows++;
    if(tableRows > 20) tableRows = 20;
    int tableHeigth = 16 * tableRows + 5;
    switch(tableRows) {
      case 2: tableHeigth += 12; break;
      case 3: tableHeigth += 10; break;
      case 4: tableHeigth += 8; break;
      default: tableHeigth += 6; break;
    }
    scrollPane.setBounds(10, 150, 700, tableHeigth);
    Dimension screenSize = getToolkit().getScreenSize();
    int w = 720;
    // The window height is the 150 px top area, plus 16 px per line including one spare, plus 50
    // and then 20; with tableRows 4, that is 150+130+20 = 300.
    int h = 150 + (16 * (tableRows + 1) + 50) + 20;
    if(parentHeight > 0) {
      setBounds((screenSize.width - w) / 2, ((screenSize.height + parentHeight)/2) - h, w, h);
    }
    else {
      setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);
    }
    // The buttons sit 5 px below the reserved table area, and that area is always at least as tall
    // as the scroll pane set above.
    okButton.setBounds(198, 150 + 16 * (tableRows + 1) + 5, 83, 30);
    cancelButton.setBounds(440, 150 + 16 * (tableRows + 1) + 5, 83, 30);
    scrollPane.getViewport().setVisible(true);
    this.getContentPane().add(scrollPane, null);
    // Repaints right away so the new pane and bounds show without waiting for the next repaint
    // request.
    this.update(this.getGraphics());
    return;
  }

  /**
   * Goes back to the cursor saved by the latest showWaitCursor call.
   */
  private void restoreCursor() {
    if(savedCursor != null) {
      setCursor(savedCursor);
    }
  }

  /**
   * A second call before restoreCursor saves the hand cursor itself, so restoring would then leave
   * the hand cursor in place.
   */
  private void showWaitCursor() {
    savedCursor = getCursor();
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Rebuilds the numbers of a table row by keeping only the digit characters of columns 1 to 3.
   * Separators and minus signs are dropped, so "-1.234" reads as 1234, and a cell with no digits
   * reads as 0. rows must be non-null and row must be in range. A digit run beyond int range makes
   * new Integer throw NumberFormatException.
   */
  private void openDetail(int level, int row) {
    int amount = 0;
    String amountString = (String)rows[row][1];
    int acum = 0;
    String acumString = (String)rows[row][2];
    int sumAll = 0;
    String sumAllString = (String)rows[row][3];
    String cut = "";
    char[] chars = amountString.toCharArray();
    for(int j = 0; j < amountString.length(); j++) {
      if((chars[j] >= '0') && (chars[j] <= '9')) {
        cut += chars[j];
      }
    }
    if(cut.length() > 0) {
      amount = (new Integer(cut)).intValue();
    }
    cut = "";
    chars = null;
    chars = acumString.toCharArray();
    for(int j = 0; j < acumString.length(); j++) {
      if((chars[j] >= '0') && (chars[j] <= '9')) {
        cut += chars[j];
      }
    }
    if(cut.length() > 0) {
      acum = (new Integer(cut)).intValue();
    }
    cut = "";
    chars = null;
    chars = sumAllString.toCharArray();
    for(int j = 0; j < sumAllString.length(); j++) {
      if((chars[j] >= '0') && (chars[j] <= '9')) {
        cut += chars[j];
      }
    }
    if(cut.length() > 0) {
      sumAll = (new Integer(cut)).intValue();
    }
    // Passes both this dialog's level and the caller's level. The ResultDialog is modal, so show()
    // blocks until it closes.
    ResultDialog r = new ResultDialog(this,
      "", true, this.level, level, amount, acum, sumAll);
    r.show();
  }

  /**
   * Each name is stored at the slot given by its Quiniela code constant.
   */
  private void initRowNames() {
    rowNames[Quiniela.code1] = decrypt("");
    rowNames[Quiniela.code2] = decrypt("");
    rowNames[Quiniela.code3] = decrypt("");
    rowNames[Quiniela.code4] = decrypt("");
    rowNames[Quiniela.code5] = decrypt("");
    rowNames[Quiniela.code6] = decrypt("");
    rowNames[Quiniela.code7] = decrypt("");
    rowNames[Quiniela.code8] = decrypt("");
    rowNames[Quiniela.code9] = decrypt("");
    rowNames[Quiniela.code10] = decrypt("");
    rowNames[Quiniela.code11] = decrypt("");
    rowNames[Quiniela.code12] = decrypt("");
    rowNames[Quiniela.code13] = decrypt("");
    rowNames[Quiniela.code14] = decrypt("");
    rowNames[Quiniela.code15] = decrypt("");
    rowNames[Quiniela.code16] = decrypt("");
    rowNames[Quiniela.code17] = decrypt("");
    rowNames[Quiniela.code18] = decrypt("");
    rowNames[Quiniela.code19] = decrypt("");
    rowNames[Quiniela.code21] = decrypt("");
    rowNames[Quiniela.code22] = decrypt("");
    rowNames[Quiniela.code20] = decrypt("");
    rowNames[Quiniela.code23] = decrypt("");
    rowNames[Quiniela.code24] = decrypt("");
    rowNames[Quiniela.code25] = decrypt("");
    rowNames[Quiniela.code26] = decrypt("");
    rowNames[Quiniela.code27] = decrypt("");
    rowNames[Quiniela.code28] = decrypt("");
    rowNames[Quiniela.code29] = decrypt("");
    rowNames[Quiniela.code30] = decrypt("");
    rowNames[Quiniela.code31] = decrypt("");
  }

  /**
   * Releases the dialog's window resources.
   */
  void onClose(ActionEvent ae) {
    dispose();
  }

  /**
   * Hands a fixed string to Quiniela.openUrl.
   */
  void onAction(ActionEvent ae) {
    Quiniela.openUrl(decrypt(""));
  }

  /**
   * Only disposes the dialog, after showing a message, when there is no dataset or grid or when
   * populateTable set failed. Otherwise, closing is left to the dialog's default close operation.
   */
  void onWindowClosing(WindowEvent e) {
    if((Quiniela.dataset == null) ||
      (Quiniela.tripleGrid == null) ||
      (failed == true)) {
      Dialogs.showMessage(this,
        decrypt(""),
        decrypt(""));
      dispose();
    }
  }

  /**
   * Static entry point so package code outside this class can reach the private openDetail.
   */
  static void openDetailFor(ResultsDialog r, int level, int row) {
    r.openDetail(level, row);
  }

  // Decrypts string
  private static String decrypt(String text) {
    // XORs each character with a key taken from a repeating cycle of five values by position, so
    // applying it twice returns the input, and an empty input returns an empty string.
    char[] c= text.toCharArray();
 
    for (int i= 0, n= c.length; i < n; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 64; break;
          case 1: key = 48; break;
          case 2: key = 111; break;
          case 3: key = 62; break;
          default: key = 32; break;
        }
        c[i]= (char) (c[i] ^ key);
    }
    return new String(c);
  }
}
