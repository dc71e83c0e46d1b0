/*
 * Runs a Swing dialog that takes a start and an end point, each a four-digit year plus a volume
 * number, walks every volume in that span through the database, and reports how many of the
 * collected pages a SolverRunner accepts. For each year and volume, loadPageBits turns query rows
 * into a 16-by-3 byte matrix and ColumnBits folds it into one long key. The keys gather in the
 * entries vector, which saveEntries writes to a file in a temporary directory and loadEntries
 * reads back when the same range is shown again. The last searched range lives in four static
 * fields of Quiniela: initComponents reads them to refill the fields, both search paths write them
 * after running, and onCancel resets them to zero when a field is left empty. At opening,
 * updateStatistics also fills a separate summary panel with totals taken from other static tables
 * of Quiniela.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog is its own key and focus listener for the four bounded entry fields, while the
 * buttons get separate action objects that are handed this dialog. All results are written
 * straight into read-only text fields, so besides entries and the four int fields below the dialog
 * keeps no separate model.
 */
public class PageStatsDialog extends JDialog implements KeyListener, FocusListener
{
    /**
     * Shared NumberFormat for the summary panel; updateStatistics raises its maximum fraction
     * digits to 2 after formatting the page counts, and that setting stays on this field for any
     * later use.
     */
    NumberFormat format = NumberFormat.getInstance();
    JPanel panel = new JPanel();
    /**
     * Both panels expose an extraPanel into which initComponents places the fields and labels:
     * inputPanel gets the range fields and search results, resultsPanel the summary figures.
     */
    DialogFieldPanel inputPanel = new DialogFieldPanel(this, new LabeledIconPanel(decodeString(""), decodeString("")));
    DialogFieldPanel resultsPanel = new DialogFieldPanel(this, new LabeledIconPanel(decodeString(""), decodeString("")));
    /**
     * Every query in this class runs on the statement sentencia of this one shared connection.
     * Under JDBC a new executeQuery on a Statement closes the ResultSet it returned before, so
     * each result set here is read to its end before the next query is issued.
     */
    DbConnection database = Quiniela.pageOne;
    JButton searchButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton okButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    /**
     * Folds each page's byte matrix into the long key that is stored in entries.
     */
    ColumnBits hasher = new ColumnBits();
    private byte[][] pageBits;
    /**
     * The four range fields get handleKeyInput calls from keyReleased, and their text is parsed
     * back with new Integer in several methods, where an empty field is read as -1.
     */
    BoundedIntField startVolume = new BoundedIntField(2, 0, 99, 0);
    BoundedIntField startYear = new BoundedIntField(4, 0, 2099, 1940);
    BoundedIntField endYear = new BoundedIntField(4, 0, 2099, 1940);
    BoundedIntField endVolume = new BoundedIntField(2, 0, 99, 0);
    /**
     * Read-only fields showing the two-digit year after the year beside them; initComponents,
     * keyReleased, calculate, onSearch and loadLastEntry each recompute them from the year text.
     */
    JTextField startYearSuffix = new JTextField();
    JTextField endYearSuffix = new JTextField();
    /**
     * totalCount shows the number of collected keys; of the read-only fields below, the first five
     * are filled by updateStatistics and the last four by a search.
     */
    JTextField totalCount = new JTextField();
    JTextField totalValue = new JTextField();
    JTextField remainingValue = new JTextField();
    JTextField remainingPercent = new JTextField();
    JTextField usedValue = new JTextField();
    JTextField usedPercent = new JTextField();
    JTextField acceptedCount = new JTextField();
    JTextField acceptedPercent = new JTextField();
    JTextField rejectedCount = new JTextField();
    JTextField rejectedPercent = new JTextField();
    JLabel titleLabel = new JLabel(decodeString(""));
    JLabel subtitleLabel = new JLabel(decodeString(""));
    JLabel startVolumeLabel = new JLabel(decodeString(""));
    JLabel endVolumeLabel = new JLabel(decodeString(""));
    JLabel totalPagesHeader = new JLabel(decodeString(""));
    JLabel usedPagesHeader = new JLabel(decodeString(""));
    JLabel startSuffixHeader = new JLabel(decodeString(""));
    JLabel endSuffixHeader = new JLabel(decodeString(""));
    JLabel countHeader = new JLabel(decodeString(""));
    JLabel dateHeader = new JLabel(decodeString(""));
    JLabel totalPagesCaption = new JLabel(decodeString(""));
    JLabel startYearCaption = new JLabel(decodeString(""));
    JLabel usedPagesCaption = new JLabel(decodeString(""));
    JLabel remainingPagesCaption = new JLabel(decodeString(""));
    JLabel usedPercentCaption = new JLabel(decodeString(""));
    JLabel remainingPercentCaption = new JLabel(decodeString(""));
    JLabel acceptedCountLabel = new JLabel(decodeString(""));
    JLabel rejectedCountLabel = new JLabel(decodeString(""));
    JLabel acceptedPercentLabel = new JLabel(decodeString(""));
    JLabel rejectedPercentLabel = new JLabel(decodeString(""));
    JLabel warningLabel = new JLabel(decodeString(""));
    /**
     * Vector of Long keys, one per page that loadPageBits found, in the order the range walk
     * visits them; it is passed to SolverRunner and is written to and read from the cache file.
     */
    Vector entries = new Vector();
    /**
     * These four ints start at -1 and are set only by the constructors; volumeIndex is used
     * zero-based as volumeIndex - 1 in updateStatistics, and secondaryIndex and level are passed
     * on to SolverRunner.
     */
    private int searchType = -1;
    private int volumeIndex = -1;
    private int secondaryIndex = -1;
    private int level = -1;

