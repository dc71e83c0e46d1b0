/*
 * Pages through the records of a Table as up to five side-by-side icon grids, each grid holding
 * one page of Quiniela.sampleCount records. The constructors run InitDialog, which lays out the
 * components with jbInit and builds two Tables from Quiniela.dataset: data_lotto is browsed and
 * data_original is restored later. ShowData then either loads records or sends the user to
 * BetDialog through reopenSearch. LoadRecords fills n_paginas through UpdateLabels and draws the
 * first pages with MostrarTabla1; after that the scroll bar and page field redraw five consecutive
 * pages. Closing goes through jFinish, which closes every stream, reapplies data_original and
 * updates DirectoryRegistry.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.pattern.ColumnFile;
import app.pattern.Table;

/**
 * The continuar flag is shared across the load flow: a declined prompt or a cancelled BetDialog
 * clears it, and jFileRead disposes the dialog when it is false.
 */
public class RecordBrowserDialog extends JDialog {

	/**
	 * Set to true only as the last step of jFinish, so code holding the dialog can tell that the
	 * closing work has finished.
	 */
	public boolean terminado = false;
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JTextField field_first = new JTextField();
	app.ui2.BevelTitledBorder panelBorder1 = new app.ui2.BevelTitledBorder(RecordBrowserDialog.xorDecode(""));	
	private Color color_ = ColorPalette.COLOR_INFORMATIVO;	
	JTextField field_second = new JTextField();
	JTextField field_third = new JTextField();
	JTextField field_fourth = new JTextField();
	ImageButton openButton = new ImageButton(Quiniela.loadIcon(RecordBrowserDialog.xorDecode("")));
	ImageButton closeButton = new ImageButton(Quiniela.loadIcon(RecordBrowserDialog.xorDecode("")));
	JPanel jPanel1 = new JPanel();
	private String path_ = "";	
	/**
	 * Page count computed in UpdateLabels; UpdateButton, the scroll handler and slots 4 and 5 of
	 * MostrarTabla1 all read it, so it must be set before any of them runs.
	 */
	private long n_paginas;
	/**
	 * When n_paginas is at or below this value, every page fits on screen and UpdateButton hides
	 * the page controls.
	 */
	private int n_paginas_max = 5;
	//Botones tabla
	ImageButton closeButton1 = new ImageButton(Quiniela.loadIcon(RecordBrowserDialog.xorDecode("")));
	ImageButton closeButton2 = new ImageButton(Quiniela.loadIcon(RecordBrowserDialog.xorDecode("")));
	JLabel jLabel5 = new JLabel();
	/**
	 * UpdateLabels later overwrites valor_max and maxd to match the loaded file.
	 */
	BoundedIntField field_page = new BoundedIntField(0, 1, 0, 1);
	JScrollBar s_bar_num_page = new JScrollBar();
	/**
	 * One scroll pane per screen slot 1 to 5; MostrarTabla1 replaces the pane for its slot and
	 * ClearPanel removes all five.
	 */
	SizedTableScrollPane sTP1, sTP2, sTP3, sTP4, sTP5;  //Tablas con resultados	
	/**
	 * getIconOfFlag picks from icono4, icono2 and icono1 for cell flags 4, 2 and 1; icono4's size
	 * also sets the cell height and width of every ReadOnlyTable.
	 */
	private ImageIcon icono4 = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
	private ImageIcon icono2 = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
	private ImageIcon icono1 = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
	/**
	 * Rebuilt for each page as [row < columnCount][record < sampleCount]; data_columns holds the
	 * header numbers 1..sampleCount set by AgregarNumerosFilas.
	 */
	Object[][] data_cells;
	Object[] data_columns;
	/**
	 * width_ and height_ centre the dialog on screen, and width_ also sets the spacing between
	 * tables.
	 */
	private int width_ = 790;
	private int height_ = 575;
	private int n_columnas_per_page = 5;
	JLabel label_c_cab_1 = new JLabel();
	JLabel label_c_cab_2 = new JLabel();
	JLabel label_c_cab_3 = new JLabel();
	JLabel label_c_cab_4 = new JLabel();
	JLabel label_c_cab_5 = new JLabel();
	JLabel label_c_foot_1 = new JLabel();
	JLabel label_c_foot_2 = new JLabel();
	JLabel label_c_foot_3 = new JLabel();
	JLabel label_c_foot_4 = new JLabel();
	JLabel label_c_foot_5 = new JLabel();
	TextFormat n = new TextFormat();  //mascara numerica separador miles
	/**
	 * buildMessage sets this back to true before each prompt; a No answer or a cancelled search
	 * sets it to false.
	 */
	private boolean continuar = true;  //True continua en caso de existir datos en el directorio
	/**
	 * Both are recomputed in every MostrarTabla1 call and give the x positions of the five slots.
	 */
	int col_ancho, col_intervalo;
	int col_tabla_top = 150;
	/**
	 * data_lotto is the table being browsed and is replaced by reopenSearch; data_original is the
	 * snapshot handed back to Quiniela.applyData.
	 */
	Table data_lotto;
	Table data_original;
	/**
	 * Taken once at construction; jFinish trims one trailing backslash from it before comparing it
	 * with registry entries.
	 */
	String path_dir_now = Quiniela.dataset.directorio; //Path de directorio de consulta
	/**
	 * Filled lazily by reopenSearch, so Class.forName runs at most once per class load.
	 */
	static Class frameClass;

