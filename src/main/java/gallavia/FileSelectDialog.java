/*
 * Lets the user pick a file through BoletoFileChooser and makes it the program's current data
 * file. The constructor sizes the dialog and then calls chooseFile, so the chooser opens during
 * construction. On approval, the chosen path is split into directory and file name, and
 * loadAndClose replaces Quiniela.dataset, clears cached grids and odds, and rebuilds
 * Quiniela.panel from the stored conditions through loadBets before disposing the dialog. The
 * chosen names stay in the two public fields.
 */
package gallavia;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import app.booking.BoletoFileChooser;
import app.booking.LookAndFeelSetup;
import app.pattern.BetSlip;
import app.pattern.ScoreTable;
import app.pattern.Table;

/**
 * Diálogo para seleccionar el fichero a operar.
 */
public class FileSelectDialog extends JDialog {
    /**
     * Set by chooseFile from the chooser's result and read by the loading methods.
     */
    public String sFicheroSeleccionado = new String();
    public String sDirectorio = new String();
    
    /**
     * Constructor por defecto
     */
    public FileSelectDialog() {
        try {initComponents();}
        catch(Exception e) { e.printStackTrace(); }
        // Centers a 600x320 window; on a 1366x768 screen the origin is (383, 224).
        Dimension size = getToolkit().getScreenSize();
        int iX = 600; 
        int iY = 320; 
        setBounds((size.width - iX) / 2, (size.height - iY) / 2,iX, iY);
        setResizable(false);
        validate();
        // Called last, so the bounds are already set when the chooser opens.
        chooseFile();
    }
    /**
     * Preparación de componentes de este diálogo
     */
    private void initComponents()throws Exception { 
        getContentPane().setLayout(null);
    }
    /**
     * Carga el fichero seleccionado.
     */
    private void loadSelectedFile(){
        // Runs the same steps as loadAndClose but leaves the dialog open.
        Quiniela.directory = sDirectorio; 
        Quiniela.header = sFicheroSeleccionado;
        if (Quiniela.dataset != null){
            // The old dataset's streams are closed before its reference is dropped and replaced.
            Quiniela.dataset.closeStreams();
            Quiniela.dataset = null;
        }
        Quiniela.dataset = new Table(sFicheroSeleccionado, sDirectorio);
        Quiniela.dataset.load();
        Quiniela.tripleGrid = null;
        Quiniela.lookup = null;
        for (int i = 0; i < 16; i++) for (int j = 0; j < 3; j++) Quiniela.gridOdds[i][j] = 0;
        /*Cargar las condiciones anteriores*/
        loadBets();
        if ((Quiniela.engine != null) && (Quiniela.engine.getSize() > 0)) Quiniela.engine.history.clear();
    }