    /**
     * The parent is cast to JDialog for the super call, so any other Component type throws
     * ClassCastException here. This shorter form passes level as both secondaryIndex and level.
     */
    public PageStatsDialog(Component parent, boolean isModal, int volumeIndex, int searchType, int level)
    {
        super((JDialog)parent, isModal);

        this.searchType = searchType;

        this.volumeIndex = volumeIndex;

        this.secondaryIndex = level;
        this.level = level;

        initComponents();

        // initComponents has already called setSize(490, 535), so size holds that value here.
        Dimension size = getSize();
        getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog, shifted slightly up and left: on a 1920 by 1080 screen x is (1920 -
        // 490) / 2 - 5 = 710 and y is (1080 - 535) / 2 - 25 = 272 - 25 = 247, using integer
        // division.
        setLocation(((int)screenSize.getWidth() - size.width) / 2 - 5, ((int)screenSize.getHeight() - size.height) / 2 - 25);

        // pack sizes the window from the panel's preferred size, the same 490 by 535, and keeps
        // the location set above.
        pack();
    }

    /**
     * Same steps as the shorter constructor, except that secondaryIndex is given on its own
     * instead of being copied from level.
     */
    public PageStatsDialog(Component parent, boolean isModal, int volumeIndex, int secondaryIndex, int searchType, int level)
    {
        super((JDialog)parent, isModal);

        this.searchType = searchType;

        this.volumeIndex = volumeIndex;

        this.secondaryIndex = secondaryIndex;
        this.level = level;

        initComponents();

        Dimension size = getSize();
        getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(((int)screenSize.getWidth() - size.width) / 2 - 5, ((int)screenSize.getHeight() - size.height) / 2 - 25);

        pack();
    }

    /**
     * Builds the whole layout by hand, then restores the last range from the static fields of
     * Quiniela, loads cached keys for it and fills the summary. The order matters: loadEntries
     * parses the four range fields, so it may only run after they have been filled from the stored
     * values.
     */
    void initComponents()
    {
        // With a null layout each child needs explicit bounds, so every component below gets
        // setBounds before being added; a component without bounds would keep a zero size and not
        // show.
        this.panel.setLayout(null);

        this.panel.setPreferredSize(new Dimension(490, 535));
        this.panel.setBackground(ColorPalette.AZUL_MEDIO);

        setResizable(false);
        setTitle(decodeString(""));
        setSize(new Dimension(490, 535));

        getContentPane().add(this.panel, null);

        // The search button is added to inputPanel.extraPanel further down, so these coordinates
        // are relative to that panel, not to the dialog.
        this.searchButton.setBounds(new Rectangle(115, 205, 204, 24));
        this.searchButton.addActionListener(new SearchAction(this));

        this.okButton.setBounds(new Rectangle(84, 509, 77, 24));
        this.okButton.addActionListener(new OkAction(this));

        this.cancelButton.setBounds(new Rectangle(329, 509, 77, 24));
        this.cancelButton.addActionListener(new CancelAction4(this));

        this.inputPanel.extraPanel.setBounds(0, 0, 0, 245);

        this.inputPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);

        // inputPanel sits below resultsPanel: resultsPanel covers y 20 to 200 and inputPanel y 220
        // to 505, just above the OK and cancel buttons at y 509.
        this.inputPanel.setBounds(20, 220, 450, 285);
        this.inputPanel.setBackground(ColorPalette.AZUL_SUAVE);

        this.inputPanel.setLayout(null);

        this.resultsPanel.extraPanel.setBounds(0, 0, 0, 140);

        this.resultsPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);
        this.resultsPanel.setBounds(20, 20, 450, 180);
        this.resultsPanel.setBackground(ColorPalette.AZUL_SUAVE);
        this.resultsPanel.setLayout(null);

        this.panel.setBackground(ColorPalette.AZUL_MEDIO);

        this.panel.add(this.inputPanel, null);
        this.panel.add(this.resultsPanel, null);
        this.panel.add(this.okButton, null);
        this.panel.add(this.cancelButton, null);

        this.startVolume.setBackground(ColorPalette.COLOR_BLANCO);
        this.startVolume.setFont(new Font(decodeString(""), 0, 12));
        this.startVolume.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.startVolume.setBounds(140, 30, 33, 25);

        // Alignment 0 is SwingConstants.CENTER; in the Font calls throughout, style 0 is plain and
        // 1 is bold.
        this.startVolume.setHorizontalAlignment(0);

        this.startYear.setBackground(ColorPalette.COLOR_BLANCO);
        this.startYear.setFont(new Font(decodeString(""), 0, 12));
        this.startYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.startYear.setBounds(308, 30, 52, 25);
        this.startYear.setHorizontalAlignment(0);

        this.startYearSuffix.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.startYearSuffix.setFont(new Font(decodeString(""), 0, 12));
        this.startYearSuffix.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.startYearSuffix.setBounds(370, 30, 30, 25);
        this.startYearSuffix.setHorizontalAlignment(0);
        // Suffix fields are derived values, so they are neither editable nor focusable and
        // keyboard traversal skips them.
        this.startYearSuffix.setEditable(false);
        this.startYearSuffix.setFocusable(false);

        this.endVolume.setBackground(ColorPalette.COLOR_BLANCO);
        this.endVolume.setFont(new Font(decodeString(""), 0, 12));
        this.endVolume.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.endVolume.setBounds(140, 60, 33, 25);
        this.endVolume.setHorizontalAlignment(0);

        this.endYear.setBackground(ColorPalette.COLOR_BLANCO);
        this.endYear.setFont(new Font(decodeString(""), 0, 12));
        this.endYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.endYear.setBounds(308, 60, 52, 25);
        this.endYear.setHorizontalAlignment(0);

        this.endYearSuffix.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.endYearSuffix.setFont(new Font(decodeString(""), 0, 12));
        this.endYearSuffix.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.endYearSuffix.setBounds(370, 60, 30, 25);
        this.endYearSuffix.setHorizontalAlignment(0);
        this.endYearSuffix.setEditable(false);
        this.endYearSuffix.setFocusable(false);

        this.totalCount.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.totalCount.setFont(new Font(decodeString(""), 0, 12));
        this.totalCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.totalCount.setBounds(190, 110, 105, 25);
        this.totalCount.setHorizontalAlignment(0);
        this.totalCount.setEditable(false);
        this.totalCount.setFocusable(false);

        this.totalValue.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.totalValue.setFont(new Font(decodeString(""), 0, 12));
        this.totalValue.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.totalValue.setBounds(175, 30, 130, 25);
        this.totalValue.setEditable(false);
        this.totalValue.setFocusable(false);
        this.totalValue.setHorizontalAlignment(0);

        this.remainingValue.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.remainingValue.setFont(new Font(decodeString(""), 0, 12));
        this.remainingValue.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.remainingValue.setBounds(175, 60, 130, 25);
        this.remainingValue.setEditable(false);
        this.remainingValue.setFocusable(false);
        this.remainingValue.setHorizontalAlignment(0);

        this.usedValue.setBackground(ColorPalette.COLOR_SALMON_PANEL);
        this.usedValue.setFont(new Font(decodeString(""), 0, 12));
        this.usedValue.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.usedValue.setBounds(175, 90, 130, 25);
        this.usedValue.setEditable(false);
        this.usedValue.setFocusable(false);
        this.usedValue.setHorizontalAlignment(0);

        this.remainingPercent.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.remainingPercent.setFont(new Font(decodeString(""), 0, 12));
        this.remainingPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.remainingPercent.setBounds(315, 60, 60, 25);
        this.remainingPercent.setEditable(false);
        this.remainingPercent.setFocusable(false);
        this.remainingPercent.setHorizontalAlignment(0);

