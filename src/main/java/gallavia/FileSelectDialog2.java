/*
 * Shows a fixed-layout dialog describing one data file picked through a nested BetDialog, and can
 * fold that file's stored values into the active dataset's header. The parent-frame constructor
 * saves the global Quiniela header, directory, dataset header and conditions into database,
 * savedValue and savedKey, then runs chooseFile right away. chooseFile closes the active dataset's
 * streams and keeps a copy of it in a temporary Table. If the nested dialog returns 1, it builds
 * currentFile and fills the read-only fields through loadFileInfo. Method b reads currentFile's
 * long values and may set the active header's amount, and onWindowClosed writes the saved state
 * back to the globals.
 */
package gallavia;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.pattern.Table;
import app.booking.BoletoFileChooser;
import app.booking.LookAndFeelSetup;

public class FileSelectDialog2 extends JDialog
{
   /**
    * Name of the file last chosen. chooseFile sets it from Quiniela.header, and loadFileInfo shows
    * it in fileNameField.
    */
   public String sFicheroSeleccionado = new String ();
   public String sDirectorio = new String();
   public String sExtension = new String();
   public String sNombre = new String();
   /**
    * Table for the chosen file. It stays null until chooseFile gets a result of 1, and b returns
    * early while it is null.
    */
   Table currentFile = null;

   JButton openButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   JButton helpButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   JButton cancelButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   JButton closeButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
   JTextField sizeField = new JTextField();
   JTextField directoryField = new JTextField();
   JLabel sizeLabel = new JLabel();
   JLabel dateLabel = new JLabel();
   JLabel directoryLabel = new JLabel();
   JLabel fileNameLabel = new JLabel();
   JTextField fileNameField = new JTextField();
   JPanel mainPanel = new JPanel();
   JTextField dateField = new JTextField();
   /**
    * Copy of the active dataset's header and conditions taken in the parent-frame constructor.
    * onWindowClosed copies it back, so changes made to the live dataset while the dialog is open
    * are undone on close.
    */
   protected Table database;
   /**
    * savedKey and savedValue hold Quiniela.directory and Quiniela.header as they were at
    * construction, and onWindowClosed restores both.
    */
   private String savedKey = new String();
   private String savedValue = new String();
   
