/*
 * Builds and shows a dialog comparing two teams' results for one game and round: a detail table
 * and a one-row totals table for each side, a colour legend, and two image buttons. Each
 * constructor calls initializeDialog, which calls buildLayout; that method first splits the title
 * into team names, then loads HOME, AWAY, HOME_SUMMARY and AWAY_SUMMARY in that order. The order
 * matters because the totals read the result grids saved by the detail loads, and the home load
 * sets extraHeight, which later bounds use. Data comes through the shared connection taken from
 * Quiniela.pageOne. The dialog is placed and shown only when buildLayout returns a positive value.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import app.db.ConnectionManager;

/**
 * Whenever a focus-lost event reaches this dialog, focusLost brings it back in front of other
 * windows.
 */
public class MatchResultsDialog
    extends JDialog
    implements FocusListener {

  /**
   * Owned by a parent dialog; isChild is passed as true, so the dialog is shown once the layout
   * succeeds.
   */
  public MatchResultsDialog(Dialog parent, boolean isModal, String title,
                            int id, int roundNumber) {

    super(parent, isModal);

    this.title = title;
    this.id = id;
    this.roundNumber = roundNumber;

    initializeDialog(isModal, true);
  }


  /**
   * Same as the dialog-owned constructor but owned by a frame; it is also shown once the layout
   * succeeds.
   */
  public MatchResultsDialog(Frame parent, boolean isModal, String title,
                            int id, int roundNumber) {

    super(parent, isModal);

    this.title = title;
    this.id = id;
    this.roundNumber = roundNumber;

    initializeDialog(isModal, true);
  }

  /**
   * No owner is passed to super, so Swing gives the dialog its shared hidden owner frame, and
   * isChild alone decides whether it is shown.
   */
  public MatchResultsDialog(boolean isModal, boolean isChild, String title,
                            int id, int roundNumber) {

    this.title = title;
    this.id = id;
    this.roundNumber = roundNumber;

    initializeDialog(isModal, isChild);
  }

  public void focusGained(FocusEvent e) {}

  /**
   * Prints a line to standard output, then calls toFront so the dialog stays above other windows.
   */
  public void focusLost(FocusEvent e) {
    System.out.println(decodeString(""));
    toFront();
  }

  /**
   * Accept does not close the dialog; it opens a web page through openLink.
   */
  void onAcceptClicked(ActionEvent e) {
    openLink();
  }

  /**
   * Cancel disposes the dialog through closeDialog.
   */
  void onCancelClicked(ActionEvent e) {
    closeDialog();
  }

  /**
   * Any exception from buildLayout is printed and leaves res at 0, so the dialog is then neither
   * positioned nor shown. A res of -1, meaning there are no matches, is skipped the same way.
   */
  private void initializeDialog(boolean isModal, boolean isChild) {

    int res = 0;

    try {

      res = buildLayout();

    }
    catch (Exception e) {

      e.printStackTrace();
    }

    // The parent's cursor is reset whether or not the layout succeeded. With the owner-less
    // constructor, getParent is the shared hidden frame.
    getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    if (res > 0) {

      Dimension dlm = getSize();
      getLocation();

      Toolkit tk = Toolkit.getDefaultToolkit();

      Dimension sDlm = tk.getScreenSize();

      // Centres the dialog on the screen and then shifts it 150 px right. For example, a 1280x1024
      // screen and a 464x534 dialog give x = (1280-464)/2 + 150 = 558 and y = (1024-534)/2 = 245.
      int x = (int) sDlm.getWidth() - dlm.width;
      int y = (int) sDlm.getHeight() - dlm.height;

      x = x / 2;
      y = y / 2;

      setLocation(x + 150, y);

      // Modality is set here for the owner-less constructor. It has to be in place before show,
      // because showing a modal dialog blocks until the dialog is disposed.
      setModal(isModal);

      if (isChild)
        show();
    }
  }

  /**
   * Returns 1 after building every component, or -1 when the home load finds no matches.
   * Exceptions, such as a title without a usable space, propagate to initializeDialog.
   */
  private int buildLayout() throws Exception {

    // Parsea el titulo de la ventana.

    parseTitle();

    // Establece el layout.

    getContentPane().setBackground(ColorPalette.AZUL_OSCURO);
    // With a null layout nothing is sized automatically, so every component below gets explicit
    // pixel bounds, and vertical positions add extraHeight.
    getContentPane().setLayout(null);
    setResizable(false);

    // Establece el titulo.

    setTitle(title);

    // Only the home load's result is checked. Each later loadTable call runs the count and score
    // queries again.
    if (loadTable(HOME) > 0) {
    	
      configureTable(HOME);
      configureScroll(HOME);

      loadTable(AWAY);
      configureTable(AWAY);
      configureScroll(AWAY);

      loadTable(HOME_SUMMARY);
      configureTable(HOME_SUMMARY);
      configureScroll(HOME_SUMMARY);

      loadTable(AWAY_SUMMARY);
      configureTable(AWAY_SUMMARY);
      configureScroll(AWAY_SUMMARY);

      // Both buttons sit at y = 467 + extraHeight. For example, 25 home rows give extraHeight
      // (25-19)*15 = 90, so y = 557.
      acceptButton.setBounds(new Rectangle(315, (467 + extraHeight), 75, 20));
      acceptButton.addActionListener(new MatchResultsDialog_acceptButton_actionAdapter(this));

      cancelButton.setBounds(new Rectangle(191, (467 + extraHeight), 75, 20));
      cancelButton.addActionListener(new MatchResultsDialog_cancelButton_actionAdapter(this));

      // Title label coordinates are relative to their header panel, not to the dialog.
      homeTitle.setBounds(new Rectangle(1, 5, 216, 17));
      homeTitle.setFont(new java.awt.Font(decodeString(""), 1, 12));
      homeTitle.setHorizontalAlignment(SwingConstants.CENTER);
      homeTitle.setHorizontalTextPosition(SwingConstants.CENTER);
      homeTitle.setText(teamNames[HOME] + decodeString(""));

      awayTitle.setBounds(new Rectangle(1, 5, 216, 17));
      awayTitle.setFont(new java.awt.Font(decodeString(""), 1, 12));
      awayTitle.setHorizontalAlignment(SwingConstants.CENTER);
      awayTitle.setHorizontalTextPosition(SwingConstants.CENTER);
      awayTitle.setText(teamNames[AWAY] + decodeString(""));

      // Each header panel starts 10 px below its table panel. The table panel spans y 8 to 359 +
      // extraHeight, and the header begins at 369 + extraHeight.
      homeHeaderPanel.setBackground(ColorPalette.AZUL_MEDIO);
      homeHeaderPanel.setBorder(new app.ui2.BevelTitledBorder(""));
      homeHeaderPanel.setRequestFocusEnabled(false);
      homeHeaderPanel.setBounds(new Rectangle(10, (369 + extraHeight), 216, 70));
      homeHeaderPanel.setLayout(null);

      homeTablePanel.setBackground(ColorPalette.AZUL_MEDIO);
      homeTablePanel.setBorder(new app.ui2.BevelTitledBorder(""));
      homeTablePanel.setBounds(new Rectangle(10, 8, 216, (351 + extraHeight)));
      homeTablePanel.setLayout(null);

      awayTablePanel.setBackground(ColorPalette.AZUL_MEDIO);
      awayTablePanel.setBorder(new app.ui2.BevelTitledBorder(""));
      awayTablePanel.setBounds(new Rectangle(234, 8, 216, (351 + extraHeight)));
      awayTablePanel.setLayout(null);

      awayHeaderPanel.setBackground(ColorPalette.AZUL_MEDIO);
      awayHeaderPanel.setBorder(new app.ui2.BevelTitledBorder(""));
      awayHeaderPanel.setRequestFocusEnabled(false);
      awayHeaderPanel.setBounds(new Rectangle(234, (369 + extraHeight), 216, 70));
      awayHeaderPanel.setLayout(null);

      homeHeaderPanel.add(homeTitle, null);
      homeHeaderPanel.add(homeSummaryScroll, null);

      homeTablePanel.add(homeScroll, null);
      awayTablePanel.add(awayScroll, null);
      
      getContentPane().add(legendPanel, null);

      awayHeaderPanel.add(awayTitle, null);
      awayHeaderPanel.add(awaySummaryScroll, null);

      // The legend shares the bottom strip with the buttons, at x 10 and y 446 + extraHeight.
      legendPanel.setBackground(ColorPalette.AZUL_CLARO);
      legendPanel.setBorder(new app.ui2.BevelTitledBorder(""));
      legendPanel.setBounds(new Rectangle(10, (446 + extraHeight), 119, 56));
      legendPanel.setLayout(null);

      // The legend is matched up by y position: legendTextThree (y 5) sits beside
      // legendSwatchThree (y 4), legendTextTwo (y 21) beside legendSwatchOne (y 20), and
      // legendTextOne (y 37) beside legendLostSwatch (y 36).
      legendTextOne.setBounds(new Rectangle(43, 37, 66, 16));
      legendTextOne.setFont(new java.awt.Font(decodeString(""), 3, 12));
      legendTextOne.setForeground(ColorPalette.AZUL_OSCURO);
      legendTextOne.setHorizontalAlignment(SwingConstants.LEFT);
      legendTextOne.setHorizontalTextPosition(SwingConstants.CENTER);
      legendTextOne.setText(decodeString(""));

      legendSwatchOne.setBackground(ColorPalette.COLOR_VERDE_OSCURO);
      legendSwatchOne.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
          Color.white, Color.white, new Color(103, 101, 98),
          new Color(148, 145, 140)));
      legendSwatchOne.setBounds(new Rectangle(4, 20, 32, 16));
      // JLabel is transparent by default, so setOpaque(true) is needed for the swatch background
      // colour to be painted.
      legendSwatchOne.setOpaque(true);

      legendTextTwo.setBounds(new Rectangle(43, 21, 73, 16));
      legendTextTwo.setFont(new java.awt.Font(decodeString(""), 3, 12));
      legendTextTwo.setForeground(ColorPalette.AZUL_OSCURO);
      legendTextTwo.setHorizontalAlignment(SwingConstants.LEFT);
      legendTextTwo.setHorizontalTextPosition(SwingConstants.CENTER);
      legendTextTwo.setText(decodeString(""));

      legendLostSwatch.setBackground(ColorPalette.PARTIDOS_PERDIDOS);
      legendLostSwatch.setBorder(BorderFactory.createBevelBorder(BevelBorder.
          RAISED, Color.white, Color.white, new Color(103, 101, 98),
          new Color(148, 145, 140)));
      legendLostSwatch.setBounds(new Rectangle(4, 36, 32, 16));
      legendLostSwatch.setOpaque(true);

      legendTextThree.setBounds(new Rectangle(43, 5, 66, 16));
      legendTextThree.setFont(new java.awt.Font(decodeString(""), 3, 12));
      legendTextThree.setForeground(ColorPalette.AZUL_OSCURO);
      legendTextThree.setHorizontalAlignment(SwingConstants.LEFT);
      legendTextThree.setHorizontalTextPosition(SwingConstants.CENTER);
      legendTextThree.setText(decodeString(""));

      legendSwatchThree.setBackground(ColorPalette.COLOR_INFORMATIVO);
      legendSwatchThree.setBorder(BorderFactory.createBevelBorder(BevelBorder.
          RAISED, Color.white, Color.white, new Color(103, 101, 98),
          new Color(148, 145, 140)));
      legendSwatchThree.setBounds(new Rectangle(4, 4, 32, 16));
      legendSwatchThree.setOpaque(true);

      legendPanel.add(legendTextOne, null);
      legendPanel.add(legendSwatchThree, null);
      legendPanel.add(legendTextThree, null);
      legendPanel.add(legendSwatchOne, null);
      legendPanel.add(legendTextTwo, null);
      legendPanel.add(legendLostSwatch, null);

      getContentPane().add(cancelButton, null);
      getContentPane().add(acceptButton, null);

      getContentPane().add(homeHeaderPanel, null);
      getContentPane().add(awayHeaderPanel, null);

      getContentPane().add(homeTablePanel, null);
      getContentPane().add(awayTablePanel, null);

      // The dialog is 464 px wide and grows downward by extraHeight, so the taller detail tables
      // fit without scroll bars.
      setSize(new Dimension(464, (534 + extraHeight)));

      return 1;
    }

    return -1;
  }

  /**
   * Builds the JTable for one of the four sections. It returns -1 only when the match count is
   * zero, after showing a message. Otherwise it returns 1, even if the section produced no rows.
   * tableModel is replaced on every call.
   */
  private int loadTable(int index) {

    Object[][] thisData = null;

    String[][] finalData = null;

    // Obtiene el total de partidos para el juego actual.

    int total = queryMatchCount();

    int shift = 0;
    int hier = 0;

    // A failed or empty count query also leaves total at 0, so database errors end here too.
    if (total == 0) {
      Dialogs.showMessage(
        this,
        decodeString(""),
        title);
      return -1;
    }

    // The three values returned are weights; only the two totals cases use them.
    int[] vals = queryScores(total);

    switch (index) {

      case HOME:

        // The grid is built from the real home id that queryMatchCount stored as text in
        // teamNames[REAL_HOME]. A non-numeric value there throws NumberFormatException. The rows
        // are kept in firstLegResults for the home totals.
        firstLegResults = (new ResultGrid(id, total, parseInt(teamNames[REAL_HOME])
                                            , 1, 99)).getRows();

        finalData = buildRows(firstLegResults);

        if (finalData.length > 0) {

          tableModel = new ConfigTableModel(finalData, 6, teamNames[HOME]);
          homeTable = new JTable(tableModel);

          TableColumnModel tm = homeTable.getColumnModel();
          ResultCellRenderer rc = new ResultCellRenderer(index);

          // Columns 0 and 2 get 35 px per header character, so a two-character header gives 70 px.
          // The other columns get 130 px.
          for (int i = 0; i < tableModel.headersFive.length; i++) {

            tm.getColumn(i).setCellRenderer(rc);

            switch (i) {
              case 0:
                tm.getColumn(i).setPreferredWidth(tableModel.headersFive[i].
                    length() * 35);
                break;
              case 1:
                tm.getColumn(i).setPreferredWidth(130);
                break;
              case 2:
                tm.getColumn(i).setPreferredWidth(tableModel.headersFive[i].
                    length() * 35);
                break;
              case 3:
                tm.getColumn(i).setPreferredWidth(130);
                break;
              default:
                tm.getColumn(i).setPreferredWidth(130);
                break;
            }
          }

          homeTable.updateUI();

          // Each row beyond 19 adds 15 px; 19 rows or fewer add none. For example, 23 rows give
          // (23-19)*15 = 60. Only the home row count sets this value.
          if (finalData.length > 19)
            extraHeight = (finalData.length - 19) * 15;
          else
            extraHeight = 0;

          finalData = null;
        }

        break;

      case AWAY:

        // Same as the home case, but keyed by the real away id; the rows are kept in
        // secondLegResults for the away totals.
        secondLegResults = (new ResultGrid(id, total, parseInt(teamNames[REAL_AWAY]), 1, 99)).
            getRows();

        finalData = buildRows(secondLegResults);

        if (finalData.length > 0) {

          tableModel = new ConfigTableModel(finalData, 6, teamNames[AWAY]);
          awayTable = new JTable(tableModel);

          TableColumnModel tm = awayTable.getColumnModel();
          ResultCellRenderer rc = new ResultCellRenderer(index);

          for (int i = 0; i < tableModel.headersFive.length; i++) {

            tm.getColumn(i).setCellRenderer(rc);

            switch (i) {
              case 0:
                tm.getColumn(i).setPreferredWidth(tableModel.headersFive[i].
                    length() * 35);
                break;
              case 1:
                tm.getColumn(i).setPreferredWidth(130);
                break;
              case 2:
                tm.getColumn(i).setPreferredWidth(tableModel.headersFive[i].
                    length() * 35);
                break;
              case 3:
                tm.getColumn(i).setPreferredWidth(130);
                break;
              default:
                tm.getColumn(i).setPreferredWidth(130);
                break;
            }
          }

          awayTable.updateUI();

          finalData = null;
        }

        break;

      // Requires firstLegResults, which the HOME case filled earlier in the same build.
      case HOME_SUMMARY:

        finalData = computeSummary(index, vals);

        if (finalData.length > 0) {

          tableModel = new ConfigTableModel(finalData, 7);

          homeSummaryTable = new JTable(tableModel);

          TableColumnModel tm = homeSummaryTable.getColumnModel();
          JTableHeader th = homeSummaryTable.getTableHeader();

          // rc paints the data cells and hd is installed as the header's default renderer; both
          // are given the side, HOME.
          ResultCellRenderer rc = new ResultCellRenderer(ColorPalette.
              AZUL_SUAVE, ColorPalette.AZUL_CLARO, 3, HOME);
          ResultCellRenderer hd = new ResultCellRenderer(ColorPalette.
              AZUL_SUAVE, ColorPalette.AZUL_CLARO, 4, HOME);

          for (int i = 0; i < tableModel.headersSix.length; i++) {

            th.setBorder(null);
            th.setDefaultRenderer(hd);
            tm.getColumn(i).setCellRenderer(rc);

            // The maximum width is header length times a per-length factor: a one-character header
            // gets 30 px, two characters give 2*18 = 36 px, and five characters give 5*8 = 40 px.
            switch (tableModel.headersSix[i].length()) {
              case 1:
                shift = 30;
                break;
              case 2:
                shift = 18;
                break;
              default:
                shift = 8;
                break;
            }

            tm.getColumn(i).setMaxWidth(tableModel.headersSix[i].length() *
                                        shift);

          }

          homeSummaryTable.updateUI();

          finalData = null;
        }

        break;

      // Requires secondLegResults from the AWAY case; the renderers are given AWAY as the side.
      case AWAY_SUMMARY:

        finalData = computeSummary(index, vals);

        if (finalData.length > 0) {

          tableModel = new ConfigTableModel(finalData, 7);
          awaySummaryTable = new JTable(tableModel);

          TableColumnModel tm = awaySummaryTable.getColumnModel();
          JTableHeader th = awaySummaryTable.getTableHeader();

          ResultCellRenderer rc = new ResultCellRenderer(ColorPalette.
              AZUL_SUAVE, ColorPalette.AZUL_CLARO, 3, AWAY);
          ResultCellRenderer hd = new ResultCellRenderer(ColorPalette.
              AZUL_SUAVE, ColorPalette.AZUL_CLARO, 4, AWAY);

          for (int i = 0; i < tableModel.headersSix.length; i++) {

            th.setBorder(null);
            th.setDefaultRenderer(hd);
            tm.getColumn(i).setCellRenderer(rc);

            switch (tableModel.headersSix[i].length()) {
              case 1:
                shift = 30;
                break;
              case 2:
                shift = 18;
                break;
              default:
                shift = 8;
                break;
            }

            tm.getColumn(i).setMaxWidth(tableModel.headersSix[i].length() *
                                        shift);

          }

          awaySummaryTable.updateUI();

          finalData = null;
        }

        break;

      default:
        break;

    }

    return 1;
  }

  /**
   * Steps backward through the spaces until it reaches one at index 4 or lower. For "J 12 Foo
   * Bar", the spaces at 8 and then 4 give location 4, so the prefix is "J 12" and the rest is "Foo
   * Bar". If no space is at index 4 or lower, location becomes -1 and substring throws.
   */
  private void parseTitle() {

    int location = title.lastIndexOf(" ");

    while (location > 4)
      location = title.substring(0, location).lastIndexOf(" ");

    // Slot 0 of teamNames holds the prefix, slots HOME and AWAY hold the two names, and slots
    // REAL_HOME and REAL_AWAY are filled later by queryMatchCount.
    teamNames[0] = title.substring(0, location).trim() + decodeString("");

    title = title.substring(location + 1).trim();

    location = title.indexOf("");

    // The remainder is split at the found index into the home and away names, and the separator
    // character is dropped.
    teamNames[HOME] = title.substring(0, location);
    teamNames[AWAY] = title.substring(location + 1);

    // The window title is rebuilt from the prefix and both names before setTitle uses it.
    title = "" + teamNames[0] + teamNames[1] + "" +
        teamNames[2];
  }

  /**
   * All four tables are disabled and cannot take focus, so they are display-only. Their headers
   * cannot be resized or reordered, which keeps the widths set in loadTable. Only the detail
   * tables get custom header colours and fonts; the totals tables use the header renderer
   * installed in loadTable.
   */
  private void configureTable(int index) {

    switch (index) {

      case HOME:
        homeTable.setAutoResizeMode(
            JTable.AUTO_RESIZE_OFF);
        homeTable.setBackground(ColorPalette.COLOR_BLANCO);
        homeTable.setBounds(new Rectangle(0, 0, 203, 342));
        homeTable.setRequestFocusEnabled(false);
        homeTable.setEnabled(false);
        homeTable.setShowHorizontalLines(false);
        homeTable.setShowVerticalLines(false);
        homeTable.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
        homeTable.getTableHeader().setFont(new java.awt.Font(decodeString(""), 1, 11));
        homeTable.getTableHeader().setForeground(ColorPalette.COLOR_BLANCO
            );
        homeTable.getTableHeader().setResizingAllowed(false);
        homeTable.getTableHeader().setReorderingAllowed(false);
        break;

      case AWAY:
        awayTable.setAutoResizeMode(
            JTable.AUTO_RESIZE_OFF);
        awayTable.setBackground(ColorPalette.COLOR_BLANCO);
        awayTable.setBounds(new Rectangle(0, 0, 203, 342));
        awayTable.setRequestFocusEnabled(false);
        awayTable.setEnabled(false);
        awayTable.setShowHorizontalLines(false);
        awayTable.setShowVerticalLines(false);
        awayTable.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
        awayTable.getTableHeader().setFont(new java.awt.Font(decodeString(""), 1, 11));
        awayTable.getTableHeader().setForeground(ColorPalette.COLOR_BLANCO
            );
        awayTable.getTableHeader().setResizingAllowed(false);
        awayTable.getTableHeader().setReorderingAllowed(false);
        break;

      case HOME_SUMMARY:
        homeSummaryTable.setAutoResizeMode(
            JTable.AUTO_RESIZE_OFF);
        homeSummaryTable.setBackground(ColorPalette.COLOR_BLANCO);
        homeSummaryTable.setRequestFocusEnabled(false);
        homeSummaryTable.setEnabled(false);
        homeSummaryTable.setShowHorizontalLines(false);
        homeSummaryTable.setShowVerticalLines(false);
        homeSummaryTable.getTableHeader().setResizingAllowed(false);
        homeSummaryTable.getTableHeader().setReorderingAllowed(false);
        break;

      case AWAY_SUMMARY:
        awaySummaryTable.setAutoResizeMode(
            JTable.AUTO_RESIZE_OFF);
        awaySummaryTable.setBackground(ColorPalette.COLOR_BLANCO);
        awaySummaryTable.setRequestFocusEnabled(false);
        awaySummaryTable.setEnabled(false);
        awaySummaryTable.setShowHorizontalLines(false);
        awaySummaryTable.setShowVerticalLines(false);
        awaySummaryTable.getTableHeader().setResizingAllowed(false);
        awaySummaryTable.getTableHeader().setReorderingAllowed(false);
        break;

    }
  }

  /**
   * Scroll bars are turned off everywhere. Detail panes are 328 + extraHeight tall so every row is
   * visible, and the totals panes are a fixed 38 px, enough for a header and the single totals
   * row.
   */
  private void configureScroll(int index) {

    switch (index) {

      case HOME:
        homeScroll.setBounds(new Rectangle(7, 13, 203, (328 + extraHeight)));
        homeScroll.setRequestFocusEnabled(false);
        homeScroll.setHorizontalScrollBarPolicy(JScrollPane.
                                                HORIZONTAL_SCROLLBAR_NEVER);
        homeScroll.setVerticalScrollBarPolicy(JScrollPane.
                                              VERTICAL_SCROLLBAR_NEVER);
        homeScroll.getViewport().add(homeTable, null);
        homeScroll.getViewport().setBackground(ColorPalette.AZUL_SUAVE);
        break;

      case AWAY:
        awayScroll.setBounds(new Rectangle(7, 13, 203, (328 + extraHeight)));
        awayScroll.setRequestFocusEnabled(false);
        awayScroll.setHorizontalScrollBarPolicy(JScrollPane.
                                                HORIZONTAL_SCROLLBAR_NEVER);
        awayScroll.setVerticalScrollBarPolicy(JScrollPane.
                                              VERTICAL_SCROLLBAR_NEVER);
        awayScroll.getViewport().add(awayTable, null);
        awayScroll.getViewport().setBackground(ColorPalette.AZUL_SUAVE);
        break;

      case HOME_SUMMARY:
        homeSummaryScroll.setBounds(new Rectangle(7, 21, 203, 38));
        homeSummaryScroll.setRequestFocusEnabled(false);
        homeSummaryScroll.setHorizontalScrollBarPolicy(JScrollPane.
            HORIZONTAL_SCROLLBAR_NEVER);
        homeSummaryScroll.setVerticalScrollBarPolicy(JScrollPane.
            VERTICAL_SCROLLBAR_NEVER);
        homeSummaryScroll.getViewport().add(homeSummaryTable, null);
        break;

      case AWAY_SUMMARY:
        awaySummaryScroll.setBounds(new Rectangle(7, 21, 203, 38));
        awaySummaryScroll.setRequestFocusEnabled(false);
        awaySummaryScroll.setHorizontalScrollBarPolicy(JScrollPane.
            HORIZONTAL_SCROLLBAR_NEVER);
        awaySummaryScroll.setVerticalScrollBarPolicy(JScrollPane.
            VERTICAL_SCROLLBAR_NEVER);
        awaySummaryScroll.getViewport().add(awaySummaryTable, null);
        break;
    }
  }

  /**
   * Code 100 builds the count query from id, roundNumber, both team names and
   * Quiniela.indexOffset. Code 200 builds the weights query, and queryScores appends the match
   * count to it. Any other code gives an empty string.
   */
  private String buildQuery(int code) {

    String s = "";

    switch (code) {

      case 100:
        s = decodeString("") + id + decodeString("") + roundNumber +
            decodeString("") + teamNames[HOME] + decodeString("") +
            teamNames[AWAY] + "" + decodeString("") + Quiniela.indexOffset;
        break;

      case 200:
        s = decodeString("") + Quiniela.indexOffset + decodeString("") + id +
            decodeString("");
        break;
    }

    return s;
  }

  /**
   * Reads the match count from column 1, and the real home and away ids from columns 2 and 3,
   * which it stores as text in teamNames. With no row or an SQLException it returns 0.
   */
  private int queryMatchCount() {

    int matchcount = 0;

    // The connection is attached on the first call only. queryScores does not do this, so it
    // depends on this method running first.
    if (connection == null)
      connect();

    String query = buildQuery(100);

    try {

      if (connection.sentencia.execute(query)) {

        ResultSet resultSet = connection.sentencia.getResultSet();

        if (resultSet.next()) {

          matchcount = resultSet.getInt(1);

          teamNames[REAL_HOME] = intToString(resultSet.getInt(2));
          teamNames[REAL_AWAY] = intToString(resultSet.getInt(3));
        }

        resultSet.close();
      }
    }
    catch (SQLException sqlException) {

      sqlException.printStackTrace();
    }

    return matchcount;
  }

  /**
   * Returns the three weights from one row. With no row or an SQLException they stay 0, so all
   * points become 0.
   */
  private int[] queryScores(int matchcount) {

    String query = buildQuery(200) + matchcount;

    int vals[] = new int[3];

    try {

      if (connection.sentencia.execute(query)) {

        ResultSet resultSet = connection.sentencia.getResultSet();

        if (resultSet.next()) {

          vals[0] = resultSet.getInt(1);
          vals[1] = resultSet.getInt(2);
          vals[2] = resultSet.getInt(3);
        }

        resultSet.close();
      }
    }
    catch (SQLException sqlException) {

      sqlException.printStackTrace();
    }

    return vals;
  }

  /**
   * Borrows the application's shared connection; it is not opened or closed here.
   */
  private void connect() {
    connection = Quiniela.pageOne;
  }

  /**
   * Throws NumberFormatException for text that is not an integer; callers filter out empty strings
   * before calling it.
   */
  private int parseInt(String val) throws NumberFormatException {
    return new Integer(val).intValue();
  }

  private String intToString(int val) {
    return new Integer(val).toString();
  }

  /**
   * Turns each grid row into three display cells: grid columns 1 and 2 joined, grid column 0, and
   * grid columns 3 and 4 joined. Each grid row needs at least five entries.
   */
  private String[][] buildRows(String[][] rows) {

    String[][] data = new String[rows.length][3];

    int pos = 0;
    for (int i = 0; i < rows.length; i++) {

      data[pos][0] = rows[i][1] + "" + rows[i][2];
      data[pos][1] = rows[i][0];

      data[pos][2] = rows[i][3] + "" + rows[i][4];

      pos++;
    }

    return data;
  }

  /**
   * Returns a single row of six numbers: three outcome counts, two score sums and a weighted
   * points total. Rows with a -1 in either compared score are skipped entirely.
   */
  private String[][] computeSummary(int code, int[] vals) {

    int parameters[][] = null;

    int data[][] = new int[1][6];
    String dataArray[][] = new String[1][6];

    switch (code) {

      case HOME_SUMMARY:

        parameters = parseIntMatrix(firstLegResults, 4, 1);

        for (int i = 0; i < parameters.length; i++) {

          if (parameters[i][0] != -1 && parameters[i][1] != -1) {

            // Home side: the first count is rows where value 0 beats value 1, the second counts
            // ties, and the third is rows where value 1 is higher. Value 0 is summed into column 3
            // and value 1 into column 4.
            if (parameters[i][0] > parameters[i][1])
              data[0][0]++;
            else if (parameters[i][0] == parameters[i][1])
              data[0][1]++;
            else if (parameters[i][0] < parameters[i][1])
              data[0][2]++;

            data[0][3] = data[0][3] + parameters[i][0];
            data[0][4] = data[0][4] + parameters[i][1];
          }
        }

        // For example, counts 3, 1 and 2 with weights {3, 1, 0} give 3*3 + 1*1 + 2*0 = 10.
        data[0][5] = (data[0][0] * vals[0] +
                      data[0][1] * vals[1] +
                      data[0][2] * vals[2]);

        break;

      case AWAY_SUMMARY:

        parameters = parseIntMatrix(secondLegResults, 4, 1);

        for (int i = 0; i < parameters.length; i++) {

          if (parameters[i][2] != -1 && parameters[i][3] != -1) {

            // Away side: the first count is rows where value 2 beats value 3, yet column 3 sums
            // value 3 and column 4 sums value 2.
            if (parameters[i][2] > parameters[i][3])
              data[0][0]++;
            else if (parameters[i][2] == parameters[i][3])
              data[0][1]++;
            else if (parameters[i][2] < parameters[i][3])
              data[0][2]++;

            data[0][3] = data[0][3] + parameters[i][3];
            data[0][4] = data[0][4] + parameters[i][2];

          }
        }

        // The weights are applied in reverse, so the first count is multiplied by vals[2] and the
        // third by vals[0].
        data[0][5] = (data[0][0] * vals[2] +
                      data[0][1] * vals[1] +
                      data[0][2] * vals[0]);

        break;
    }

    dataArray = toStringMatrix(data, 6);
    return dataArray;
  }

  /**
   * Copies length columns starting at column start into integers; an empty string becomes -1,
   * which computeSummary treats as not played. With start 1 and length 4, grid columns 1 to 4 are
   * read.
   */
  private int[][] parseIntMatrix(String[][] rows, int length, int start) {

    int[][] order = new int[rows.length][length];

    for (int i = 0; i < rows.length; i++) {

      for (int j = 0; j < length; j++) {

        if (!rows[i][j + start].equals(""))
          order[i][j] = parseInt(rows[i][j + start]);
        else
          order[i][j] = -1;
      }
    }

    return order;
  }

  /**
   * Converts the first to columns of each row back to text for the table model.
   */
  private String[][] toStringMatrix(int rows[][], int to) {

    String order[][] = new String[rows.length][to];

    for (int i = 0; i < rows.length; i++)
      for (int j = 0; j < to; j++)
        order[i][j] = intToString(rows[i][j]);

    return order;
  }

  /**
   * Opens the page whose address is built from decodeString output followed by Quiniela.tip; the
   * dialog stays open.
   */
  private void openLink() {
    Quiniela.openUrl(decodeString("") + Quiniela.tip);
  }

  /**
   * Sets resultCode to 0, then disposes the dialog, which also returns a blocking modal show.
   */
  private void closeDialog() {
    resultCode = 0;
    dispose();
  }

  

  /**
   * Field initialisers run before any constructor body, so Quiniela must be able to load these
   * icons when the dialog is created.
   */
  ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeString("")));

  ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));

  JLabel homeTitle = new JLabel();
  JLabel awayTitle = new JLabel();

  JPanel homeHeaderPanel = new JPanel();
  JPanel homeTablePanel = new JPanel();
  JPanel awayTablePanel = new JPanel();
  JPanel awayHeaderPanel = new JPanel();

  JScrollPane homeSummaryScroll = new JScrollPane();
  JScrollPane homeScroll = new JScrollPane();
  JScrollPane awayScroll = new JScrollPane();
  JScrollPane awaySummaryScroll = new JScrollPane();

  /**
   * These stay null until loadTable creates them, so configureTable and configureScroll must run
   * after the matching load.
   */
  JTable homeSummaryTable = null;
  JTable homeTable = null;
  JTable awayTable = null;
  JTable awaySummaryTable = null;

  /**
   * Shared by all four loads; after a full build it holds the away totals model.
   */
  ConfigTableModel tableModel = null;

  JPanel legendPanel = new JPanel();

  JLabel legendTextOne = new JLabel();
  JLabel legendSwatchOne = new JLabel();
  JLabel legendTextTwo = new JLabel();
  JLabel legendLostSwatch = new JLabel();
  JLabel legendTextThree = new JLabel();
  JLabel legendSwatchThree = new JLabel();

  private int id = 0;
  private int roundNumber = 0;
  /**
   * Set only by the home load and added to the height of the panels, scroll panes, buttons, legend
   * and dialog.
   */
  private int extraHeight = 0;

  

  private int resultCode = 0;
  private String title = "";

  /**
   * Five slots: 0 is the title prefix, 1 and 2 are the team names, and 3 and 4 are the real ids as
   * text.
   */
  private String[] teamNames = new String[5];

  private String[][] firstLegResults = (String[][]) null;
  private String[][] secondLegResults = (String[][]) null;

  private ConnectionManager pendingSource = null;
  private DbConnection connection = null;

  /**
   * These codes select the section in loadTable, configureTable, configureScroll and
   * computeSummary; HOME and AWAY also index teamNames.
   */
  static final int HOME = 1;
  static final int AWAY = 2;
  static final int HOME_SUMMARY = 3;
  static final int AWAY_SUMMARY = 4;

  /**
   * These indexes share the values 3 and 4 with the totals codes, but they are used only as
   * teamNames indexes.
   */
  static final int REAL_HOME = 3;
  static final int REAL_AWAY = 4;

  // Descifra las cadenas ofuscadas con una clave XOR de cinco posiciones.
  private static String decodeString(String s) { 
          char[] chars = s.toCharArray(); 
          for (int i=0, j=chars.length; i<j; i++) { 
                  // The key value cycles with position mod 5, so index 5 uses the same value as
                  // index 0. Because XOR cancels itself, applying the method twice returns the
                  // input.
                  switch (i%5) { 
                          case 0: chars[i] ^= 0x60; break; 
                          case 1: chars[i] ^= 0x73; break; 
                          case 2: chars[i] ^= 0x7A; break; 
                          case 3: chars[i] ^= 0x23; break; 
                          default: chars[i] ^= 0x27; 
                  } 
          } 
          return new String(chars); 
  }
}
