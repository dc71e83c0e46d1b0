/*
 * Shows a modal list of records, one table row per four-element group of the vector passed in, and
 * opens a type-specific editor dialog when a row is chosen. The constructor hands the vector to
 * load, which copies it, fills the label table, builds the condition groups from Quiniela.dataset,
 * fills extraInfo from the database through loadDetails and turns the groups into rowData. The
 * window is built and shown only if not every row's text matches one particular decoded value.
 * Because the dialog is modal, the constructor returns only after accept or cancel disposes it,
 * and the caller then reads getResult to learn which button ended it.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.pattern.GroupList;
import app.ui2.StyledTable;

public class ListPanel  extends JDialog{

  private JButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  private JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));

  /**
   * Working copy of the caller's vector, read in groups of fieldCount: record number, field type,
   * cell text, and a value appended to the record number in column 0.
   */
  private Vector entries = new Vector();
  /**
   * Table contents with columns record, field label and text; load and openSelectedRow read column
   * 2 back, so every change to a cell is also written here.
   */
  private Object[][] rowData;
  /**
   * Indexed by the Quiniela.code constants, so each one used in fillLabels must be below 36; field
   * types of 1000 or more are reduced by 1000 before lookup.
   */
  private String[] labels = new String[36];
  /**
   * Number of vector elements per table row; load, fillRowData and openSelectedRow all compute
   * positions from it, e.g. row 2 starts at element 8.
   */
  private int fieldCount = 4;

  /**
   * 0 after accept, 1 after cancel; stays 0 when the window is never shown.
   */
  private int result = 0;

  private String title = decodeString("");
  JScrollPane scrollPane = new JScrollPane();
  StyledTable table;
  GroupList groups;
  /**
   * One pair of names per column, filled by loadDetails and passed to every editor dialog opened
   * from a row.
   */
  String extraInfo[][] = new String[Quiniela.columnCount][2];
  /**
   * Taken from Quiniela.pageOne when the dialog object is created; loadDetails runs both of its
   * queries through it.
   */
  DbConnection connection =  Quiniela.pageOne;
    JLabel infoLabel = new JLabel();

    /**
     * Modal dialog; all setup happens in load, and when the window is shown the constructor
     * returns only after it is disposed.
     */
    public ListPanel(JDialog parent, Vector lis)
    {
      super(parent, true);
      load(lis);
    }
    public ListPanel(Frame parent, Vector lis)
    {
      super(parent, true);
      load(lis);
    }

    /**
     * Called by load only after rowData is filled, since the table is built from it. The content
     * pane uses no layout manager, so every component carries explicit bounds.
     */
    void initComponents() throws Exception
    {
      acceptButton.setBounds(new Rectangle(71, 203, 74, 21));
      acceptButton.addActionListener(new ListAListener(this));
      getContentPane().setLayout(null);
      getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      cancelButton.setBounds(new Rectangle(236, 203, 88, 21));
      cancelButton.addActionListener(new ListBListener(this));

      String[] columnNames = { decodeString(""), decodeString(""), decodeString("") };

      table = new StyledTable( rowData, columnNames );
      TableColumnModel model = table.getColumnModel();
      if( model == null )
        return;

      int cnt = model.getColumnCount();
      // Only the middle label column is pinned to 200 pixels, by setting minimum, maximum,
      // preferred and current width alike; other columns keep their defaults.
      for( int i = 0; i < cnt; i++ )
      {
        if( i == 1 )
        {
          TableColumn col = model.getColumn( i );
          if( col == null )
            return;

          col.setPreferredWidth(200);
          col.setMaxWidth(200);
          col.setWidth(200);
          col.setMinWidth(200);
        }
      }

      table.setBackground(ColorPalette.COLOR_BLANCO);
      table.setSelectionBackground(ColorPalette.AZUL_MEDIO);
      table.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);

      // scrollPane already holds an empty pane from the field initializer, so that one is removed
      // before the pane wrapping the table is added.
      if (scrollPane != null)
        getContentPane().remove(scrollPane);

      scrollPane = new JScrollPane( table );

      scrollPane.setBackground(ColorPalette.COLOR_BLANCO);
      // Height grows by 20 pixels per row plus 20 for the header up to five rows, e.g. 3 rows give
      // 80; from six rows on it is fixed at 140 and scrolls.
      if (rowData.length < 6)
        scrollPane.setBounds(20, 20, 420, 20*rowData.length + 20);
      else
        scrollPane.setBounds(20, 20, 420, 140 );

      scrollPane.getViewport().setVisible(true);
      scrollPane.setRequestFocusEnabled(false);


      table.addKeyListener(new KeyPressListener(this) );
      table.addMouseListener(new MouseClickForwarderB(this) );

      // selecciona siempre el primer registro
      table.setRowSelectionInterval(0, 0);
      infoLabel.setFont(new java.awt.Font(decodeString(""), 0, 10));
      infoLabel.setText(decodeString(""));
      infoLabel.setBounds(new Rectangle(41, 170, 338, 25));

      // Added after the layout was set to null, so the bounds set above decide where each
      // component appears.
      getContentPane().add(scrollPane, null);
      getContentPane().add(infoLabel, null);
      getContentPane().add(cancelButton, null);
      getContentPane().add(acceptButton, null);

    }


    /**
     * Order matters: labels must exist before fillRowData reads them, and groups before
     * openSelectedRow uses them. rowData is sized first by integer division, so a vector of 8
     * elements gives 2 rows.
     */
    private void load( Vector lis )
    {
      entries.removeAllElements();
      for(int i = 0; i < lis.size(); i++)
        entries.addElement(lis.elementAt(i));

      rowData = new Object[ entries.size() / fieldCount ][ 3 ];

      fillLabels();

      // llena las variables globales
      groups = new GroupList();

      // The condition set is read 1-based through getAt(i + 1) while the loop counts from 0, so a
      // set of size 3 adds entries 1, 2 and 3.
      for(int i = 0; i < Quiniela.dataset.getConditionSet().size(); i++)
        groups.add(Quiniela.dataset.getConditionSet().getAt(i + 1));

      loadDetails();

      fillRowData();

      int cnt = 0;

      // Counts rows whose text is non-empty and equals one decoded value, ignoring case. When
      // every row matches, or there are no rows at all (0 equals 0), nothing is built or shown and
      // result stays 0; this also means setRowSelectionInterval(0, 0) only runs with at least one
      // row.
      for( int i = 0; i < rowData.length; i++ )
      {
        if (((String)rowData[i][2]).length() > 0 && ((String)rowData[i][2]).equalsIgnoreCase(decodeString("")))
          cnt++;
      }

      if (cnt != rowData.length )
      {
        // Muestra el di.logo
        try
        {
          // Errors while building are only printed; the dialog is still sized, titled and shown.
          initComponents();
          this.pack();
        }
        catch( Exception ex )
        {
          ex.printStackTrace();
        }
            // Overrides the packed size with a fixed 500 by 400 window centred on the screen, e.g.
            // a 1920 by 1080 screen gives x 710 and y 340.
            Dimension screenSize = getToolkit().getScreenSize();
            this.setBounds((screenSize.width - 500) / 2, (screenSize.height - 400) / 2, 500, 400);

        setTitle(title);
        setResizable(false);
        validate();
        // Blocks here until the modal dialog is disposed by onAccept or onCancel.
        show();
      }
   }

    private void fillLabels()
    {
      // Gives each listed field-type code its row label; a type not listed here leaves a null
      // label in column 1.
      labels[ Quiniela.code1 ] = decodeString("");
      labels[ Quiniela.code2 ] = decodeString("");
      labels[ Quiniela.code3 ] = decodeString("");
      labels[ Quiniela.code4 ] = decodeString("");
      labels[ Quiniela.code5 ] = decodeString("");
      labels[ Quiniela.code6 ] = decodeString("");
      labels[ Quiniela.code7 ] = decodeString("");
      labels[ Quiniela.code8 ] = decodeString("");
      labels[ Quiniela.code9 ] = decodeString("");
      labels[ Quiniela.code10 ] = decodeString("");
      labels[ Quiniela.code11 ] = decodeString("");
      labels[ Quiniela.code12 ] = decodeString("");
      labels[ Quiniela.code13 ] = decodeString("");
      labels[ Quiniela.code14 ] = decodeString("");
      labels[ Quiniela.code15 ] = decodeString("");
      labels[ Quiniela.code16 ] = decodeString("");
      labels[ Quiniela.code17 ] = decodeString("");
      labels[ Quiniela.code18 ] = decodeString("");
      labels[ Quiniela.code19] = decodeString("");
      labels[ Quiniela.code20] = decodeString("");
      labels[ Quiniela.code21] = decodeString("");
      labels[ Quiniela.code22] = decodeString("");
      labels[ Quiniela.code23] = decodeString("");
      labels[ Quiniela.code24] = decodeString("");
      labels[ Quiniela.code25] = decodeString("");
      labels[ Quiniela.code26] = decodeString("");
      labels[ Quiniela.code27] = decodeString("");
      labels[ Quiniela.code28] = decodeString("");
      labels[ Quiniela.code29] = decodeString("");
      labels[ Quiniela.code30] = decodeString("");
      labels[ Quiniela.code33] = decodeString("");
      labels[ Quiniela.code31] = decodeString("");
      labels[ Quiniela.code34] = decodeString("");
      labels[ Quiniela.code35] = decodeString("");
    }

    private void fillRowData()
    {
      // ??.aqu. se agregan los labels de l.neas datos
      for( int i = 0; i < entries.size(); i += (fieldCount - 1), i++ )
      {
        // Numero de registro
        if((Integer)entries.elementAt( i ) > 0)
          rowData[ i / fieldCount ][ 0 ] = ((Integer)entries.elementAt( i )).toString() + decodeString("") + entries.elementAt( i + 3 );
        else
          rowData[ i / fieldCount ][ 0 ] = decodeString("");

        // Etiqueta de l.nea campo
        int type = (Integer)entries.elementAt( i + 1 );
        // Types of 1000 or more use the label of the type minus 1000 with a prefix, e.g. 1005 uses
        // labels[5]; entries keeps the unreduced value, which openSelectedRow compares against
        // codes such as code1002.
        if(type >= 1000)
        {
          type = type - 1000;
          rowData[ i / fieldCount ][ 1 ] = decodeString("") + labels[ type ];
        }
        else
          rowData[ i / fieldCount ][ 1 ] = labels[ type ];

        // Texto contenido en el campo
        rowData[ i / fieldCount ][ 2 ] = entries.elementAt( i + 2 );

        // Empty text is replaced by a fixed decoded value so column 2 never holds an empty string.
        if (((String)rowData[ i / fieldCount ][2]).length() == 0)
          rowData[ i / fieldCount ][2] = decodeString("");
      } // for
    } // fillRowData


  /**
   * Meant to be read after the modal dialog closes: 0 for accept or when it was never shown, 1 for
   * cancel.
   */
  protected int getResult()
  {
    return result;
  }


  /**
   * Records the outcome and closes; since the close box does nothing under DO_NOTHING_ON_CLOSE,
   * this and onCancel are what end the dialog.
   */
  void onAccept(ActionEvent e)
  {
    result = 0;
    dispose();
  }

  void onCancel(ActionEvent e)
  {
      result = 1;
      dispose();
  }

  void onKeyPressed(KeyEvent e)
  {


    // Enter and Space open the selected row just as a double click does.
    if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
    {
        openSelectedRow();
    }
    else if(e.getKeyCode() == KeyEvent.VK_TAB)
    {
      // Zeroing the key code keeps later handling of this event from treating it as Tab, and focus
      // goes to the accept button instead of the next table cell.
      e.setKeyCode(0);
      acceptButton.requestFocus();

    }
 }

 void onMouseClicked(MouseEvent e)
 {
    // Single clicks only change the selection; a click count of two or more opens the row.
    if (e.getClickCount() < 2)
        return;

    openSelectedRow();
 }

 // Abre el dialogo de edicion que corresponde al tipo de campo de la fila seleccionada
 private void openSelectedRow()
 {
    // Works on the row selected in the table; rows whose text matches any of three decoded values
    // are left alone and no editor opens.
    int row = table.getSelectedRow();

    if (((String) rowData[row][2]).length() > 0 && (((String) rowData[row][2]).equalsIgnoreCase(decodeString("")) ||
        ((String) rowData[row][2]).equalsIgnoreCase(decodeString("")) ||
        ((String) rowData[row][2]).equalsIgnoreCase(decodeString(""))))
      return;

    // Reads the raw field type, including any 1000 offset, from the selected row's group, e.g. row
    // 2 reads element 9.
    int fieldType = (Integer) entries.
        elementAt(row * fieldCount + 1);

    // code31 rows ignore the record number and, after the dialog closes, check condition 0 of that
    // type for record 0.
    if (fieldType == Quiniela.code31)
    {
      new PuzzleDialog(this, true).show();
      if (Quiniela.dataset.getCondition(0, fieldType, 0) == null)
      {
        // si no se introduce la clave de registro se borra el campo
        rowData[row][2] = decodeString("");
        table.setValueAt(decodeString(""), row, 2);

        Quiniela.panel = null;
      }
      else
      {
        rowData[row][2] = decodeString("");
        table.setValueAt(decodeString(""), row, 2);
      }
    }
    else
    {
      // A record number of 0 or less leaves fields null and value empty, so the editor starts with
      // no prior selection.
      int recordId = (Integer) entries.
          elementAt(row * fieldCount);
      int[] fields = null;
      String value = "";
      if (recordId > 0)
      {
        // Existing selections come from the condition group with that record number, converted to
        // a bit array for the editor.
        fields = groups.getAt(recordId).toBitArray();
        value = (String) entries.elementAt(row * fieldCount + 3);
      }

      // Chooses the editor by field type; several types share one editor, and some editors receive
      // a mode number or the type itself to tell them apart. A type matching no branch opens
      // nothing but still reaches the cell refresh below.
      if (fieldType == Quiniela.code1 || fieldType == Quiniela.code2)
        new ConditionEditorDialog(this, true, fields, "", recordId, 0,
                                  extraInfo).show();
      else if (fieldType == Quiniela.code1002 || fieldType == Quiniela.code1010)
        new ConditionEditorDialog(this, true, fields, "", recordId, 2,
                                  extraInfo).show();
      else if (fieldType == Quiniela.code3 || fieldType == Quiniela.code1013)
        new ResultsDialog2(this, true, fields, extraInfo, recordId, "",
                           fieldType);
      else if (fieldType == Quiniela.code4)
        new PuzzleDialog2(this, true, fields, extraInfo, recordId, "");
      else if (fieldType == Quiniela.code6)
        new GridEntryDialog(this, "", true, fields, extraInfo, recordId);
      else if (fieldType == Quiniela.code10)
        new StateDialog(this, "", true,
            fields, extraInfo, recordId, fieldType);
      else if (fieldType == Quiniela.code1003)
        new StateDialog(this, "", true,
            fields, extraInfo, recordId, fieldType);
      else if (fieldType == Quiniela.code12)
        new PuzzleDialog3(this, true, fieldType, fields, extraInfo, recordId, "");
      else if (fieldType == Quiniela.code17)
        new ScheduleDialog(this, true, fields, "", recordId, extraInfo);
      else if (fieldType == Quiniela.code18)
        new ConditionDialog4(this, true, fields, "", recordId, extraInfo).
            show();
      else if (fieldType == Quiniela.code19)
        new ScheduleDialog2(this, true, fields,
                            "", recordId, extraInfo).show();
      else if (fieldType == Quiniela.code20)
        new ConditionsDialog5(this, true, fields,
                              "", recordId, extraInfo).show();
      else if (fieldType == Quiniela.code24 || fieldType == Quiniela.code23 ||
               fieldType == Quiniela.code25 || fieldType == Quiniela.code27 ||
               fieldType == Quiniela.code29 || fieldType == Quiniela.code26)
        new PredictionDialog2(this, true, fields,
                              "", recordId, extraInfo).show();
      else if (fieldType == Quiniela.code30)
        new GridSelectionDialog(this, "", true, fields,
                                extraInfo, recordId);
      else if (fieldType == Quiniela.code9)
        new SelectionDialog4(this, "", true,
                             recordId, fields, extraInfo, null);
      else if (fieldType == Quiniela.code11)
        new ReservationEditDialog(this, "", true, fields,
                                  extraInfo, recordId, fieldType);
      else if (fieldType == Quiniela.code7)
        new ConditionDialog2(this, "", true,
                             recordId, fields, extraInfo, null);
      else if (fieldType == Quiniela.code5)
        new RecordEditDialog(this, "", true,
                             recordId, fields, extraInfo, null);
      else if (fieldType == Quiniela.code22)
        new ConditionsDialog4(this, true, fields,
                              value, recordId, extraInfo).show();
      else if (fieldType == Quiniela.code8)
        new ConditionDialog(this, "", true, recordId, fields,
                            extraInfo, null);
      else if (fieldType == Quiniela.code14 || fieldType == Quiniela.code1001)
        new ConditionDialog3(this, "", true, fields,
                             extraInfo, recordId, fieldType);
      else if (fieldType == Quiniela.code13 || fieldType == Quiniela.code1014)
        new BetConditionsDialog(this, "", true, fields,
                                extraInfo, recordId, fieldType);

      // After the editor closes, the six prediction types are judged together: the cell text is
      // set according to whether any of the six conditions now exists for this record.
      if (fieldType == Quiniela.code24 || fieldType == Quiniela.code23 ||
          fieldType == Quiniela.code25 || fieldType == Quiniela.code27 ||
          fieldType == Quiniela.code29 || fieldType == Quiniela.code26)
      {
        if (Quiniela.dataset.getCondition(recordId, Quiniela.code24, 0) == null &&
            Quiniela.dataset.getCondition(recordId, Quiniela.code23, 0) == null &&
            Quiniela.dataset.getCondition(recordId, Quiniela.code25, 0) == null &&
            Quiniela.dataset.getCondition(recordId, Quiniela.code27, 0) == null &&
            Quiniela.dataset.getCondition(recordId, Quiniela.code29, 0) == null &&
            Quiniela.dataset.getCondition(recordId, Quiniela.code26, 0) == null)
        {
          rowData[row][2] = decodeString("");
          table.setValueAt(decodeString(""), row, 2);
        }
        else
        {
          rowData[row][2] = decodeString("");
          table.setValueAt(decodeString(""), row, 2);
        }
        table.validate();
        table.updateUI();
      }
      else if (fieldType == Quiniela.code33)
      {
        // code33, code34 and code35 open their dialogs without any change to the row text
        // afterwards.
        new ConditionEditDialog(this, "", true,
                                fields, extraInfo, recordId, fieldType);
      }
      else if (fieldType == Quiniela.code34)
        new ConditionsDialog2(this, true);
      else if (fieldType == Quiniela.code35)
        new ConditionsDialog(this, true);
      else if (Quiniela.dataset.getCondition(recordId, fieldType, 0) == null &&
               Quiniela.dataset.getCondition(recordId, fieldType, 1) == null)
      {
        // All other types look at condition slots 0 and 1 of this type for the record and set the
        // text by whether either one exists.
        rowData[row][2] = decodeString("");
        table.setValueAt(decodeString(""), row, 2);
      }
      else
      {
        rowData[row][2] = decodeString("");
        table.setValueAt(decodeString(""), row, 2);

      }
      // Runs for every type except code31, including the prediction types that were already
      // refreshed above.
      table.validate();
      table.updateUI();
    }
  }

  /**
   * Fills extraInfo with two display names per column for the current page range, leaving empty
   * strings wherever nothing is found.
   */
  private void loadDetails()
  {
    String sql;

    for(int ind = 0; ind < Quiniela.columnCount; ind++ )
      {
        extraInfo[ind][0] = "";
        extraInfo[ind][1] = "";
      }

    int start = Quiniela.pageIndex;
    int stop = Quiniela.pageCount;
    // A zero pageIndex or pageCount skips the database, so every pair stays empty.
    if( start == 0 || stop == 0)
      for(int ind = 0; ind < Quiniela.columnCount; ind++ )
      {
        extraInfo[ind][0] = "";
        extraInfo[ind][1] = "";
      }
    else
      try
      {
        // fill counts rows from the first query so the second query runs only when fewer rows than
        // columns came back.
        int newInd = -1;
        int fill = 0;

        // preliminar: rescata los detalles
        sql = decodeString("") +
              start + decodeString("") + stop + decodeString("") + Quiniela.indexOffset;

        ResultSet rs = connection.sentencia.executeQuery( sql );

        while( rs.next() )
        {
          fill++;

          // Column 4 holds a 1-based column number, hence the minus one; indices at or past
          // columnCount are dropped by the checks below.
          int ind = rs.getInt( 4 ) - 1;
          String txt = "";

          // -1 in column 1 or 2 means no name; any other id is resolved through
          // Quiniela.frame.nameOf and trimmed.
          if( rs.getInt( 1 ) != -1)
          {
            txt = Quiniela.frame.nameOf( rs.getInt(1) ).trim();

            if (txt.length() > 0)
            {
              // Keeps the first character and lowercases the rest before capitalizeWords, e.g. ABC
              // becomes Abc.
              String str = txt.substring(0, 1);
              str = str +  txt.substring(1).toLowerCase();

              txt = capitalizeWords(str);
            }
          }

          if (ind < Quiniela.columnCount)
            extraInfo[ ind ][ 0 ] = txt;

          txt = "";

          if( rs.getInt( 2 ) != -1)
          {
            txt = Quiniela.frame.nameOf( rs.getInt( 2 )).trim();

            if (txt.length() > 0)
            {
              String str = txt.substring(0, 1);
              str = str +  txt.substring(1).toLowerCase();

              txt = capitalizeWords(str);
            }
          }
          if (ind < Quiniela.columnCount)
            extraInfo[ ind ][ 1 ] = txt;
        }

        // lo que falta: segunda consulta si no se llenaron todas las columnas
        sql = decodeString("") +
              start + decodeString("") + stop + decodeString("") + Quiniela.indexOffset;

        // If the first query already covered every column, rs is not replaced and the loop below
        // stops at its first condition without calling next.
        if( fill < Quiniela.columnCount )
          rs = connection.sentencia.executeQuery( sql );

        while (fill < Quiniela.columnCount && rs.next())
        {
          // This query's columns are read by name rather than by position.
          int ind = rs.getInt(decodeString("")) - 1;
          String txt;

          txt = rs.getString(decodeString("")).trim();

          if (txt.length() > 0)
          {
            String str = txt.substring(0, 1);
            str = str +  txt.substring(1).toLowerCase();

            txt = capitalizeWords(str);
          }
          if (ind < Quiniela.columnCount)
            extraInfo[ ind ][ 0 ] = txt;

          txt = rs.getString( decodeString("")).trim();

          if (txt.length() > 0)
          {
            String str = txt.substring(0, 1);
            str = str +  txt.substring(1).toLowerCase();

            txt = capitalizeWords(str);
          }
          if (ind < Quiniela.columnCount)
            extraInfo[ ind ][ 1 ] = txt;
        }

        // Only the last result set is closed here; under JDBC, executing a second query on the
        // same statement closes the first one.
        rs.close();
      }
      catch( SQLException ex )
      {
        // On a database error the pairs already written are kept and the rest stay empty.
        ex.printStackTrace();
      }
  }

  // Pone en mayuscula la letra que sigue a cada separador
  String capitalizeWords(String str)
  {
    // str collects the result while aux is a separate copy searched for the next separator, so
    // changes made to str do not affect where the search looks.
    String aux = str;
    int pos = aux.indexOf("");
    while(pos != -1)
    {
      aux = aux.substring(0, pos) + "" +
            aux.substring(pos + 1);

      String captured = "";
      if (pos + 2 > str.length())
        captured = str.substring(pos + 1);
      else
        captured = str.substring(pos + 1, pos + 2).toUpperCase();

      if (pos + 2 > str.length())
        str = str.substring(0, pos + 1) + captured +
              str.substring(pos + 1);
      else
        str = str.substring(0, pos + 1) + captured +
              str.substring(pos + 2);

      pos = aux.indexOf("");
    } // while

    // espacios
    aux = str;
    pos = aux.indexOf(" ");
    while(pos != -1)
    {
      aux = aux.substring(0, pos) + "" +
            aux.substring(pos + 1);

      // A space at the very end has no following character, so the scan stops there.
      if(pos == str.length() - 1)
        break;

      String captured = "";
      if (pos + 2 > str.length())
        captured = str.substring(pos + 1);
      else
        captured = str.substring(pos + 1, pos + 2);

      if (captured == " ")
        break;

      // The character after the space is uppercased and spliced back in place of itself, so the
      // length of str never changes.
      captured = captured.toUpperCase();


      str = str.substring(0, pos + 1) + captured +
            str.substring(pos + 2);

      pos = aux.indexOf(" ");
    } // while

    return str;
  } // capitalizeWords

  //Metodo para codificar y decodificar texto
  private static String decodeString(String s)
  {
    // XORs each character with one of five key values chosen by its index modulo 5, e.g. index 7
    // uses the third value; the length never changes and no state is shared, so field initializers
    // can call it safely as a static method.
    char[] cs = s.toCharArray();
    for(int i=0, len = cs.length; i < len; i++)
    {
      int n;
      switch(i%5)
      {
        case 0:
          n = 57;
          break;
        case 1:
          n = 22;
          break;
        case 2:
          n = 121;
          break;
        case 3:
          n = 124;
          break;
        default:
          n = 66;
          break;
      }
      cs[i] ^= n;
    }
    return new String(cs);
  }
}
