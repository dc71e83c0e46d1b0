package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.data.GameFileStore;
import app.ui2.ImageButton;

public class ActivationDialog extends JDialog {

  private int result = 0;  
  ImageButton confirmButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
  JTextField keyField = new JTextField();
  JLabel messageLabel = new JLabel(Quiniela.loadIcon(xorDecode("")));
  JLabel statusLabel = new JLabel();
 

  
  public ActivationDialog()
     { 
        super((java.awt.Frame) null, true);
        initialize(true, true);
     }

  public int getResult()
  { return result;
  }
  
  private void initialize(boolean modal, boolean visibility)
     {
   	try
   	   { buildLayout();
         }
        catch (java.lang.Exception ex)
             { ex.printStackTrace();
             }
      Toolkit toolkit = getToolkit();
      Dimension screenSize = toolkit.getScreenSize();
              
      int pw = 470;
      int px = (screenSize.width - pw) / 2;
      int py = 200;
      int ph = (screenSize.height - py) / 2;
      setBounds(px, ph, pw, py);              
      setResizable(false);
      
      setTitle(xorDecode(""));  					


      validate();
      Dimension size = getSize();
      Point location = getLocation();

      toolkit = Toolkit.getDefaultToolkit();
                   
      screenSize = toolkit.getScreenSize();

      setModal(modal);
   }
 //////////////////////////////////////////////////////////////////////

  private void buildLayout() throws Exception 
     {
      getContentPane().setLayout(null);
      getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
      this.setResizable(false);

      confirmButton.setBounds(new Rectangle(95, 130, 71, 18));
      confirmButton.addActionListener(
      		new ActionRelayA(ActivationDialog.this));
      keyField.setBounds(new Rectangle(150, 25, 120, 25));
      messageLabel.setBounds(new Rectangle(14, 11, 168, 85));
      confirmButton.setBounds(new Rectangle(280, 99, 83, 30));
      keyField.setBounds(new Rectangle(261, 41, 120, 25));
      statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
      statusLabel.setText(xorDecode(""));
      statusLabel.setBounds(new Rectangle(193, 13, 257, 24));
      getContentPane().add(messageLabel);
      getContentPane().add(confirmButton);
      getContentPane().add(statusLabel);
      getContentPane().add(keyField);
   }
  
  /**
   * Rootine talking to the server.
   * @param key
   * @return 0 on success, 1 on a connection error, 2 on an empty reply,
   *         3 if the reply could not be saved
   */
  private int validateKey(String key)
  { String questUrl = xorDecode("") + key;
    try 
    { URL quest = new URL(questUrl);
      
      BufferedReader in = new BufferedReader(
        new InputStreamReader(quest.openStream()));
      
      String line = in.readLine();
      in.close();
      if (line != null && line.length() > 0)
      { GameFileStore gfs = new GameFileStore(Quiniela.indexOffset);
        if( !gfs.save(  Quiniela.baseDir, line))
        { 
          return 3;
        }
        return 0;  // normal ending        
      }
    }
    catch (MalformedURLException e) 
    { return 1;
    }
    catch (IOException e) 
    { return 1;
    }
    // invalid
    return 2;   
  } 
  
  public void onConfirm(ActionEvent event)
  { if (keyField.getText().trim().length() == 0)
    { Dialogs.showMessage(
        xorDecode(""), 
        xorDecode(""));
      return;
    }
    int vrc = validateKey(keyField.getText());
    if (vrc > 0)
    { String message = "";
      switch(vrc) { 
	      case 1: message = xorDecode(""); 
	      		  break;	      
	      case 2: message = xorDecode("");
				  break;
	      default: message = xorDecode("");
	    }         	   
      Dialogs.showMessage(
    		  message,
        xorDecode(""));
      return;
    }
    result = 1;

    dispose();
  }
  
  //decode an XOR-encoded string
  private static String xorDecode(String str) {
      char[] chars = str.toCharArray();
      char[] keys = {
          '1',
          'F',
          '\u0004',
          '_',
          '='
      };

      for (int i = 0; i < chars.length; i++) {
          char c = chars[i];
          char k = keys[i % keys.length];
          chars[i] = (char) (c ^ k);
      }
      return new String(chars);
  }
  
}
