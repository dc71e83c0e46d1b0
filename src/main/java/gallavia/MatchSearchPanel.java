package gallavia;
import app.pattern.BetSlip2;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.PrefixSuffixFilter;
import app.pattern.Table;
import app.ui2.TextFormat;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Search tool.
 *
 * <p>Used to search for game files in a directory of the file system and show
 * them to the user through a table.
 */
public class MatchSearchPanel extends JPanel
{

 private int tipo        = 0;
 private int tabla       = 0;
 private boolean seleccion = false;
 private Component dialog     = null;
 private int estatus    = 0;
 private Object[][] rs        = null;
 private DirectoryRegistry ri = null;
 private Vector registros      = null;
 private String path            =  "";

 //UI
 ImageButton btnFind         = new ImageButton(Quiniela.loadIcon(decode("")));
 JComboBox cmbFilters        = new JComboBox();
 JLabel lblPath              = new JLabel();
 JLabel lblDescription       = new JLabel();
 JScrollPane spResults       = new JScrollPane();
 app.ui2.StyledTable tblResults       = null;

 //Data related
 ConfigTableModel tm    = null;
 BoundedIntField txtField  = new BoundedIntField();
 JTextField txtPath         = new JTextField();

 /**
 *@param type Type used to load the directory registry
 *@param seleccion1 Allows selecting several rows
 *@param table Type of table, selects the dialog that listens to the table
 *@param pnl Dialog that receives the key and mouse events
 */
 public MatchSearchPanel(int type,boolean seleccion1,int table,Component pnl)
 {
  try
  {
   this.tipo = type;
   this.seleccion = seleccion1;
   this.tabla  = table;
   this.dialog      = pnl;
   this.path             = Quiniela.savedName;
   jbInit();
   txtField.requestFocus(true);
  }
  catch (Exception ex)
  {
   ex.printStackTrace();
  }
  this.txtPath.setText(path);
 }

 /** On click action*/
 void onBrowseClick(ActionEvent e)
 {
  choosePath();
 }

 void onRefreshClick(ActionEvent e)
 {
  updateSearch();
 }

 void onFocusGained(FocusEvent e)
 {
  if(registros.size() > 0 && tblResults.getSelectedRow() == -1){
   moveToElement(0,0);
   tblResults.setRowSelectionInterval(0,0);
  }
 }

 void onFocusLost(FocusEvent e)
 {
 }

 void onEnterKey(KeyEvent e)
 {
  if(e.getKeyCode() == KeyEvent.VK_ENTER && !Arrays.asList(txtField.getKeyListeners()).contains(this.dialog))//Verificamos el tipo de evento presionado
   switch(this.tabla)
   {
		  case 1:
		   txtField.addKeyListener((BetDialog)this.dialog);
		   break;
		  case 21:
		   txtField.addKeyListener((RecordListDialog)this.dialog);
		   break;
		  case 22:
		   txtField.addKeyListener((CopyTableDialog)this.dialog);
		   break;
   }
 }

 void onKeyTyped(KeyEvent e)
 {
  //Si la tecla presionada no es una flecha ni la tecla "enter" se lanza la consulta para buscar los registros en la tabla
  if(!isArrowKey(e.getKeyCode()) && e.getKeyCode() != KeyEvent.VK_ENTER)
  {
   if(this.tabla != 23){
    txtField.enforceLength(Quiniela.ARRAY_TITLE[this.tabla]);
   }
   if(txtField.getText().length() == 0) return;

   search();

   configureTable();
   layoutResults();
   if(tblResults.getRowCount() > 0)
    tblResults.setRowSelectionInterval(0,0);
   setState(1);
  }
 }
 /**
 Retrieve the path of the file used
 @return String, path
 */
 protected String getFilterValue(){//Metodo que obtiene el estado actual de la variable usada en el filtrado de la información
  return getDirectory(cmbFilters.getSelectedItem());
 }
 /**
   Retrive the state of the button
   @return int
  */
 protected int getStatus(){//Metodo para obtener el estado actual del boton presionado
  return this.estatus;
 }
 /**
  * Recupera la inforamcion de la tabla
  */
 protected String getSelectedValue(){//Metodo para obtener el valor seleccionado en la tabla.
  if(this.tblResults == null) return null;
  int row = tblResults.getSelectedRow();
  if(row > -1){
   return this.tblResults.getValueAt(row,0).toString().trim();//Se obtiene la información de la fila seleccionada.
  }
  else return "";
 }

 protected String[] getSelectedValues(){
  if(this.tblResults == null) return null;
  int[] rows = tblResults.getSelectedRows();
  String[] values = null;
  if(rows.length > 0){
   values = new String[rows.length];
   for(int k=0; k < values.length; k++){
    values[k]=this.tblResults.getValueAt(rows[k],0).toString().trim();
    }
  }
  return values;
 }

