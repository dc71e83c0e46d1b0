/*
 * Builds and shows a fixed-size editing window for the conditions attached to one column of
 * Quiniela.dataset, chosen by the index passed to the constructor. On opening, it copies the
 * column's conditions of six kinds (codes 1002, 1010, 1013, 1003, 1014 and 1001) into items. It
 * lays out five palette buttons, four bottom buttons, a count box and a picture panel at absolute
 * coordinates, and sets each palette icon from whether its kinds are present. Each palette button
 * opens another dialog with this column's index, flags and options, then rereads the dataset to
 * set that button's icon and the count box. Saving removes the column's conditions of those six
 * kinds and adds back the copies held in items; reset removes them after a yes answer.
 */
package gallavia;
import app.pattern.AmbiguousLimit;
import app.pattern.AmbiguousRun;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.PlainColumnBoard;
import app.pattern.SimpleCountedPatternFilter;
import app.pattern.SimpleFigureBoard;
import app.pattern.SimplePatternFilter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * None of the click handlers reads the ActionEvent it receives; all of them act on the shared
 * fields and on Quiniela.dataset.
 */
public class ConditionsDialog3 extends JDialog {
    //VARIAVLES
    // Palette buttons
    ImageButton firstButton = new ImageButton(Quiniela.loadIcon(decrypt("")), 0);
    ImageButton secondButton = new ImageButton(Quiniela.loadIcon(decrypt("")), 0);
    ImageButton thirdButton = new ImageButton(Quiniela.loadIcon(decrypt("")), 0);
    ImageButton fourthButton = new ImageButton(Quiniela.loadIcon(decrypt("")), 0);
    ImageButton fifthButton = new ImageButton(Quiniela.loadIcon(decrypt("")), 0);
    /**
     * The bottom buttons use the one-argument ImageButton constructor, while the five palette
     * buttons above it pass an extra 0.
     */
    ImageButton goodbyeButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
    ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
    ImageButton resetButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

    /**
     * Stays -1 until the main constructor stores the column index; every dataset lookup below is
     * keyed on it.
     */
    int selectedIndex = -1;
    /**
     * Only the number of entries equal to 1 is read here: the fourth and fifth handlers need at
     * least two of them. The array is also passed on to each sub-dialog.
     */
    int[] flags;
    /**
     * This class never reads it; it is only handed on to the sub-dialogs.
     */
    String[][] options;
    /**
     * Filled in the constructor from the column's label and passed to ConditionEditorDialog.
     */
    String title = "";

    /**
     * The count label and field are fields rather than locals so that updateCount can rewrite the
     * field after each sub-dialog closes.
     */
    JLabel countLabel = new JLabel(decrypt(""));
    JTextField countField = new JTextField();

    /**
     * Raw Vector holding the copies made by loadItems, in insertion order; onSaveClick adds them
     * back to the dataset in this same order.
     */
    Vector items = new Vector();

    //CONSTRUCTORS
    public ConditionsDialog3(JDialog owner, boolean modal, int[] vector, String[][] temp, int index) {
        // The fields are assigned before buildLayout, loadItems and refreshIcons run, because all
        // three look up conditions by selectedIndex. Any exception from setup is only printed, and
        // the window is still sized and shown.
        super(owner, modal);

        try {
            flags = vector;
            options = temp;
            selectedIndex = index;
            title = Quiniela.dataset.getColumn(selectedIndex).getLabel();

            // The value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it
            // the same way onGoodbyeClick does.
            this.setDefaultCloseOperation(2);
            buildLayout();
            loadItems();
            refreshIcons();
            updateCount();
            pack();
        } catch(Exception error) {
            error.printStackTrace();
        }

        Dimension ad = getToolkit().getScreenSize();

        // setBounds after pack replaces the packed size with a fixed 760x560 centred on the screen
        // and raised 10 pixels. For example, on a 1920x1080 screen x = (1920-760)/2 = 580 and y =
        // (1080-560)/2 - 10 = 250.
        setBounds((ad.width - 760) / 2, (ad.height - 560) / 2 - 10, 760, 560);
        setResizable(false);
        setTitle(decrypt(""));
        // For a modal dialog, show() blocks until the window closes, so the constructor returns
        // only after the user is done.
        show();
    }

