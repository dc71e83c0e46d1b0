package gallavia;
import app.ui2.Dialogs;

import java.io.File;

import javax.swing.JDialog;

import app.booking.BoletoFileReader;

public class CodeExportTask
    implements Runnable {
  JDialog dialog;
  private boolean idle = true;
  private int progress = 0;
  private String inputPath = new String();

  app.pattern.Table source;
  File outputFile;
  int fileIndex = 0;
  String name;
  int blockCount;
  int remainder;
  long totalLength;
  long headerValue;
  app.pattern.ColumnBits codec = new app.pattern.ColumnBits();
  String outputPath = new String();
  BoletoFileReader ticketReader;
  int result = 0;

  public CodeExportTask(JDialog dialog) {
    this.dialog = dialog;
  }

  public void open(String outputPath, String inputPath, String path) {
    this.inputPath = inputPath;
    this.outputPath = outputPath;
    source = new app.pattern.Table(path, inputPath);
    source.load();
    ticketReader = new BoletoFileReader(this.outputPath);
    headerValue = ticketReader.getRemainingBlocks();
    totalLength = headerValue + ticketReader.getTrailerCount();
    blockCount = (int) (totalLength / 16320);
    remainder = (int) (totalLength % 16320);
    ticketReader.closeStream();
  }

  public int getCount() {
    return progress;
  }

  public boolean isIdle() {
    return idle;
  }

  public void stop() {
    idle = true;
  }

  public void run() {
    idle = false;
    long signatures = 0;
    if (inputPath.length() == 0 || outputPath.length() == 0) {
      idle = true;
      Dialogs.showMessage(dialog, xorText(""),
                          xorText(""));
      return;
    }
    if (Quiniela.labelsArray[0].length() == 0 &&
        Quiniela.labelsArray[1].length() == 0 &&
        Quiniela.labelsArray[2].length() == 0) {
      idle = true;
      Dialogs.showMessage(dialog, xorText(""),
                          xorText(""));
      return;
    }

    // each chosen label becomes a start/end code placed above bit 48; a blank one adds none
    long[] labels = new long[3];
    for (int i = 0; i < 3; i++) {
      if (Quiniela.labelsArray[i].length() < 3)
        continue;
      if (Quiniela.labelsArray[i].charAt(0) == '0')
        labels[i] |= 1L;
      if (Quiniela.labelsArray[i].charAt(0) == '1')
        labels[i] |= 2L;
      if (Quiniela.labelsArray[i].charAt(0) == '2')
        labels[i] |= 4L;
      if (Quiniela.labelsArray[i].charAt(0) == 'M')
        labels[i] |= 8L;
      if (Quiniela.labelsArray[i].charAt(0) == 'm')
        labels[i] |= 8L;
      if (Quiniela.labelsArray[i].charAt(2) == '0')
        labels[i] |= 0x10L;
      if (Quiniela.labelsArray[i].charAt(2) == '1')
        labels[i] |= 0x20L;
      if (Quiniela.labelsArray[i].charAt(2) == '2')
        labels[i] |= 0x40L;
      if (Quiniela.labelsArray[i].charAt(2) == 'M')
        labels[i] |= 0x80L;
      if (Quiniela.labelsArray[i].charAt(2) == 'm')
        labels[i] |= 0x80L;
      labels[i] <<= 48;
    }
    source.mis_columnas.open();
    source.mis_columnas.delete();
    long[] pageBuffer = new long[16320];
    ticketReader.setBlockSize(16320);
    byte[][] trueMatrix = new byte[16][3];
    int blockIndex = 0;
    int written = 0;
    int total = 0;
    int empty = 0;
    int nonEmpty = 0;
    final long fieldMask = 32767L;
    final long valueMask = fieldMask | (fieldMask << 16 | fieldMask << 32);
    while (written < totalLength && !idle) {
      if (ticketReader.boleto_map != null) {
        ticketReader.boleto_map = null;
        ticketReader.boleto_map = new int[16320][3];
      }
      if (!idle && ticketReader.readBlock(blockIndex + 1)) {

        ticketReader.closeFile();
        long value = 0;
        int count = 0;
        long[] pageBuffer1 = new long[16320];
        for (int k = 0; k < ticketReader.boleto_map.length; k++) {
          for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 16; row++)
              trueMatrix[row][col] = 0;
          }
          for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 16; row++) {
              if ( (ticketReader.boleto_map[k][col] & (1 << row)) != 0) {
                trueMatrix[row][col]++;
              }
            }
          }
          value = codec.fromColumnMatrix(trueMatrix);

          value = valueMask & value;
          if (trueMatrix[14][0] == 1)
            value |= labels[0];
          else if (trueMatrix[14][1] == 1)
            value |= labels[1];
          else if (trueMatrix[14][2] == 1)
            value |= labels[2];
          trueMatrix[14][0] = trueMatrix[14][1] = trueMatrix[14][2] = 0;
          pageBuffer1[k] = value;
          signatures |= value;
          if (value != 0)
            nonEmpty++;
          if (count < totalLength)
            count++;
        }
        source.writeEncodedLongs(pageBuffer1, count);
        total += count;
      }
      blockIndex++;
      written = total;
      progress = nonEmpty;
      result = progress;
    }
    source.mis_columnas.close();
    if (idle) {
      result = -1;
      source.mis_columnas.close();
      source.mis_columnas.delete();
    }
    else {
      source.dcabecera.setAmount(signatures);
      source.dcabecera.setThirdValue(ticketReader.getTrailerCount());
      source.dcabecera.setSecondValue(result);
      source.dcabecera.setFirstValue( (long) result);
      source.dcabecera.setCategory(10);
      source.save();
    }
    source.closeStreams();
    idle = true;
    return;
  }

  private String paddedIndex() {
    String text = Integer.toString(fileIndex);
    while (text.length() < 3) {
      text = "" + text;
    }
    text = "" + text;
    return text;
  }

  private byte[] encodeWord(long value) {

    final int A = 0;
    final int B = 1;
    final int C = 2;
    byte[] bytes = new byte[4];
    byte[][] matrix = codec.toColumnMatrix(value);
    int count = 0;
    for (int i = 0; i < 4; i++) {
      bytes[i] = 0;
      for (int j = 0; j < 4; j++) {
        if (i != 4 || j != 4) {
          if (matrix[count][0] == 1) {
            int shift = 2 * j;
            bytes[i] |= (A << shift);
          }
          else if (matrix[count][1] == 1) {
            int shift = 2 * j;
            bytes[i] |= (B << shift);
          }
          else if (matrix[count][2] == 1) {
            int shift = 2 * j;
            bytes[i] |= (C << shift);
          }
          count++;
        }
      }
    }
    return bytes;
  }

  private static String xorText(String text) {
    char[] characters = text.toCharArray();
    int limit = characters.length;
    for (int i = 0; i < limit; i++) {
      switch (i % 5) {
        case 0:
          characters[i] = (char) (characters[(i)] ^ '!');
          break;
        case 1:
          characters[i] = (char) (characters[(i)] ^ 'Y');
          break;
        case 2:
          characters[i] = (char) (characters[(i)] ^ '\u0001');
          break;
        case 3:
          characters[i] = (char) (characters[(i)] ^ '3');
          break;
        default:
          characters[i] = (char) (characters[(i)] ^ '9');
          break;
      }
    }
    return new String(characters);
  }

}
