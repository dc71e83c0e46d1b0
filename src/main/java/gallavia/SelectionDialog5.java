package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.pattern.Table;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;
import app.ui2.ValidatedTextField;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import app.ui2.DateTextHelper;


public class SelectionDialog5 
    extends JDialog implements KeyListener, MouseListener, FocusListener, ActionListener
{

    private static final int ROW_HEIGHT = 25;
    private static final int ZERO_VALUE = 0;
    private static final int TOP_MARGIN = 10;
    private static final int LEFT_MARGIN = 5; 
    private static final int ICON_WIDTH = 15; 
    private static final int TABLE_WIDTH = 190;
    private static final int MIN_ROW = 1;

    private static final int MAX_ROWS = Quiniela.maxValue; 
    private static final int MIN_YEAR = 1940;
    private static final int MAX_YEAR = 2200;

    // atributos
    private int confirmed = 0;
    private static int tableX = 0;
    private float rate = 0; 

    // atributos de clase ayudantes
    private int pressedRow = 0;
    private int pressedColumn = 0;  
    private static int defaultYear = 0;
 
    // atributos para  control de condiciones              
    private long initialMask = 0x0;
    private long selectionMask = 0x0;
    private DbConnection dbHandle = null;
    private DbConnection connection = null;

    private String message = "";

    private Table conditionSet = null;
    private boolean dragging = false;
    private boolean needsInit = true;

    // componentes
    JButton acceptButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));  
    ImageButton resetButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));  
    ImageButton nextButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    ImageButton prevButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

    JLabel totalLabel = new JLabel();
    JLabel yearSuffixLabel = new JLabel(); 
    JLabel pairsLabel = new JLabel();
    JLabel sumLabel = new JLabel();
    JLabel yearLabel = new JLabel();
    JLabel singlesLabel = new JLabel();
    JLabel selectionIcon = new JLabel(); 
    JLabel rightIcon = new JLabel();
    JLabel leftIcon = new JLabel();  
    JLabel statusLabel = new JLabel();
    JLabel numberLabel = new JLabel();
    JLabel yearCaption = new JLabel();
    JLabel tripletsLabel = new JLabel(); 
   
    QueryPanel sidePanel = null;
    JPanel formPanel = new JPanel();   
    JPanel gridPanel = new JPanel();
    JPanel detailPanel = new JPanel();  
   
    BoardPanel2 leftGrid = null;
    GridPanel2 rightGrid = null;
    JTable mainTable = null;
    JTable summaryTable = null;
 
    ValidatedTextField numberField = new ValidatedTextField(2, MIN_ROW, MAX_ROWS, 1);  
    ValidatedTextField yearField = new ValidatedTextField(4, 1, MAX_YEAR, 1940);

    JScrollBar yearScroll = new JScrollBar();
    JScrollBar numberScroll = new JScrollBar();  

    JScrollPane mainScroll = new JScrollPane();
    JScrollPane summaryScroll = new JScrollPane();

    JTextField totalField = new JTextField();
    JTextField pairsField = new JTextField();
    JTextField amountField = new JTextField();
    JTextField dateField = new JTextField();
    JTextField singlesField = new JTextField();
    JTextField monthField = new JTextField();
    JTextField tripletsField = new JTextField();
 
    public SelectionDialog5(Dialog parent, boolean modal)
    {
        super(parent, modal);
        initialize(modal, true);
    }

    public SelectionDialog5(Frame parent, boolean modal)
    {
        super(parent, modal); // usa la firma de JDialog
        initialize(modal, true);
    }

    public SelectionDialog5(Frame parent, boolean modal, boolean delayVisible)
    {
        super(parent, modal); // realmente llama a JDialog
        initialize(modal, delayVisible);
    }

    void onWindowOpened(WindowEvent e) 
    {  
    }

    void onWindowClosing(WindowEvent e)
    {
        cancel();
    }

    public void actionPerformed(ActionEvent e) 
    {
    }  
    public void mouseClicked(MouseEvent e) 
    {
    } 

    public void mousePressed(MouseEvent e) 
    {
        // getClass().getName() da un nombre de tipo "package.clase" (texto)
        String componentName = e.getSource().getClass().getName(); 
         
        int variantCode = -1;
       
        try
        {
            FixedRowTable ftable = (FixedRowTable) e.getSource();
            variantCode = ftable.getVariantCode();
        }
        catch(Exception ex)
        {
            try 
            {
                FixedRowTableAlt ftable2 = (FixedRowTableAlt) e.getSource();
                variantCode = ftable2.getVariantCode();
            } 
            catch(Exception ex2) 
            {
                variantCode = -1;
            }
        }

        if ((componentName.indexOf(xorDecode("")) > 0) || (variantCode == 1))
        {
            dragging = true;
            pressedRow = rightGrid.table.rowAtPoint(e.getPoint());
            pressedColumn = rightGrid.table.columnAtPoint(e.getPoint());
        } 
        else
        {   
            dragging = true;
            pressedRow = leftGrid.table.rowAtPoint(e.getPoint());
            pressedColumn = leftGrid.table.columnAtPoint(e.getPoint());
        } 
    }

    public void mouseReleased(MouseEvent e) 
    {
        int selectedRow = 0;
        int selectedColumn = 0;
        int[] selectedRows, selectedColumns;
        String componentName;
        componentName = e.getSource().getClass().getName();  

        int variantCode = -1;
        try
        {
            FixedRowTable ftable = (FixedRowTable)e.getSource();    
            variantCode = ftable.getVariantCode();
        }
        catch(Exception ex)
        {
            try 
            {
                FixedRowTableAlt ftable2 = (FixedRowTableAlt)e.getSource();    
                variantCode = ftable2.getVariantCode();
            } 
            catch(Exception ex2) {
                variantCode = -1;
            }
        }


        if ((componentName.indexOf(xorDecode("")) > 0) || (variantCode == 1))
        { 
            if (rightGrid.table.isEnabled())
            {     
                int columnIndex, rowIndex;  
                selectedColumns  = rightGrid.table.getSelectedColumns();    
                selectedRows     = rightGrid.table.getSelectedRows();
            
                for(int i=0; i<selectedRows.length; i++)
                {
                    rowIndex = selectedRows[i];
                    for(int j = 0; j < selectedColumns.length; j++) 
                    {
                        columnIndex = selectedColumns[j];
                        //toggle
                        rightGrid.toggle(rowIndex, columnIndex);  
                        placeSelectionIcon(i);
                    }                
                }
                int[] selectedCell = computeSelectedCell(pressedRow, pressedColumn, selectedRows, 
                                                         selectedColumns, e);  
                selectedRow = selectedCell[0];
                selectedColumn= selectedCell[1];
                if((selectedColumns.length > 1) || (selectedRows.length > 1)) 
                {
                    rightGrid.table.clearSelection();
                } 
                selectSummaryCell(selectedRow, selectedColumn); 
                showSummaryIcon(); 
                updateTotals();
                rightGrid.updateUI();   
            } 
            rightGrid.setLocation(LEFT_MARGIN + ICON_WIDTH + TABLE_WIDTH - 2, TOP_MARGIN + 356);
        } 
        else  {        
            if (leftGrid.table.isEnabled())
            {
                int rowIndex, columnIndex; 
                selectedColumns  = leftGrid.table.getSelectedColumns();   
                selectedRows     = leftGrid.table.getSelectedRows(); 

                for(int i=0; i<selectedRows.length; i++)
                {
                    rowIndex = selectedRows[i]; 
                    for(int j = 0; j < selectedColumns.length; j++) 
                    {
                        columnIndex = selectedColumns[j];
                        //toggle
                        leftGrid.toggleCell(rowIndex, columnIndex);
                        //position icon
                        placeSelectionIcon(i);
                    }                
                } 

                int[] selectedCell = computeSelectedCell(pressedRow, pressedColumn, selectedRows,
                                                         selectedColumns, e);
                selectedRow = selectedCell[0];
                selectedColumn= selectedCell[1];

                mainTable.changeSelection(selectedRow, 0, false, false);
                  
                if (selectedColumns.length > 1 || selectedRows.length > 1) 
                {
                    leftGrid.table.clearSelection();
                }
                selectCell(selectedRow, selectedColumn);
                showSelectionIcon(); 
                updateTotals();
                leftGrid.updateUI();
            }  
        }      
        dragging = false;
    }

    public void mouseEntered(MouseEvent e) 
    {
    } 

    public void mouseExited(MouseEvent e) 
    { 
    } 

   
    public void focusGained(FocusEvent e) 
    {       
        if (e.getComponent().getName().equals(xorDecode("")))
        {
            if (!dragging)  {
                focusCell(0, 0);
            } else  {
                focusCell(pressedRow, pressedColumn);
            }
        } 
    }
  
    public void focusLost(FocusEvent e) 
    {  
        hideSelectionIcon();
    }  

    public void keyTyped(KeyEvent e) 
    {
    }  

    // navegacion y marcado de celdas con teclas 1, 2, X, espacio, enter y flechas
    public void keyPressed(KeyEvent e) 
    {  
        int keyCode = e.getKeyCode();
        int rowIndex = leftGrid.table.getSelectedRow();
        int columnIndex = leftGrid.table.getSelectedColumn();

        switch (keyCode) 
        { 
            case KeyEvent.VK_TAB:
                leftGrid.table.transferFocus();
                leftGrid.table.clearSelection();
                mainTable.clearSelection();
                break;
            
            case KeyEvent.VK_1: 
            case KeyEvent.VK_NUMPAD1:
                leftGrid.toggleCell(rowIndex, 0); 
                leftGrid.moveSelection(rowIndex, 0, true);
                updateTotals();
                break;
            case KeyEvent.VK_X:
                leftGrid.toggleCell(rowIndex, 1);
                leftGrid.moveSelection(rowIndex, 1, true);
                updateTotals();
                break;
            case KeyEvent.VK_2: 
            case KeyEvent.VK_NUMPAD2:  
                leftGrid.toggleCell(rowIndex, 2);
                leftGrid.moveSelection(rowIndex, 2, true);
                updateTotals();
                break;
            case KeyEvent.VK_SPACE: 
                columnIndex = leftGrid.table.getSelectedColumn();
                if (columnIndex == -1)
                {
                    columnIndex = 0;
                    leftGrid.table.changeSelection(rowIndex, columnIndex, false, false);
                }
                if (columnIndex == 2) 
                {
                    if (rowIndex == leftGrid.rowCount-1) 
                    {
                        selectCell(0, 0);
                    } 
                    else 
                    { 
                        selectCell(rowIndex+1, 0);     
                    }
                } 
                else 
                {
                    leftGrid.moveSelection(rowIndex, columnIndex, false);
                } 
                break;
            case KeyEvent.VK_ENTER:
                columnIndex = leftGrid.table.getSelectedColumn();
                if (columnIndex == -1) {
                    columnIndex = 0;
                    leftGrid.table.changeSelection(rowIndex, columnIndex, false, false);
                }
                if (columnIndex == 2) {
                    leftGrid.toggleCell(rowIndex, columnIndex);
                    leftGrid.moveSelection(rowIndex, columnIndex, false);
                    if (rowIndex == leftGrid.rowCount-1)  {
                        selectCell(0, 0);
                    } else { 
                        selectCell(rowIndex+1, 0);     
                    }
                } 
                else{

                    leftGrid.toggleCell(rowIndex, columnIndex);
                    leftGrid.moveSelection(rowIndex, columnIndex, false); 
                }

                updateTotals();
                break;

            case KeyEvent.VK_UP:  case KeyEvent.VK_DOWN:
            case KeyEvent.VK_RIGHT:   case KeyEvent.VK_LEFT:
                if (keyCode == KeyEvent.VK_UP) 
                {
                    if (rowIndex == 0)
                        selectCell(leftGrid.rowCount-1, columnIndex);
                    else
                        selectCell(rowIndex-1, columnIndex);
                }
                else if (keyCode == KeyEvent.VK_DOWN) 
                {
                    if (rowIndex == leftGrid.rowCount-1)
                        selectCell(0, columnIndex); 
                    else
                        selectCell(rowIndex+1, columnIndex); 
                }
                else if (keyCode == KeyEvent.VK_RIGHT) 
                {
                    if (columnIndex == leftGrid.columnCount-1) {
                        leftGrid.table.changeSelection(rowIndex, 0, false, false);
                    } 
                    else {
                        leftGrid.table.changeSelection(rowIndex, columnIndex+1, false, false);
                    }
                }
                else if (keyCode == KeyEvent.VK_LEFT) 
                {
                    if (columnIndex == 0) {
                        leftGrid.table.changeSelection(rowIndex, leftGrid.columnCount-1, false, false);
                    }
                    else
                        leftGrid.table.changeSelection(rowIndex, columnIndex-1 , false, false);
                }
                break;
            default:
                break;
        } // End switch
    } 

    public void keyReleased(KeyEvent e) 
    { 
    }

    void onAcceptClicked(ActionEvent e)
    {
        accept();
    }
  
    void onCancelClicked(ActionEvent e) 
    {
        cancel();
    }

    void onHelpClicked(ActionEvent e) 
    {
        openHelp();
    } 

    void showCodeDialog(MouseEvent e) 
    {
        if (e.getModifiers() != InputEvent.BUTTON1_MASK && 
            e.getModifiers() == InputEvent.BUTTON3_MASK) 
        {
            int row = mainTable.rowAtPoint(e.getPoint());
            int col = mainTable.columnAtPoint(e.getPoint());
        
            String code = Quiniela.textF;
            if ((code.length() > 4) && 
                (!yearField.getText().equals(""))) 
            { 
                int year = new Integer(yearField.getText()).intValue(); 
                int eventNumber = new Integer(numberField.getText()).intValue();

                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                MatchResultsDialog partidosDialog = new MatchResultsDialog(this, true, 
                                                    code, year, eventNumber); 
            } 
        }
    } 

    void showCellDialog(MouseEvent e) 
    {
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) 
        {
            focusCell(mainTable.rowAtPoint(e.getPoint()), 0);
        }
        else if (e.getModifiers() == InputEvent.BUTTON3_MASK) 
        {
            int row = mainTable.rowAtPoint(e.getPoint());
            int col = mainTable.columnAtPoint(e.getPoint());
        
            String code = mainTable.getValueAt(row, col).toString(); 

            if ((code.length() > 4) && 
                (!yearField.getText().equals("")))
            { 
                int year = new Integer(yearField.getText()).intValue(); 
                int eventNumber = new Integer(numberField.getText()).intValue(); 

                setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
                MatchResultsDialog partidosDialog = new MatchResultsDialog(this, true, 
                                                    code, year, eventNumber);  
            }
        }
    } 

    void handleSummaryKey(KeyEvent e) 
    {
        int keyCode = e.getKeyCode();
        int rowSelected = mainTable.getSelectedRow();
        int colSelected = leftGrid.table.getSelectedColumn();

        if (rowSelected == -1) {
            rowSelected = 0;
            leftGrid.table.changeSelection(rowSelected, colSelected, false, false);
        }
    
        if (colSelected == -1) {
            colSelected = 0;
            leftGrid.table.changeSelection(rowSelected, colSelected, false, false);
        }
    
        switch (keyCode) {
      
            case KeyEvent.VK_TAB:
                yearField.requestFocus();
                mainTable.clearSelection();
                leftGrid.table.clearSelection();
                break;

            case KeyEvent.VK_1:             
            case KeyEvent.VK_NUMPAD1:       
                leftGrid.toggleCell(rowSelected, 0); 
                leftGrid.moveSelection(rowSelected, 0, true); 
                updateTotals();
                break;
            case KeyEvent.VK_X:
                leftGrid.toggleCell(rowSelected, 1);
                leftGrid.moveSelection(rowSelected, 1, true);
                updateTotals();
                break;
            case KeyEvent.VK_2:             
            case KeyEvent.VK_NUMPAD2:      
                leftGrid.toggleCell(rowSelected, 2);
                leftGrid.moveSelection(rowSelected, 2, true); 
                updateTotals();
                break;
            case KeyEvent.VK_SPACE: 
                mainTable.requestFocus(); 
                if (colSelected == 2) 
                {
                    if (rowSelected == leftGrid.rowCount-1) 
                    {
                        selectCell(0, 0);
                    } 
                    else {
                        selectCell(rowSelected+1, 0);
                    }
                } 
                else 
                { 
                    leftGrid.moveSelection(rowSelected, colSelected, false);
                }
                break;
            case KeyEvent.VK_ENTER: 
                mainTable.requestFocus();
                if (colSelected == 2) 
                {
                    leftGrid.toggleCell(rowSelected, colSelected);
                    if (rowSelected == leftGrid.rowCount-1) 
                    {
                        selectCell(0, 0);
                    } 
                    else {
                        selectCell(rowSelected+1, 0);
                    }
                } 
                else 
                {
                    leftGrid.toggleCell(rowSelected, colSelected);
                    leftGrid.moveSelection(rowSelected, colSelected, false); 
                }
                updateTotals();
                break;
            case KeyEvent.VK_UP: 
                if (rowSelected > 0)
                    selectCell(rowSelected-1, colSelected);
                else 
                    selectCell(leftGrid.rowCount-1, colSelected);
                break;

            case KeyEvent.VK_DOWN: 
                if (rowSelected < mainTable.getRowCount()-1)
                    selectCell(rowSelected+1, colSelected); 
                else 
                    selectCell(0,colSelected); 
                break;
            case KeyEvent.VK_RIGHT: 
                if (colSelected == leftGrid.columnCount-1) {
                    leftGrid.table.changeSelection(rowSelected, 0, false, false);
                } else {
                    leftGrid.table.changeSelection(rowSelected, colSelected+1, false, false);
                } 
                break;
            case KeyEvent.VK_LEFT: 
                if (colSelected == 0) {
                    leftGrid.table.changeSelection(rowSelected, leftGrid.columnCount-1, false, false);
                } else { 
                    leftGrid.table.changeSelection(rowSelected, colSelected-1, false, false);
                }
                break;
            default: 
                break;
        }      
        
    }  

    void onMainFocus(FocusEvent e) 
    {
    }

    void onSummaryFocus(FocusEvent e) 
    {
    }

    void onClearAll(ActionEvent e)
    {
        leftGrid.refreshAll();
        showSelectionIcon();
        updateTotals();
        mainTable.clearSelection();
        leftGrid.table.clearSelection();
        leftGrid.table.requestFocus();
        selectCell(0, 0);

        rightGrid.refreshIcons();
        updateTotals();
        summaryTable.clearSelection();
        rightGrid.table.clearSelection();
        rightGrid.table.requestFocus();
        selectSummaryCell(0, 0);
    }
  
    void onResetAll(ActionEvent e) 
    { 
        leftGrid.clear();
        clearTotals();
        showSelectionIcon();
        mainTable.clearSelection();
        leftGrid.table.clearSelection();
        leftGrid.table.requestFocus();
        selectCell(0, 0);

        rightGrid.resetCells();
        clearTotals();
        summaryTable.clearSelection();
        rightGrid.table.clearSelection();
        rightGrid.table.requestFocus();
        selectSummaryCell(0, 0);
    } 
  
    void handleBackspace(KeyEvent e)
    {
        handleKeyInput(e);
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) 
        {
            sidePanel.setCourseId(-1);
            statusLabel.setVisible(false); 
            statusLabel.validate();
        }
    }    
  
    void validateYearField(FocusEvent e) 
    {
        if (!yearField.getText().equals("") && (yearField.getText().length() < 4)) 
        {
            yearField.requestFocus();
            yearField.setText(""); // reset para el siguiente campo 4 digitos 
        }
    }

    void handleNumberKey(KeyEvent e) 
    {  
        try 
        {
            handleNumberInput(e);
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) 
            {
                if (numberField.getText().equals(""))
                {
                    sidePanel.setPeriodId(-1);
                    statusLabel.setVisible(false);
                    statusLabel.validate();
                } 
                else 
                {
                    sidePanel.setPeriodId(new Integer(numberField.getText()).intValue()); 
                }
            } 
            else 
            {
                if (!numberField.getText().equals(""))
                    sidePanel.setPeriodId(new Integer(numberField.getText()).intValue());
                else 
                    sidePanel.setPeriodId(-1);
            }
            sidePanel.rebuildTabs();
            sidePanel.loadValues();
        } 
        catch (NumberFormatException ex)
        {
        }
    } 
  
    void onYearKey(KeyEvent e) 
    {
    }
  
    void onNumberFocus(FocusEvent e) {
    }
  
    void onYearScroll(AdjustmentEvent e) 
    {
        int val = e.getValue();
        int index = 0;
        yearField.requestFocus();
    
        if (!yearField.getText().equals("")) {      
            if (val == MIN_YEAR) {
                yearField.setText(new Integer(MIN_YEAR).toString());
            } else {
                index = new Integer(yearField.getText()).intValue();
                if (val > index) {
                    index = index + 1;
                    yearField.setText(new Integer(index).toString());
                } else {
                    if (val < index) {
                        index = index - 1;
                        yearField.setText(new Integer(index).toString());
                    }
                }
            }
        } else {
            yearField.setText(new Integer(defaultYear).toString());
        }
        updateMonthLabel();
        updateNumberFromYear();
        updateTotals();
      
        sidePanel.rebuildTabs(); 

        sidePanel.resetData();
        sidePanel.loadSubjects();
        sidePanel.loadModes();
        sidePanel.loadValues();
    } 

    void onNumberScroll(AdjustmentEvent e) 
    {
        int val = e.getValue();
        int index = 0; 
        numberField.requestFocus();
    
        if (!numberField.getText().equals("")) {
            if (val == 1) {
                numberField.setText(new Integer(1).toString()); 
            } else {
                index = new Integer(numberField.getText()).intValue();
                if (val > index) {
                    index = index + 1;
                    numberField.setText(new Integer(index).toString());
                } else {
                    if (val < index) {
                        index = index - 1;
                        numberField.setText(new Integer(index).toString());
                    }
                }
            }
        } else {
            numberField.setText(new Integer(val - 1).toString()); 
        }

        if (yearField.getText().length() == 4) {
            loadTables(1);
            configureMainTable();
            layoutMainScroll();
            updateMonthLabel();
            updateTotals();

            if (!numberField.getText().equals(""))
            {
                sidePanel.setPeriodId(new Integer(numberField.getText()).intValue()); 
            }

            sidePanel.rebuildTabs();
            sidePanel.resetData();
            sidePanel.loadSubjects();
            sidePanel.loadModes();
            sidePanel.loadValues();
        } 
    } 
  
    public int getResult() 
    {
        return this.confirmed;
    } 
  
    /* METODOS */
    public void paint(Graphics g)
    {
        super.paint(g);
        if (needsInit) {
            if (Quiniela.pageIndex > 0) 
            {
                focusCell(0, 0);
            }
            else 
            {
                yearField.requestFocus();
            }
            needsInit = false;
        }
    }
  
    public void centerOnScreen() 
    {
        Dimension dlgSize =  this.getSize();
        Point parentPos = this.getLocation();
    
        // Obtener el tamano de la pantalla del sistema.  
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    
        setLocation((((int)dim.getWidth() - dlgSize.width) / 2),  (((int)dim.getHeight() - dlgSize.height) / 2));
    }

    public void showModal() 
    {
      
        loadCurrentState();
        this.setModal(true);
        this.show();
        needsInit = true;
    
        if (this.getResult() == 1) 
        {         
            selectionMask = leftGrid.packState() | rightGrid.encodeSelection();
        } 
        else 
        {
            leftGrid.loadState(selectionMask);
            rightGrid.applyState(selectionMask);
        }
    }

    public void loadCurrentState() 
    {
        selectionMask = Quiniela.dataset.dcabecera.getAmount();
        createConditions();
        resetFields();

        if ((Quiniela.dataset.dcabecera.getAmount() == 0x0) &&
            (Quiniela.pageIndex == 0)) 
        {
            loadTables(0);
            configureMainTable();
            layoutMainScroll();
        } 
        else if (Quiniela.dataset.dcabecera.getAmount() > 0x0 &&
            (Quiniela.pageIndex == 0)) 
        {  
            //cargar condiciones almacenadas 
            leftGrid.loadState(Quiniela.dataset.dcabecera.getAmount());
            rightGrid.applyState(Quiniela.dataset.dcabecera.getAmount());
            updateTotals();
            loadTables(0);
            configureMainTable();
            layoutMainScroll();
            updateTotals();
        }
        else if ((Quiniela.dataset.dcabecera.getAmount() == 0x0) &&
            (Quiniela.pageIndex > 0)) 
        {
            loadYearFields();
            loadTables(1);
            configureMainTable();
            layoutMainScroll();
            statusLabel.setVisible(true);
            updateTotals();
            sidePanel.loadSubjects();
            sidePanel.loadModes();
            sidePanel.loadValues();
            sidePanel.refreshTables(false);
        } 
        else if ((Quiniela.dataset.dcabecera.getAmount() > 0x0) &&
            (Quiniela.pageIndex > 0)) 
        {
            leftGrid.loadState(Quiniela.dataset.dcabecera.getAmount());
            rightGrid.applyState(Quiniela.dataset.dcabecera.getAmount());
            updateTotals();
        
            statusLabel.setVisible(true);
            loadYearFields();
            loadTables(1);
            configureMainTable();
            updateTotals();
            sidePanel.loadSubjects();
            sidePanel.loadModes();
            sidePanel.loadValues();
            sidePanel.refreshTables(false);
        }

        if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex10) { 
            Dialogs.showMessage(this, xorDecode(""), message);
        
        } else if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex2 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex3 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex4 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex5 ) 
        { 
            Dialogs.showMessage(this, xorDecode(""), message);
        } 
    }

    private void initialize(boolean modal, boolean delayVisible) 
    {
        createConditions();
        selectionMask = Quiniela.dataset.dcabecera.getAmount();

        DateTextHelper helper = new DateTextHelper();
        String todayStr = helper.getTodayText();
        java.util.Calendar today = java.util.Calendar.getInstance();
        String monthStr = todayStr.length() == 0 ? "" + (today.get(java.util.Calendar.MONTH) + 1)
                : todayStr.substring(todayStr.indexOf("") + 1, todayStr.lastIndexOf(""));
        String yearStr = helper.getTodayDate().length() == 0 ? "" + today.get(java.util.Calendar.YEAR) : helper.getTodayDate();

        //se calcula respecto al mes
        if (new Integer(monthStr).intValue() <= 7) {
            defaultYear = new Integer(yearStr).intValue() - 1;
        } else {
            defaultYear = new Integer(yearStr);
        } 
      
        message = Quiniela.ARRAY_TITLE[9];
      
        try {
            buildLayout();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
        centerOnScreen(); 
        this.setModal(modal);
        if (delayVisible) { 
            this.show();
        }
    }

    // METODOS INTERFAZ
    private void buildLayout() throws Exception 
    {
        // panel Fondo
        this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        this.getContentPane().setLayout(null); 
        this.setResizable(false);
        this.setSize(new Dimension(790, 582));
        this.setTitle(xorDecode(""));
        this.addWindowListener(new WindowOpenCloseForwarderF(this));
      
        // panel de acciones
        acceptButton.setBounds(new Rectangle(17, 506, 74, 21));
        acceptButton.setNextFocusableComponent(resetButton);
        acceptButton.addActionListener(new ScrollRelay4(this));
      
        cancelButton.setBounds(new Rectangle(358, 506, 74, 21));
        cancelButton.setNextFocusableComponent(yearField);
        cancelButton.addActionListener(new ScrollRelay5(this));
      
        resetButton.setBounds(new Rectangle(189, 506, 74, 21));
        resetButton.setNextFocusableComponent(cancelButton);
        resetButton.addActionListener(new ScrollRelay6(this));

        // panel izquierdo
        formPanel.setBackground(ColorPalette.AZUL_SUAVE);
        formPanel.setBorder(new app.ui2.BevelTitledBorder(xorDecode("")));
        formPanel.setRequestFocusEnabled(false);
        formPanel.setBounds(new Rectangle(5, 16, 458, 470));
        formPanel.setLayout(null);
        
        yearCaption.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        yearCaption.setRequestFocusEnabled(false);
        yearCaption.setText(xorDecode(""));
        yearCaption.setBounds(new Rectangle(290, 35, 71, 17));
        
        yearSuffixLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        yearSuffixLabel.setText("");
        yearSuffixLabel.setBounds(new Rectangle(404, 35, 11, 17));
      
        numberLabel.setBounds(new Rectangle(319, 67, 54, 17));
        numberLabel.setText(xorDecode("")); 
        numberLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        numberLabel.setRequestFocusEnabled(false);
      
        yearLabel.setBounds(new Rectangle(315, 97, 40, 17));
        yearLabel.setText(xorDecode("")); 
        yearLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        yearLabel.setRequestFocusEnabled(false);
      
        yearField.setFont(new java.awt.Font(xorDecode(""), 1, 11));
        yearField.setNextFocusableComponent(numberField);
        yearField.setHorizontalAlignment(JTextField.CENTER);
        yearField.setBounds(new Rectangle(359, 35, 43, 21));
        yearField.addKeyListener(new KeyReleaseRouterDZ(this));  
        yearField.addFocusListener(new FocusLostForwarderT(this));
        
        monthField.setEditable(false);
        monthField.setBounds(new Rectangle(409, 35, 24, 21));
        monthField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        monthField.setFont(new java.awt.Font(xorDecode(""), 1, 11));
        monthField.setHorizontalAlignment(JTextField.CENTER);
        monthField.setRequestFocusEnabled(false);
      
        numberField.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        numberField.setToolTipText(xorDecode(""));
        numberField.setHorizontalAlignment(JTextField.CENTER);
        numberField.setBounds(new Rectangle(373, 67, 30, 21)); 
        numberField.setName(xorDecode(""));
        numberField.addKeyListener(new KeyPressReleaseRouterEA(this));
        numberField.addFocusListener(new FocusLostForwarderU(this));
           
        dateField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        dateField.setRequestFocusEnabled(false);
        dateField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        dateField.setEditable(false);
        dateField.setHorizontalAlignment(JTextField.CENTER);
        dateField.setBounds(new Rectangle(355, 97, 75, 21));
      
        yearScroll.setBounds(new Rectangle(433, 35, 19, 22));
        yearScroll.setBlockIncrement(0);
        yearScroll.setMaximum(MAX_YEAR);
        yearScroll.setMinimum(MIN_YEAR);
        yearScroll.setUnitIncrement(-1);
        yearScroll.setValue(defaultYear);
        yearScroll.setVisibleAmount(0);
        yearScroll.addAdjustmentListener(new ScrollRelay7(this));
      
        numberScroll.setBounds(new Rectangle(403, 67, 19, 21));
        numberScroll.setBlockIncrement(0);
        numberScroll.setMaximum(MAX_ROWS);
        numberScroll.setMinimum(MIN_ROW);
        numberScroll.setUnitIncrement(-1);
        numberScroll.setValue(MIN_ROW - 1); 
        numberScroll.setVisibleAmount(0);
        numberScroll.addAdjustmentListener(new ScrollRelay1(this)); 
      
        leftGrid = new BoardPanel2(Quiniela.indexOffset, initialMask, selectionMask, 
                    true, true, this, Quiniela.columnCount, 0);  
        rightGrid = new GridPanel2(Quiniela.indexOffset, 0x0, selectionMask, 
                            true, true, this, 2, 0);
        configureLeftGrid();
        rightGrid.table.setNextFocusableComponent(nextButton);
        rightGrid.setRequestFocusEnabled(true);
        rightGrid.setLocation(LEFT_MARGIN + ICON_WIDTH + TABLE_WIDTH - 2, TOP_MARGIN + 356);
        rightGrid.table.addFocusListener(this);  
      
        
        totalField.setBounds(new Rectangle(7, 116, 116, 21));
        totalField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        totalField.setRequestFocusEnabled(false);
        totalField.setEditable(false);
        totalField.setHorizontalAlignment(JTextField.CENTER);
        totalField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        
        singlesField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        singlesField.setRequestFocusEnabled(false);
        singlesField.setEditable(false);
        singlesField.setHorizontalAlignment(JTextField.CENTER);
        singlesField.setBounds(new Rectangle(71, 13, 38, 21)); 
        singlesField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        
        pairsField.setBounds(new Rectangle(71, 39, 38, 21));
        pairsField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        pairsField.setRequestFocusEnabled(false);
        pairsField.setEditable(false);
        pairsField.setHorizontalAlignment(JTextField.CENTER); 
        pairsField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        
        tripletsField.setBounds(new Rectangle(71, 64, 38, 21));
        tripletsField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        tripletsField.setRequestFocusEnabled(false);
        tripletsField.setEditable(false);
        tripletsField.setHorizontalAlignment(JTextField.CENTER);
        tripletsField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        
        amountField.setBounds(new Rectangle(8, 159, 115, 21));
        amountField.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        amountField.setRequestFocusEnabled(false);
        amountField.setEditable(false);
        amountField.setHorizontalAlignment(JTextField.CENTER);
        amountField.setBackground(ColorPalette.COLOR_INFORMATIVO);

        singlesLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        singlesLabel.setRequestFocusEnabled(false);
        singlesLabel.setText(xorDecode(""));
        singlesLabel.setBounds(new Rectangle(22, 13, 31, 17)); 
        
        pairsLabel.setBounds(new Rectangle(22, 39, 46, 17));
        pairsLabel.setText(xorDecode(""));
        pairsLabel.setRequestFocusEnabled(false);
        pairsLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        
        tripletsLabel.setBounds(new Rectangle(22, 64, 45, 17));
        tripletsLabel.setText(xorDecode("")); 
        tripletsLabel.setRequestFocusEnabled(false);
        tripletsLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        
        totalLabel.setBounds(new Rectangle(8, 96, 116, 17));
        totalLabel.setText(xorDecode("")); 
        totalLabel.setRequestFocusEnabled(false);
        totalLabel.setHorizontalAlignment(JTextField.CENTER);
        totalLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        
        sumLabel.setBounds(new Rectangle(44, 141, 40, 17));
        sumLabel.setText(xorDecode(""));  
        sumLabel.setRequestFocusEnabled(false);
        sumLabel.setHorizontalAlignment(JTextField.CENTER);
        sumLabel.setFont(new java.awt.Font(xorDecode(""), 1, 12));
        
        // campo de estado de busqueda 
        statusLabel.setBounds(new Rectangle(300, 12));
        statusLabel.setText(xorDecode(""));
        statusLabel.setRequestFocusEnabled(false);
        statusLabel.setHorizontalAlignment(JTextField.CENTER);
        statusLabel.setFont(new java.awt.Font(xorDecode(""), 0, 9));
        
        // Botones
        nextButton.setBounds(new Rectangle(323, 140, 102, 32));
        nextButton.setNextFocusableComponent(prevButton);
        nextButton.addActionListener(new ScrollRelay2(this)); 
        
        prevButton.setBounds(new Rectangle(323, 176, 102, 32));
        prevButton.addActionListener(new ScrollRelay3(this));
        
        // Panel de tabla y botones
        gridPanel.setBackground(ColorPalette.AZUL_OSCURO);
        gridPanel.setBounds(new Rectangle(13, 21, 275, leftGrid.table.getHeight() + 60));
        gridPanel.setBorder(new app.ui2.BevelTitledBorder(""));
        gridPanel.setRequestFocusEnabled(false);
        gridPanel.setLayout(null);
        gridPanel.add(selectionIcon, null); 
        gridPanel.add(mainScroll, null);
        gridPanel.add(leftGrid, null); 
        gridPanel.add(rightGrid, null); 
        
        rightGrid.setLocation(LEFT_MARGIN + ICON_WIDTH + TABLE_WIDTH - 2, TOP_MARGIN + 356);
        gridPanel.add(summaryScroll, null);
      
        // panel de totales
        detailPanel.setBackground(ColorPalette.AZUL_SUAVE);
        detailPanel.setBorder(new app.ui2.BevelTitledBorder(""));
        detailPanel.setBounds(new Rectangle(306, 223, 133, 196));  
        detailPanel.setLayout(null); 
        detailPanel.setRequestFocusEnabled(false);  
        detailPanel.add(amountField, null); 
        detailPanel.add(singlesLabel, null); 
        detailPanel.add(singlesField, null); 
        detailPanel.add(pairsLabel, null);
        detailPanel.add(pairsField, null); 
        detailPanel.add(tripletsLabel, null);
        detailPanel.add(tripletsField, null);
        detailPanel.add(totalLabel, null); 
        detailPanel.add(totalField, null);
        detailPanel.add(sumLabel, null);
        
        statusLabel.setLocation(3 , gridPanel.getY() + gridPanel.getHeight() + 0);
       
        if (!yearField.getText().equals("")) { 
            statusLabel.setVisible(true);
        } 
        else {
            statusLabel.setVisible(false);
        } 
       
        numberField.setNextFocusableComponent(leftGrid.table);
        formPanel.add(yearCaption, null);
        formPanel.add(yearField, null);
        formPanel.add(yearSuffixLabel, null);
        formPanel.add(monthField, null);
        formPanel.add(yearScroll, null);
        formPanel.add(numberLabel, null);
        formPanel.add(numberField, null);
        formPanel.add(numberScroll, null);
        formPanel.add(gridPanel, null);
        formPanel.add(statusLabel, null);
        formPanel.add(nextButton, null);
        formPanel.add(prevButton, null);
        formPanel.add(yearLabel, null);
        formPanel.add(dateField, null); 
        formPanel.add(detailPanel, null);
      
        int pIdx = -1;
        if (Quiniela.pageIndex > 0) {
            pIdx = Quiniela.pageIndex;
        }
        int pCount = -1;
        if (Quiniela.pageCount > 0) {
            pCount = Quiniela.pageCount;
        } 
        sidePanel = new QueryPanel(pIdx, pCount);
        sidePanel.setLocation(470, 16);
      
        prevButton.setNextFocusableComponent(sidePanel.itemCombo);
        
        // panel agregado a fachada
        this.getContentPane().add(formPanel, null);
        this.getContentPane().add(sidePanel, null);    
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add(acceptButton, null);
        this.getContentPane().add(resetButton, null);
    }
  
    private void accept() {
    
        if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex10) { 
            Dialogs.showMessage(this, xorDecode(""), message);
            cancel();
            return;
        } else if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex2 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex3 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex4 ||
            Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex5 ) { 
        
            Dialogs.showMessage(this, xorDecode(""), message);
            cancel();
            return;
        }
      
        int year = 0;
        int number = 0;
    
        if (!yearField.getText().equals("") && !numberField.getText().equals("")) { 
            year = new Integer(yearField.getText()).intValue(); 
            number = new Integer(numberField.getText()).intValue(); 
            if ((Quiniela.pageIndex != year)  ||
                (Quiniela.pageCount         != number)) 
            { 
                Quiniela.pageIndex = year;
                Quiniela.pageCount = number; 
            }    
        } 
      
        confirmed = 1;

        leftGrid.fillEmptyRows();
        rightGrid.fillEmptyRows();

        long mask1 = rightGrid.encodeSelection();
        long mask2 = leftGrid.packState();

        Quiniela.dataset.dcabecera.setAmount(mask2 | mask1);
        
        ConditionRecordBuilder builder = new ConditionRecordBuilder(this);
        builder.refresh();
        
        if (builder.retorno == 1) {
            saveConditions();
            // se actualizan las celdas y tablas 
            leftGrid.clear();
            leftGrid.loadState(Quiniela.dataset.dcabecera.getAmount());       
            rightGrid.applyState(Quiniela.dataset.dcabecera.getAmount()); 
            clearTotals();
            updateTotals();
        } 
        else if (builder.retorno == 0) 
        { 
            // se actualiza el estado de las combinaciones apostadas  
            Quiniela.dataset.dcabecera.setAmount(leftGrid.packState() | rightGrid.encodeSelection());
         
            if (Quiniela.dataset.getCondition(0, Quiniela.code31, 0) != null)
            {
                Quiniela.panel = null;
                ComboTable mainpanel = null;                       
                // el dialogo se construye solo para tomar sus datos
                PuzzleDialog combodialog = new PuzzleDialog(this, false);
                mainpanel = new ComboTable(combodialog.flags, combodialog.rowVectors, combodialog.recordCount, combodialog.values, combodialog.keys, combodialog.sizes);
                Quiniela.panel = mainpanel;
                combodialog = null;
                
            } else 
            {
                Quiniela.panel = null;
            }
            this.dispose(); 
        }       
    }

    private void openHelp() {
        Quiniela.openUrl(xorDecode("")); 
    }
  
    private void cancel() {
        confirmed = 0;
        this.dispose();
    }
  
    private void updateMonthLabel() {
        String year = yearField.getText();
        int yearInt = 0;
        try {
            if (!year.equals("")) 
            {
                sidePanel.setCourseId(new Integer(year).intValue());
            
                yearInt = new Integer(year).intValue() + 1;
                String nextYear = new Integer(yearInt).toString();
                monthField.setText(nextYear.substring(nextYear.length() - 2, 
                                                              nextYear.length()));
            }
        
        } catch(NumberFormatException ex) {  
        }
    }

    private void loadTables(int shouldLoadRows) 
    {
        Object[][] rows = fillRows(shouldLoadRows, new Object[Quiniela.columnCount][1]);
      
        if (rows.length > 0) {

            ConfigTableModel myDefaultTableModel = new ConfigTableModel(rows, 1);
            mainTable = new JTable(myDefaultTableModel);
            mainTable.setFont(new java.awt.Font(xorDecode(""), 0, 11));
        
            TableColumnModel tcm = mainTable.getColumnModel();
            GridBorder border = new GridBorder(ColorPalette.AZUL_CLARO , ColorPalette.AZUL_SUAVE, 1);   

            for (int k = 0; k < ConfigTableModel.headersOne.length; k++) 
            { 
                tcm.getColumn(k).setCellRenderer(border); 
            }
            mainTable.updateUI();
        
            // Resumen...
            rows = new Object[2][1];
            int separatorIndex = Quiniela.textF.indexOf("");
        
            rows[0][0] = xorDecode("");
            rows[1][0] = xorDecode("");
        
            if (separatorIndex > 0)
            {
                rows[0][0] = xorDecode("") + Quiniela.textF.substring(4, separatorIndex);
                rows[1][0] = xorDecode("") + Quiniela.textF.substring(separatorIndex+1);
            }
        
            Object[] columns = new Object[] {""};
            summaryTable = new JTable(rows, columns);
            summaryTable.setFont(new java.awt.Font(xorDecode(""), 0, 11));
        
            TableColumnModel tcm2 = summaryTable.getColumnModel();
            GridBorder border2 = new GridBorder( ColorPalette.AZUL_CLARO , ColorPalette.AZUL_SUAVE, 1);  
            tcm2.getColumn(0).setCellRenderer(border2); 
            summaryTable.updateUI();
        }
    }
  
    private void configureMainTable() {
        mainTable.setActionMap(null);
        mainTable.setBackground(ColorPalette.COLOR_BLANCO);
        mainTable.setFont(new java.awt.Font(xorDecode(""), 1, 11));
        mainTable.setIntercellSpacing(new Dimension(0, 0));
        mainTable.setRequestFocusEnabled(false);
        mainTable.setRowHeight(ROW_HEIGHT);
        mainTable.setRowSelectionAllowed(true);
        mainTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
        mainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mainTable.setShowHorizontalLines(false);
        mainTable.setShowVerticalLines(false);
        mainTable.setTableHeader(null);
      
        summaryTable.setActionMap(null);
        summaryTable.setBackground(ColorPalette.COLOR_AZUL_LILA);
        summaryTable.setFont(new java.awt.Font(xorDecode(""), 1, 11));
        summaryTable.setIntercellSpacing(new Dimension(0, 0));
        summaryTable.setRequestFocusEnabled(false);
        summaryTable.setRowHeight(ROW_HEIGHT-2);
        summaryTable.setRowSelectionAllowed(false); 
        summaryTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
        summaryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        summaryTable.setShowHorizontalLines(false);
        summaryTable.setShowVerticalLines(false);
        summaryTable.setTableHeader(null);
        summaryTable.addMouseListener(new MousePressForwarderA(this));

        mainTable.addKeyListener(new KeyPressRouterDY(this));    
        mainTable.addMouseListener(new MousePressForwarderB(this));
        mainTable.addFocusListener(new SearchFieldFocusRelay(this));

    }
  
    private void layoutMainScroll() {
        mainScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); //31
        mainScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER); //21
        final int TABLE_HEIGHT = (ROW_HEIGHT * Quiniela.columnCount) + 0;
        final int SCROLL_HEIGHT = ROW_HEIGHT * Quiniela.columnCount;
        mainScroll.setBounds(new Rectangle(LEFT_MARGIN, TOP_MARGIN - MIN_ROW, TABLE_WIDTH, SCROLL_HEIGHT + 4));
        mainScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        mainScroll.getViewport().add(mainTable, null);
        layoutSummaryScroll();
    }

    private void layoutSummaryScroll() {
        summaryScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        summaryScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        final int HEIGHT2 = (ROW_HEIGHT * Quiniela.columnCount) + 0;
        summaryScroll.setBounds(new Rectangle(LEFT_MARGIN, TOP_MARGIN + HEIGHT2, TABLE_WIDTH, ROW_HEIGHT + ROW_HEIGHT));
        summaryScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        summaryScroll.getViewport().add(summaryTable, null);
    }
  
    private void configureLeftGrid() {
        leftGrid.table.setNextFocusableComponent(nextButton);
        leftGrid.setRequestFocusEnabled(true);
        tableX = LEFT_MARGIN + ICON_WIDTH + TABLE_WIDTH; 
        leftGrid.setLocation(tableX - 2, TOP_MARGIN - 2);

        leftGrid.table.addFocusListener(this);
    }

    private void setRowIcon(int relation, int hasPanel)
    {
        if (hasPanel == 0) 
        {
            if (relation == 0) 
            {
                leftIcon.setBounds(new Rectangle(LEFT_MARGIN, TOP_MARGIN, ICON_WIDTH, ROW_HEIGHT-1)); 
            } 
            else 
            {
                leftIcon.setBounds(new Rectangle(LEFT_MARGIN, 
                                    TOP_MARGIN + (ROW_HEIGHT * relation), 34, ROW_HEIGHT-1));
            }
            leftIcon.setIcon(Quiniela.loadIcon(xorDecode(""))); 
        }
        else if (hasPanel == 1)
        { 
            if (relation == 0)
            {  
                rightIcon.setBounds(new Rectangle(tableX+112-2, TOP_MARGIN, ICON_WIDTH, ROW_HEIGHT-1));
            }
            else
            {
                rightIcon.setBounds(new Rectangle(tableX+112-2, 
                                    TOP_MARGIN + (ROW_HEIGHT * relation), 34, ROW_HEIGHT-1));
            }
            rightIcon.setIcon(Quiniela.loadIcon(xorDecode("")));
        }
    }

    //SOBREIMPOSICION DE ICONO FLECHA
    private void placeSelectionIcon(int row) {
        if (row == 0) {
            // defecto
            selectionIcon.setBounds(new Rectangle(LEFT_MARGIN + TABLE_WIDTH, TOP_MARGIN + MIN_ROW , ICON_WIDTH, ROW_HEIGHT - 1));      
        }
        else{
            selectionIcon.setBounds(new Rectangle(LEFT_MARGIN + TABLE_WIDTH, TOP_MARGIN + MIN_ROW + (ROW_HEIGHT*row), ICON_WIDTH, ROW_HEIGHT-1));
        }
        selectionIcon.setIcon(Quiniela.loadIcon(xorDecode("")));
        selectionIcon.setBackground(ColorPalette.AZUL_OSCURO);
    }

    // desplazado 14 filas hacia abajo
    private void placeSelectionIconOffset(int row)
    {
      
        if (row == 0) {
            // defecto
            selectionIcon.setBounds(new Rectangle(LEFT_MARGIN + TABLE_WIDTH, 
                                                  TOP_MARGIN + MIN_ROW + (ROW_HEIGHT*(row + 14)), 
                                                  ICON_WIDTH, ROW_HEIGHT-1));      
        }
        else 
        {
            selectionIcon.setBounds(new Rectangle(LEFT_MARGIN + TABLE_WIDTH, 
                                                   TOP_MARGIN + MIN_ROW + (ROW_HEIGHT*(row + 14)), 
                                                  ICON_WIDTH, ROW_HEIGHT-1));
        }
        selectionIcon.setIcon(Quiniela.loadIcon(xorDecode("")));
        selectionIcon.setBackground(ColorPalette.AZUL_OSCURO);
    }

    private void selectCell(int row, int col) {  
        mainTable.changeSelection(row, 0, false, false);
        placeSelectionIcon(row); 
        leftGrid.table.changeSelection(row, col, false, false); 
    }
  
    private void selectSummaryCell(int row, int col) {   
        summaryTable.changeSelection(row, 0, false, false);
        rightGrid.table.changeSelection(row, col, false, false); 
    } 
    
    private void loadYearFields()
    {
        yearField.setText(new Integer(Quiniela.pageIndex).toString());
        updateMonthLabel();
        yearScroll.setValue(Quiniela.pageIndex);
        numberField.setText(new Integer(Quiniela.pageCount).toString());
        numberScroll.setValue(Quiniela.pageCount);
        dateField.setText(Quiniela.startDate.toString()); 
    }

    private Object[][] queryRows(int optionCount) {
        // flujo de datos para la tabla principal
        Object[][] rows = new Object[Quiniela.columnCount][optionCount];
        TextFormat formatter = new TextFormat(); 

        int index = 0;
        int resultsCount = 0;
      
        if (connection == null) 
        {
            connectDatabase();
        }

        if (yearField.getText().length() > 0 && numberField.getText().length() > 0) 
        {
            String query =
                this.buildQuery(new Integer(yearField.getText()).intValue(), 
                                new Integer(numberField.getText()).intValue(), 
                                100);

            try 
            {
                if (connection.sentencia.execute(query)) 
                {
                    ResultSet resultSet = connection.sentencia.getResultSet();
                    while(resultSet.next()) 
                    {
                        index = resultSet.getInt(3) - 1;

                        if (index < Quiniela.columnCount) 
                        {
                            if (index >= 0 && index <= 8)
                            { 
                                rows[index][0] =  xorDecode("") + (index+1) + xorDecode("") +
                                    resultSet.getString(1).trim().toUpperCase() + "" +
                                    resultSet.getString(2).trim().toUpperCase() ;
                            } 
                            else 
                            { 
                                rows[index][0] = " " + (index+1) + xorDecode("") +
                                    resultSet.getString(1).trim().toUpperCase() + "" +
                                    resultSet.getString(2).trim().toUpperCase();  
                            }      
                        } 
                        else if (index == Quiniela.columnCount) 
                        { 
                            Quiniela.textF = " " + (index+1) + xorDecode("") +
                                resultSet.getString(1).trim().toUpperCase() + "" +
                                resultSet.getString(2).trim().toUpperCase();
                        }
                        resultsCount++;
                    } 
                    resultSet.close();
                    if (resultsCount > 0)
                    {
                        statusLabel.setVisible(true);
                    } 
                    else 
                    { 
                        statusLabel.setVisible(false);
                    } 
                    statusLabel.validate(); 
                }
            } 
            catch (SQLException ex) 
            {
                ex.printStackTrace();
            }
        }  
  
        return rows;
    } 

    private void loadDateField() 
    {
        if (connection == null) 
        {
            connectDatabase();
        }
        if (!yearField.getText().equals("") && 
            !numberField.getText().equals("")) 
        {
            String query =  buildQuery(new Integer(yearField.getText()).intValue()
                                       , new Integer(numberField.getText()).intValue()
                                       , 200);

            String date = "";
            try 
            {
                if (connection.sentencia.execute(query)) 
                {
                    ResultSet resultSet = connection.sentencia.getResultSet();
                    if (resultSet.next()) 
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat(xorDecode(""));
                        Date sqlDate = resultSet.getDate(1); 
                        if (sqlDate != null) 
                        {
                        
                            date = sdf.format(sqlDate);
                        } 
                        else 
                        { 
                            date = "";
                        }
                    }
                    dateField.setText(date);
                    resultSet.close();
                } 
            } 
            catch(SQLException ex) 
            {
                ex.printStackTrace();
            }
        }
    }

    private void loadRate() 
    {
        if (connection == null) 
        {
            connectDatabase();
        }
        if (!yearField.getText().equals("") && 
            !numberField.getText().equals("")) 
        { 
            int year = new Integer(yearField.getText()).intValue();
            int number = new Integer(numberField.getText()).intValue(); 
            int rowIndex = -1;

            String query = buildQuery(year, number, 300);
        
            try 
            {
                if (connection.sentencia.execute(query)) 
                {
                    ResultSet resultSet = connection.sentencia.getResultSet();
                    while(resultSet.next() && resultSet.getInt(1) <= number) 
                    {
                        rate = resultSet.getFloat(2); 
                    }
                    resultSet.close();
                }
            
            } 
            catch(SQLException ex) 
            {
                ex.printStackTrace();
            } 
        }
    }

    private void resetFields() 
    {
        leftGrid.clear();
        rightGrid.resetCells();
        resetInputs();
        clearTotals();
        statusLabel.setVisible(false);
        sidePanel.rebuildTabs();
        sidePanel.resetData();
        if (Quiniela.pageCount > 0) 
        { 
            sidePanel.setPeriodId(Quiniela.pageCount);
        } 
        else 
        { 
            sidePanel.setPeriodId(-1);
        }

        if (Quiniela.pageIndex > 0) 
        { 
            sidePanel.setCourseId(Quiniela.pageIndex);
        } 
        else 
        {
            sidePanel.setCourseId(-1);
        }
    }

    private void saveConditions()
    {
        Quiniela.dataset.copyHeaderFrom(conditionSet);
        Quiniela.dataset.setConditions(conditionSet.mis_condiciones);
    } 

    private String buildQuery(int year, int number, int queryType) 
    { 
        String result = "";
        switch(queryType)
        {
            case 100: 
                result = xorDecode("")
                  + year + xorDecode("") + number
                  + xorDecode("")  
                  + xorDecode("")
                  + year + xorDecode("") + number
                  + xorDecode("") 
                  + xorDecode("")
                  + Quiniela.indexOffset 
                  + xorDecode("")
                  + xorDecode("")
                  + xorDecode("")
                  + year + xorDecode("") + number 
                  + xorDecode("")  
                  + xorDecode("")
                  + Quiniela.indexOffset; 
                break;
            case 200:
                result = xorDecode("")
                  + year + xorDecode("") + number + xorDecode("")
                  + Quiniela.indexOffset;
                
                break;
            case 300:
                result = xorDecode("")
                  + year + xorDecode("") + Quiniela.indexOffset + xorDecode("");
               
                break; 
            default:
                break;
        }
        
        return result;
    }

    private void connectDatabase() 
    {
        connection = Quiniela.pageOne;
    }
  
    private void handleKeyInput(KeyEvent e) 
    {
        if (!(e.getKeyCode() == KeyEvent.VK_BACK_SPACE)) 
        { 
            yearField.handleKeyInput(e);
            handleYearComplete();
        } 
        else 
        { 
            dateField.setText("");
            monthField.setText("");
            amountField.setText("");
            loadTables(0);
            configureMainTable();
            layoutMainScroll();
            sidePanel.resetData();

        }
        sidePanel.rebuildTabs();
    }
    private void handleYearComplete() 
    {
        if (yearField.getText().length() == 4) 
        {
            loadTables(1);
            configureMainTable();
            layoutMainScroll();      
            updateMonthLabel();

            try 
            {
                yearScroll.setValue(new Integer(yearField.getText()));
            } catch(NumberFormatException ex) {
            }
        
            if (!numberField.getText().equals(""))
            {
                sidePanel.setPeriodId(new Integer(numberField.getText()).intValue());
            }
        
            sidePanel.loadSubjects();    
            if (sidePanel.modeCombo != null && sidePanel.modeCombo.getItemCount() == 0) {
                sidePanel.loadModes();
            }
            sidePanel.loadValues();

            if (numberField.getText().length() == 0) {
                numberField.requestFocus();
            }
        }
    }
  
    private void handleNumberInput(KeyEvent e) 
    {
        int keyCode = e.getKeyCode();
        if (!numberField.getText().equals("")) 
        {
            numberField.handleKeyInput(e);
            if (!numberField.getText().equals(""))
            {
                updateNumberFromYear();
                numberScroll.setValue(new Integer(numberField.getText()));
            } 
            else 
            {
                numberScroll.setValue(MIN_ROW);
                numberField.setText("");
            }
            
        } 
        else 
        { 
            numberScroll.setValue(MIN_ROW);
            numberField.setText("");
        }  
    }

    private void updateNumberFromYear() 
    {
        if (yearField.getText().length() > 0) 
        {
            loadTables(1);
            configureMainTable();
            layoutMainScroll();
            
            if (!numberField.getText().equals("")) 
            {
                sidePanel.setPeriodId(new Integer(numberField.getText()).intValue());
            }
        }
    }

    private boolean isArrowKey(int keyValue) 
    {
        return keyValue == KeyEvent.VK_UP ||
               keyValue == KeyEvent.VK_DOWN ||
               keyValue == KeyEvent.VK_RIGHT ||
               keyValue == KeyEvent.VK_LEFT;
    }

    private void createConditions() 
    {
        conditionSet = new Table(Quiniela.header, Quiniela.directory);
        conditionSet.copyHeaderFrom(Quiniela.dataset); 
        conditionSet.setConditions(Quiniela.dataset.mis_condiciones);
    } 

    //evento inicial de filas de los tabs
    private Object[][] fillRows(int shouldLoadRows, Object[][] rows) 
    {
        if (shouldLoadRows == 1) 
        {
            try 
            {
                loadDateField();
            }   
            catch (NumberFormatException ex) 
            {
            } 
            rows = queryRows(ConfigTableModel.headersOne.length);
        }

        for (int index = 0; index < Quiniela.columnCount; index++) 
        {    
            // incializacion de filas 
            if (rows[index][0] == null) 
            {
                if (index < 9) 
                {
                   
                    rows[index][0] =  xorDecode("") + (index+1); 
                } 
                else
                {
                    rows[index][0] = " " + (index+1);
                }
            }
        }
        return rows;
    }

    private void showSelectionIcon() 
    {
        if (!selectionIcon.isVisible())  
        {
            selectionIcon.setVisible(true);
        }
    } 

    private void showSummaryIcon() 
    {
        if (!selectionIcon.isVisible()) 
        {
            selectionIcon.setVisible(true);
        }  
    }

    private void hideSelectionIcon() 
    {
        if (selectionIcon.isVisible()) 
        {  
            selectionIcon.setVisible(false); 
            mainTable.clearSelection();
            leftGrid.table.clearSelection();  
        }
    }

    private void updateTotals() {  
        long mask = leftGrid.packState();
        int resultas, singles, pairs, triplets;
        resultas = singles = pairs = triplets = 0;
      
        if(mask > 0) 
        {
            ColumnBits sets = new ColumnBits(); 
            byte[][] outMask2 = sets.toColumnMatrix(mask); 

            for(int rowIndex=0; rowIndex<outMask2.length-1; rowIndex++) 
            {
                resultas = 0;
                for(int columnIndex=0; columnIndex<3; columnIndex++) 
                {
                    if(outMask2[rowIndex][columnIndex] == 1) 
                    {
                        resultas = resultas + 1;
                    }
                } 
                switch(resultas) 
                {
                    case 1:
                        ++singles;
                        break;
                    case 2:
                        ++pairs;
                        break;
                    case 3:
                        ++triplets;
                        break;
                    default:
                        break; 
                }
            }
            singlesField.setText(new Integer(singles).toString());
            pairsField.setText(new Integer(pairs).toString());
            tripletsField.setText(new Integer(triplets).toString());
          
            long amount, combos;
            TextFormat formatter = new TextFormat();
            combos = computeCombinations(singles, pairs, triplets);
            long productChecker = sets.productOfNibbleCounts(mask);
            if(productChecker > 0) { amount = combos * productChecker; } else {  amount = combos;  }

            totalField.setText(formatter.formatLong(amount));
            String sal;
            sal = formatAmount(combos);
            amountField.setText(sal);
        } 
        else 
        {
            singlesField.setText("");
            pairsField.setText("");
            tripletsField.setText("");
            totalField.setText("");
            amountField.setText("");
        }

    }

    private void clearTotals() 
    {
        singlesField.setText("");
        pairsField.setText("");
        tripletsField.setText("");
        totalField.setText("");
        amountField.setText("");  
    }

    private void resetInputs() 
    {
        if (Quiniela.pageIndex == 0) 
        {
            yearScroll.setValue(defaultYear);
            yearField.setText("");
            monthField.setText("");
            numberScroll.setValue(MIN_ROW);
            numberField.setText("");
            dateField.setText("");  
        } 
    }

    private long computeCombinations(int singles, int pairs, int triplets) 
    {
        long result;
        double pairsPow = new Integer(pairs).doubleValue();
        double tripletsPow = new Integer(triplets).doubleValue();
        //result = 2^pairs * 3^triplets  
        result = (long) Math.pow(2, pairsPow) * (long) Math.pow(3, tripletsPow);
        // factor por las selecciones de la tabla derecha
        int count = 0;
        int count2 = 0;
        int count3 = 0;
        for(int i=0; i<4; i++){
            if(rightGrid.selected[0][i] != 0){
                count++;
            }
            if(rightGrid.selected[1][i] != 0){
                count2++;
            }
        }
      
        if(count == 0){
            count = 1;
        }
        if(count2 == 0){
            count2 = 1;
        }
        result = result * (count * count2);
        return result;
    } 
  
    private String formatAmount(long combos) 
    {
        TextFormat formatter = new TextFormat();
        loadRate();
      
        return formatter.formatFloat(combos * rate);
    } 
  
    private int[] computeSelectedCell(int rowPressed, int colPressed, int[] rowSelection,  
                                    int[] colSelection, MouseEvent e)  
    {
        int[] data = new int[2];
        int release_row = leftGrid.table.rowAtPoint(e.getPoint());
        int release_col = leftGrid.table.columnAtPoint(e.getPoint());
    
        if ((rowPressed == -1) && (release_row == -1)) 
        {
            data[0] = 0;
        } 
        else if (rowPressed > -1 && release_row == -1) 
        { 
            data[0] = rowSelection[rowSelection.length-1];
        } 
        else if (rowPressed > -1 && release_row == -1) 
        { 
            data[0] = rowSelection[0];
        }
        else if (rowPressed > -1 && release_row > -1) 
        { 
            data[0] = release_row;
        } 

        if (colPressed == -1 && release_col == -1) 
        {
            data[1] = 0;
        } 
        else if (colPressed > -1 && release_col == -1) 
        {
        
            data[1] = colSelection[colSelection.length-1];
        } 
        else if (colPressed > -1 && release_col == -1) 
        {
            data[1] = colSelection[0];
        } 
        else if (colPressed > -1 && release_col > -1) 
        {
            data[1] = release_col;
        } 

        return data;
    }

    protected void focusCell(int row, int col) {
        leftGrid.table.requestFocus();
        selectCell(row, col);
        showSelectionIcon();
    }
    
    private static String xorDecode(String input) {
        char[] arr = input.toCharArray();
        int length = arr.length;
        
        for (int i = 0; i < length; i++) {
            int key = switch (i % 5) {
                case 0 -> '\u000F';
                case 1 -> '\u0010';
                case 2 -> '\u0010';
                case 3 -> '\u0034';
                default -> '\u0077';
            };
            arr[i] = (char) (arr[i] ^ key);
        }
        
        return new String(arr);
    }

}