        this.usedPercent.setBackground(ColorPalette.COLOR_SALMON_PANEL);
        this.usedPercent.setFont(new Font(decodeString(""), 0, 12));
        this.usedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.usedPercent.setBounds(315, 90, 60, 25);
        this.usedPercent.setEditable(false);
        this.usedPercent.setFocusable(false);
        this.usedPercent.setHorizontalAlignment(0);

        this.acceptedCount.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.acceptedCount.setFont(new Font(decodeString(""), 0, 12));
        this.acceptedCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.acceptedCount.setBounds(190, 140, 105, 25);
        this.acceptedCount.setEditable(false);
        this.acceptedCount.setFocusable(false);
        this.acceptedCount.setHorizontalAlignment(0);

        this.rejectedCount.setBackground(ColorPalette.COLOR_SALMON_PANEL);
        this.rejectedCount.setFont(new Font(decodeString(""), 0, 12));
        this.rejectedCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.rejectedCount.setBounds(190, 170, 105, 25);
        this.rejectedCount.setEditable(false);
        this.rejectedCount.setFocusable(false);
        this.rejectedCount.setHorizontalAlignment(0);

        this.acceptedPercent.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.acceptedPercent.setFont(new Font(decodeString(""), 0, 12));
        this.acceptedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.acceptedPercent.setBounds(310, 140, 60, 25);
        this.acceptedPercent.setEditable(false);
        this.acceptedPercent.setFocusable(false);
        this.acceptedPercent.setHorizontalAlignment(0);

        this.rejectedPercent.setBackground(ColorPalette.COLOR_SALMON_PANEL);
        this.rejectedPercent.setFont(new Font(decodeString(""), 0, 12));
        this.rejectedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.rejectedPercent.setBounds(310, 170, 60, 25);
        this.rejectedPercent.setEditable(false);
        this.rejectedPercent.setFocusable(false);
        this.rejectedPercent.setHorizontalAlignment(0);

        this.titleLabel.setFont(new Font(decodeString(""), 0, 11));
        this.titleLabel.setBounds(new Rectangle(60, 7, 315, 15));
        this.subtitleLabel.setFont(new Font(decodeString(""), 0, 11));
        this.subtitleLabel.setBounds(new Rectangle(130, 7, 200, 15));
        this.startVolumeLabel.setFont(new Font(decodeString(""), 1, 12));
        this.startVolumeLabel.setBounds(new Rectangle(25, 30, 120, 20));
        this.endVolumeLabel.setFont(new Font(decodeString(""), 1, 12));
        this.endVolumeLabel.setBounds(new Rectangle(25, 60, 120, 20));
        this.totalPagesHeader.setFont(new Font(decodeString(""), 1, 12));
        this.totalPagesHeader.setBounds(new Rectangle(193, 30, 120, 20));
        this.usedPagesHeader.setFont(new Font(decodeString(""), 1, 12));
        this.usedPagesHeader.setBounds(new Rectangle(193, 60, 120, 20));
        this.startSuffixHeader.setFont(new Font(decodeString(""), 1, 12));
        this.startSuffixHeader.setBounds(new Rectangle(360, 30, 12, 20));
        this.endSuffixHeader.setFont(new Font(decodeString(""), 1, 12));
        this.endSuffixHeader.setBounds(new Rectangle(360, 60, 12, 20));
        this.countHeader.setFont(new Font(decodeString(""), 0, 12));
        this.countHeader.setBounds(new Rectangle(20, 110, 165, 20));
        this.dateHeader.setFont(new Font(decodeString(""), 0, 12));
        this.dateHeader.setBounds(new Rectangle(310, 110, 80, 20));

        this.totalPagesCaption.setFont(new Font(decodeString(""), 0, 12));
        this.totalPagesCaption.setBounds(new Rectangle(25, 30, 135, 20));
        this.startYearCaption.setFont(new Font(decodeString(""), 0, 12));
        this.startYearCaption.setBounds(new Rectangle(317, 30, 80, 20));
        this.usedPagesCaption.setFont(new Font(decodeString(""), 0, 12));
        this.usedPagesCaption.setBounds(new Rectangle(25, 60, 135, 20));
        this.remainingPagesCaption.setFont(new Font(decodeString(""), 0, 12));
        this.remainingPagesCaption.setBounds(new Rectangle(25, 90, 135, 20));
        this.usedPercentCaption.setFont(new Font(decodeString(""), 0, 12));
        this.usedPercentCaption.setBounds(new Rectangle(385, 60, 50, 20));
        this.remainingPercentCaption.setFont(new Font(decodeString(""), 0, 12));
        this.remainingPercentCaption.setBounds(new Rectangle(385, 90, 50, 20));

        this.acceptedCountLabel.setFont(new Font(decodeString(""), 0, 12));
        this.acceptedCountLabel.setBounds(new Rectangle(20, 140, 125, 20));
        this.rejectedCountLabel.setFont(new Font(decodeString(""), 0, 12));
        this.rejectedCountLabel.setBounds(new Rectangle(20, 170, 135, 20));
        this.acceptedPercentLabel.setFont(new Font(decodeString(""), 0, 12));
        this.acceptedPercentLabel.setBounds(new Rectangle(380, 140, 50, 20));
        this.rejectedPercentLabel.setFont(new Font(decodeString(""), 0, 12));
        this.rejectedPercentLabel.setBounds(new Rectangle(380, 170, 50, 20));

        this.warningLabel.setFont(new Font(decodeString(""), 0, 12));
        this.warningLabel.setBounds(new Rectangle(167, 229, 200, 20));
        this.warningLabel.setVisible(false);

        // Range fields, suffixes, count, the accepted and rejected results, the search button and
        // the warning go into inputPanel; the summary captions and values go into resultsPanel
        // below.
        this.inputPanel.extraPanel.add(this.startVolume, null);
        this.inputPanel.extraPanel.add(this.startYear, null);
        this.inputPanel.extraPanel.add(this.endYear, null);
        this.inputPanel.extraPanel.add(this.endVolume, null);
        this.inputPanel.extraPanel.add(this.startYearSuffix, null);
        this.inputPanel.extraPanel.add(this.endYearSuffix, null);

        this.inputPanel.extraPanel.add(this.totalCount, null);

        this.inputPanel.extraPanel.add(this.subtitleLabel, null);
        this.inputPanel.extraPanel.add(this.startVolumeLabel, null);
        this.inputPanel.extraPanel.add(this.endVolumeLabel, null);
        this.inputPanel.extraPanel.add(this.totalPagesHeader, null);
        this.inputPanel.extraPanel.add(this.usedPagesHeader, null);
        this.inputPanel.extraPanel.add(this.startSuffixHeader, null);
        this.inputPanel.extraPanel.add(this.endSuffixHeader, null);
        this.inputPanel.extraPanel.add(this.countHeader, null);
        this.inputPanel.extraPanel.add(this.dateHeader, null);