	/**
	 * InitDialog runs the whole load flow inside the constructor, including prompts and possibly
	 * showing the dialog.
	 */
	public RecordBrowserDialog(JDialog jdialog, String s, boolean flag) {
		super(jdialog, s, flag);
		InitDialog();
	}

	public RecordBrowserDialog(Frame frame, String s, boolean flag) {
		super(frame, s, flag);
		InitDialog();
	}

	public RecordBrowserDialog() {
		// No owner frame and not modal.
		this((Frame) null, "", false);
	}

	/**
	 * Every component gets absolute bounds because the content pane and jPanel1 use a null layout;
	 * the button and key events go to small relay classes that each receive this dialog.
	 */
	void jbInit() throws Exception { 
		jLabel1.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		jLabel1.setText(RecordBrowserDialog.xorDecode(""));
		jLabel1.setBounds(new Rectangle(10, 30, 83, 25));
		jLabel2.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		jLabel2.setText(RecordBrowserDialog.xorDecode(""));
		jLabel2.setBounds(new Rectangle(318, 30, 64, 25));
		jLabel3.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		jLabel3.setText(RecordBrowserDialog.xorDecode(""));
		jLabel3.setBounds(new Rectangle(10, 73, 75, 25));
		jLabel4.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		jLabel4.setText(RecordBrowserDialog.xorDecode(""));
		jLabel4.setBounds(new Rectangle(318, 74, 76, 25));
		field_first.setEnabled(false);
		field_first.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		field_first.setEditable(false);
		field_first.setBounds(new Rectangle(91, 30, 213, 22));
		field_first.setBackground(color_);
		field_second.setEnabled(false);
		field_second.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		field_second.setEditable(false);
		field_second.setHorizontalAlignment(SwingConstants.CENTER);
		field_second.setBounds(new Rectangle(379, 30, 114, 22));
		field_second.setBackground(color_);
		field_third.setEnabled(false);
		field_third.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		field_third.setEditable(false);
		field_third.setHorizontalAlignment(SwingConstants.CENTER);
		field_third.setBounds(new Rectangle(91, 74, 114, 22));
		field_third.setBackground(color_);
		field_fourth.setEnabled(false);
		field_fourth.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		field_fourth.setEditable(false);
		field_fourth.setHorizontalAlignment(SwingConstants.CENTER);
		field_fourth.setBounds(new Rectangle(379, 74, 114, 22));
		field_fourth.setBackground(color_);
		openButton.setBounds(new Rectangle(505, 28, 212, 22));
		openButton.addActionListener(new ButtonPanelRelayC(this));
		jPanel1.setBackground(ColorPalette.AZUL_SUAVE);		
		jPanel1.setBorder(panelBorder1);
		// With width_ 790 the 732-pixel panel starts at x = (790 - 732) / 2 = 29, which centres
		// it.
		jPanel1.setBounds(new Rectangle((width_ - 732) / 2, 6, 732, 118));
		jPanel1.setLayout(null);
		// (790 - 350) / 2 = 220 for the first button, and the second one sits 300 pixels to its
		// right at 520.
		closeButton1.setBounds(new Rectangle(((width_ - 350) / 2), 510, 71, 18));
		closeButton1.addActionListener(new ButtonPanelRelayA(this));
		closeButton2.setBounds(new Rectangle((((width_ - 350) / 2) + 300), 510, 71, 18));
		closeButton2.addActionListener(new ButtonPanelRelayB(this));
		jLabel5.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		jLabel5.setText(RecordBrowserDialog.xorDecode(""));
		// Only sizes are set here; case 1 of MostrarTabla1 places jLabel5, field_page and the
		// scroll bar under the first table.
		jLabel5.setSize(65, 25);
		field_page.setHorizontalAlignment(SwingConstants.CENTER);
		field_page.setSize(100, 22);
		field_page.addKeyListener(new KeyReleaseRouterDE(this));
		s_bar_num_page.setOrientation(JScrollBar.HORIZONTAL);
		s_bar_num_page.setBackground(new Color(216, 237, 251));
		s_bar_num_page.setSize(200,15);
		s_bar_num_page.setVisible(true);
		s_bar_num_page.validate();
		// Every change of the scroll value redraws the visible pages through
		// s_bar_num_page_adjustmentValueChanged_1.
		s_bar_num_page.addAdjustmentListener(new ButtonPanelAdjustmentRelay(this));
		//Labels de columnas 
		label_c_cab_1.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_cab_1.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_cab_1.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_cab_2.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_cab_2.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_cab_2.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_cab_3.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_cab_3.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_cab_3.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_cab_4.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_cab_4.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_cab_4.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_cab_5.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_cab_5.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_cab_5.setHorizontalTextPosition(SwingConstants.CENTER);
		//Label de pie de columnas
		label_c_foot_1.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_foot_1.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_foot_1.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_foot_2.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_foot_2.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_foot_2.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_foot_3.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_foot_3.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_foot_3.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_foot_4.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_foot_4.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_foot_4.setHorizontalTextPosition(SwingConstants.CENTER);
		label_c_foot_5.setFont(new java.awt.Font(RecordBrowserDialog.xorDecode(""), 1, 12));
		label_c_foot_5.setHorizontalAlignment(SwingConstants.CENTER);
		label_c_foot_5.setHorizontalTextPosition(SwingConstants.CENTER);		
		this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		this.setTitle("");
		closeButton.setBounds(new Rectangle(550, 75, 105, 18));
		closeButton.setBorder(null);
		closeButton.setActionCommand("");
		closeButton.setText("");
		closeButton.addActionListener(new CancelListener(this));
		// The null layout must stay, or the setBounds calls above and the slot positions computed
		// in MostrarTabla1 would be ignored.
		this.getContentPane().setLayout(null);		
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(field_third, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(field_second, null);
		jPanel1.add(field_fourth, null);
		jPanel1.add(field_first, null);
		jPanel1.add(openButton, null);
		jPanel1.add(closeButton, null);
		this.getContentPane().add(field_page, null);
		this.getContentPane().add(jLabel5, null);
		this.getContentPane().add(s_bar_num_page, null);
		this.getContentPane().add(closeButton1, null);
		this.getContentPane().add(closeButton2, null);
		// The static triggerFinish and triggerLoad methods below give outside helpers access to
		// the private jFinish and jFileRead.
		addWindowListener(new WindowCloseOpenStaticForwarder(this));
	}//END jbInit()

	/** 
	 * Comprueba si existen datos en el directorio y da la opcion
	 * de cargarlos
	 */
	private void ShowData(String path) {
		// The result depends on whether path equals Quiniela.message. If it does not, records load
		// directly. If it does, a header with zero amount goes straight to BetDialog; otherwise
		// the user is asked, and No clears continuar.
		int answer;		
		if(!path.equals(Quiniela.message)){  //Si hay datos
			LoadRecords();
		}
		else {  //No hay datos 
			if (data_lotto.dcabecera.getAmount() == 0) {  //Si se crea una nueva tabla direccionar a paleta
				reopenSearch();
			}
			else {  //Mostrar mensaje							
				answer =Dialogs.showDialog(this, buildMessage(-1), RecordBrowserDialog.xorDecode(""));
				if(answer == Dialogs.YES_OPTION) {  //Opcion si
					reopenSearch();  //obtiene paleta de juegos
				}
				else
					continuar = false;
			}
		}
	}

	/** 
	 * Actualiza los campos etiqueta y de texto del diálogo
	 * 
	 */
	private void UpdateLabels() {
		// Sets the text fields from data_lotto and sets n_paginas, which later steps rely on.
		field_first.setText(data_lotto.dcabecera.getName());
		field_first.setCaretPosition(0);  // Scroll al inicio
		long n_sorteos = data_lotto.getSize();
		// A negative size leaves n_paginas and the page field bounds unchanged from any earlier
		// load.
		if(n_sorteos < 0) {
			field_second.setText(RecordBrowserDialog.xorDecode(""));
			field_third.setText(RecordBrowserDialog.xorDecode(""));
			field_fourth.setText(RecordBrowserDialog.xorDecode(""));
		}
		else {
			field_second.setText(TextFormat.formatLong(n_sorteos));
			long ultimo = data_lotto.getLastIndex();			
			field_third.setText(TextFormat.formatLong(ultimo));
			// The page count is a ceiling division of (last index + capacity) by sampleCount. For
			// example, with sampleCount 10, last index 23 and capacity 5, the sum is 28; 28 % 10 =
			// 8 > 0, so 28 / 10 + 1 = 3 pages.
			long ultimo_pag = ultimo + data_lotto.getCapacity();
			if(ultimo_pag % Quiniela.sampleCount > 0)  //calcular numero de paginas
				n_paginas = (new Long((ultimo_pag / Quiniela.sampleCount) + 1));
			else				
				n_paginas = (new Long(ultimo_pag / Quiniela.sampleCount));					
			field_fourth.setText(TextFormat.formatLong(n_paginas));
			//Indicar n de paginas para validacion en el campo de pagina
			field_page.valor_max = (new Long(n_paginas).intValue());  //num mayor
			field_page.maxd = (new Long(n_paginas).toString().length());  //num digitos
		}
	}

	/** 
	 * Metodo para salir del dialogo 
	 */
	private void jFinish() {
		// Closes both tables' streams and the column file, then the shared dataset, before
		// applyData hands data_original back to Quiniela.
		data_original.closeStreams();
		//cerrar archivos guardados
		data_lotto.mis_columnas.close(); 
		data_lotto.closeStreams(); 
		Quiniela.dataset.closeStreams();
		Quiniela.applyData(data_original); //aplicar la ultima consulta o crear nueva
		// Skipped when no directory was captured at construction.
		if(path_dir_now.length() > 0){			
			DirectoryRegistry lista = new DirectoryRegistry(Quiniela.indexOffset);
			int i = 0;
			String server = new String(); //Almacena el nombre del servidor a guardar
			//Validar alguna barra al final de la ruta
			if(path_dir_now.charAt(path_dir_now.length() - 1) == '\\')
				path_dir_now = path_dir_now.substring(0, path_dir_now.length() - 1); //quitar barra
			// The loop does not break, so when several entries match ignoring case, the last match
			// supplies the server.
			for(i = 0; i < lista.entries.size(); i++) {  //comprobar duplicado
				ServerSettings item = (ServerSettings)lista.entries.elementAt(i); 
				if(item.database.compareToIgnoreCase(path_dir_now) == 0)  //obtener la posicion del objeto
					server = item.server;  //asignar el servidor ya existente
			}
			// The registry is only updated when the directory is already listed.
			if(server.length() > 0)
				lista.replaceEntry(server);
		} //Almacenar la ruta en DirectoryRegistry		
		terminado = true;
	}

	/** 
	 * Leer todo el contenido del archivo jugadas 
	 * 
	 */
	private void jFileRead() {
		// dispose does not leave the method, so the size checks below still run after an early
		// dispose.
		path_ = Quiniela.joinPath(data_lotto.directorio, data_lotto.dcabecera.getName());
		if(path_.equals(Quiniela.message) || continuar == false)
			this.dispose();
		// A size of 0 or -1 means there are no records to page; unless the user already declined,
		// the page controls and tables are cleared and focus moves to openButton so another file
		// can be opened.
		if(data_lotto.getSize() == 0 || data_lotto.getSize() == -1 || path_.equals(Quiniela.message)) {
			if(continuar == false)
				this.dispose(); 
			else {
				field_page.setVisible(false);
				jLabel1.setVisible(false);
				s_bar_num_page.setVisible(false);
				ClearPanel(); //borra valores de los Label y Table
				field_first.setText(data_lotto.dcabecera.getName());
				field_first.setCaretPosition(0);  // Scroll al inicio
				Dialogs.showMessage(this, RecordBrowserDialog.xorDecode(""),
						RecordBrowserDialog.xorDecode(""));
				openButton.requestFocus();
			}
		}
		else { 
			field_page.requestFocus();
		}		
	}	

	/** 
	 * Actualiza los botones para moverse entre las paginas
	 * de los registros
	 */
	private void UpdateButton() {
		// With five or fewer pages every page is already on screen, so the page label, field and
		// scroll bar are hidden.
		if(n_paginas <= n_paginas_max) {
			s_bar_num_page.setVisible(false);
			jLabel5.setVisible(false);
			field_page.setVisible(false);
		}
		else {  //obteniendo el numero de paginas
			s_bar_num_page.setVisible(true);
			jLabel5.setVisible(true);
			field_page.setVisible(true);
		}
		// Setting the value goes through the adjustment listener, so it can redraw the tables
		// starting from page 1.
		s_bar_num_page.setValue(0);  //posicion inicial del scroll
		s_bar_num_page.setMaximum(new Long(n_paginas).intValue() + 7);		
	}

	/** 
	 * Boton salir
	 *
	 */
	void jButton1_actionPerformed(ActionEvent ae) {
		// The window is disposed first, then the streams are closed and the previous data is
		// restored.
		dispose();
		jFinish();
	}

	/** 
	 * Boton ayuda
	 *
	 */
	void jButton2_actionPerformed(ActionEvent ae) {
		// Help action; hands a fixed address to Quiniela.openUrl.
		Quiniela.openUrl(RecordBrowserDialog.xorDecode(""));
	}

	void field_page_keyReleased(KeyEvent ke) {
		// field_page filters the key first; the page number the user types is 1-based and the
		// scroll value is 0-based. For example, typing 7 sets the value to 6, and the scroll
		// handler then shows pages 7 to 11, or fewer if clamped.
		field_page.handleKeyInput(ke);
		if(field_page.getText().length() > 0)
			s_bar_num_page.setValue((new Integer(field_page.getText())).intValue() - 1 );
	}

	/** 
	 * Muestra en una tabla los registros
	 *
	 */
	private void MostrarTabla1(int offset, int n) {  //offset numero de la pagina a mostrar
		long[] columna_raw = new long[Quiniela.sampleCount];
		data_cells = (Object[][]) null;
		// Cells for records beyond n_flag, such as on a short last page, stay null.
		data_cells = new Object[Quiniela.columnCount][Quiniela.sampleCount];
		ColumnBits objetoBits = new ColumnBits();  //objeto para manejar en bits
		// n_flag is the number of longs actually read, and it bounds the loop below.
		int n_flag = data_lotto.readLongs(columna_raw, offset * Quiniela.sampleCount, columna_raw.length);
		String mysub = "";
		ImageIcon icono = null;
		//Agregar columnas sorteos leidos		
		for(int i = 0; i < n_flag; i++) {	//agregar filas
			byte[][] columna = null;
			byte[][] bool_mat = new byte[16][3]; //matriz de booleanos
			// ColumnBits turns each long into a columnCount by 3 byte matrix that setCellIcons
			// reads.
			columna = objetoBits.toColumnMatrix(columna_raw[i]);
			long flags = columna_raw[i];
			// Only the first record's bits above position 48 choose the footer icon. A value not
			// listed here leaves icono null, so the footer shows no icon.
			if(i == 0) {  //En primera columna cargar icono (cabeceras)
				//switch con bandera
				switch((int)(flags >> 48)) {
				case 17:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 18:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 20:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 24:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 33:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 34:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 36:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 40:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 65:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 66:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 68:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 72:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 129:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 130:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 132:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				case 136:
					icono = Quiniela.loadIcon(RecordBrowserDialog.xorDecode(""));
					mysub = RecordBrowserDialog.xorDecode("");
					break;
				}
			}
			setCellIcons(columna, i, icono);
		}	
		icono4.getIconHeight();
		//instanciar tabla readoly (mostar iconos en la tabla)
		ReadOnlyTable readoly = new ReadOnlyTable(data_cells, data_columns, icono4.getIconHeight() + 1, icono4.getIconWidth());
		// A table is as wide as one column times the records per page, and col_intervalo splits
		// the leftover width into 6 equal gaps around 5 tables. For example, with a 140-pixel
		// table, (790 - 700) / 6 = 15, so slot k starts at k * 15 + (k - 1) * 140: slot 1 at 15,
		// slot 2 at 170.
		col_ancho = readoly.getColumnModel().getColumn(0).getPreferredWidth() * Quiniela.sampleCount;  //ancho columna * registros
		col_intervalo = ((width_ - (col_ancho * n_columnas_per_page)) / (n_columnas_per_page + 1));
		switch(n) {
		case 1:	
			// The old pane for the slot is removed before the new one is added, so repeated
			// scrolling does not stack tables.
			if(sTP1!=null)
				getContentPane().remove(sTP1);
			sTP1 = new SizedTableScrollPane(col_intervalo, col_tabla_top , readoly);
			sTP1.getViewport().setVisible(true);
			label_c_cab_1.setText(RecordBrowserDialog.xorDecode("") + TextFormat.formatInt(offset + 1));
			label_c_cab_1.setBounds(new Rectangle(col_intervalo, 130, (col_ancho), 20));
			label_c_foot_1.setIcon(icono);
			label_c_foot_1.setBounds(new Rectangle(col_intervalo, 430, (col_ancho), 20));
			getContentPane().add(sTP1);
			getContentPane().add(label_c_cab_1);
			getContentPane().add(label_c_foot_1);
			// The page controls are placed only when slot 1 is drawn, 15 pixels under its table.
			jLabel5.setLocation(25,col_tabla_top + sTP1.getHeight() + 15);				
			field_page.setLocation(45 + jLabel5.getWidth(), col_tabla_top + sTP1.getHeight() + 15);
			s_bar_num_page.setLocation(90 + jLabel5.getWidth() + field_page.getWidth(), col_tabla_top + sTP1.getHeight() + 18);
			break;
		case 2: 
			if(sTP2!=null)
				getContentPane().remove(sTP2);
			sTP2 = new SizedTableScrollPane((2 * col_intervalo) + col_ancho, 150, readoly);
			sTP2.getViewport().setVisible(true);
			label_c_cab_2.setText(RecordBrowserDialog.xorDecode("") + TextFormat.formatInt(offset + 1));
			label_c_cab_2.setBounds(new Rectangle((2 * col_intervalo) + col_ancho, 130, (col_ancho), 20));
			label_c_foot_2.setIcon(icono);
			label_c_foot_2.setBounds(new Rectangle((2 * col_intervalo) + col_ancho, 430, (col_ancho), 20));
			getContentPane().add(sTP2);
			getContentPane().add(label_c_cab_2);
			getContentPane().add(label_c_foot_2);
			break;
		case 3:
			if(sTP3!=null)
				getContentPane().remove(sTP3);
			sTP3 = new SizedTableScrollPane((3 * col_intervalo) + (2 * col_ancho), 150, readoly);
			sTP3.getViewport().setVisible(true);
			label_c_foot_3.setIcon(icono);
			label_c_foot_3.setBounds(new Rectangle((3 * col_intervalo) + (2 * col_ancho), 430, (col_ancho), 20));
			label_c_cab_3.setText(RecordBrowserDialog.xorDecode("") + TextFormat.formatInt(offset +  1));
			label_c_cab_3.setBounds(new Rectangle((3 * col_intervalo) + (2 * col_ancho), 130, (col_ancho), 20));
			getContentPane().add(sTP3);
			getContentPane().add(label_c_cab_3);
			getContentPane().add(label_c_foot_3);
			break;
		case 4:
			// The old pane is removed before the offset check, so a skipped slot is left without a
			// table.
			if(sTP4!=null)
				getContentPane().remove(sTP4);			
			if(offset > n_paginas) //no agregar tablas si no se ha alcanzado el tope
				break;
			sTP4 = new SizedTableScrollPane((4 * col_intervalo) + (3 * col_ancho), 150, readoly);
			sTP4.getViewport().setVisible(true);
			label_c_foot_4.setIcon(icono);
			label_c_foot_4.setBounds(new Rectangle((4 * col_intervalo) + (3 * col_ancho), 430, (col_ancho), 20));

			label_c_cab_4.setText(RecordBrowserDialog.xorDecode("") + TextFormat.formatInt(offset + 1));
			label_c_cab_4.setBounds(new Rectangle((4 * col_intervalo) + (3 * col_ancho), 130, (col_ancho), 20));
			getContentPane().add(sTP4);
			getContentPane().add(label_c_cab_4);
			getContentPane().add(label_c_foot_4); 
			break;
		case 5:	
			if(sTP5!=null)
				getContentPane().remove(sTP5);
			if(offset > n_paginas)  //no agregar tablas si no se ha alcanzado el tope
				break;
			sTP5 = new SizedTableScrollPane((5 * col_intervalo) + (4 * col_ancho), 150, readoly);
			sTP5.getViewport().setVisible(true);
			label_c_foot_5.setIcon(icono);
			label_c_foot_5.setBounds(new Rectangle((5 * col_intervalo) + (4 * col_ancho), 430, (col_ancho), 20));
			label_c_cab_5.setText(RecordBrowserDialog.xorDecode("") + TextFormat.formatInt(offset + 1));
			label_c_cab_5.setBounds(new Rectangle((5 * col_intervalo) + (4 * col_ancho), 130, (col_ancho), 20));
			getContentPane().add(sTP5);
			getContentPane().add(label_c_cab_5);
			getContentPane().add(label_c_foot_5);
			break;
		} //end switch(n)
	}

	/** 
	 * Agregar los iconos por columna
	 *
	 */
	private void setCellIcons(byte[][] columna, int pos_x, ImageIcon icono) {
		// Encodes each row's three bytes as a 3-bit flag: position 0 adds 4, position 1 adds 2 and
		// position 2 adds 1. For example, the row [0,1,0] gives 2 and maps to icono2.
		for(int y = 0; y < Quiniela.columnCount; y++) {
			int flag = 0;
			for(int x = 0; x < 3; x++) {
				if(new Byte(columna[y][x]).intValue() == 1) 
					switch(x) {
					case 0: 
						flag |= 4;
						break;
					case 1: 
						flag |= 2;
						break;
					case 2: 
						flag |= 1;
						break;
					}
			}
			// Writes the row's icon into this record's column of data_cells.
			data_cells[y][pos_x] = getIconOfFlag(flag);
		}
	}

	/** 
	 * Obtener el icono segun la bandera
	 *
	 */
	private ImageIcon getIconOfFlag(int bandera) {
		// Only the single-bit flags 4, 1 and 2 map to an icon; 0 and any mix such as 6 return
		// null.
		ImageIcon icono = null;
		switch(bandera){
		case 4: icono = icono4;
		break;
		case 1: icono = icono1;
		break;
		case 2: icono = icono2;
		break;
		}
		return icono;
	}

	/** 
	 * Para mover hacia la izquiera o derecha las columnas usando la barra de scroll
	 *
	 */
	void s_bar_num_page_adjustmentValueChanged_1(AdjustmentEvent e) {
		// When there are at least five pages, the start is clamped so the window of five stays
		// inside the file. For example, with 12 pages and value 10, 10 + 5 > 12 clamps the start
		// to 7, pages 8 to 12 are shown, and the field shows 8.
		int n = new Long(n_paginas).intValue();
		int n_position = s_bar_num_page.getValue();		
		if(n >= n_columnas_per_page) {  //Si hay al menos 5 tablas (N col tables)
			if((n_position + n_columnas_per_page) > n)
				n_position = n - n_columnas_per_page;
			MostrarTabla1(n_position, 1);
			MostrarTabla1(n_position + 1, 2);
			MostrarTabla1(n_position + 2, 3);
			MostrarTabla1(n_position + 3, 4);
			MostrarTabla1(n_position + 4, 5);
			field_page.setText(n_position + 1 + "");  //leer posicion en el label			
		}
		else
			for(int i = 0; i < n; i++)
				MostrarTabla1(i, i + 1);  //mostrar todas las tablas			
	}

	/** 
	 * Agrega el numero de fila a la variable en funcion de 
	 * la cantidad de registros por columna
	 *
	 */
	private void AgregarNumerosFilas() {
		// Header numbers must exist before MostrarTabla1 builds any ReadOnlyTable, because it
		// passes data_columns in.
		data_columns = new Object[Quiniela.sampleCount];
		for(int i = 0; i < data_columns.length; i++) 
			data_columns[i] = new Integer(i + 1);
	}

	/** 
	 * Boton abrir
	 *
	 */
	void jButton3_actionPerformed(ActionEvent e) {
		// Open button; a successful search replaces data_lotto and reloads.
		reopenSearch(); //obtiene paleta de juegos
	}

	void jButton4_actionPerformed(ActionEvent e) {  //Ventana forma para modificar datos
		// Opens the header form for the current table's directory and name.
		new FileHeaderDialog(this, true, data_lotto.directorio, data_lotto.dcabecera.getName(), 0, 70);
	}

	/**
	 * Construye el mensaje para la advertencia
	 *
	 */
	private String buildMessage(long n) {
		// Resets continuar so that only the caller's decision on this prompt can clear it.
		continuar=true;  //continua en el bucle
		String ruta = "";
		// A negative n, as ShowData passes, picks the generic text; otherwise the text includes
		// the table's name.
		if(n < 0)
			ruta = RecordBrowserDialog.xorDecode("");
		else //Si existes registros
			ruta = RecordBrowserDialog.xorDecode("") + 
			data_lotto.dcabecera.getName() +
					RecordBrowserDialog.xorDecode(""); 
		ruta = ruta + RecordBrowserDialog.xorDecode("");
		return ruta;
	}

	private void reopenSearch() { 
		int pos_x = 0;
		// The BetDialog is placed 60 pixels down while this dialog is visible, and at 0 otherwise.
		int pos_y = 60;
		if(!this.isShowing())
			pos_y = 0;
		BetDialog p;
		// The owner passed to BetDialog depends on whether this dialog's parent has exactly the
		// class named by the decoded string.
		if(this.getParent().getClass() == (frameClass == null ? (frameClass = classForName(RecordBrowserDialog.xorDecode(""))) : frameClass)) {
			p = new BetDialog((JFrame) this.getParent(), true, Quiniela.indexOffset);
		}
		else
			p = new BetDialog(this, true, Quiniela.indexOffset, pos_x, pos_y);
		// A result of 1 means a selection was made: the old table's files are closed before
		// data_lotto is rebuilt from Quiniela.dataset, and LoadRecords runs again.
		if(p.getResult() == 1) {  //crear objeto Table para iterar sobre los registros
			if(data_lotto!=null){  //cierra el que estaba activo
				data_lotto.mis_columnas.close(); 
				data_lotto.closeStreams();
			}
			data_lotto = null;
			data_lotto = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);	 			
			data_lotto.copyHeaderFrom(Quiniela.dataset); 
			data_lotto.setConditions(Quiniela.dataset.mis_condiciones);
			// The dataset's streams are closed once its header and conditions have been copied
			// into data_lotto.
			Quiniela.dataset.closeStreams();
			LoadRecords();
		}		
		else
			continuar = false;
	}

