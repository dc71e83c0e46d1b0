/*
 * Lets the user choose which parts of a query report to print, then draws them page by page
 * through an AWT PrintJob. The figures come from the parent QueryResultDialog: cellModel rows for
 * per-multiple counts and amounts, session sizes, header text fields and rowStatus values.
 * printReport also reads a serialized file of (multiple, number, amount) int triples.
 * onPrintValidated checks that something is selected, then printReport fills the per-multiple
 * arrays and calls drawSummaryPage, drawCountsPages and printSelectedPages in that order, each
 * putting drawPageHeader on top of its pages. Pages come from pjob.getGraphics(), are ended by
 * dispose, and pjob.end() closes the job.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import app.ui2.IconCheckBox;
import app.ui2.IconRadioButton;

/** Diálogo para imprimir el reporte.
 * @attr parent parent ventana del reporte
 */
public class ReportPrintDialog extends JDialog
{

       /**
        * Source of the printed figures: cellModel, session, rowStatus and the year, month and
        * total fields. buildPageOptions dereferences it, so it must be non-null before
        * initComponents runs.
        */
       QueryResultDialog parent;

	   TextFormat wordConverter = new TextFormat();

       JLabel titleLabel = new JLabel();

       JPanel contentPanel = new JPanel();

       JPanel summaryPanel = new JPanel();

       JPanel detailPanel = new JPanel();

       JPanel pageOptionsPanel = new JPanel();

       IconCheckBox summaryOption = new IconCheckBox();

       IconCheckBox detailOption = new IconCheckBox();

       JButton printButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

       JButton cancelButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

       /**
        * Holds the radio buttons built by buildPageOptions, in visible-row order. Entry i stands
        * for multiple getExtraRows() - i, and printSelectedPages and onPrintValidated look entries
        * up by that same index.
        */
       Vector pageOptions = new Vector();

	   /**
	    * Default-locale formatter for header figures, row numbers and detail numbers. It is
	    * created after initComponents, which works because it is only read while printing.
	    */
	   NumberFormat numberFormat;

       /**
        * Builds the components, centres the dialog on the screen and then packs it. Any exception
        * from setup is printed and the dialog stays partly built.
        */
       public ReportPrintDialog(QueryResultDialog parent, String title, boolean modal)
       {
              super(parent, modal);
              try
              {
                     this.parent = parent;
                     initComponents();
                     Dimension dlgSize = getSize();
                     getLocation();
                     Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
                     // Centres the 600x470 size set in initComponents, nudged 5 px left and 25 px
                     // up. On a 1024x768 screen: x = (1024-600)/2 - 5 = 207, y = (768-470)/2 - 25
                     // = 124.
                     setLocation((((int)frmSize.getWidth() - dlgSize.width) / 2) - 5,
                                 (((int)frmSize.getHeight() - dlgSize.height) / 2) - 25);
	  				 numberFormat = NumberFormat.getInstance();
                     // pack resizes the dialog to the content panel's preferred 500x370 plus
                     // decorations. The top-left corner computed above stays where it is.
                     pack();
              }
              catch(Exception e)
			  {
				  e.printStackTrace();
			  }
       }

       public ReportPrintDialog()
       {
              this(null, "", false);
       }

       /**
        * Lays out every child by absolute bounds and wires the two buttons. It ends with
        * buildPageOptions, which needs the panels sized first.
        */
       void initComponents() throws Exception
       {
              // With a null layout nothing positions children, so every component added below
              // needs its own setBounds call.
              contentPanel.setLayout(null);
              contentPanel.setPreferredSize(new Dimension(500, 370));
              contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
              contentPanel.setFont(new Font(decrypt(""), 0, 14));
              setResizable(false);
              setTitle(decrypt(""));
              setSize(new Dimension(600, 470));
              titleLabel.setFont(new java.awt.Font(decrypt(""), 1, 14));
              titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
              titleLabel.setText(decrypt(""));
              titleLabel.setBounds(new Rectangle(35, 27, 327, 36));
              summaryPanel.setBounds(new Rectangle(35, 69, 449, 70));
              summaryPanel.setLayout(null);
              summaryPanel.setBackground(ColorPalette.AZUL_SUAVE);
              summaryPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
              detailPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
              detailPanel.setBackground(ColorPalette.AZUL_SUAVE);
              detailPanel.setLayout(null);
              detailPanel.setBounds(new Rectangle(35, 151, 449, 70));
              pageOptionsPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
              pageOptionsPanel.setBackground(ColorPalette.AZUL_SUAVE);
              pageOptionsPanel.setLayout(null);
              // pageOptionsPanel gets its 449 px width here, before buildPageOptions reads
              // getWidth() to space the options. Without this width every option would land at the
              // same column.
              pageOptionsPanel.setBounds(new Rectangle(35, 233, 449, 85));
              summaryOption.setFont(new java.awt.Font(decrypt(""), 1, 14));
              summaryOption.setText(decrypt(""));
              summaryOption.setBounds(new Rectangle(19, 25, 286, 31));
              summaryOption.setBackground(ColorPalette.AZUL_SUAVE);
              detailOption.setBackground(ColorPalette.AZUL_SUAVE);
              detailOption.setBounds(new Rectangle(20, 25, 340, 31));
              detailOption.setText(decrypt(""));
              detailOption.setFont(new java.awt.Font(decrypt(""), 1, 14));
              printButton.setBounds(new Rectangle(130, 326, 84, 21));
              printButton.addActionListener(new ReportPrintValidatedRelay(this));
              cancelButton.setBounds(new Rectangle(290, 326, 74, 21));
              cancelButton.addActionListener(new ReportPrintCancelRelay(this));
              getContentPane().add(contentPanel, null);
              contentPanel.add(titleLabel, null);
              contentPanel.add(summaryPanel, null);
              summaryPanel.add(summaryOption, null);
              contentPanel.add(detailPanel, null);
              detailPanel.add(detailOption, null);
              contentPanel.add(pageOptionsPanel, null);
              contentPanel.add(printButton, null);
              contentPanel.add(cancelButton, null);
              buildPageOptions();
       }

