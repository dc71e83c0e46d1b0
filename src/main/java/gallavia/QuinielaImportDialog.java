/*
 * Shows a dialog that asks for a season and a range of jornadas, then imports that data into the
 * database on a worker thread. On opening, it loads the stored user name and key, fills in the
 * season from today's date, and fills in the next jornada by querying the shared connection. Start
 * validates the fields, then runImport starts a SeasonSaveTask thread and a one-second Swing
 * Timer. The task and timer reach back through the static accessors to save results, matches and
 * entries and to update count and idle. Every query goes through the single statement of
 * Quiniela.pageOne.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import app.data.DrawInfo;
import app.data.FixtureInfo;
import app.data.MatchInfo;
import app.data.ResponseParser;
import app.data.TextPairStore;

/**
 * Dialogo para importar una temporada en la BD.
 *
 * Permite indicar la temporada y el rango de jornadas (minima y maxima).
 * Al pulsar el boton de inicio se lanza una SeasonSaveTask en un hilo
 * separado y los datos obtenidos (resultados, partidos y entradas) se
 * guardan en la BD.
 *
 * Al abrirse, calcula automaticamente la proxima jornada disponible
 * consultando la BD, para que el usuario no tenga que rellenarlo
 * manualmente.
 */
public class QuinielaImportDialog extends JDialog {
  JLabel labelSeason = new JLabel();
  /**
   * The season text holds a four-digit year, followed by the season-end digits that the key
   * handling and constructor append.
   */
  BoundedIntField fieldSeason = new BoundedIntField(4, 1, 2100, 1940);
  JLabel labelFrom = new JLabel();
  BoundedIntField fieldMinJornada = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
  JLabel labelTo = new JLabel();
  BoundedIntField fieldMaxJornada = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
  /**
   * Every user-visible string, icon name and SQL fragment in this dialog is passed through decode
   * before use.
   */
  JButton buttonStart = new ImageButton(Quiniela.loadIcon(decode("")));
  JLabel logoLabel = new JLabel();
  JProgressBar progressBar = new JProgressBar();
  JButton buttonCancel = new ImageButton(Quiniela.loadIcon(decode("")));
  JButton buttonHelp = new ImageButton(Quiniela.loadIcon(decode("")));
  private String title = decode("");
  /**
   * Created fresh by each runImport and exposed to helper classes through getProgressTimer.
   */
  private Timer progressTimer = null;
  /**
   * A new task is created for each import and read by the timer and task through getWorker.
   */
  private SeasonSaveTask worker = null;
  private Thread workerThread = null;
  /**
   * Set to false once an import thread starts; helper classes change it back through setIdle.
   */
  private boolean idle = true;
  /**
   * Written only through the static setCount and read through getCount.
   */
  private int count = 0;
  /**
   * Shared connection: each query and update below runs on its one sentencia statement, so by JDBC
   * rules a new executeQuery closes any ResultSet still open on it.
   */
  DbConnection dbConnection = Quiniela.pageOne;
  JLabel labelLine1 = new JLabel();
  JLabel labelLine2 = new JLabel();
  
  String userName = ""; // nombre de usuario
  String userKey = "";  // clave de usuario
  ResponseParser pendingData;