	/** 
	 * Carga las columnas del archivo y muestra las tablas de la
	 * primera pagina, o pregunta si se busca otra carpeta
	 */
	private void LoadRecords() {
		// A status above 1 turns into a prompt instead of a load. Yes answers at any prompt go
		// back through reopenSearch, which can call LoadRecords again, until a file loads or the
		// user declines.
		if(Quiniela.checkStatus() > 1) {
			if(Dialogs.showDialog(this, RecordBrowserDialog.xorDecode(""),
					RecordBrowserDialog.xorDecode("")) == Dialogs.YES_OPTION)
				reopenSearch();
			else
				continuar = false;
		}
		else {
			// A column file is opened only when there are records, and the short-circuit check
			// below relies on this, calling fileExists only in that case.
			if(data_lotto.getLastIndex() > 0)
				data_lotto.mis_columnas = new ColumnFile(data_lotto.dcabecera.getName(), data_lotto.directorio);
			long ultimo = data_lotto.getLastIndex();
			// The order matters: ClearPanel removes stale tables, UpdateLabels sets n_paginas, and
			// AgregarNumerosFilas and UpdateButton must run before MostrarTabla1.
			ClearPanel();
			UpdateLabels();
			if(ultimo > 0 && data_lotto.mis_columnas.fileExists()) {
				path_ = Quiniela.joinPath(data_lotto.directorio, data_lotto.dcabecera.getName()) + Quiniela.message;
				AgregarNumerosFilas();
				UpdateButton();
				int n_tablas = n_columnas_per_page;
				// Fewer pages than slots draws only that many tables, e.g. 3 pages draw slots 1 to
				// 3.
				if(n_paginas < n_columnas_per_page)
					n_tablas = new Long(n_paginas).intValue();
				for(int i = 0; i < n_tablas; i++)
					MostrarTabla1(i, i + 1);
				update(getGraphics());
				// When the dialog is modal, showing it here blocks inside the constructor until it
				// is closed, and then InitDialog resumes.
				show();
			}
			else if(Dialogs.showDialog(this, buildMessage(data_lotto.getLastIndex()), RecordBrowserDialog.xorDecode(""))
					== Dialogs.YES_OPTION)
				reopenSearch();
			else
				continuar = false;
		}
	}