       /**
        * Prints straight away, without the selection check that onPrintValidated makes.
        */
       void printButton_actionPerformed(ActionEvent e)
       {
              printReport();
       }

       /**
        * Adds one radio button per visible parent row to pageOptionsPanel and to pageOptions. Each
        * is disabled when its multiple has no count in the parent table.
        */
       private void buildPageOptions()
       {
              int column = 1, row = 0;
			  row = 25;
			  column = 10;
			  IconRadioButton selOption;
			  int rows = parent.getVisibleRows();
			  int y = 20;
			  int index = parent.getExtraRows();
			  for (int i = 0; i < parent.getVisibleRows();i++)
			  {
                     selOption = new IconRadioButton();
				     // The label combines the 1-based position i + 1 with the multiple index - i,
				     // so position 1 shows the highest multiple, getExtraRows().
				     selOption.setText("" + (i + 1) + decrypt("") + (index - i) + decrypt(""));
					 pageOptionsPanel.add(selOption);
				     // The first three options share the top line. From the fourth on, the line
				     // moves to y = 50 and restarts at x = 10.
				     if (i == 3)
				     {
					    row = 50;
				        column = 10;
				     }
                     selOption.setBounds(column, row, 135, y);
				     // Advances by a third of the panel width: with 449 px the first line uses x =
				     // 10, 159 and 308.
				     column += pageOptionsPanel.getWidth()/3;
                     selOption.setBackground(ColorPalette.AZUL_SUAVE);
                     selOption.setFont(new java.awt.Font(decrypt(""), 1, 14));
                     // Reads column 1 (a Float count) of the table row for this option. The row is
                     // i rows past the first per-multiple row, Quiniela.columnCount + 1 -
                     // getExtraRows(). A count of zero or less disables the option.
                     if (((Float)(parent.cellModel.getValueAt(i +
                                                (Quiniela.columnCount + 1 - parent.getExtraRows()),1)))
                               .intValue() <= 0)
                            selOption.setEnabled(false);
					 pageOptions.add(selOption);
			  }

       }

       /**
        * Collects the data and sends the chosen pages to one print job. Per-multiple arrays are
        * sized from the table, then filled from the serialized file, before any page is drawn.
        */
       void printReport()
       {
              Frame frame = new Frame();
              frame.getToolkit();
              PrintJob pjob = Toolkit.getDefaultToolkit().getPrintJob(frame,
                            decrypt(""), null);
              // getPrintJob returns null when the user cancels the print dialog, so nothing is
              // printed.
              if (pjob == null) return;

              Dimension dim = pjob.getPageDimension();

              // pixels per millimetre
              double pageRes = pjob.getPageResolution() / 25.4;

              int rowHeight = 30;

              // Rounds (size + capacity) / 8 up. For example, 10 + 6 gives 2 and 10 + 7 gives 3.
              // xpage is the number of rows in ticketCountsPerMultiple, indexed by number - 1.
              int xpage = (int)((parent.session.getSize() + parent.session.getCapacity())%8 == 0 ?
                                ((parent.session.getSize() + parent.session.getCapacity())/8) :
                                (((parent.session.getSize() + parent.session.getCapacity())/8)+1));

			  // Each array has one slot per multiple 0..getExtraRows(). Slot k holds multiple
			  // getExtraRows() - k, matching the table row offset k used below.
			  int[] totPageNums = new int[parent.getExtraRows()+1];
			  int[][] pageNums = new int[parent.getExtraRows()+1][];
			  int[][] pageAmounts = new int[parent.getExtraRows()+1][];
			  int[][] ticketCountsPerMultiple = new int[xpage][parent.getExtraRows()+1];

               for (int x = 0; x < xpage; x++)
                     for (int y = 0; y < parent.getExtraRows()+1; y++)
                            ticketCountsPerMultiple[x][y] = 0;

               // Table rows from this base to the last row are the per-multiple rows. The offset
               // rec - base is the array slot k.
               int rec = Quiniela.columnCount + 1 - parent.getExtraRows();
               while (rec < parent.cellModel.getRowCount())
			   {
                     totPageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())] =
                     ((Float)parent.cellModel.getValueAt(rec, 1)).intValue();

