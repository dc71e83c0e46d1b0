/*
 * Shows standings for a chosen subject and round range in three tabs, reading its lists and counts
 * through SQL on a shared connection. loadSubjects fills the subject combo and the name-to-id map,
 * loadValues fills the id-to-value map, and loadModes fills the range combo; these must run after
 * the course and period ids are set and before a search can produce tables. A search runs
 * refreshTables, which asks for the highest round, narrows the range by the chosen mode and has a
 * StandingsCalculator fill each tab with a fixed row-label table beside a scrolling data table.
 * The change handlers call rebuildTabs, which swaps in empty tabs and clears the status line until
 * the next search.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.TableColumnModel;

import app.db.ConnectionManager;

public class QueryPanel extends JPanel {

    /**
     * Static, so the row height computed by the latest buildTables call is shared by every
     * instance of this panel.
     */
    private static int           rowHeight   = 25;
    private static final int     topMargin   = 10;
    private static final int     leftMargin  = 5;
    /**
     * A value of -1 marks the course or period as unset, and refreshTables, loadSubjects and
     * loadValues test for it before querying.
     */
    private int                  courseId    = -1;
    private int                  periodId    = -1;
    private ConnectionManager    listener    = null;
    private DbConnection       connection  = null;
    /**
     * Button that starts a search. Its listener relays to onSearch, which refreshes with
     * initialLoad set to true.
     */
    ImageButton        button  = new ImageButton(Quiniela.loadIcon(decryptString("")));
    JComboBox            itemCombo           = new JComboBox();
    JComboBox            modeCombo           = new JComboBox();
    JLabel               firstLabel          = new JLabel();
    JLabel               secondLabel         = new JLabel();
    JLabel               statusLabel         = new JLabel();
    JTable               mainTable           = null;
    JTable               dataTable           = null;
    JScrollPane          scrollPane          = null;
    JTabbedPane          tabs                = new JTabbedPane();

    /**
     * The order of these three options matters, because refreshTables and updateStatusText pick
     * the round range by the selected index 0, 1 or 2.
     */
    private Object modeOptions[] = { decryptString(""), decryptString(""),
            decryptString("") };
    /**
     * Maps a subject id (Integer) to the Integer read by loadValues. refreshTables passes that
     * value to queryValue and only builds tables for subjects that have an entry.
     */
    private Hashtable            valuesById  = new Hashtable();
    /**
     * Maps each subject name shown in itemCombo to its Integer id. If two rows share a name, the
     * later id replaces the earlier one.
     */
    private Hashtable            idByName    = new Hashtable();

    /**
     * The first argument is stored as courseId and the second as periodId. The connection is taken
     * from Quiniela.pageOne before the widgets are built, because later loads run queries through
     * it.
     */
    public QueryPanel(int qualificationId, int courseId) {
        this.courseId = qualificationId;
        this.periodId = courseId;
        if (connection == null) {
            initConnection();
        }
        initComponents();
    }

    void onSearch(ActionEvent e) {
        // Passing true makes refreshTables report a subject with no entry in valuesById instead of
        // silently doing nothing.
        refreshTables(true);
    }

    void onModeChanged(ActionEvent e) {
        rebuildTabs();
    }

    void onPopupOpening(PopupMenuEvent e) {
    }

    void onCourseChanged(ActionEvent e) {
        rebuildTabs();
    }

    void onPopupClosing(PopupMenuEvent e) {
    }

    void onTabsClicked(MouseEvent e) {
        // Moves keyboard focus to the tab strip when it is clicked.
        tabs.requestFocus();
    }

    // end of events handlers

    private void updateStatusText(int lowerBound, int upperBound) {
        String displayText = decryptString("");
        String temp = "";
        String partOne = "";

        // leave the status text as it is while either combo is empty
        if (itemCombo.getComponentCount() > 0
                && modeCombo.getComponentCount() > 0) {
            // The text is built as a prefix, then the selected subject, then a range part. Mode 0
            // shows only the upper bound. Other modes show a single bound when upperBound is 1 and
            // otherwise both bounds, for example 8 and 12.
            partOne = displayText;
            partOne += itemCombo.getSelectedItem().toString();

            if (modeCombo.getSelectedIndex() == 0) {
                temp = decryptString("");
                displayText = partOne + temp + upperBound;
            } else {
                idByName.get(itemCombo.getSelectedItem());
                if (upperBound == 1) {
                    temp = decryptString("");
                    displayText = partOne + temp + upperBound;
                } else {
                    temp = decryptString("");
                    displayText = partOne + temp + lowerBound + decryptString("") + upperBound;
                }
            }
        }
        statusLabel.setText(displayText);
    }

    /**
     * Reads the highest round for the selected subject, derives the lowest round from the mode,
     * and refills all three tabs. Each failed precondition shows a message in the dialog titled by
     * Quiniela.ARRAY_TITLE[9]: unset ids, an empty subject combo, or, only when initialLoad is
     * true, a subject with no entry in valuesById.
     */
    protected void refreshTables(boolean initialLoad) {
        int slotId;
        int maxRound = 0;
        int minRound = 0;

        // The three nested id checks reject particular combinations. For example, courseId 5 with
        // periodId -1 fails the third check, and courseId -1 with periodId 3 fails the second.
        if ((courseId != -1) || (periodId != -1)) {
            if ((courseId != -1) || (periodId <= -1)) {
                if ((courseId <= -1) || (periodId != -1)) {
                    if (itemCombo.getItemCount() != 0) {
                        
                        // The cast assumes idByName holds an Integer for the selected name, which
                        // loadSubjects ensures for every name it adds.
                        slotId = ((Integer) idByName.get(
                                itemCombo.getSelectedItem())).intValue();
                        if (valuesById.containsKey(idByName.get(itemCombo
                                .getSelectedItem()))) {
                            // The query is built from courseId, the subject's stored value and the
                            // subject id. It returns 0 when no row comes back or the query fails,
                            // and that 0 is then raised to 1 so the range is never empty.
                            maxRound = queryValue(((Integer) valuesById.get(idByName.get(
                                                                    itemCombo.getSelectedItem()))).intValue(), slotId, 300);
                            if (maxRound == 0) {
                                maxRound = 1;
                            }

                            // Mode 1 keeps the last five rounds and mode 2 the last ten, clamped
                            // at round 1. For example, with maxRound 12, mode 1 gives 8 and mode 2
                            // gives 3. With maxRound 3, both give 1. An index outside 0 to 2
                            // leaves minRound at 0.
                            int startIndex = modeCombo.getSelectedIndex();
                            if (startIndex == 0) {
                                minRound = 1;
                            } else {
                                if (startIndex == 1) {
                                    if (maxRound - 4 > 0) {
                                        minRound = maxRound-4;
                                    } else {
                                        minRound = 1;
                                    }
                                }
                                else if (startIndex == 2) {
                                    if (maxRound - 9 > 0) {
                                        minRound = maxRound-9;
                                    } else {
                                        minRound = 1;
                                    }
                                }
                            }
                    
                            // Cursor type 3 is the AWT wait cursor, shown while the standings are
                            // computed. Type 0 restores the default cursor afterwards.
                            setCursor(new Cursor(3));
                            StandingsCalculator builder = new StandingsCalculator(courseId, slotId,
                                    minRound, maxRound);
                            int i = 0;
                            // One pass per tab, so this relies on createTabs having added exactly
                            // three tabs. Otherwise setComponentAt inside fillTab would fail on a
                            // missing index.
                            while (i < 3) {
                                fillTab(builder, i);
                                ++i;
                            }
                            updateStatusText(minRound, maxRound);
                            setCursor(new Cursor(0));
                        } else {
                            if (initialLoad) {
                                Dialogs.showMessage(decryptString(""), Quiniela.ARRAY_TITLE[9]);

                            }
                        }
                    } else {
                        Dialogs.showMessage(decryptString(""), Quiniela.ARRAY_TITLE[9]);

                    }
                } else {
                    Dialogs.showMessage(decryptString(""), Quiniela.ARRAY_TITLE[9]);
                    
                }
            } else {
                Dialogs.showMessage(decryptString(""), Quiniela.ARRAY_TITLE[9]);
            }
        } else {
            Dialogs.showMessage(decryptString(""), Quiniela.ARRAY_TITLE[9]);
        }
    }

    /**
     * Clears the subject combo and name map, then, when courseId is set, reads id and name from
     * columns 1 and 2 of the mode-400 query. If an SQLException occurs, any rows already read are
     * kept and the trace is printed.
     */
    protected void loadSubjects() {
    	
    	String temp;
    	
        if (itemCombo.getComponentCount() > 0) {
            itemCombo.removeAllItems();
        }
        if (idByName.size() > 0) {
            idByName = null;
            idByName = new Hashtable();
        }
        if (courseId > -1) {
         temp= buildQuery( courseId, 0 , 0, 400);
           
            try {
                // The JDBC execute call reports true only when the statement produced a result
                // set, so rows are read only in that case.
                if (connection.sentencia.execute(temp)) {
                    ResultSet query = connection.sentencia.getResultSet();
                	String subjectName = "";
                    while (query.next()) {
                        subjectName = query.getString(2);
                        idByName.put(subjectName, new Integer(query.getInt(1)));
                        itemCombo.addItem(subjectName);
                    }
                    query.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refills the range combo from modeOptions in their fixed order, so the selected index keeps
     * its meaning for refreshTables.
     */
    protected void loadModes() {
        modeCombo.removeAllItems();
        if (modeCombo != null) {
            for (int i = 0; i < modeOptions.length; i++) {
                modeCombo.addItem(modeOptions[i]);
            }
        }
    }

    /**
     * Rebuilds valuesById from the mode-500 query, but only when both courseId and periodId are
     * above -1. For a key that appears more than once, the first row's value is kept and later
     * rows are ignored.
     */
    protected void loadValues() {
        Object params[] = null;
        Object hashkeys[] = null;
        if (valuesById.size() > 0) {
            valuesById = null;
            valuesById = new Hashtable();
        }
        if (!(this.courseId == -1 && this.periodId == -1)) {
            if (this.courseId > -1 && this.periodId > -1) {
                String temp = buildQuery(this.courseId, this.periodId, 0, 500);
                
                try {
                    if (connection.sentencia.execute(temp)) {
                        ResultSet query = connection.sentencia.getResultSet();
                        while (query.next()) {
                            Integer key = new Integer(query.getInt(1));
                            Integer value = new Integer(query.getInt(2));
                            if (!valuesById
                                    .containsKey(key)) {
                                valuesById.put(key,
                                        value);
                            }
                        }
                        query.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initConnection() {
        connection = Quiniela.pageOne;
    }

    /**
     * Joins the ids into one of three statements, chosen by mode 300, 400 or 500. Modes 400 and
     * 500 also append Quiniela.indexOffset. Any other mode returns an empty string.
     */
    private String buildQuery(int tag,int firstId, int secondId, int mode) {
        String result = "";
        switch (mode) {
        case 300:
            result = decryptString("")
                    + tag + decryptString("") + firstId + decryptString("")+ secondId+ decryptString("");
            break;
        case 400:
            result = decryptString("") + tag + decryptString("") + Quiniela.indexOffset;

            break;
        case 500:
            result = decryptString("") + tag + decryptString("") + firstId +
                    decryptString("") + Quiniela.indexOffset;

            break;
        default:
        }
        return result;
    }

    /**
     * Tab 0 takes the full standings, tab 1 home and tab 2 away. The calculator's current table is
     * then numbered, turned into the two tables and wrapped in a new scroll pane that replaces the
     * tab's content.
     */
    private void fillTab(StandingsCalculator builder, int i) {
        String[][] values = null;
       switch (i) {
           case 0:
               builder.computeFullStandings();
               break;
           case 1:
               builder.computeHomeStandings();
               break;
           case 2:
               builder.computeAwayStandings();
               break;
           default:
       }
        
        values = prefixRowLabels(builder.getStandingsTable());

        buildTables(values);
        styleTables();
        buildScrollPane();
        tabs.setComponentAt(i, scrollPane);
        values = null;
    }

    /**
     * Creates the tab strip when rebuildTabs has cleared it, then adds three tabs with no content.
     * fillTab fills them later by index.
     */
    private void createTabs() {

        if (tabs == null) {
            tabs = new JTabbedPane();
        }
        if (tabs != null) {
            tabs.setBackground(ColorPalette.AZUL_SUAVE);
            tabs.addTab(decryptString(""), null, null, decryptString(""));
            tabs.addTab(decryptString(""), null, null,  decryptString(""));
            tabs.addTab(decryptString(""), null, null,  decryptString(""));
            for (int i = 0; i < 3; i++) {
                tabs.setBackgroundAt(i, ColorPalette.AZUL_SUAVE);
                tabs.setFont(new Font(decryptString(""), 1, 12));
            }
            tabs.setBounds(new Rectangle(11, 75, 288, 360));
            tabs.addMouseListener(new MouseClickForwarderA4(this));
            add(tabs, null);
        }
    }

    /**
     * Uses a null layout, so every child is placed by absolute bounds. The focus chain runs from
     * the subject combo to the mode combo, the button and the tabs.
     */
    private void initComponents() {
        setBackground(ColorPalette.AZUL_SUAVE);
        setBounds(new Rectangle( 310, 470));
        setBorder(new app.ui2.BevelTitledBorder( decryptString("")));
        setLayout(null);
        firstLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
        firstLabel.setBounds(new Rectangle(13, 35, 20, 17));
        firstLabel.setRequestFocusEnabled(false);
        firstLabel.setText(decryptString(""));
        firstLabel.setToolTipText(decryptString(""));
        secondLabel.setBounds(new Rectangle(123, 35, 24, 17));
        secondLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
        secondLabel.setRequestFocusEnabled(false);
        secondLabel.setText(decryptString(""));
        secondLabel.setToolTipText(decryptString(""));
        statusLabel.setBounds(new Rectangle(1, 448, 310, 15));
        statusLabel.setFont(new Font(decryptString(""), Font.BOLD, 9));
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        statusLabel.setRequestFocusEnabled(false);
        itemCombo.setBounds(new Rectangle(33, 35, 81, 18));
        itemCombo.setFont(new Font(decryptString(""), Font.BOLD, 11));
        itemCombo.setNextFocusableComponent(modeCombo);
        itemCombo.setToolTipText(decryptString(""));
        itemCombo.addActionListener(new ItemComboActionListener(this));
        itemCombo.addPopupMenuListener(new ItemComboPopupListener(this));
        modeCombo.setBounds(new Rectangle(147, 35, 76, 18));
        modeCombo.setFont(new Font(decryptString(""), 1, 11));
        modeCombo.setNextFocusableComponent(button);
        modeCombo.setToolTipText(decryptString(""));
        modeCombo.addActionListener(new ModeComboActionListener(this));
        modeCombo.addPopupMenuListener(new ModeComboPopupListener(this));
        button.setBounds(new Rectangle(230, 35, 71, 18));
        button.setNextFocusableComponent(tabs);
        button.setToolTipText(decryptString(""));
        button.addActionListener(new QueryPanelSearchRelay(this));
        createTabs();
        add(statusLabel, null);
        add(button, null);
        add(firstLabel, null);
        add(itemCombo, null);
        add(secondLabel, null);
        add(modeCombo, null);
    }

    /**
     * The old tab strip is removed and a new one is created, so the button's next-focus link must
     * be pointed at the new object. The status line is cleared until the next search.
     */
    protected void rebuildTabs() {
        remove(tabs);
        tabs = null;
        createTabs();
        button.setNextFocusableComponent(tabs);
        statusLabel.setText("");
        updateUI();
    }

    /**
     * Builds the fixed row-label table and the scrolling data table from the same values, with row
     * height 330/(rows+1). For example, 20 rows give 330/21 = 15 pixels. With an empty array
     * neither table is replaced.
     */
    private void buildTables(String[][] values) {
        Object params[]=null;
        Object hashkeys[]=null;
        TableColumnModel tableColumnModel;
        if (values.length > 0) {
            GridBorder renderer = new GridBorder(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE,2);
            ConfigTableModel firstTable = new ConfigTableModel(values, 3); 
            mainTable = new JTable(firstTable);
            mainTable.setRowHeight(330/(values.length+1));
            rowHeight=(330/(values.length+1));
            mainTable.updateUI();
            ConfigTableModel secondTable = new ConfigTableModel(values, 4); 
            dataTable = new JTable(secondTable);
            tableColumnModel = dataTable.getColumnModel();
            int columnWidth;
            int temp;
            int margin = 0;
            int length;
            // Each column's maximum width comes from the header that follows it: one character
            // allows 24 px, two characters allow 12 px each (24 px), and longer headers allow 7 px
            // per character, so a five-character header allows 35 px.
            for (int i = 0; i < ConfigTableModel.headersThree.length - 1; i++) {
                tableColumnModel.getColumn(i).setCellRenderer(renderer);
                temp = ConfigTableModel.headersThree[i + 1].length();
                if (temp == 1) {
                    columnWidth = 24;
                } else {
                        if (temp == 2) {
                            columnWidth = 12;
                        } else {
                                columnWidth = 7;
                        }
                }
                length = temp * columnWidth;
                tableColumnModel.getColumn(i).setMaxWidth(length);
            }

            dataTable.setRowHeight(330/(values.length+1));
            dataTable.updateUI();

        }
    }

    /**
     * Empties both combos and both maps, so nothing can be searched until the load methods run
     * again.
     */
    protected void resetData() {
        itemCombo.removeAllItems();
        modeCombo.removeAllItems();
        idByName = null;
        idByName = new Hashtable();
        valuesById = null;
        valuesById = new Hashtable();
    }

    /**
     * Shorthand for the mode-300 lookup, with i as the value and j as the subject id.
     */
    protected int queryValue(int i, int j) {
        return queryValue(i, j, 300);
    }

    /**
     * Returns column 2 of the first row only, or 0 when no row comes back, no result set is
     * produced, or an SQLException is thrown.
     */
    private int queryValue(int firstId, int secondId, int mode) {
        String temp= buildQuery(courseId ,firstId, secondId, mode);
        
        int result = 0;
        try {
            if (connection.sentencia.execute(temp)) {
                ResultSet query = connection.sentencia.getResultSet();
                if (query.next()) {
                    result = query.getInt(2);
                }
                query.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Numbers rows from 1 by rewriting column 0 in place, so the caller's array is changed. The
     * first nine rows also get an extra prefix before the number. For example, row 0 "X" becomes
     * prefix plus "1 X", and row 11 "Y" becomes "12 Y".
     */
    private String[][] prefixRowLabels(String[][] values) {
        String temp = "";
        for (int i = 0; i < values.length; i++) {
            if (i >= 0 && i < 9) {
                temp = decryptString("");
                values[i][0] = temp + (i + 1) + " " + values[i][0];
            } else {
                values[i][0] = (i + 1) + " " + values[i][0];
            }
        }
        return values;
    }

    /**
     * The data table is the scrolling view and the row-label table sits in the row-header
     * viewport, so the labels stay fixed while the data scrolls sideways. The 330-pixel height
     * matches the numerator used for the row height in buildTables.
     */
    private void buildScrollPane() {
        scrollPane = new JScrollPane(dataTable);
        JViewport rowHeader = new JViewport();
        rowHeader.setBackground(ColorPalette.AZUL_MEDIO);
        rowHeader.setView(mainTable);
        rowHeader.setPreferredSize(mainTable.getPreferredSize());
        scrollPane.setRowHeaderView(rowHeader);
        scrollPane.setCorner(decryptString(""), mainTable.getTableHeader());
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setRequestFocusEnabled(false);
        int height = rowHeight * Quiniela.columnCount;
        scrollPane.setBounds(new Rectangle(leftMargin, topMargin, 278, 330));
        
        
        scrollPane.getViewport().setBackground(ColorPalette.AZUL_CLARO);
    }

    /**
     * Both tables are disabled and their headers cannot be resized or reordered, so the cells
     * cannot be selected or edited and the columns keep the widths set in buildTables.
     */
    private void styleTables() {
        mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        mainTable.setBackground(ColorPalette.AZUL_MEDIO);
        mainTable.setFont(new Font(decryptString(""), Font.BOLD, 10));
        mainTable.setRequestFocusEnabled(false);
        mainTable.setEnabled(false);
        mainTable.setPreferredSize(new Dimension(100, 380));
        mainTable.setShowHorizontalLines(false);
        mainTable.setShowVerticalLines(false);
        mainTable.getTableHeader().setBackground(
                ColorPalette.AZUL_OSCURO);
        mainTable.getTableHeader().setFont(
                new Font(decryptString(""), Font.BOLD, 11));
        mainTable.getTableHeader().setForeground(
                ColorPalette.COLOR_BLANCO);
        mainTable.getTableHeader().setResizingAllowed(false);
        mainTable.getTableHeader().setReorderingAllowed(false);
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.setBackground(ColorPalette.AZUL_CLARO);
        dataTable.setBounds(new Rectangle(0, 0, 100, 295));
        dataTable.setRequestFocusEnabled(false);
        dataTable.setEnabled(false);
        dataTable.setShowHorizontalLines(false);
        dataTable.setShowVerticalLines(false);
        dataTable.getTableHeader().setBackground(
                ColorPalette.AZUL_OSCURO);
        dataTable.getTableHeader()
                .setFont(new Font(decryptString(""), Font.BOLD, 11));
        dataTable.getTableHeader().setForeground(
                ColorPalette.COLOR_BLANCO);
        dataTable.getTableHeader().setResizingAllowed(false);
        dataTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Only stores the id. loadValues and refreshTables read it on their next call.
     */
    protected void setPeriodId(int id) {
        periodId = id;
    }

    protected void setCourseId(int id) {
        courseId = id;
    }
    
    // XOR string obfuscation with a five-value repeating key
    
    private static String decryptString(String original)
    {
    	// Each character is XORed with one of five constants chosen by its index mod 5; for
    	// example, index 7 uses the constant for case 2. XOR undoes itself, so applying this twice
    	// returns the input, and the length never changes.
    	char key[]=original.toCharArray();
		int nkey=key.length;
		for(int i=0;i<nkey;i++)
		{
			switch(i%5)
			{
				case 0:
					key[i]=(char)(0x43^key[i]);
					break;
				case 1:
					key[i]=(char)(0x22^key[i]);
					break;
				case 2:
					key[i]=(char)(0x44^key[i]);
					break;
				case 3:
					key[i]=(char)(0x75^key[i]);
					break;
				default:
					key[i]=(char)(0x0b^key[i]);
					break;
			}
		}
		return new String(key);
    }
}
