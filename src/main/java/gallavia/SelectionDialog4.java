/*
 * Shows a fixed-size dialog where the user fills numbered rows for one game entry, stored as a
 * LongTable condition in Quiniela.dataset. The constructors build the board, the number-entry card
 * and the column counter table, reload any stored condition into the card, and then display the
 * dialog themselves. When the window opens, the stored condition is copied as a snapshot.
 * Accepting writes the current rows back, or removes the condition if no rows are filled.
 * Cancelling or closing without accepting puts the snapshot back, or removes a condition when none
 * existed at open. Static forwarders let other classes reach the private button handlers.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.LongTable;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


public class SelectionDialog4
        extends JDialog
        implements ActionListener, KeyListener, MouseListener, WindowListener {

    MatchPanel board = null;
    boolean ready = false;
    int gameId = 0;
    /**
     * Per-position flags; only entries equal to 1 are counted in selectedCount.
     */
    private int[] selected = null;
    private String[][] labels = null;
    /**
     * Used only to place hintLabel vertically below the counter table.
     */
    private int rowCount = Quiniela.columnCount;

    NumberEntryPanel cardPanel;
    FlagTablePanel counter; // tabla de información del dialogo

    JPanel infoPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel countLabel = new JLabel();
    JLabel hintLabel = new JLabel();

    int selectedCount = 0; // número de casillas seleccionadas

    JButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton resetButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton confirmButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton exitButton = new ImageButton(Quiniela.loadIcon(decodeString("")));

    private int threshold = Quiniela.threshold8;
    /**
     * Set to 1 by onNext and not read elsewhere in this class.
     */
    int state = -1;
    private int attempts = 1;

    /**
     * Condition built from the card's filled rows; null when nothing is filled or nothing was
     * restored.
     */
    LongTable currentResult;
    /**
     * Snapshot taken in windowOpened, used by cancel and close to put the opening state back.
     */
    LongTable savedResult;
    private int mode = 1;
    /**
     * Becomes 1 only after a successful accept, so windowClosing then skips restoring the
     * snapshot.
     */
    private int closeStatus = 0;

    JButton helpButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    ColumnBits store = new ColumnBits();
    JPanel mainPanel = new JPanel(null);

    boolean editable = true;

    public SelectionDialog4(Dialog dialog, String title, boolean modal,
            int gameId, int selected[], String[][] labels,
            long values[][]) {
        // The dialog is centred for a fixed 795x560 size: on a 1280x800 screen x = (1280-795)/2 =
        // 242 and y = (800-560)/2 - 10 = 110. show() is called inside the constructor, so a modal
        // dialog blocks here until closed.
        super(dialog, title, modal);
        this.selected = selected;
        this.labels = labels;
        this.gameId = gameId;
        // countSelected runs before the try block, so its exceptions are not caught there.
        countSelected();
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            buildLayout();
            restoreResult();
            refreshCount();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dimension screenSize = this.getToolkit().getScreenSize();
        this.setBounds((screenSize.width - 795) / 2, (screenSize.height - 560) / 2 - 10, 795, 560);
        this.setResizable(false);
        this.setTitle(decodeString(""));
        this.show();

    }

    public SelectionDialog4(Dialog dialog, String title, boolean modal,
            int gameId, int selected[], String[][] labels,
            long values[][],
            boolean editable) {
        super(dialog, title, modal);
        this.selected = selected;
        this.labels = labels;
        this.gameId = gameId;
        countSelected();
        // Assigned before buildLayout so NumberEntryPanel is created with this flag; reset and
        // confirm buttons are then disabled to match.
        this.editable = editable;
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            buildLayout();
            restoreResult();
            refreshCount();
            this.resetButton.setEnabled(editable);
            this.confirmButton.setEnabled(editable);
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dimension screenSize = this.getToolkit().getScreenSize();
        this.setBounds((screenSize.width - 795) / 2, (screenSize.height - 560) / 2 - 10, 795, 560);
        this.setResizable(false);
        this.setTitle(decodeString(""));
        this.show();
    }

    public SelectionDialog4() {
        this(null, "", false, -1, null, null, null);
    }

    /**
     * Counts entries exactly equal to 1, e.g. {1, 0, 1, 2} gives 2.
     */
    private void countSelected() {
        int count = 0;
        for (int i = 0; i < this.selected.length; i++) {
            if (selected[i] == 1) {
                count++;
            }
        }
        this.selectedCount = count;
    }

    /**
     * The content pane uses a null layout, so every child is placed with explicit bounds. The card
     * panel and info panel both sit inside mainPanel.
     */
    private void buildLayout() throws Exception {

        // panel de Juego de la quiniela
        this.getContentPane().setLayout(null);
        String title = Quiniela.dataset.getConditionSet().getAt(gameId).getLabel();
        board = new MatchPanel(this, title, gameId, selected);
        board.setLocation(10, 45);
        board.setBorder(null);
        board.addRows(labels);
        board.setBackground(Quiniela.colorLightBlue);
        board.setOpaque(false);
        this.getContentPane().add(board, null);

        // panel Central de selección de números
        counter = new FlagTablePanel(1, Quiniela.columnCount, this, 1);
        cardPanel = new NumberEntryPanel(this, counter, selected, threshold, editable);
        cardPanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
        cardPanel.setBackground(Quiniela.colorMistBlue);
        cardPanel.setLocation(7, 35);
        mainPanel.add(cardPanel, null);
        mainPanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
        mainPanel.setBounds(new Rectangle(240, 5, 545, 490));
        mainPanel.setBackground(Quiniela.colorMistBlue);
        this.getContentPane().add(mainPanel, null);

        infoPanel.setBounds(125, 25, 415, 445);
        infoPanel.setBorder(null);
        infoPanel.setBackground(Quiniela.colorMistBlue);
        infoPanel.setLayout(null);

        titleLabel.setFont(new java.awt.Font(decodeString(""), 0, 12));
        titleLabel.setText(decodeString(""));
        titleLabel.setBounds(80, 15, 175, 22);

        FlagTablePanel.setMaxWidth2(300);
        counter.resizeTable();
        counter.setDialogTitle("");
        counter.setLocation(35, 60);
        counter.scrollToColumn(-1);

        countLabel.setHorizontalAlignment(SwingConstants.CENTER);
        countLabel.setBounds(40, 15, 30, 22);
        countLabel.setFocusable(false);
        countLabel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));
        countLabel.setFont(new java.awt.Font(decodeString(""), 0, 12));
        countLabel.setBackground(ColorPalette.COLOR_INFORMATIVO);
        countLabel.setOpaque(true);
        countLabel.setText("");
        infoPanel.add(countLabel);

        hintLabel.setFont(new java.awt.Font(decodeString(""), 0, 9));
        hintLabel.setFont(new java.awt.Font(decodeString(""), 0, 9));
        hintLabel.setText(decodeString(""));
        hintLabel.setVisible(false);
        // Places the hint below the table rows, e.g. if rowCount were 14 the y position would be
        // (14+2)*20+85 = 405.
        hintLabel.setBounds(40, ((this.rowCount + 2) * 20) + 85, 235, 20);

        this.infoPanel.add(hintLabel, null);
        this.infoPanel.add(counter, null);
        this.infoPanel.add(titleLabel, null);
        mainPanel.add(infoPanel);

        acceptButton.setBounds(new Rectangle(65, 498, 77, 24));
        acceptButton.addActionListener(new AcceptListener(this));
        resetButton.setBounds(new Rectangle(242, 498, 77, 24));
        resetButton.addActionListener(new ResetListener(this));
        confirmButton.setBounds(new Rectangle(440, 498, 117, 24));
        confirmButton.addActionListener(new ColumnControlsFActionListener(this));
        exitButton.setBounds(new Rectangle(657, 498, 77, 24));
        exitButton.addActionListener(new ExitListener(this));
        helpButton.setBounds(new Rectangle(20, 10, 45, 24));
        helpButton.addActionListener(new HelpListener(this));

        helpButton.setToolTipText(decodeString(""));

        this.getContentPane().add(helpButton, null);
        this.getContentPane().add(acceptButton, null);
        this.getContentPane().add(resetButton, null);
        this.getContentPane().add(confirmButton, null);
        this.getContentPane().add(exitButton, null);
        this.getContentPane().setBackground(Quiniela.colorLightBlue);
        this.addWindowListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Only the card's increment, decrement, save and plus buttons refresh the count; other
        // sources are ignored.
        if (source == cardPanel.field.incrementButton || source == cardPanel.field.decrementButton || source == cardPanel.saveButton || source == cardPanel.plusButton) {
            refreshCount();
        }
    }

    private void refreshCount() {
        // Shows the number of filled rows and shows the hint only while at least one row is
        // filled.
        int hits = cardPanel.countFilled();
        countLabel.setText(new StringBuffer().append("").append(hits).toString());
        hintLabel.setVisible(hits > 0);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {

    }

    public void keyReleased(KeyEvent e) {

    }

    public void mouseClicked(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {
        if (e.getComponent().getName() != null) {
            if (e.getComponent().getName().equals(decodeString(""))) {
                if (counter.isTableEnabled()) {
                    int tmpCol = counter.getSelectedColumn();
                    // The row field is 1-based and the table column is 0-based, so column tmpCol
                    // maps to row tmpCol+1. If the current row cannot be stored and it is an
                    // existing row (field value not past values.size()) or packState is positive,
                    // the click is refused and focus returns to the grid.
                    if (!cardPanel.next() && (new Integer(cardPanel.field.getValueText()).intValue() <= cardPanel.values.size() || cardPanel.grid.board.packState() > 0)) {
                        cardPanel.grid.focusFirstEnabled();
                        return;
                    }
                    // Switches to the clicked column when it is already the shown row, when the
                    // current row was stored, or when the field points past the filled rows.
                    if (cardPanel.field.valueField.getText().equalsIgnoreCase((new Integer(tmpCol + 1)).toString()) || cardPanel.next() || new Integer(cardPanel.field.getValueText()).intValue() > cardPanel.countFilled()) { //realiza cambio
                        cardPanel.field.setValue(tmpCol + 1);
                        cardPanel.loadRow(tmpCol);
                        cardPanel.grid.focusFirstEnabled();
                        refreshCount();
                    }
                }
            }
        }
    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {

    }

    private void onAccept(ActionEvent e) {
        // The dialog stays open when saving fails, so the user can correct the row.
        if (trySaveSelection()) {
            closeStatus = 1;
            dispose();
        }
    }

    /**
     * Checks the row named in the field at index field-1 (e.g. field "3" checks index 2) and
     * stores it when valid. An invalid row aborts only while packState is positive; with packState
     * 0 the method goes on. Returns whether any rows are filled.
     */
    private boolean advance(int attempts) {
        this.attempts = 1;
        int next = new Integer(cardPanel.field.getValueText());

        if (cardPanel.validateValue(cardPanel.grid.board.packState(), next - 1, 0)) {
            cardPanel.updateEntry(new Integer(next - 1).intValue());
        } else if (cardPanel.grid.board.packState() > 0) {
            return false;
        }

        this.mode = 1;

        if (loadSelection()) {
            if (attempts == 0) {
                attempts++;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the counter table, grid and stored rows, and puts the row field back to 1.
     */
    private void resetSelection() {
        counter.clearEntries("");
        cardPanel.refreshGrid();
        cardPanel.values.removeAllElements();
        cardPanel.field.setValue(1);
        countLabel.setText("");
    }

    /**
     * Copies the first countFilled() elements of cardPanel.values into a long array, so values
     * must hold at least that many Long elements. With zero filled rows currentResult stays null
     * and false is returned.
     */
    private boolean loadSelection() {
        currentResult = null;
        long entries[] = new long[cardPanel.countFilled()];
        boolean added = true;
        if (entries.length == 0) {
            added = false;
        } else {
            for (int i = 0; i < entries.length; i++) {
                entries[i] = (Long) cardPanel.values.elementAt(i);
            }
        }
        if (added) {
            currentResult = new LongTable(gameId, Quiniela.code9, 0, cardPanel.countFilled(), entries);
        }
        return added;
    }

    /**
     * Returns true once the step is valid, even if no rows are filled; callers check loadSelection
     * separately.
     */
    private boolean prepareSelection(int attempts) {
        if (!isStepValid()) {
            return false;
        }
        this.mode = 1;
        loadSelection();
        return true;
    }

    /**
     * Valid when the shown row passes validation, which also stores it. A row past the stored ones
     * is also valid when packState is 0, e.g. field 5 with 4 stored values.
     */
    private boolean isStepValid() {
        int next = new Integer(cardPanel.field.getValueText());
        if (cardPanel.validateValue(cardPanel.grid.board.packState(), next - 1, 0)) {
            cardPanel.updateEntry(new Integer(next - 1).intValue());
            return true;
        } else if (cardPanel.grid.board.packState() == 0 && (new Integer(cardPanel.field.valueField.getText()).intValue() > cardPanel.values.size())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the stored condition only when the general condition list is non-empty; otherwise
     * currentResult keeps its current value.
     */
    private boolean restoreResult() {
        boolean selection = false;

        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
            currentResult = (LongTable) Quiniela.dataset.getCondition(gameId, Quiniela.code9, 0);
            if (currentResult != null) {
                fillFromResult();
            }
        }
        selection = (currentResult != null);
        return selection;
    }

    /**
     * Resets first so restored values do not mix with rows already in the card. Values are added
     * both to the card's vector and to its listener, and row 0 is shown.
     */
    private void fillFromResult() {
        resetSelection();
        if (currentResult != null) {
            cardPanel.values.removeAllElements();
            long entries[] = currentResult.getValues();
            for (int k = 0; k < entries.length; k++) {
                cardPanel.values.addElement(new Long(entries[k]));
            }
            cardPanel.loadRow(0);
            for (int k = 0; k < entries.length; k++) {
                cardPanel.listener.addPlainEntry(entries[k], "");
            }
            countLabel.setText((new Integer(entries.length)).toString());
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Without a prior accept, closing puts the snapshot back, or removes a condition written
     * during this session when there was none at open.
     */
    public void windowClosing(WindowEvent e) {
        if (closeStatus > 0) {
            return;
        }
        if (this.savedResult != null) {
            Quiniela.dataset.addCondition(this.savedResult);
        } else {
            if (currentResult != null) {
                Quiniela.dataset.removeCondition(this.gameId, Quiniela.code9, 0);
                currentResult = null;
            }
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    /**
     * The snapshot is a new LongTable built from the current one's kind, level, phase, count and
     * values. Cancel and close restore the state as it was at this point.
     */
    public void windowOpened(WindowEvent e) {
        cardPanel.grid.moveToCell(0, 0);
        if (currentResult != null) {
            savedResult = null;
            savedResult = new LongTable(currentResult.getKind(),
                    currentResult.getLevel(),
                    currentResult.getPhase(),
                    currentResult.getValues().length,
                    currentResult.getValues());
        } else {
            cardPanel.grid.focusFirstEnabled();
        }
    }

    /**
     * Needs the card to store its current row first. If the step is invalid, focus returns to the
     * grid and false is returned. Otherwise the filled rows replace the stored condition; with
     * none filled, the condition is removed and the card reset. Both cases return true.
     */
    private boolean trySaveSelection() {
        this.attempts = 1;
        if (!cardPanel.next()) {
            return false;
        }
        refreshCount();
        if (!prepareSelection(this.attempts)) {
            cardPanel.grid.focusFirstEnabled();
            countLabel.setText((new Integer(cardPanel.countFilled())).toString());
            return false;
        }
        if (loadSelection()) {
            Quiniela.dataset.addCondition(currentResult);
        } else {
            Quiniela.dataset.removeCondition(gameId, Quiniela.code9, 0);
            currentResult = null;
            resetSelection();
        }
        return true;
    }

    /**
     * Resets closeStatus so a later windowClosing restores the snapshot again.
     */
    private void onCancel(ActionEvent e) {
        closeStatus = 0;
        if (this.savedResult != null) {
            Quiniela.dataset.addCondition(this.savedResult);
        } else if (currentResult != null) {
            Quiniela.dataset.removeCondition(this.gameId, Quiniela.code9, 0);
            currentResult = null;
        }
        dispose();
    }

    private void onNext(ActionEvent e) {
        // attempts is reset to 1 inside advance, so the count is refreshed here only when
        // threshold is at most 1.
        if (this.advance(0)) {
            if (this.attempts >= this.threshold) {
                refreshCount();
            }
        }
        this.state = 1;
    }

    private void onClear(ActionEvent e) {

        // With no filled rows only a message is shown; otherwise rows are cleared only on a YES
        // answer.
        if (cardPanel.countFilled() == 0) {
            Dialogs.showMessage(this, decodeString(""),
                    this.getTitle());
        } else {
            if (Dialogs.showDialog(this, decodeString(""),
                    this.getTitle()) == Dialogs.YES_OPTION) {
                resetSelection();
                cardPanel.grid.focusFirstEnabled();
            }
        }
    }

    private void openHelp(ActionEvent e) {
        Quiniela.openUrl(decodeString(""));
    }

    /**
     * The current rows are saved before the range dialog opens; if saving fails nothing opens.
     * Afterwards, when a snapshot exists, it is written back to the dataset and currentResult is
     * reloaded from it.
     */
    void onDetails(ActionEvent e) {
        if (!trySaveSelection()) {
            return;
        }
        this.validate();
        new RangeDialog(this, true, gameId, Quiniela.code9).show();
        if (savedResult != null) {
            Quiniela.dataset.addCondition(this.savedResult);
            currentResult = (LongTable) Quiniela.dataset.getCondition(gameId, Quiniela.code9, 0);
        }
    }

    /**
     * These static methods give code outside the class access to the private handlers.
     */
    static void forwardAccept(SelectionDialog4 dialog, ActionEvent e) {
        dialog.onAccept(e);
    }

    static void forwardCancel(SelectionDialog4 dialog, ActionEvent e) {
        dialog.onCancel(e);
    }

    static void forwardClear(SelectionDialog4 dialog, ActionEvent e) {
        dialog.onClear(e);
    }

    static void forwardOpenHelp(SelectionDialog4 dialog, ActionEvent e) {
        dialog.openHelp(e);
    }

    // descifra las cadenas con una clave XOR de cinco posiciones
    private static String decodeString(String encoded) {
        // Same per-position XOR as in BorderDialog but with this class's five keys; positions 0
        // and 5 both use 109.
        char[] chars = encoded.toCharArray();
        int i = 0, n = chars.length;
        for (; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
