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
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import activation.ActivationClient;
import activation.LicenseFileStore;
import activation.MacAddressCollector;
import activation.ResultMapper;
import app.data.GameFileStore;
import app.ui2.ImageButton;

public class MultiFieldActivationDialog extends JDialog {

  public String CodMensActiv = "";  //ERROR DE ACTIVACION CALCULADO 
  
  private int result = 0;  
  ImageButton confirmButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

  JTextField partOneField = new JTextField();
  JTextField partTwoField = new JTextField();
  JTextField partThreeField = new JTextField();
  JLabel imageLabel = new JLabel(Quiniela.loadIcon(xorDecode("")));
  JLabel titleLabel = new JLabel();
  JLabel separatorLabelOne = new JLabel();
  JLabel separatorLabelTwo = new JLabel();
 

  
  public MultiFieldActivationDialog()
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
      confirmButton.addActionListener( new ActionRelayB(MultiFieldActivationDialog.this));
      
      partOneField.setBounds(new Rectangle(230, 40, 40, 25));
      separatorLabelOne.setBounds(new Rectangle(275, 40, 10, 24));
      separatorLabelOne.setText(xorDecode(""));
      partTwoField.setBounds(new Rectangle(290, 40, 60, 25));
      separatorLabelTwo.setBounds(new Rectangle(355, 40, 10, 24));
      separatorLabelTwo.setText(xorDecode(""));
      partThreeField.setBounds(new Rectangle(370, 40, 40, 25));
      imageLabel.setBounds(new Rectangle(14, 11, 168, 125));
      confirmButton.setBounds(new Rectangle(280, 99, 83, 30));
      titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      titleLabel.setText(xorDecode(""));
      titleLabel.setBounds(new Rectangle(193, 13, 257, 24));
      
      getContentPane().add(imageLabel);
      getContentPane().add(confirmButton);
      getContentPane().add(titleLabel);
      getContentPane().add(partOneField);
      getContentPane().add(separatorLabelOne);
      getContentPane().add(partTwoField);
      getContentPane().add(separatorLabelTwo);      
      getContentPane().add(partThreeField);      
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
      BufferedReader in = new BufferedReader(new InputStreamReader(quest.openStream()));
      String line = in.readLine();
      in.close();
      if (line != null && line.length() > 0)
      { GameFileStore gfs = new GameFileStore(Quiniela.indexOffset);
        if( !gfs.save(  Quiniela.baseDir, line))
        {  return 3; }
        return 0;  // normal ending        
      }
    }
    catch (MalformedURLException e) 
    { return 1; }
    catch (IOException e) 
    { return 1; }
    
    // invalid
    return 2;   
  } 
  
  public void onConfirm(ActionEvent event)
  { if (partOneField.getText().trim().length() == 0 ||
    	partTwoField.getText().trim().length() == 0 ||
    	partThreeField.getText().trim().length() == 0)
    {
      Dialogs.showMessage(xorDecode(""), xorDecode(""));
      return;
    }
    
    String authCode = partOneField.getText() + "" +
    				  partTwoField.getText() + "" + 
    				  partThreeField.getText();
    
    ResultMapper resultMapper = new ResultMapper();  //instancia del mapper de r.activacion
    String errorCode = computeActivation(authCode);
    this.CodMensActiv = errorCode;
    if( errorCode.isEmpty() || !errorCode.equals( xorDecode("")) )
    { 
        String message = resultMapper.mapResult( errorCode );

        Dialogs.showMessage(  xorDecode("") + message,
		xorDecode(""));
    }
    else
    {
       // Mostramos el mensaje de OK.
       String message = resultMapper.mapResult( errorCode );
        
      Dialogs.showMessage( message,
        xorDecode(""));
        
      result = 1;
       
      dispose();   
      
      
       // SI ha VALIDADO REGISTRAMOS VALIDADOR de ACTIVACION  
 	  LicenseFileStore lfs = new LicenseFileStore();
 	  
 	  MacAddressCollector macAddressCollector  = new MacAddressCollector();
      
         
 	  try{
 		  Vector macAddresses = macAddressCollector.collectMacAddresses();
 		lfs.writeEntries( Quiniela.labelTwo, authCode, macAddresses);
 	  }catch(Throwable err){}
     
    }
}
  
  
  /**
   * Utilizamos el cliente que se conecta contra el servicio para obtener la 
   * licencia
   */
  private String computeActivation(String authCode){
     String appName = Quiniela.labelTwo;
     
     //cliente que realiza la conexion con el servicio
     ActivationClient client = new ActivationClient();
     
     MacAddressCollector macAddressCollector  = new MacAddressCollector();
     
     try{
       Vector macAddresses = macAddressCollector.collectMacAddresses();
       
   	  String errorCode = client.fetchLicenseV2(appName, authCode,  macAddresses );

      return errorCode;  // devolvemos el c.error
      
     }catch(Throwable err){
       err.printStackTrace();
       return xorDecode(""); //error no esperado de java
     }
  }   
  
  
  //decode an XOR-encoded string
  private static String xorDecode(String str) {
      char[] chars = str.toCharArray();
      char[] keys = {
          '\u0003',
          'd',
          'S',
          'S',
          '\\'
      };

      for (int i = 0; i < chars.length; i++) {
          char c = chars[i];
          char k = keys[i % keys.length];
          chars[i] = (char) (c ^ k);
      }
      return new String(chars);
  }
  
}
