package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import app.ui2.ColorPalette;
import app.ui2.ImageButton;
import app.ui2.PrefixSuffixFilter;
import app.ui2.StyledTable;
import app.ui2.TextFormat;

/** Panel grafico para elegir uno de los directorios de resguardo registrados y
  listar los archivos de Items Bet guardados en el.<br>
  Esta clase despliega un combo-box con los alias de los directorios registrados
  y una tabla con los archivos del directorio seleccionado; para cada elemento se
  muestra el nombre, las apuestas y la fecha de guardado. Un cuadro de texto
  permite filtrar los nombres listados; la tabla se recarga al escribir en el.<br>
*/
@SuppressWarnings({ "rawtypes", "serial" })
public class RecordPickerPanel extends JPanel
{
    private static int visibleRows = 6; // cantidad maxima de registros visibles
    ImageButton toolbarButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
    ImageButton refreshButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
    JComboBox sourceCombo = null;
    JLabel headerLabel = new JLabel();
    JLabel captionLabel = new JLabel();
    JLabel iconLabel = null;
    public JTextField jTextFieldNombre = new JTextField();
    StyledTable fileTable = null;
    JScrollPane tableScroll = new JScrollPane();
    int registryIndex = 0;

    // variables de soporte para realizar las operaciones
    private DirectoryRegistry registry = null;
    private Vector records = null;
    private String selectedPath = ""; // directorio cargado
    private String lastText = "";
    private String lastStatus = "";
    private int tableWidth = 432; // ancho indicado para la tabla de archivos
    private int tableHeight = 145; // altura indicada para la tabla de archivos
    boolean multiSelect = false; // habilita o no el listado de seleccion multiple
    Component nextFocusTarget = null;
    private String dialogTitle = decodeString("");

    /** Habilita este panel grafico a cierto tipo de rutas especificadas en el registro
      general que maneja la aplicacion. */
    public RecordPickerPanel(int regIndex, boolean multiselectEnabled)
    {
        this.registryIndex = regIndex;
        this.multiSelect = multiselectEnabled;

        // efectua llenado del panel
        try {
            this.buildLayout();
        } catch (Exception x1) {
            x1.printStackTrace();
        }
    }