   public FileSelectDialog2() {
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   /**
    * Order matters: jbInit must place the components before the bounds are set, and the global
    * state must be saved before chooseFile, because the nested dialog can change Quiniela.header
    * and Quiniela.directory.
    */
   public FileSelectDialog2( Frame parent, boolean modal ) {
	      super( parent, modal );

	      try {
	         jbInit();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	      //Tamaño y posición
		 int w = 650, h = 425;
		 // Centres a 650 by 425 window on the screen. For example, a 1920 by 1080 screen gives x =
		 // (1920 - 650) / 2 = 635 and y = (1080 - 425) / 2 = 327, using integer division.
		 final Dimension d = getToolkit().getScreenSize();
		 setBounds( (d.width - w) / 2, ( d.height - h) / 2, w, h);
		 setResizable(false);
		 
		 validate();
		 
		 // preserve data
	      database = new Table(Quiniela.header, Quiniela.directory);
	      database.copyHeaderFrom(Quiniela.dataset);
	      database.setConditions(Quiniela.dataset.mis_condiciones);
	      savedValue = Quiniela.header;
	      savedKey = Quiniela.directory;
	  
         // Opens the nested chooser before the dialog itself is shown, so the fields are filled by
         // the time it appears.
         chooseFile();
   }

   /**
    * Uses absolute positioning with a null layout. Every component gets explicit bounds, and the
    * labels and fields sit in mainPanel's own null layout.
    */
   private void jbInit() throws Exception {
	  getContentPane().setLayout(null);
      getContentPane().setBackground(new Color(173, 207, 233));
      // The same window adapter class is registered here and again further down, so each window
      // event reaches the dialog through both listeners.
      addWindowListener(new gallavia.FileSelectDialog2_this_windowAdapter(this));
      openButton.setBounds(new Rectangle(428, 24, 188, 22));
      openButton.addActionListener(new gallavia.FileSelectDialog2_openButton_actionAdapter(this));
      helpButton.setBounds(new Rectangle(28, 337, 71, 18));
      helpButton.setToolTipText("");
      helpButton.addActionListener(new gallavia.FileSelectDialog2_helpButton_actionAdapter(this));
      cancelButton.setBounds(new Rectangle(284, 337, 71, 18));
      cancelButton.addActionListener(new gallavia.FileSelectDialog2_cancelButton_actionAdapter(this));
      sizeField.setBackground(Color.white);
      sizeField.setEditable(false);
      sizeField.setText("");
      sizeField.setBounds(new Rectangle(120, 123, 107, 24));
      directoryField.setBackground(Color.white);
      directoryField.setEditable(false);
      directoryField.setBounds(new Rectangle(120, 82, 272, 24));
      sizeLabel.setText(decrypt(""));
      dateLabel.setToolTipText("");
      dateLabel.setText(decrypt(""));
      dateLabel.setBounds(new Rectangle(34, 169, 79, 19));
      directoryLabel.setText(decrypt(""));
      fileNameLabel.setText(decrypt(""));
      sizeLabel.setBounds(new Rectangle(34, 126, 79, 19));
      directoryLabel.setBounds(new Rectangle(34, 85, 79, 19));
      fileNameLabel.setBounds(new Rectangle(34, 42, 79, 19));
      fileNameField.setBackground(Color.white);
      fileNameField.setEditable(false);
      fileNameField.setText("");
      fileNameField.setBounds(new Rectangle(120, 39, 272, 24));
      dateField.setBackground(Color.white);
      dateField.setEditable(false);
      dateField.setText("");
      dateField.setBounds(new Rectangle(120, 166, 107, 24));
      mainPanel.setBackground(new Color(225, 238, 255));
      mainPanel.setBounds(new Rectangle(27, 73, 591, 229));
      mainPanel.setLayout(null);
      mainPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
      closeButton.setBounds(new Rectangle(539, 337, 71, 18));
      closeButton.addActionListener(new gallavia.FileSelectDialog2_closeButton_actionAdapter(this));
      addWindowListener(new gallavia.FileSelectDialog2_this_windowAdapter(this));
      getContentPane().add(mainPanel);
      mainPanel.add(dateLabel);
      mainPanel.add(sizeField);
      mainPanel.add(fileNameLabel);
      mainPanel.add(fileNameField);
      mainPanel.add(dateField);
      mainPanel.add(directoryLabel);
      mainPanel.add(directoryField);
      mainPanel.add(sizeLabel);
      getContentPane().add(openButton);
      getContentPane().add(closeButton);
      getContentPane().add(cancelButton);
      getContentPane().add(helpButton);
      
      setTitle(decrypt(""));
      helpButton.requestFocus();
      // Makes focus cycle open, help, cancel, close and then back to open.
      openButton.setNextFocusableComponent(helpButton);
      helpButton.setNextFocusableComponent(cancelButton);
      cancelButton.setNextFocusableComponent(closeButton);
      closeButton.setNextFocusableComponent(openButton);
   }
   
   private int detectFileType() {
     setCursor(new Cursor(Cursor.WAIT_CURSOR));
     final JFileChooser chooser = new JFileChooser();

     final int resp = chooser.showOpenDialog(this);
     // reset columns length
     int recordLength = 0;

     if (resp == JFileChooser.APPROVE_OPTION) {
       final String existingFile = chooser.getSelectedFile()
           .getAbsolutePath();

       //separación del path

       final int lastSeparator =
         existingFile.lastIndexOf(Quiniela.separatorChar());
       final int lastComma = existingFile.lastIndexOf("");
       String path = "";
       String existingFileName = "";
       String extension = "";
       if (lastSeparator > 0) {
         int pathLength = lastSeparator;

         if (pathLength == 2) {
         	pathLength++;
         }

         path = existingFile.substring(0, pathLength);

         int NameLength = lastComma;

         if (NameLength < 0) {
           NameLength = existingFile.length();
         }

         existingFileName = existingFile.substring(pathLength + 1, NameLength);

         if (NameLength != existingFile.length()) {
           extension = existingFile.substring(NameLength + 1,
           existingFile.length());
         }
       }

       sDirectorio = path;
       sNombre = existingFileName;
       sFicheroSeleccionado = existingFileName;
       sExtension = extension;

       int lEMITicket = 0;

       System.out.println(extension);
       try  {
         if (extension.length() == 3) {
         	  int i = (new Integer(extension)).intValue();
         	   
         	  File fichero = new File(path + Quiniela.separatorChar() + existingFile + decrypt(""));
         	  boolean situado = fichero.exists();
         	  
         	  if (situado) {
         	     return 2;
         	  }
         	  
         	  fichero = null;
         } 
       }  catch (Exception err) {
       }

       if (extension.toUpperCase().equals(decrypt(""))) {
         return 2;
       }

       if (extension.toUpperCase().equals(decrypt("")) ||
           extension.toUpperCase().equals(decrypt(""))) {
         return 1;
       }

       try {

         FileInputStream ticket = new FileInputStream(existingFile);

         byte[] data = new byte[125];
         int bytes = ticket.read(data);
         String content = new String(data);

         if (bytes == 125) {
           if (content.substring(0, 1).equals("") &&
               content.substring(3, 6).equals(decrypt("")) &&
               content.substring(123, 124).equals("")) {
             return 6;
           }
         }

         // the first 15 positions must hold 1, 2 or x
         for (int index = 0;index < 15; index++) {
           if (content.charAt(index) != '1' &&
               content.charAt(index) != '2' &&
               content.charAt(index) != 'x' &&
               content.charAt(index) != 'X') {
             return 0;
           } else {
             recordLength++;
           }
         }

         // posición  15
         if (content.charAt(15) != '1' &&
             content.charAt(15) != '2' &&
             content.charAt(15) != 'x' &&
             content.charAt(15) != 'X') {
           recordLength++;
         }

         // posición 16
         if (content.charAt(16) != '1' &&
             content.charAt(16) != '2' &&
             content.charAt(16) != 'x' &&
             content.charAt(16) != 'X') {
           recordLength++;
         }

         int numRecords = (content.length() / recordLength);

         if (numRecords < 1) {
           return 0;
         }

         // every record must start with 15 signs
         String apuesta;
         for (int i = 0; i < numRecords; i++) {

           apuesta = content.substring(i * recordLength,
                                       ((i + 1) * recordLength));

           for (int j = 0; j < 15; j++) {
             if (apuesta.charAt(j) != '1' &&
                 apuesta.charAt(j) != '2' &&
                 apuesta.charAt(j) != 'x' &&
                 apuesta.charAt(j) != 'X') {

               return 0;
             }
           }
         }
       }catch (IOException e) {
         return 0;
       }

       if (recordLength == 15) {
         return 3;
       }

       if (recordLength == 16) {
         return 4;
       }

       if (recordLength == 17) {
         return 5;
       }


     }
     else {
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       return 0;
     }

     return 0;
   }

   /**
    * Works on the shared Quiniela state. It remembers header and directory, closes the dataset's
    * streams, and snapshots the dataset into tmpTable, both header and conditions. After the modal
    * BetDialog returns, it restores all of them. The chosen file's location is read in between,
    * while the globals still hold what the nested dialog left there.
    */
   private void chooseFile() {
	   
	   String data = Quiniela.header;
	   String data2 = Quiniela.directory;
	   
	  // The streams are closed before the snapshot is taken and before the nested dialog opens.
	  // tmpTable is built from the dataset's header name and directory.
	  Quiniela.dataset.closeStreams();
	   Table tmpTable = new Table(Quiniela.dataset.dcabecera.getName(),
		 	        Quiniela.dataset.directorio);
	   tmpTable.copyHeaderFrom(Quiniela.dataset);
	   tmpTable.setConditions(Quiniela.dataset.mis_condiciones);
	   	   
	   // BetDialog is created modal with this dialog as owner, so getResult is read only after it
	   // closes.
	   BetDialog dialog = new BetDialog(this, true,Quiniela.indexOffset);
	   int result = dialog.getResult();
	   
	   
	   
       // Only a result of 1 leads to a file being loaded. If header and directory are unchanged
       // (header compared ignoring case), the dataset is restored from the snapshot here as well.
       if (result == 1) {
    	   if(Quiniela.directory.compareTo(data2)==0 && Quiniela.header.compareToIgnoreCase(data)==0){
    		   Quiniela.dataset.copyFrom(tmpTable);
    	   }
    	   
		   // Quiniela.savedName supplies the directory and Quiniela.header the file name, both as
		   // the nested dialog left them.
		   sDirectorio = Quiniela.savedName;
		   sFicheroSeleccionado = Quiniela.header;
		   
		   //contamos con un objeto Table con el archivo seleccionado
		   currentFile = new Table(sFicheroSeleccionado,sDirectorio);
		   loadFileInfo();
		   
         }
       
       // The dataset is restored from the snapshot whatever the result, so choosing a file does
       // not replace the active dataset.
       Quiniela.dataset.copyFrom(tmpTable);
	   
	   // Puts back the global names captured at the start of the method, undoing any change made
	   // by the nested dialog.
	   Quiniela.header = data;
	   Quiniela.directory = data2;
	   
	   // Releases the snapshot's streams once its contents have been copied back.
	   tmpTable.closeStreams();
   }
 

   private void browseFiles() {
	   final Object[] state = {
	 	       new Integer(8),
	 	       (Quiniela.baseDir.charAt(0)+":"+Quiniela.separatorChar()),
	 	       new Integer(1),
	 	       "",
	 	       null
	 	     };

 	   if (Quiniela.savedName.length() > 0) {
 	       state[1] = Quiniela.savedName;
 	   }
	  
	   this.setCursor(new Cursor(Cursor.WAIT_CURSOR));	   
	   BoletoFileChooser lbfcFileChooser = null;

	   LookAndFeelSetup.apply(3000);

	   lbfcFileChooser = new BoletoFileChooser(state);
	   this.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ));
	   
	   String nombreDir = lbfcFileChooser.getCurrentDirectory().getName();
	   
	   
	   final int resp = lbfcFileChooser.showOpenDialog(this);
	  
	  
	   
	   if (resp == JFileChooser.APPROVE_OPTION) {
		   sDirectorio = lbfcFileChooser.getCurrentDirectory().getName();
		   
	      for (int fichPos=0; fichPos<lbfcFileChooser.getRows().length; fichPos++) {
	       String existingFile = new String((String)lbfcFileChooser.getRows()[fichPos][1]);
	       sFicheroSeleccionado = existingFile;
	       
	       //separación del path
	       final int lastSeparator = existingFile.lastIndexOf("");
		   String path = "";
		   if ( lastSeparator > 0) {
			   int pathLength = lastSeparator;

	          if (pathLength == 2) {
	          	pathLength++;
	          }

	          path = existingFile.substring(0, pathLength);
	          
	          Quiniela.savedName = path;
	          sDirectorio = Quiniela.savedName;
			  sFicheroSeleccionado = existingFile.substring(pathLength+1);
			  currentFile = new Table(sFicheroSeleccionado, sDirectorio);
			  loadFileInfo();
		   }	   
	      }
      } 
   }

