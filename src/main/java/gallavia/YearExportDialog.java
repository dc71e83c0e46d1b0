/*
 * Exports database rows for one year, or for one season and an id range, into a file of
 * Java-serialized records, and can later replay such a file into the database. Each export runs
 * queries on the shared statement session.sentencia and, for each row, writes an int type tag
 * followed by that type's fields through the single ObjectOutputStream held in output; a final tag
 * 99 marks the end of the file. A restore opens the file through input, reads a tag, calls the
 * matching restoreType method, which reads exactly the fields its writer produced and runs two
 * update statements, and repeats until it reads tag 99. In a season export, writeTypeSixRecords
 * must fill idRanges before writeFilteredTypeEight and writeFilteredTypeNine use it to decide
 * which rows to keep.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;


public class YearExportDialog  extends JDialog {
    JLabel yearLabel = new JLabel();
    JTextField yearField = new JTextField();
    JButton exportButton = new JButton();
    JButton closeButton = new JButton();

    /**
     * tempFile, output and input are shared by every export and restore. openTempFile replaces
     * output, and output is closed after the 99 tag; every write method assumes output is open and
     * positioned after the previous record.
     */
    File tempFile;
    ObjectOutputStream output;
    ObjectInputStream input;

    /**
     * Ten rows of [low, high], one per game day index 0 to 9. writeTypeSixRecords resets and fills
     * the array, and the two filtered writers read it, so it only holds meaningful limits during a
     * season export.
     */
    int idRanges[][] = new int[10][2];
    JLabel fromLabel = new JLabel();
    JTextField fromField = new JTextField();
    JTextField toField = new JTextField();
    JButton restoreButton = new JButton();
    /**
     * year, fromId and toId are set together by onImportClicked. The season query builders read
     * fromId and toId, and exportSeason reads year; exportYear uses its own parameter instead.
     */
    int year;
    int fromId;
    int toId;

    /**
     * Each name is appended to config.path_directorio_temporal. exportYear writes to
     * exportFileName, exportSeason writes to restoreFileName, and restoreFromFile reads from
     * importFileName.
     */
    String exportFileName = unscramble("");
    String restoreFileName = unscramble("");
    String importFileName = unscramble("");


    /**
     * Holds the connection whose sentencia statement runs every query and update in this dialog.
     * The constructor sets it only after the components are built.
     */
    DbConnection session = null;
    TempDirectory config = new TempDirectory();
    JButton importButton = new JButton();

    /**
     * Builds the controls and then centres a 500 by 400 window on the screen. For example, on a
     * 1920 by 1080 screen the origin is ((1920-500)/2, (1080-400)/2) = (710, 340).
     */
    public YearExportDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        insertarComponentes();

        Dimension screenSize = this.getToolkit().getScreenSize();
        int width  = 500;
        int height = 400;
        setBounds((screenSize.width - width)/2, (screenSize.height - height)/2, width, height);
        setBackground(ColorPalette.AZUL_MEDIO);
        this.validate();
        // The session is assigned last. Building the components runs no query, so the session only
        // needs to be in place before a button is pressed.
        this.session = Quiniela.pageOne;
    }

    /**
     * Places every control by absolute pixel bounds, which is only honoured because the content
     * pane layout is set to null before anything is added. An exception while building is printed,
     * and the controls already set up stay as they are.
     */
    private void insertarComponentes() {
        try {
            yearLabel.setText(unscramble(""));
            yearLabel.setBounds(new Rectangle(38, 47, 79, 17));
            this.getContentPane().setLayout(null);
            yearField.setBounds(new Rectangle(125, 47, 58, 20));
            yearField.addKeyListener(new KeyPressTypeRouterE(this));
            exportButton.setBounds(new Rectangle(47, 119, 130, 35));
            exportButton.setFont(new Font(unscramble(""), Font.BOLD, 10));
            exportButton.setText(unscramble(""));
            exportButton.addActionListener(new ToolbarAListener(this));
            closeButton.setBounds(new Rectangle(344, 41, 72, 39));
            closeButton.setText(unscramble(""));
            closeButton.addActionListener(new ToolbarBListener(this));
            fromLabel.setText(unscramble(""));
            fromLabel.setBounds(new Rectangle(38, 78, 79, 16));
            fromField.setToolTipText("");
            fromField.setBounds(new Rectangle(125, 79, 58, 20));
            toField.setBounds(new Rectangle(220, 79, 58, 20));
            restoreButton.addActionListener(new ToolbarCListener(this));
            restoreButton.setText(unscramble(""));
            restoreButton.setFont(new java.awt.Font(unscramble(""), Font.BOLD, 10));
            restoreButton.setBounds(new Rectangle(210, 118, 130, 35));
            importButton.setBounds(new Rectangle(138, 182, 130, 35));
            importButton.setFont(new java.awt.Font(unscramble(""), Font.BOLD, 10));
            importButton.setText(unscramble(""));
            importButton.addActionListener(new ToolbarDListener(this));
            this.getContentPane().add(yearLabel, null);
            this.getContentPane().add(yearField, null);
            this.getContentPane().add(fromLabel, null);
            this.getContentPane().add(toField, null);
            this.getContentPane().add(fromField, null);
            this.getContentPane().add(exportButton, null);
            this.getContentPane().add(closeButton, null);
            this.getContentPane().add(restoreButton, null);
            this.getContentPane().add(importButton, null);
        } catch(Exception exception) {
            exception.printStackTrace();
        }

    }
    /**
     * Parses the year field and exports only years from 2000 to 2100 inclusive. For example, 1999
     * or 2101 gets a message and no file is written. Empty or non-numeric text makes new Integer
     * throw NumberFormatException, which this method does not catch.
     */
    void onExportClicked(ActionEvent event) {
        int year;
        year = new Integer(yearField.getText()).intValue();
        if( year < 2000 || year > 2100) {
            Dialogs.showMessage(this, unscramble(""), unscramble(""));
            return;
        }
        this.exportYear(year);
    }

    /**
     * Writes the year export in a fixed order: type 1 records, then type 2 records, then type 3
     * records each followed by its type 4 record, then the end tag 99. restoreFromFile can only
     * read the file if this order and the final tag are kept.
     */
    void exportYear(int year) {
        if( openTempFile(this.exportFileName)) {
            writeTypeOneRecords(year);
            writeTypeTwoRecords(year);
            writeTypeThreeRecords(year);
            try {
                output.writeInt(99); // Record type for end of file.
                // Closing flushes the stream's buffered block data. Records written before this
                // call are not guaranteed to reach the file until close runs.
                output.close();
            } catch( IOException exception) {
                System.out.println(exception.toString());
                Dialogs.showMessage(this, unscramble(""), "");
                this.dispose();
            }
        }
        // This line is reached whether or not the file could be opened, so the user always sees
        // this message and the dialog is disposed.
        Dialogs.showMessage(this, unscramble(""), "");
        this.dispose();
        return;
    }
    void onCloseClicked(ActionEvent event) {
        dispose();
    }

    void onKeyTyped(KeyEvent event) {
        String field;
        field = yearField.getText();
    }

    void onKeyReleased(KeyEvent event) {
        String field;
        field = yearField.getText();
    }

    /**
     * Builds the path from the temporary directory setting plus the file name, deletes an existing
     * file when the name is non-empty, and opens output. A true result means output is ready; a
     * false result means the caller must write nothing.
     */
    boolean openTempFile(String filename) {
        try {
            tempFile = new File(config.path_directorio_temporal + "" + filename);
            if( tempFile.exists() && filename.length() > 0) {
                tempFile.delete();
            }
            // The ObjectOutputStream constructor writes the stream header at once. The
            // ObjectInputStream in restoreFromFile reads and checks that header before the first
            // tag.
            output = new ObjectOutputStream( new FileOutputStream( tempFile));
            return true;
        } catch( FileNotFoundException exception) {
            System.out.println(exception.toString());
            return false;
        } catch( IOException exception) {
            System.out.println(exception.toString());
            return false;
        }
    }

    /**
     * Writes one type 1 record per row of the year query: the tag, three ints, eight floats, an
     * int, a float and two ints. This is exactly the order in which restoreTypeOne reads them,
     * though it reads the eight floats as one float followed by an array of seven. An SQL or IO
     * error is printed and ends the loop, and the records already written stay in the stream.
     */
    void writeTypeOneRecords(int year) {
        ResultSet results;

        int field1;
        int field2;
        int field3;
        float field4;
        float field5;
        float field6;
        float field7;
        float field8;
        float field9;
        float field10;
        float field11;
        int field12;
        float field13;
        int field14;
        int field15;

        String string;
        string = new String();

        // The query places the year between two fixed parts and appends Quiniela.indexOffset last.
        // Every export query in this class follows the same pattern of fixed parts with values
        // concatenated in.
        string = unscramble("") + Integer.toString(year) + unscramble("") + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                output.writeInt(1); // Record type definition.

                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));
                field4 = results.getFloat(unscramble(""));
                field5 = results.getFloat(unscramble(""));
                field6 = results.getFloat(unscramble(""));
                field7 = results.getFloat(unscramble(""));
                field8 = results.getFloat(unscramble(""));
                field9 = results.getFloat(unscramble(""));
                field10 = results.getFloat(unscramble(""));
                field11 = results.getFloat(unscramble(""));
                field12 = results.getInt(unscramble(""));
                field13 = results.getFloat(unscramble(""));
                field14 = results.getInt(unscramble(""));
                field15 = results.getInt(unscramble(""));
                // The write order and the write method for each field (writeInt versus writeFloat)
                // define the file format. Changing either shifts every later read in
                // restoreTypeOne.
                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);

                output.writeFloat(field4);
                output.writeFloat(field5);
                output.writeFloat(field6);
                output.writeFloat(field7);
                output.writeFloat(field8);
                output.writeFloat(field9);
                output.writeFloat(field10);
                output.writeFloat(field11);

                output.writeInt(field12);

                output.writeFloat(field13);

                output.writeInt(field14);
                output.writeInt(field15);
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Writes tag 2, three ints, a String written as an object, and then three more ints for each
     * row of the year query. restoreTypeTwo reads the String back with readObject and a cast.
     */
    void writeTypeTwoRecords(int year) {
        ResultSet results;

        int field1;
        int field2;
        int field3;
        String field4;
        int field5;
        int field6;
        int field7;

        String string;
        string = new String();

        string = unscramble("") + Integer.toString(year) + unscramble("") + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                output.writeInt(2); // Record type definition.
                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));
                field4 = results.getString(unscramble(""));
                field5 = results.getInt(unscramble(""));
                field6 = results.getInt(unscramble(""));
                field7 = results.getInt(unscramble(""));

                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);

                // writeObject is used for the String column. A null column value is written as a
                // null reference, which the reader gets back as null.
                output.writeObject(field4);

                output.writeInt(field5);
                output.writeInt(field6);
                output.writeInt(field7);

            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Each row of the year query produces two consecutive records: a type 3 record of five ints,
     * then a type 4 record of one int and one String. A restore therefore sees the tags
     * interleaved as 3, 4, 3, 4 and so on.
     */
    void writeTypeThreeRecords(int year) {
        ResultSet results;

        int field1;
        int field2;
        int field3;
        int field4;
        int field5;
        String field6;

        String string;
        string = new String();

        string = unscramble("")
               + Integer.toString(year);
        string = string
               + unscramble("")
               + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                output.writeInt(3); // Record type definition.
                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));
                field4 = results.getInt(unscramble(""));
                field5 = results.getInt(unscramble(""));

                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);
                output.writeInt(field4);
                output.writeInt(field5);

                output.writeInt(4); // Record type definition.
                // field1 is reused to hold the type 4 record's int, which is read from the column
                // named here after the type 3 fields have already been written.
                field1 = results.getInt(unscramble(""));
                field6 = results.getString(unscramble(""));

                output.writeInt(field1);
                output.writeObject(field6);
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /* writeTypeFiveRecords. Writes type 5 records for the year and id range to the file. */
    void writeTypeFiveRecords(int year) {

        int field1;
        int field2;
        int field3;
        java.sql.Date field4;
        float field5;
        float field6;
        float field7;

        float field8;
        float field9;
        float field10;

        float field11;
        float field12;
        float field13;

        int count = 0;

        ResultSet results;

        String string;
        string = new String();

        // The query takes the year, then fromId, then toId, then Quiniela.indexOffset.
        // onImportClicked must have set fromId and toId before this method runs.
        string = unscramble("")
               + Integer.toString(year);
        string = string + unscramble("")
               + Integer.toString(fromId);
        string = string + unscramble("")
               + Integer.toString(toId);
        string = string + unscramble("")
               + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                output.writeInt(5); // Record type definition.
                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));
                // The date column is read as java.sql.Date and written as an object.
                // isRecordValueClass accepts this class, and restoreTypeFive reads it back as
                // java.util.Date, its superclass.
                field4 = results.getDate(unscramble(""));

                field5 = results.getFloat(unscramble(""));
                field6 = results.getFloat(unscramble(""));
                field7 = results.getFloat(unscramble(""));

                field8 = results.getFloat(unscramble(""));
                field9 = results.getFloat(unscramble(""));
                field10 = results.getFloat(unscramble(""));

                field11 = results.getFloat(unscramble(""));
                field12 = results.getFloat(unscramble(""));
                field13 = results.getFloat(unscramble(""));

                // The order is three ints, the date object, then nine floats. restoreTypeFive
                // reads the fields in the same order.
                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);
                output.writeObject(field4);

                output.writeFloat(field5);
                output.writeFloat(field6);
                output.writeFloat(field7);

                output.writeFloat(field8);
                output.writeFloat(field9);
                output.writeFloat(field10);

                output.writeFloat(field11);
                output.writeFloat(field12);
                output.writeFloat(field13);

                count++;
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /* writeTypeSixRecords. Writes type 6 records to the file, then calls
     * writeFilteredTypeEight and writeFilteredTypeNine.
    */
    void writeTypeSixRecords(int season) {

        int field1;
        int field2;
        int field3;
        int field4;
        int field5;
        int field6;

        int field7;
        int field8;
        int field9;
        int field10;
        int field11;

        int team;
        int gameDay;

        int count = 0;

        ResultSet results;

        String string;

        string = new String();

        // This query has the same shape as the type 5 query: season, fromId, toId and then
        // Quiniela.indexOffset. The id range therefore limits the type 6 rows directly, and
        // through idRanges it also limits types 8 and 9.
        string = unscramble("")
               + Integer.toString(season);

        string = string
               + unscramble("")
               + Integer.toString(fromId);

        string = string
               + unscramble("")
               + Integer.toString(toId);

        string = string
               + unscramble("")
               + Quiniela.indexOffset;

        // Initialize the ranges array; the low limit starts at 99 and the high limit at 0.
        for( team=0; team < 10; team++) {
            // The limits are reset on every call. A game day that gets no row keeps [99, 0], and
            // the filters then reject every value for that day, because any value is either below
            // 99 or above 0.
            idRanges[team][0] = 99;
            idRanges[team][1] = 0;
        }
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                // team and gameDay are read before the tag is written. gameDay selects the
                // idRanges row, so it must be from 0 to 9.
                team = results.getInt(unscramble(""));
                gameDay = results.getInt(unscramble(""));
                output.writeInt(6); // Record type definition.

                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));

                // The game day and the team are written as the fourth and fifth ints, which
                // restoreTypeSix reads into field4 and field5.
                field4 = gameDay;
                field5 = team;

                field6 = results.getInt(unscramble(""));
                field7 = results.getInt(unscramble(""));
                field8 = results.getInt(unscramble(""));
                field9 = results.getInt(unscramble(""));

                field10 = results.getInt(unscramble(""));
                field11 = results.getInt(unscramble(""));

                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);

                output.writeInt(field4);
                output.writeInt(field5);

                output.writeInt(field6);
                output.writeInt(field7);
                output.writeInt(field8);
                output.writeInt(field9);

                output.writeInt(field10);
                output.writeInt(field11);

                // Track the lowest and highest team value for each game day.
                if( team < idRanges[gameDay][0]) {
                    // For example, if game day 3 returns teams 5, 2 and 8 in that order,
                    // idRanges[3] goes from [99, 0] to [5, 5], then [2, 5], then [2, 8].
                    idRanges[gameDay][0] = team;
                }
                if( team > idRanges[gameDay][1]) {
                    idRanges[gameDay][1] = team;
                }
                count++;
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
        // These calls come only after the loop has finished, for two reasons: they need idRanges
        // to be complete, and a new executeQuery on the same statement would close the result set
        // still being read. If the type 6 query failed, every row of idRanges is still [99, 0], so
        // these calls write no records.
        writeFilteredTypeEight(season);
        writeFilteredTypeNine(season);
    }

    /**
     * Writes tag 7, three ints, two Strings written as objects, and four more ints for each row of
     * the season and id range query, in the order restoreTypeSeven reads them.
     */
    void writeTypeSevenRecords(int season) {
        ResultSet results;

        int field1;
        int field2;
        int field3;
        String field4;
        String field5;
        int field6;
        int field7;
        int field8;
        int field9;

        String string;
        string = new String();

        string = unscramble("")
               + Integer.toString(season);

        string = string
               + unscramble("")
               + Integer.toString(fromId);

        string = string
               + unscramble("")
               + Integer.toString(toId);

        string = string
               + unscramble("")
               + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                output.writeInt(7); // Record type definition.

                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                field3 = results.getInt(unscramble(""));

                field4 = results.getString(unscramble(""));
                field5 = results.getString(unscramble(""));

                field6 = results.getInt(unscramble(""));
                field7 = results.getInt(unscramble(""));

                field8 = results.getInt(unscramble(""));
                field9 = results.getInt(unscramble(""));

                output.writeInt(field1);
                output.writeInt(field2);
                output.writeInt(field3);

                output.writeObject(field4);
                output.writeObject(field5);

                output.writeInt(field6);
                output.writeInt(field7);
                output.writeInt(field8);
                output.writeInt(field9);
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /* writeFilteredTypeEight. Writes type 8 records whose value lies within
     * the range stored by writeTypeSixRecords.
    */
    void writeFilteredTypeEight(int season) {

        int field1;
        int field2;
        int field3;
        int field4;

        Object field5;

        int count = 0;

        ResultSet results;

        String string;

        string = new String();

        // This query uses only the season and Quiniela.indexOffset. The id range applies only
        // through the idRanges check inside the loop.
        string = unscramble("")
               + Integer.toString(season);
        string = string
               + unscramble("")
               + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                // field1 is the game day index and field2 is the team. For example, with
                // idRanges[3] = [2, 8], team 9 is skipped and team 5 is written. The check comes
                // before the tag is written, so a skipped row leaves nothing in the stream.
                if( field2 < idRanges[field1][0] || field2 > idRanges[field1][1]) {
                    continue;
                }
                output.writeInt(8); // Record type definition.

                field3 = results.getInt(unscramble(""));
                field4 = results.getInt(unscramble(""));
                // getObject keeps the column's own Java type. The reader accepts only the classes
                // listed in isRecordValueClass, and restoreTypeEight then casts the value to
                // String.
                field5 = results.getObject(unscramble(""));

                // The two filter columns are written after field3 and field4, so the record order
                // is field3, field4, game day, team, value, and restoreTypeEight reads them in
                // that order.
                output.writeInt(field3);
                output.writeInt(field4);
                output.writeInt(field1);
                output.writeInt(field2);
                output.writeObject(field5);
                count++;
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Applies the same idRanges filter as writeFilteredTypeEight to its own season query. Each
     * kept row becomes tag 9 plus nine ints, with the game day and team in third and fourth place.
     */
    void writeFilteredTypeNine(int season) {

        int field1;
        int field2;
        int field3;
        int field4;
        int field5;
        int field6;
        int field7;
        int field8;
        int field9;

        int count = 0;

        ResultSet results;

        String string;

        string = new String();

        string = unscramble("")
               + Integer.toString(season);
        string = string
               + unscramble("")
               + Quiniela.indexOffset;
        try {
            results = session.sentencia.executeQuery(string);
            while( results.next()) {
                field1 = results.getInt(unscramble(""));
                field2 = results.getInt(unscramble(""));
                if( field2 < idRanges[field1][0] || field2 > idRanges[field1][1]) {
                    continue;
                }
                output.writeInt(9); // Record type definition.

                field3 = results.getInt(unscramble(""));
                field4 = results.getInt(unscramble(""));

                field5 = results.getInt(unscramble(""));
                field6 = results.getInt(unscramble(""));
                field7 = results.getInt(unscramble(""));

                field8 = results.getInt(unscramble(""));
                field9 = results.getInt(unscramble(""));

                output.writeInt(field3);
                output.writeInt(field4);

                output.writeInt(field1);
                output.writeInt(field2);

                output.writeInt(field5);
                output.writeInt(field6);
                output.writeInt(field7);

                output.writeInt(field8);
                output.writeInt(field9);

                count++;
            }
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    /* restoreFromFile. Opens a previously exported file and writes its
     * records to the database until the end-of-file record (99) is read.
     */
    void restoreFromFile() {
        int type;

        int count = 0;
        try {
            // The file name comes from importFileName. If no file exists at that path, the method
            // returns without a message.
            tempFile = new File(config.path_directorio_temporal + "" + importFileName );
            if( !tempFile.exists()) return;

            // resolveClass is called for each class description in the stream before the object is
            // built. Any class not accepted by isRecordValueClass causes an InvalidClassException,
            // a subclass of IOException, so the handler below prints it and the read loop stops.
            input = new ObjectInputStream( new FileInputStream( tempFile)) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if( !isRecordValueClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in export file");
                    }
                    return super.resolveClass(desc);
                }
            };
            while(true) {
                type = input.readInt(); // Retrieve record type.
                // Each restore method reads exactly the fields of its own type, so after it
                // returns, the stream is positioned at the next tag.
                switch(type) {
                case 1:
                    restoreTypeOne();
                    break;
                case 2:
                    restoreTypeTwo();
                    break;
                case 3:
                    restoreTypeThree();
                    break;
                case 4:
                    restoreTypeFour();
                    break;
                case 5:
                    restoreTypeFive();
                    break;
                case 6:
                    restoreTypeSix();
                    break;
                case 7:
                    restoreTypeSeven();
                    break;
                case 8:
                    restoreTypeEight();
                    break;
                case 9:
                    restoreTypeNine();
                    break;
                // A tag outside 1 to 9 reads nothing more. Tag 99 lands here and then ends the
                // loop below. A file without a 99 tag ends with EOFException from readInt, which
                // is printed by the IOException handler.
                default:
                }
                if( type == 99) break;
            }
            // The stream is closed only after tag 99 has been read.
            input.close();
        } catch( IOException exception) {
            System.out.println(exception.toString());
        }
    }

    private static boolean isRecordValueClass(String className) {
        // Names must match exactly. Number is listed because deserializing a boxed number such as
        // Integer also resolves the description of its superclass, and java.util.Date is listed
        // for the same reason when a java.sql.Date is read.
        String[] allowed = {
            "java.lang.String", "java.lang.Number", "java.lang.Integer", "java.lang.Long",
            "java.lang.Short", "java.lang.Byte", "java.lang.Float", "java.lang.Double",
            "java.lang.Boolean", "java.lang.Character", "java.util.Date", "java.sql.Date",
            "java.sql.Time", "java.sql.Timestamp"
        };
        for( int i=0; i<allowed.length; i++) {
            if( allowed[i].equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the type 1 fields in writer order, with the eight floats read as one value plus an
     * array of seven. It builds the full statement in sql and a statement keyed on the first three
     * ints in string, then runs the keyed statement before the full one.
     */
    void restoreTypeOne() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field_1;
        int field_2;
        int field_3;
        float field_4;
        float field_5[] = new float[7];

        int field_6;
        float field_7;
        int field_8;

        int field_9;
        try {
            field_1 = input.readInt();
            field_2 = input.readInt();
            field_3 = input.readInt();
            field_4 = input.readFloat();
            for(int i=0; i<7; i++) {
                field_5[i] = input.readFloat();
            }

            field_6 = input.readInt();
            field_7 = input.readFloat();

            field_8 = input.readInt();
            field_9 = input.readInt();

            // Numbers are inserted with Integer.toString and Float.toString. A float such as 1.5
            // becomes 1.5, while very large or very small floats come out in the E notation that
            // Float.toString produces.
            sql = unscramble("")
                + Integer.toString(field_1) + ""
                + Integer.toString(field_2) + ""
                + Integer.toString(field_3) + ""
                + Float.toString(field_4) + "";
            for(int i=0; i<7; i++) {
                sql = sql
                    + Float.toString(field_5[i]) + "";
            }
            sql = sql
                + Integer.toString(field_6) + ""
                + Float.toString(field_7) + ""
                + Integer.toString(field_8) + ""
                + Integer.toString(field_9) + "";
            string = unscramble("")
                + Integer.toString(field_1)
                + unscramble("")
                + Integer.toString(field_2)
                + unscramble("")
                + Integer.toString(field_3);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            // Only SQL errors whose vendor code is 23000 are printed. Any other SQL error is
            // dropped without output, and the restore moves on to the next tag.
            if( exception.getErrorCode() == 23000) {
                System.out.println(exception.toString());
            }
        }
    }

    /**
     * Reads three ints, a String object and three ints. It builds a statement keyed on the first
     * three ints and a full statement carrying all seven fields, and runs them in that order.
     */
    void restoreTypeTwo() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field_1;
        int field_2;
        int field_3;
        String field_4;

        int field_5;
        int field_6;

        int field_7;
        try {
            field_1 = input.readInt();
            field_2 = input.readInt();
            field_3 = input.readInt();
            field_4 = (String) input.readObject();

            field_5 = input.readInt();
            field_6 = input.readInt();

            field_7 = input.readInt();

            // Each single quote in the text is doubled, so it's becomes it''s and stays inside one
            // quoted SQL literal. String.valueOf turns a null reference into the text null.
            sql = unscramble("")
                + Integer.toString(field_1) + ""
                + Integer.toString(field_2) + ""
                + Integer.toString(field_3) + ""
                + "" + String.valueOf(field_4).replace("'", "''") + unscramble("");

            sql = sql
                + Integer.toString(field_5) + ""
                + Integer.toString(field_6) + ""
                + Integer.toString(field_7) + "";

            string = unscramble("")
                + Integer.toString(field_1)
                + unscramble("")
                + Integer.toString(field_2)
                + unscramble("")
                + Integer.toString(field_3);

            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( ClassNotFoundException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads five ints. The keyed statement uses the first four and the full statement uses all
     * five, and the keyed one runs first.
     */
    void restoreTypeThree() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field_1;
        int field_2;
        int field_3;
        int field_4;
        int field_5;
        try {
            field_1 = input.readInt();
            field_2 = input.readInt();
            field_3 = input.readInt();
            field_4 = input.readInt();
            field_5 = input.readInt();

            sql = unscramble("") + Integer.toString(field_1)
                + ""
                + Integer.toString(field_2)
                + ""
                + Integer.toString(field_3)
                + ""
                + Integer.toString(field_4)
                + ""
                + Integer.toString(field_5)
                + "";
            string = unscramble("")
                   + Integer.toString(field_1)
                   + unscramble("")
                   + Integer.toString(field_2)
                   + unscramble("")
                   + Integer.toString(field_3)
                   + unscramble("")
                   + Integer.toString(field_4);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads the int and String that follow each type 3 record. The keyed statement uses only the
     * int, and the full statement adds the quote-doubled text.
     */
    void restoreTypeFour() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field_1;
        String field_2;
        try {
            field_1 = input.readInt();
            field_2 = (String) input.readObject();

            sql = unscramble("")
                + Integer.toString(field_1) + ""
                + "" + String.valueOf(field_2).replace("'", "''") + unscramble("");
            string = unscramble("")
                + Integer.toString(field_1);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( ClassNotFoundException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads three ints, a date object and nine floats. The date is formatted to text with a fixed
     * SimpleDateFormat pattern before it goes into the statement; the keyed statement uses the
     * three ints.
     */
    void restoreTypeFive() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field1;
        int field2;
        int field3;
        Date fecha1;

        float field4;
        float field5;
        float field6;
        float field7;
        float field8;
        float field9;
        float field10;
        float field11;
        float field12;

        String fecha;
        try {
            field1 = input.readInt();
            field2 = input.readInt();
            field3 = input.readInt();
            // The export writes a java.sql.Date, and the cast to java.util.Date works because
            // java.sql.Date is a subclass of it.
            fecha1 = (Date) input.readObject();

            field4 = input.readFloat();
            field5 = input.readFloat();
            field6 = input.readFloat();
            field7 = input.readFloat();
            field8 = input.readFloat();
            field9 = input.readFloat();
            field10 = input.readFloat();
            field11 = input.readFloat();
            field12 = input.readFloat();

            fecha = new SimpleDateFormat(unscramble("")).format(fecha1);
            sql = unscramble("")
                + Integer.toString(field1) + ""
                + Integer.toString(field2) + ""
                + Integer.toString(field3) + ""
                + "" + fecha + unscramble("")
                + Float.toString(field4) + ""
                + Float.toString(field5) + ""
                + Float.toString(field6) + ""
                + Float.toString(field7) + ""
                + Float.toString(field8) + ""
                + Float.toString(field9) + ""
                + Float.toString(field10) + ""
                + Float.toString(field11) + ""
                + Float.toString(field12) + "";

            string = unscramble("")
                + Integer.toString(field1) + unscramble("")
                + Integer.toString(field2) + unscramble("")
                + Integer.toString(field3);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( ClassNotFoundException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads the eleven ints of a type 6 record, where field4 is the game day and field5 the team.
     * The keyed statement uses field1, field2, field3 and field9, and runs before the full
     * statement.
     */
    void restoreTypeSix() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field1;
        int field2;
        int field3;
        int field4;
        int field5;
        int field6;
        int field7;
        int field8;
        int field9;

        int field10;
        int field11;
        try {
            field1 = input.readInt();
            field2 = input.readInt();
            field3 = input.readInt();
            field4 = input.readInt();
            field5 = input.readInt();
            field6 = input.readInt();

            field7 = input.readInt();
            field8 = input.readInt();

            field9 = input.readInt();
            field10 = input.readInt();
            field11 = input.readInt();

            sql = unscramble("") + Integer.toString(field1)
                + "" + Integer.toString(field2) + ""
                + Integer.toString(field3) + "" + Integer.toString(field4) + ""
                + Integer.toString(field5) + "" + Integer.toString(field6) + ""
                + Integer.toString(field7) + "" + Integer.toString(field8) + ""
                + Integer.toString(field9) + ""
                + Integer.toString(field10) + ""
                + Integer.toString(field11) + "";
            string = unscramble("")
                + Integer.toString(field1)
                + unscramble("")
                + Integer.toString(field2)
                + unscramble("")
                + Integer.toString(field3)
                + unscramble("")
                + Integer.toString(field9);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads three ints, two Strings and four ints. Both Strings have their single quotes doubled,
     * and the keyed statement uses field1, field2, field3 and field9.
     */
    void restoreTypeSeven() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field1;
        int field2;
        int field3;
        String field4;
        String field5;
        int field6;
        int field7;
        int field8;
        int field9;
        try {
            field1 = input.readInt();
            field2 = input.readInt();
            field3 = input.readInt();
            field4 = (String) input.readObject();
            field5 = (String) input.readObject();
            field6 = input.readInt();
            field7 = input.readInt();
            field8 = input.readInt();
            field9 = input.readInt();

            sql = unscramble("")
                + Integer.toString(field1) + "" + Integer.toString(field2) + ""
                + Integer.toString(field3) + "" + "" + String.valueOf(field4).replace("'", "''")
                + unscramble("") + "" + String.valueOf(field5).replace("'", "''") + unscramble("") + Integer.toString(field6)
                + "" + Integer.toString(field7) + "" + Integer.toString(field8)
                + "" + Integer.toString(field9) + "";

            string = unscramble("")
                + Integer.toString(field1)
                + unscramble("")
                + Integer.toString(field2)
                + unscramble("")
                + Integer.toString(field3)
                + unscramble("")
                + Integer.toString(field9);

            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( ClassNotFoundException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads four ints and one object. A value that is not a String throws ClassCastException,
     * which is printed; the object has already been read by then, so the next tag is still read
     * from the right place.
     */
    void restoreTypeEight() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field1;
        int field2;
        int field3;
        int field4;
        Object object;
        String field5 = new String();

        try {
            field1 = input.readInt();
            field2 = input.readInt();
            field3 = input.readInt();
            field4 = input.readInt();
            object = input.readObject();

            // A null value takes the fixed replacement text. Any other value must be a String and
            // has its single quotes doubled.
            if( object != null) {
                field5 = ((String) object).replace("'", "''");
            } else {
                field5 = unscramble("");
            }
            sql = unscramble("")
                + Integer.toString(field1) + ""
                + Integer.toString(field2) + ""
                + Integer.toString(field3) + ""
                + Integer.toString(field4) + ""
                + "" + field5 + unscramble("");

            string = unscramble("")
                + Integer.toString(field1)
                + unscramble("")
                + Integer.toString(field2)
                + unscramble("")
                + Integer.toString(field3)
                + unscramble("")
                + Integer.toString(field4);

            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        } catch( ClassNotFoundException exception) {
            System.out.println(exception.toString());
        } catch( ClassCastException exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reads nine ints. The keyed statement uses field1 through field4 plus field9, and runs before
     * the full statement.
     */
    void restoreTypeNine() {
        String string;
        string = new String();

        String sql;
        sql = new String();

        int field1;
        int field2;
        int field3;
        int field4;

        int field5;
        int field6;

        int field7;
        int field8;
        int field9;
        try {
            field1 = input.readInt();
            field2 = input.readInt();
            field3 = input.readInt();
            field4 = input.readInt();
            field5 = input.readInt();
            field6 = input.readInt();
            field7 = input.readInt();
            field8 = input.readInt();
            field9 = input.readInt();
            sql = unscramble("")
                + Integer.toString(field1) + "" + Integer.toString(field2) + ""
                + Integer.toString(field3) + "" + Integer.toString(field4) + ""
                + Integer.toString(field5) + "" + Integer.toString(field6) + ""
                + Integer.toString(field7) + "" + Integer.toString(field8) + ""
                + Integer.toString(field9) + "";

            string = unscramble("")
                + Integer.toString(field1)
                + unscramble("")
                + Integer.toString(field2)
                + unscramble("")
                + Integer.toString(field3)
                + unscramble("")
                + Integer.toString(field4)
                + unscramble("")
                + Integer.toString(field9);
            session.sentencia.executeUpdate(string);
            session.sentencia.executeUpdate(sql);
        } catch( IOException exception) {
            System.out.println(exception.toString());
        } catch( SQLException exception) {
            System.out.println(exception.toString());
        }
    }

    /* onImportClicked. Checks the year and id range fields, then exports
     * the season data.
     */
    void onImportClicked(ActionEvent event) {
        // If any of the three fields is empty, the user gets a message and nothing is exported.
        // Non-numeric text still makes new Integer throw NumberFormatException, which is not
        // caught here.
        if( fromField.getText().length() == 0 || toField.getText().length() == 0 ||
            yearField.getText().length() == 0) {
            Dialogs.showMessage(this, unscramble(""), "");
            return;
        }
        fromId = new Integer(fromField.getText()).intValue();
        toId = new Integer(toField.getText()).intValue();
        year = new Integer(yearField.getText()).intValue();
        // fromId equal to toId is accepted, so 5 to 5 exports a single id, while 6 to 5 is refused
        // with a message.
        if( fromId > toId) {
            Dialogs.showMessage(this, unscramble(""), "");
            return;
        }
        this.exportSeason(year);
    }

    /* exportSeason. Calls the various seasonal export methods and save data to
     * the file. After writing data, sends message to user.
     */
    void exportSeason(int year) {
        // Writes types 5, then 6 (which also writes 8 and 9), then 7, and finally the tag 99. It
        // reads this.year rather than its parameter; onImportClicked sets the field to the same
        // value it passes in.
        if( openTempFile(this.restoreFileName)) {
            writeTypeFiveRecords(this.year);
            writeTypeSixRecords(this.year); // also writes the type 8 and type 9 records
            writeTypeSevenRecords(this.year);
            try {
                output.writeInt(99); // Record type 99 for end of file.
                output.close();
            } catch( IOException exception) {
                System.out.println(exception.toString());
                Dialogs.showMessage(this, unscramble(""), "");
                this.dispose();
            }
        }
        // Shown whether or not the file could be opened. On a normal finish this path, unlike
        // exportYear, leaves the dialog open.
        Dialogs.showMessage(this, unscramble(""), "");
    }

    /* onRestoreClicked. Writes the records of the exported file back into
     * the database.
     */
    void onRestoreClicked(ActionEvent event) {
        restoreFromFile();
    }

    /**
     * XORs each character with one of five fixed keys, chosen by the character's index modulo 5.
     * For example, characters 0, 5 and 10 share the first key, and character 7 uses the third
     * because 7 % 5 = 2. Applying the method twice returns the original text.
     */
    private static String unscramble(String str) {
        int k;
        char[] caracteres = str.toCharArray();
        int len = caracteres.length;

        for( int i=0; i<len; i++) {
            switch(i % 5) {
                case 0:
                    k = 65;
                    break;
                case 1:
                    k = 46;
                    break;
                case 2:
                    k = 15;
                    break;
                case 3:
                    k = 20;
                    break;
                default:
                    k = 79;
            }
            // XOR of two char values stays within 16 bits, so the result is always a valid char,
            // though not always a printable one.
            caracteres[i] ^= k;
        }
        return new String(caracteres);
    }
}