    /** Usa el indice de registro por defecto y seleccion simple.
      */
    public RecordPickerPanel()
    {
        try {
            buildLayout();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void buildLayout() throws Exception
    {
        final int fixedW = 480;
        final int fixedH = 275;

        setBackground(new Color(228, 244, 210));
        setBounds(new Rectangle(6, 20, fixedW, fixedH));
        setLayout(null);

        registry = new DirectoryRegistry(registryIndex);

        // reajuste de botones
		refreshButton.setBounds(new Rectangle(419, 24, 43, 26));
		add(refreshButton, null);
		refreshButton.setNextFocusableComponent(jTextFieldNombre);

		sourceCombo = buildCombo(registry.lista);
		sourceCombo.setNextFocusableComponent(refreshButton);
		sourceCombo.setBounds(new Rectangle(141, 29, 276, 22));
		add(sourceCombo, null);
		sourceCombo.addActionListener(new OkActionListener(this));

		headerLabel.setFont(new Font(decodeString(""), 1, 12));
		headerLabel.setRequestFocusEnabled(false);
		headerLabel.setText(decodeString(""));
		headerLabel.setBounds(new Rectangle(30, 26, 70, 27));
		add(headerLabel, null);

		captionLabel.setFont(new Font(decodeString(""), 1, 12));
		captionLabel.setRequestFocusEnabled(false);
		captionLabel.setText(decodeString(""));
		captionLabel.setBounds(new Rectangle(30, 69, 185, 27));
		add(captionLabel, null);

		jTextFieldNombre.setBounds(new Rectangle(220, 72, 238, 21));
		add(jTextFieldNombre, null);
		jTextFieldNombre.addKeyListener(new BoardReleaseAdapter(this));

		tableScroll.getViewport().setBackground(Color.white);
		tableScroll.setBounds(new Rectangle(27, 112, tableWidth, tableHeight));
		refreshTable();
		if (fileTable != null)
		{
			tableScroll.getViewport().add(fileTable, null);
			add(tableScroll, null);
		}

		iconLabel = new JLabel(AppUtils.loadIcon(decodeString("")));
		iconLabel.setBounds(new Rectangle(101, 27, 34, 22));
		iconLabel.setRequestFocusEnabled(false);
		add(iconLabel, null);

		// parametros especiales para el boton
		refreshButton.setBounds(new Rectangle(419, 24, 43, 26));
		refreshButton.setNextFocusableComponent(jTextFieldNombre);
		refreshButton.addActionListener(new CancelActionListener(this));
	}

    /* recarga la tabla y revalida el panel */
    void onRefresh (ActionEvent e)
    {
      refreshTable();
      this.validate();
    }

    /* provee de funcionalidad interna, manejado desde el evento de la caja de nombres */
    void onNameKeyTyped(KeyEvent e)
	{
		 String sample = new String(this.jTextFieldNombre.getText());
		 String testline = new String(this.removeCharBefore(sample,
															jTextFieldNombre.getCaretPosition()));
		 int  kCode = e.getKeyCode();
		 char kChar = e.getKeyChar();

		 if (testline.compareTo(sample) != 0) // caracter no valido escrito
		 {
		   getToolkit().beep();
		   AppUtils.showMessage(decodeString(""),
							   dialogTitle);
		   jTextFieldNombre.setText(testline);
		 }
		 else if ((kCode == KeyEvent.VK_ENTER) ||
				  (kCode == KeyEvent.VK_BACK_SPACE) ||
				  (kChar == '_')                    ||
				  (kChar == '-')                    ||
				  (kChar == '\u00f1')               ||
				  (kChar == '\u00d1')               ||
				  (isDigit(kChar))                  ||
				  (isNameLetter(kChar)))
		 {
		   refreshTable();

		   jTextFieldNombre.setNextFocusableComponent(fileTable);
           this.validate();
		 }
	}

	void showDetails(ActionEvent e)
	{
		SourceEntry displayedItem = findSource(sourceCombo.getSelectedItem());

		FolderInfoDialog folderDialog =
				                new FolderInfoDialog(new JDialog(),
				    		                   displayedItem,
				    		                   true);

		folderDialog.show();
	}

	// tabulador pasa el foco al siguiente componente; las flechas derecha e
	// izquierda mueven la fila seleccionada de la tabla.
	void onTableKey(KeyEvent e)
	{
		int kcode = e.getKeyCode();

		if (kcode == KeyEvent.VK_TAB)
			fileTable.transferFocus();
		else if (kcode == KeyEvent.VK_RIGHT)
		{
			int si = fileTable.getSelectedRow();
			if (si < visibleRows - 2)
			{
				fileTable.setRowSelectionInterval(si + 1, si + 1);
				fileTable.setColumnSelectionInterval(0, 0);
			}
		}
		else if (kcode == KeyEvent.VK_LEFT)
		{
			int si = fileTable.getSelectedRow();
			if (si > 0)
			{
				fileTable.setRowSelectionInterval(si -1, si -1);
				fileTable.setColumnSelectionInterval(0, 0);
			}
		}
	}

   /** Generador del combo de recursos localizados en el registro. Ver - DirectoryRegistry.<br> <br>
    * Las etiquetas del combo son los alias de las entradas registradas.
    * */
   private JComboBox buildCombo(Vector registry)
   {
      int size = registry.size();

      JComboBox combo = new JComboBox();
	  for (int i = 0; i < size; i++)
	  {
	     SourceEntry element = (SourceEntry)registry.get(i);
	     combo.addItem(element.alias);
	  }

	  return combo;
   }

   /** Este metodo provee de la tabla para inicializar la vista
    * @see app.ui2.StyledTable
    * */
   private StyledTable buildTable()
   {
	  Object rowBFieldSamples[][] = null;
	  String cols[] = {decodeString(""),
		                       decodeString(""),
		                       decodeString("")};

	  selectedPath = pathFor(sourceCombo.getSelectedItem());

	  if (jTextFieldNombre.getText().trim().equals(""))
	    rowBFieldSamples = loadRows(selectedPath, cols.length, "");
      else
        rowBFieldSamples = loadRows(selectedPath, cols.length, jTextFieldNombre.getText());

      StyledTable fileTable = null;

      if (rowBFieldSamples == null)
      {
    	  fileTable = null;
        jTextFieldNombre.setText("");
        }
        else
        {
    	  TextFormat format = new TextFormat();
    	  for (int iter = 0; iter < rowBFieldSamples.length; iter++)
    		 if(new Long(rowBFieldSamples[iter][1] . toString()) . longValue() == -1)
    			 rowBFieldSamples[iter][1] = decodeString("");
    		 else
    		 	 rowBFieldSamples[iter][1] = TextFormat.formatLong (new Long(rowBFieldSamples[iter][1]
    		 	 		                                              . toString()) . longValue());

          fileTable = new StyledTable(rowBFieldSamples, cols);

          if (rowBFieldSamples . length > 0)
          {
            fileTable . setRowSelectionInterval(0, 0);
            if (multiSelect)
            {
              fileTable . setSelectionMode ( ListSelectionModel . MULTIPLE_INTERVAL_SELECTION );
              fileTable . setRowSelectionInterval(0, 0);
            }
          }
        }

        return fileTable;
      }

   private String pathFor(Object item)
   {
     int size = 0, i = 0;
     String path = "";
     SourceEntry element = new SourceEntry();
     boolean comparation = false;

     size = registry.lista.size();
     for (i = 0; (i < size) && (comparation == false) ; i++)
	 {
		element = (SourceEntry)registry.lista.get(i);
		if (element.alias.equals(item))
		  comparation = true;
		else comparation = false;
     }
     if (comparation == true)
       path = element.directorio;
     else
       path = "";

     return path;
   }

   private boolean isUpperAsciiCode(int code) { return (code >= 65) && (code <= 90); }
   private boolean isNameLetter(char c) { return ((c >= 65) && (c <= 122)); }
   private boolean isDigitCode(int keyCode) { return (keyCode >= 48) && (keyCode <= 57); }
   private boolean isDigit(char c) { return ((c >= 48) && ( c <= 57)); }

   /** Este metodo se puede usar cuando se provee de la ruta de un directorio y
	 * el numero de columnas que se manejara como informacion detallada en la
	 * presentacion ulterior hacia la tabla de visualizacion. El resto del trabajo
	 * es llenar las columnas dentro de las filas de un arreglo.
	 * @param source nombre completo de una ruta valida al llenado de las columnas
	 * @param cols numero de elementos a visualizar en la tabla
	 * @param keyword palabra clave para localizar los nombres
	 * @return arreglo de renglones y columnas lleno. Si el directorio no existe se
	 *         regresa null. Si ningun archivo coincide con keyword se muestra un aviso
	 *         y, cuando keyword no esta vacio y el directorio tiene archivos, se
	 *         regresa el listado completo; en otro caso se regresa null.
     */
    public Object[][] loadRows (String source, int cols, String keyword)
    {
       String string = source + "";

       File path = new File(string);
       Object[][] fData = null;

       if (!path.exists())
    	 return null;
       else
       {
    	  File fileList [] = path.listFiles(new PrefixSuffixFilter(keyword, AppUtils.defaultLabel()));

          if (fileList . length > 0)
          {
        	  String filenames[] = path.list(new PrefixSuffixFilter(keyword, AppUtils.defaultLabel()));
        	  loadFiles(filenames, string);
        	  fData = toRows(records, cols);
          }
          else
          {
        	  fData = null; // no hay registros que coincidan con el criterio
              if (keyword.length() == 0)
                AppUtils.showMessage((Frame)null,
		        		                decodeString(""),
		        		                dialogTitle);
              else
              {
                String filenames[] = path.list(new PrefixSuffixFilter("", AppUtils.defaultLabel()));
                if (filenames.length > 0 )
                {
                  AppUtils.showMessage ((Frame)null,
		        	decodeString(""),
		        	dialogTitle);

		          loadFiles(filenames, string);
		          fData = toRows(records, cols);
		          jTextFieldNombre.setText("");
                }
               }
            }
       }

       return fData;

    }

    private Object[][] toRows(Vector record, int cols)
    {

       Object[][] newList = new Object[record.size()][cols];
       BetRecord r = new BetRecord();

       for(int rowi = 0; rowi < record.size(); rowi++)
       {
		   r = (BetRecord)record . get (rowi);
           newList  [rowi][0] = r.sNombre;
           newList  [rowi][1] = new Long(r.loApuestas);
           newList  [rowi][2] = r.sFecha;
       }

       if (record.size() > 1)
          return sortRows (newList, record.size());
       else return newList;
    }

    /** Ordena las filas de una matriz de objetos por la primera columna, considerando que el tipo
      de dato es una cadena de caracteres; se emplea el metodo burbuja para llevar a cabo este
      proceso.<br> <br>
      @param row - filas con datos
      @param count - cantidad de filas llenas en el arreglo row
      @return arreglo row con datos ordenados
    */

    private Object[][] sortRows(Object[][] row, int count)
    {

      boolean DONE = true;
      int last = 0;
      String sTmp = "";
      long loTmp = 0;
      String aTmp = "";

      last = count - 1;

      while (DONE)
      {
        DONE = false;
        for (int i = 0; i < last; i ++)
	    {
	        if (row[i][0].toString().compareTo (row[i + 1][0].toString()) > 0)
		    {
	           // intercambia la fila
	           sTmp  = row[i][0].toString();
	           loTmp = new Long(row[i][1].toString()).longValue();
	           aTmp  = row[i][2].toString();
	           row[i][0] = row[i + 1][0];
	           row[i][1] = row[i + 1][1];
	           row[i][2] = row[i + 1][2];
	           row[i + 1][0] = sTmp;
	           row[i + 1][1] = new Long(loTmp);
	           row[i + 1][2] = aTmp;
	           DONE = true;
	        }
	    }
	    last = last - 1;
      }

      return row;
    }

    private String formatDate(Date pdat)
    {
        String s1 = "";
        String s2 = "";
        s1 = new SimpleDateFormat(decodeString("")).format(pdat);
        s2 = new SimpleDateFormat(decodeString("")).format(pdat);
        return new StringBuffer(s1).append(decodeString("")).append(s2).toString();
    }

    // Metodos Segun El Requerimiento Del Panel

    /** Recarga la informacion de la tabla de items bet con el filtro especifico
      indicado en el jtextfield, sobre el directorio escogido por el usuario.<br> <br>

      Si el campo de texto esta vacio, o ningun nombre coincide con el texto,
      se muestra el listado completo de nombres del directorio.
    */

    public void refreshTable()
    {

       fileTable = buildTable(); // construye la tabla grafica

       if (nextFocusTarget != null)
         setNextFocus(nextFocusTarget);

       if (fileTable != null)
       {
		     if (tableScroll != null)
		     {
		       tableScroll.validate();
		       this.remove(tableScroll);
		       if (this.getGraphics() != null)
		         this.update(this.getGraphics()); // borra el contenido actual
		     }

		     tableScroll = null;
		     tableScroll = new JScrollPane();
		     tableScroll.getViewport().setBackground (new Color(241, 255, 247));
		     tableScroll . setRequestFocusEnabled (false);
		     tableScroll . setEnabled(false);
		     tableScroll . setFocusable(false);

		     if (fileTable.getRowCount() >= visibleRows) // tam predeterminado
		       tableScroll.setBounds( new Rectangle( 27, 112, tableWidth, tableHeight));
		     else if (fileTable.getRowCount() < visibleRows)
		     //redimensionamiento de la tabla grafica
		     {
		        Rectangle firstCell = fileTable.getCellRect(0, 0, true);

				// ajusta la altura al numero de filas
				tableScroll.setBounds( new Rectangle( 27, 112,
								       tableWidth,
								       (firstCell.height * (fileTable.getRowCount() + 1)) + 5));
				fileTable.setPreferredScrollableViewportSize(new Dimension(tableWidth,
											    firstCell.height *
											    (fileTable.getRowCount() + 1)));
			}

		tableScroll.getViewport().add(fileTable, null);
		tableScroll.getViewport().setVisible(true);
		this.add(tableScroll, null);
		this.validate();

		// caracteristicas de encabezado
		fileTable.getTableHeader().setBackground(ColorPalette.COLOR_VERDE_TITULO);
		fileTable . addKeyListener (new PickerKeyAdapter(this));
		this.validate();

	}
	else if (tableScroll != null)
	{
	     // si esta visible tableScroll, la oculta
	     tableScroll.getViewport().setVisible(false);
	     this.remove(tableScroll);
	     tableScroll = null;
	     if (this.getGraphics() != null)
	       this.update(this.getGraphics());
	}

	if (fileTable != null)
	  fileTable.setRequestFocusEnabled(true);
   }

   private SourceEntry findSource(Object item)
   {
      int i = 0;
      SourceEntry myentry = new SourceEntry();
      Vector registry = null;
      boolean comparation = false;

      registry = this.registry.lista;
      comparation = ((SourceEntry)registry.get(i)).alias.equals(item);

      // itera sobre el arreglo de datos
      while ((i <= registry.size()) && (comparation == false))
      {
         i++;
	 comparation = ((SourceEntry)registry.get(i)).alias.equals(item);
      }
      if (comparation == true)  myentry = (SourceEntry)registry.get(i);
                                    else myentry = null;
      return myentry;
   }

   private Vector loadFiles(String list[], String source)
   {
      String fileprefix = "";
      BetFileReader read_below = null;
      BetRecord ndata;

      records = null;
      ndata = null;

      records = new Vector();
      read_below = null;

      if (list.length > 0)
      {
        for (int i = 0; i < list.length; i++)
        {
	       fileprefix = list[i].substring(0, list[i].indexOf(""));
	       read_below = new BetFileReader(source, fileprefix);

	      if (read_below.load())
	      {
	        ndata = new BetRecord();

	        ndata.sNombre  = read_below.getHeader().getNombrecombinacion();
	        ndata.loApuestas = read_below.getHeader().getApuestas();
	        ndata.sFecha   = formatDate(read_below.getHeader().getFechaUltimaMod());
            read_below.close();
            read_below.finalize();
            read_below = null;
	        records.addElement(ndata);
	     }
        }
      }

      return records;
   }

   public String [] getSelectedNames()
   {
     String names[];
     int rowsSelected[];

     rowsSelected = null;
     names = null;

     if (fileTable == null)
       return null;
     else rowsSelected = fileTable . getSelectedRows();
     names = new String [rowsSelected.length];
     for (int j = 0; j < rowsSelected.length; j++)
       names[j] = fileTable . getValueAt(rowsSelected[j], 0).toString();
     rowsSelected = null;
     return names;
    }

   public String getSelectedName()
   {
      if (fileTable == null)
        return null;
      else
      {
        int srow = fileTable.getSelectedRow();

	    if (srow != -1)
          return fileTable.getValueAt(srow, 0).toString();
	    else return null;
      }
   }

   public String getSelectedPath()
   {
       return pathFor(sourceCombo.getSelectedItem());
   }

   public boolean hasFiles (String directory)
   {
     File fpath = new File(directory);
     if (fpath.listFiles() . length > 0)
       return true;
     else return false;
   }

   private String removeCharBefore(String text, int location)
   {
    String tempo = null, atempo = null;
    int length = 0;
    char sChar;

    if (location == 0)
      return text;

    length = text.length();
    sChar = text.charAt(location - 1);
    tempo = new String(text);

    if (((sChar >= 48) && (sChar <= 57)) ||
      ((sChar >= 65) && (sChar <= 122))||
	   (sChar == 241) ||
	   (sChar == 209) ||
	   (sChar == 45)  ||
	   (sChar == 95))
	   return tempo;
    else
    {
      atempo = text.substring(0, location - 1);
      return atempo + text.substring(location, length);
    }
   }

   // fija el componente que recibe el foco despues de la tabla
   public void setNextFocus(Component target)
   {
     nextFocusTarget = target;
     if (fileTable != null)
       fileTable.setNextFocusableComponent(nextFocusTarget);
   }


  private static String decodeString(String s) { char[] chars = s.toCharArray(); for(int i = 0, n = chars.length; i < n; i ++) chars[i] ^= ((i % 5) == 0 ? 2 : ((i % 5) == 1 ? 61 : ((i % 5) == 2 ? 19 : ((i % 5) == 3 ? 15 : 125)))); return new String(chars); }

}
