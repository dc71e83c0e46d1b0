/*
 * Shows a small window with a path field and two buttons: one opens a directory chooser whose
 * approved choice fills the field, and the other tries to lowercase the name of each entry
 * directly inside that directory. When the rename finishes, a message reports how many renames
 * succeeded. The field is the only state the two actions share, so a rename works on whatever the
 * field holds at click time, whether it was chosen or typed.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class MainFrame extends JFrame {

    JTextField pathField = new JTextField();

    JButton browseButton = new JButton( xorDecode("") );
    JButton renameButton = new JButton( xorDecode("") );

    public MainFrame() {
        try {
            initComponents();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponents() throws Exception {

        this.getContentPane().setBounds( 50, 50, 500, 500 );

        // With a null layout each component keeps only the bounds set here; a component added
        // without setBounds would have zero size and not appear.
        this.getContentPane().setLayout(null);

        pathField.setBounds( 10, 10, 200, 20 );

        browseButton.setBounds( 220, 10, 250, 20 );
        browseButton.addActionListener( new ForwardToZA( this, this ) );

        renameButton.setBounds( 50, 50, 250, 20 );
        renameButton.addActionListener( new ForwardToZB( this, this ) );


        this.getContentPane().add(pathField);
        this.getContentPane().add(browseButton);
        this.getContentPane().add(renameButton);

    }

    public static void main(String[] args) {

        MainFrame ventana = new MainFrame();
        ventana.setVisible(true);
        ventana.setBounds(new java.awt.Rectangle( 0, 0, 500, 300 ) );
        ventana.validate();
        ventana.update( ventana.getGraphics() );

    }

    private void browseForPath() {

        JFileChooser bufferDefault = new JFileChooser();
        bufferDefault.setVisible(true);

        String documentRoot = "";

        TrackingFileChooser bufferUsuario = new TrackingFileChooser(this);

        // A non-empty field makes the chooser open at the directory that was previously chosen or
        // typed.
        if ( !pathField.getText().equals("") ){

            String oldPath = pathField.getText();

            bufferUsuario.setCurrentDirectory( new File(oldPath) );
        }

        else if ( xorDecode( "" ).length() > 0 ) {

            documentRoot = System.getProperty( xorDecode( "" ) );

            int trim = documentRoot.indexOf( "" );

            bufferUsuario.setCurrentDirectory( new File( documentRoot.substring( 0, trim + 1 ) ) );
        }

        bufferUsuario.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );

        int opcion = bufferUsuario.showDialog( this, xorDecode( "" ) );

        // Only an approved choice updates the field; cancelling or closing the chooser leaves the
        // old text.
        if ( opcion == JFileChooser.APPROVE_OPTION ) {

            File pathSelected = bufferUsuario.getSelectedFile();

            pathField.setText( pathSelected.getPath() );
            pathField.validate();


        }

    }

    public void onBrowseClicked( ActionEvent e ) {
        browseForPath();
    }

    public void onRenameClicked( ActionEvent e ) {

        File folderToRename = new File( pathField.getText() );

        int cantidad = 0;

        // A path that is not a directory renames nothing, so the message reports 0.
        if ( folderToRename.isDirectory() ) {

            File [] archivosEnFolder = folderToRename.listFiles();

            for ( int i = 0 ; i < archivosEnFolder.length ; i++ ) {

                // Each target stays in the same folder and its name is lowercased with the default
                // locale, so Foto.JPG becomes foto.jpg; only renames that return true are counted.
                if ( archivosEnFolder[i].renameTo( new File( folderToRename, archivosEnFolder[i].getName().toLowerCase() ) ) ) {
                    cantidad++;
                }

            }
        }

        Dialogs.showMessage(this, xorDecode("")+cantidad+xorDecode(""), "" );

    }

    /**
     * XORs each character with a key picked by its index modulo 5 from a five-value cycle, so
     * applying it twice returns the input.
     */
    private static String xorDecode(String s) {
      char[] buff = s.toCharArray();
      for(int i = 0; i <  buff.length; i++) {
        int k = 0;
        switch(i % 5) {
          case 0: k = 93; break;
          case 1: k = 51; break;
          case 2: k = 93; break;
          case 3: k = 11; break;
          case 4: k = 50; break;
        }
        buff[i] = (char) (buff[i] ^ k);
      }
      return new String(buff);
    }
}