    /**
     * Selección de fichero a operar.
     */
    private void chooseFile(){
        // The chooser takes a five-slot array whose last slot stays null. Slot 1 is the starting
        // location, built from the first character of baseDir, a colon and the separator (for
        // example 'D' and '\\' give "D:\"). It is replaced by savedName once that is non-empty.
        Object nInterface[] = new Object[5];
        nInterface[0] = new Integer(8);
        char[] aux = new char[3];
        aux[0] = Quiniela.baseDir.charAt(0);
        aux[1] = ':';
        aux[2] = Quiniela.separatorChar();
        nInterface[1] = new String(aux);
        if (Quiniela.savedName.length() > 0) nInterface[1] = Quiniela.savedName;
        nInterface[2] = new Integer(1);
        nInterface[3] = "";
        // The wait cursor covers the chooser's setup and is reset before the chooser is shown.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LookAndFeelSetup.apply(3000);
        BoletoFileChooser aDialog = new BoletoFileChooser(nInterface);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        aDialog.getCurrentDirectory().getName();
        if (aDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
            // Starts from the name of the chooser's current directory; the loop below replaces it
            // when the path has a backslash.
            sDirectorio = aDialog.getCurrentDirectory().getName(); 
            // Every returned row is processed, but each one overwrites the previous, so the path
            // in column 1 of the last row wins.
            for (int i = 0; i < aDialog.getRows().length; i++){
                String aux2 = new String((String)aDialog.getRows()[i][1]);
                sFicheroSeleccionado = aux2;
                // Splits at the last backslash: "C:\data\f1" gives cut 7, directory "C:\data" and
                // name "f1". For "C:\f1", cut 2 becomes 3 so the directory keeps its root
                // separator as "C:\". Without a backslash past index 0, the whole text is the
                // name.
                int cut = aux2.lastIndexOf("\\");
                if (cut > 0){
                    if (cut == 2) cut++;
                    // The directory is also stored in savedName, so the next chooser opens there.
                    Quiniela.savedName = aux2.substring(0,cut);
                    sDirectorio = Quiniela.savedName;
                    sFicheroSeleccionado = aux2.substring(aux2.lastIndexOf("\\")+1);
                }
            }
            loadAndClose();
        }
    }
    /**
     * Rebuilds Quiniela.panel from the first ScoreTable condition. It returns false, leaving the
     * panel as it was, when that condition is missing, has no entries, or any bet slip fails to
     * load.
     */
    private boolean loadBets(){
        int masSignificativo = 0;
        ScoreTable bandera = (ScoreTable)Quiniela.dataset.getCondition(0,Quiniela.code31,masSignificativo);
        if (bandera == null) return(false);
        int nScorings = bandera.getSize();
        if (nScorings < 1) return(false);
        int nBets[] = bandera.getRanks();
        int nMeaningfulRanks[][] = new int [nScorings][14];
        Vector vSimulations = new Vector();
        long nPronosticos[] = new long[nScorings];
        String vBasesX[] = new String[nScorings];
        int nNumberOfBets[] = new int[nScorings];
        BetSlip nCombinations[] = new BetSlip[nScorings];
        for (int i = 0; i < nScorings; i++){
            for (int j = 0; j < 14; j++) {
                // Turns the low 14 bits of the rank mask into 0/1 flags; a mask of 5 (binary 101)
                // sets positions 0 and 2.
                if ((nBets[i] & (1 << j)) != 0) nMeaningfulRanks[i][j] = 1; 
                else nMeaningfulRanks[i][j] = 0;
            }
            nCombinations[i] = new BetSlip();
            // A failed load returns at once, after earlier slips have been read, and before the
            // panel is replaced.
            if (nCombinations[i].load(bandera.getNames()[i]) == false) return(false);
            nCombinations[i].readColumns();  
            nCombinations[i].close(); 
            vSimulations.add(nCombinations[i].v_columnas); 
            nPronosticos[i] = nCombinations[i].pronostico;
            vBasesX[i] = new String(bandera.getNames()[i]);
            // The bet count is narrowed from long to int.
            nNumberOfBets[i] = new Long(nCombinations[i].numero_apuestas).intValue();
        }
        Quiniela.panel = null;
        // All arrays passed here are index-aligned, with one entry per scoring.
        Quiniela.panel = new ComboTable(nMeaningfulRanks,vSimulations,nScorings,nPronosticos,vBasesX, nNumberOfBets);
        return(true);
    }  

    /**
     * Carga el fichero seleccionado.
     */
    private void loadAndClose(){
        // Makes the chosen file current: it closes and replaces the dataset, resets the cached
        // structures, and reloads the condition panel.
        Quiniela.directory = sDirectorio; 
        Quiniela.header = sFicheroSeleccionado;
        if (Quiniela.dataset != null){
            Quiniela.dataset.closeStreams();
            Quiniela.dataset = null;
        }
        Quiniela.dataset = new Table(sFicheroSeleccionado, sDirectorio);
        Quiniela.dataset.load();
        Quiniela.tripleGrid = null;
        Quiniela.lookup = null;
        // All 16x3 odds cells are zeroed so nothing from the previous file remains.
        for (int i = 0; i < 16; i++) for (int j = 0; j < 3; j++) Quiniela.gridOdds[i][j] = 0;
        /* cargar las condiciones anteriores */
        loadBets();
        // Engine history is cleared only when an engine exists and holds entries.
        if ((Quiniela.engine != null) && (Quiniela.engine.getSize() > 0)) Quiniela.engine.history.clear();
        // Disposed last, after the shared state already points at the new file.
        this.dispose();
    }
}