	/** 
	 * Oculta las barras de scroll el label y los number field 
	 *
	 */
	private void ClearPanel() {
		// Removing a component that is not in the content pane has no effect, so this can run
		// before any table exists.
		s_bar_num_page.setVisible(false);
		jLabel5.setVisible(false);
		field_page.setVisible(false);
		if(sTP1!=null)
			getContentPane().remove(sTP1);
		if(sTP2!=null)
			getContentPane().remove(sTP2);
		if(sTP3!=null)
			getContentPane().remove(sTP3);
		if(sTP4!=null)
			getContentPane().remove(sTP4);
		if(sTP5!=null)
			getContentPane().remove(sTP5);
		getContentPane().remove(label_c_cab_1);
		getContentPane().remove(label_c_cab_2);
		getContentPane().remove(label_c_cab_3);
		getContentPane().remove(label_c_cab_4);
		getContentPane().remove(label_c_cab_5);
		getContentPane().remove(label_c_foot_1);
		getContentPane().remove(label_c_foot_2);
		getContentPane().remove(label_c_foot_3);
		getContentPane().remove(label_c_foot_4);
		getContentPane().remove(label_c_foot_5);
		update(getGraphics()); 
	}

	/**
	 * An exception from jbInit is only printed, and construction goes on with whatever layout was
	 * built.
	 */
	private void InitDialog() {
		try {
			jbInit();
			pack();
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
		// Both tables copy the current dataset's header and conditions, so data_original can
		// restore the state as it was at opening.
		data_lotto = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);	   	
		data_lotto.copyHeaderFrom(Quiniela.dataset);
		data_lotto.setConditions(Quiniela.dataset.mis_condiciones);
		//cargar la ultima consulta
		data_original = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);	   	
		data_original.copyHeaderFrom(Quiniela.dataset); 
		data_original.setConditions(Quiniela.dataset.mis_condiciones);
		data_original.directorio = Quiniela.dataset.directorio;  //obten la carpeta seleccionada
		path_ = Quiniela.joinPath(data_lotto.directorio, data_lotto.dcabecera.getName()) + Quiniela.message;  //obten la ruta
		//Centrar el dialogo en la pantalla
		Dimension dim = this.getToolkit().getScreenSize();  
		// The dialog is centred on screen, e.g. a 1920x1080 screen gives x = (1920 - 790) / 2 =
		// 565 and y = (1080 - 575) / 2 = 252.
		this.setBounds((dim.width - width_) / 2, (dim.height - height_) / 2,  width_, height_);
		this.setTitle(RecordBrowserDialog.xorDecode(""));
		this.setResizable(false); 
		validate();
		ShowData(path_);  //mostrar mensajes
		// Once ShowData returns, data_original is reapplied to Quiniela, so the shared state is
		// reset even before jFinish runs.
		data_original.closeStreams();
		Quiniela.applyData(data_original);  //aplica resultados		
	}

	static void triggerFinish(RecordBrowserDialog dialog) {
		dialog.jFinish();
	}

	static void triggerLoad(RecordBrowserDialog dialog) {
		dialog.jFileRead();
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError with the same message.
	 */
	static Class classForName(String className) {
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * XORs each character with one of five keys chosen by position mod 5; the length never
	 * changes, and calling it again on the result gives back the input.
	 */
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		for(int pos = 0; pos < length; pos++) {
			int key;
			switch(pos % 5) {
			case 0:
				key = 98;
				break;
			case 1:
				key = 127;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 88;
				break;
			}
			chars[pos] = (char)(chars[pos] ^ key);
		}
		return new String(chars);
	}
}