   public void a( ActionEvent e ) {
	     chooseFile();
	}

   //Cargar información del fichero en los campos
   private void loadFileInfo() {
	   // Loads the chosen table first, because the size and date come from its header. The size is
	   // the header's first value formatted by TextFormat.formatLong, and the date is the header's
	   // end date.
	   currentFile.load();
	     
	   String fileName = sFicheroSeleccionado;
	   String directory = sDirectorio;
	   
	      SimpleDateFormat nMiFormato=new SimpleDateFormat (decrypt(""));
	      
	      // The SimpleDateFormat pattern comes from decrypt, so the date layout depends on that
	      // string.
	      final String modifiedDate = nMiFormato.format(currentFile.dcabecera.getEndDate());
	      if (currentFile == null) return;
	      
	      sizeField.setText(TextFormat.formatLong(currentFile.dcabecera.getFirstValue()));
	      directoryField.setText(sDirectorio);
	      fileNameField.setText(sFicheroSeleccionado);
	      dateField.setText(modifiedDate);
	   
   }
  
   
   /**
    * Merges the chosen file into the active dataset's header. It refuses when the chosen file has
    * the same header name as the active dataset and shows a message instead. Otherwise it stores
    * the file as Quiniela.spareDataset, reads all its long values and, only when the active amount
    * is still 0, sets that amount before disposing.
    */
   public void b( ActionEvent e ) {
       if (currentFile == null) return;

       // The names are compared exactly, so names that differ only in case count as different
       // files.
       if (currentFile.dcabecera.getName().equals(Quiniela.dataset.dcabecera.getName())) {
         Dialogs.showMessage(this,
                              decrypt(""),
                              decrypt(""));
         return;
       }

       Quiniela.spareDataset = currentFile;


       Table ds = Quiniela.spareDataset;

       //  initialize counters
       long totalWon = 0;

       // get spare loaded
       ds.load();

       //  loop through data
       long longData[] = new long[10000];
       int totals = 0;
       int data= 0;

       // Reads at most 10000 values per call into longData. The running total, data, is passed as
       // the second argument, and the loop ends when a call returns 0 or less.
       totals = ds.readLongs(longData,data, 10000);

       while (totals > 0) {

         for (int i = 0; i < totals; i++) {
           // Each value is combined into totalWon with bitwise OR, not added. For example, the
           // values 5 and 3 give 7.
           totalWon |= longData[i];
         }

         data += totals;
         totals = ds.readLongs(longData,data, 10000);
       }

        // update current header
        if (Quiniela.dataset.dcabecera.getAmount() == 0) {
          // An amount that is already non-zero is left alone.
          Quiniela.dataset.dcabecera.setAmount(totalWon);
          database.dcabecera.setAmount(totalWon); // the header put back on close keeps it
        }
        
        
      // After dispose, onWindowClosed restores the saved header, which now carries the amount set
      // just above.
      dispose();
   }

