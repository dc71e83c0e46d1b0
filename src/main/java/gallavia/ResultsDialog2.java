/*
 * Shows a fixed-size dialog that pairs a match grid with a column-entry board for a set of marked
 * points, and saves what the user enters as a condition in the shared Quiniela dataset. Each
 * constructor copies its arguments into fields and then calls setup. setup checks that at least
 * one point is marked, loads any existing condition through openSession, builds the absolute
 * layout and centres the window. buildLayout attaches the button and window listeners, and the on*
 * methods route to submit, cancel, showDetails, clearBoard or showHelp. submit validates the
 * board's rows and stores a ColumnBoard or a PlainColumnBoard depending on mode. Cancelling or
 * closing the window hands the loaded session back to the dataset or removes the condition.
 */
package gallavia;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.pattern.ColumnBoard;
import app.pattern.PlainColumnBoard;
import app.ui2.ImageButton;

public class ResultsDialog2 extends JDialog {

    /**
     * Condition loaded by openSession and handed to ResultPanel. closeSession adds it back to the
     * dataset and clears it, or removes the condition when it is null.
     */
    private Object session = null;

    private String caption = "";
    private String title = "";
    private String[][] rows = null;
    private int result = 0; // cancelled

    protected int gameId = 0; // game identification
    protected int sessionId = 0; // session identification

    /**
     * Holds one entry per point, and only entries equal to 1 count as marked; setup refuses to
     * build the dialog when none are.
     */
    private int[] markedPositions = null; // marked points for each row

    protected boolean accepted = false; // input submitted?

    // buttons

    ImageButton okButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton backButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton printButton = new ImageButton(Quiniela.loadIcon(decode("")));

    // components

    ResultPanel board = null;
    MatchPanel grid = null;

    /**
     * Chooses the title and colour scheme, the widget at the top, the kind of board that submit
     * stores and the help target; the constructor without a parent leaves it at -1.
     */
    int mode = -1;

    private Color backgroundColor = Quiniela.colorLightBlue;
    private Color accentColor = Quiniela.colorPaleBlue;
    private Color borderColor = Quiniela.colorBlue;

    JLabel infoLabel = new JLabel(decode(""));
    /**
     * Turns the save and print buttons on or off and is also passed to ResultPanel; only the
     * constructor with the extra flag can set it to false.
     */
    boolean buttonsEnabled = true;

    // constructors

    public ResultsDialog2(Dialog parent, boolean modal,
            int[] marked, String[][] rows, int gameId, String caption, int mode) {

        // The fields below must be assigned before setup runs, because setup and buildLayout read
        // mode, rows, the markers and the caption.
        super(parent, modal);

        this.markedPositions = marked;
        this.rows = rows;
        this.gameId = gameId;
        this.caption = caption;
        this.mode = mode;

        this.setup(modal, true);
    }

    public ResultsDialog2(Dialog parent, boolean modal,
            int[] marked, String[][] rows, int gameId, String caption,
            int mode, boolean enabled) {

        super(parent, modal);

        this.markedPositions = marked;
        this.rows = rows;
        this.gameId = gameId;
        this.caption = caption;
        this.mode = mode;
        this.buttonsEnabled = enabled;

        this.setup(modal, true);
    }

    public ResultsDialog2(Frame parent, boolean modal,
            int[] marked, String[][] rows, int gameId, String caption, int mode) {

        super(parent, modal);

        this.markedPositions = marked;
        this.rows = rows;
        this.gameId = gameId;
        this.caption = caption;
        this.mode = mode;

        this.setup(modal, true);
    }

    public ResultsDialog2(boolean modal, boolean visible,
            int[] marked, String[][] rows, int gameId, String caption) {

        // Uses JDialog's parentless constructor. Passing visible as false lets the caller build
        // the dialog now and show it later.
        this.markedPositions = marked;
        this.rows = rows;
        this.gameId = gameId;
        this.caption = caption;

        this.setup(modal, visible);
    }

    // actions

    void onWindowActivated(WindowEvent e) {

        // set default cursor position according to table contents
        if (this.board.getEntries().size() > 0) {
            // When entries already exist, the cursor goes to the text field for the current row;
            // otherwise the first cell of the board grid is selected.
            this.board.inputPanel.entryField.requestFocus();
        } else {
            this.board.grid.moveTo(0, 0);
        }

        // arrange focus order
        this.linkFocusOrder();
    }

