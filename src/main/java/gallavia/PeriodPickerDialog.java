/*
 * A Swing dialog for picking a year and a numbered period within it. It shows a one-column table
 * of labelled rows and the period's start date, both read through a shared database statement.
 * Typing or scrolling in the year and count fields rebuilds the table by calling buildTable,
 * configureTable and configureScrollPane in that order, because the last two act on the JTable
 * that buildTable has just created. Confirming copies the choice into the static
 * Quiniela.pageIndex and Quiniela.pageCount fields and sets the result to 1. When pageIndex is
 * positive, a later dialog reads those fields back to restore the previous choice.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import app.db.ConnectionManager;
import app.ui2.DateTextHelper;

public class PeriodPickerDialog extends JDialog
{
    /**
     * Pixel height of one table row. It also sizes the scroll pane and the surrounding panel, so
     * the table, the pane and the panel stay the same height.
     */
    private static final int ROW_HEIGHT = 25;
    /**
     * Width of the scroll pane. The surrounding weekPanel is made 20 pixels wider.
     */
    private static final int PANEL_WIDTH = 190;
    /**
     * Offsets of the scroll pane inside weekPanel.
     */
    private static final int TOP_MARGIN = 10;
    private static final int LEFT_MARGIN = 9;
    @SuppressWarnings("unused")
	private static final int VALUE_NONE = 0;
    private static final int MIN_COUNT = 1;
    /**
     * Upper bound for the count scroll bar, read from Quiniela.maxValue when the class loads.
     */
    private static final int MAX_COUNT = Quiniela.maxValue;
	/**
	 * Range of the year scroll bar. onYearFocusLost raises any typed year below MIN_YEAR by moving
	 * the scroll bar.
	 */
	private static final int MIN_YEAR = 1940;
    private static final int MAX_YEAR = 2200;
    
	// 1 once the selection has been confirmed, 0 otherwise
	private int result = 0;
	private ConnectionManager dataSource = null;
    /**
     * Set lazily from Quiniela.pageOne by initStatement before the first query. The dialog closes
     * only the ResultSets it gets, never this connection or its statement.
     */
    private DbConnection dbConnection = null;
	/**
	 * Read in initDialog. refreshView only tests whether it is positive when no earlier selection
	 * exists.
	 */
	private long headerId = 0;
    /**
     * Static, so it is shared by all instances and recomputed by every constructor. onYearScrolled
     * writes it into the year field when that field is empty.
     */
    private static int defaultYear = 0;
	private String title = ""; 

	ImageButton okButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	JLabel spacerLabel = new JLabel();
	JLabel countLabel = new JLabel();
	JLabel calendarLabel = new JLabel();
	JLabel yearLabel = new JLabel();
	/**
	 * Replaced by a new JTable on every buildTable call and null until the first one, so
	 * configureTable and configureScrollPane must not run before buildTable.
	 */
	JTable weekkTable = null;
	BoundedIntField countField = new BoundedIntField(2, MIN_COUNT, MAX_COUNT, MIN_COUNT);
	BoundedIntField yearField = new BoundedIntField(4, MIN_COUNT, MAX_YEAR, MIN_YEAR);
	JPanel contentPanel = new JPanel();
	JPanel weekPanel = new JPanel();
	/**
	 * Works as a spinner: each adjustment moves the year text one step toward the scroll value.
	 */
	JScrollBar yearScroll = new JScrollBar();
	JScrollBar countScroll = new JScrollBar();
	JScrollPane weekPane = new JScrollPane();
	JTextField dateField = new JTextField();
	/**
	 * Read-only field that shows the last two digits of the year after the typed one.
	 */
	JTextField yearSuffixField = new JTextField();


	/**
	 * Owned by a dialog and always shown at once.
	 */
	public PeriodPickerDialog(Dialog padre, boolean modal)
	{
		super(padre, modal);
		initDialog(modal, true);
	}

	public PeriodPickerDialog(Frame padre, boolean modal)
	{
		super(padre, modal);
		initDialog(modal, true);
	}

	/**
	 * No owner. autoshow decides whether show() is called during construction.
	 */
	public PeriodPickerDialog(boolean modal, boolean autoshow)
	{
		initDialog(modal, autoshow);
	}

	/**
	 * Picks one of three starting states. If Quiniela.pageIndex is positive, an earlier selection
	 * is restored and the rows are queried (state 1). Otherwise only placeholder rows are built
	 * (state 0), and the year field gets focus when headerId is not positive. The panel is then
	 * sized to fit the table: for example, with 15 rows the height is 25*15+25 = 400 and the width
	 * is 210.
	 */
	void refreshView()
	{
	    if (Quiniela.pageIndex > 0)
	    {
			this.restoreSelection();
			
			buildTable(1);
			configureTable();
			configureScrollPane();
	    }
	    else if (headerId > 0)
	    {
	        buildTable(0);
            configureTable();
            configureScrollPane();
	    }
	    else
	    {
			buildTable(0);
            configureTable();
            configureScrollPane();
	        this.yearField.requestFocus();
	    }
	    
	    weekPanel.setBounds(new Rectangle(PANEL_WIDTH+20, weekkTable.getRowHeight() * Quiniela.columnCount + ROW_HEIGHT));
	    // Centres the panel horizontally in the 310-pixel content panel, so a 210-wide panel lands
	    // at x = 155 - 105 = 50. The width is valid because buildLayout sets the content panel's
	    // bounds before calling this method.
	    int x = (contentPanel.getWidth() / 2 - weekPanel.getWidth() / 2);
	    weekPanel.setLocation(x, 60);
	    
	}
	
	/**
	 * Leaves the static Quiniela selection untouched and only marks the dialog as not confirmed.
	 */
	private void cancel()
	{
	    result = 0;
	    this.dispose();
	}
	
	/**
	 * State 1 loads the start date and replaces the buffer with rows queried from the database;
	 * state 0 keeps the empty buffer it was given. The buffer must hold at least
	 * Quiniela.columnCount rows.
	 */
	private Object[][] fillRows(int state, Object[][] buffer)
	{
		if (state == 1)
		{
		    loadDate();
		    buffer = loadRows(ConfigTableModel.headersOne.length);
		}
		
		for (int i = 0; i < Quiniela.columnCount; i++)
		{
		    // Rows that got no data keep a placeholder label with their one-based number. Indexes
		    // 0 to 8 (labels 1 to 9) and indexes 9 and up get different prefixes, matching the two
		    // ranges loadRows uses.
		    if (buffer[i][0] == null)
		    {
		        if (i < 9)
		        {
			        buffer[i][0] = unscramble("") + (i+1);
		        }
		        else
		        {
		            buffer[i][0] = " " + (i+1);
		        }
		    }
		}
		
		return buffer;
	}

	void onConfirm(ActionEvent e)
	{
	    this.saveSelection();
	}

	void onCancel(ActionEvent e)
	{
	    this.cancel();
	}

	void onHelp(ActionEvent e)
	{
	    this.openHelp();
	}

	void onYearKey(KeyEvent e)
	{
	    this.onYearKeyPressed(e);
	}

	void onYearFocusLost(FocusEvent e)
	{
	    // The text must parse as an integer here, or new Integer throws NumberFormatException.
	    if (yearField.getText().length() > 0)
	    {
	        int year = new Integer(yearField.getText()).intValue();
	    	if (year < MIN_YEAR)
			{
	    		// When the scroll bar's value changes, this fires onYearScrolled, which takes its
	    		// MIN_YEAR branch and writes MIN_YEAR into the field.
	    		yearScroll.setValue(MIN_YEAR);
			}	    		    	
	    }
	}
	
	void onCountKey(KeyEvent e)
	{
	    this.onCountKeyPressed(e);
	}

	/**
	 * Moves the typed year one step toward the scroll value instead of copying it: text 2010 with
	 * the scroll bar at 2011 becomes 2011. When the values are equal, as after the programmatic
	 * setValue calls in onYearComplete and restoreSelection, the text stays and only the suffix
	 * and the table are refreshed.
	 */
	void onYearScrolled(AdjustmentEvent e)
	{
	    int adjustmentValue = e.getValue();
	    
		yearField.requestFocus();
		
		if (!yearField.getText().equals(""))
		{
			if (adjustmentValue == MIN_YEAR)
			{
				yearField.setText(new Integer(MIN_YEAR).toString());
			}
			else
			{
				int year = new Integer(yearField.getText()).intValue();
				
				if (adjustmentValue > year)
				{
					year++;
					yearField.setText(new Integer(year).toString());
				}
				else if (adjustmentValue < year)
				{
					year--;
					yearField.setText(new Integer(year).toString());
				}
			}			
		}
		else
		{
			yearField.setText(new Integer(defaultYear).toString());
		}
		
		this.updateYearSuffix();
		this.reloadTable();
	}
	
	/**
	 * Uses the same one-step rule as onYearScrolled. An empty field becomes the scroll value minus
	 * one, so a value of 5 writes "4". The table is rebuilt only when the year has exactly four
	 * characters.
	 */
	void onCountScrolled(AdjustmentEvent e)
	{
		int adjustmentValue = e.getValue();
		
		countField.requestFocus();
		
		if (!countField.getText().equals(""))
		{
			if (adjustmentValue == MIN_COUNT)
			{
				countField.setText(new Integer(MIN_COUNT).toString());
			}
			else
			{
				int count = new Integer(countField.getText()).intValue();
			
				if (adjustmentValue > count)
				{
					count++;
					countField.setText(new Integer(count).toString());
				}
				else if (adjustmentValue < count)
				{
					count--;
					countField.setText(new Integer(count).toString());
				}
			}
		}
		else
		{
			countField.setText(new Integer(adjustmentValue-1).toString());
		}

		if (yearField.getText().length() == 4)
		{
		    
			buildTable(1);
			configureTable();
			configureScrollPane();
						
			this.updateYearSuffix();
		}
    }
	
	public int getResult()
	{
		return result;
	}
	
	/**
	 * The static selection changes only when both fields hold text, but the result is set to 1
	 * even when one of them is empty.
	 */
	private void saveSelection()
	{
	    if (!yearField.getText().equals("") && !countField.getText().equals(""))
	    {
	        int year = new Integer(yearField.getText()).intValue();
		    int week = new Integer(countField.getText()).intValue();

		    if (Quiniela.pageIndex != year || Quiniela.pageCount != week)
		    {
				Quiniela.pageIndex = year;
				Quiniela.pageCount = week;
		    }
	    }

	    result = 1;
	    this.dispose();
	}

	/**
	 * Adds one to the year and keeps at most its last two digits: 2023 gives 2024, shown as "24".
	 * A one-digit result such as 5 is shown whole, because Math.max keeps the substring start at
	 * zero or above. Empty text leaves the suffix field unchanged.
	 */
	private void updateYearSuffix()
	{
		String year = yearField.getText();
		int yearLength = 0;
		
		if (!year.equals(""))
		{
			int suffix = new Integer(year).intValue();
			suffix++;
			year = new Integer(suffix).toString();
			yearLength = year.length();

			yearSuffixField.setText(year.substring(Math.max(yearLength - 2, 0), yearLength));
		}
	}

	/**
	 * Appends Quiniela.tip to a base string and passes the result to Quiniela.openUrl.
	 */
	private void openHelp()
	{
		String tipSegment = Quiniela.tip;
		Quiniela.openUrl( unscramble("") + tipSegment );
	}

	/**
	 * Needs only a year to rebuild. loadRows and loadDate still skip their queries while the count
	 * field is empty, so the table then shows placeholders only.
	 */
	private void reloadTable()
	{
	    if (this.yearField.getText().length() > 0)
	    {
	        buildTable(1);
		    configureTable();
		    configureScrollPane();			    
	    }
	}
	
	/**
	 * Acts only once four characters are present. Moving the scroll bar to the typed year fires
	 * onYearScrolled when the value changes, which rebuilds the table a second time. Focus then
	 * moves to the count field if it is still empty.
	 */
	private void onYearComplete()
	{
	    if (yearField.getText().length() == 4)
	    {
	        buildTable(1);
	        configureTable();
	        configureScrollPane();
		    updateYearSuffix();

            int value = new Integer(yearField.getText()).intValue();
            
            yearScroll.setValue(value);
		    
		    if (countField.getText().length() == 0)
		    {
			    countField.requestFocus();   
		    } 
	    }
	}
	
	/**
	 * Runs the mode-200 query and formats the date in the first column of the first row. No row,
	 * or a null date, leaves the field empty. On SQLException the stack trace is printed and the
	 * field keeps its earlier text. Nothing is written when execute returns no result set.
	 */
	private void loadDate()
	{
	    String startDate = "";
		
		if (dbConnection == null)
		{
			initStatement();
		}
		
		if (!yearField.getText().equals("") && !countField.getText().equals(""))
		{
		    int year = new Integer(yearField.getText()).intValue();
		    int count = new Integer(countField.getText()).intValue();
		    
			String statement = buildQuery(year, count, 200);
			
			try
		    {
			    if (dbConnection.sentencia.execute(statement))
			    {
			        ResultSet result = dbConnection.sentencia.getResultSet();
			        if (result.next())
			        {
			            if (result.getDate(1) != null)
			            {
					        SimpleDateFormat parser = new SimpleDateFormat(unscramble(""));
					        
					        startDate = parser.format(result.getDate(1));
			            }
			        }
					
			        this.dateField.setText(startDate);
			        
		            result.close();			            
			    }
		    }
		    catch (SQLException e)
		    {
		        e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Borrows the connection held by Quiniela.pageOne. The dialog does not open it.
	 */
	private void initStatement()
	{
	    this.dbConnection = Quiniela.pageOne;
	}
	
	private void initDialog(boolean modal, boolean autoshow)
	{
	    this.headerId = Quiniela.dataset.dcabecera.getFirstValue();
	    this.title = Quiniela.ARRAY_TITLE[9];
	    
	    DateTextHelper helper = new DateTextHelper();
	    java.util.Calendar today = java.util.Calendar.getInstance();
	    // Uses the helper's date text when it is not empty and the calendar year otherwise. Either
	    // value must parse as an integer for the next statement.
	    String yearText = helper.getTodayDate().length() == 0 ? "" + today.get(java.util.Calendar.YEAR) : helper.getTodayDate();
	    // the season starts after July: up to July its year is the one before
	    defaultYear = new Integer(yearText).intValue() - (today.get(java.util.Calendar.MONTH) + 1 <= 7 ? 1 : 0);
	    
		// Any exception from building the layout is printed, and construction goes on with
		// whatever was set up.
		try
		{
			this.buildLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		Dimension winSize = this.getSize();
	    Point location = this.getLocation();
	
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    Dimension screenSize = toolkit.getScreenSize();
	
	    // Centres the window using the 325x550 size set in buildLayout: on a 1920x1080 screen it
	    // lands at (797, 265).
	    this.setLocation(((int) screenSize.getWidth() - winSize.width) / 2, ((int) screenSize.getHeight() - winSize.height) / 2);
	    
	    this.setModal(modal);
	    
	    if (autoshow)
	    {
	    	// For a modal dialog, show() blocks until dispose, so the constructor returns only
	    	// after the dialog closes and callers can read getResult right away.
	    	this.show();	    	
	    }
	}
	
	/**
	 * Passes the key to countField first, then rebuilds the table and moves the scroll bar to the
	 * count. An emptied field is refilled with countField.valor_max. Each setValue that changes
	 * the value fires onCountScrolled.
	 */
	private void onCountKeyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();

		this.countField.handleKeyInput(e);
	    this.reloadTable();
	    
	    if (!countField.getText().equals(""))
	    {
	        int count = new Integer(countField.getText()).intValue();
	        
		    countScroll.setValue(count);
	    }
	    else
	    {
	        countField.setText(new Integer(countField.valor_max).toString());
	        countScroll.setValue(countField.valor_max);
	    }
	}
	
	private void onYearKeyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		
		// 8 is the backspace key
		if (key != 8)
		{
			this.yearField.handleKeyInput(e);

			this.onYearComplete();
		}
		else
		{
		    // Backspace clears the derived date and suffix and shows a placeholder-only table,
		    // without querying.
		    this.dateField.setText("");
		    this.yearSuffixField.setText("");
		    buildTable(0);
		    configureTable();
		    configureScrollPane();
		}
	}
	
	// mode 100: rows of the week, 200: start date of the week, 300: calendar of the year
	private String buildQuery(int year, int week, int mode)
	{
		// Any mode other than 100, 200 or 300 returns an empty string. The year, week and
		// Quiniela.indexOffset values are joined into the statement text by concatenation.
		String result = "";
		
		switch (mode)
		{
			case 100: result = 
			        unscramble("") +
			            year + 
			            unscramble("") + 
			            	week +
			            		unscramble("") + 
			            			unscramble("") + 
			            				year +
			            					unscramble("") + 
			            						week +
			            							unscramble("") + 
			            								unscramble("") + 
			            									Quiniela.indexOffset + 
			            										unscramble("") +
				            									    unscramble("") +
				            									    unscramble("") +
				            									   	    year + 
				            										unscramble("") + 
			            								           	    week +
			            							               	    unscramble("") + 
			            									       	    unscramble("") + 
				            									        Quiniela.indexOffset;
			break;
			case 200: result = 
			        unscramble("") +
			            year + 
			            unscramble("") + 
			            	week + 
			            		unscramble("") + 
			            			Quiniela.indexOffset;
			break;
			case 300: result = 
			        unscramble("") +
			            year + 
			            unscramble("")+ 
			            	Quiniela.indexOffset +
			            		unscramble("");
			break;
		}

		return result;
	}

	/**
	 * True for the four arrow key codes and false for every other code.
	 */
	private boolean isArrowKey(int key)
	{
	    return (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_UP || key == KeyEvent.VK_RIGHT || key == KeyEvent.VK_DOWN);
	}
	
    
	/**
	 * Uses absolute positioning (null layouts), so every component needs explicit bounds and the
	 * window has a fixed, non-resizable size. Tab order runs year, count, OK, cancel, help and
	 * back to year.
	 */
	private void buildLayout() throws Exception
	{
		this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		this.getContentPane().setLayout(null);
		this.setResizable(false);
		this.setSize(new Dimension(325, 550));
		this.setTitle(unscramble(""));
    
		okButton.setBounds(new Rectangle(15, 487, 74, 21));
		okButton.setNextFocusableComponent(cancelButton);
		okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                onConfirm(e);
            }
        });

		cancelButton.setBounds(new Rectangle(120, 487, 74, 21));
		cancelButton.setNextFocusableComponent(helpButton);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                onCancel(e);
            }
        });
		
        helpButton.setBounds(new Rectangle(225, 487, 74, 21));
		helpButton.setNextFocusableComponent(yearField);
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                onHelp(e);
            }
        });
		
		contentPanel.setBackground(ColorPalette.AZUL_SUAVE);
		contentPanel.setBorder(new app.ui2.BevelTitledBorder(""));
		contentPanel.setRequestFocusEnabled(false);
		contentPanel.setBounds(new Rectangle(5, 10, 310, 471));
		contentPanel.setLayout(null);
		
		yearLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		yearLabel.setRequestFocusEnabled(false);
		yearLabel.setText(unscramble(""));
		yearLabel.setBounds(new Rectangle(10, 9, 71, 17));
		
		yearField.setFont(new Font(unscramble(""), Font.BOLD, 12));
		yearField.setNextFocusableComponent(countField);
		yearField.setHorizontalAlignment(SwingConstants.CENTER);
		yearField.setBounds(new Rectangle(79, 9, 43, 21));
		yearField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e)
            {
                
                    onYearKey(e);   
            }
        });
		yearField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                onYearFocusLost(e);
            }
        });
		
		spacerLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		spacerLabel.setText("");
		spacerLabel.setBounds(new Rectangle(124, 9, 11, 17));
		
        yearSuffixField.setEditable(false);
		yearSuffixField.setBounds(new Rectangle(129, 9, 24, 21));
		yearSuffixField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        yearSuffixField.setFont(new Font(unscramble(""), Font.BOLD, 12));
        yearSuffixField.setHorizontalAlignment(SwingConstants.CENTER);
        yearSuffixField.setRequestFocusEnabled(false);

		yearScroll.setBounds(new Rectangle(154, 9, 19, 21));
		yearScroll.setBlockIncrement(MIN_COUNT-1);
		yearScroll.setMaximum(MAX_YEAR);
		yearScroll.setMinimum(MIN_YEAR);
		yearScroll.setUnitIncrement(-1);
		// The listener is added only after the starting value is set, so this initial setValue
		// does not call onYearScrolled.
		yearScroll.setValue(defaultYear);
		// With a visible amount of zero, the value can reach the maximum itself.
		yearScroll.setVisibleAmount(0);
		yearScroll.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) 
            {
                onYearScrolled(e);
            }
        });
		
		calendarLabel.setBounds(new Rectangle(183, 9, 54, 17));
		calendarLabel.setText(unscramble(""));
		calendarLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		calendarLabel.setRequestFocusEnabled(false);

		countField.setFont(new Font(unscramble(""), Font.BOLD, 12));
		countField.setToolTipText(unscramble(""));
		countField.setHorizontalAlignment(SwingConstants.CENTER);
		countField.setBounds(new Rectangle(237, 9, 30, 21));
		countField.setNextFocusableComponent(okButton);
		countField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e)
            {
                onCountKey(e);
            }
        });
		
		countScroll.setBounds(new Rectangle(267, 9, 19, 21));
		countScroll.setBlockIncrement(MIN_COUNT-1);
		countScroll.setMaximum(MAX_COUNT);
		countScroll.setMinimum(MIN_COUNT);
		countScroll.setUnitIncrement(-1);
		// As with the year scroll bar, the starting value is set before the listener exists, so it
		// triggers no rebuild.
		countScroll.setValue(MIN_COUNT);
		countScroll.setVisibleAmount(0);
		countScroll.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) 
            {
                onCountScrolled(e);
            }
        });
		
		countLabel.setBounds(new Rectangle(85, 34, 40, 17));
		countLabel.setText(unscramble(""));
		countLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		countLabel.setRequestFocusEnabled(false);

		dateField.setFont(new Font(unscramble(""), Font.PLAIN, 12));
		dateField.setRequestFocusEnabled(false);
		dateField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		dateField.setEditable(false);
		dateField.setHorizontalAlignment(SwingConstants.CENTER);
		dateField.setBounds(new Rectangle(124, 34, 75, 21));
		
	    weekPanel.setBackground(ColorPalette.AZUL_OSCURO);
	    weekPanel.setBorder(new app.ui2.BevelTitledBorder(""));
	    weekPanel.setRequestFocusEnabled(false);
	    weekPanel.setLayout(null);
	    weekPanel.add(weekPane, null);
		
		contentPanel.add(yearScroll, null);
		contentPanel.add(countScroll, null);
		contentPanel.add(weekPanel, null);
		contentPanel.add(yearLabel, null);
		contentPanel.add(yearField, null);
		contentPanel.add(spacerLabel, null);
		contentPanel.add(yearSuffixField, null);
		contentPanel.add(calendarLabel, null);
		contentPanel.add(countField, null);
		contentPanel.add(countLabel, null);
		contentPanel.add(dateField, null);
		
		this.getContentPane().add(contentPanel, null);
	    this.getContentPane().add(helpButton, null);
		this.getContentPane().add(okButton, null);
		this.getContentPane().add(cancelButton, null);
		
		// Must run last, after the components are added and the content panel has its bounds,
		// because it centres weekPanel on that panel's width.
		this.refreshView();
	}
	
	/**
	 * Writes each field's text before moving its scroll bar. When a scroll bar's value changes,
	 * its listener fires and can rebuild the table with the restored values.
	 */
	private void restoreSelection()
	{
	    this.yearField.setText(new Integer(Quiniela.pageIndex).toString());
	    this.updateYearSuffix();
	    this.yearScroll.setValue(Quiniela.pageIndex);
		this.countField.setText(new Integer(Quiniela.pageCount).toString());
		this.countScroll.setValue(Quiniela.pageCount);
	    this.dateField.setText(Quiniela.startDate.toString());
	}

	/**
	 * The state is passed to fillRows: 0 for placeholders, 1 for database rows. A new model and a
	 * new JTable are made on each call, and the table is not visible until configureScrollPane
	 * puts it into the viewport. Nothing is built when Quiniela.columnCount is zero.
	 */
	private void buildTable(int state)
	{
	    Object[][] fillerRows = new Object[Quiniela.columnCount][1];
	    TableColumnModel model = null;

	    fillerRows = fillRows(state, fillerRows);
	    
		if (fillerRows.length > 0)
		{
		    ConfigTableModel mdl = new ConfigTableModel(fillerRows, 1);

		    weekkTable = new JTable(mdl);
		    weekkTable.setFont(new Font(unscramble(""), Font.PLAIN, 11));
		    
		    model = weekkTable.getColumnModel();
		    // One GridBorder renderer instance is shared by every column listed in
		    // ConfigTableModel.headersOne.
		    GridBorder paintCell1 = new GridBorder(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 1);
		    
		    for (int i = 0; i < ConfigTableModel.headersOne.length; i++)
		    {
			    model.getColumn(i).setCellRenderer(paintCell1);
		    }

		    weekkTable.updateUI();
		}
	}
	
	/**
	 * Both scroll bars are disabled, so the pane is made tall enough for every row, plus 3 pixels.
	 * With 15 rows that is 378.
	 */
	private void configureScrollPane()
	{
	    weekPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    weekPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		int height = (Quiniela.columnCount*ROW_HEIGHT);

	    weekPane.setBounds(new Rectangle(LEFT_MARGIN, TOP_MARGIN, PANEL_WIDTH, height+3));
	    weekPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);

	    // A JViewport holds a single view, so adding the new table replaces the one from the
	    // previous build.
	    weekPane.getViewport().add(weekkTable, null);
	    
	}
	
	private void configureTable()
	{
		weekkTable.setActionMap(null);
		weekkTable.setBackground(ColorPalette.COLOR_BLANCO);
		// Overrides the plain font set in buildTable with a bold one.
		weekkTable.setFont(new Font(unscramble(""), Font.BOLD, 11));
		weekkTable.setIntercellSpacing(new Dimension(0, 0));
		weekkTable.setRequestFocusEnabled(false);
		weekkTable.setRowHeight(ROW_HEIGHT);
		weekkTable.setRowSelectionAllowed(true);
		weekkTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
		weekkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		weekkTable.setShowHorizontalLines(false);
		weekkTable.setShowVerticalLines(false);
	    // Without a header, the first row starts at the top of the viewport, which keeps the
	    // height sums in refreshView and configureScrollPane exact.
	    weekkTable.setTableHeader(null);
	}
	
	/**
	 * Runs the mode-100 query only when both fields hold text; otherwise every cell stays null for
	 * fillRows to label. Column 3 of each result row is a one-based position: 12 goes to index 11
	 * and is labelled " 12", followed by a separator and the trimmed, upper-cased columns 1 and 2.
	 * Positions at or beyond Quiniela.columnCount are skipped. When a position repeats, the later
	 * row overwrites the earlier one.
	 */
	private Object[][] loadRows(int columnCount)
	{
		int rowIndex = Quiniela.columnCount;
	    int colmIndex = columnCount;
	    Object[][] rows = new Object[rowIndex][colmIndex];
	    TextFormat formatter = new TextFormat();
	    String statement = "";
		
		if (dbConnection == null)
		{
			initStatement();
		}
		
		if (yearField.getText().length() > 0 && countField.getText().length() > 0)
		{
		    int year = new Integer(yearField.getText()).intValue();
		    int week = new Integer(countField.getText()).intValue();
		    
			statement = buildQuery(year, week, 100);
			
			try
		    {
			    if (dbConnection.sentencia.execute(statement))
			    {
			        ResultSet result = dbConnection.sentencia.getResultSet();
			        while (result.next())
			        {
			            int record = result.getInt(3) - 1;

			            if (record < Quiniela.columnCount)
			            {
					        if (record >= 0 && record <= 8)
					        {
							    rows[record][0] = 
							        unscramble("") + 
				                    (record+1) + 
				                    unscramble("") + 
				                        result.getString(1).trim().toUpperCase() + 
				                        "" + result.getString(2).trim().toUpperCase(); 			                    				                
					        }
					        else
					        {
							    rows[record][0] = 
							        " " + 
					                (record+1) + 
				                    unscramble("") + 
				                        result.getString(1).trim().toUpperCase() + 
				                        "" + result.getString(2).trim().toUpperCase(); 			                    				                    
					        }
			            }
			        }
			        
		            result.close();			            
			    }
		    }
		    catch (SQLException e)
		    {
		        e.printStackTrace();
		    }
		}
		
		return rows;
	}

	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String unscramble(String s)
	{
		char[] chars = s.toCharArray();
		int length = chars.length;

		for (int i = 0; i < length; i++)
		{
			char c = chars[i];
			int key;

			// The key depends only on the position modulo 5, so characters 0, 5 and 10 share a
			// key. Because XOR undoes itself, applying this method twice to a string gives that
			// string back.
			switch (i % 5)
			{
				case 0:
					key = 66;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 92;
					break;
			}

			chars[i] = (char) (c ^ key);
		}

		return new String(chars);
	}

}
