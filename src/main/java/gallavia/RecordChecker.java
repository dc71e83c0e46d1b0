/*
 * Checks a data file in several passes on a worker thread and reports the outcome in dialogs. A
 * caller builds the object and calls setup with the parent dialog, path and title, then runs it as
 * a Runnable. run calls validate and sets finished at the end; meanwhile getRecordsRead,
 * getTotalRecords and isFinished let another thread follow progress, and cancel asks the read loop
 * to stop. validate reads a 124-byte file header and checks its weighted check digit. For each
 * volume it then compares the volume header with the file header and scans 124-byte records,
 * tallying option values; most failed checks show a message and return false.
 */
package gallavia;
import app.ui2.Dialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JDialog;

import app.ui2.TextFormat;

// 数据文件校验类
// 负责对指定文件进行多轮格式和一致性检查，
// 检查内容包括文件头、各分卷文件的标头字段、数据块编号、选项计数以及数据块末尾标记。
// 检查完成后弹窗显示统计结果
class RecordChecker implements Runnable {
   String filePath;
   String title;
   JDialog dialog;
   int totalRecords;        // 从文件标头读取的数据块总数
   /**
    * Records scanned so far across all volumes; it is reset before the volume loop and raised once
    * per record, so with totalRecords it gives a progress ratio.
    */
   int recordsRead;
   boolean finished;
   boolean cancelled;
   int countOne;            // 统计值为 1 的次数
   int countTwo;            // 统计值为 2 的次数
   int countX;              // 统计值为 X 的次数
   /**
    * Title for dialogs raised during header and record checks; the final summary and count checks
    * use title instead.
    */
   String errorTitle;

   // 构建对象但不立即启动线程
   RecordChecker() {
      // Large starting value kept until validate reads the header field, so with recordsRead at 0
      // the progress ratio starts near zero.
      totalRecords = 999999;
      recordsRead = 0;
      finished = false;
      cancelled = false;
      errorTitle = decode("");
      countOne = 0;
      countX = 0;
      countTwo = 0;
   }

   // 配置要检查的文件路径、父窗口与标题
   public void setup(JDialog dialog, String filePath, String title) {
      this.filePath = filePath;
      // When a volume needs confirming, validate casts this dialog to RecordWriterDialog, so it
      // must be of that type in that case.
      this.dialog = dialog;
      this.title = title;
   }

   // 线程入口：执行校验，失败时将已读数量设为总数，完成后标记 finished
   public void run() {
      // Cleared first, so a reused object reports unfinished while it runs again.
      finished = false;
      try {
         // On a false result the read count is raised to the total so a progress display reaches
         // its end; an unchecked exception such as NumberFormatException from field parsing skips
         // this, but the finally still marks the run finished.
         if (!this.validate())
            recordsRead = totalRecords;
      } finally {
         finished = true;
      }
   }

   // 返回总记录数
   public int getTotalRecords() {
      return totalRecords;
   }

   // 返回已读取的记录数
   public int getRecordsRead() {
      return recordsRead;
   }

   // 判断是否已完成校验
   public boolean isFinished() {
      return finished;
   }

   // 设置取消标记，读取循环检测到后退出
   public void cancel() {
      // The flag is only tested before each batch of up to 1000 records, so a cancel takes effect
      // after the current batch and makes validate return false.
      cancelled = true;
   }