    void onWindowClosing(WindowEvent e) {
        // Shares closeSession with cancel but leaves result untouched, so getResult reports
        // whatever submit last set.
        this.closeSession();
    }

    void onDetails(ActionEvent e) {
        this.showDetails();
    }

    void onAccept(ActionEvent e) {
        this.submit(true);
    }

    void onCancel(ActionEvent e) {
        this.cancel();
    }

    void onClear(ActionEvent e) {
        this.clearBoard();
    }

    void onHelp(ActionEvent e) {
        this.showHelp();
    }

    // returns dialog execution result
    // 0 - cancelled
    // 1 - ok

    public int getResult() {

        // Stays 0 when setup stops early because no point is marked.
        return this.result;
    }

    // initialization

    private void setup(boolean modal, boolean visible) {

        // Hidden first so that layout and bounds are in place before the window can appear; the
        // visible flag decides at the end whether it is shown.
        this.setVisible(false);

        // set dialog title
        if (this.mode == Quiniela.code3) {
            // Only this mode uses the ARRAY_TITLE entry and keeps the blue colours; any other mode
            // gets the alternative title and the cream, ivory and sand colours.
            this.title = Quiniela.ARRAY_TITLE[30];
        } else {
            this.title = decode("");
            this.backgroundColor = Quiniela.colorCream;
            this.accentColor = Quiniela.colorIvory;
            this.borderColor = Quiniela.colorSand;
        }

        // check that there are points marked

        if (countMarked(this.markedPositions) == 0) {
            // Without marked points no layout is built, so grid and board stay null and setup
            // never shows the dialog.
            Dialogs.showMessage(this, decode(""), this.title);
            this.result = 0;
            return;
        }

        // create data set

        try {
            // open session
            this.openSession();

            // build layout
            this.buildLayout();

            // Save and print follow buttonsEnabled only once the layout exists.
            this.saveButton.setEnabled(this.buttonsEnabled);
            this.printButton.setEnabled(this.buttonsEnabled);

        } catch (Exception e) {
            // A failure while opening the session or building the layout is only printed; setup
            // still goes on to size the dialog.
            e.printStackTrace();
        }

        Dimension screen = getToolkit().getScreenSize();
        int width = 795;
        int height = 570;

        // Centres the 795 by 570 window and lifts it 10 pixels. On a 1280 by 1024 screen, x =
        // (1280 - 795) / 2 = 242 and y = (1024 - 570) / 2 - 10 = 217. These bounds replace the 800
        // by 555 size set in buildLayout.
        this.setBounds((screen.width - width) / 2, (screen.height - height) / 2 - 10, width, height);
        this.setResizable(false);
        this.setModal(modal);
        // Caps how many entries the board accepts; it must follow buildLayout, because board is
        // created there.
        this.board.setMaxEntries(Quiniela.threshold1);

        // show dialog

        if (visible) {
            this.setVisible(true);
        }
    }

