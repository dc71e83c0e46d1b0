/*
 * Runs a dialog for entering and editing one stored record per year and quota: an amount, a rate,
 * six whole-number percentages and an optional term with a bonus percentage, all read and written
 * through Quiniela's shared database connection. Year and quota are chosen by typing or with two
 * scroll bars. keyReleased pushes typed text into the scroll bars, and their adjustment relays
 * call onYearAdjusted and onQuotaAdjusted, which call loadRecord to fill the form or clearFields
 * when no row exists. Accept checks required fields and saves through validateAndSave only when
 * the record is new or isChanged finds a difference from the values loadRecord cached. Saving an
 * edited record deletes the old row first, then inserts and resets the form, while updateRows
 * derives a read-only column of descending numbers from baseRowValue.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;
import app.ui2.TextFormat;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


/**
 * The dialog is its own KeyListener for the integer fields; keyReleased casts every event source
 * to BoundedIntField, so only fields of that type may be registered with it.
 */
public class InstallmentDialog extends JDialog implements KeyListener{
   /* VARIABLES */
   private static int    totalPercent = 55;
   /**
    * Size of rateTable: index 0 caches the bonus percentage and indexes 1 to 6 cache pct1Field to
    * pct6Field, in the same order loadRecord fills them.
    */
   private static int    rowCount = 7;
   private static int    maxYear = 2099;
   /**
    * minYear - 1 acts as the "no year" value on yearSpinner; onYearAdjusted and keyReleased both
    * test for it.
    */
   private static int    minYear = 1940;
   /**
    * Passed to clearFields and loadRecord to say the year control triggered the call; only this
    * value makes clearFields restore baseRowValue to its default.
    */
   private static int    widthStep = 1;
   /**
    * Passed when the quota control triggers a clear or load; with this value clearFields leaves
    * baseRowValue as it was.
    */
   private static int    quotaStep = 2;
   JPanel                mainPanel = new JPanel();
   JPanel                groupPanel = new JPanel();
   JLabel                titleLabel = new JLabel();
   JLabel                rightTitleLabel = new JLabel();
   JLabel                leftLabel = new JLabel();
   JLabel                quotaLabel = new JLabel();
   JLabel                nameLabel = new JLabel();
   JLabel                rightLabel = new JLabel();
   JLabel                rowHeaderLabel = new JLabel();
   JLabel                fieldLabel1 = new JLabel();
   JLabel                fieldLabel2 = new JLabel();
   JLabel                fieldLabel3 = new JLabel();
   JLabel                fieldLabel4 = new JLabel();
   JLabel                fieldLabel5 = new JLabel();
   JLabel                fieldLabel6 = new JLabel();
   JLabel                headerLabel = new JLabel();
   BoundedIntField    yearField = new BoundedIntField(4, 1, 2100, 1940);
   BoundedIntField    quotaField= new BoundedIntField(2, 1, Quiniela.maxValue, 1);
   BoundedIntField    amountField = new BoundedIntField(8, 1, 2100, 1);
   BoundedIntField    termField  = new BoundedIntField(2, 1, Quiniela.columnCount, 1);
   /**
    * Percentages are typed as whole numbers; validateAndSave divides them by 100 before storing,
    * and isChanged compares the typed number with the whole number cached in rateTable.
    */
   BoundedIntField    pct6Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    bonusField = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    pct1Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    pct2Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    pct3Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    pct4Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    pct5Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    rateField = new BoundedIntField(8, 1, 2100, 1);
   /**
    * Wired in initComponents to InstallmentAcceptRelay, which leads to onAccept.
    */
   ImageButton          acceptButton = new ImageButton(Quiniela.loadIcon(decode("")));
   ImageButton          cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
   /**
    * Every query in this dialog runs through this connection's sentencia statement, so all SQL
    * calls share one statement object.
    */
   DbConnection        dbSession = Quiniela.dataConnection;
   /**
    * Used by loadRecord to turn the stored amount and rate into field text.
    */
   TextFormat       formatter = new TextFormat();
   /**
    * Default-locale parser for the amount, rate and percentage text; grouping and decimal
    * separators therefore follow the platform locale.
    */
   NumberFormat          numberFormat = NumberFormat.getInstance();
   /**
    * Year and quota of the record currently shown, or -1 when none; loadRecord skips a new query
    * when both match, and removeRecord deletes by these values, not by the field text.
    */
   int                   selectedYear = -1;
   int                   selectedQuota = -1;
   /**
    * Cached stored values multiplied by 100 and rounded, or -1 after clearFields; isChanged
    * compares the fields against them.
    */
   double[]              rateTable = new double[rowCount];
   /**
    * Stored term of the loaded record, or -1 when none; a value above 0 is what makes the bonus
    * field editable.
    */
   int                   selectedTerm = -1;
   /**
    * Stored amount and rate as loaded; isChanged compares amount scaled by 1000 and rate scaled by
    * 100 against the parsed field text.
    */
   double                amountValue = -1;
   double                rateValue = -1;
   /**
    * True until loadRecord finds a row; onAccept saves a new record without checking for changes,
    * and validateAndSave deletes the old row first only when this is false.
    */
   boolean               isNew = true;
   /**
    * First number of the descending read-only column built by updateRows; it starts at
    * Quiniela.columnCount and loadRecord replaces it with the stored value.
    */
   private int           baseRowValue = Quiniela.columnCount; //Usado para mostrar los valores por default
   JButton               exitButton = new ImageButton(Quiniela.loadIcon(decode("")));
   /**
    * Read-only display fields written only by updateRows and clearFields; keyReleased ignores them
    * because they are not editable.
    */
   BoundedIntField    rowTopField = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row1Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row2Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row3Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row4Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row5Field = new BoundedIntField(2, 1, 55, 1);
   BoundedIntField    row6Field = new BoundedIntField(2, 1, 55, 1);
   JLabel                percentLabel1 = new JLabel();
   JLabel                percentLabel2 = new JLabel();
   JLabel                percentLabel3 = new JLabel();
   JLabel                percentLabel4 = new JLabel();
   JLabel                percentLabel5 = new JLabel();
   JLabel                percentLabel6 = new JLabel();
   JLabel                percentLabel7 = new JLabel();
   JLabel                sideLabel1 = new JLabel();
   JLabel                sideLabel2 = new JLabel();
   JLabel                sideLabel3 = new JLabel();
   JLabel                sideLabel4 = new JLabel();
   JLabel                sideLabel5 = new JLabel();
   JLabel                sideLabel6 = new JLabel();
   JLabel                sideLabel7 = new JLabel();
   JLabel                sideLabel8 = new JLabel();
   JLabel                signLabel = new JLabel();
   /**
    * Read-only field showing the two-digit value that onYearAdjusted derives from the chosen year.
    */
   JTextField            matchField = new JTextField();
   /**
    * Each scroll bar is built around its text field; onYearAdjusted and onQuotaAdjusted read the
    * value from the bar and write it back into the field.
    */
   RangeScrollBar          yearSpinner = new RangeScrollBar(yearField);
   RangeScrollBar          quotaSpinner = new RangeScrollBar(quotaField);
   
