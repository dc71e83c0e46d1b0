/*
 * Lets the user pick a file and imports it into a Table column file, accepting one of two layouts.
 * chooseFile stores the chosen File and the names derived from it in fields. It then tries the
 * plain text layout (checkHeader, then convertBinary) and falls back to the fixed 123-byte record
 * layout (countRows, then importRows). checkHeader must run before convertBinary because it sets
 * cabecera, which convertBinary uses to size each line. Both importers pack each valid group of
 * symbols into a long with ColumnBits, write rows of eight longs, fill the table header with
 * counts and save it, and the dialog then reports the returned total or clears the path field.
 */
package gallavia;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import app.pattern.ColumnBits;
import app.pattern.ColumnFile;
import app.pattern.Table;

public class FileCheckDialog extends JDialog
{
  String extension= new String();
  String baseName= new String();
  String directory= new String();
  /**
   * Number of separator bytes after each 15-symbol line in the text layout; checkHeader writes it
   * and convertBinary adds it to 15 to get the line length.
   */
  int cabecera;
  /**
   * File chosen in chooseFile; each parsing method opens its own stream on it.
   */
  File archivo;
  JTextField pathField= new JTextField();
  JButton browse= new JButton();
  public FileCheckDialog()
  {
    // Exceptions from initComponents are only printed, so the dialog still opens, possibly without
    // its components.
    try {initComponents();}
    catch (Exception ex) {ex.printStackTrace();}
    setResizable(false);
    Dimension dim= getToolkit().getScreenSize();
    int width= 530, height= 400;
    // Centres a fixed 530 by 400 dialog; on a 1920 by 1080 screen its corner lands at 695, 340.
    setBounds((dim.width-width)/2,(dim.height-height)/2, width, height);
    this.validate();
  }
  private void initComponents() throws Exception
  {
    getContentPane().setBackground(new Color(181, 222, 248));
    // With no layout manager, each component is placed only by the absolute rectangle set on it.
    getContentPane().setLayout(null);
    pathField.setText("");
    pathField.setBounds(new Rectangle(28, 48, 314, 29));
    browse.addActionListener(new BrowseActionListener(this));
    this.getContentPane().add(pathField);
    this.getContentPane().add(browse);
    browse.setBounds(new Rectangle(367, 48, 119, 30));
    browse.setText(decrypt(""));
  }
  public void onBrowse(ActionEvent e){chooseFile();}
  private void chooseFile()
  {
        JFileChooser chooser= new JFileChooser(System.getProperty(decrypt("")));
        chooser.setVisible(true);
        chooser.setMultiSelectionEnabled(false);
        int returnVal= chooser.showDialog(this, decrypt(""));
        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
            this.archivo= chooser.getSelectedFile();
            chooser.getCurrentDirectory();
            // These derived names are read later by convertBinary and importRows to name and place
            // the output table.
            this.extension= getExtension(archivo);
            this.baseName= getBaseName(archivo);
            this.directory= getDirectory(archivo);
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // A positive checkHeader selects the text layout; otherwise the record layout is
            // tried, and if countRows also fails nothing is imported and no message is shown.
            if(this.checkHeader()>0)
            {
              pathField.setText(this.archivo.getPath());
              int total= this.convertBinary();
              // A positive total is reported along with its count; zero or -1 clears the path
              // field and shows the failure message instead.
              if(total>0) Dialogs.showMessage(this, decrypt("") + new Integer(total).toString() + decrypt(""), decrypt(""));
              else{pathField.setText(decrypt(""));Dialogs.showMessage(this, decrypt(""), decrypt(""));}
            }
            else if(this.countRows()>0)
            {
              pathField.setText(this.archivo.getPath());
              int total= this.importRows();
              if(total>0) Dialogs.showMessage(this, decrypt("") + new Integer(total).toString() + decrypt(""), decrypt(""));
              else{pathField.setText(decrypt(""));Dialogs.showMessage(this, decrypt(""), decrypt(""));}
            }
        }
        // Also reached when the chooser is cancelled, so the wait cursor set above does not stay
        // on.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  /**
   * Returns 1 when the first 15 bytes are all result symbols, or when the file is too short to
   * check, and -1 otherwise; as a side effect it measures the line separator into cabecera.
   */
  private int checkHeader()
  {
     try
     {
        FileInputStream fis= new FileInputStream(this.archivo);
        byte buffer[]= new byte[30];
        int r= fis.read(buffer);
        char caracter;
        // A file under 15 bytes passes without cabecera being recounted; convertBinary then judges
        // it by its size.
        if(r<15) return 1; //fichero demasiado corto
        for(int i=0;i<15;i++)
        {
           caracter= (char)buffer[i];
           // Accepted symbols are '1', 'x', 'X' and '2'; any other byte among the first 15 means
           // this is not the text layout.
           if( caracter != 49 && caracter != 120 && caracter != 88 && caracter != 50) return -1;
        }
        this.cabecera= 0;
        // Counts bytes from index 15 up to the next symbol, which starts the second line; for
        // "1X21X21X21X21X2\r\n1..." bytes 15 and 16 are counted and byte 17 stops the loop, giving
        // cabecera 2.
        for(int i=15;i<r;i++)
        {
           caracter= (char)buffer[i];
           if(caracter != 49 && caracter != 120 && caracter != 88 && caracter != 50) this.cabecera++;
           else {i=r+1;}
        }
        fis.close();
        return 1;
     }
     catch(IOException e){System.out.println(e.toString());}
     // Only an IOException reaches this return.
     return -1;
  }
  /**
   * Validates every line in a first pass, then writes the column file in a second pass, returning
   * the line count or -1 when the size or any symbol is wrong.
   */
  private int convertBinary()
  {
     long tamanho= archivo.length();
     long rest= tamanho % (15+this.cabecera);
     // The file must be whole lines, optionally with a last line lacking its separator; with
     // cabecera 2, 51 bytes gives rest 0 and 3 lines, 49 bytes gives rest 15 and 2+1=3 lines, and
     // 50 bytes is rejected.
     if(rest != 0 && rest != 15) return -1;
     int filas= new Long(tamanho / (15 + this.cabecera)).intValue();
     if(rest != 0) filas++;
     int los_bytes= 15 + this.cabecera;
     byte buffer[]= new byte[los_bytes];
     char caracter;
     int n_bytes_leidos= 0;
     try
     {
        FileInputStream fis= new FileInputStream(this.archivo);
        for(int f=0;f<filas;f++)
        {
           n_bytes_leidos= fis.read(buffer);
           // A short read is tolerated only on the last line, which may lack its separator.
           if((n_bytes_leidos != los_bytes) && (f != filas-1)) return -1;
           for(int i=0;i<15;i++)
           {
              caracter= (char)buffer[i];
              if( caracter != 49 && caracter != 120 && caracter != 88 && caracter != 50) return -1;
           }
        }
        fis.close();
     }
     catch(IOException e)
     {
        return -1;
     }

     // The table and its column file are created before any data is written; the column file
     // reference is replaced with a fresh one that is opened and created empty.
     Table tabla= new Table(this.baseName +  decrypt(""), this.directory);
     tabla.load();
     tabla.save();
     tabla.mis_columnas= null;
     tabla.mis_columnas= new ColumnFile(this.baseName +  decrypt(""), this.directory);
     tabla.mis_columnas.open();
     tabla.mis_columnas.create();
     try
     {
        FileInputStream fis= new FileInputStream(this.archivo);
        ColumnBits act_col=new ColumnBits();
        long columnas[][]= new long[3][8];
        int total_columnas[]= new int[3], total_rayas= 0, total_tapas= 0;
        byte buffer_entrada[][]= new byte[15][3];
        // Each line becomes a 15 by 3 one-hot matrix, one row per symbol, and its fifteenth symbol
        // picks one of three buckets of eight packed longs.
        for(int f=0;f<filas;f++)
        {
           n_bytes_leidos= fis.read(buffer);
           for(int i=0;i<15;i++)
           {
              caracter= (char)buffer[i];
              buffer_entrada[i][0]= buffer_entrada[i][1]= buffer_entrada[i][2]= 0;
              if(caracter == 49){buffer_entrada[i][0]= 1; buffer_entrada[i][1]= 0; buffer_entrada[i][2]= 0;}
              if(caracter == 120 || caracter == 88){buffer_entrada[i][0]= 0; buffer_entrada[i][1]= 1; buffer_entrada[i][2]= 0;}
              if(caracter == 50){buffer_entrada[i][0]= 0; buffer_entrada[i][1]= 0; buffer_entrada[i][2]= 1;}
           }
           if(buffer_entrada[14][0]==1)
           {
              columnas[0][total_columnas[0]]= act_col.fromColumnMatrix(buffer_entrada);
              total_columnas[0]++;
              // A bucket is written as a row once it holds eight values; nonzero values add to
              // total_tapas, zero values to total_rayas, and the slots are cleared for reuse.
              if(total_columnas[0]>7)
              {
                 tabla.mis_columnas.writeLongs(columnas[0], 8);
                 for(int i=0;i<8;i++){if(columnas[0][i]!=0) total_tapas++; else total_rayas++; columnas[0][i]= 0l;}
                 total_columnas[0]=0;
              }
           }
           if(buffer_entrada[14][1]==1)
           {
              columnas[1][total_columnas[1]]= act_col.fromColumnMatrix(buffer_entrada);
              total_columnas[1]++;
              if(total_columnas[1]>7)
              {
                 tabla.mis_columnas.writeLongs(columnas[1], 8);
                 for(int i=0;i<8;i++){if(columnas[1][i]!=0) total_tapas++; else total_rayas++; columnas[1][i]= 0l;}
                 total_columnas[1]=0;
              }
           }
           if(buffer_entrada[14][2]==1)
           {
              columnas[2][total_columnas[2]]= act_col.fromColumnMatrix(buffer_entrada);
              total_columnas[2]++;
              if(total_columnas[2]>7)
              {
                 tabla.mis_columnas.writeLongs(columnas[2], 8);
                 for(int i=0;i<8;i++){if(columnas[2][i]!=0) total_tapas++; else total_rayas++; columnas[2][i]= 0l;}
                 total_columnas[2]=0;
              }
           }
        }
        //si han quedado cosas en columna las copio
        for(int i=0;i<3;i++)
        {
              // Partly filled buckets are written padded with zeros, and those padding slots also
              // count toward total_rayas; a bucket of 3 values adds 5 to it.
              if(total_columnas[i]!=0)
              {
                 tabla.mis_columnas.writeLongs(columnas[i], 8);
                 for(int j=0;j<8;j++){if(columnas[i][j]!=0) total_tapas++; else total_rayas++; columnas[i][j]= 0l;}
              }
        }
        for(int i=0;i<15;i++)
            for(int j=0;j<3;j++)
                buffer_entrada[i][j]= 1;
        act_col.fromColumnMatrix(buffer_entrada);
        //relleno la cabecera
        tabla.dcabecera.setFirstValue((long) total_tapas);
        tabla.dcabecera.setSecondValue(total_tapas);
        tabla.dcabecera.setThirdValue(total_rayas);
        tabla.dcabecera.setActive(false);
        tabla.dcabecera.setStartDate(new Date());
        tabla.dcabecera.resetStartDate();
        tabla.dcabecera.setCategory(10);
        tabla.save();
        tabla.mis_columnas.close();
        tabla.closeStreams();
     }
     catch(IOException e)
     {
        System.out.println(e.toString());
     }
     // Returns the line count from the first pass, not the number of values written.
     return filas;
  }
  /**
   * Dry run of importRows: validates the record layout and returns the number of complete
   * 14-symbol groups, or -1 on any malformed record.
   */
  private int countRows()
  {
     int filas= 0, tapados=0;
     try
     {
        FileInputStream fis= new FileInputStream(this.archivo);
        byte buffer[]= new byte[123];
        int r= fis.read(buffer);
        // The first 123-byte record is a header that must carry 'C' at byte 0 and "243" at bytes 3
        // to 5.
        if(r<123) return -1;
        if(buffer[0]!=67) return -1; //  C
        if(buffer[3]!=50) return -1; //  2
        if(buffer[4]!=52) return -1; //  4
        if(buffer[5]!=51) return -1; //  3
        r= fis.read(buffer);
        // Records are read until a read returns fewer than 123 bytes, so a trailing partial record
        // or end of file ends the loop without error.
        while (r==123)
        {
           if(buffer[0]!=68) return -1; //  D
           byte pintada[][]= new byte[15][3];
           pintada[14][0]= pintada[14][1]= pintada[14][2]= 0;
           // Only uppercase 'X' is accepted here, unlike the text layout, and byte 122 must hold
           // exactly one valid symbol.
           if(buffer[122]==49){pintada[14][0]= 1; pintada[14][1]= 0; pintada[14][2]= 0;}
           if(buffer[122]==88) {pintada[14][0]= 0; pintada[14][1]= 1; pintada[14][2]= 0;}
           if(buffer[122]==50){pintada[14][0]= 0; pintada[14][1]= 0; pintada[14][2]= 1;}
           if((pintada[14][0]+pintada[14][1]+pintada[14][2])!=1) return -1;
           int intervalo= 0;
           for(int i=0;i<8;i++)
           {
              intervalo= 0;
              // Group i occupies bytes 10+14i to 23+14i; group 0 covers 10 to 23 and group 7
              // covers 108 to 121, just before the trailing symbol.
              for(int j=0;j<14;j++)
              {
                 pintada[j][0]= pintada[j][1]= pintada[j][2]= 0;
                 if(buffer[10+i*14+j]==49) {pintada[j][0]= 1; pintada[j][1]= 0; pintada[j][2]= 0;}
                 if(buffer[10+i*14+j]==88) {pintada[j][0]= 0; pintada[j][1]= 1; pintada[j][2]= 0;}
                 if(buffer[10+i*14+j]==50) {pintada[j][0]= 0; pintada[j][1]= 0; pintada[j][2]= 1;}
                 boolean pint= pintada[j][0] + pintada[j][1] + pintada[j][2] == 1;
                 if(pint) intervalo++;
              }
              // A group must be entirely valid symbols or entirely not; a mix such as 13 valid out
              // of 14 rejects the whole file.
              if(intervalo!=0 && intervalo!=14) return -1;
              if(intervalo==14) filas++;
           }
           r= fis.read(buffer);
        }
        return filas;
     }
     catch(IOException e)
     {
        return -1;
     }
  }
  /**
   * Writes one row of eight longs per data record that has at least one complete group and returns
   * the number of complete groups, or -1 on a malformed record.
   */
  private int importRows()
  {
     // The table and column file exist before any record is checked, so a failure partway leaves
     // them created with whatever rows were already written.
     Table tabla= new Table(this.baseName +  decrypt(""), this.directory);
     tabla.load();
     tabla.save();
     tabla.mis_columnas= null;
     tabla.mis_columnas= new ColumnFile(this.baseName +  decrypt(""), this.directory);
     tabla.mis_columnas.open();
     tabla.mis_columnas.create();
     ColumnBits act_col=new ColumnBits();
     int total_rayas= 0, total_tapas= 0;
     try
     {
        long columnas[]= new long[8];
        FileInputStream fis= new FileInputStream(this.archivo);
        byte buffer[]= new byte[123];
        int r= fis.read(buffer);
        if(r<123) return -1;
        if(buffer[0]!=67) return -1; //  C
        if(buffer[3]!=50) return -1; //  2
        if(buffer[4]!=52) return -1; //  4
        if(buffer[5]!=51) return -1; //  3
        r= fis.read(buffer);
        while(r==123)
        {
           int intervalo= 0;
           if(buffer[0]!=68) return -1; //  D
           // Row 14 holds the record's trailing symbol and is shared by all eight groups; rows 0
           // to 13 are cleared per group so no symbol carries over from the previous group.
           byte pintada[][]= new byte[15][3];
           pintada[14][0]= pintada[14][1]= pintada[14][2]= 0;
           if(buffer[122]==49){pintada[14][0]= 1; pintada[14][1]= 0; pintada[14][2]= 0;}
           if(buffer[122]==88) {pintada[14][0]= 0; pintada[14][1]= 1; pintada[14][2]= 0;}
           if(buffer[122]==50){pintada[14][0]= 0; pintada[14][1]= 0; pintada[14][2]= 1;}
           if((pintada[14][0]+pintada[14][1]+pintada[14][2])!=1) return -1;
           boolean al_menos_una= false;
           for(int i=0;i<8;i++)
           {
              columnas[i]=0;
              intervalo=0;
              for(int j=0;j<14;j++)
              {
                 pintada[j][0]= pintada[j][1]= pintada[j][2]= 0;
                 if(buffer[10+i*14+j]==49) {pintada[j][0]= 1; pintada[j][1]= 0; pintada[j][2]= 0;}
                 if(buffer[10+i*14+j]==88) {pintada[j][0]= 0; pintada[j][1]= 1; pintada[j][2]= 0;}
                 if(buffer[10+i*14+j]==50) {pintada[j][0]= 0; pintada[j][1]= 0; pintada[j][2]= 1;}
                 boolean pint= pintada[j][0] + pintada[j][1] + (pintada[j][2]) == 1;
                 if(pint) intervalo++;
              }
              if(intervalo!=0 && intervalo!= 14) return -1;
              if(intervalo==14)
              {
                 total_tapas++;
                 // A complete group is packed together with the shared trailing symbol; an empty
                 // group leaves its slot 0 and counts as a raya.
                 columnas[i]= act_col.fromColumnMatrix(pintada);
                 al_menos_una= true;
              }
              else if(intervalo==0) total_rayas++;
           }
           // Records whose eight groups are all empty write nothing, though their groups still add
           // to total_rayas.
           if(al_menos_una) //escribe la linea
              tabla.mis_columnas.writeLongs(columnas, 8);
           r= fis.read(buffer);
        }
        tabla.dcabecera.setFirstValue((long) total_tapas);
        tabla.dcabecera.setSecondValue(total_tapas);
        tabla.dcabecera.setThirdValue(total_rayas);
        tabla.dcabecera.setActive(false);
        tabla.dcabecera.setStartDate(new Date());
        tabla.dcabecera.resetStartDate();
        tabla.dcabecera.setCategory(10);
        tabla.save();
        tabla.mis_columnas.close();
        tabla.closeStreams();
        return total_tapas;
     }
     catch(IOException e){return -1;}
  }
   /**
    * Returns null when the path has no dot after its first character or ends with a dot.
    */
   public static String getExtension(File archivo)
   {
     String ext = null;
     String archivo_ruta = archivo.getAbsolutePath();
     int i= archivo_ruta.lastIndexOf('.');
     int j= archivo_ruta.lastIndexOf("");
     if (i>0 &&  i<archivo_ruta.length()-1)
     {
     	if(j>i) return "" ;
        ext = archivo_ruta.substring(i+1).toLowerCase();
     }return ext;
    }
   public static String getBaseName(File archivo)
   {
     String baseName = null;
     String archivo_ruta = archivo.getAbsolutePath();
     int i= archivo_ruta.lastIndexOf('.');
     int j= archivo_ruta.lastIndexOf("");
     if (i>0 &&  i<archivo_ruta.length()-1)
     {
     	if(j>i) i= archivo_ruta.length();
        baseName = archivo_ruta.substring(j+1, i).toLowerCase();
     }return baseName;
    }
   /**
    * Only a backslash counts as a separator; with none, or one at the very end, it returns null,
    * and otherwise the lowercased part before the last one.
    */
   public static String getDirectory(File archivo)
   {
     String directory = null;
     String archivo_ruta = archivo.getAbsolutePath();
     int i= archivo_ruta.lastIndexOf('\\');
     if (i>0 &&  i<archivo_ruta.length()-1)
     {
        directory = archivo_ruta.substring(0, i).toLowerCase();
     }return directory;
    }
  // XOR de cada caracter con una clave repetida de cinco valores
  private static String decrypt(String string)
  {
    char[] buffer = string.toCharArray();
    int length = buffer.length;
    for (int i = 0; i < length; i++)
    {
       int key;
       // Keys cycle by character index modulo 5, so the sixth character reuses the first key; XOR
       // with the same key twice returns the input, so this one routine both encodes and decodes,
       // and the length is kept.
       switch (i % 5)
       {
         case 0: key = 33; break;
         case 1: key = 15; break;
         case 2: key = 25; break;
         case 3: key = 33; break;
         default: key = 17; break;
       }
       buffer[i] ^= key;
    }
    return new String(buffer);
  }
}