    /**
     * Places every component with absolute bounds on a null layout, so moving or resizing anything
     * means editing these rectangles. The bottom row of buttons shares y = 507.
     */
    private void buildLayout() throws Exception {

        this.getContentPane().setBackground(this.backgroundColor);

        // set dialog layout
        this.getContentPane().setLayout(null);
        this.setResizable(false);
        this.setSize(new Dimension(800, 555));
        this.setTitle(this.title);

        this.addWindowListener(new ResultsWindowForwarder(this));

        // set buttons bounds and listeners
        this.backButton.setBounds(new Rectangle(16, 15, 46, 24));
        this.backButton.setToolTipText(decode(""));
        this.backButton.addActionListener(new ResultsBackForwarder(this));

        this.okButton.setBounds(new Rectangle(62, 507, 74, 21));
        this.okButton.addActionListener(new ResultsOkForwarder(this));

        this.closeButton.setBounds(new Rectangle(663, 507, 74, 21));
        this.closeButton.addActionListener(new ResultsCloseForwarder(this));

        this.saveButton.setBounds(new Rectangle(263, 507, 74, 21));
        this.saveButton.addActionListener(new ResultsSaveForwarder(this));

        this.printButton.setBounds(new Rectangle(443, 507, 114, 21));
        this.printButton.addActionListener(new ResultsPrintForwarder(this));

        // create panels

        // create and position match grid
        this.grid = new MatchPanel(this, this.caption, this.gameId, this.markedPositions);
        // The grid sits below the top widget at (10, 45) and never takes focus itself.
        this.grid.setLocation(10, 45);
        this.grid.addRows(this.rows);
        this.grid.setRequestFocusEnabled(false);
        this.grid.setBorder(null);
        this.grid.setBackground(backgroundColor);

        // create and position column board
        this.board = new ResultPanel(this.rows, this.markedPositions, this.session,
                                     this.title, this.backgroundColor, this.accentColor, this.borderColor,
                                     this.buttonsEnabled);
        
        
        // Overrides the background set above with the board's own, so both panels show the same
        // colour.
        this.grid.setBackground(this.board.getBackground());
        
        
        // add top buttons
        if (this.mode == Quiniela.code3) {
            // Only this mode gets the back button; the other coded mode puts a bordered info label
            // in the top-left corner instead.
            this.getContentPane().add(this.backButton, null);
        } else if (this.mode == Quiniela.code1013) {

            this.infoLabel.setBounds(10, 10, 230, 24);
            this.infoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            this.infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
            this.infoLabel.setFont(new Font(decode(""), Font.BOLD, 10));
            this.infoLabel.setOpaque(true);
            this.infoLabel.setBackground(this.accentColor);
            this.infoLabel.setBorder(BorderFactory.createLineBorder(this.borderColor, 2));

            this.getContentPane().add(this.infoLabel, null);
        }

        // add panels and bottom buttons
        this.getContentPane().add(this.grid, null);
        this.getContentPane().add(this.board, null);
        this.getContentPane().add(this.okButton, null);
        this.getContentPane().add(this.saveButton, null);
        this.getContentPane().add(this.printButton, null);
        this.getContentPane().add(this.closeButton, null);
    }

    // handle actions