   /**
    * Steps run in a fixed order: build components, centre, pack, run the setup statement, then
    * draw the default row column. Any exception is only printed, so a partly built dialog is still
    * returned.
    */
   public InstallmentDialog(Frame frame, String title, boolean modal) {
      super(frame, title, modal);
      
      try {
         /* Coloca los componentes visuales y botones */
         initComponents();
         
         /* Coloca el di·logo en el centro de la pantalla */
         Dimension frameSize = getSize();
         getLocation();
   
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         setLocation((((int)screenSize.getWidth() - frameSize.width) / 2)
                     ,(((int)screenSize.getHeight() - frameSize.height) / 2)-13);
         pack();
         // Runs after the components exist, and before any record can be loaded through the same
         // statement.
         runSetupQuery();
         // Flags 0 leaves the top field blank and lists baseRowValue down to baseRowValue-5.
         updateRows(0); //Muestra default (Columnas de la Q15)
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * Builds an ownerless, non-modal dialog with an empty title.
    */
   public InstallmentDialog() {
      this(null, "", false);
   }
   /**
    * Lays out every component with absolute bounds, sets the keyboard focus chain, and attaches
    * the scroll bar relays, button relays, focus handlers and key handlers that drive the rest of
    * the class.
    */
   void initComponents()
   throws Exception {
      
      // With a null layout each component is placed only by its setBounds call, so resizing the
      // dialog means adjusting those rectangles by hand.
      mainPanel.setLayout(null);
      titleLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      titleLabel.setText(decode(""));
      titleLabel.setBounds(new Rectangle(30, 23, 98, 34));
      rightTitleLabel.setBounds(new Rectangle(331, 23, 101, 34));
      rightTitleLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      rightTitleLabel.setText(decode(""));
      leftLabel.setBounds(new Rectangle(25, 67, 101, 34));
      leftLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      leftLabel.setText(decode(""));
      headerLabel.setText(decode(""));
      headerLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      headerLabel.setBounds(new Rectangle(328, 67, 101, 34));
      yearField.setFont(new java.awt.Font(decode(""), 1, 12));
      // Focus chain: year, quota, amount, rate, term, bonus, pct1 through pct6, then the accept
      // button.
      yearField.setNextFocusableComponent(quotaField);
      yearField.setHorizontalAlignment(SwingConstants.CENTER);
      yearField.setBounds(new Rectangle(134, 28, 70, 24));
      
      this.yearSpinner.setUnitIncrement(-1);
      // Lowering the minimum to minYear - 1 lets the bar reach the "no year" value that
      // onYearAdjusted treats as cleared input.
      this.yearSpinner.setMinimum(this.minYear-1);
      this.yearSpinner.setBounds(new Rectangle(246, 27, 19, 24));
      // Adjustment events from the year bar reach onYearAdjusted through this relay.
      this.yearSpinner.addAdjustmentListener(new InstallmentYearAdjustmentRelay(this));
      
      quotaField.setFont(new java.awt.Font(decode(""), 1, 12));
      quotaField.setNextFocusableComponent(amountField);
      quotaField.setHorizontalAlignment(SwingConstants.CENTER);
      quotaField.setBounds(new Rectangle(435, 28, 35, 24));
      
      this.quotaSpinner.setUnitIncrement(-1);
      // A minimum of 0 gives the quota bar a "no quota" value that onQuotaAdjusted treats as
      // cleared input.
      this.quotaSpinner.setMinimum(0);
      this.quotaSpinner.setMaximum(Quiniela.maxValue+10);
      this.quotaSpinner.setBounds(new Rectangle(470, 28, 19, 24));
 
      // Adjustment events from the quota bar reach onQuotaAdjusted through this relay.
      this.quotaSpinner.addAdjustmentListener(new InstallmentQuotaAdjustmentRelay(this));
      
      amountField.setFont(new java.awt.Font(decode(""), 1, 12));
      amountField.setNextFocusableComponent(rateField);
      amountField.setHorizontalAlignment(SwingConstants.CENTER);
      amountField.setBounds(new Rectangle(133, 73, 78, 24));
      rateField.setFont(new java.awt.Font(decode(""), 1, 12));
      rateField.setNextFocusableComponent(termField);
      rateField.setHorizontalAlignment(SwingConstants.CENTER);
      rateField.setBounds(new Rectangle(436, 72, 85, 24));
      exitButton.setBounds(new Rectangle(484, 482, 77, 24));
      acceptButton.setBounds(new Rectangle(55, 482, 77, 24));
      // Accept leads to onAccept, which validates and saves.
      acceptButton.addActionListener(new InstallmentAcceptRelay(this));
      
      // Cancel leads to onCancel, which closes the dialog without saving.
      cancelButton.addActionListener(new InstallmentCancelRelay(this));
      cancelButton.setBounds(new Rectangle(273, 482, 77, 24));
      quotaLabel.setBounds(new Rectangle(19, 110, 111, 34));
      quotaLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      quotaLabel.setText(decode(""));
      termField.setFont(new java.awt.Font(decode(""), 1, 12));
      termField.setNextFocusableComponent(bonusField);
      termField.setHorizontalAlignment(SwingConstants.CENTER);
      termField.setBounds(new Rectangle(134, 116, 42, 24));
      groupPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
      groupPanel.setBounds(new Rectangle(94, 151, 440, 322));
      // The group panel also uses absolute positions, relative to its own top-left corner.
      groupPanel.setLayout(null);
      groupPanel.setBackground(ColorPalette.AZUL_SUAVE);
      nameLabel.setBounds(new Rectangle(18, 25, 77, 34));
      nameLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
      nameLabel.setText(decode(""));
      rightLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      rightLabel.setText(decode(""));
      rightLabel.setBounds(new Rectangle(315, 27, 77, 34));
      rowHeaderLabel.setFont(new java.awt.Font(decode(""), 1, 12));
      rowHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
      rowHeaderLabel.setText(decode(""));
      rowHeaderLabel.setBounds(new Rectangle(18, 58, 103, 34));
      fieldLabel1.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel1.setText(decode(""));
      fieldLabel1.setBounds(new Rectangle(14, 94, 111, 34));
      fieldLabel2.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel2.setText(decode(""));
      fieldLabel2.setBounds(new Rectangle(21, 129, 96, 34));
      fieldLabel3.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel3.setText(decode(""));
      fieldLabel3.setBounds(new Rectangle(20, 166, 98, 34));
      fieldLabel4.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel4.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel4.setText(decode(""));
      fieldLabel4.setBounds(new Rectangle(19, 203, 96, 34));
      fieldLabel5.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel5.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel5.setText(decode(""));
      fieldLabel5.setBounds(new Rectangle(20, 241, 94, 34));
      fieldLabel6.setFont(new java.awt.Font(decode(""), 1, 12));
      fieldLabel6.setHorizontalAlignment(SwingConstants.CENTER);
      fieldLabel6.setText(decode(""));
      fieldLabel6.setBounds(new Rectangle(23, 279, 91, 34));
      pct6Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct6Field.setNextFocusableComponent(acceptButton);
      pct6Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct6Field.setBounds(new Rectangle(319, 281, 55, 27));
      bonusField.setFont(new java.awt.Font(decode(""), 1, 12));
      bonusField.setNextFocusableComponent(pct1Field);
      bonusField.setHorizontalAlignment(SwingConstants.CENTER);
      bonusField.setBounds(new Rectangle(319, 60, 54, 27));
      pct1Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct1Field.setNextFocusableComponent(pct2Field);
      pct1Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct1Field.setBounds(new Rectangle(319, 95, 53, 27));
      pct2Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct2Field.setNextFocusableComponent(pct3Field);
      pct2Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct2Field.setBounds(new Rectangle(319, 133, 55, 27));
      pct3Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct3Field.setNextFocusableComponent(pct4Field);
      pct3Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct3Field.setBounds(new Rectangle(319, 169, 55, 27));
      pct4Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct4Field.setNextFocusableComponent(pct5Field);
      pct4Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct4Field.setBounds(new Rectangle(319, 206, 55, 27));
      pct5Field.setFont(new java.awt.Font(decode(""), 1, 12));
      pct5Field.setNextFocusableComponent(pct6Field);
      pct5Field.setHorizontalAlignment(SwingConstants.CENTER);
      pct5Field.setBounds(new Rectangle(319, 244, 56, 27));
      setResizable(false);
      setTitle(decode(""));
      // The row fields are display-only; updateRows owns their text.
      rowTopField.setEditable(false);
      rowTopField.setBounds(new Rectangle(169, 64, 54, 27));
      rowTopField.setHorizontalAlignment(SwingConstants.CENTER);
      rowTopField.setNextFocusableComponent(pct1Field);
      rowTopField.setFont(new java.awt.Font(decode(""), 1, 12));
      rowTopField.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row1Field.setEditable(false);
      row1Field.setBounds(new Rectangle(169, 97, 54, 27));
      row1Field.setHorizontalAlignment(SwingConstants.CENTER);
      row1Field.setNextFocusableComponent(pct1Field);
      row1Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row1Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row2Field.setEditable(false);
      row2Field.setBounds(new Rectangle(169, 135, 54, 27));
      row2Field.setHorizontalAlignment(SwingConstants.CENTER);
      row2Field.setNextFocusableComponent(pct1Field);
      row2Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row2Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row3Field.setEditable(false);
      row3Field.setBounds(new Rectangle(169, 169, 54, 27));
      row3Field.setHorizontalAlignment(SwingConstants.CENTER);
      row3Field.setNextFocusableComponent(pct1Field);
      row3Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row3Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row4Field.setEditable(false);
      row4Field.setBounds(new Rectangle(169, 208, 54, 27));
      row4Field.setHorizontalAlignment(SwingConstants.CENTER);
      row4Field.setNextFocusableComponent(pct1Field);
      row4Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row4Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row5Field.setEditable(false);
      row5Field.setBounds(new Rectangle(169, 244, 54, 27));
      row5Field.setHorizontalAlignment(SwingConstants.CENTER);
      row5Field.setNextFocusableComponent(pct1Field);
      row5Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row5Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      row6Field.setEditable(false);
      row6Field.setBounds(new Rectangle(169, 283, 54, 27));
      row6Field.setHorizontalAlignment(SwingConstants.CENTER);
      row6Field.setNextFocusableComponent(pct1Field);
      row6Field.setFont(new java.awt.Font(decode(""), 1, 12));
      row6Field.setBackground(ColorPalette.COLOR_INFORMATIVO);
      percentLabel1.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel1.setText("");
      percentLabel1.setBounds(new Rectangle(380, 63, 21, 22));
      percentLabel2.setBounds(new Rectangle(380, 96, 18, 22));
      percentLabel2.setText("");
      percentLabel2.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel3.setBounds(new Rectangle(380, 134, 21, 22));
      percentLabel3.setText("");
      percentLabel3.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel4.setBounds(new Rectangle(380, 170, 21, 22));
      percentLabel4.setText("");
      percentLabel4.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel5.setBounds(new Rectangle(380, 210, 21, 22));
      percentLabel5.setText("");
      percentLabel5.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel6.setBounds(new Rectangle(380, 244, 21, 22));
      percentLabel6.setText("");
      percentLabel6.setFont(new java.awt.Font(decode(""), 1, 12));
      percentLabel7.setBounds(new Rectangle(380, 279, 21, 22));
      percentLabel7.setText("");
      percentLabel7.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel1.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel1.setText(decode(""));
      sideLabel1.setBounds(new Rectangle(237, 67, 27, 21));
      sideLabel2.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      sideLabel2.setText(decode(""));
      sideLabel2.setBounds(new Rectangle(161, 32, 64, 23));
      sideLabel3.setBounds(new Rectangle(237, 139, 27, 21));
      sideLabel3.setText(decode(""));
      sideLabel3.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel4.setBounds(new Rectangle(237, 100, 27, 21));
      sideLabel4.setText(decode(""));
      sideLabel4.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel5.setBounds(new Rectangle(237, 175, 27, 21));
      sideLabel5.setText(decode(""));
      sideLabel5.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel6.setBounds(new Rectangle(237, 212, 27, 21));
      sideLabel6.setText(decode(""));
      sideLabel6.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel7.setBounds(new Rectangle(237, 247, 27, 21));
      sideLabel7.setText(decode(""));
      sideLabel7.setFont(new java.awt.Font(decode(""), 1, 12));
      sideLabel8.setBounds(new Rectangle(237, 281, 27, 21));
      sideLabel8.setText(decode(""));
      sideLabel8.setFont(new java.awt.Font(decode(""), 1, 12));
      signLabel.setFont(new java.awt.Font(decode(""), 1, 14));
      signLabel.setHorizontalAlignment(SwingConstants.CENTER);
      signLabel.setText("");
      signLabel.setBounds(new Rectangle(208, 31, 15, 17));
      signLabel.setRequestFocusEnabled(false);
      // matchField is only written by code; it is neither editable nor a focus target.
      matchField.setEditable(false);
      matchField.setBounds(new Rectangle(220, 28, 26, 24));
      matchField.setBackground(ColorPalette.COLOR_INFORMATIVO);
      matchField.setFont(new java.awt.Font(decode(""), 1, 12));
      matchField.setHorizontalAlignment(SwingConstants.CENTER);
      matchField.setRequestFocusEnabled(false);
      getContentPane().add(mainPanel);
      groupPanel.add(nameLabel, null);
      groupPanel.add(rowHeaderLabel, null);
      groupPanel.add(fieldLabel5, null);
      groupPanel.add(fieldLabel4, null);
      groupPanel.add(fieldLabel3, null);
      groupPanel.add(fieldLabel2, null);
      groupPanel.add(fieldLabel1, null);
      groupPanel.add(fieldLabel6, null);
      groupPanel.add(rightLabel, null);
      groupPanel.add(bonusField, null);
      groupPanel.add(pct1Field, null);
      groupPanel.add(pct2Field, null);
      groupPanel.add(pct3Field, null);
      groupPanel.add(pct4Field, null);
      groupPanel.add(pct5Field, null);
      groupPanel.add(pct6Field, null);
      groupPanel.add(rowTopField, null);
      groupPanel.add(row1Field, null);
      groupPanel.add(row2Field, null);
      groupPanel.add(row3Field, null);
      groupPanel.add(sideLabel2, null);
      groupPanel.add(row4Field, null);
      groupPanel.add(row5Field, null);
      groupPanel.add(row6Field, null);
      groupPanel.add(sideLabel1, null);
      groupPanel.add(sideLabel4, null);
      groupPanel.add(sideLabel3, null);
      groupPanel.add(sideLabel5, null);
      groupPanel.add(sideLabel6, null);
      groupPanel.add(sideLabel7, null);
      groupPanel.add(sideLabel8, null);
      groupPanel.add(percentLabel1, null);
      groupPanel.add(percentLabel2, null);
      groupPanel.add(percentLabel3, null);
      groupPanel.add(percentLabel4, null);
      groupPanel.add(percentLabel5, null);
      groupPanel.add(percentLabel6, null);
      groupPanel.add(percentLabel7, null);
      mainPanel.add(yearField, null);
      mainPanel.add(signLabel, null);
      mainPanel.add(matchField, null);
      mainPanel.add(acceptButton, null);
      mainPanel.add(cancelButton, null);
      mainPanel.add(exitButton, null);
      mainPanel.add(titleLabel, null);
      mainPanel.add(rightTitleLabel, null);
      mainPanel.add(quotaField, null);
      mainPanel.add(leftLabel, null);
      mainPanel.add(amountField, null);
      mainPanel.add(headerLabel, null);
      mainPanel.add(rateField, null);
      mainPanel.add(quotaLabel, null);
      mainPanel.add(termField, null);
      mainPanel.add(groupPanel, null);
      mainPanel.add(yearSpinner, null);
      mainPanel.add(quotaSpinner, null);
      mainPanel.setPreferredSize(new Dimension(638, 525));
      mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
      // Same size as the main panel's preferred size, so the constructor's centring and the later
      // pack agree.
      this.setSize(new Dimension(638, 525));
      this.setResizable(false);
      
      /* Agrega los manejadores de foco */
      FocusLostHandler3 focusLostHandler = new FocusLostHandler3(this);
      
      // A single FocusLostHandler3 instance is shared by the amount, rate, term, percentage and
      // bonus fields.
      this.termField.addFocusListener(focusLostHandler);
      this.amountField.addFocusListener(focusLostHandler);
      this.rateField.addFocusListener(focusLostHandler);
      this.pct1Field.addFocusListener(focusLostHandler);
      this.pct2Field.addFocusListener(focusLostHandler);
      this.pct3Field.addFocusListener(focusLostHandler);
      this.pct4Field.addFocusListener(focusLostHandler);
      this.pct5Field.addFocusListener(focusLostHandler);
      this.pct6Field.addFocusListener(focusLostHandler);
      this.bonusField.addFocusListener(focusLostHandler);
      
      /* No se permiten ingresar datos en bonusField */
      this.bonusField.setEditable(false);
      
      // The bonus field starts read-only; loadRecord makes it editable only for a record with a
      // term above 0. Amount and rate get this separate handler, so the keyReleased logic below
      // applies only to the integer fields.
      DigitFilterKeyHandler n2KeyListener = new DigitFilterKeyHandler(this);
      
      // These fields go through keyReleased, which filters keys and mirrors year and quota text
      // into the scroll bars.
      this.pct1Field.addKeyListener(this);
      this.pct2Field.addKeyListener(this);
      this.pct3Field.addKeyListener(this);
      this.pct4Field.addKeyListener(this);
      this.pct5Field.addKeyListener(this);
      this.pct6Field.addKeyListener(this);
      this.termField.addKeyListener(this);
      this.bonusField.addKeyListener(this);
      this.quotaField.addKeyListener(this);
      this.yearField.addKeyListener(this);
      this.amountField.addKeyListener(n2KeyListener);
      this.rateField.addKeyListener(n2KeyListener);
      
      // The year field gets its own focus listener in addition to the key handling.
      this.yearField.addFocusListener(new ShortInputClearer(this));
      
   }
   
   /* MANEJADORES */
   void onAccept(ActionEvent e) {
      // Four outcomes: missing required fields shows a message; a new record is saved; an existing
      // record is saved only if isChanged reports a difference; otherwise the dialog closes. A
      // success message appears only when validateAndSave returns true.
      if(!this.hasRequiredFields()) {
         Dialogs.showMessage(this, decode(""), decode(""));
      }
      else if(this.isNew) {
         // A new record is always validated and saved, even when nothing was typed beyond the
         // required fields.
         if(this.validateAndSave())
            Dialogs.showMessage(this, decode(""), decode(""));
      }
      else if(this.isChanged()) {
         // For a loaded record, a save is attempted only when a field differs from the cached
         // values.
         if(this.validateAndSave())
            Dialogs.showMessage(this, decode(""), decode(""));
      }
      else
         this.dispose();
      
   }
   /**
    * Closes without saving or resetting anything.
    */
   void onCancel(ActionEvent e) {
      this.dispose();
   }
   /**
    * Handles every value change of the year bar: clears on the "no year" value, otherwise derives
    * the two-digit match value, writes the year into the field and loads the record for year and
    * quota.
    */
   void onYearAdjusted(AdjustmentEvent e) {
      
      int yearNumber = this.yearSpinner.getValue();               //Obtiene el numero de a–o del spinner
      // Every year change puts the quota bar back to 1, so a new year always starts at its first
      // quota.
      this.quotaSpinner.setValue(new Integer(1));
      this.yearField.requestFocus();
      
      /* Si aun no hay dato y se acaba de mostrar informacion vacia */
      if(yearNumber == this.minYear-1 && this.yearField.getText().length() < 4) {
         // The bar is at the "no year" value and fewer than 4 digits are typed: clear everything
         // with widthStep, which also restores the default baseRowValue, and forget the selected
         // year.
         this.clearFields(this.widthStep);
         this.matchField.setText("");
         this.selectedYear = -1;
         return;
         
      /* Si s€lo se mostraron 4 digitos y todavia no se termina de teclear otro a–o valido */
      }
      else if(yearNumber == this.minYear-1) {
         // The bar reached the "no year" value while a full year is still in the field, so it is
         // pushed back to minYear instead of clearing.
         this.yearSpinner.setValue(new Integer(this.minYear));
         return;
      }
      
      // For a four-digit year the match value is (year + 1) % 100; for example 2023 gives 24 and
      // 1999 gives 0.
      if(yearNumber >= 1000) {
         int trim = (yearNumber+1)%100;
         String trimString = new Integer(trim).toString();
         if(trimString.length() == 1)
            trimString = "" + trimString;
         this.matchField.setText(trimString);
      }
      else
         this.matchField.setText("");
      
      // The field is written before loadRecord because loadRecord reads the year and quota from
      // the text fields, not from the bars.
      this.yearField.setText(yearNumber + "");                 //La busqueda de datos empieza automaticamente pues no nos cambia el foco
      this.loadRecord(this.widthStep);
   }
   /**
    * Quota counterpart of onYearAdjusted: 0 with an empty field clears the form, 0 with text
    * present bounces to 1, and any other value is written to the field and loaded.
    */
   void onQuotaAdjusted(AdjustmentEvent e) {
      
      int quotaNumber = quotaSpinner.getValue();
      
      if(quotaNumber == 0 && this.quotaField.getText().length() == 0) {
         // quotaStep keeps the current baseRowValue, unlike a year clear.
         this.clearFields(this.quotaStep);
         // Marking the quota as 0 means the next real quota never matches it, so loadRecord always
         // queries again.
         this.selectedQuota = 0;
         return;
      }
      else if(quotaNumber == 0) {
         // The user stepped below 1 while a quota is shown, so the bar returns to 1 instead of
         // clearing.
         this.quotaSpinner.setValue(new Integer(1));
         return;
      }
      
      this.quotaField.setText(quotaNumber + "");            //La busqueda de datos empieza automaticamente pues no nos cambia el foco
      this.loadRecord(this.quotaStep);
   }
   /**
    * Static wrapper that lets code holding a dialog reference redraw the row column through the
    * private updateRows.
    */
   static void refreshRows(InstallmentDialog dialog, int columns) {
      dialog.updateRows(columns);
   }
   public void keyPressed(KeyEvent e) {}
   public void keyTyped(KeyEvent e) {}
   /**
    * Filters keys on editable integer fields and keeps the scroll bars in step with the typed year
    * and quota.
    */
   public void keyReleased(KeyEvent e) {
      
      /* Si el componente no es editable */
      BoundedIntField comp = (BoundedIntField)(e.getSource());
      // Read-only fields such as the bonus field before a term exists take no key handling.
      if(!comp.isEditable())
         return;
      
      /* Si no es la tecla borrar */
      int keyCode = e.getKeyCode();
      // Backspace and delete skip handleKeyInput so the normal text removal stays untouched.
      if(keyCode != KeyEvent.VK_BACK_SPACE && keyCode != KeyEvent.VK_DELETE)
         comp.handleKeyInput(e);
      
      // Typing drives the bars, and the bar listeners then load or clear. For example, typing
      // "202" puts the year bar at 1939, which clears the form; completing "2024" puts it at 2024,
      // which loads that year's record.
      if(e.getSource() == quotaField || e.getSource() == yearField) {
         String text = ((BoundedIntField)e.getSource()).getText();
         if(text.length() > 3 && e.getSource() == yearField)
            yearSpinner.setValue(new Integer(text));
         else if(e.getSource() == yearField)
            yearSpinner.setValue(new Integer(minYear-1));
         else if(text.length() > 0 && e.getSource() == quotaField)
            quotaSpinner.setValue(new Integer(text));
         else if(text.length() == 0 && e.getSource() == quotaField)
            quotaSpinner.setValue(new Integer(0));
      }
   }
   /* OTROS M…TODOS */
   private void runSetupQuery() {
      // Runs one decoded statement at construction; an SQLException is swallowed without any
      // message.
      try {
         String str = decode("");
         this.dbSession.sentencia.execute(str);
      }catch(SQLException e) {};
   }
   /**
    * The year, quota, amount and rate fields must each have text; the term and all percentage
    * fields are optional here.
    */
   private boolean hasRequiredFields() {
      int currentIndex = 0;
      
      if(this.yearField.getText().length() == 0 || this.quotaField.getText().length() == 0 || this.amountField.getText().length() == 0)
         return false;
      if(this.amountField.getText().length() == 0 || this.rateField.getText().length() == 0)
         return false;
      
      return true;
   }
   /**
    * Parses the form, requires the percentages plus bonus to add up to totalPercent, builds the
    * insert statement, deletes the old row when editing, runs the insert and resets the form.
    * Returns false on any parse, sum or SQL failure, leaving the form as typed.
    */
   private boolean validateAndSave() {
      double pct1 = 0, pct2 = 0, pct3 = 0, pct4 = 0, pct5 = 0, pct6 = 0, bonus = 0;
      int year = 0, quota = 0, term = 0;
      double amount = -1, rate = -1;
      
      if(this.yearField.getText().length() == 0 || this.quotaField.getText().length() == 0 || this.amountField.getText().length() == 0) {
         Dialogs.showMessage(this, decode(""), decode(""));
         return false;
      }
      
      // Both fields were checked as non-empty just above, so only their digits are parsed here.
      year = new Integer(this.yearField.getText()).intValue();
      quota = new Integer(this.quotaField.getText()).intValue();
      
      try {
         // Amount and rate are required, so an empty or unparsable value raises ParseException and
         // ends the save with false.
         amount = this.numberFormat.parse(this.amountField.getText()).doubleValue();;
         rate = this.numberFormat.parse(this.rateField.getText()).doubleValue();;
         
         String pct1Text = this.pct1Field.getText();
         if(pct1Text.length() != 0)
            pct1 = this.numberFormat.parse(pct1Text).doubleValue()/100;
         
         String pct2Text = this.pct2Field.getText();
         if(pct2Text.length() != 0)
            pct2 = this.numberFormat.parse(pct2Text).doubleValue()/100;
         
         String pct3Text = this.pct3Field.getText();
         if(pct3Text.length() != 0)
            pct3 = this.numberFormat.parse(pct3Text).doubleValue()/100;
         
         String pct4Text = this.pct4Field.getText();
         if(pct4Text.length() != 0)
            pct4 = this.numberFormat.parse(pct4Text).doubleValue()/100;
         
         String pct5Text = this.pct5Field.getText();
         if(pct5Text.length() != 0)
            pct5 = this.numberFormat.parse(pct5Text).doubleValue()/100;
         
         String pct6Text = this.pct6Field.getText();
         if(pct6Text.length() != 0)
            pct6 = this.numberFormat.parse(pct6Text).doubleValue()/100;
         
         // The bonus and term are read only when the bonus field is editable, which loadRecord
         // allows only for a stored term above 0; otherwise both are saved as 0.
         if(this.bonusField.isEditable()) {
            bonus = this.bonusField.getText().length() == 0? 0:this.numberFormat.parse(this.bonusField.getText()).doubleValue()/100;
            term = new Integer(this.termField.getText()).intValue();
         }
         
      }catch(ParseException e) {
         e.printStackTrace();
         return false;
      }
      
      // The fractions are multiplied back by 100 before summing; for example 10, 10, 10, 10, 10
      // and 5 with no bonus give 55.
      double total = pct1*100 + pct2*100 + pct3*100 + pct4*100 + pct5*100 + pct6*100 + bonus*100;
      // The sum must equal totalPercent exactly; any other total shows a message with the required
      // value and nothing is written.
      if(total != new Integer(this.totalPercent).doubleValue()) {
         System.out.println(decode("")+total);
         Dialogs.showMessage(this, decode("")+this.totalPercent, decode(""));
         return false;
      }
      
      int indexOffset = Quiniela.indexOffset;
      int useIndex = Quiniela.seedValue;
      
      // The statement carries Quiniela's index offset and seed value, the key year and quota, the
      // amount, the six fractions, the column count, the rate, the seed value and the term.
      String str = decode("")+indexOffset+decode("")+year+decode("")+quota+decode("")+amount
      +""+pct1+""+pct2+""+pct3+""+pct4+""+pct5+""+pct6+"" + Quiniela.columnCount+""+rate+"" + useIndex + "" + term + "";
      
      try {
         // An existing record is removed by its loaded key before the insert; removeRecord only
         // prints its own SQL errors, so the insert still runs if the delete fails.
         if(!this.isNew) { //Si actualizar info vieja
            this.removeRecord();
         }
         this.dbSession.sentencia.executeQuery(str);
         this.resetForm();
      }
      catch(SQLException e) {
         // On an SQL error the form keeps its text so the user can retry.
         Dialogs.showMessage(this, decode(""), decode(""));
         e.printStackTrace();
         return false;
      }
      
      this.resetForm();
      return true;
   }
   /**
    * Deletes the row keyed by Quiniela.indexOffset and the loaded selectedYear and selectedQuota,
    * so it must run while those still describe the shown record.
    */
   private void removeRecord() {
      try {
         String str = decode("")+Quiniela.indexOffset+decode("")+this.selectedYear+decode("")+this.selectedQuota;
         this.dbSession.sentencia.execute(str);
      }catch(SQLException e) { e.printStackTrace(); }
   }
   /**
    * Reports whether any field differs from the values loadRecord cached. A ParseException returns
    * false, which makes onAccept close the dialog instead of saving.
    */
   private boolean isChanged() {
      float comparer1, comparer2, tempvalue = 0;
      comparer1 = comparer2 = -1;
      try {
         comparer1 = this.numberFormat.parse(this.amountField.getText()).floatValue();
         comparer2 = this.numberFormat.parse(this.rateField.getText()).floatValue();
         // Amount is compared at three decimals: a stored 1500.25 rounds to 1500250, and the typed
         // "1500.25" scaled by 1000 gives 1500250.0, so they are equal.
         if(Math.round(this.amountValue*1000)      !=           comparer1*1000)
            return true;
         // Rate is compared at two decimals using the same rounding on the stored side.
         if(Math.round(this.rateValue*100)          !=          comparer2*100)
            return true;
         
         String pct1Text = this.pct1Field.getText();
         // An empty percentage field counts as 0; the cache holds whole percentages, so a stored
         // 0.15 matches a typed 15.
         if((pct1Text.length() != 0 ? this.numberFormat.parse(pct1Text).floatValue() : 0)           !=           this.rateTable[1])
            return true;
         String pct2Text = this.pct2Field.getText();
         if((pct2Text.length() != 0 ?this.numberFormat.parse(pct2Text).floatValue() : 0)            !=           this.rateTable[2])
            return true;
         String pct3Text = this.pct3Field.getText();
         if((pct3Text.length() != 0 ?this.numberFormat.parse(pct3Text).floatValue() : 0)            !=           this.rateTable[3])
            return true;
         String pct4Text = this.pct4Field.getText();
         if((pct4Text.length() != 0 ? this.numberFormat.parse(pct4Text).floatValue() : 0)           !=           this.rateTable[4])
            return true;
         String pct5Text = this.pct5Field.getText();
         if((pct5Text.length() != 0 ? this.numberFormat.parse(pct5Text).floatValue() : 0)           !=           this.rateTable[5])
            return true;
         String pct6Text = this.pct6Field.getText();
         if((pct6Text.length() != 0 ? this.numberFormat.parse(pct6Text).floatValue() : 0)                   !=           this.rateTable[6])
            return true;

         // The term is read only when the bonus field has text; with no bonus the term counts as
         // 0, and that must equal the cached selectedTerm.
         tempvalue = this.bonusField.getText().length() != 0? this.numberFormat.parse(this.bonusField.getText()).floatValue():0;
         int integer = this.bonusField.getText().length() != 0? (new Integer(this.termField.getText()).intValue()):0;
         if(tempvalue != this.rateTable[0])
            return true;
         if(integer != this.selectedTerm)
            return true;
         
      }catch(ParseException e) { e.printStackTrace(); return false; }
      return false;
   }
   /**
    * Empties every input and display field, resets the caches to -1, marks the form as new and
    * redraws the rows with flags 0. Year, quota and their selection state stay untouched.
    */
   private void clearFields(int steps) {
      this.pct1Field.setText("");
      this.pct2Field.setText("");
      this.pct3Field.setText("");
      this.pct4Field.setText("");
      this.pct5Field.setText("");
      this.pct6Field.setText("");
      this.bonusField.setText("");
      this.termField.setText("");
      this.amountField.setText("");
      this.rateField.setText("");
      // Without a loaded term the bonus cannot be typed, matching what validateAndSave reads.
      this.bonusField.setEditable(false);
      this.amountValue = -1;
      this.rateValue = -1;
      for(int i=0; i < this.rowCount; i++) {
         this.rateTable[i] = -1;
      }
      this.selectedTerm = -1;
      this.isNew = true;
      
      rowTopField.setText("");
      row1Field.setText("");
      row2Field.setText("");
      row3Field.setText("");
      row4Field.setText("");
      row5Field.setText("");
      row6Field.setText("");
      
      // Only a year-triggered clear restores the default first row number; a quota clear keeps the
      // value from the last loaded record.
      if(steps == this.widthStep)
         this.baseRowValue = Quiniela.columnCount;
      this.updateRows(0);
   }
   /**
    * Clears year and quota too, so after a save the next Accept fails the required-field check
    * until a new key is chosen.
    */
   private void resetForm() {
      this.quotaField.setText("");
      // The quota bar goes to its "no quota" value; combined with the emptied field,
      // onQuotaAdjusted treats that as a clear.
      this.quotaSpinner.setValue(new Integer(0));
      this.yearField.setText("");
      this.matchField.setText("");
      this.selectedYear = this.selectedQuota = -1;
      this.clearFields(this.quotaStep);
   }
   /**
    * Queries the record for the typed year and quota, caches its stored values for isChanged and
    * fills the form; no row clears the form and marks it new.
    */
   private void loadRecord(int increment) {
      if(this.yearField.getText().length() == 0 || this.quotaField.getText().length() == 0)
         return ;
      int valueYear = new Integer(this.yearField.getText()).intValue();
      int valueQuota = new Integer(this.quotaField.getText()).intValue();
      
      // Re-entering the same key does not query again, so edits already typed stay in the fields.
      if(valueYear == this.selectedYear && this.selectedQuota == valueQuota)
         return;
      
      // The key is recorded before the query, so a failed query still counts as this key being
      // loaded.
      this.selectedYear = valueYear;
      this.selectedQuota = valueQuota;
      
      String str = decode("")+this.selectedYear+decode("")+this.selectedQuota+decode("")+Quiniela.indexOffset;
      try {
         ResultSet set = this.dbSession.sentencia.executeQuery(str);;
         if(!set.next()) {
            set.close();
            this.isNew = true;
            this.clearFields(increment);
            return;
         }
         
         this.isNew = false;
         // Stored fractions become whole percentages: for example 0.15 times 100 rounds to 15.
         this.rateTable[0] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[1] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[2] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[3] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[4] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[5] = Math.round(set.getFloat(decode(""))*100);
         this.rateTable[6] = Math.round(set.getFloat(decode(""))*100);
         selectedTerm = set.getInt(decode(""));
         amountValue = set.getFloat(decode(""));
         rateValue = set.getFloat(decode(""));
         
         // The stored first row number replaces the default, so the column reflects the record.
         baseRowValue = set. getInt(decode(""));
         set.close();
      }catch(SQLException e) { e.printStackTrace(); return; }
      this.pct1Field.setText(new Integer((int)rateTable[1]).toString());
      this.pct2Field.setText(new Integer((int)rateTable[2]).toString());
      this.pct3Field.setText(new Integer((int)rateTable[3]).toString());
      this.pct4Field.setText(new Integer((int)rateTable[4]).toString());
      this.pct5Field.setText(new Integer((int)rateTable[5]).toString());
      this.pct6Field.setText(new Integer((int)rateTable[6]).toString());
      // A stored term above 0 shows the term and bonus and unlocks the bonus field; otherwise both
      // are blank and read-only.
      if(selectedTerm > 0) {
         this.termField.setText(new Integer(selectedTerm).toString());
         this.bonusField.setText(new Integer((int)rateTable[0]).toString());
         this.bonusField.setEditable(true);
      }
      else {
         this.termField.setText("");
         this.bonusField.setText("");
         this.bonusField.setEditable(false);
      }
      // Amount and rate are shown through TextFormat and parsed back with the locale NumberFormat
      // when saving or comparing.
      this.amountField.setText(this.formatter.formatDouble(amountValue));
      this.rateField.setText(this.formatter.formatDouble(rateValue));
      // The term's sign picks the row layout in updateRows.
      updateRows(selectedTerm);
   }
   /**
    * The sign of flags sets the offset: 0 gives 0, above 0 gives 1, below 0 gives -1. With
    * baseRowValue 14: flags 0 lists 14 to 9 with the top blank; flags 3 shows 14 on top and 13 to
    * 8 below; flags -1 lists 15 to 10 with the top blank.
    */
   private void updateRows(int flags) {
      int reduce = -1;
      if(flags == 0)
         reduce = 0;
      else if(flags > 0)
         reduce = 1;
      this.row1Field.setText(new Integer(baseRowValue-reduce).toString());
      this.row2Field.setText(new Integer(baseRowValue-reduce-1).toString());
      this.row3Field.setText(new Integer(baseRowValue-reduce-2).toString());
      this.row4Field.setText(new Integer(baseRowValue-reduce-3).toString());
      this.row5Field.setText(new Integer(baseRowValue-reduce-4).toString());
      this.row6Field.setText(new Integer(baseRowValue-reduce-5).toString());
      
      // The top field shows the first row number only when flags is above 0, which in loadRecord
      // means the record has a term.
      if(flags > 0)
         rowTopField.setText(new Integer(baseRowValue).toString());
      else
         rowTopField.setText("");
   }
   
     /**
      * Turns every string literal in this class into its usable text by XOR-ing each character
      * with one of five fixed constants, picked by the character's position. The result has the
      * same length as the input.
      */
     private static String decode(String source) {
        char[] chars = source.toCharArray();
        
        int length = chars.length;
        for (int i = 0; i < length; i++) 
        {
            // The key repeats every five characters: positions 0, 5, 10 use the first constant,
            // positions 1, 6, 11 the second, and so on.
            final int offset = i%5;
            final int value = chars[i];
            
            final int offValue;
            switch(offset)
            {
                case 0:
                    offValue = 0x1E;
                    break;
                case 1:
                    offValue = 0x77;
                    break;
                case 2:
                    offValue = 0x7B;
                    break;
                case 3:
                    offValue = 0x7A;
                    break;
                default:
                    offValue = 0x68;
                    break;
            };
                    
            // XOR undoes itself, so applying decode to its own output gives back the original
            // text.
            chars[i] = (char)(value ^ offValue);
        }
        
        return new String(chars);
     }
}
