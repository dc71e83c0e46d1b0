/*
 * Backs up four data files, downloads a journal over FTP and replays its records into the
 * database; run performs these steps in that order on whatever thread runs this Runnable. run
 * first copies four files from a folder under Quiniela.baseDir into a temporary directory. It then
 * downloads the journal from the FTP server into that directory and replays it; if the download
 * fails, the saved copies are copied back. replayJournal reads one opcode integer per record and
 * hands off to a matching replay method, which reads a fixed layout from the shared journalFds
 * stream and issues SQL through db. Callers poll getProgress and getStatus, which read counters
 * and a status code that run and the download and replay steps update; init must be called before
 * run so that source and dialog are set.
 */
package gallavia;
import app.db.DbConnection;
import app.ui2.Dialogs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JDialog;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

class ReplayTask implements Runnable
  {
  public void cancel() { cancelled = true; }

  /**
   * Stores the stream, the remote journal name and the dialog used for error messages, and
   * rebuilds manifest from the base directory plus a decoded suffix; run reads source and dialog,
   * so this has to come first.
   */
  public void init( JDialog p_dialog, InputStream p_input, String p_source )
    {
    input  = p_input;
    source = p_source;
    dialog = p_dialog;
    manifest = "";
    manifest += Quiniela.baseDir;
    manifest += decode ("");
    }

  /**
   * Returns the code run leaves behind, as listed on the status field: 0 while working, 1 after a
   * replay, 2 after a failure.
   */
  int getStatus() { return status; };
  int getSkipped(){ return skipped; };
  int getFailed() { return failed;  };

  private void readHeader( InputStream stream ) throws FileNotFoundException, IOException
    {
    }

  private boolean copyFilesToTemp()
    {
    // A fresh TempDirectory is made here and read only for its path, so this copy and
    // copyFilesFromTemp must resolve to the same directory for the restore to find the backup.
    TempDirectory temporal = new TempDirectory();
    String source;

    source = Quiniela.baseDir;
    source += decode ("");

    // The bound comes from fullFilePath but the names come from fileName; both arrays hold four
    // entries, so the indexes line up.
    for ( int i = 0; i < fullFilePath.length; i++ )
      {
      // One FileCopier is reused for every file and shared with copyFilesFromTemp: the first call
      // builds it and later calls only retarget it with setPaths.
      if ( copyFile != null )
        {
        copyFile.setPaths( source + decode ("") + fileName[i], temporal.path_directorio_temporal + "" + decode ("") + fileName[i] );
        }
      else
        {
        copyFile = new FileCopier( source + decode ("") + fileName[i], temporal.path_directorio_temporal + "" + decode ("") + fileName[i] );
        }
      // Stops at the first failed copy, so files before it are already in the temporary directory
      // while later ones are not.
      if ( !copyFile.copyFile() )
        {
        return false;
        }
      }
    return true;
    }

  private boolean copyFilesFromTemp()
    {
    // Mirror of copyFilesToTemp with source and target swapped; run calls it only after a failed
    // download, to put the saved files back under the base directory.
    TempDirectory temporal = new TempDirectory();
    String target;

    target = Quiniela.baseDir;
    target += decode ("");

    for ( int i = 0; i < fullFilePath.length; i++ )
      {
      if ( copyFile != null )
        {
        copyFile.setPaths( temporal.path_directorio_temporal + "" + decode ("") + fileName[i], target + decode ("") + fileName[i] );
        }
      else
        {
        copyFile = new FileCopier( temporal.path_directorio_temporal + "" + decode ("") + fileName[i], target + decode ("") + fileName[i] );
        }
      // As in the backup, the loop ends at the first file that fails to copy and reports false,
      // leaving the remaining files unrestored.
      if ( !copyFile.copyFile() )
        {
        return false;
        }
      }
    return true;
    }

  /**
   * Copies a stream into the file tempName in the temporary directory, one byte per read.
   */
  boolean writeStreamToTemp( InputStream stream )
    {
    int buffer = 1;
    byte [] data = new byte [ buffer ];
    int total = 0;
    int read = buffer;

    try
      {
      TempDirectory temporal = new TempDirectory();
      FileOutputStream target = new FileOutputStream(temporal.path_directorio_temporal + decode ("") + tempName);
      // With a one-byte buffer, the loop runs while each read returns exactly one byte; end of
      // stream (-1) or a zero-byte read ends it.
      while ( read == buffer )
        {
        read = stream.read(data);
        total += read;
        if ( read > 0 )
          {
          target.write( data, 0, read );
          }
        }
      stream.close();
      target.close();
      }
    catch (IOException e)
      {
      // Any read or write error reports false; the streams are closed only on the normal path.
      return false;
      }
    return true;
    }

  public boolean downloadFile( String source )
    {
    // Pulls the whole remote file into memory through the FTP client, then writes it to the
    // temporary directory in chunks of up to 1024 bytes while counting progress.
    int    BUFFER  = 1024;
    byte[] buffer  = new byte [BUFFER];
    int    read    = 0;

    TempDirectory temporal = new TempDirectory();

    try
      {
      FTPClient ftp = new FTPClient( decode (""));
      ftp.login( decode (""), decode ("") );
      ftp.setType(FTPTransferType.BINARY);
      ftp.chdir( decode ("") );
      // A separate URL connection to the same name is opened only for its metadata; its content
      // length sets bytesToDownload, the denominator getProgress uses for download percentages.
      URL url = new URL( decode ("") + source);
      URLConnection connection = url.openConnection();
      connection.connect();
      long time = connection.getLastModified();
      long size = connection.getContentLength();
      // getContentLength returns -1 when the server does not report a size; getProgress then shows
      // 0 instead of dividing by it.
      bytesToDownload = ( new Long( size )).intValue();
      Calendar remoteTime = Calendar.getInstance();
      Calendar localTime  = Calendar.getInstance();
      remoteTime.setTime( new java.util.Date( time ));
      localTime.setTime( new java.util.Date() );
      int localDay = localTime.get(  Calendar.DAY_OF_YEAR );
      int remoteDay= remoteTime.get( Calendar.DAY_OF_YEAR );
      int remoteHour=remoteTime.get( Calendar.HOUR_OF_DAY );

      FileOutputStream file = new FileOutputStream ( Quiniela.joinPath( temporal.path_directorio_temporal, decode ("")));
      // ftp.get returns the full file contents as a byte array, so the transfer is already
      // complete here and the loop below only copies from memory to disk.
      DataInputStream input = new DataInputStream(new ByteArrayInputStream(ftp.get( source )));
      if ( input == null )
        {
        return false;
        }

      // Reset before copying so getProgress starts again from zero; each chunk written adds its
      // length, e.g. a 3000-byte file ends at 1024 + 1024 + 952 = 3000.
      bytesOfFileDownloaded = 0;
      do
        {
        if ( BUFFER > 1024 )
          {
          BUFFER = 1024;
          }
        read = input.read( buffer, 0, BUFFER );
        if ( read > 0 )
          {
          bytesOfFileDownloaded += read;
          }
        if ( read > 0 )
          {
          file.write( buffer, 0, read );
          }
        } while( read > 0 );

      input.close();
      file.close();
      }
    catch ( java.io.FileNotFoundException e )
      {
      // File and transfer errors are printed and turned into false, which makes run restore the
      // backed-up files.
      System.out.println ( e.toString() );
      return false;
      }
    catch ( java.io.IOException | FTPException e )
      {
      System.out.println ( e.toString() );
      return false;
      }
    return true;
    }

  /**
   * Opens the journal file and replays records until the end marker 99, counting consumed bytes in
   * bytesInOps for getProgress.
   */
  void replayJournal()
    {
    int code = 0;
    int size = 0;

    // Zeroing this puts getProgress back into download mode until the first opcode is read.
    bytesInOps = 0;
    try
      {
      File log;

      log = new File(temporal.path_directorio_temporal + "" + tempName );
      // A missing journal ends replay silently; run still sets status 1 afterwards.
      if (!log.exists())
        {
        return;
        }
      // The stream accepts only the four class names listed in isJournalClass and refuses every
      // dynamic proxy class, so any other serialized type in the journal raises
      // InvalidClassException, which ends the replay through the IOException handler below.
      journalFds = new ObjectInputStream( new FileInputStream( log ) )
        {
        protected Class<?> resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
          {
          if ( !isJournalClass( desc.getName() ) )
            {
            throw new InvalidClassException( desc.getName() );
            }
          return super.resolveClass( desc );
          }

        protected Class<?> resolveProxyClass( String[] interfaces ) throws IOException, ClassNotFoundException
          {
          throw new InvalidClassException( "proxy" );
          }
        };

      do
        {
        // Each record starts with a four-byte opcode; the replay methods then read their own
        // payload from the same stream, so the layout each one reads must match what was written
        // exactly or every later record goes out of step.
        code = journalFds.readInt();
        bytesInOps += 4;
        switch ( code )
          {
          case SQL_REPLAY_INSERT:
            {
            replayInsertRecord();
            // This case adds its 60 payload bytes (15 four-byte fields) here, while the other
            // replay methods add their own byte counts themselves.
            bytesInOps+= 60;
            break;
            }
          case SQL_REPLAY_INSERT_TEXT:
            {
            replayInsertTextRecord();
            break;
            }
          case SQL_REPLAY_UPDATE:
            {
            replayUpdateRecord();
            break;
            }
          case SQL_REPLAY_DELETE_TEXT:
            {
            replayDeleteTextRecord();
            break;
            }
          case SQL_REPLAY_INSERT_DATE:
            {
            replayDateRecord();
            break;
            }
          case SQL_REPLAY_INSERT_11_INTEGERS:
            {
            replayWideRecord();
            break;
            }
          case SQL_REPLAY_INSERT_TWO_TEXT:
            {
            replayTwoTextRecord();
            break;
            }
          case SQL_REPLAY_INSERT_MIXED:
            {
            replayMixedRecord();
            break;
            }
          case SQL_REPLAY_INSERT_9_INTEGERS:
            {
            replayCompactRecord();
            break;
            }
          // Unknown opcodes are skipped with no payload read, so the next int read is taken as the
          // following opcode.
          default:
            {
            }
          }
        } while( code != SQL_REPLAY_FINISHED );

      // Reached only when opcode 99 is read; a stream that ends first throws EOFException, which
      // is caught below and printed.
      journalFds.close();
      }
    catch (IOException e)
      {
      System.out.println ( e.toString() );
      }
    }

  private static boolean isJournalClass( String name )
    {
    // The allow-list for replayJournal's stream: only the String and date types that the replay
    // methods cast to may be deserialized.
    return name.equals( "java.lang.String" )
        || name.equals( "java.util.Date" )
        || name.equals( "java.sql.Date" )
        || name.equals( "java.sql.Timestamp" );
    }

  // -----------
  // 1.) Ordinary record insertion, with 15 fields of this form:
  // int, int, int, float, float, float, float, float, float, float, float, int, float, int, int
  //

  void replayInsertRecord()
    {
    // Reads 3 ints, 1 float, 7 floats, 1 int, 1 float and 2 ints (60 bytes). It builds a full
    // statement from all of them and a second statement from the first three ints.
    String prefix = decode ("");
    String command = "";
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      float field3 = journalFds.readFloat();
      float values [] = {journalFds.readFloat(), journalFds.readFloat(), journalFds.readFloat(), journalFds.readFloat(), journalFds.readFloat(), journalFds.readFloat(), journalFds.readFloat() };
      int field13 = journalFds.readInt();
      float field14 = journalFds.readFloat();
      int field15 = journalFds.readInt();
      int field16 = journalFds.readInt();

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += Float.  toString( field3 ) + "";

      for ( int i = 0; i < 7; i++ )
        {
        command += Float.toString( values[i] ) + "";
        }
      command += Integer.toString( field13 ) + "";
      command += Float.  toString( field14 ) + "";
      command += Integer.toString( field15 ) + "";
      command += Integer.toString( field16 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );

      // The key statement is executed twice before the full statement; all three run through the
      // same db.sentencia.
      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      // SQL errors are printed only when their vendor code is 23000; any other SQL error is
      // dropped without output and replay goes on with the next record.
      if ( e.getErrorCode() == 23000 )
        {
        System.out.println( e.toString() );
        }
      }
    }

  // -----------
  // 2.) Get three integers, a text string and another three integers
  //

  void replayInsertTextRecord()
    {
    // Reads six ints around one serialized String. The progress count takes 24 bytes for the ints
    // plus the string's character count, not its serialized size.
    String prefix = decode ("");
    String stringField;
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      stringField= (String)journalFds.readObject();
      int field4 = journalFds.readInt();
      int field5 = journalFds.readInt();
      int field6 = journalFds.readInt();
      bytesInOps+= 24;
      bytesInOps+= stringField.length();

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      // Doubling single quotes lets text such as O'Neil appear inside a quoted SQL literal as
      // O''Neil.
      command += "" + stringField.replace("'", "''") + decode ("");
      command += Integer.toString( field4 ) + "";
      command += Integer.toString( field5 ) + "";
      command += Integer.toString( field6 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );

      // The statement built from the first three ints runs before the full statement that also
      // carries the text.
      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassNotFoundException e)
      {
      System.out.println( e.toString() );
      }
    }

  // -------------
  // 3.) Send five fields at the database
  //

  void replayUpdateRecord()
    {
    // All five ints (20 bytes) go into the full statement; the first four also form the key
    // statement executed before it.
    String prefix = decode ("");
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      int field3 = journalFds.readInt();
      int field4 = journalFds.readInt();
      bytesInOps+= 4 * 5;

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += Integer.toString( field3 ) + "";
      command += Integer.toString( field4 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );
      prefix += decode ("");
      prefix += Integer.toString( field3 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    }

  // -------------
  // 4.) Send two fields to the database
  //

  void replayDeleteTextRecord()
    {
    // Reads one int and one String; the int alone forms the key statement, and the int plus the
    // quoted text form the second.
    String prefix = decode ("");
    String stringField;
    String command;
    try
      {
      int field0 = journalFds.readInt();
      stringField= (String)journalFds.readObject();
      bytesInOps+= 4;
      bytesInOps+= stringField.length();

      command = prefix + Integer.toString( field0 ) + "";
      command += "" + stringField.replace("'", "''") + decode ("");

      prefix = decode ("");
      prefix += Integer.toString( field0 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassNotFoundException e)
      {
      System.out.println( e.toString() );
      }
    }

  // -------------
  // 5.) Send thirteen fields to the database, one of them being a date
  //

  void replayDateRecord()
    {
    // Reads 3 ints, a serialized date and 9 floats; progress counts 48 bytes for the twelve
    // numbers plus the length of the date's toString text.
    String prefix = decode ("");
    java.util.Date date;
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      // The cast succeeds for java.util.Date and for the java.sql date and timestamp types allowed
      // by isJournalClass, since these extend it; a String here would throw ClassCastException,
      // which is not caught in this method.
      date       = (java.util.Date)journalFds.readObject();
      float value0 = journalFds.readFloat();
      float value1 = journalFds.readFloat();
      float value2 = journalFds.readFloat();
      float value3 = journalFds.readFloat();
      float value4 = journalFds.readFloat();
      float value5 = journalFds.readFloat();
      float value6 = journalFds.readFloat();
      float value7 = journalFds.readFloat();
      float value8 = journalFds.readFloat();
      bytesInOps+= 4 * 12;
      bytesInOps+= date.toString().length();

      // The date is written into the statement as text in the decoded pattern, not as a JDBC date
      // parameter.
      SimpleDateFormat fmt = new SimpleDateFormat( decode ("") );
      String dateString = fmt.format(date);

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += "" + dateString + decode ("");
      command += Float.  toString( value0 ) + "";
      command += Float.  toString( value1 ) + "";
      command += Float.  toString( value2 ) + "";
      command += Float.  toString( value3 ) + "";
      command += Float.  toString( value4 ) + "";
      command += Float.  toString( value5 ) + "";
      command += Float.  toString( value6 ) + "";
      command += Float.  toString( value7 ) + "";
      command += Float.  toString( value8 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassNotFoundException e)
      {
      System.out.println( e.toString() );
      }
    }

  // -------------
  // 6.) Send eleven fields to the database
  //
  void replayWideRecord()
    {
    // Reads eleven ints (44 bytes); the key statement uses fields 0, 1, 2 and 8, skipping 3 to 7.
    String prefix = decode ("");
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      int field3 = journalFds.readInt();
      int field4 = journalFds.readInt();
      int field5 = journalFds.readInt();
      int field6 = journalFds.readInt();
      int field7 = journalFds.readInt();
      int field8 = journalFds.readInt();
      int field9 = journalFds.readInt();
      int field10= journalFds.readInt();
      bytesInOps+= 4 * 11;

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += Integer.toString( field3 ) + "";
      command += Integer.toString( field4 ) + "";
      command += Integer.toString( field5 ) + "";
      command += Integer.toString( field6 ) + "";
      command += Integer.toString( field7 ) + "";
      command += Integer.toString( field8 ) + "";
      command += Integer.toString( field9 ) + "";
      command += Integer.toString( field10 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );
      prefix += decode ("");
      prefix += Integer.toString( field8 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    }

  //
  // -----------
  // 7.) Get three integers, two strings and another four integers
  //

  void replayTwoTextRecord()
    {
    // Reads three ints, two Strings and four ints; both strings get their quotes doubled, and the
    // key statement uses fields 0, 1, 2 and the last int, field7.
    String prefix = decode ("");
    String stringField1;
    String stringField2;
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      stringField1 = (String)journalFds.readObject();
      stringField2 = (String)journalFds.readObject();
      int field4 = journalFds.readInt();
      int field5 = journalFds.readInt();
      int field6 = journalFds.readInt();
      int field7 = journalFds.readInt();
      // Counts the seven ints as 28 bytes plus the character count of each string.
      bytesInOps+= 4 * 7;
      bytesInOps+= stringField1.length();
      bytesInOps+= stringField2.length();

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += "" + stringField1.replace("'", "''") + decode ("");
      command += "" + stringField2.replace("'", "''") + decode ("");
      command += Integer.toString( field4 ) + "";
      command += Integer.toString( field5 ) + "";
      command += Integer.toString( field6 ) + "";
      command += Integer.toString( field7 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );
      prefix += decode ("");
      prefix += Integer.toString( field7 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassNotFoundException e)
      {
      System.out.println( e.toString() );
      }
    }

  //
  // -----------
  // 8.) Get four integers, a text string or null value
  //

  void replayMixedRecord()
    {
    // Reads four ints and one object that may be null; a null takes a decoded fixed value in place
    // of text, and a non-String object is caught as ClassCastException.
    String prefix = decode ("");
    Object objectField;
    String stringField2;
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      int field3 = journalFds.readInt();
      stringField2 = "";
      objectField  = journalFds.readObject();
      bytesInOps+= 4 * 4;
      // A null object counts as zero bytes toward progress.
      bytesInOps+= ( objectField != null ) ? objectField.toString().length() : 0;

      if ( objectField != null )
        {
        stringField2 = ((String)objectField).replace("'", "''");
        }
      else
        {
        stringField2 = decode ("");
        }

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += Integer.toString( field3 ) + "";
      command += "" + stringField2 + decode ("");

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );
      prefix += decode ("");
      prefix += Integer.toString( field3 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassNotFoundException e)
      {
      System.out.println( e.toString() );
      }
    catch (ClassCastException e)
      {
      System.out.println( e.toString() );
      }
    }

  //
  // 9.) Get nine integers
  //

  void replayCompactRecord()
    {
    // Reads nine ints (36 bytes); the key statement uses fields 0 to 3 and field 8.
    String prefix = decode ("");
    String command;
    try
      {
      int field0 = journalFds.readInt();
      int field1 = journalFds.readInt();
      int field2 = journalFds.readInt();
      int field3 = journalFds.readInt();
      int field4 = journalFds.readInt();
      int field5 = journalFds.readInt();
      int field6 = journalFds.readInt();
      int field7 = journalFds.readInt();
      int field8 = journalFds.readInt();
      bytesInOps+= 4 * 9;

      command = prefix + Integer.toString( field0 ) + "";
      command += Integer.toString( field1 ) + "";
      command += Integer.toString( field2 ) + "";
      command += Integer.toString( field3 ) + "";
      command += Integer.toString( field4 ) + "";
      command += Integer.toString( field5 ) + "";
      command += Integer.toString( field6 ) + "";
      command += Integer.toString( field7 ) + "";
      command += Integer.toString( field8 ) + "";

      prefix = decode ("");
      prefix += Integer.toString( field0 );
      prefix += decode ("");
      prefix += Integer.toString( field1 );
      prefix += decode ("");
      prefix += Integer.toString( field2 );
      prefix += decode ("");
      prefix += Integer.toString( field3 );
      prefix += decode ("");
      prefix += Integer.toString( field8 );

      db.sentencia.executeUpdate( prefix  );
      db.sentencia.executeUpdate( command );
      }
    catch (IOException e)
      {
      System.out.println( e.toString() );
      }
    catch (SQLException e)
      {
      System.out.println( e.toString() );
      }
    }

  // Download progress as a positive percentage; replay progress as a negative one
  public int getProgress()
    {
    // bytesInOps is zero until replay reads its first opcode, so it selects the mode: e.g. 512 of
    // 2048 bytes downloaded gives 25, and 1024 replayed bytes of the same 2048 gives -50.
    if ( bytesInOps == 0 )
      {
      if ( bytesToDownload > 0 )
        {
        return (bytesOfFileDownloaded *100)/bytesToDownload;
        }
      else
        {
        return 0;
        }
      }
    else
      {
      if ( bytesOfFileDownloaded > 0 )
        {
        // The product is computed in int before dividing, so the count times 100 must stay within
        // the int range.
        return ( (bytesInOps*100) / bytesOfFileDownloaded ) * (-1);
        }
      else
        {
        return 0;
        }
      }
    }

  public void run()
    {
    // db must be set before replayJournal, because every replay method executes through
    // db.sentencia.
    db = Quiniela.pageOne;
    // The backup copy comes first so that a failed download can restore the files; if the backup
    // itself fails, nothing is downloaded.
    if ( !copyFilesToTemp() )
      {
      Dialogs.showMessage( dialog, decode (""), decode ("") );
      status = 2;
      return;
      }

    if ( downloadFile( source ) )
      {
      replayJournal();
      // Success means the download worked; errors during replay are only printed and do not change
      // this status.
      status = 1;
      }
    else
      {
      // A failed download restores the backed-up files; a failed restore shows a message, and
      // status is 2 either way.
      if ( !copyFilesFromTemp() )
        {
        Dialogs.showMessage( dialog, decode (""), decode ("") );
        }
      status = 2;
      }
    }

  /**
   * XORs each character with a key chosen by its position modulo 5: positions 0 to 3 use the four
   * cases, and position 4 keeps the initial value. A 7-character input uses keys 0 to 4 and then
   * restarts with keys 0 and 1. Applying it twice with the same positions returns the input.
   */
  private static String decode ( final String codedString )
    {
    char []chars = codedString.toCharArray();
    int listSize = chars.length;
    for ( int count = 0; count < listSize; count++ )
      {
      int code = 0x6d;
      switch (count % 5)
      {
      case 0:
        code = (int)'<';
        break;
      case 1:
        code = (int)'\u0018';
        break;
      case 2:
        code = (int)'x';
        break;
      case 3:
        code = (int)'3';
        break;
      }
      chars[count] = (char)(chars[count] ^ code);
      }
    return new String (chars);
    }

  static final String EMPTY_A = "";
  static final String EMPTY_B = "";
  static final String EMPTY_C = "";

  private ObjectInputStream journalFile = null;
  /**
   * Shared by both copy directions; it is created on first use and retargeted on later ones.
   */
  private FileCopier copyFile = null;
  private String manifest = new String();
  /**
   * The four file names that are backed up and restored, relative to the folder under
   * Quiniela.baseDir.
   */
  private String fileName [] = { decode (""), decode (""), decode (""), decode ("")};
  /**
   * Built during construction from manifest's value at that moment, since field initializers run
   * in declaration order; the reassignment in init does not update it, and the copy loops read
   * only its length.
   */
  private String fullFilePath[] = { manifest + fileName[0], manifest + fileName[1], manifest +fileName[2], manifest + fileName[3] };
  InputStream input;
  String      source = new String();

  // 0 = running, 1 = success, 2 = failure
  int status = 0;
  
  private int static_counter  = 0;
  private int state = 0;
  private int count = 0;
  private int step = 0;
  private int level = 0;
  private int mode = 0;
  private int startValue = 1;
  private int endValue  = 2;
  private int counter = 0;
  private int bufferCount = 0;
  private int state_counter   = 0;
  private int field = 0;
  private int[] fields = new int[ 7 ];
  private float[] floatBuffer = new float[ 5 ];
  private int errorCount = 0;
  private float ratio = 0;
  private float scale = 0;
  private Date   date;
  private int skipped = 0;
  private int failed = 0;

  private JDialog dialog = null;

  private boolean cancelled = false;

  /**
   * Opcodes read by replayJournal at the start of each record; each selects one replay method and
   * its fixed payload layout.
   */
  private static final int SQL_REPLAY_INSERT = 1;
  private static final int SQL_REPLAY_INSERT_TEXT = 2;
  private static final int SQL_REPLAY_UPDATE = 3;
  private static final int SQL_REPLAY_DELETE_TEXT = 4;
  private static final int SQL_REPLAY_INSERT_DATE = 5;
  private static final int SQL_REPLAY_INSERT_11_INTEGERS = 6;
  private static final int SQL_REPLAY_INSERT_TWO_TEXT = 7;
  private static final int SQL_REPLAY_INSERT_MIXED = 8;
  private static final int SQL_REPLAY_INSERT_9_INTEGERS = 9;
  /**
   * End-of-journal marker; reading it is the only normal exit from the replay loop.
   */
  private static final int SQL_REPLAY_FINISHED = 99;

  DbConnection db = null;
  /**
   * replayJournal reads its path from this field, while the other methods create their own
   * TempDirectory.
   */
  TempDirectory temporal = new TempDirectory();
  /**
   * Shared stream that replayJournal opens and every replay method reads from, so the methods only
   * work during a replay.
   */
  ObjectInputStream journalFds;
  String tempName  = decode ("");
  String printName = decode ("");
  String loadName  = decode ("");
  /**
   * Bytes copied by downloadFile; it is the numerator of download progress and the denominator of
   * replay progress.
   */
  int    bytesOfFileDownloaded = 0;
  /**
   * Size reported by the URL connection, or -1 if the server gives none.
   */
  int    bytesToDownload = 0;
  /**
   * Approximate bytes consumed by replay; the first opcode makes it nonzero and switches
   * getProgress to negative values.
   */
  int    bytesInOps = 0;
  }
