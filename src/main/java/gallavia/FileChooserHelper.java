/*
 * Opens a BoletoFileChooser owned by either a dialog or a panel, and remembers a folder for the
 * next time it opens. The start folder is Quiniela.savedName if that is set, and otherwise the
 * drive letter from Quiniela.baseDir followed by Quiniela.separatorChar(). A wait cursor shows
 * while the chooser is built. After the user approves, savedName is set to the folder part of the
 * chosen paths.
 */
package gallavia;

import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import app.booking.BoletoFileChooser;
import app.booking.LookAndFeelSetup;

public class FileChooserHelper
 {
    /**
     * Only one of dialog and panel is set, depending on which constructor was used; the other
     * stays null.
     */
    JDialog dialog = null;
    JPanel panel = null;

    public FileChooserHelper(JDialog dialog)
     {
        super();
        this.dialog = dialog;
     }

    public FileChooserHelper(JPanel panel)
     {
        super();
        this.panel = panel;
     }

    // Lets the user pick files and remembers the folder of the last one picked.
    private void chooseFolder()
     {
          Object[] options = new Object[5];

          options[0] = new Integer( 8 );

          // Takes only the first character of baseDir, so a base of "C:\data" starts the chooser
          // at "C:" plus the separator.
          options[1] = new String( ""+Quiniela.baseDir.charAt(0)+':'+ Quiniela.separatorChar());
          if( Quiniela.savedName.length()>0 )
              options[1] = Quiniela.savedName;

          options[2] = new Integer( 1 );
          options[3] = "";

          if( dialog!=null ) dialog.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
          if( dialog!=null )
              dialog.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
          else
              if( panel!=null )
                  panel.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

          // The look and feel is applied before the chooser is created, so the new chooser picks
          // it up.
          LookAndFeelSetup.apply(3000);
          BoletoFileChooser bfc = new BoletoFileChooser(options);
          bfc.setBounds(0,0, 500,500);

          if( dialog!=null )
              dialog.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
          else
              if( panel!=null )
                  panel.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

          String splitName = bfc.getCurrentDirectory().getName();

          // The dialog is passed as the parent even when the helper was built with a panel, in
          // which case the parent is null.
          int result = bfc.showOpenDialog(dialog);
          if( result==JFileChooser.APPROVE_OPTION )
           {
              splitName = bfc.getCurrentDirectory().getName();

              // Each row overwrites savedName in turn, so the last row that contains a backslash
              // decides the folder.
              for( int i=0; i<bfc.getRows().length; i++ )
               {
                  splitName = new String( (String) bfc.getRows()[i][1] );
                  int index = splitName.lastIndexOf("\\");
                  // A path with no backslash, or one that begins with one, leaves savedName
                  // unchanged.
                  if( index>0 )
                   {
                      // For "D:\a.txt" the last backslash is at index 2, so the cut moves to 3 and
                      // keeps "D:\"; for "D:\DIR\a.txt" the result is "D:\DIR".
                      if( index==2 )
                          index+=1;  // i.e. support D:\DIR
                      Quiniela.savedName = splitName.substring(0,index);
                   }
               }
           }

     }

 }