  /** Constructor del dialogo. */
  public QuinielaImportDialog(Frame frame, boolean maestra) {
    // If no credentials can be obtained, the constructor returns here, so the dialog is never
    // built, sized or shown.
    super(frame, maestra);
    if (!loadCredentials()) {
      return;
    }
    try {
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Calcular temporada maxima 
    String tempActual = currentSeasonCode();
    // Takes the last two digits of the season start year and adds one, e.g. 2023 gives 23 and then
    // 24, which is appended after the year.
    int fin = new Integer(tempActual.substring(tempActual.length() - 2,
                                               tempActual.length()));
    fin++;
    String maxSeason = "";
    // A one-digit result (a year ending in 08 gives 9) gets an extra decoded piece inserted before
    // the digit, so the text keeps a fixed shape.
    if (new Integer(fin).toString().length() < 2) {
      maxSeason = tempActual + decode("") + fin;
    }
    else {
      maxSeason = tempActual + "" + fin;
    }
    this.fieldSeason.setText(maxSeason);
    // This runs after fieldSeason is set because computeNextJornada parses the year from that
    // field, and it may rewrite the field itself.
    this.fieldMinJornada.setText(computeNextJornada());
    this.setTitle(this.title);
    this.progressBar.setVisible(false);
    Dimension dim = this.getToolkit().getScreenSize(); // dimension ecran
    // Overrides the size chosen by pack with a fixed 420x400 box centred on screen; on a 1920x1080
    // screen that places it at x=750, y=340.
    this.setBounds( (dim.width - 420) / 2, (dim.height - 400) / 2, 420, 400); // centrar en pantalla
    this.setResizable(false); // no redimensionar (precisa)
    // The dialog is shown from inside the constructor, so callers get a displayed dialog back.
    this.show();
  }

  public QuinielaImportDialog() {
    this(null, false);
  }

  /** inicializar objetos */
  void initComponents() throws Exception {
    // TEMPORADA
    this.labelSeason.setFont(new Font(decode(""), Font.BOLD, 12));
    this.labelSeason.setText(decode(""));
    this.labelSeason.setBounds(new Rectangle(47, 80, 75, 25));
  
    this.fieldSeason.setHorizontalAlignment(SwingConstants.CENTER);
    this.fieldSeason.setBounds(new Rectangle(119, 80, 78, 25));
    // The season field gets custom masking in onSeasonKeyTyped, while the two jornada fields
    // delegate to BoundedIntField.handleKeyInput.
    this.fieldSeason.addKeyListener(new QuinielaImportDialog_fieldSeason_keyAdapter(this));
    
    // JORNADA DESDE
    this.labelFrom.setFont(new Font(decode(""), Font.BOLD, 12));
    this.labelFrom.setText(decode(""));
    this.labelFrom.setBounds(new Rectangle(46, 124, 86, 25));
    
    this.fieldMinJornada.setHorizontalAlignment(SwingConstants.CENTER);
    this.fieldMinJornada.setBounds(new Rectangle(137, 124, 48, 25));
    this.fieldMinJornada.addKeyListener(new QuinielaImportDialog_fieldMinJornada_keyAdapter(this));
    
    // JORNADA HASTA
    this.labelTo.setFont(new Font(decode(""), Font.BOLD, 12));
    this.labelTo.setText(decode(""));
    this.labelTo.setBounds(new Rectangle(209, 124, 86, 25));
    
    this.fieldMaxJornada.setHorizontalAlignment(SwingConstants.CENTER);
    this.fieldMaxJornada.setBounds(new Rectangle(295, 124, 48, 25));
    this.fieldMaxJornada.addKeyListener(new QuinielaImportDialog_fieldMaxJornada_keyListener(this));
    
    this.buttonStart.setBounds(new Rectangle(53, 317, 71, 18));
    this.buttonStart.setToolTipText("");
    this.buttonStart.addActionListener(new QuinielaImportDialog_buttonStart_actionAdapter(this));
    
    // The logo label is configured here but added to the content pane only when an import starts,
    // in runImport.
    this.logoLabel.setIcon(Quiniela.loadIcon(decode("")));
    this.logoLabel.setBounds(new Rectangle(105, 150, 200, 91));

    // BARRA DE PROGRESO
    this.progressBar.setBounds(new Rectangle(23, 280, 356, 23));
    this.progressBar.setMinimum(0);
    this.progressBar.setString("");
    this.progressBar.setStringPainted(true);
    this.progressBar.setBackground(ColorPalette.COLOR_SALMON_FONDO);
    this.progressBar.setMaximum(100);
    
    // BOTONES
    this.buttonCancel.setBounds(new Rectangle(165, 317, 71, 18));
    this.buttonCancel.addActionListener(new QuinielaImportDialog_buttonCancel_actionAdapter(this));
  
    this.buttonHelp.setBounds(new Rectangle(280, 317, 71, 18));
    this.buttonHelp.addActionListener(new QuinielaImportDialog_buttonHelp_actionAdapter(this));

    // ---- INTERFAZ ----
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // A null layout means every component depends on the absolute Rectangle bounds set above;
    // moving or resizing one needs new coordinates.
    this.getContentPane().setLayout(null);

    // MENSAJE
    this.labelLine1.setFont(new java.awt.Font(decode(""), 1, 9));
    this.labelLine1.setText(decode(""));
    this.labelLine1.setBounds(new Rectangle(46, 8, 329, 24));
    
    this.labelLine2.setFont(new java.awt.Font(decode(""), 1, 9));
    this.labelLine2.setText(decode(""));
    this.labelLine2.setBounds(new Rectangle(46, 27, 329, 22));
    
    this.getContentPane().add(this.progressBar, null);
    this.getContentPane().add(this.buttonCancel, null);
    this.getContentPane().add(this.buttonHelp, null);
    this.getContentPane().add(this.buttonStart, null);
    this.getContentPane().add(this.labelFrom, null);
    this.getContentPane().add(this.fieldMinJornada, null);
    this.getContentPane().add(this.labelTo, null);
    this.getContentPane().add(this.fieldMaxJornada, null);
    this.getContentPane().add(this.fieldSeason, null);
    this.getContentPane().add(this.labelSeason, null);
    this.getContentPane().add(this.labelLine1, null);
    this.getContentPane().add(this.labelLine2, null);
    
    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
  }

  /**
   * Carga el usuario y la clave guardados; si no estan disponibles abre el
   * dialogo de credenciales y vuelve a intentarlo.
   */
  private boolean loadCredentials() {
    // A nonzero return from load is treated as failure; after one failure the registration dialog
    // is opened and the load is retried exactly once.
    TextPairStore userCreds = new TextPairStore();
    if (userCreds.load(Quiniela.baseDir) != 0) {
      new RegistrationDialog();
      if (userCreds.load(Quiniela.baseDir) != 0) {
        return false;
      }
    }
    // The value becomes the user name and the extra becomes the key, both later handed to the
    // import task.
    userName = userCreds.getValue();
    userKey = userCreds.getExtra();
    return true;
  }

  /** Maneja "Start". */
  void onStartAction(ActionEvent e) {
    startImport();
  }

  /** formato del campo de texto de la temporada. */
  void onSeasonKeyTyped(KeyEvent e) {
    int keyCode = e.getKeyCode();
    // Backspace clears the whole season field instead of deleting one character.
    if (keyCode == KeyEvent.VK_BACK_SPACE) {
      this.fieldSeason.setText("");
      return;
    }
    int cursorPos = fieldSeason.getCaretPosition();
    String result = "";
    // ignorar los caracteres de desplazamiento
    if ( (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
        (keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_LEFT)) {
      return;
    }
    // aplicar mascara al texto introducido
    result = this.formatSeasonInput(this.fieldSeason.getText(), cursorPos);
    this.fieldSeason.setText(result);
    String temp = fieldSeason.getText();
    // Once four digits exist, the text is cut to the year and the season-end digits are appended,
    // e.g. 2023 gets the third digit 2 and the last digit plus one, 4.
    if (temp.length() >= 4) {
      temp = temp.substring(0, 4) + "";
      int primero = new Integer(temp.substring(3, 4)).intValue();
      if (primero < 9) {
        fieldSeason.setText(temp + temp.substring(2, 3) + (primero + 1));
      }
      else {
        fieldSeason.setText(temp + (new Integer(temp.substring(2, 3)).intValue() + 1) + "");
      }
    }
  }

  /** Maneja la tecla pulsada en el campo jornada desde. */
  void onMinKeyTyped(KeyEvent e) {
    this.fieldMinJornada.handleKeyInput(e);
  }

  /** Maneja la tecla pulsada en el campo jornada hasta. */
  void onMaxKeyTyped(KeyEvent e) {
    this.fieldMaxJornada.handleKeyInput(e);
  }

  public int getCount() {
    return this.count;
  }

  private String currentSeasonCode() {
    // The parsing below assumes the decoded pattern puts a two-digit month at index 3 and the year
    // from index 6 onward.
    String fecha = new SimpleDateFormat(decode("")).format(new Date()).toString();
    int mes = new Integer(fecha.substring(3, 5)).intValue();
    int fullYear = new Integer(fecha.substring(6, fecha.length())).intValue();
    // Months before 8 belong to the season that began the previous year, e.g. month 5 of 2024
    // gives 2023, while month 9 of 2024 gives 2024.
    if (mes < 8) {
      fullYear--;
    }
    return new Integer(fullYear).toString();
  }

  /** calcular proxima jornada disponible consultando la BD. */
  private String computeNextJornada() {
    // nombre de la temporada
    int jornada = 0;
    // Only the first four characters are the year; any appended season-end digits are ignored.
    if (this.fieldSeason.getText().length() > 4) {
      jornada = new Integer(this.fieldSeason.getText().substring(0, 4)).intValue();
    }
    else {
      jornada = new Integer(this.fieldSeason.getText()).intValue();
    }
    ResultSet rs = null;
    int j = 0, temp = 0, max = 0, total = 0;
    String queryString =
        decode("") + jornada + decode("") + Quiniela.indexOffset + decode("");
    try {
      rs = this.dbConnection.sentencia.executeQuery(queryString);
      // The first query's rows are scanned pairwise; total starts at 1, so the first time two
      // consecutive rows share both columns, that jornada is returned at once.
      if (rs.next()) {
        j = rs.getInt(decode(""));
        temp = rs.getInt(decode(""));
        total++;
        while (rs.next()) {
          int jor = rs.getInt(decode(""));
          int tem = rs.getInt(decode(""));
          if ( (j == jor) && (temp == tem)) {
            total++;
            if (total > 1) {
              rs.close();
              return new Integer(jor).toString();
            }
          }
          else {
            j = jor;
            temp = tem;
          }
        }
        // If no consecutive duplicate is found, max is still 0 here, so the result is "1".
        return new Integer(max + 1).toString();
      }
      rs.close();
      // With no rows from the first query, the second query supplies the current maximum, and the
      // method returns that value plus one.
      queryString = decode("") + jornada + decode("") + Quiniela.indexOffset + decode("");
      rs = this.dbConnection.sentencia.executeQuery(queryString);
      if (rs.next()) {
        max = rs.getInt(decode(""));
      }
      else {
        // If the second query is also empty, a third query decides whether to move fieldSeason on
        // to the following season; the method still returns "1" in that case.
        queryString = decode("") + jornada + decode("") + Quiniela.indexOffset;
        rs = this.dbConnection.sentencia.executeQuery(queryString);
        if (rs.next()) {
          // The last digit of year+1 is incremented to build the suffix, e.g. 2023 gives 2024,
          // then 4 becomes 5, and a single-digit result gets the decoded separator.
          int mas = new Integer(jornada + 1).toString().length();
          int decena =
              new Integer(new Integer(jornada + 1).toString().substring(mas - 1,
              mas)).intValue();
          decena++;
          if (new Integer(decena).toString().length() < 2) {
            fieldSeason.setText(jornada + 1 + decode("") + decena);
          }
          else {
            fieldSeason.setText(jornada + 1 + "" + decena);
          }
        }
      }
      rs.close();
      return new Integer(max + 1).toString();
    }
    catch (SQLException ex) {
      System.out.println(decode("") + ex.toString());
      return "";
    }
  }

  /** Validar datos introducidos por el usuario. */
  private void startImport() {
    String msg = "";
    // The defaults are minimum 1 when the field is empty, and maximum -1 when the field is empty,
    // which skips the range check below.
    int temporada = 0, jornada = 0, j = 1, jTemp = -1;
    // validar temporada
    if (this.fieldSeason.getText().length() == 0) {
      msg = decode("");
      Dialogs.showMessage(msg, this.title);
      this.fieldSeason.requestFocus();
      return;
    }
    else {
      if (this.fieldMinJornada.getText().length() > 0) {
        j = new Integer(this.fieldMinJornada.getText()).intValue();
      }
      if (this.fieldMaxJornada.getText().length() > 0) {
        jTemp = new Integer(this.fieldMaxJornada.getText()).intValue();
      }
      // A range such as from 10 to 5 is rejected with a message, and nothing starts.
      if (jTemp < j && jTemp != -1) {
        msg = decode("");
        Dialogs.showMessage(this, msg, this.title);
        return;
      }
      jornada = 0;
      if (this.fieldSeason.getText().length() > 4) {
        jornada = new Integer(this.fieldSeason.getText().substring(0, 4)).intValue();
      }
      else {
        jornada = new Integer(this.fieldSeason.getText()).intValue();
      }
      // The season year passed on is parsed the same way as in computeNextJornada, using only the
      // first four characters.
      runImport(jornada, j, jTemp, userName, userKey);
    }

  }

  /** Comprobar si la consulta para el valor indicado devuelve alguna fila. */
  private boolean existsJornada(int jornada) {
    String queryString = "";
    try {
      queryString = decode("") +
          jornada + decode("") + Quiniela.indexOffset +
          decode("");
      // The result is true when the query returns at least one row; any exception, including a
      // database error, yields false.
      return (this.dbConnection.sentencia.executeQuery(queryString).next());
    }
    catch (Exception ex) {
      return false;
    }
  }

  /** actualizar datos de resultados. */
  private boolean saveResults(DrawInfo[] draw) {
    // Draws are written in order; on the first one carrying a non-empty sWError the message is
    // shown and false is returned, and draws already written stay written.
    String msg = "";
    StringBuffer queryString = new StringBuffer("");
    try {
      for (int i = 0; i < draw.length; i++) {
        if (draw[i].sWError.length() > 0) {
          msg = draw[i].sWError;
          Dialogs.showMessage(this, msg, this.getTitle());
          return false;
        }
        // A first statement keyed on indexOffset, temporada and jornada runs through executeQuery
        // before the row is built; its result is not read.
        queryString.append(decode(""));
        queryString.append(Integer.toString(Quiniela.indexOffset));
        queryString.append(decode(""));
        queryString.append(Integer.toString(draw[i].temporada));
        queryString.append(decode(""));
        queryString.append(Integer.toString(draw[i].jornada));
        this.dbConnection.sentencia.executeQuery(queryString.toString());
        queryString = new StringBuffer("");

        queryString.append(decode(""));
        queryString.append(Quiniela.indexOffset).append("");
        queryString.append(draw[i].temporada).append("");
        queryString.append(draw[i].jornada).append(decode(""));
        queryString.append(draw[i].sfecha).append(decode(""));
        queryString.append(draw[i].Recaudacion).append("");
        queryString.append(draw[i].Bote).append("");
        // rellenamos los aciertos
        for (int j = 1; j < draw[i].Acertantes.size(); j++) {
          queryString.append(
              ( (Integer) draw[i].Acertantes.get(j)).intValue()).
              append("");
        }
        for (int j = draw[i].Acertantes.size(); j < 7; j++) {
          queryString.append(decode(""));
        }
        // Acertantes must be non-empty and hold Integer values; Premios below must hold Double
        // values, or the cast fails and the method returns false.
        queryString.append(
            ( (Integer) draw[i].Acertantes.get(0)).intValue()).append("");
        // rellenamos los premios
        for (int j = 1; j < draw[i].Premios.size(); j++) {
          queryString.append(
              ( (Double) draw[i].Premios.get(j)).doubleValue()).
              append("");
        }
        for (int j = draw[i].Premios.size(); j < 7; j++) {
          queryString.append(decode(""));
        }
        queryString.append(
            ( (Double) draw[i].Premios.get(0)).doubleValue()).
            append("");
        // If the buffer ends with the separator found by lastIndexOf, that final character is
        // dropped before the closing piece is appended.
        if (queryString.lastIndexOf("") == queryString.length() - 1) {
          queryString = new StringBuffer(queryString.toString().substring(0,
              queryString.length() - 1));
        }
        queryString.append("");
        this.dbConnection.sentencia.
            executeUpdate(queryString.toString());
        queryString = new StringBuffer("");
      }
    }
    catch (Exception ex) {
      return false;
    }
    return true;
  }

  /** actualizar datos de partidos. */
  private boolean saveMatches(MatchInfo[] match) {
    StringBuffer queryString = new StringBuffer("");
    String msg = "";
    try {
      // As in saveResults, the first match with an sWError shows the message and stops the loop,
      // and earlier matches remain saved.
      for (int i = 0; i < match.length; i++) {
        if (match[i].sWError.length() > 0) {
          msg = match[i].sWError;
          Dialogs.showMessage(this, msg, this.getTitle());
          return false;
        }
        // Two keyed statements run first: one on indexOffset, temporada, jornadaLiga and
        // numdivision, the second also on numOrden.
        queryString.append(decode(""));
        queryString.append(Integer.toString(Quiniela.indexOffset));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].temporada));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].jornadaLiga));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].numdivision));
        this.dbConnection.sentencia.executeQuery(queryString.toString());
        queryString = new StringBuffer("");
        queryString.append(decode(""));
        queryString.append(Integer.toString(Quiniela.indexOffset));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].temporada));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].jornadaLiga));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].numdivision));
        queryString.append(decode(""));
        queryString.append(Integer.toString(match[i].numOrden));
        this.dbConnection.sentencia.executeQuery(queryString.toString());
        queryString = new StringBuffer("");
        queryString.append(decode(""));
        queryString.append(Quiniela.indexOffset).append("");
        queryString.append(match[i].temporada).append("");
        queryString.append(match[i].numdivision).append("");
        queryString.append(match[i].jornadaLiga).append("");
        // A null sFecha is replaced by a decoded placeholder, so the first update is always
        // complete.
        if (match[i].sFecha != null) {
          queryString.append("").append(match[i].sFecha).append(
              "");
        }
        else {
          queryString.append(decode(""));
        }
        queryString.append("");
        this.dbConnection.sentencia.executeUpdate(queryString.toString());
        queryString = new StringBuffer("");
        // A second update writes the teams, goals and order number for the same season, division
        // and league jornada.
        queryString.append(decode(""));
        queryString.append(Quiniela.indexOffset).append("");
        queryString.append(match[i].temporada).append("");
        queryString.append(match[i].numdivision).append("");
        queryString.append(match[i].jornadaLiga).append("");
        queryString.append(match[i].codEqCasa).append("");
        queryString.append(match[i].codEqFuera).append("");
        queryString.append(match[i].golesCasa).append("");
        queryString.append(match[i].golesFuera).append("");
        queryString.append(match[i].numOrden).append("");
        this.dbConnection.sentencia.executeUpdate(queryString.toString());
        queryString = new StringBuffer("");
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  /** guardar las entradas recibidas. */
  private boolean saveEntries(FixtureInfo[] fi) {
    StringBuffer queryString = new StringBuffer("");
    String msg = "";
    try {
      for (int i = 0; i < fi.length; i++) {
        if (fi[i].sWError.length() > 0) {
          msg = fi[i].sWError;
          Dialogs.showMessage(this, msg, this.getTitle());
          return false;
        }
        // Each entry first runs two statements keyed on temporada, Jornada, NumeroOrdenP and
        // indexOffset, before the write below.
        queryString.append(decode("")).append(fi[i].temporada);
        queryString.append(decode("")).append(fi[i].Jornada);
        queryString.append(decode(""));
        queryString.append(fi[i].NumeroOrdenP).append(decode(""));
        queryString.append(Quiniela.indexOffset);
        this.dbConnection.sentencia.executeQuery(queryString.toString());
        queryString = new StringBuffer("");

        queryString.append(decode("")).append(fi[i].temporada);
        queryString.append(decode("")).append(fi[i].Jornada);
        queryString.append(decode(""));
        queryString.append(fi[i].NumeroOrdenP).append(decode(""));
        queryString.append(Quiniela.indexOffset);

        this.dbConnection.sentencia.executeQuery(queryString.toString());
        queryString = new StringBuffer("");

        // A positive JornadaL selects a row built from division and team codes; zero or less
        // selects one built from the team names instead.
        if (fi[i].JornadaL > 0) {
          queryString.append(decode(""));
          queryString.append(Quiniela.indexOffset).append("");
          queryString.append(fi[i].temporada).append("");
          queryString.append(fi[i].Jornada).append("");
          queryString.append(fi[i].NumDivision).append("");
          queryString.append(fi[i].JornadaL).append("");
          queryString.append(fi[i].codEqCasa).append("");
          queryString.append(fi[i].codEqVisitante).append(decode(""));
          queryString.append(fi[i].Signo).append(decode(""));
          queryString.append(fi[i].NumeroOrdenP).append("");
          queryString.append(fi[i].GolesCasa).append("");
          queryString.append(fi[i].GolesVisitante).append("");
        }
        else {
          queryString.append(decode(""));
          queryString.append(Quiniela.indexOffset).append("");
          queryString.append(fi[i].temporada).append("");
          queryString.append(fi[i].Jornada).append(decode(""));
          queryString.append(fi[i].NombreCasa).append(decode(""));
          queryString.append(fi[i].NombreVisitante).append(decode(""));
          queryString.append(fi[i].GolesCasa).append("");
          queryString.append(fi[i].GolesVisitante).append(decode(""));
          queryString.append(fi[i].Signo).append(decode(""));
          queryString.append(fi[i].NumeroOrdenP).append("");
        }
        this.dbConnection.sentencia.executeUpdate(queryString.toString());
        queryString = new StringBuffer("");
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  // ejecutar tarea en un hilo 
  private void runImport(int season, int startJornada, int maxJornada,
                         String userName, String userKey) {
    // While the import runs, both buttons are disabled and the window close box is ignored, so the
    // dialog cannot be dismissed mid-import.
    this.buttonCancel.setEnabled(false);
    this.buttonStart.setEnabled(false);
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.getContentPane().add(this.logoLabel, null);
    // Repaints at once, so the logo and layout change appear before the worker starts.
    this.update(this.getGraphics());
    this.progressBar.setVisible(true);
    // The timer fires every 1000 ms into its adapter; it is started before the thread, so polling
    // is already running when the task begins.
    this.progressTimer = new Timer(1000,
			        new QuinielaImportDialog_progressTimer_actionAdapter(this));
    this.worker = null;
    this.worker = new SeasonSaveTask(this);
    this.workerThread = null;
    this.workerThread = new Thread(this.worker);
    this.progressTimer.start();
    // The task receives the credential fields; startImport passes those same values as the
    // parameters.
    this.worker.setup(this, season, startJornada, maxJornada, this.userName,
                      this.userKey);
    this.workerThread.start();
    // idle is cleared only after the thread has started.
    this.idle = false;
  }

  void showInfoMessage() {
    String msg = decode("");
    Dialogs.showMessage(this, msg, this.title);
  }

  void showWarningMessage() {
    String msg = decode("");
    Dialogs.showMessage(this, msg, this.title);
  }

  void showErrorMessage() {
    String msg = decode("");
    Dialogs.showMessage(this, msg, this.title);
  }

  void showFatalMessage() {
    String msg = decode("");
    Dialogs.showMessage(this, msg, this.title);
  }

  /**
   * The sign of val selects the label text; a negative value is negated before display, so -40
   * shows 40 on the 0 to 100 bar.
   */
  void updateProgress(int val) {
    if (val == 0) {
      this.progressBar.setString(decode(""));
    }
    else if (val > 0) {
      this.progressBar.setString(decode(""));
    }
    else {
      val *= -1;
      this.progressBar.setString(decode(""));
    }
    this.progressBar.setValue(val);
    // Forces an immediate repaint so the bar changes even while other work is running.
    this.update(this.getGraphics());
  }

  /* ActionButtonCancel **/
  void buttonCancel(ActionEvent e) {
    // Closing is only reachable when not importing, since runImport disables this button.
    this.dispose();
  }

  /* help button_actionPerformed **/
  void buttonHelp(ActionEvent e) {
    Quiniela.openUrl(decode(""));
  }

  /**
   * Returns column 1 of the first row, or 0 when there are no rows or the query fails; errors are
   * only printed.
   */
  private int queryLastNumber() {
    int valor = 0;
    String queryString = decode("");
    ResultSet rs = null;
    try {
      rs = this.dbConnection.sentencia.executeQuery(queryString);
      if (rs.next()) {
        valor = rs.getInt(1);
      }
      rs.close();
    }
    catch (SQLException ex) {
      System.out.println(decode("") + ex.toString());
    }
    return valor;
  }

  /**
   * Same pattern as queryLastNumber, filtered by the given jornada and indexOffset; returns 0 when
   * no row or on error.
   */
  private int queryValueByJornada(int jornada) {
    int valorMax = 0;
    ResultSet rs = null;
    String query = decode("") + jornada +
        decode("") + Quiniela.indexOffset;
    try {
      rs = this.dbConnection.sentencia.executeQuery(query);
      if (rs.next()) {
        valorMax = rs.getInt(1);
      }
      rs.close();
    }
    catch (SQLException ex) {
      System.out.println(decode("") + ex.toString());
    }
    return valorMax;
  }

  /**
   * Same pattern filtered by order number and indexOffset; returns 0 when no row or on error.
   */
  private int queryValueByOrder(int orden) {
    int valorMax = 0;
    ResultSet rs = null;
    String query = decode("") + orden +
        decode("") + Quiniela.indexOffset;
    try {
      rs = this.dbConnection.sentencia.executeQuery(query);
      if (rs.next()) {
        valorMax = rs.getInt(1);
      }
      rs.close();
    }
    catch (SQLException ex) {
      System.out.println(decode("") + ex.toString());
    }
    return valorMax;
  }

  /**
   * Precondition: for non-empty text, cursorPos must be at least 1, because the character just
   * left of the caret is examined.
   */
  private String formatSeasonInput(String str, int cursorPos) {
    char caracter;
    String result = "";
    int tam = str.length();
    if (tam==0) {
      return result;
    }
    caracter = str.charAt(cursorPos - 1);
    result = str;
    // A non-digit character, or any character typed at caret position 5 or later, is removed, and
    // the rest of the text is returned unchanged.
    if (caracter < 48 || caracter > 57 || cursorPos >= 5) {
      result = str.substring(0, cursorPos - 1) +
          str.substring(cursorPos, tam);
      return result;
    }
    int posGuion = str.indexOf("");
    // When the separator is found somewhere other than index 4, the text is cut at the caret, with
    // the caret capped at 3.
    if ( (posGuion != 4) && (posGuion > -1)) {
      if (cursorPos >= 3) {
        cursorPos = 3;
      }
      result = str.substring(0, cursorPos);
    }
    else if (posGuion == -1 && cursorPos == 4) {
      result = str.substring(0, cursorPos) + "" + str.substring(cursorPos, tam);
      if (new Integer(result.substring(0, 4)).intValue() <= 2100) {
        int primero = new Integer(result.substring(3, 4)).intValue();
        if (primero < 9) {
          result = result + result.substring(2, 3) + (primero + 1);
        }
        else {
          result = result + (new Integer(result.substring(2, 3)).intValue() + 1) +
              "";
        }
      }
      else {
        result = "";
      }
    }
    return result;
  }

  // accesos usados por el temporizador y la tarea de importacion
  static SeasonSaveTask getWorker(QuinielaImportDialog dialog) {
    return dialog.worker;
  }

  /**
   * Returns the value it stores, so a caller can assign and use it in one expression.
   */
  static int setCount(QuinielaImportDialog dialog, int count) {
    dialog.count = count;
    return count;
  }

  static boolean setIdle(QuinielaImportDialog dialog, boolean idle) {
    dialog.idle = idle;
    return idle;
  }

  static Timer getProgressTimer(QuinielaImportDialog dialog) {
    return dialog.progressTimer;
  }

  /**
   * The three call wrappers return the save method's boolean unchanged, so false means an entry
   * error or a failed statement.
   */
  static boolean callSaveResults(QuinielaImportDialog dialog, DrawInfo[] draw) {
    return dialog.saveResults(draw);
  }

  static boolean callSaveMatches(QuinielaImportDialog dialog, MatchInfo[] match) {
    return dialog.saveMatches(match);
  }

  static boolean callSaveEntries(QuinielaImportDialog dialog, FixtureInfo[] fi) {
    return dialog.saveEntries(fi);
  }

  // descifra las cadenas del dialogo
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int i = 0; i < length; i++) {
      int pos = i;
      char c = cs[pos];
      int key;
      switch (i % 5) {
        case 0:
          key = 69;
          break;
        case 1:
          key = 27;
          break;
        case 2:
          key = 4;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 25;
          break;
      }
      cs[pos] = (char) (c ^ key);
    }
    return new String(cs);
  }
}