    protected void submit(boolean close) {

        // Collects the rows entered on the board and stores them as a condition. When close is
        // true and the outcome is accepted, it also sets result to 1 and disposes the dialog;
        // accepted records the outcome for callers such as showDetails.
        Object[][] columns = null;
        int[][] points = null;

        Object[] validation = null; // array {accepted, index of malformed row}

        int state = -1; // input state
        Vector rows = null;

        // update state
        state = this.board.getState();

        // get current rows
        rows = this.board.getEntries();

        // record entered rows
        if (this.board.grid.counter.value() > 0) {
            // A partly typed row is read from the hits panel and recorded before validation, then
            // the position moves past it.
            this.board.numbers = this.board.hitsPanel.readNumbers();
            state = this.board.recordCurrent();
            this.board.setPosition(this.board.currentIndex + 1);

            if (this.board.entries.size() > 0) {
                // Once any entry exists, the warning label is added to the right panel and
                // repainted at once.
                this.board.rightPanel.add(this.board.warningLabel, null);
                this.board.rightPanel.update(this.board.rightPanel.getGraphics());

            }

        } else {
            // When nothing is typed and the cursor sits one past the last stored row, the row is a
            // blank new one, so state becomes a neutral 0 instead of whatever getState reported.
            if (this.board.currentIndex == this.board.entries.size()) {
                state = 0;
            }
        }

        // States -2 and -3 skip validation and storage and fall through to the last branch.
        if (state >= -1) {
            // validate each row
            validation = this.validateRows(rows);

            // Stores only when at least one row exists and every row passed validateRows.
            if (rows != null && rows.size() > 0 && (Boolean) validation[0]) {

                if (this.mode == Quiniela.code3) {

                    // Each row becomes one column: element [0][0] is a Long key, and [0][1] holds
                    // the points as one int triple per point, each narrowed to a byte. A value of
                    // 300, for example, keeps only its low eight bits and becomes 44.
                    ColumnBoard board = new ColumnBoard(this.gameId, Quiniela.code3, this.sessionId, rows.size());

                    for (int i = 0; i < rows.size(); i++) {
                        columns = (Object[][]) rows.get(i);

                        points = (int[][]) columns[0][1];

                        if (columns == null || points == null) {
                            continue;
                        }

                        board.setColumn(i, ((Long) columns[0][0]).longValue(),
                                new Integer(points.length).byteValue());

                        if (points.length > 0) {
                            for (int x = 0; x < points.length; x++) {
                                board.setCell(i, new Integer(x).byteValue(),
                                        new Integer(points[x][0]).byteValue(),
                                        new Integer(points[x][1]).byteValue(),
                                        new Integer(points[x][2]).byteValue());
                            }
                        }
                    }

                    // store data set
                    Quiniela.dataset.addCondition(board);

                } else if (this.mode == Quiniela.code1013) {

                    // Packs the rows the same way as the branch above, but into a PlainColumnBoard
                    // tagged with this mode code.
                    PlainColumnBoard board = new PlainColumnBoard(this.gameId, Quiniela.code1013, this.sessionId, rows.size());

                    if (rows != null && rows.size() > 0 && (Boolean) validation[0]) {

                        for (int i = 0; i < rows.size(); i++) {
                            columns = (Object[][]) rows.get(i);

                            points = (int[][]) columns[0][1];

                            if (columns == null || points == null) {
                                continue;
                            }

                            board.setColumn(i, ((Long) columns[0][0]).longValue(),
                                    new Integer(points.length).byteValue());

                            if (points.length > 0) {
                                for (int x = 0; x < points.length; x++) {
                                    board.setCell(i, new Integer(x).byteValue(),
                                            new Integer(points[x][0]).byteValue(),
                                            new Integer(points[x][1]).byteValue(),
                                            new Integer(points[x][2]).byteValue());
                                }
                            }
                        }

                        // store data set
                        Quiniela.dataset.addCondition(board);
                    }
                }

                // accepted is set even when mode matched neither branch and nothing was stored.
                this.accepted = true;

                if (close) {
                    this.result = 1;
                    this.dispose();
                }

            } else {

                // delete from table

                if (rows.size() == 0) {
                    // An empty board removes any stored condition for this game, mode and session,
                    // and that still counts as accepted.
                    Quiniela.dataset.removeCondition(this.gameId, this.mode, this.sessionId);

                    this.accepted = true;

                    if (close) {
                        this.result = 1;
                        this.dispose();
                    }
                } else {
                    this.accepted = false;

                    // validation[1] is the zero-based index of the first bad row. The board jumps
                    // to it, shows its one-based count and resets the input widgets so the row can
                    // be entered again.
                    this.board.currentIndex = (Integer) validation[1];
                    this.board.showEntry(this.board.currentIndex);
                    this.board.inputPanel.setCount(this.board.currentIndex + 1);
                    this.board.hitsPanel.ltAciertos.clearSelection();

                    // reset
                    this.board.hitsPanel.ltAciertos.requestFocus();
                    // Selects the first item of the hits list and clears the grid, so the row
                    // starts from scratch.
                    this.board.hitsPanel.ltAciertos.changeSelection(0, 0, false, false);
                    this.board.hitsPanel.select(0);
                    this.board.grid.counter.view.clearSelection();
                    this.board.grid.reset();

                    this.board.setNewRowMode(false);
                }
            }

        } else { // state < -1

            // -2 only rejects the input; -3 also corrects the displayed count, shows a message and
            // leaves new-row mode.
            if (state == -2) {
                this.accepted = false;
            } else if (state == -3) {
                this.board.inputPanel.setCount(this.board.currentIndex + 1);
                Dialogs.showMessage(decode(""), this.title);
                this.board.setNewRowMode(false);
                this.accepted = false;
            }
        }

        // set cursor on table 'grid'
        this.board.grid.moveTo(0, 0);

        return;
    }

    private void showHelp() {

        // Each coded mode opens its own help address; any other mode does nothing.
        if (this.mode == Quiniela.code3) {
            Quiniela.openUrl(decode(""));
        } else if (this.mode == Quiniela.code1013) {
            Quiniela.openUrl(decode(""));
        }
    }