        this.inputPanel.extraPanel.add(this.acceptedCountLabel, null);
        this.inputPanel.extraPanel.add(this.rejectedCountLabel, null);
        this.inputPanel.extraPanel.add(this.acceptedPercentLabel, null);
        this.inputPanel.extraPanel.add(this.rejectedPercentLabel, null);
        this.inputPanel.extraPanel.add(this.acceptedCount, null);
        this.inputPanel.extraPanel.add(this.rejectedCount, null);
        this.inputPanel.extraPanel.add(this.acceptedPercent, null);
        this.inputPanel.extraPanel.add(this.rejectedPercent, null);

        this.inputPanel.extraPanel.add(this.searchButton, null);
        this.inputPanel.extraPanel.add(this.warningLabel, null);

        this.resultsPanel.extraPanel.add(this.totalPagesCaption, null);
        this.resultsPanel.extraPanel.add(this.startYearCaption, null);
        this.resultsPanel.extraPanel.add(this.usedPagesCaption, null);
        this.resultsPanel.extraPanel.add(this.remainingPagesCaption, null);
        this.resultsPanel.extraPanel.add(this.usedPercentCaption, null);
        this.resultsPanel.extraPanel.add(this.remainingPercentCaption, null);

        this.resultsPanel.extraPanel.add(this.totalValue, null);
        this.resultsPanel.extraPanel.add(this.remainingValue, null);
        this.resultsPanel.extraPanel.add(this.usedValue, null);
        this.resultsPanel.extraPanel.add(this.remainingPercent, null);
        this.resultsPanel.extraPanel.add(this.usedPercent, null);

        this.resultsPanel.extraPanel.add(this.titleLabel, null);

        // Only the four editable range fields report key releases to the dialog, which is what
        // lets keyReleased cast every event source to BoundedIntField.
        this.startVolume.addKeyListener(this);
        this.endVolume.addKeyListener(this);
        this.startYear.addKeyListener(this);
        this.endYear.addKeyListener(this);

        // Quiniela.rowCount and colCount hold the last start and end volume, selectedRow and
        // selectedCol the last start and end year, as written at the end of calculate and
        // onSearch; zero means nothing is stored.
        if (Quiniela.rowCount != 0) {
            this.startVolume.setText(Integer.toString(Quiniela.rowCount));
        }
        if (Quiniela.colCount != 0) {
            this.endVolume.setText(Integer.toString(Quiniela.colCount));
        }
        // substring(2, 4) throws StringIndexOutOfBoundsException on text shorter than four
        // characters, so a stored year must have four digits for the suffix to be built.
        if (Quiniela.selectedRow != 0) {
            this.startYear.setText(Integer.toString(Quiniela.selectedRow));

            // the suffix field shows the two-digit following year
            String str = "" + ((new Integer(this.startYear.getText().substring(2, 4)).intValue() + 1) % 100);

            if (str.length() == 1) {
                str = "" + str;
            }
            this.startYearSuffix.setText(str);
        }

        if (Quiniela.selectedCol != 0) {
            this.endYear.setText(Integer.toString(Quiniela.selectedCol));

            // Worked example: an end year of 1998 gives substring 98, and 98 + 1 = 99 becomes the
            // suffix; for 2099 the sum 100 wraps through % 100 to 0.
            String str = "" + ((new Integer(this.endYear.getText().substring(2, 4)).intValue() + 1) % 100);

            if (str.length() == 1) {
                str = "" + str;
            }
            this.endYearSuffix.setText(str);

            // Cached keys are loaded only when an end year is stored, and totalCount then shows
            // how many came from the cache for exactly this range, or 0 when the cache was for
            // another range or absent.
            loadEntries();
            this.totalCount.setText("" + this.entries.size());
        }

        // With no stored start year or start volume, the start fields are read from the database
        // instead, while any stored end values stay in their fields.
        if ((Quiniela.selectedRow == 0) || (Quiniela.rowCount == 0))
        {
            loadLastEntry();
        }

        this.startYear.addFocusListener(this);
        this.endYear.addFocusListener(this);