 /*
  * Method used to verify if a directory has files or not.
  */
 protected boolean hasFiles(String dir){
  File dirFile = new File(dir);
  if(dirFile.listFiles().length > 0){
   return true;
  }
  return false;
 }

 protected void search(){
  cmbFilters.getSelectedItem();
  rs     = searchFiles(path, ConfigTableModel.headersTwo.length,this.txtField.getText());

  //La variable rs obtiene los registros que coinciden.
  if(rs != null){
   TextFormat af = new TextFormat();
   for(int w=0; w < rs.length; w++){
    if((new Long(rs[w][1].toString())).longValue()==-1)
     rs[w][1]=decode("");
    else
     rs[w][1]=new Long(rs[w][1].toString());

    rs[w][1] = af.padToWidthOf(rs[w][1].toString(),decode(""),new Font(decode(""), Font.PLAIN, 10));
   }
  }else
  {
   rs = new Object[0][3];
   this.txtField.setText("");
  }


  tm     = new ConfigTableModel(rs,2);
  TableDataModel tdm = new TableDataModel(tm);
  tblResults = new app.ui2.StyledTable(rs, ConfigTableModel.headersTwo);
  tblResults.setModel(tdm);//New data model to it is updated to contain the results retrieved by the search
  tdm.installHeaderListener(tblResults);
 }
 /**
 Set the state
 @param state
 */
 protected void setState(int state){
  this.estatus = state;
 }