   // 逐项校验文件内容，失败时弹窗提示并退出
   boolean validate() {
      int recordsInFile = 0, rc = 0;
      int fileRecordSerial = 0;
      int questionSets = 0;
      byte[] tag = new byte[1];
      byte[] headerFormat = new byte[2];
      byte[] headerSize = new byte[3];
      byte[] headerTotalRec = new byte[2];
      byte[] headerMaxRecId = new byte[6];
      byte[] headerLastRecId = new byte[2];
      byte[] headerCodeGroups = new byte[5];
      byte[] headerRecsInFile = new byte[6];
      byte[] headerTotalRecords = new byte[2];
      byte[] headerFileRecords = new byte[6];
      byte[] headerChecksum = new byte[2];
      byte[] headerRemainder = new byte[87];
      byte[] fmt = new byte[124];
      byte[] rec = new byte[124000];
      byte[] locTwoBytes = new byte[2];
      byte[] locFiveBytes = new byte[5];
      byte[] locSixBytes = new byte[6];
      byte[] locEightBytes = new byte[8];
      String strValue;
      int nVS, sChk, fsChk, fileCount;
      File dataFile;
      FileInputStream fis;

      // Tallies restart at zero on each call, so running validate again does not add to earlier
      // counts. The extension test below takes the last five characters, so a path of one to four
      // characters throws StringIndexOutOfBoundsException instead of returning false.
      questionSets = countTwo = countX = countOne = 0;
      // 0: 文件名长度是否小于1
      if (filePath.length() < 1)
         return false;
      // 0.5: 检查文件扩展名
      if (!filePath.substring(filePath.length() - 5).equalsIgnoreCase(decode("")))
         return false;
      try {
         dataFile = new File(filePath);
         // 1：读取文件标头
         fis = new FileInputStream(dataFile);
         // The fields are read back to back into arrays sized to their widths, 124 bytes in all:
         // tag 0, format 1-2, size 3-5, then 6-7, 8-13, 14-15, 16-20, 21-26, 27-28, 29-34 and
         // checksum 35-36, the same offsets later checked in each volume header.
         fis.read(tag);
         fis.read(headerFormat);
         fis.read(headerSize);
         fis.read(headerTotalRec);
         fis.read(headerMaxRecId);
         fis.read(headerLastRecId);
         fis.read(headerCodeGroups);
         fis.read(headerRecsInFile);
         fis.read(headerTotalRecords);
         fis.read(headerFileRecords);
         fis.read(headerChecksum);
         fis.read(headerRemainder);
         fis.close();
         if (new String(tag).compareToIgnoreCase("") != 0) {
            Dialogs.showMessage(dialog, decode(""),
                  this.errorTitle);
            return false;
         }
         // 2：从标头读取问题组数与数据块数，数据块数保存到 totalRecords
         rc = new Integer(new String(headerRecsInFile)).intValue();
         fsChk = new Integer(new String(headerFileRecords)).intValue();
         // The declared record count becomes the progress total, and it is checked again at the
         // end against the last record serial seen.
         totalRecords = fsChk;
         recordsInFile = rc / 8;
         if (rc % 8 != 0)
            recordsInFile++;
         // Both counts must be positive; zero or a negative value fails here before any volume is
         // opened.
         if (rc < 1 || fsChk < 1) {
            Dialogs.showMessage(dialog, decode(""),
                  this.errorTitle);
            return false;
         }
         // 3：读取分卷文件数，并校验标头中的加权校验码
         fileCount = new Integer(new String(headerTotalRecords)).intValue();
         // Weighted sum of the seven digits of headerLastRecId and headerCodeGroups with weights 1
         // to 7, each byte minus 48 to turn an ASCII digit into its value. Example: last id "12"
         // and groups "00003" give 1*1 + 2*2 + 3*7 = 26, and 26 % 11 = 4, so the checksum field
         // must parse to 4, as "04" does.
         nVS = 0
               + (new Byte(headerLastRecId[0]).intValue() - 48)
               + (new Byte(headerLastRecId[1]).intValue() - 48) * 2
               + (new Byte(headerCodeGroups[0]).intValue() - 48) * 3
               + (new Byte(headerCodeGroups[1]).intValue() - 48) * 4
               + (new Byte(headerCodeGroups[2]).intValue() - 48) * 5
               + (new Byte(headerCodeGroups[3]).intValue() - 48) * 6
               + (new Byte(headerCodeGroups[4]).intValue() - 48) * 7;
         // 校验码，和头部记录的校验码做比较
         sChk = new Integer(new String(headerChecksum)).intValue();
         // Only remainders 0 to 10 are possible, so the parsed checksum must be in that range to
         // match.
         if (nVS % 11 != sChk) {
            Dialogs.showMessage(dialog, decode(""), this.errorTitle);
            return false;
         }

         // 4：逐个检查各分卷文件
         recordsRead = 0;
         for (int i = 1; i <= fileCount; i++) {
            boolean match = false;
            String upperPath = filePath.toUpperCase();
            // The upper-cased path is searched for two fixed markers; if neither occurs the volume
            // is accepted at once, otherwise the user is asked to confirm it.
            int index = upperPath.indexOf(decode(""));
            if (index < 0)
               index = upperPath.indexOf(decode(""));
            if (index < 0)
               match = true;
            // 未通过时提示用户，可重试或放弃
            while (!match) {
               // Repeats until confirmVolume on the parent dialog returns true, or until the user
               // picks the option at index 1, which ends validation with false.
               Dialogs.showMessage(dialog, decode("") + i + decode(""),
                     this.errorTitle);
               match = ((RecordWriterDialog) dialog).confirmVolume();
               if (!match) {
                  if (Dialogs.showOptionDialog(dialog, decode(""),
                        new String[] { decode(""), decode("") },
                        this.errorTitle) == 1)
                     return false;
               }
            }
            // 打开分卷文件并读取其标头
            dataFile = new File(filePath);
            // The path is reopened from its start for each volume, so fmt receives its first 124
            // bytes and the record reads that follow begin at offset 124.
            fis = new FileInputStream(dataFile);
            fis.read(fmt);
            // --> 检查分卷标头标识符 (C)
            if (fmt[0] != 67) {
               Dialogs.showMessage(dialog, decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            // 检查分卷编号
            locTwoBytes[0] = fmt[1];
            locTwoBytes[1] = fmt[2];
            // Offsets 1-2 must parse to the loop index, so volumes are expected numbered from 1 in
            // order.
            if (new Integer(new String(locTwoBytes)).intValue() != i) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            // 以下各项与文件标头对应字段比较
            locTwoBytes[0] = fmt[6];
            locTwoBytes[1] = fmt[7];
            // Each remaining field is copied into a buffer of its width and compared numerically
            // with the file header field at the same offset, so leading zeros do not matter, but a
            // non-digit throws NumberFormatException.
            if (new Integer(new String(locTwoBytes)).intValue() != new Integer(new String(headerTotalRec)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            for (int z = 0; z < 6; z++)
               locSixBytes[z] = fmt[z + 8];
            if (new Integer(new String(locSixBytes)).intValue() != new Integer(new String(headerMaxRecId)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            locTwoBytes[0] = fmt[14];
            locTwoBytes[1] = fmt[15];
            if (new Integer(new String(locTwoBytes)).intValue() != new Integer(new String(headerLastRecId)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            for (int z = 0; z < 5; z++)
               locFiveBytes[z] = fmt[z + 16];
            if (new Integer(new String(locFiveBytes)).intValue() != new Integer(new String(headerCodeGroups)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            for (int z = 0; z < 6; z++)
               locSixBytes[z] = fmt[z + 21];
            if (new Integer(new String(locSixBytes)).intValue() != new Integer(new String(headerRecsInFile)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            locTwoBytes[0] = fmt[27];
            locTwoBytes[1] = fmt[28];
            if (new Integer(new String(locTwoBytes)).intValue() != new Integer(new String(headerTotalRecords)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            for (int z = 0; z < 6; z++)
               locSixBytes[z] = fmt[z + 29];
            if (new Integer(new String(locSixBytes)).intValue() != new Integer(new String(headerFileRecords)).intValue()) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            // 检查校验码
            if (headerChecksum[0] != fmt[35]
                  || headerChecksum[1] != fmt[36]) {
               Dialogs.showMessage(dialog,
                     decode(""), this.errorTitle);
               fis.close();
               return false;
            }
            // 5：分批读取数据块直到文件末尾，每批最多 1000 块
            int bumper = 124000;
            int recSize = 124;
            while (bumper == 124000) {
               if (cancelled) {
                  fis.close();
                  return false;
               }
               // A result of zero or less at end of file skips the body through continue; since
               // that value is not 124000, the loop then exits, which is how a volume holding an
               // exact multiple of 1000 records ends.
               bumper = fis.read(rec);
               // --> 检查读取大小
               if (bumper <= 0)
                  continue;
               // Only whole 124-byte records are accepted, so a final read of 62010 bytes fails
               // here.
               if (bumper % recSize != 0) {
                  Dialogs.showMessage(dialog,
                        decode(""), this.errorTitle);
                  fis.close();
                  return false;
               }
               // --> 遍历批次中的数据块
               for (int x = 0; x < bumper / recSize; x++) {
                  // Counted before the record is checked, so a failing record is still included in
                  // the progress count.
                  recordsRead++;
                  // --> 检查数据块标头字节=44 (D)
                  int offset = x * recSize;
                  // Each record starts with byte 68, ASCII 'D'; records sit at x * 124 within the
                  // buffer.
                  if (rec[offset] != 68) {
                     Dialogs.showMessage(dialog,
                           decode(""), this.errorTitle);
                     fis.close();
                     return false;
                  }
                  // --> 检查 8 字节的数据块编号是否连续
                  for (int y = 0; y < 8; y++)
                     locEightBytes[y] = rec[offset + y + 1];
                  // Bytes 1-8 must parse to one more than the previous record, starting at 1 in
                  // the first volume, with no gaps or repeats.
                  if (new Integer(new String(locEightBytes)).intValue() != ++fileRecordSerial) {
                     Dialogs.showMessage(dialog,
                           decode(""), this.errorTitle);
                     fis.close();
                     return false;
                  }
                  // 6. 统计各问题组的选项值
                  int groupCount = new Byte(rec[offset + 9]).intValue() - 48;
                  for (int c = 0; c < groupCount; c++) {
                     int start = offset + 10 + c * 14;
                     for (int z = 0; z < 14; z++) {
                        int cell = rec[start + z];
                        // A used group may hold only ASCII '1', 'X' or '2' (49, 88, 50); any other
                        // byte fails the whole check.
                        if (cell == 49)
                           countOne++;
                        else if (cell == 88)
                           countX++;
                        else if (cell == 50)
                           countTwo++;
                        else {
                           Dialogs.showMessage(dialog,
                                 decode(""), this.errorTitle);
                           fis.close();
                           return false;
                        }
                     }
                     // Counted once per used group, giving the total later compared with rc from
                     // the header.
                     questionSets++;
                  }
                  // 未使用的问题组必须为空格
                  if (groupCount < 8) {
                     // Groups after the used ones must be all ASCII spaces (32); with groupCount
                     // 5, groups 5 to 7 at offsets 80 to 121 are checked.
                     for (int c = groupCount; c < 8; c++) {
                        int start = offset + 10 + c * 14;
                        for (int z = 0; z < 14; z++) {
                           if (rec[start + z] != 32) {
                              Dialogs.showMessage(dialog,
                                    decode(""), this.errorTitle);
                              fis.close();
                              return false;
                           }
                        }
                     }
                  }
                  // Each of the two trailing bytes must be ASCII '0', '1', '2' or 'M' (48, 49, 50,
                  // 77).
                  int cell = rec[offset + 122]; // 末尾第一个字段
                  if (cell != 48 && cell != 49 && cell != 50
                        && cell != 77) {
                     Dialogs.showMessage(dialog,
                           decode(""), this.errorTitle);
                     fis.close();
                     return false;
                  }

                  cell = rec[offset + 123]; // 末尾第二个字段
                  if (cell != 48 && cell != 49 && cell != 50
                        && cell != 77) {
                     Dialogs.showMessage(dialog,
                           decode(""), this.errorTitle);
                     fis.close();
                     return false;
                  }
               }
            }
            // Closes the volume after its last batch, before the next volume is opened.
            fis.close();
         }
      } catch (FileNotFoundException e) {
         Dialogs.showMessage(dialog, decode(""),
               decode(""));
         return false;
      } catch (IOException e) {
         Dialogs.showMessage(dialog, decode(""),
               decode(""));
         return false;
      }
      // 检查1：比较问题组总数
      if (rc != questionSets) {
         // rc, the header's count of question sets, must equal the groups counted over all
         // volumes.
         Dialogs.showMessage(dialog, decode(""),
               this.title);
         return false;
      }
      // 检查2：比较数据块总数
      if (fsChk != fileRecordSerial) {
         // fsChk still holds the header record count here, and it must equal the last serial, so
         // no records may be missing at the end.
         Dialogs.showMessage(dialog, decode(""),
               this.title);
         return false;
      }
      // 检查3：选项总数是否为 14 的整数倍
      fsChk = countOne + countX + countTwo;
      if (fsChk % 14 != 0) {
         Dialogs.showMessage(dialog, decode(""),
               this.title);
         return false;
      }
      // 向用户显示统计结果
      strValue = new String(decode(""));
      strValue += decode("");
      strValue += TextFormat
            .formatInt(countOne);
      strValue += decode("");
      strValue += TextFormat
            .formatInt(countX);
      strValue += decode("");
      strValue += TextFormat
            .formatInt(countTwo);
      strValue += decode("");
      strValue += decode("");
      strValue += TextFormat.formatInt(fsChk / 14);
      strValue += decode("");
      Dialogs.showMessage(dialog, strValue, this.title);
      return true;
   }

   // 简单解码工具方法
   private static String decode(String s) {
      // Each character is XORed with a key chosen by its position modulo 5, so the key repeats
      // every five characters and the length stays the same; because XOR undoes itself, applying
      // the method twice returns the input.
      char[] ca = s.toCharArray();
      for (int i = 0, iChar = 0, n = ca.length; i < n; i++) {
         iChar = ca[i];
         iChar = iChar ^ (126 + (((i % 5) == 0) ? -18 :
               ((i % 5) == 1) ? -20 :
                     ((i % 5) == 2) ? -58 : ((i % 5) == 3) ? -12 : 0));
         ca[i] = (char) iChar;
      }
      return new String(ca);
   }
}
// End class RecordChecker definition
