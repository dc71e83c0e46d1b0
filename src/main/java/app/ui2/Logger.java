/*
 * Console and optional file logger whose constructors set a level and log one initial message. log
 * prints to the console either every message or, for levels 0 to 2, only messages starting with
 * one of two decoded prefixes per level. When file output is on, it also appends a timestamped
 * line to the file and flushes after each line. The file writer is opened in append mode by the
 * file-enabled constructors. If opening fails, the writer stays null and isOpen reports false.
 */
package app.ui2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Logger
{
  /**
   * -1 falls to the default branch of log, so every message is printed until a constructor sets
   * another level.
   */
  private int level = -1;
  private boolean writeToFile = false;
  private boolean consoleEnabled = true;
  private File file = null;
  private BufferedWriter writer = null;
  private String filePath = "";

  public Logger(String msg, int newLevel)
  {
    level = newLevel;
    log(msg);
  }

  public Logger(String msg, int newLevel, boolean _writeToFile, String newFilePath)
  {
    writeToFile = _writeToFile;
    if (writeToFile)
    {
      filePath = newFilePath;
      file = new File(filePath);
      try
      {
        if (!file.exists())
          file.createNewFile();
        System.out.println(xorText(""));
        writer = new BufferedWriter(new FileWriter(file, true));
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
    }
    level = newLevel;
    log(msg);
  }

  public Logger(String msg, int newLevel, boolean _consoleEnabled, boolean _writeToFile, String newFilePath)
  {
    writeToFile = _writeToFile;
    consoleEnabled = _consoleEnabled;
    if (writeToFile)
    {
      filePath = newFilePath;
      file = new File(filePath);
      try
      {
        if (!file.exists())
        {
          System.out.println(xorText(""));
          file.createNewFile();
        }
        else
          System.out.println(xorText(""));
        System.out.println(xorText(""));
        writer = new BufferedWriter(new FileWriter(file, true));
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
    }
    // With console output disabled, the level is never set and the initial message is not logged,
    // even to the file.
    if (consoleEnabled)
    {
      level = newLevel;
      log(msg);
    }
  }

  public boolean isOpen()
  {
    // False when file output was never requested or when opening the file threw an IOException in
    // a constructor.
    return writer != null;
  }

  public String getFilePath()
  {
    return filePath;
  }

  public void log(String msg)
  {
    if (consoleEnabled)
    {
      // Levels 0, 1 and 2 each pass only messages starting with one of two prefixes; any other
      // level prints every message.
      switch (level)
      {
        case 0:
          if (msg.startsWith(xorText("")) || msg.startsWith(xorText("")))
            System.out.println(msg);
          break;
        case 1:
          if (msg.startsWith(xorText("")) || msg.startsWith(xorText("")))
            System.out.println(msg);
          break;
        case 2:
          if (msg.startsWith(xorText("")) || msg.startsWith(xorText("")))
            System.out.println(msg);
          break;
        default:
          System.out.println(msg);
      }
    }
    if (writeToFile)
    {
      System.out.println(xorText("") + msg);
      try
      {
        // Each file line is the current Date's default toString, a decoded separator, then the
        // message; flush pushes it to disk at once.
        String msj = new Date().toString() + xorText("") + msg;
        System.out.println(xorText("") + msj);
        writer.write(msj);
        writer.newLine();
        writer.flush();
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
    }
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    // Each character is XORed with the key character at index i % 5, so the routine is its own
    // inverse.
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "\fAd}\032".toCharArray()[i % 5]);
    return new String(a);
  }
}
