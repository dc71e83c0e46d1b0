package app.ui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Muestra los dialogos de app.ui, que ningun programa del codigo abre: el selector de ficheros de apuestas
 * (BetsDialog con su RecordPickerPanel), los datos de una carpeta registrada y de un fichero (FolderInfoDialog,
 * ItemInfoDialog) y el dialogo con el que FileCombiner pide el nombre y la carpeta de un fichero nuevo
 * (SaveFileDialog). La lista de carpetas viene de la base de datos del registro; sin ella queda vacia.
 */
public class Example {

  public static void main(String[] args) {
    new BetsDialog((Frame) null, 0, 200, false).setVisible(true);
    new SaveFileDialog(null, "", 200, false).setVisible(true);
    new FolderInfoDialog(new JDialog(), new SourceEntry(), false).setVisible(true);
    new ItemInfoDialog(new JDialog(), "", "", false).setVisible(true); // modal: el ultimo
  }
}