    private void cancel() {

        // Hands the loaded session back, or removes the condition, before setting result to 0 and
        // closing.
        this.closeSession();
        this.result = 0;
        this.dispose();
    }

    private void showDetails() {

        // Stores the entries without closing. The range dialog opens only if that submission was
        // accepted, and it always receives code3 whatever this dialog's mode is.
        this.submit(false);
        if (this.accepted) {
            new RangeDialog(this, true, this.gameId, Quiniela.code3).show();
        }
    }

    private void clearBoard() {

        this.board.clearAll();
    }

    /**
     * Returns {Boolean ok, Integer index}. A row fails when its point array is null or its first
     * point starts with -1, and the first failure shows a message with the one-based row number
     * and stops the loop. With three rows where the second fails, index is incremented to 2 before
     * the loop test stops it, so [1] is 1. When all three pass, [1] is 2. For a null or empty
     * vector, ok is true and [1] is -1.
     */
    private Object[] validateRows(Vector rows) {

        Object[][] row = null;
        int[][] points = null;
        boolean ok = true;
        int index = 0;

        Object[] validation = new Object[2];
        // [0] = true or false
        // [1] = malformed row index

        if (rows != null && rows.size() > 0) {
            for (; ok && index < rows.size(); index++) {
                row = (Object[][]) rows.get(index);

                points = (int[][]) row[0][1];

                if (points == null || points[0][0] == -1) {
                    ok = false;

                    Dialogs.showMessage(this,
                            decode("") + (index + 1) + decode(""), this.title);

                } else {
                    ok = true;
                }
            }
        }

        validation[0] = new Boolean(ok);
        validation[1] = new Integer(index - 1);

        return validation;
    }

    /**
     * Builds one closed focus cycle. It runs from the back button through the grid button, the
     * board's entry field, the counter, both hits lists and the board's buttons, then through this
     * dialog's bottom buttons and back to the back button. Each activation sets every link again.
     */
    private void linkFocusOrder() {

        this.backButton.setNextFocusableComponent(this.grid.button);
        this.grid.button.setNextFocusableComponent(this.board.inputPanel.entryField);
        this.board.inputPanel.entryField.setNextFocusableComponent(this.board.grid.counter.view);
        this.board.grid.counter.view.setNextFocusableComponent(this.board.hitsPanel.ltAciertos);
        this.board.hitsPanel.ltAciertos.setNextFocusableComponent(this.board.hitsPanel.ltAcSeg);
        this.board.hitsPanel.ltAcSeg.setNextFocusableComponent(this.board.okButton);
        this.board.okButton.setNextFocusableComponent(this.board.saveButton);
        this.board.saveButton.setNextFocusableComponent(this.board.playButton);
        this.board.playButton.setNextFocusableComponent(this.board.infoButton);
        this.board.infoButton.setNextFocusableComponent(this.okButton);
        this.okButton.setNextFocusableComponent(this.saveButton);
        this.saveButton.setNextFocusableComponent(this.printButton);
        this.printButton.setNextFocusableComponent(this.closeButton);
        this.closeButton.setNextFocusableComponent(this.backButton);
    }

    /**
     * Counts entries equal to 1, so {1, 0, 1, 2} gives 2; the array must not be null.
     */
    private int countMarked(int[] marked) {

        int count = 0;

        for (int i = 0; i < marked.length; i++) {
            if (marked[i] == 1) {
                count++;
            }
        }

        return count;
    }

    /**
     * Loads the condition for this game and mode with session number 0; closeSession treats a null
     * session as meaning no condition was loaded.
     */
    private void openSession() {

        this.session = Quiniela.dataset.getCondition(this.gameId, this.mode, 0);
    }

    /**
     * Called on cancel and on window closing, but never from submit.
     */
    private void closeSession() {

        if (this.session != null) {
            Quiniela.dataset.addCondition(this.session);
            this.session = null;
        } else {
            Quiniela.dataset.removeCondition(this.gameId, this.mode, this.sessionId);
        }
    }

    // reverses the string obfuscation: XOR with a repeating five-value key
    private static String decode(String encoded) {

        // Each character is XORed with a key chosen by its position modulo 5, so position 7 uses
        // key 107. Applying the routine twice gives back the input, and the length does not
        // change.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 93;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars);
    }
}