 /**
 Set the Table ahd send the correspondenf information
 */
 protected void configureTable(){
  tblResults.setBackground(ColorPalette.COLOR_BLANCO);
  tblResults.setSelectionBackground(ColorPalette.AZUL_MEDIO);
  tblResults.setSelectionForeground(ColorPalette.AZUL_OSCURO);
  tblResults.setName(decode(""));
  if(seleccion){
   tblResults.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }else{
   tblResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
  tblResults.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
  tblResults.getTableHeader().setFont(new Font(decode(""), Font.BOLD, 11));
  tblResults.getTableHeader().setForeground(ColorPalette.COLOR_BLANCO);
  tblResults.getTableHeader().setResizingAllowed(true);
  Dimension d = tblResults.getTableHeader().getPreferredSize();
  tblResults.getTableHeader().setPreferredSize(new Dimension(d.width,d.height+4));
  //Register the dialog as key and mouse listener according to the type of table
  switch(this.tabla)
  {
		  case 1:
		   tblResults.addKeyListener((BetDialog)this.dialog);
		   tblResults.addMouseListener((BetDialog)this.dialog);
		   break;
		  case 21:
		   tblResults.addKeyListener((RecordListDialog)this.dialog);
		   tblResults.addMouseListener((RecordListDialog)this.dialog);
		   break;
		  case 22:
		   tblResults.addKeyListener((CopyTableDialog)this.dialog);
		   tblResults.addMouseListener((CopyTableDialog)this.dialog);
		   break;
		  case 23:
		   tblResults.addKeyListener((SelectionDialog2)this.dialog);
		   tblResults.addMouseListener((SelectionDialog2)this.dialog);
		   break;
  }
  tblResults.addFocusListener(new FocusForwarder2(this));
 }

 /**
 Set the table in a Scroll Panel
 */
 protected  void layoutResults(){//Método para calcular la forma que toma la tabla cuando esta se construye en la interfáz grafíca
  spResults.setBounds(new Rectangle(5, 85, 504, 139));
  spResults.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  spResults.setRequestFocusEnabled(false);
  spResults.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
  spResults.getViewport().add(tblResults, null);
 }
 /**
 Scrolls the table so that the given cell is visible
 @param f fila
 @param iRow columna
 */
 protected void moveToElement(int f,int iRow){
  Rectangle r = tblResults.getCellRect(f,iRow,true);
  r.setRect(r.getX(),r.getY(),r.getWidth(),r.getHeight());
  tblResults.scrollRectToVisible(r);
 }
 /***
 Checks whether the key is an arrow key
 @param iKey key code
 */
 private boolean isArrowKey(int iKey){//Metodo para verificar los limites de las flechas del teclado
  return (iKey >= KeyEvent.VK_LEFT && iKey <= KeyEvent.VK_DOWN);
 }

 /**
 Ui setup
 */
 private void jbInit() throws Exception
 {
  this.setLayout(null);
  this.setBackground(ColorPalette.AZUL_SUAVE);
  this.setSize(new Dimension(517, 247));



  lblDescription.setFont(new Font(decode(""), Font.BOLD, 12));
  lblDescription.setRequestFocusEnabled(false);
  lblDescription.setText(decode(""));
  lblDescription.setBounds(new Rectangle(6, 33, 179, 18));
  txtField.setBounds(new Rectangle(205, 33, 248, 21));
  txtField.setName(decode(""));
  txtField.addKeyListener(new KeyPairForwarder(this));

  lblPath.setBounds(new Rectangle(6, 9, 65, 18));
  lblPath.setText(decode(""));
  lblPath.setFont(new Font(decode(""), Font.BOLD, 12));
  lblPath.setRequestFocusEnabled(false);

  cmbFilters.setEnabled(false);
  cmbFilters.setBounds(new Rectangle(107, 57, 248, 21));
  cmbFilters.addActionListener(new BsuActionAAdapter(this));
  cmbFilters.setVisible(false);

  btnFind.setBounds(new Rectangle(455, 0, 35, 28));
  btnFind.setToolTipText(decode(""));
  btnFind.addActionListener(new BsuActionBAdapter(this));



  loadFilterItems();//Load the filtering values.

  this.txtPath.setText("");
  this.txtPath.setBounds(new Rectangle(205, 6, 248, 21));
  //Add the components to the container.
  this.add(lblPath, null);
  this.add(lblDescription, null);
  this.add(txtField, null);
  this.add(spResults, null);
  this.add(cmbFilters, null);
  this.add(txtPath, null);
  this.add(btnFind, null);
 }

 /*Este método carga en el combo de filtros los servidores del registro de directorios*/
 private void loadFilterItems(){
  ri = new DirectoryRegistry(this.tipo);
  for(int p=0; p < ri.entries.size(); p++) cmbFilters.addItem(((ServerSettings)ri.entries.get(p)).server);
 }
 /**
 Return the path
 @param fil in this case is a String that will be ignored
 */
 private String getDirectory(Object fil)
 {
  return this.path;
 }
 /**
 Este método es el principal tarea de todo este objeto ya que es el que realiza las cargas de "fischeros" que cumplen con
 una determinada condición.
 @param directory Directorio a revisar en busca de ficheros.
 @param fields Número de columnas de cada registro.
 @param strInit Valor inicial de cada fichero.
 */
 private Object[][] searchFiles(String directory,int fields,String strInit){
  directory += "";
  File file = new File(directory);
  String[] f = null;
  Object[][] obj = null;// Se crea un objeto Obj que será un simple arreglo de objetos.

  //Verificamos si el directorio existe
  if(!file.exists()){
   Dialogs.showMessage(decode(""),Quiniela.ARRAY_TITLE[this.tabla]);
   return null;
  }



  f = file.list(new PrefixSuffixFilter(strInit,Quiniela.caption));//Obtenemos todos los archivos que verifican los criterios establecidos en el filtro
  if (f.length > 0)// Si hay ficheros que cumplen el filtro.
  {
   //Obtenemos el total de los registros
   collectRecords(f,directory);
   if(this.registros.size()==0){
    Dialogs.showMessage(decode(""),Quiniela.ARRAY_TITLE[this.tabla]);
    return null;
   }
   obj = toRows(this.registros,fields);
   int r=0;
  }
  else if(!this.txtField.getText().equals("")){
   Dialogs.showMessage(decode(""),Quiniela.ARRAY_TITLE[this.tabla]);
   String[] ind = file.list(new PrefixSuffixFilter("",Quiniela.caption));
   collectRecords(ind,directory);
   obj = toRows(this.registros,fields);
   this.txtField.setText("");
  }
  else{
   Dialogs.showMessage(decode(""),Quiniela.ARRAY_TITLE[this.tabla]);
   obj = null;
  }
  return obj;
 }


 /**
 Obtain the data and fill the vector
 */
 private Vector collectRecords(String[] list,String directory){
  String ind     = "";
  Object[] obj   = null;
  int res        = 1;
  Table s;


  this.registros = new Vector();
  s      = null;
  obj    = null;
  if(list.length > 0){
   for(int k=0; k < list.length; k++){//Iteración sobre los archivos encontrados y buscamos el registro en cada archivo
    try{
     ind = list[k].substring(0,list[k].indexOf(""));
     s   = new Table(ind,directory);
     if(s.load()){
      BetSlip2 o = new BetSlip2();

      //Copia de los valores de la Table en un objeto.
      o.copyFrom(s.dcabecera);
      this.registros.addElement(o);
      obj = null;
     }

     if(s != null){
      s.mis_columnas.close();
      s.closeStreams();
      obj  = null;
     }
    }
    catch(Exception e){
     System.out.println(k);
    }
   }
  }
  return this.registros;
 }

 /**
 * Metodo que recibe todos los registros recuperado en el fichero y hace la broma de cargar los datos en las columnas respectivas
 * de la tabla para luego ser ordenados para mostrarse
 * @param rows: Son los registros recuperado
 * @param length: El tamaño de la tabla que se ha recuperado. Basicamente son los campos que se quieren mostrar
 */
 private Object[][] toRows(Vector rows,int length)
 {
  Object[][] r = new Object[rows.size()][length];
  BetSlip2 b = new BetSlip2();
  TextFormat af = new TextFormat();

  for(int k=0 ; k < rows.size(); k++)
  {
   b = (BetSlip2)rows.elementAt(k);
   //Casting into Object
   r[k][0] = decode("")+b.getLabel();
   String val = (new Long(b.getSecondValue())).toString();
   r[k][1] = val;
   r[k][2] = decode("")+formatDate(b.getEndDate());//Se da formato a la fecha
  }
  if(rows.size() > 1)
   return sortRows(r,rows.size());
  else
   return r;
 }

 /**
 Formatear la fecha
 @param value Define el valor o la información a mostrar
 */
 private String formatDate(Date value)
 {
  String date = "";
  String hour = "";
  date = (new SimpleDateFormat(decode(""))).format(value);
  hour = (new SimpleDateFormat(decode(""))).format(value);
  return date+decode("")+hour;
 }

 /**
 Metodo que despues de construir el objeto que se va a pintar en la tabla mediante la tecnica burbuja
 ordena los registros antes de ser pintados
 @param array
 @param size Número de registros
 */
 private Object[][] sortRows(Object[][] array,int size){
  boolean swapped = true;
  int j = size - 1;
  //Creación de las variables para verficiar el orden en la tabla.
  String ind   = "";
  long ind2 = 0;
  String ind3 = "";

  while (swapped) {
   swapped = false;

   for(int i=0; i < j; i++) {
    if (array[i][0].toString().compareTo(array[i+1][0].toString()) > 0) {
     ind  = array[i][0].toString();
     ind2 = (new Long(array[i][1].toString())).longValue();
     ind3 = array[i][2].toString();

     array[i][0] = array[i+1][0];
     array[i][1] = array[i+1][1];
     array[i][2] = array[i+1][2];

     array[i+1][0] = ind;
     array[i+1][1] = new Long(ind2);
     array[i+1][2] = ind3;

     swapped = true;
    }//Termina if
   }//Termina FOR
   j--;
  }//Termina While
  return array;
 }

 /**
 Método para realizar la actualización de los datos en el objeto que maneja los resultados
 */
 private void updateSearch(){
  search();//Se buscan los registros
  configureTable();//Se configura la tabla
  layoutResults();//Se pintan los resultados en la tabla ahora configurada
  txtField.setText("");
 }

 private void choosePath(){
  promptForLocation();
 }

 /**
 Mostrar un diálogo para seleccionar un directorio
 */
 private void promptForLocation(){/*Este metodo muestra un diálogo para obtener de usuario una porción del directorio de donde se quiere realizar la búsqueda*/
  JFileChooser fc = new JFileChooser(this.path);//El selector se abre en la ruta actual.
  fc.setVisible(true);
  fc.setMultiSelectionEnabled(false);//Ya no permite multiseleciones
  fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//Ahora únicamente se pueden seleccionar directorios
  fc.setDialogTitle(decode(""));
  fc.setApproveButtonText(decode(""));

  if(fc.showDialog(this,decode("")) == JFileChooser.APPROVE_OPTION)
  {//Lanzamiento del diálogo de selección para el fichero
   this.path = fc.getSelectedFile().getPath();//A diferencia de los anteriores se obtiene el directorio
   this.txtPath.setText(this.path);
   Quiniela.savedName = this.path; //Se guarda la ruta en la variable global
  }
  this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  this.updateSearch();
 }
 /**
 *Se busca los filtros encontrados para un servidor en particular
 */
 private ServerSettings findItem(Object filtro){
  //Se busca los filtros
  ServerSettings ri2 = new ServerSettings();

  int d = 0;
  Vector v  = ri.entries;
  boolean found = ((ServerSettings)v.get(d)).server.equals(filtro);

  for(; d <= v.size() && !found; d++, found = ((ServerSettings)v.get(d)).server.equals(filtro))
  {
  }
  if(found)
   ri2 = (ServerSettings)v.get(d);
  else
   ri2 = null;

  return ri2;
 }

 // ##### begin string decryption function #####
private static final String decode(String s) {
	char[] a = s.toCharArray();char k;int l=a.length;
	for(int j00=0;j00<l;j00++) {
		switch(j00%5) {
		 case 0: k = '\''; break;
		 case 1: k = 'E'; break;
		 case 2: k = 'I'; break;
		 case 3: k = 'q'; break;
		 default: k = (char) 3; break;
		}
		a[j00]=(char)(a[j00]^k);
	}
	return new String(a);
}
// ##### end string decryption function #####

}