    /**
     * This constructor leaves every field at its initializer: selectedIndex stays -1, flags and
     * options stay null, and no layout is built.
     */
    public ConditionsDialog3() {
    }

    //METHODS
    private void loadItems() {
        // Five kinds are read only at position 0, so at most one copy of each is kept. Each copy
        // is built by calling the constructor with the original's getters, so items does not hold
        // the dataset's own instances.
        AmbiguousLimit ambiguousLimit = (AmbiguousLimit)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1002, 0);
        if(ambiguousLimit != null) {
            AmbiguousLimit ambiguousLimitCopy
                    = new AmbiguousLimit(ambiguousLimit.getRowIndex(), ambiguousLimit.getTypeCode(), ambiguousLimit.getLow(), ambiguousLimit.getHigh(), ambiguousLimit.getCount());
            items.add(ambiguousLimitCopy);
        }

        SimpleFigureBoard simpleFigureBoard
                = (SimpleFigureBoard)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1010, 0);
        if(simpleFigureBoard != null) {
            SimpleFigureBoard simpleFigureBoardCopy
                    = new SimpleFigureBoard(
                            simpleFigureBoard.getRowIndex(),
                            simpleFigureBoard.getColIndex(),
                            simpleFigureBoard.getSolvedCount(),
                            simpleFigureBoard.getFiguras()
            );
            items.add(simpleFigureBoardCopy);
        }

        PlainColumnBoard plainColumnBoard
                = (PlainColumnBoard)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1013, 0);
        if(plainColumnBoard != null) {
            PlainColumnBoard plainColumnBoardCopy = new PlainColumnBoard(
                    plainColumnBoard.getLevel(),
                    plainColumnBoard.getDepth(),
                    plainColumnBoard.getStage(),
                    plainColumnBoard.num_columnas,
                    plainColumnBoard.col_aciertos
            );
            items.add(plainColumnBoardCopy);
        }

        AmbiguousRun ambiguousRun
                = (AmbiguousRun)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1003, 0);
        if(ambiguousRun != null) {
            AmbiguousRun ambiguousRunCopy
                    = new AmbiguousRun(
                    ambiguousRun.getRowIndex(),
                    ambiguousRun.getTypeCode(),
                    ambiguousRun.getItemIndex(),
                    ambiguousRun.getLowBound(),
                    ambiguousRun.getLowCount(),
                    ambiguousRun.getHighBound(),
                    ambiguousRun.getHighCount()
            );
            items.add(ambiguousRunCopy);
        }

        SimplePatternFilter simplePatternFilter
                = (SimplePatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1014, 0);
        if(simplePatternFilter != null) {
            SimplePatternFilter simplePatternFilterCopy
                    = new SimplePatternFilter(
                            simplePatternFilter.getIdGrupo(),
                            simplePatternFilter.getIdFiltro(),
                            simplePatternFilter.getNumOrden(),
                            simplePatternFilter.getSolapados(),
                            simplePatternFilter.getCirculares(),
                            simplePatternFilter.getNumPares(),
                            simplePatternFilter.getNumTrios(),
                            simplePatternFilter.getNumCuartetos(),
                            simplePatternFilter.getNumQuintetos(),
                            simplePatternFilter.getPatron()
            );
            items.add(simplePatternFilterCopy);
        }

        // Code 1001 conditions are read at positions 0, 1, 2 and so on until a lookup returns
        // null. A column with three of them adds three copies, and a gap at position 0 adds none.
        int index = 0;
        SimpleCountedPatternFilter countedFilter
                = (SimpleCountedPatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, index);
        while(countedFilter != null) {
            SimpleCountedPatternFilter countedFilterCopy
                    = new SimpleCountedPatternFilter(
                            countedFilter.getIdGrupo(),
                            countedFilter.getIdFiltro(),
                            countedFilter.getNumOrden(),
                            countedFilter.getSolapados(),
                            countedFilter.getCirculares(),
                            countedFilter.getAcumulados(),
                            countedFilter.getMinApariciones(),
                            countedFilter.getMaxApariciones(),
                            countedFilter.getNumPares(),
                            countedFilter.getNumTrios(),
                            countedFilter.getNumCuartetos(),
                            countedFilter.getNumQuintetos(),
                            countedFilter.getPatron()
            );
            items.add(countedFilterCopy);

            index++;
            countedFilter
                    = (SimpleCountedPatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, index);
        }
    }

    /**
     * The content pane uses a null layout, so every component needs explicit bounds. The list
     * panel spans x 25 to 345 and the picture panel starts at 355, leaving a 10-pixel gap. Both
     * are 412 high.
     */
    private void buildLayout() throws Exception {
        // content pane & base layout
        this.getContentPane().setBackground(Quiniela.colorSand);
        this.getContentPane().setLayout(null);

        // header panel
        JPanel headerPanel = new JPanel(null);

        headerPanel.setSize(295, 25);
        headerPanel.setBackground(Quiniela.colorIvory);

        // icon and labels
        JLabel icon = new JLabel(Quiniela.loadIcon(decrypt("")));
        JLabel titleLabel = new JLabel(decrypt(""));
        JLabel idLabel = new JLabel(new StringBuffer().append(decrypt("")).append(selectedIndex).toString());

        icon.setBounds(5, 5, 20, 20);
        titleLabel.setBounds(30, 5, 175, 20);
        idLabel.setBounds(205, 5, 75, 20);

        // listeners
        firstButton.addActionListener(new SettingsPanelRelayAAlt(this));
        secondButton.addActionListener(new SettingsPanelRelayBAlt(this));
        thirdButton.addActionListener(new SettingsPanelRelayCAlt(this));
        fourthButton.addActionListener(new SettingsPanelRelayDAlt(this));
        fifthButton.addActionListener(new SettingsPanelRelayEAlt(this));

        // add header
        headerPanel.add(icon, null);
        headerPanel.add(titleLabel, null);
        headerPanel.add(idLabel, null);

        // left list panel
        JPanel listPanel = new DialogFieldPanel(this, headerPanel);

        listPanel.setBackground(Quiniela.colorIvory);
        listPanel.setBounds(new Rectangle(25, 25, 320, 412));

        // The palette buttons are stacked at a 30-pixel step (45, 75, 105, 135, 165), each 25
        // high, which leaves a 5-pixel gap. The last one ends at 190, above the count panel at
        // 205.
        firstButton.setBounds(15, 45, 275, 25);
        secondButton.setBounds(15, 75, 275, 25);
        thirdButton.setBounds(15, 105, 275, 25);
        fourthButton.setBounds(15, 135, 275, 25);
        fifthButton.setBounds(15, 165, 275, 25);

        // count panel
        JPanel countPanel = new JPanel(null);
        JLabel countArt = new JLabel(Quiniela.loadIcon(decrypt("")));

        countArt.setBounds(0, 0, 236, 67);

        countPanel.setOpaque(false);
        countPanel.setBounds(35, 205, 236, 67);

        countLabel.setBounds(25, 25, 135, 20);
        countLabel.setFont(new Font(decrypt(""), 1, 11));
        countField.setEditable(false);
        countField.setBounds(158, 25, 60, 20);
        countField.setBackground(ColorPalette.COLOR_VERDE_CLARO);
        countField.setHorizontalAlignment(SwingConstants.CENTER);
        countField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));

        countPanel.add(countLabel, null);
        countPanel.add(countField, null);
        // Swing paints components added earlier on top of later ones, so the background art added
        // last stays behind the label and the field.
        countPanel.add(countArt, null);

        // attach left widgets
        listPanel.add(firstButton, null);
        listPanel.add(secondButton, null);
        listPanel.add(thirdButton, null);
        listPanel.add(fourthButton, null);
        listPanel.add(fifthButton, null);
        listPanel.add(countPanel, null);

        // right illustration panel
        JPanel illustrationPanel = new JPanel(null);

        illustrationPanel.setBorder(new app.ui2.BevelTitledBorder(""));
        illustrationPanel.setBackground(Quiniela.colorIvory);
        illustrationPanel.setBounds(new Rectangle(355, 25, 369, 412));

        JLabel illustrationLabel = new JLabel(Quiniela.loadIcon(decrypt("")));

        illustrationLabel.setBounds(0, 0, 369, 412);
        illustrationLabel.setOpaque(true);
        illustrationPanel.add(illustrationLabel, null);

        // bottom action buttons
        goodbyeButton.setBounds(new Rectangle(80, 480, 71, 18));
        goodbyeButton.addActionListener(new SettingsPanelRelayF(this));
        saveButton.setBounds(new Rectangle(248, 480, 71, 18));
        saveButton.addActionListener(new SettingsPanelRelayG(this));
        helpButton.setBounds(new Rectangle(410, 478, 146, 22));
        helpButton.addActionListener(new SettingsPanelStaticRelayA(this));
        resetButton.setBounds(new Rectangle(625, 480, 71, 18));
        resetButton.addActionListener(new SettingsPanelStaticRelayB(this));

        // add shared controls and panels
        this.getContentPane().add(goodbyeButton, null);
        this.getContentPane().add(saveButton, null);
        this.getContentPane().add(helpButton, null);
        this.getContentPane().add(resetButton, null);
        this.getContentPane().add(listPanel, null);
        this.getContentPane().add(illustrationPanel, null);
    }

    /**
     * Sets the initial state of each palette icon. The first button reflects codes 1002 and 1010
     * together: it takes its first icon only when neither is present. Each other button reflects a
     * single code at position 0.
     */
    private void refreshIcons() {
        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1002, 0) == null
                && Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1010, 0) == null)
            firstButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            firstButton.setIcon(Quiniela.loadIcon(decrypt("")));

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1013, 0) != null)
            secondButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            secondButton.setIcon(Quiniela.loadIcon(decrypt("")));

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1003, 0) != null)
            thirdButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            thirdButton.setIcon(Quiniela.loadIcon(decrypt("")));

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1014, 0) != null)
            fourthButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            fourthButton.setIcon(Quiniela.loadIcon(decrypt("")));

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, 0) != null)
            fifthButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            fifthButton.setIcon(Quiniela.loadIcon(decrypt("")));
    }

    /**
     * ConditionEditorDialog is shown modally, so the icon check after show() runs only once that
     * editor has closed.
     */
    public void onFirstClick(ActionEvent event) {
        new ConditionEditorDialog(
                this, true, flags, title, selectedIndex, 2, options).show();

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1002, 0) == null
                && Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1010, 0) == null)
            firstButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            firstButton.setIcon(Quiniela.loadIcon(decrypt("")));

        updateCount();
    }

    public void onSecondClick(ActionEvent event) {
        // The icon check below reads whatever the dataset holds when this constructor call
        // returns.
        new ResultsDialog2(
                this, true, flags, options, selectedIndex, title, Quiniela.code1013);

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1013, 0) != null)
            secondButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            secondButton.setIcon(Quiniela.loadIcon(decrypt("")));

        updateCount();
    }

    public void onThirdClick(ActionEvent event) {
        new StateDialog(
                this, "", true, flags, options, selectedIndex, Quiniela.code1003);

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1003, 0) != null)
            thirdButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            thirdButton.setIcon(Quiniela.loadIcon(decrypt("")));

        updateCount();
    }

    public void onFourthClick(ActionEvent event) {
        // Counts flag entries equal to 1. For example, {1,0,1} gives 2 and proceeds, while {1,0,0}
        // gives 1, shows a message and returns without opening a dialog or updating the count.
        int count = 0;
        for(int index = 0; index < flags.length; index++)
            if(flags[index] == 1)
                count++;
        if(count < 2) {
            Dialogs.showMessage(
                    this,
                    decrypt(""),
                    decrypt(""));
            return;
        }

        new BetConditionsDialog(this, "", true, flags, options, selectedIndex, Quiniela.code1014);

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1014, 0) != null)
            fourthButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            fourthButton.setIcon(Quiniela.loadIcon(decrypt("")));

        updateCount();
    }

    public void onFifthClick(ActionEvent event) {
        // This uses the same at-least-two check as onFourthClick before opening the code 1001
        // dialog.
        int count = 0;
        for(int index = 0; index < flags.length; index++)
            if(flags[index] == 1)
                count++;
        if(count < 2) {
            Dialogs.showMessage(
                    this,
                    decrypt(""),
                    decrypt(""));
            return;
        }

        new ConditionDialog3(this, "", true, flags, options, selectedIndex, Quiniela.code1001);

        if(Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, 0) != null)
            fifthButton.setIcon(Quiniela.loadIcon(decrypt("")));
        else
            fifthButton.setIcon(Quiniela.loadIcon(decrypt("")));

        updateCount();
    }

    /**
     * Closes without touching the dataset, so items is dropped and nothing is added.
     */
    void onGoodbyeClick(ActionEvent event) {
        this.dispose();
    }

    /**
     * Removes this column's conditions of all six kinds from the dataset. Code 1001 entries are
     * removed at position 0 and position 0 is queried again, so the loop stops only when that
     * lookup returns null.
     */
    private void clearSelections() {
        AmbiguousLimit limit
                = (AmbiguousLimit)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1002, 0);
        if(limit != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1002, 0);
        }

        SimpleFigureBoard simpleFigureBoard
                = (SimpleFigureBoard)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1010, 0);
        if(simpleFigureBoard != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1010, 0);
        }

        PlainColumnBoard plainColumnBoard
                = (PlainColumnBoard)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1013, 0);
        if(plainColumnBoard != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1013, 0);
        }

        AmbiguousRun ambiguousRun
                = (AmbiguousRun)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1003, 0);
        if(ambiguousRun != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1003, 0);
        }

        SimplePatternFilter simplePatternFilter
                = (SimplePatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1014, 0);
        if(simplePatternFilter != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1014, 0);
        }

        SimpleCountedPatternFilter countedFilter
                = (SimpleCountedPatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, 0);
        while (countedFilter != null) {
            Quiniela.dataset.removeCondition(selectedIndex, Quiniela.code1001, 0);
            countedFilter
                    = (SimpleCountedPatternFilter)Quiniela.dataset.getCondition(selectedIndex, Quiniela.code1001, 0);
        }
    }

    /**
     * clearSelections runs first so that adding the copies from items does not sit beside the
     * entries already in the dataset for those kinds.
     */
    void onSaveClick(ActionEvent event) {
        clearSelections();

        for(int index = 0; index < items.size(); index++)
            Quiniela.dataset.addCondition(items.elementAt(index));

        this.dispose();
    }

    void onHelpClick(ActionEvent event) {
        Quiniela.openUrl(decrypt(""));
    }

    void onResetClick(ActionEvent event) {
        // Nothing happens when the column's count is 0. Otherwise, the removal and icon refresh
        // run only on a YES_OPTION answer, and items and the count box are left as they are.
        if(Quiniela.dataset.mis_condiciones.countAmbiguousItems(selectedIndex) > 0) {
            if(Dialogs.showDialog(
                    this,
                    new StringBuffer().append(decrypt("")).append(selectedIndex).append(decrypt("")).toString(),
                    getTitle()) == Dialogs.YES_OPTION){
                clearSelections();
                refreshIcons();
            }
        }
    }

    private void updateCount() {
        // Appending the integer count to an empty StringBuffer turns it into its decimal text, so
        // a count of 3 shows as "3".
        countField.setText(new StringBuffer().append("").append(Quiniela.dataset.mis_condiciones.countAmbiguousItems(selectedIndex)).toString());
    }

    /* default */
    static void invokeResetConfirm(ConditionsDialog3 dialog, ActionEvent event) {
        // This static helper lets code outside the class reach onResetClick through a dialog
        // reference.
        dialog.onResetClick(event);
    }

    /* default */
    static void invokeHelp(ConditionsDialog3 dialog, ActionEvent event) {
        // This static helper does the same for onHelpClick.
        dialog.onHelpClick(event);
    }

    // XORs each character with a repeating five-value key
    private static String decrypt(String value) {
        // The work is done on a char array taken from the input, so the argument string itself is
        // left unchanged.
        char[] characters = value.toCharArray();
        int length = characters.length;

        for(int index = 0; index < length; index++) {
            int currentIndex = index;

            char input = characters[currentIndex];
            int key;

            // The key depends only on the position modulo 5, so positions 0, 5, 10 share a key.
            // Because XOR with the same key undoes itself, running the result through this method
            // again returns the input.
            int ix = index % 5;
            switch (ix){
                case 0: key = '\u0018'; break;
                case 1: key = '\u0013'; break;
                case 2: key = '\u0053'; break;
                case 3: key = '\u0042'; break;
                default: key = '\u007d';
            }
            // Each character is XORed with its key in 16-bit char arithmetic, and the result is
            // cast back to char.
            characters[currentIndex] = (char)(input ^ key);
        }
        return new String(characters);
    }
}
