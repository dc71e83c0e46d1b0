/*
 * Shows a summary dialog that works out a combination count from shared static state in the
 * Quiniela class and lists, row by row, how that count is split across a set of conditions and any
 * score and total entries. Each constructor builds the widgets with initComponents, centres a
 * 720x450 window and calls fillSortedTable. If any tableRows entry has a positive first value,
 * fillSortedTable hands off to fillTable, which adds an extra column; otherwise it builds a sorted
 * four-column table itself. Both paths fill the three number fields, swap in a new scroll pane and
 * resize the window to fit the rows. They also set rows, rowCount and loadFailed, which
 * showDetails and onWindowClosing read later.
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

public class SummaryDialog extends JDialog
{

    JPanel panel;
    JScrollPane scrollPane;
    JLabel codeLabel;
    JLabel nameLabel;
    JTextField infoField;
    JTextField amountField;
    app.ui2.StyledTable table;
    /**
     * One label slot per title index, sized titleCount + 1 so that index titleCount is valid;
     * fillHeaders fills it.
     */
    private String headers[];
    JTextField paidField;
    JLabel totalLabel;
    JTextField balanceField;
    JLabel countLabel;
    ImageButton okButton;
    ImageButton cancelButton;
    /**
     * Set when no entered count can be found or the table would have no rows; onWindowClosing then
     * shows a message and disposes the dialog.
     */
    private boolean loadFailed;
    /**
     * Index into rows used by showDetails; it starts at 0 and is changed only through
     * setSelectedRow.
     */
    private int selectedRow;
    /**
     * Number of condition rows, taken from the dataset's condition set size; rows at or above this
     * index in rows are score or total rows.
     */
    private int rowCount;
    /**
     * Display cells of the table last built; showDetails reads columns 1 to 3 of the selected row
     * back as formatted number strings.
     */
    private Object rows[][];
    /**
     * Cursor captured by setWaitCursor; it stays null until then, so restoreCursor does nothing
     * before the first save.
     */
    private java.awt.Cursor savedCursor;

    /**
     * The flag goes to JDialog as its modality. The parent frame gives no height, so
     * fillSortedTable gets 0 and centres the resized dialog on screen.
     */
    public SummaryDialog(Frame frame, String s, boolean flag)
    {
        super(frame, s, flag);
        panel = new JPanel();
        scrollPane = new JScrollPane();
        codeLabel = new JLabel();
        nameLabel = new JLabel();
        infoField = new JTextField();
        amountField = new JTextField();
        headers = new String[Quiniela.titleCount + 1];
        paidField = new JTextField();
        totalLabel = new JLabel();
        balanceField = new JTextField();
        countLabel = new JLabel();
        okButton = new ImageButton(Quiniela.loadIcon(decode("")));
        cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
        loadFailed = false;
        selectedRow = 0;
        rowCount = 0;
        savedCursor = null;
        // Any exception while building widgets is only printed, so the dialog is still sized and
        // filled even with a partial layout.
        try
        {
            initComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Centres the default 720x450 window first; on a 1280x800 screen this gives x = (1280 -
        // 720) / 2 = 280 and y = (800 - 450) / 2 = 175. fillSortedTable may resize it afterwards.
        Dimension dimension = getToolkit().getScreenSize();
        int width = 720;
        int height = 450;
        setBounds((dimension.width - width) / 2, (dimension.height - height) / 2, width, height);
        fillSortedTable(0);
        validate();
    }

    /**
     * Same setup as the frame constructor, except the parent dialog's height is passed on so the
     * resized window lines up with that parent's bottom edge.
     */
    public SummaryDialog(JDialog jdialog, String s, boolean flag)
    {
        super(jdialog, s, flag);
        panel = new JPanel();
        scrollPane = new JScrollPane();
        codeLabel = new JLabel();
        nameLabel = new JLabel();
        infoField = new JTextField();
        amountField = new JTextField();
        headers = new String[Quiniela.titleCount + 1];
        paidField = new JTextField();
        totalLabel = new JLabel();
        balanceField = new JTextField();
        countLabel = new JLabel();
        okButton = new ImageButton(Quiniela.loadIcon(decode("")));
        cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
        loadFailed = false;
        selectedRow = 0;
        rowCount = 0;
        savedCursor = null;
        try
        {
            initComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        Dimension dimension = getToolkit().getScreenSize();
        int width = 720;
        int height = 450;
        setBounds((dimension.width - width) / 2, (dimension.height - height) / 2, width, height);
        // The parent's height is a double and is truncated to int; any value above 0 switches the
        // later setBounds to bottom alignment.
        fillSortedTable((new Double(jdialog.getSize().getHeight())).intValue());
        validate();
    }

    /**
     * Places every widget by absolute bounds: the info panel spans y 10 to 130, the table area
     * starts at y 150, and the buttons sit below it. fillTable and fillSortedTable later move the
     * scroll pane and buttons.
     */
    private void initComponents() throws Exception
    {
        // A null layout means nothing moves by itself, so any new widget needs explicit bounds or
        // it will not show.
        getContentPane().setLayout(null);
        panel.setBorder(new app.ui2.BevelTitledBorder(""));
        panel.setBackground(ColorPalette.AZUL_MEDIO);
        panel.setBounds(new Rectangle(10, 10, 700, 120));
        panel.setLayout(null);
        panel.setRequestFocusEnabled(false);
        scrollPane.setBorder(new app.ui2.BevelTitledBorder(""));
        scrollPane.setBackground(ColorPalette.AZUL_MEDIO);
        scrollPane.setForeground(ColorPalette.AZUL_MEDIO);
        scrollPane.setBounds(new Rectangle(10, 150, 700, 169));
        scrollPane.setLayout(null);
        scrollPane.setRequestFocusEnabled(false);
        codeLabel.setFont(new Font(decode(""), 1, 12));
        codeLabel.setText(decode(""));
        codeLabel.setBounds(new Rectangle(218, 10, 70, 22));
        nameLabel.setFont(new Font(decode(""), 1, 12));
        nameLabel.setText(decode(""));
        nameLabel.setBounds(new Rectangle(71, 48, 102, 22));
        // The value fields are disabled and not editable, and their disabled text colour is set to
        // black so the text stays readable on the pale yellow background while the fields cannot
        // take focus or edits.
        infoField.setBackground(new Color(255, 255, 171));
        infoField.setEnabled(false);
        infoField.setFont(new Font(decode(""), 1, 12));
        infoField.setRequestFocusEnabled(false);
        infoField.setDisabledTextColor(Color.black);
        infoField.setEditable(false);
        infoField.setHorizontalAlignment(0);
        infoField.setBounds(new Rectangle(314, 10, 223, 22));
        amountField.setBounds(new Rectangle(176, 48, 98, 22));
        amountField.setBackground(new Color(255, 255, 171));
        amountField.setEnabled(false);
        amountField.setFont(new Font(decode(""), 1, 12));
        amountField.setRequestFocusEnabled(false);
        amountField.setDisabledTextColor(Color.black);
        amountField.setEditable(false);
        amountField.setHorizontalAlignment(0);
        paidField.setBackground(new Color(255, 255, 171));
        paidField.setEnabled(false);
        paidField.setFont(new Font(decode(""), 1, 12));
        paidField.setRequestFocusEnabled(false);
        paidField.setDisabledTextColor(Color.black);
        paidField.setEditable(false);
        paidField.setHorizontalAlignment(0);
        paidField.setBounds(new Rectangle(575, 48, 98, 22));
        totalLabel.setBounds(new Rectangle(382, 48, 189, 22));
        totalLabel.setText(decode(""));
        totalLabel.setFont(new Font(decode(""), 1, 12));
        balanceField.setBounds(new Rectangle(410, 90, 98, 22));
        // The balance field gets a different background from the other three value fields.
        balanceField.setBackground(ColorPalette.COLOR_SALMON_PANEL);
        balanceField.setEnabled(false);
        balanceField.setFont(new Font(decode(""), 1, 12));
        balanceField.setRequestFocusEnabled(false);
        balanceField.setDisabledTextColor(Color.black);
        balanceField.setEditable(false);
        balanceField.setHorizontalAlignment(0);
        countLabel.setFont(new Font(decode(""), 1, 12));
        countLabel.setText(decode(""));
        countLabel.setBounds(new Rectangle(217, 90, 189, 22));
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        setResizable(false);
        setTitle(decode(""));
        // The listener is built with this dialog, so its window events can reach the package-level
        // handlers here.
        addWindowListener(new WindowOpenForwarderB(this));
        okButton.setBounds(new Rectangle(198, 374, 71, 18));
        // Each button listener is built with this dialog and calls back into onAccept or onCancel.
        okButton.addActionListener(new SummaryDialogAcceptListener(this));
        cancelButton.setBounds(new Rectangle(440, 374, 71, 18));
        cancelButton.addActionListener(new SummaryDialogCancelListener(this));
        // This first scroll pane is only a placeholder; both fill methods remove it and add a new
        // one around the table.
        getContentPane().add(panel, null);
        getContentPane().add(scrollPane, null);
        getContentPane().add(cancelButton, null);
        getContentPane().add(okButton, null);
        panel.add(infoField, null);
        panel.add(codeLabel, null);
        panel.add(paidField, null);
        panel.add(totalLabel, null);
        panel.add(amountField, null);
        panel.add(nameLabel, null);
        panel.add(countLabel, null);
        panel.add(balanceField, null);
    }

    /**
     * Builds the five-column variant, used when fillSortedTable finds a positive first value in
     * tableRows. Rows stay in condition order here, and a column derived from tableRows is added
     * between the pending and entered columns. parentHeight decides how the window is placed
     * vertically once it is resized.
     */
    private void fillTable(int parentHeight)
    {
        int nonEmptyCount = 0;
        String columnNames[] = {
            decode(""), decode(""), decode(""), decode(""), decode("")
        };
        int unusedGrid[][] = new int[Quiniela.titleCount + 1][4];
        int unusedPairs[][] = new int[2][2];
        int combinations = 1;
        // The header amount is read as a bit mask; the panel step below clears bits in it, and
        // ColumnBits counts what is left.
        long betMask = Quiniela.dataset.dcabecera.getAmount();
        ColumnBits stateCodec = new ColumnBits();
        long unusedMask = 0L;
        int panelCount = 0;
        if(Quiniela.panel != null)
        {
            // Only the first panel mask decides which bits are cleared, but the panel's mask count
            // still multiplies the total.
            long firstMask = Quiniela.panel.masks.get(0).longValue();
            ColumnBits panelCodec = new ColumnBits();
            // The three 16-bit group values are ORed into one 16-bit set, so a bit set in any
            // group counts.
            int panelBits = panelCodec.group0Value(firstMask) | panelCodec.group1Value(firstMask) | panelCodec.group2Value(firstMask);
            long clearedBits = 0L;
            // clear the bit in all three 16-bit groups for every bit set in the panel mask
            for(int bit = 0; bit < 16; bit++)
                if((panelBits & 1 << bit) != 0)
                    clearedBits = clearedBits | 1L << bit | 1L << bit + 16 | 1L << bit + 32;

            betMask &= ~clearedBits;
            panelCount = Quiniela.panel.masks.size();
        }
        // The counter is called again on each pass but betMask does not change, so the bound stays
        // fixed. With 2 two-of-three positions, 1 three-of-three position and 3 panel masks,
        // combinations = 1 * 2 * 2 * 3 * 3 = 36.
        for(int n = 0; n < stateCodec.countTwoOfThree(betMask); n++)
            combinations *= 2;

        for(int n = 0; n < stateCodec.countThreeOfThree(betMask); n++)
            combinations *= 3;

        if(panelCount != 0)
            combinations *= panelCount;
        fillHeaders();
        // A negative stored value means no count was saved. The engine's column count for its own
        // size is used instead; if the engine is empty, the method gives up before any field is
        // filled.
        int entered = (int)Quiniela.dataset.dcabecera.getSecondValue();
        if(entered < 0)
            if(Quiniela.engine.getSize() <= 0)
            {
                loadFailed = true;
                return;
            } else
            {
                entered = Quiniela.engine.getColumns(Quiniela.engine.getSize());
            }
        // remaining is not clamped, so it goes negative when more were entered than the computed
        // total.
        int remaining = combinations - entered;
        infoField.setText(Quiniela.header);
        amountField.setText(TextFormat.formatInt(combinations));
        paidField.setText(TextFormat.formatInt(entered));
        balanceField.setText(TextFormat.formatInt(remaining));
        // If either source is null the method returns quietly, leaving the fields filled but the
        // placeholder scroll pane empty and loadFailed unset.
        if(Quiniela.dataset != null && Quiniela.tripleGrid != null)
        {
            for(int column = 0; column <= Quiniela.titleCount; column++)
                if(Quiniela.tripleGrid[selectedRow][column][0] != 0)
                    nonEmptyCount++;

            rowCount = Quiniela.dataset.getConditionSet().size();
            int unusedStats[][] = (int[][])null;
            int stats[][] = new int[rowCount][4];
            int unusedIndex = -1;
            int unusedOffset = 0;
            int pending = combinations;
            // Each row's pending count is the previous row's entered count, because pending -=
            // (pending - entered) leaves pending equal to entered. With combinations 36 and grid
            // values 10 and 4, the rows become {0,36,10,26} and {1,10,4,6}.
            for(int row = 0; row < rowCount; row++)
            {
                stats[row][0] = row;
                stats[row][1] = pending;
                stats[row][2] = Quiniela.tripleGrid[row][0][0];
                stats[row][3] = stats[row][1] - stats[row][2];
                pending -= stats[row][3];
            }

            TextFormat formatter = new TextFormat();
            int scoreSum = 0;
            int totalSum = 0;
            for(int n = 0; n < Quiniela.scores.length; n++)
                scoreSum += Quiniela.scores[n];

            for(int n = 0; n < Quiniela.totals.length; n++)
                totalSum += Quiniela.totals[n];

            int tableSize = rowCount;
            // The sum test adds nothing, since an empty array sums to zero, so this is really a
            // check that scores is non-empty; the same holds for totals below.
            if(scoreSum > 0 || Quiniela.scores.length > 0)
                tableSize += Quiniela.scores.length;
            if(totalSum > 0 || Quiniela.totals.length > 0)
                tableSize += Quiniela.totals.length;
            rows = new Object[tableSize][4];
            int lastValue = 0;
            int rowIndex;
            // Column 0 joins a prefix, the 1-based row number and the condition label; getAt is
            // called with index + 1, so the condition set is read 1-based.
            for(rowIndex = 0; rowIndex < rowCount; rowIndex++)
            {
                rows[rowIndex][0] = (new StringBuffer()).append(decode("")).append(new Integer(stats[rowIndex][0] + 1).toString()).append(" ").append(Quiniela.dataset.getConditionSet().getAt(stats[rowIndex][0] + 1).getLabel()).toString();
                rows[rowIndex][1] = formatter.padToWidthOf(TextFormat.formatInt(stats[rowIndex][1]), decode(""), new Font(decode(""), 1, 12));
                rows[rowIndex][2] = formatter.padToWidthOf(TextFormat.formatInt(stats[rowIndex][2]), decode(""), new Font(decode(""), 1, 12));
                rows[rowIndex][3] = formatter.padToWidthOf(TextFormat.formatInt(stats[rowIndex][3]), decode(""), new Font(decode(""), 1, 12));
                // After the loop, lastValue holds the last condition row's entered count, and the
                // score rows below start from it.
                lastValue = stats[rowIndex][2];
            }

            // Score rows continue the chain: each shows the running value, that value minus the
            // score, and the score itself. Starting at 4 with scores {1, 2}, the rows read 4,3,1
            // and then 3,1,2.
            if(scoreSum > 0 || Quiniela.scores.length > 0)
            {
                for(int n = 0; n < Quiniela.scores.length; n++)
                {
                    rows[rowIndex][0] = (new StringBuffer()).append(decode("")).append(new Integer(n + 1).toString()).toString();
                    rows[rowIndex][1] = formatter.padToWidthOf(TextFormat.formatInt(lastValue), decode(""), new Font(decode(""), 1, 12));
                    rows[rowIndex][2] = formatter.padToWidthOf(TextFormat.formatInt(lastValue - Quiniela.scores[n]), decode(""), new Font(decode(""), 1, 12));
                    rows[rowIndex][3] = formatter.padToWidthOf(TextFormat.formatInt(Quiniela.scores[n]), decode(""), new Font(decode(""), 1, 12));
                    lastValue -= Quiniela.scores[n];
                    rowIndex++;
                }

            }
            if(totalSum > 0 || Quiniela.totals.length > 0)
            {
                // Total rows continue from wherever the score rows stopped, with the same running
                // subtraction.
                for(int n = 0; n < Quiniela.totals.length; n++)
                {
                    rows[rowIndex][0] = (new StringBuffer()).append(decode("")).append(new Integer(n + 1).toString()).toString();
                    rows[rowIndex][1] = formatter.padToWidthOf(TextFormat.formatInt(lastValue), decode(""), new Font(decode(""), 1, 12));
                    rows[rowIndex][2] = formatter.padToWidthOf(TextFormat.formatInt(lastValue - Quiniela.totals[n]), decode(""), new Font(decode(""), 1, 12));
                    rows[rowIndex][3] = formatter.padToWidthOf(TextFormat.formatInt(Quiniela.totals[n]), decode(""), new Font(decode(""), 1, 12));
                    lastValue -= Quiniela.totals[n];
                    rowIndex++;
                }

            }
            // This is reached only when there are no conditions, scores or totals.
            if(rows.length < 1)
            {
                loadFailed = true;
                return;
            }
            // The four display cells are copied into five columns, with the entered and difference
            // cells moved to columns 3 and 4 so that column 2 can hold the extra value. Score and
            // total rows get an empty string there.
            Object tableData[][] = new Object[tableSize][5];
            for(int row = 0; row < rows.length; row++)
            {
                tableData[row][0] = rows[row][0];
                tableData[row][1] = rows[row][1];
                tableData[row][3] = rows[row][2];
                tableData[row][4] = rows[row][3];
                tableData[row][2] = "";
                if(row < rowCount)
                {
                    // The value starts from tableRows[index][0] and subtracts every non-negative
                    // entry in positions 1 to 5; negative entries are skipped. For {10, 3, -1, 2,
                    // 0, 0} the result is 10 - 3 - 2 = 5.
                    int open = Quiniela.tableRows[stats[row][0]][0];
                    if(open > 0)
                    {
                        for(int part = 1; part < 6; part++)
                            if(Quiniela.tableRows[stats[row][0]][part] >= 0)
                                open -= Quiniela.tableRows[stats[row][0]][part];

                        // A row whose first tableRows entry is 0 or less shows the decoded text in
                        // this column instead of a number.
                        tableData[row][2] = formatter.padToWidthOf(TextFormat.formatInt(open), decode(""), new Font(decode(""), 1, 12));
                    } else
                    {
                        tableData[row][2] = decode("");
                    }
                }
            }

            table = new app.ui2.StyledTable(tableData, columnNames);
            table.setRowHeight(15);
            table.setBackground(ColorPalette.AZUL_MEDIO);
            table.setSelectionBackground(ColorPalette.AZUL_MEDIO);
            table.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
            table.setAlignmentX(1.0F);
            table.setShowHorizontalLines(true);
            table.requestFocus(false);
            // The table is disabled, so clicks do not select rows through Swing; the mouse
            // listener added next receives this dialog instead.
            table.setEnabled(false);
            table.addMouseListener(new MouseRowClickHandler(this));
            table.addFocusListener(new FocusNoOpAdapter(this));
            table.getBounds();
            // The old scroll pane must be removed from the null-layout content pane, otherwise
            // both would be shown, one over the other.
            if(scrollPane != null)
                getContentPane().remove(scrollPane);
            scrollPane = new JScrollPane(table);
            scrollPane.setBackground(ColorPalette.AZUL_SUAVE);
            scrollPane.setBorder(new app.ui2.BevelTitledBorder(""));
            tableSize = rows.length;
            // The pre-increment adds one line for the header. Two rows give tableSize 3 and a
            // height of 16 * 3 + 5 + 10 = 63; small tables get a few extra pixels, and larger ones
            // get none on this path.
            int scrollHeight = 16 * ++tableSize + 5;
            switch(tableSize)
            {
            case 2:
                scrollHeight += 12;
                break;

            case 3:
                scrollHeight += 10;
                break;

            case 4:
                scrollHeight += 8;
                break;
            }
            scrollPane.setBounds(10, 150, 700, scrollHeight);
            Dimension dimension = getToolkit().getScreenSize();
            int dialogWidth = 720;
            // Window height allows 16 pixels for each line plus one more, a 50-pixel margin for
            // the buttons, and 20 for the frame. For tableSize 3: 150 + 64 + 50 = 264, then 284.
            scrollHeight = 150 + (16 * (tableSize + 1) + 50);
            int dialogHeight = scrollHeight + 20;
            // With a parent height, the dialog's bottom edge matches the bottom of a parent of
            // that height centred on screen: a 768 screen, parent 450 and dialog 284 give y = 609
            // - 284 = 325, ending at 609 = 159 + 450.
            if(parentHeight > 0)
                setBounds((dimension.width - dialogWidth) / 2, (dimension.height + parentHeight) / 2 - dialogHeight, dialogWidth, dialogHeight);
            else
                setBounds((dimension.width - dialogWidth) / 2, (dimension.height - dialogHeight) / 2, dialogWidth, dialogHeight);
            // The buttons are placed 5 pixels below the last table line, inside the 50-pixel
            // margin added to the window height.
            okButton.setBounds(198, 150 + 16 * (tableSize + 1) + 5, 83, 30);
            cancelButton.setBounds(440, 150 + 16 * (tableSize + 1) + 5, 83, 30);
            scrollPane.getViewport().setVisible(true);
            getContentPane().add(scrollPane, null);
            // Paints at once through the current graphics, instead of waiting for a later repaint,
            // so the new layout shows right away.
            update(getGraphics());
            return;
        } else
        {
            return;
        }
    }

    private void restoreCursor()
    {
        if(savedCursor != null)
            setCursor(savedCursor);
    }

    private void setWaitCursor()
    {
        savedCursor = getCursor();
        setCursor(new java.awt.Cursor(12));
    }

    /**
     * Entry point from both constructors. It hands off to fillTable when any condition row has a
     * positive first tableRows value; otherwise it builds a four-column table sorted by pending
     * count. Unlike fillTable, it caps the visible height at 20 lines.
     */
    private void fillSortedTable(int parentHeight)
    {
        int nonEmptyCount = 0;
        // With no tableRows, nothing is filled and the dialog keeps its default size with empty
        // fields.
        if(Quiniela.tableRows == null)
            return;
        rowCount = Quiniela.dataset.getConditionSet().size();
        // One positive first entry is enough to hand the whole build to fillTable, which then
        // recomputes everything on its own.
        for(int row = 0; row < rowCount; row++)
            if(Quiniela.tableRows[row][0] > 0)
            {
                fillTable(parentHeight);
                return;
            }

        String columnNames[] = {
            decode(""), decode(""), decode(""), decode("")
        };
        int unusedGrid[][] = new int[Quiniela.titleCount + 1][4];
        int unusedPairs[][] = new int[2][2];
        int combinations = 1;
        long betMask = Quiniela.dataset.dcabecera.getAmount();
        ColumnBits stateCodec = new ColumnBits();
        long unusedMask = 0L;
        int panelCount = 0;
        ColumnBits panelCodec = new ColumnBits();
        if(Quiniela.panel != null)
        {
            long firstMask = Quiniela.panel.masks.get(0).longValue();
            int panelBits = panelCodec.group0Value(firstMask) | panelCodec.group1Value(firstMask) | panelCodec.group2Value(firstMask);
            long clearedBits = 0L;
            // clear the bit in all three 16-bit groups for every bit set in the panel mask
            for(int bit = 0; bit < 16; bit++)
                if((panelBits & 1 << bit) != 0)
                    clearedBits = clearedBits | 1L << bit | 1L << bit + 16 | 1L << bit + 32;

            betMask &= ~clearedBits;
            panelCount = Quiniela.panel.masks.size();
        }
        for(int n = 0; n < stateCodec.countTwoOfThree(betMask); n++)
            combinations *= 2;

        for(int n = 0; n < stateCodec.countThreeOfThree(betMask); n++)
            combinations *= 3;

        if(panelCount != 0)
            combinations *= panelCount;
        // This path also multiplies by the number of set bits counted in the header code string;
        // fillTable does not, so the two paths can report different totals for the same data.
        combinations *= (int)panelCodec.countSetBitsOfString(Quiniela.dataset.dcabecera.getCode());
        fillHeaders();
        int entered = (int)Quiniela.dataset.dcabecera.getSecondValue();
        if(entered < 0)
            if(Quiniela.engine.getSize() <= 0)
            {
                loadFailed = true;
                return;
            } else
            {
                entered = Quiniela.engine.getColumns(Quiniela.engine.getSize());
            }
        int remaining = combinations - entered;
        infoField.setText(Quiniela.header);
        amountField.setText(TextFormat.formatInt(combinations));
        paidField.setText(TextFormat.formatInt(entered));
        balanceField.setText(TextFormat.formatInt(remaining));
        if(Quiniela.dataset != null && Quiniela.tripleGrid != null)
        {
            for(int column = 0; column <= Quiniela.titleCount; column++)
                if(Quiniela.tripleGrid[selectedRow][column][0] != 0)
                    nonEmptyCount++;

            int unusedStats[][] = (int[][])null;
            int stats[][] = new int[rowCount][4];
            int unusedIndex = -1;
            int unusedOffset = 0;
            int pending = combinations;
            for(int row = 0; row < rowCount; row++)
            {
                stats[row][0] = row;
                stats[row][1] = pending;
                stats[row][2] = Quiniela.tripleGrid[row][0][0];
                stats[row][3] = stats[row][1] - stats[row][2];
                pending -= stats[row][3];
            }

            // bubble sort: descending by pending count, then by entered count
            boolean sorted = false;
            // Bubble sort, descending by pending count (column 1) and, on ties, by entered count
            // (column 2). All four columns are swapped together, so column 0 still holds each
            // row's original index for its label.
            while(!sorted) 
            {
                sorted = true;
                for(int row = 0; row < rowCount - 1; row++)
                    if(stats[row][1] < stats[row + 1][1] || stats[row][1] == stats[row + 1][1] && stats[row][2] < stats[row + 1][2])
                    {
                        int swapIndex = stats[row][0];
                        int swapPending = stats[row][1];
                        int swapEntered = stats[row][2];
                        int swapDifference = stats[row][3];
                        stats[row][0] = stats[row + 1][0];
                        stats[row][1] = stats[row + 1][1];
                        stats[row][2] = stats[row + 1][2];
                        stats[row][3] = stats[row + 1][3];
                        stats[row + 1][0] = swapIndex;
                        stats[row + 1][1] = swapPending;
                        stats[row + 1][2] = swapEntered;
                        stats[row + 1][3] = swapDifference;
                        sorted = false;
                    }

            }
            TextFormat formatter = new TextFormat();
            int scoreSum = 0;
            int totalSum = 0;
            for(int n = 0; n < Quiniela.scores.length; n++)
                scoreSum += Quiniela.scores[n];

            for(int n = 0; n < Quiniela.totals.length; n++)
                totalSum += Quiniela.totals[n];

            int tableSize = rowCount;
            if(scoreSum > 0 || Quiniela.scores.length > 0)
                tableSize += Quiniela.scores.length;
            if(totalSum > 0 || Quiniela.totals.length > 0)
                tableSize += Quiniela.totals.length;
            // rows gets five columns but only indexes 0 to 3 are filled; the table model reads all
            // five against four column names.
            rows = (Object[][])null;
            rows = new Object[tableSize][5];
            int lastValue = 0;
            for(int row = 0; row < rowCount; row++)
            {
                rows[row][0] = (new StringBuffer()).append(decode("")).append(new Integer(stats[row][0] + 1).toString()).append(" ").append(Quiniela.dataset.getConditionSet().getAt(stats[row][0] + 1).getLabel()).toString();
                rows[row][1] = formatter.padToWidthOf(TextFormat.formatInt(stats[row][1]), decode(""), new Font(decode(""), 1, 12));
                rows[row][2] = formatter.padToWidthOf(TextFormat.formatInt(stats[row][2]), decode(""), new Font(decode(""), 1, 12));
                rows[row][3] = formatter.padToWidthOf(TextFormat.formatInt(stats[row][3]), decode(""), new Font(decode(""), 1, 12));
                // After sorting, lastValue is the entered count of the last sorted row, not
                // necessarily the last condition, and the score chain starts from it.
                lastValue = stats[row][2];
            }

            // Score and total rows start right after the condition rows and are never sorted.
            int nextRow = rowCount;
            if(scoreSum > 0 || Quiniela.scores.length > 0)
            {
                for(int n = 0; n < Quiniela.scores.length; n++)
                {
                    rows[nextRow][0] = (new StringBuffer()).append(decode("")).append(new Integer(n + 1).toString()).toString();
                    rows[nextRow][1] = formatter.padToWidthOf(TextFormat.formatInt(lastValue), decode(""), new Font(decode(""), 1, 12));
                    rows[nextRow][2] = formatter.padToWidthOf(TextFormat.formatInt(lastValue - Quiniela.scores[n]), decode(""), new Font(decode(""), 1, 12));
                    rows[nextRow][3] = formatter.padToWidthOf(TextFormat.formatInt(Quiniela.scores[n]), decode(""), new Font(decode(""), 1, 12));
                    lastValue -= Quiniela.scores[n];
                    nextRow++;
                }

            }
            if(totalSum > 0 || Quiniela.totals.length > 0)
            {
                for(int n = 0; n < Quiniela.totals.length; n++)
                {
                    rows[nextRow][0] = (new StringBuffer()).append(decode("")).append(new Integer(n + 1).toString()).toString();
                    rows[nextRow][1] = formatter.padToWidthOf(TextFormat.formatInt(lastValue), decode(""), new Font(decode(""), 1, 12));
                    rows[nextRow][2] = formatter.padToWidthOf(TextFormat.formatInt(lastValue - Quiniela.totals[n]), decode(""), new Font(decode(""), 1, 12));
                    rows[nextRow][3] = formatter.padToWidthOf(TextFormat.formatInt(Quiniela.totals[n]), decode(""), new Font(decode(""), 1, 12));
                    lastValue -= Quiniela.totals[n];
                    nextRow++;
                }

            }
            if(rows.length < 1)
            {
                loadFailed = true;
                return;
            }
            // Unlike fillTable, the rows array is handed to the table directly, so the table and
            // showDetails share the same cell objects.
            table = new app.ui2.StyledTable(rows, columnNames);
            table.setRowHeight(15);
            table.setBackground(ColorPalette.AZUL_MEDIO);
            table.setSelectionBackground(ColorPalette.AZUL_MEDIO);
            table.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
            table.setAlignmentX(1.0F);
            table.setShowHorizontalLines(true);
            table.requestFocus(false);
            table.setEnabled(false);
            table.addMouseListener(new MouseRowHoverHandler(this));
            table.getBounds();
            if(scrollPane != null)
                getContentPane().remove(scrollPane);
            scrollPane = new JScrollPane(table);
            scrollPane.setBackground(ColorPalette.AZUL_SUAVE);
            scrollPane.setBorder(new app.ui2.BevelTitledBorder(""));
            // One line is added for the header, then the count is capped at 20, so long tables
            // scroll inside a fixed window. For example, 30 rows become 31, then 20, giving 16 *
            // 20 + 5 + 6 = 331 pixels.
            tableSize = rows.length;
            tableSize++;
            if(tableSize > 20)
                tableSize = 20;
            int scrollHeight = 16 * tableSize + 5;
            switch(tableSize)
            {
            case 2:
                scrollHeight += 12;
                break;

            case 3:
                scrollHeight += 10;
                break;

            case 4:
                scrollHeight += 8;
                break;

            default:
                scrollHeight += 6;
                break;
            }
            scrollPane.setBounds(10, 150, 700, scrollHeight);
            Dimension dimension = getToolkit().getScreenSize();
            int dialogWidth = 720;
            // The window height uses the capped count, so it stops growing after 20 lines.
            scrollHeight = 150 + (16 * (tableSize + 1) + 50);
            int dialogHeight = scrollHeight + 20;
            if(parentHeight > 0)
                setBounds((dimension.width - dialogWidth) / 2, (dimension.height + parentHeight) / 2 - dialogHeight, dialogWidth, dialogHeight);
            else
                setBounds((dimension.width - dialogWidth) / 2, (dimension.height - dialogHeight) / 2, dialogWidth, dialogHeight);
            okButton.setBounds(198, 150 + 16 * (tableSize + 1) + 5, 83, 30);
            cancelButton.setBounds(440, 150 + 16 * (tableSize + 1) + 5, 83, 30);
            scrollPane.getViewport().setVisible(true);
            getContentPane().add(scrollPane, null);
            update(getGraphics());
            return;
        } else
        {
            return;
        }
    }

    /**
     * Reads the selected row's cells in columns 1, 2 and 3 back into ints by keeping only their
     * digit characters, so "1.234" becomes 1234. A sign or anything else that is not a digit is
     * dropped. It then opens a modal results dialog with those numbers.
     */
    private void showDetails()
    {
        int column = 2;
        String s = (String)rows[selectedRow][1];
        int first = 0;
        String s1 = (String)rows[selectedRow][column];
        int second = 0;
        String s2 = (String)rows[selectedRow][column + 1];
        int third = 0;
        String digits = "";
        // A null cell, or one with no digits at all, leaves its value at 0.
        if(s != null)
        {
            char chars[] = s.toCharArray();
            for(int n = 0; n < s.length(); n++)
                if(chars[n] >= '0' && chars[n] <= '9')
                    digits = (new StringBuffer()).append(digits).append(chars[n]).toString();

            if(digits.length() > 0)
                first = new Integer(digits).intValue();
        }
        digits = "";
        if(s1 != null)
        {
            char chars1[] = null;
            chars1 = s1.toCharArray();
            for(int n = 0; n < s1.length(); n++)
                if(chars1[n] >= '0' && chars1[n] <= '9')
                    digits = (new StringBuffer()).append(digits).append(chars1[n]).toString();

            if(digits.length() > 0)
                second = new Integer(digits).intValue();
        }
        digits = "";
        if(s2 != null)
        {
            char chars2[] = null;
            chars2 = s2.toCharArray();
            for(int n = 0; n < s2.length(); n++)
                if(chars2[n] >= '0' && chars2[n] <= '9')
                    digits = (new StringBuffer()).append(digits).append(chars2[n]).toString();

            if(digits.length() > 0)
                third = new Integer(digits).intValue();
        }
        // ResultsDialog is modal with this dialog as parent, so show() blocks until it is closed.
        ResultsDialog resultsdialog = new ResultsDialog(this, "", true, selectedRow, first, second, third);
        resultsdialog.show();
    }

    /**
     * Writes one decoded label at each index named by the Quiniela.codeN constants; each of them
     * must be between 0 and titleCount or the store throws.
     */
    private void fillHeaders()
    {
        headers[Quiniela.code1] = decode("");
        headers[Quiniela.code2] = decode("");
        headers[Quiniela.code3] = decode("");
        headers[Quiniela.code4] = decode("");
        headers[Quiniela.code5] = decode("");
        headers[Quiniela.code6] = decode("");
        headers[Quiniela.code7] = decode("");
        headers[Quiniela.code8] = decode("");
        headers[Quiniela.code9] = decode("");
        headers[Quiniela.code10] = decode("");
        headers[Quiniela.code11] = decode("");
        headers[Quiniela.code12] = decode("");
        headers[Quiniela.code13] = decode("");
        headers[Quiniela.code14] = decode("");
        headers[Quiniela.code15] = decode("");
        headers[Quiniela.code16] = decode("");
        headers[Quiniela.code17] = decode("");
        headers[Quiniela.code18] = decode("");
        headers[Quiniela.code19] = decode("");
        headers[Quiniela.code20] = decode("");
        headers[Quiniela.code21] = decode("");
        headers[Quiniela.code22] = decode("");
        headers[Quiniela.code23] = decode("");
        headers[Quiniela.code24] = decode("");
        headers[Quiniela.code25] = decode("");
        headers[Quiniela.code26] = decode("");
        headers[Quiniela.code27] = decode("");
        headers[Quiniela.code28] = decode("");
        headers[Quiniela.code29] = decode("");
        headers[Quiniela.code30] = decode("");
        headers[Quiniela.code31] = decode("");
    }

    /**
     * Closes the dialog and releases its native resources; no state is saved first.
     */
    void onCancel(ActionEvent actionevent)
    {
        dispose();
    }

    /**
     * Asks the Quiniela class to open a decoded link; the dialog stays open.
     */
    void onAccept(ActionEvent actionevent)
    {
        Quiniela.openUrl(decode(""));
    }

    /**
     * Closes the dialog with a message whenever the shared data is missing or a fill step set
     * loadFailed; otherwise it does nothing here.
     */
    void onWindowClosing(WindowEvent windowevent)
    {
        if(Quiniela.dataset == null || Quiniela.tripleGrid == null || loadFailed)
        {
            Dialogs.showMessage(this, decode(""), decode(""));
            dispose();
        }
    }

    /**
     * Package-level static entry points give other classes in the package access to the private
     * selection, row count and helper methods of a given dialog.
     */
    static int getSelectedRow(SummaryDialog summarydialog)
    {
        return summarydialog.selectedRow;
    }

    /**
     * Returns the value just stored, so a caller can assign and read it in one expression.
     */
    static int setSelectedRow(SummaryDialog summarydialog, int i)
    {
        return summarydialog.selectedRow = i;
    }

    static int getRowCount(SummaryDialog summarydialog)
    {
        return summarydialog.rowCount;
    }

    static void invokeShowDetails(SummaryDialog summarydialog)
    {
        summarydialog.showDetails();
    }

    /**
     * Switches to java.awt.Cursor type 12, the hand cursor, after saving the current one so that
     * invokeRestoreCursor can put it back.
     */
    static void invokeSetWaitCursor(SummaryDialog summarydialog)
    {
        summarydialog.setWaitCursor();
    }

    static void invokeRestoreCursor(SummaryDialog summarydialog)
    {
        summarydialog.restoreCursor();
    }

    /**
     * XORs each character with a key value chosen by its position modulo 5. Because XOR undoes
     * itself, running the result through again gives back the input, and the output always has the
     * same length as the input.
     */
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        int n = ac.length;
        for (int i = 0; i < n; i++) {
            int idx = i;
            char cv = ac[idx];
            int km;
            switch (i % 5) {
                case 0: km = 0x62; break;
                case 1: km = 0x6c; break;
                case 2: km = 0x4f; break;
                case 3: km = 0x78; break;
                default: km = 0x50;
            }
            ac[idx] = (char)(cv ^ km);
        }
        return new String(ac);
    }

}