   public void c( ActionEvent e ) {
     dispose();
  }
   
   public void d( ActionEvent e ) {
	   Quiniela.openUrl(decrypt(""));
	}
   
   /**
    * Gives the first button focus when the window opens.
    */
   public void onWindowOpened( WindowEvent e) {
	   openButton.requestFocus();
   }
   
   public void onWindowActivated(WindowEvent e) {
	   
   }
   
   /**
    * Restores the header and conditions, then the global header and directory, saved by the
    * parent-frame constructor, so it relies on that constructor having set database.
    */
   public void onWindowClosed(WindowEvent e) {
	   Quiniela.dataset.copyHeaderFrom(database);
       Quiniela.dataset.setConditions(database.mis_condiciones);
       Quiniela.header = savedValue;
   	   Quiniela.directory = savedKey;
   }
   
   /**
    * Transforms a string by XOR-ing each character with one of five key values chosen by its
    * position mod 5, and keeps the length. XOR undoes itself, so running the result through again
    * gives back the input.
    */
   private static String decrypt(String input) {
	      char[] src = input.toCharArray();
	      int srcLen = src.length;

	      for (int i=0; i<srcLen; ++i) {
	         char c = src[i];
	         char encoded = 0;

	         // The key repeats every five characters: positions 0, 5 and 10 use the same value,
	         // and in this class positions 3 and 4 share one value too.
	         switch (i%5) {
	            case 0:
	               encoded = 119;
	               break;
	            case 1:
	               encoded = 114;
	               break;
	            case 2:
	               encoded = 7;
	               break;
	            case 3:
	               encoded = 61;
	               break;
	            default:
	               encoded = 61;
	               break;
	         }

	         // Only the low 16 bits matter, so every key fits within a char and the cast back
	         // cannot lose information.
	         c = (char)((int)(c) ^ (int)(encoded));
	         src[i] = c;
	      }

	      return new String(src);
	   }
}