        // Fills the summary panel once, at opening; no other method of this class calls it.
        updateStatistics();
    }

    public void focusGained(FocusEvent event)
    {
    }

    /**
     * An empty field passes this check as well as a full year, so a year may still be left blank
     * and is then read as -1 by the searches.
     */
    public void focusLost(FocusEvent event)
    {
        // an incomplete year is cleared and the field keeps the focus
        if (event.getSource() == this.startYear) {
            if ((this.startYear.getText().length() > 0) && (this.startYear.getText().length() < 4)) {
                this.startYear.setText("");

                this.startYear.requestFocus();
            }
            return;
        }
        if (event.getSource() == this.endYear) {
            if ((this.endYear.getText().length() > 0) && (this.endYear.getText().length() < 4)) {
                this.endYear.setText("");
                this.endYear.requestFocus();
            }
            return;
        }
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Any key released in a range field makes the shown search figures stale, so the count and the
     * accepted and rejected fields are cleared before the key is handled; the summary panel is
     * left as it is.
     */
    public void keyReleased(KeyEvent event)
    {
        this.totalCount.setText("");

        this.acceptedCount.setText("");
        this.rejectedCount.setText("");
        this.acceptedPercent.setText("");
        this.rejectedPercent.setText("");

        // backspace and delete are left to the field itself
        if ((event.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (event.getKeyCode() != KeyEvent.VK_DELETE))
        {
            ((BoundedIntField)event.getSource()).handleKeyInput(event);
        }

        // The suffix follows the year only once the field holds four characters; with fewer, the
        // branch below blanks it, so a partial year never shows a suffix.
        if ((event.getSource() == this.startYear) && (this.startYear.getText().length() == 4)) {
            String str = "" + ((new Integer(this.startYear.getText().substring(2, 4)).intValue() + 1) % 100);

            if (str.length() == 1) {
                str = "" + str;
            }
            this.startYearSuffix.setText(str);
        }
        else if (event.getSource() == this.startYear) {
            this.startYearSuffix.setText("");
        }

        if ((event.getSource() == this.endYear) && (this.endYear.getText().length() == 4)) {
            String str = "" + ((new Integer(this.endYear.getText().substring(2, 4)).intValue() + 1) % 100);

            if (str.length() == 1) {
                str = "" + str;
            }
            this.endYearSuffix.setText(str);
        }
        else if (event.getSource() == this.endYear) {
            this.endYearSuffix.setText("");
        }

        // A warning left by an earlier run is hidden as soon as the range is edited.
        this.warningLabel.setVisible(false);
    }

    /**
     * Hands a fixed address to Quiniela.openUrl and changes nothing in the dialog.
     */
    void showHelp(ActionEvent event)
    {
        Quiniela.openUrl(decodeString(""));
    }

    /**
     * When any range field is empty, the stored range is reset to zeros so the next opening reads
     * the start from the database through loadLastEntry; with all four filled, whatever the last
     * search stored is kept.
     */
    void onCancel(ActionEvent event)
    {
        if ((this.startVolume.getText().length() == 0) || (this.endVolume.getText().length() == 0) || (this.startYear.getText().length() == 0) || (this.endYear.getText().length() == 0))
        {
            Quiniela.rowCount = 0;
            Quiniela.colCount = 0;
            Quiniela.selectedRow = 0;
            Quiniela.selectedCol = 0;
        }

        dispose();
    }

    /**
     * Combined search: works out which stat types have a value for this level in Quiniela.dataset,
     * then runs the same range walk as onSearch and passes the keys to SolverRunner with one type
     * or, when two apply, with search type 69. It differs from onSearch in these type checks, in
     * passing level instead of secondaryIndex, and in not moving focus after a range error.
     */
    private void calculate()
    {
        int firstType = -1;
        int secondType = -1;
        int typeCount = 0;

        // At most two types are picked: code23, or else code24, as the first, and code25 as first
        // or second. Example: only code24 and code25 present gives types {code24, code25} and
        // typeCount 2; only code25 present gives {code25} and typeCount 1.
        if (Quiniela.dataset.getValueAt(1, Quiniela.code23, this.level, 0) != null) {
            firstType = Quiniela.code23;
            typeCount++;
        }
        else if (Quiniela.dataset.getValueAt(1, Quiniela.code24, this.level, 0) != null) {
            firstType = Quiniela.code24;
            typeCount++;
        }

        if (Quiniela.dataset.getValueAt(1, Quiniela.code25, this.level, 0) != null) {
            if (firstType == -1) {
                firstType = Quiniela.code25;
            }
            else {
                secondType = Quiniela.code25;
            }
            typeCount++;
        }

        // With none of the three types present there is nothing to search, so a message is shown
        // and no field changes.
        if (typeCount == 0) {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            return;
        }

        // types[0] is set in every case that reaches this point, because code25 alone becomes the
        // first type rather than the second.
        int[] types = new int[typeCount];
        types[0] = firstType;
        if (typeCount > 1) {
            types[1] = secondType;
        }

        this.totalCount.setText("");

        // An empty field becomes -1, the marker that the default-range branch and the range checks
        // below test for.
        int fromYear = this.startYear.getText().length() == 0 ? -1 : new Integer(this.startYear.getText()).intValue();
        int toYear = this.endYear.getText().length() == 0 ? -1 : new Integer(this.endYear.getText()).intValue();
        int fromVolume = this.startVolume.getText().length() == 0 ? -1 : new Integer(this.startVolume.getText()).intValue();
        int toVolume = this.endVolume.getText().length() == 0 ? -1 : new Integer(this.endVolume.getText()).intValue();

        // with no range entered, the range stored in the database is used
        if ((fromYear == -1) && (toYear == -1) && (fromVolume == -1) && (toVolume == -1)) {
            String query = decodeString("") + Quiniela.indexOffset;
            try

            {
                // The first row gives the start and end year in columns 1 and 2 and the end volume
                // in column 3, while the start volume is fixed at 1.
                ResultSet resultSet = this.database.sentencia.executeQuery(query);
                if (resultSet.next()) {
                    fromYear = resultSet.getInt(1);
                    toYear = resultSet.getInt(2);

                    fromVolume = 1;
                    toVolume = resultSet.getInt(3);
                }
                // The fields are filled so that saveEntries, which parses them again, records this
                // range in the cache header.
                this.startVolume.setText("" + fromVolume);
                this.endVolume.setText("" + toVolume);
                this.startYear.setText("" + fromYear);

                String startSuffix = "" + ((new Integer(this.startYear.getText().substring(2, 4)).intValue() + 1) % 100);

                if (startSuffix.length() == 1) {
                    startSuffix = "" + startSuffix;
                }
                this.startYearSuffix.setText(startSuffix);

                this.endYear.setText("" + toYear);
                String endSuffix = "" + ((new Integer(this.endYear.getText().substring(2, 4)).intValue() + 1) % 100);

                if (endSuffix.length() == 1) {
                    endSuffix = "" + endSuffix;
                }
                this.endYearSuffix.setText(endSuffix);

                resultSet.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
                return;
            }
        }

        // The start is kept here because the shortcut and the loop below move fromYear and
        // fromVolume past the end; these kept values are what get stored in Quiniela afterwards.
        int savedVolume = fromVolume;
        int savedYear = fromYear;

        // Years need both values and an end no earlier than the start; volumes need both values
        // and, within one year, a start no larger than the end. Across years any volumes pass, so
        // 2000 vol 30 to 2001 vol 2 is valid.
        if ((fromYear == -1) || (toYear == -1) || (toYear < fromYear))
        {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            return;
        }if ((fromVolume == -1) || (toVolume == -1) || ((fromYear == toYear) && (fromVolume > toVolume)))
        {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            return;
        }

        this.totalCount.setText("");

        Cursor previousCursor = getCursor();
        // Cursor type 3 is Cursor.WAIT_CURSOR, shown during the database walk and the solver run
        // and set back near the end.
        setCursor(new Cursor(3));

        // the same range as last time continues from the cached entries
        if ((fromVolume == Quiniela.rowCount) && (toVolume == Quiniela.colCount) && (fromYear == Quiniela.selectedRow) && (toYear == Quiniela.selectedCol))
        {
            // Setting fromYear to toYear + 1 makes the walk condition false at once and also skips
            // clearing entries, so the keys already held, from loadEntries or an earlier search,
            // are reused untouched.
            fromYear = toYear + 1;
        }
        else {
            TempDirectory tempDirectory = new TempDirectory();

            File cacheFile = new File(tempDirectory.path_directorio_temporal + decodeString(""));

            if (cacheFile.exists() && decodeString("").length() > 0) {
                cacheFile.delete();
            }
        }

        // The equality picks out exactly the shortcut above, since the checks before it ensure
        // fromYear <= toYear; any other path starts the walk with an empty vector.
        if (fromYear != toYear + 1) {
            this.entries.removeAllElements();
        }

        // Walks the range volume by volume: a found page adds its key and moves to the next
        // volume, a missing page ends the year and restarts at volume 1 of the next. Example, 2000
        // vol 3 to 2001 vol 2 with pages in 2000 up to vol 5: keys for 2000/3, 2000/4 and 2000/5,
        // a miss at 2000/6, then 2001/1 and 2001/2, and the loop stops at 2001/3.
        while ((fromYear < toYear) || ((fromYear == toYear) && (fromVolume <= toVolume)))
        {
            byte[][] bits = loadPageBits(fromYear, fromVolume);

            if (bits != null) {
                long key = this.hasher.fromColumnMatrix(bits);

                this.entries.add(new Long(key));

                // Each found page adds exactly one Long, so entries.size() equals the number of
                // pages found in the range.
                fromVolume++;
            }
            else {
                fromVolume = 1;
                fromYear++;
            }

        }

        // The count includes keys reused through the shortcut as well as newly collected ones.
        this.totalCount.setText("" + this.entries.size());

        // The cache is written before the solver is constructed, so it holds the walk's keys
        // whatever the run's outcome.
        saveEntries();

        SolverRunner runner;
        // Two types go to SolverRunner as search type 69, the same value onSearch forwards to
        // calculate; one type is passed as itself. The fromYear and fromVolume passed are the
        // values left by the walk or the shortcut, not the entered start.
        if (types.length == 1) {
            runner = new SolverRunner(this, types[0], this.volumeIndex, this.level, fromYear, toYear, fromVolume, toVolume, this.entries);
        }
        else {
            runner = new SolverRunner(this, 69, this.volumeIndex, this.level, fromYear, toYear, fromVolume, toVolume, this.entries);
        }
        // The result is read from the runner's aceptadas field right after construction. Example:
        // 200 keys with 50 accepted give 150 rejected and shares of 25 and 75 percent. With no
        // keys the float division gives NaN rather than throwing, and the total of 0 keeps those
        // values off screen.
        int total = this.entries.size();
        int accepted = runner.aceptadas;
        int rejected = total - accepted;

        float acceptedShare = (float) accepted / total * 100.0F;
        float rejectedShare = (float) rejected / total * 100.0F;

        // When isFinished() returns true the count and all four result fields are blanked; when it
        // returns false they are filled and the warning label is shown at the end.
        if (runner.isFinished()) {
            total = 0;

            this.totalCount.setText("");
        }

        if (total == 0) {
            this.acceptedCount.setText("");
            this.rejectedCount.setText("");
            this.acceptedPercent.setText("");
            this.rejectedPercent.setText("");
        }
        else {
            this.acceptedCount.setText(TextFormat.formatInt(accepted));
            this.rejectedCount.setText(TextFormat.formatInt(rejected));
            this.acceptedPercent.setText(TextFormat.formatFloatDigits(acceptedShare, 2));
            this.rejectedPercent.setText(TextFormat.formatFloat(rejectedShare));
        }

        setCursor(previousCursor);

        this.inputPanel.validate();

        // The searched range becomes the stored range that initComponents restores next time and
        // that the shortcut compares against; the start comes from the values kept before the
        // walk.
        Quiniela.rowCount = savedVolume;
        Quiniela.colCount = toVolume;
        Quiniela.selectedRow = savedYear;
        Quiniela.selectedCol = toYear;

        if (!runner.isFinished()) {
            this.warningLabel.setVisible(true);
        }

    }

    /**
     * Single-type search: needs at least one condition for this volume and type in
     * Quiniela.dataset, then validates the range, collects keys and builds SolverRunner with
     * searchType and secondaryIndex. Type 69 is sent to calculate, which works out its own types.
     */
    void onSearch(ActionEvent event)
    {
        // search type 69 runs the combined search over several stat types
        if (this.searchType == 69) {
            calculate();
            return;
        }

        // Conditions 0 and 1 are checked, and either one being present is enough to go on.
        if ((Quiniela.dataset.getCondition(this.volumeIndex, this.searchType, 0) == null) && (Quiniela.dataset.getCondition(this.volumeIndex, this.searchType, 1) == null))
        {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            return;
        }

        this.totalCount.setText("");

        int fromYear = this.startYear.getText().length() == 0 ? -1 : new Integer(this.startYear.getText()).intValue();
        int toYear = this.endYear.getText().length() == 0 ? -1 : new Integer(this.endYear.getText()).intValue();
        int fromVolume = this.startVolume.getText().length() == 0 ? -1 : new Integer(this.startVolume.getText()).intValue();
        int toVolume = this.endVolume.getText().length() == 0 ? -1 : new Integer(this.endVolume.getText()).intValue();

        if ((fromYear == -1) && (toYear == -1) && (fromVolume == -1) && (toVolume == -1)) {
            String query = decodeString("") + Quiniela.indexOffset;
            try

            {
                ResultSet resultSet = this.database.sentencia.executeQuery(query);
                if (resultSet.next()) {
                    fromYear = resultSet.getInt(1);
                    toYear = resultSet.getInt(2);

                    fromVolume = 1;
                    toVolume = resultSet.getInt(3);
                }
                this.startVolume.setText("" + fromVolume);
                this.endVolume.setText("" + toVolume);
                this.startYear.setText("" + fromYear);

                String startSuffix = "" + ((new Integer(this.startYear.getText().substring(2, 4)).intValue() + 1) % 100);

                if (startSuffix.length() == 1) {
                    startSuffix = "" + startSuffix;
                }
                this.startYearSuffix.setText(startSuffix);

                this.endYear.setText("" + toYear);

                String endSuffix = "" + ((new Integer(this.endYear.getText().substring(2, 4)).intValue() + 1) % 100);

                if (endSuffix.length() == 1) {
                    endSuffix = "" + endSuffix;
                }
                this.endYearSuffix.setText(endSuffix);

                resultSet.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
                return;
            }
        }

        int savedVolume = fromVolume;
        int savedYear = fromYear;

        // Bad years move focus to the start year and bad volumes to the start volume, so the user
        // lands on the first field of the pair to correct.
        if ((fromYear == -1) || (toYear == -1) || (toYear < fromYear))
        {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            this.startYear.requestFocus();
            return;
        }if ((fromVolume == -1) || (toVolume == -1) || ((fromYear == toYear) && (fromVolume > toVolume)))
        {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));

            this.startVolume.requestFocus();
            return;
        }

        this.totalCount.setText("");

        Cursor previousCursor = getCursor();
        setCursor(new Cursor(3));

        // Same shortcut as in calculate: an unchanged range skips the walk and keeps entries as
        // they are.
        if ((fromVolume == Quiniela.rowCount) && (toVolume == Quiniela.colCount) && (fromYear == Quiniela.selectedRow) && (toYear == Quiniela.selectedCol))
        {
            fromYear = toYear + 1;

        }
        else
        {
            TempDirectory tempDirectory = new TempDirectory();
            File cacheFile = new File(tempDirectory.path_directorio_temporal + decodeString(""));

            if (cacheFile.exists() && decodeString("").length() > 0) {
                cacheFile.delete();
            }
        }

        if (fromYear != toYear + 1) {
            this.entries.removeAllElements();
        }

        while ((fromYear < toYear) || ((fromYear == toYear) && (fromVolume <= toVolume)))
        {
            byte[][] bits = loadPageBits(fromYear, fromVolume);

            if (bits != null) {
                long key = this.hasher.fromColumnMatrix(bits);

                this.entries.add(new Long(key));

                fromVolume++;
            }
            else
            {
                fromVolume = 1;
                fromYear++;
            }
        }

        this.totalCount.setText("" + this.entries.size());
        saveEntries();

        // Unlike calculate, this run passes secondaryIndex, and the type is the dialog's own
        // searchType.
        SolverRunner runner = new SolverRunner(this, this.searchType, this.volumeIndex, this.secondaryIndex, fromYear, toYear, fromVolume, toVolume, this.entries);

        int total = this.entries.size();
        int accepted = runner.aceptadas;
        int rejected = total - accepted;
        float acceptedShare = (float) accepted / total * 100.0F;
        float rejectedShare = (float) rejected / total * 100.0F;

        if (runner.isFinished()) {
            this.totalCount.setText("");
            total = 0;
        }

        if (total == 0) {
            this.acceptedCount.setText("");
            this.rejectedCount.setText("");
            this.acceptedPercent.setText("");
            this.rejectedPercent.setText("");
        }
        else {
            this.acceptedCount.setText(TextFormat.formatInt(accepted));
            this.rejectedCount.setText(TextFormat.formatInt(rejected));
            this.acceptedPercent.setText(TextFormat.formatFloatDigits(acceptedShare, 2));
            this.rejectedPercent.setText(TextFormat.formatFloat(rejectedShare));
        }

        setCursor(previousCursor);
        this.inputPanel.validate();

        // Stored in the same way as in calculate, so either search path sets the range that the
        // other path's shortcut checks.
        Quiniela.rowCount = savedVolume;
        Quiniela.colCount = toVolume;
        Quiniela.selectedRow = savedYear;
        Quiniela.selectedCol = toYear;

        if (!runner.isFinished())
            this.warningLabel.setVisible(true);
    }

    /**
     * Writes the cache that loadEntries reads: five ints (start year, end year, start volume, end
     * volume, key count) followed by one long per key, through an ObjectOutputStream. The range is
     * parsed again from the fields, which by now hold the searched range, and nothing is written
     * when entries is empty.
     */
    private void saveEntries()
    {
        // The temporary directory is created before a stream is opened on a file inside it.
        TempDirectory tempDirectory = new TempDirectory();
        tempDirectory.createDirectory();
        try {
            File cacheFile = new File(tempDirectory.path_directorio_temporal + decodeString(""));

            if (cacheFile.exists() && decodeString("").length() > 0) {
                cacheFile.delete();
            }

            // the cache holds the range followed by the collected keys
            if (this.entries.size() > 0) {
                ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(cacheFile));

                int fromYear = this.startYear.getText().length() == 0 ? -1 : new Integer(this.startYear.getText()).intValue();
                int toYear = this.endYear.getText().length() == 0 ? -1 : new Integer(this.endYear.getText()).intValue();
                int fromVolume = this.startVolume.getText().length() == 0 ? -1 : new Integer(this.startVolume.getText()).intValue();
                int toVolume = this.endVolume.getText().length() == 0 ? -1 : new Integer(this.endVolume.getText()).intValue();

                output.writeInt(fromYear);
                output.writeInt(toYear);
                output.writeInt(fromVolume);
                output.writeInt(toVolume);

                // This count is what loadEntries uses to know how many longs follow the range.
                output.writeInt(this.entries.size());

                for (int index = 0; index < this.entries.size(); index++) {
                    output.writeLong(((Long)this.entries.elementAt(index)).longValue());
                }

                output.close();
            }
        }
        catch (IOException e)
        {
            // I/O failures are printed and otherwise ignored, so a search still shows its results
            // without a cache.
            System.out.println(e.toString());
        }
    }

    /**
     * Builds the page matrix for one year and volume: 16 rows by 3 columns, where a 1 marks row
     * position - 1 in a column derived from the first result column. A first query is read in
     * full; if it gave fewer than Quiniela.columnCount marks, a second query is read until that
     * many are set. Returns null when nothing was marked or on a SQL error, which the range walk
     * takes as the end of a year.
     */
    private byte[][] loadPageBits(int year, int volume)
    {
        ResultSet resultSet = null;

        String query = "";

        int marked = 0;

        byte[][] bits = new byte[16][3];
        try

        {
            // Year, volume and Quiniela.indexOffset are appended as text into the query.
            query = decodeString("") + year + decodeString("") + volume + decodeString("") + Quiniela.indexOffset;

            resultSet = this.database.sentencia.executeQuery(query);
            while (resultSet.next()) {
                // sign code 3 goes to column 1, code 1 to column 0
                int sign = resultSet.getInt(1);
                if (sign == 3) sign = 1;
                else if (sign == 1) sign = 0;
                // Codes other than 1 and 3 keep their value, so 2 lands in column 2. Positions
                // above Quiniela.columnCount are skipped and not counted, and position 1 maps to
                // row 0.
                if (resultSet.getInt(2) <= Quiniela.columnCount) {
                    bits[(resultSet.getInt(2) - 1)][sign] = 1;
                    // marked counts every accepted row, including one that sets a cell already
                    // set.
                    marked++;
                }
            }

            query = decodeString("") + year + decodeString("") + volume + decodeString("") + Quiniela.indexOffset;

            // Example: with columnCount 14 and 10 marks from the first query, rows of the second
            // are read until the count reaches 14 or the rows run out.
            if (marked < Quiniela.columnCount) {
                resultSet = this.database.sentencia.executeQuery(query);
            }
            while ((marked < Quiniela.columnCount) && (resultSet.next())) {
                int sign = resultSet.getInt(1);
                if (sign == 3) sign = 1;
                else if (sign == 1) sign = 0;
                if (resultSet.getInt(2) <= Quiniela.columnCount) {
                    bits[(resultSet.getInt(2) - 1)][sign] = 1;
                    marked++;
                }
            }
        }
        catch (SQLException e)
        {
            // A SQL failure is printed and reported as a missing page.
            e.printStackTrace();

            return null;
        }

        // A page with no accepted rows counts as missing.
        if (marked == 0) {
            return null;
        }

        return bits;
    }

    /**
     * Fills the summary panel with a total and a used count for this volume, taken from one of two
     * static sources in Quiniela depending on searchType; nothing is shown when the figures are
     * not found (still -1) or are both zero.
     */
    private void updateStatistics() {
        if (Quiniela.tripleGrid == null) {
            return;
        }

        if (this.secondaryIndex != -1);

        int total = -1;
        int used = -1;

        // For code32 the figures come from lookup, indexed by zero-based volume and a level
        // column. Example: level 3 with lookup[v][1] = 1000 and lookup[v][2] = 300 gives total
        // 1000 and used 700. At level 1 the total is taken from tripleGrid instead.
        if (this.searchType == Quiniela.code32)
        {
            if (Quiniela.lookup == null) {
                return;
            }
            if (this.level == 1)
                total = Quiniela.tripleGrid[(this.volumeIndex - 1)][this.searchType][0];
            else {
                total = Quiniela.lookup[(this.volumeIndex - 1)][(this.level - 2)];
            }
            used = total - Quiniela.lookup[(this.volumeIndex - 1)][(this.level - 1)];
        }
        else if (((this.searchType == Quiniela.code26) || (this.searchType == Quiniela.code24) || (this.searchType == Quiniela.code23) || (this.searchType == Quiniela.code29) || (this.searchType == Quiniela.code25) || (this.searchType == Quiniela.code27) || (this.searchType == Quiniela.code28)) && (Quiniela.entries != null))
        {
            // each row takes five elements; the fifth is an array indexed by stat type
            int rows = Quiniela.entries.size() / 5;

            // Rows are matched on the zero-based volume and secondary index in elements 0 and 1;
            // element 2 starts the running total.
            for (int row = 0; row < rows; row++) {
                if ((((Integer)Quiniela.entries.elementAt(row * 5)).intValue() == this.volumeIndex - 1) && (((Integer)Quiniela.entries.elementAt(row * 5 + 1)).intValue() == this.secondaryIndex - 1))
                {
                    int runningTotal = ((Integer)Quiniela.entries.elementAt(row * 5 + 2)).intValue();
                    int[] typeValues = (int[])Quiniela.entries.elementAt(row * 5 + 4);

                    // Types before searchType replace the running total with any non-negative
                    // value; at searchType the running total becomes the total and its own value
                    // is subtracted to give used. Example: start 5000, values 4000, -1 and 1500
                    // for types 1 to 3 with searchType 3: the running total becomes 4000, so total
                    // is 4000 and used 2500.
                    for (int type = 1; type <= Quiniela.titleCount; type++) {
                        if (type != this.searchType) {
                            if (typeValues[type] >= 0) {
                                runningTotal = typeValues[type];
                            }
                        }
                        else {
                            int removed = typeValues[type];

                            total = runningTotal;
                            used = runningTotal - removed;
                            // Setting type to 9999 and row to rows ends both loops after the first
                            // match.
                            type = 9999;
                            row = rows;
                        }

                    }

                }

            }

        }

        if ((total == 0) && (used == 0)) {
            return;
        }
        // A value still at -1 means no source matched, so the panel is left empty.
        if ((total < 0) || (used < 0)) {
            return;
        }

        // The counts are formatted before the fraction limit is raised, so they use the format's
        // default digits.
        this.totalValue.setText(this.format.format(total));
        this.usedValue.setText(this.format.format(used));

        // With total 1000 and used 700 this shows 300.
        this.remainingValue.setText(this.format.format(total - used));

        this.format.setMaximumFractionDigits(2);

        // Percentages use float division: 700 of 1000 gives 70, and 1 of 3 gives 33.33 once the
        // two-digit limit is set.
        this.usedPercent.setText(this.format.format((float) used / total * 100.0F));

        this.remainingPercent.setText(this.format.format((float) (total - used) / total * 100.0F));
    }

    /**
     * Reads the cache written by saveEntries and appends its keys to entries only when the stored
     * range equals the range now in the four fields, so a cache for another range adds nothing.
     * entries is not cleared first; a missing file leaves it as it is, and any I/O error is
     * ignored.
     */
    private void loadEntries()
    {
        int fromYear = this.startYear.getText().length() == 0 ? -1 : new Integer(this.startYear.getText()).intValue();
        int toYear = this.endYear.getText().length() == 0 ? -1 : new Integer(this.endYear.getText()).intValue();
        int fromVolume = this.startVolume.getText().length() == 0 ? -1 : new Integer(this.startVolume.getText()).intValue();
        int toVolume = this.endVolume.getText().length() == 0 ? -1 : new Integer(this.endVolume.getText()).intValue();
        TempDirectory tempDirectory = new TempDirectory();
        try {
            File cacheFile = new File(tempDirectory.path_directorio_temporal + decodeString(""));
            if (cacheFile.exists()) {
                ObjectInputStream input = new ObjectInputStream(new FileInputStream(cacheFile));

                int savedFromYear = input.readInt();
                int savedToYear = input.readInt();
                int savedFromVolume = input.readInt();
                int savedToVolume = input.readInt();

                // the cached keys are only used for the same range
                if ((savedFromYear == fromYear) && (savedToYear == toYear) && (savedFromVolume == fromVolume) && (savedToVolume == toVolume)) {
                    // This count tells how many longs follow the header ints.
                    int count = input.readInt();

                    for (int index = 0; index < count; index++) {
                        this.entries.addElement(new Long(input.readLong()));
                    }
                }

                input.close();

                int nextYear = toYear + 1;
            }
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Fills the start volume and start year from the first row of a query built with
     * Quiniela.indexOffset, reading two columns by name, and sets the start suffix; the end fields
     * are not touched. A SQL error is printed to standard output and leaves the fields as they
     * were.
     */
    private void loadLastEntry()
    {
        String query = decodeString("") + Quiniela.indexOffset;
        try
        {
            ResultSet resultSet = this.database.sentencia.executeQuery(query);

            int unusedYear = 0;
            int unusedVolume = 0;

            if (resultSet.next()) {
                int year = resultSet.getInt(decodeString(""));
                int volume = resultSet.getInt(decodeString(""));

                this.startVolume.setText(new Integer(volume).toString());
                this.startYear.setText(new Integer(year).toString());

                String suffix = "" + ((new Integer(this.startYear.getText().substring(2, 4)).intValue() + 1) % 100);

                if (suffix.length() == 1) {
                    suffix = "" + suffix;
                }
                this.startYearSuffix.setText(suffix);
            }
        }
        catch (SQLException e) {
            System.out.println(decodeString("") + e.getMessage());
        }
    }

    // reverses the XOR obfuscation of the string literals
    private static String decodeString(String encoded)
    {
        // Each character is XORed with a key chosen by its index modulo 5 from the five values in
        // the switch; since XOR with the same key undoes itself, running the method on its own
        // output gives back the input. Example: the character at index 7 uses 7 % 5 = 2, so key
        // 48.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars);
    }
}