                     // intValue truncates before widening back to float, so an amount of 0.7 is
                     // treated as 0.
                     float pmount = ((Float)parent.cellModel.getValueAt(rec, 2)).intValue();

    	             // A full array (count + 1 ints) is allocated when the amount is positive, or
    	             // when it is zero but the count is positive and the row is a visible one.
    	             // Otherwise only the one-slot cursor array exists.
    	             if ((pmount > 0) || ((pmount == 0.0f) &&
                     (totPageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())] > 0) &&
                     ((rec - (Quiniela.columnCount + 1 - parent.getExtraRows())) < parent.getVisibleRows())))
	                 {
			     		pageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())]
			              	   = new int[((totPageNums[rec -  (Quiniela.columnCount + 1 - parent.getExtraRows())] + 1))];
				 		// Slot 0 is the write cursor and starts at 1. With a count of 5 the array
				 		// length is 6, and after five file records the cursor is 6.
				 		pageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())][0] = 1;

				 		pageAmounts[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())]
			              	  = new int[((totPageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())] + 1))];
				 		pageAmounts[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())][0] = 1;
	                 }
			     	 else
			     	 {
			     		pageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())] = new int[1];
				 		pageNums[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())][0] = 1;

				 		pageAmounts[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())] = new int[1];
				 		pageAmounts[rec - (Quiniela.columnCount + 1 - parent.getExtraRows())][0] = 1;
			     	 }
                     rec++;
              }

	      	  try
              {
                     // The path is built from Quiniela.baseDir and names produced by decrypt. The
                     // file must hold ints written by an ObjectOutputStream.
                     String xfile = Quiniela.joinPath(Quiniela.baseDir, decrypt(""))
                                    + decrypt("");
		             FileInputStream sfile = new FileInputStream(xfile);
                     ObjectInputStream data = new ObjectInputStream(sfile);

		             rec = 0;
		             // Reads exactly getRowTotal() triples of mult, number and amount. Any
		             // exception ends the read; it is printed by the catch below, and printing
		             // goes on with the arrays filled so far.
		             while (rec < parent.getRowTotal())
		             {
               			int mult = data.readInt();
		     			int number = data.readInt();
		     			int amount = data.readInt();
			            // number is 1-based, so it must be within 1..xpage, and mult within
			            // 0..getExtraRows(), for these indexes to hold.
			            ticketCountsPerMultiple[number - 1][mult]++;

		     			// Stores the pair at the current cursor of slot getExtraRows() - mult,
		     			// then advances both cursors together. This keeps pageNums and pageAmounts
		     			// aligned record by record.
		     			int recNo = pageNums[parent.getExtraRows() - mult][0];
		     			pageNums[parent.getExtraRows() - mult][recNo] = number;
	                 	pageNums[parent.getExtraRows() - mult][0]++;
               			pageAmounts[parent.getExtraRows() - mult][recNo] = amount;
	                 	pageAmounts[parent.getExtraRows() - mult][0]++;
         	     		rec++;
	             }
                 data.close();
                 sfile.close();
              }
              catch (Exception ex) {ex.printStackTrace();}

              // The summary comes first, then the counts pages, then the detail pages for each
              // selected option. pjob.end() must come last to finish the job.
              if (summaryOption.isSelected())
                 drawSummaryPage(null, dim, rowHeight, pjob);

              if (detailOption.isSelected())
                 drawCountsPages(null, dim, rowHeight, pjob, ticketCountsPerMultiple);

		      printSelectedPages(null, dim, rowHeight, pjob, pageNums, pageAmounts);

	          pjob.end();
       }

       /**
        * Draws the common top of a page into g: title, sizes, name, year and month, then the
        * status strip on the left at y = 115. It does not dispose g.
        */
       void drawPageHeader(Graphics g, Dimension pageDim, int rowHeight, PrintJob pjob, String pageTitle)
       {
              int row = 115;

              double pageRes = pjob.getPageResolution() / 25.4;
              Font xfont = new Font(decrypt(""), 1, 8);
              g.setFont(xfont);

              g.drawString(decrypt("")
              					   +  pageTitle + decrypt("")
                                 + decrypt(""),20, 25);

			  g.drawString(decrypt(""),20, 95);
              g.drawString(decrypt("") +
                                   numberFormat.format(parent.session.getSize()),20, 60);

              // Rounds getSize() / 8 up: a size of 17 gives 3.
              long totalPages = parent.session.getSize() % 8 == 0 ?
              (parent.session.getSize() / 8) : ((parent.session.getSize() / 8) + 1);
              g.drawString(decrypt("") + numberFormat.format(totalPages)
              ,20, 70);

              xfont = new Font(decrypt(""), 1, 10);
              g.setFont(xfont);
              g.drawString(decrypt("") + parent.session.dcabecera.getName()
              										, 20, 50);

              xfont = new Font(decrypt(""), 1, 8);
              g.setFont(xfont);

              g.drawString(decrypt("") + parent.yearField.getText(),
                        pageDim.width/4 * 2, 95);

              g.drawString(decrypt("") + parent.monthField.getText(),
                        pageDim.width/4 * 3, 95);

			  // The strip is one rowHeight wide, with getExtraRows() cells of rowHeight each and a
			  // dividing line between neighbours.
			  g.drawRect(30, row, rowHeight, (rowHeight * parent.getExtraRows()));

			  for (int i = 0; i < parent.getExtraRows() - 1;i++)
				  	   g.drawLine(30, row + rowHeight * (i+1),30 + rowHeight,
				  	   row + rowHeight * (i+1));

	   		  Font font = new Font(decrypt(""), 1, 10);
	   		  g.setFont(font);
		  	  for (int i = 0; i < Quiniela.columnCount; i++)
		  	  {
		  	 		String strStatus = "";
		  	 		// A positive status other than 3 is printed as its number; 0 and 3 leave the
		  	 		// slot blank. Each value sits 15 px above the bottom of cell i.
		  	 		if (parent.rowStatus[i] > 0)
                    {
                 	   if (parent.rowStatus[i] == 3)
                    	   		strStatus = "";
                 	   else strStatus += parent.rowStatus[i];
                 	}
    				g.drawString(strStatus,44,row + rowHeight * (i + 1) - 15);
             	}
				String strStatus = "";
             	// The status after the last column is read as bit flags. Among bits 1, 2, 4 and 8
             	// the lowest set bit picks the label, so a value of 6 selects the bit-2 label and
             	// bit 4 is ignored.
             	int vStatus = parent.rowStatus[Quiniela.columnCount];

 	 	     	if ((vStatus & 1) != 0)
           	   strStatus = decrypt("");

             	else if ((vStatus & 2) != 0)
           	   	strStatus = decrypt("");

             	else if ((vStatus & 4) != 0)
           	   	strStatus = decrypt("");

             	else if ((vStatus & 8) != 0)
              		strStatus = decrypt("");

             	if ((vStatus & 0x10) != 0)
           	   	strStatus += "";

             	else if ((vStatus & 0x20) != 0)
           	   	strStatus += "";

             	else if ((vStatus & 0x40) != 0)
           	   	strStatus += "";

             	else if ((vStatus & 0x80) != 0)
           	   	strStatus += "";

			    g.drawString(strStatus,
			    38, row + rowHeight * (Quiniela.columnCount + 1) - 15);
       }

    	/**
    	 * Prints one summary page on its own Graphics from pjob. It holds a table of count and
    	 * amount per visible multiple plus three total lines taken from the parent's fields, and
    	 * disposes the Graphics to end the page.
    	 */
    	void drawSummaryPage(Graphics g, Dimension pageDim, int rowHeight, PrintJob pjob)
    	{
			  g = pjob.getGraphics();

	      drawPageHeader(g, pageDim, rowHeight, pjob, decrypt(""));

		  Font f = new Font(decrypt(""), 1, 8);
		  g.setFont(f);

      	  int width = pageDim.width;
      	  int row = 115;
      	  int startX = 40 + rowHeight;
      	  int startY = row;
		  int visibleRows = parent.getVisibleRows();
          // visibleRows + 4 rows: one heading row, one row per visible multiple, and three total
          // rows.
          int height1 = rowHeight * (visibleRows + 4);
      	  g.drawRect(startX, startY, width - 120, height1+2);

      	  for(int i = 0; i < visibleRows+4; i++)
			  g.drawRect(startX+2, startY+2+(i*rowHeight), (width-120-4),
                     rowHeight-2);

      	  f = new Font(decrypt(""), 1, 10);
      	  g.setFont(f);

      	  // Splits the width into three text columns. For a 600 px page h1 = 173, and the middle
      	  // column centre (3*h1)/2 is 259.
      	  int h1 = (width - 80)/3;
      	  String message;
          String header = decrypt("");
      	  g.drawString(header, startX+width-40-
                       (header.length()/2),
                       startY-20);

          header = decrypt("");
      	  g.drawString(header, h1/2-(header.length()/2)+15,
                       startY+4+(rowHeight/2));

          header = decrypt("");
      	  g.drawString(header, (h1+(2*h1))/2-(header.length()/2)+15,
                       startY+4+(rowHeight/2));

          header = decrypt("");
      	  g.drawString(header, 2*h1+h1/2-(header.length()/2)+15,
                       startY+4+(rowHeight/2));

	  	  for (int i = 0; i < visibleRows; i++)
          {
             String text = decrypt("")
                           + (parent.getExtraRows() - i);
      	     g.drawString(text, h1/2-(text.length()/2)+15,
                          startY + (rowHeight * (i + 1)) + 4 + rowHeight/2);
          }
          header = decrypt("");
      	  g.drawString(header, h1/2 - header.length()/2+15,
                       startY + (rowHeight * (visibleRows + 1)) + 4 + rowHeight/2);

          header = decrypt("");
      	  g.drawString(header, h1/2 - header.length()/2+15,
                       startY + (rowHeight * (visibleRows + 2)) + 4 + rowHeight/2);

          header = decrypt("");
      	  g.drawString(header, h1/2 - header.length()/2+15,
                       startY + (rowHeight * (visibleRows + 3)) + 4 + rowHeight/2);

          int count = -1;
		  int x = 0;
          for(int i = 1; i <= parent.getVisibleRows();i++)
          {
			 // Row i reads count (column 1) and amount (column 2) from the same per-multiple table
			 // row that buildPageOptions uses for option i - 1. Each value is centred by its
			 // measured pixel width.
			 message = TextFormat.formatInt(((Float)parent.cellModel.getValueAt(
			 (i - 1) + (Quiniela.columnCount + 1 - parent.getExtraRows()),1)).intValue());
             x = g.getFontMetrics().charsWidth(message.toCharArray(), 0,message.length());
             g.drawString(message, (h1+(2*h1))/2-x/2 + 30,
                          startY + (rowHeight * i) + 4 + rowHeight/2);

			 message =  TextFormat.formatFloat(((Float)parent.cellModel.
			    			 getValueAt((i - 1) + (Quiniela.columnCount + 1 -
			    			 parent.getExtraRows()), 2)).floatValue());
			 x = g.getFontMetrics().charsWidth(message.toCharArray(), 0,message.length());
             g.drawString(message, 2*h1+h1/2-x/2 + 35,
                          startY + (rowHeight * (i)) + 4 + rowHeight/2);
          }

		  // The three total rows show the parent's rightField2, totalField and rightField3 text as
		  // displayed.
		  message = parent.rightField2.getText();
          x = g.getFontMetrics().charsWidth(message.toCharArray(), 0,message.length());
          g.drawString(message,
                		   2*h1+h1/2-x/2 + 35,
                		   startY + (rowHeight * (visibleRows + 1)) + 4 + rowHeight/2);
		  message = parent.totalField.getText();
          x = g.getFontMetrics().charsWidth(message.toCharArray(), 0,message.length());
          g.drawString(message,
                		   2*h1+h1/2-x/2+35,
                		   startY + (rowHeight * (visibleRows + 2)) + 4 + rowHeight/2);

 		  message = parent.rightField3.getText() + decrypt("");
          x = g.getFontMetrics().charsWidth(message.toCharArray(), 0,message.length());
          g.drawString(message, 2*h1+h1/2-x/2+35,
                		   startY + (rowHeight * (visibleRows + 3)) + 4 + rowHeight/2);
          g.dispose();
    	}

    	/**
    	 * Prints a grid of ticket counts per number row and multiple, 42 rows per page. Only
    	 * number rows with a count appear. A new Graphics is taken for each page.
    	 */
    	void drawCountsPages(Graphics g, Dimension pageDim, int rowHeight, PrintJob pjob, int[][] ticketCountsPerMultiple)
    	{
      	  int column = pageDim.width;
      	  int pageRecs = 0;
      	  int pageNo = 0;
      	  int x = 0;
      	  int row = 115;
      	  int gRowPos;
      	  int gVertDist = 0,gHorizDist = 80 + rowHeight;
      	  String message = "";
      	  // The first heading is for the row-number column; heading i + 1 names multiple
      	  // getExtraRows() - i.
      	  String[] headers = new String[parent.getVisibleRows() + 1];
      	  headers[0] = decrypt("");
      	  for(int i = 0; i < parent.getVisibleRows(); i++)
				  headers[i + 1] = decrypt("") +
                        (parent.getExtraRows() - i);

      	  Font f;
          Graphics g2 = pjob.getGraphics();
          g2.setFont(new Font(decrypt(""), 1, 8));
      	  int startX = gHorizDist;
		  int colWidth = 50;

      	  int endX = startX + colWidth;

      	  // Same rounding as xpage in printReport, so it equals the row count of
      	  // ticketCountsPerMultiple.
      	  long totalPages = (parent.session.getSize() + parent.session.getCapacity()) % 8 == 0 ?
      	  ((parent.session.getSize() + parent.session.getCapacity()) / 8) :
		  (((parent.session.getSize() + parent.session.getCapacity()) / 8) + 1);

		  int startEndY, startEndX2;
		  int pageCount = 0,recTotal = 0;
		  boolean nonZeroPage = false;

		  // count the rows that hold at least one ticket
		  for(int i = 0; i < totalPages; i++)
		  {
		  		 // pageCount becomes the number of number rows with a count in any multiple. It
		  		 // drives both the page total and the stop condition below.
		  		 for(int j = 0; j < parent.getExtraRows() + 1;j++)
		  		 	 	 if(ticketCountsPerMultiple[i][parent.getExtraRows()-j] > 0)
		  		 	 	 {
		  		 	 	 		recTotal += ticketCountsPerMultiple[i][parent.getExtraRows()-j];
		  		 	 	 		nonZeroPage = true;
		  		 	 	 }
		  		 if (nonZeroPage)
		  		 {
		  		  	pageCount++;
		  		  	nonZeroPage = false;
		  		 }
		 }
		 // Rounds pageCount / 42 up; 85 such rows give 3 pages.
		 int totalPageCount = pageCount%42 == 0 ? pageCount / 42 : (pageCount/42) + 1;
		 // Moves the grid 15 px right of the headings. The loop end subtracts it again to restore
		 // startX.
		 gHorizDist+=15;

		 int recNum2 = 0;

         // Each pass draws one page. gVertDist walks the rows of ticketCountsPerMultiple and is
         // not reset between pages.
         while (gVertDist < totalPages)
      	 {
  			startEndX2 = gHorizDist;
  			drawPageHeader(g2, pageDim, rowHeight, pjob, decrypt(""));
		    f = new Font(decrypt(""), 1, 8);
		    g2.setFont(f);
		    pageNo++;
   		  	g2.drawString(decrypt("")
						  + pageNo + decrypt("") +
						  totalPageCount, pageDim.width/4 * 3, 115);

      	    startEndY = row + rowHeight + 14;

   		  	for(int i = 0; i < headers.length; i++)
   		  	{
      	      		gRowPos = row + rowHeight;
      	      		String text = headers[i];
					g2.drawString(text, (startX+endX)/2-(text.length()/2),
      	                    		gRowPos);
      	      		startX = endX;
      	      		endX +=colWidth;
      	    }

			int regCount = 0;

		    // The frame is as tall as the rows left, or 42 rows when more remain. Each row is
		    // rowHeight/2 high.
		    if ((pageCount - recNum2) < 43)
                    g2.drawRect(startEndX2,startEndY,
                           colWidth*(parent.getVisibleRows()+1)+2,
                           (rowHeight/2)*(pageCount - recNum2) + 2);
			else
                    g2.drawRect(startEndX2,startEndY, colWidth*(parent.getVisibleRows() + 1) + 2,
                           (rowHeight/2)*42 + 2);
	      	startEndX2+=colWidth;

			while (regCount < 42)
      		{
    	   		// Once every row with a count is drawn, the current page is disposed, which ends
    	   		// it, and the method returns.
    	   		if (recNum2 >= pageCount)
    	   		{
    	   			g2.dispose();
		       		return;
    	   		}
		       	boolean flg = false;
		       	// flg becomes true when this number row has a count in any shown multiple; other
		       	// rows are skipped without using a line.
		       	for(int i = 0; i < headers.length-1;i++)
			     	if (ticketCountsPerMultiple[gVertDist][parent.getExtraRows() - i] > 0)
			     	{
			     		g2.drawRect(gHorizDist + 2,startEndY + 2,colWidth*(parent.getVisibleRows()+1)- 2,
			                     rowHeight/2-2);
			        	flg = true;
			     		break;
             	}

                if (flg)
                {
           	 		for(int i = 0; i < headers.length-1;i++)
                    {
           	    		g2.drawLine(startEndX2+(i*colWidth),startEndY + 2,
           	                    		  startEndX2+(i*colWidth),
           	                    		  startEndY + 2 + rowHeight/2-2);

           	    		// Vertical midpoint of the current half-height row, plus 2 px, used as the
           	    		// text baseline.
           	    		int yval = (startEndY + 2 + (startEndY + 2 + rowHeight/2-2)) / 2 + 2;
           	    		if (i == 0)
           	    		{
                     		message = numberFormat
                                  .format(gVertDist+1);

     	 					x = g2.getFontMetrics().
     	 					          charsWidth(message.toCharArray(), 0,message.length());
			           		// The row number gVertDist + 1 is centred in the column to the left of
			           		// startEndX2.
			           		g2.drawString(message,
			                        		  (startEndX2+(i*colWidth) + (startEndX2-colWidth+(i*colWidth)))/2-x/2,
			                        		  yval);
           	    		}
           	    		if (i == 0 && ticketCountsPerMultiple[gVertDist][parent.getExtraRows() - i] > 0)
                    {
              				message = "" +
              				   ticketCountsPerMultiple[gVertDist][parent.getExtraRows() - i];
                      			g2.drawString(message,
                                 		  (startEndX2+(i+1)*colWidth + (startEndX2+(i*colWidth)))/2,
                                 		  yval);
                    }
           				else if (ticketCountsPerMultiple[gVertDist][parent.getExtraRows() - i] > 0)
           				{
               			message = "" + ticketCountsPerMultiple
                        			[gVertDist][parent.getExtraRows() - i];
               			g2.drawString(message, (startEndX2+(i+1)*colWidth +
                                       (startEndX2+(i*colWidth)))/2,yval);
           				}
           		 }
      		   	 // Only drawn rows advance the line counters, so a page holds 42 rows that have
      		   	 // counts.
      		   	 recNum2++;
      		   	 regCount++;
    	       	 startEndY+=rowHeight/2;
      		}
      		// Advances to the next number row whether or not it was drawn.
      		gVertDist++;
      		}

 			// Restores the heading positions for the next page and takes a new Graphics, since
 			// disposing g2 ended this page.
 			startX = gHorizDist - 15;
      	   	endX = startX + colWidth;
  			g2.dispose();
  			g2 = pjob.getGraphics();
  			g2.setFont(f = new Font(decrypt(""), 1, 8));
        }
     }

     /**
      * For each selected page option, prints that option's multiple on a fresh Graphics from pjob.
      * Option i maps to multiple getExtraRows() - i.
      */
     void printSelectedPages(Graphics g, Dimension pageDim, int rowHeight, PrintJob pjob, int[][] pageNums, int[][] pageAmounts)
     {
     	 int extraRows = parent.getExtraRows();
         for(int i = 0;i < parent.getVisibleRows();i++)

			 if (((JRadioButton)pageOptions.elementAt(i)).isSelected())

				drawDetailPages(pjob.getGraphics(), pageDim, rowHeight, pjob, pageNums,
                                  pageAmounts, extraRows - i);

     }

     /**
      * Prints every stored number/amount pair of one multiple: four pairs per line and 42 lines
      * per page, with a header and page number on each page.
      */
     void drawDetailPages(Graphics g, Dimension pageDim, int rowHeight, PrintJob pjob, int[][] pageNums, int[][] pageAmounts,
                         int mult)
     {
      int column = pageDim.width;
      int pageRecs = 0;
      int pageNo = 0;
      int x = 0;
      int row = 115;
      int gColPos, gColPos1, gHorizDist = 40 + rowHeight,
          gColPos2 = row + rowHeight + 30, gRowPos;

      String message = "";

      Font f;
	  int colWidth1 = 60;

      int endX;
      long totalPages = 0;

      // Slot 0 of pageNums is the write cursor filled in printReport, so cursor - 1 is the number
      // of pairs stored.
      totalPages = pageNums[parent.getExtraRows()-mult][0] - 1;
  	  int recNum = 0;
	  int totalRecs = pageNums[parent.getExtraRows()-mult][0] - 1;

      // four number/amount pairs per line, 42 lines per page
      int totalPageCount = ((totalRecs - recNum) % 4) == 0 ?
      ((totalRecs - recNum) / 4) :
      (((totalRecs - recNum) / 4)+1);

      // Lines are rounded up, then pages: 170 pairs give 43 lines and so 2 pages.
      totalPageCount = totalPageCount % 42 == 0 ?
      totalPageCount / 42 :
      totalPageCount / 42 + 1;

      int gColPos3;

  	  drawingLoop :  while (recNum < totalRecs)
  	  {
        // Counts the lines still to draw, so the frame on the last page fits its shorter height.
        pageRecs = (totalRecs - recNum) % 4 == 0 ?
                   ((totalRecs - recNum) / 4) : ((totalRecs - recNum) / 4)+1;

        if (pageRecs < 43)
           g.drawRect(gHorizDist, row + rowHeight + 30, colWidth1*8 + 2, rowHeight/2*pageRecs + 2);
        else
           g.drawRect(gHorizDist, row + rowHeight + 30, colWidth1*8 + 2, rowHeight/2*42 + 2);

        gRowPos = row + rowHeight + 30;
        drawPageHeader(g, pageDim, rowHeight, pjob, decrypt(""));
        f = new Font(decrypt(""), 1, 8);
        g.setFont(f);

      	pageNo++;
      	g.drawString(decrypt("")
       					  + pageNo + decrypt("") +
       					  totalPageCount, pageDim.width/4 * 3, 115);

        f = new Font(decrypt(""), 1, 10);
        g.setFont(f);
        gColPos = row + rowHeight;
        message = decrypt("")
							+ mult + decrypt("") +  (pageNums[parent.getExtraRows()-mult][0] - 1);

		int xx1 = (40+(pageDim.width - gHorizDist - 100)/2);
		g.drawString(message, xx1 - (message.length()/2),
                         gColPos);

        f = new Font(decrypt(""), 1, 8);
        g.setFont(f);
        // Eight headings alternate between the number label and the amount label, one per 60 px
        // column.
        for(int i = 0; i < 4*2;i++)
        {
           if (i%2 == 0)
              message = decrypt("");
           else
              message = decrypt("");

           gColPos1 = gHorizDist + (colWidth1 * i) + 2;
           endX = gHorizDist + (colWidth1 * i) + 2 + (colWidth1*2 - 2)/2;

           gColPos2 = (gColPos1 + endX)/2;

           g.drawString(message, gColPos2 - message.length()/2 - 1 - 10,
                             row + rowHeight + 25);

        }

		// Draws at most 42 lines per page. When the pairs run out, the page is disposed and the
		// outer loop ends.
		for(int i = 1; i < 43; i++)
		{
			  if (recNum >= totalRecs)
			  {
			  	  g.dispose();
			  	  break drawingLoop;
			  }

              // Four cells per line, each 120 px wide and split in the middle. The number is
              // centred on the left half, the amount sits on the right half.
              for(int j = 0; j < 8;j+=2)
              {
                   g.drawRect(gHorizDist + colWidth1 * j + 2, gRowPos + 2, colWidth1*2 - 2, rowHeight/2 - 2);

      			   g.drawLine(gHorizDist + colWidth1 * j + 2 +
                              (colWidth1*2 - 2)/2,
                              gRowPos + 2,gHorizDist + colWidth1 * j + 2 +
                              (colWidth1*2 - 2)/2,
                              gRowPos + 2 + rowHeight/2 - 2);

      		   	       gColPos = gHorizDist + colWidth1 * j + 2;

                   	   gColPos1 = gHorizDist + colWidth1 * j + 2 + (colWidth1*2 - 2)/2;

                   	   gColPos3 = gHorizDist + colWidth1 *(j+2) + 2;

                       if (recNum < (totalRecs))
                       {
               			// recNum + 1 skips the cursor in slot 0.
               			message = numberFormat.format(pageNums[parent.getExtraRows() - mult][recNum+1]);

     	 				x = g.getFontMetrics().
     	 				    charsWidth(message.toCharArray(), 0,message.length());

	           	   		g.drawString(message,
	                        		  (gColPos+gColPos1)/2-x/2,
	                        		  (gRowPos + 2 + gRowPos + 2 + rowHeight/2-2)/2 + 2);

               		 	g.drawString("" + pageAmounts[parent.getExtraRows() - mult][recNum+1],
                             		  (gColPos1 + gColPos3)/2 - 1,
                             		  (gRowPos + 2 + gRowPos + 2 + rowHeight/2-2)/2 + 2);
               		}
               	   		// recNum advances even past the last pair, so a short final line ends its
               	   		// cells empty and the next line check stops drawing.
               	   		recNum += 1;
               }
     		   gRowPos+=rowHeight/2;
        }
		// A full page ends here: it is disposed and the next Graphics starts a new page.
		g.dispose();
  		g = pjob.getGraphics();
  		g.setFont(new Font(decrypt(""), 1, 8));
	  }
    }

       /**
        * Prints only when the summary, the counts pages or at least one page option is selected.
        * Otherwise it shows a message and returns.
        */
       void onPrintValidated(ActionEvent e)
       {
              boolean enableOpt = true;
              if ((summaryOption.isSelected()) || (detailOption.isSelected()))
              {
                    enableOpt = true;
              }
              else
              {
		    int index = parent.getExtraRows();
                     enableOpt = false;
                     for (int i = 0; i < parent.getVisibleRows();i++)
                           if (((JRadioButton)pageOptions.elementAt(i))
                                   .isSelected())
                           {       enableOpt = true;
                                     break;
                           }
              }
              if (!enableOpt)
              {
                     Dialogs.showMessage(this,
                     decrypt(""),
                     decrypt(""));
                     return;
              }
              printReport();
       }

       void onCancelClicked(ActionEvent e)
       {
              // Closes the dialog without printing.
              this.dispose();
       }

       // decodes an obfuscated string literal
       private static String decrypt(String str)
	   {
              // Each character is XORed with one of five fixed values chosen by its position
              // modulo 5. The output has the input's length, and applying the method twice returns
              // the input.
              char[] chars = str.toCharArray();
              for (int i = 0, m = chars.length; i < m; i++)
                     chars[i] = (char)((int)(chars[i]) ^ (i%5 == 0 ? 54 : i%5 == 1 ? 28 :
                                i%5 == 2 ? 86 : i%5 == 3 ? 127 : 111));

              return new String(chars);
	   }
}
