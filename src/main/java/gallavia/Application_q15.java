package gallavia;

import javax.swing.SwingUtilities;

public class Application_q15 {
  boolean usePack = false;

  //Construct the app
  public Application_q15() {
    String name = System.getProperty(decodeString( "" ));
    MainFrame frame = new MainFrame(null,name);
    if (usePack) {
      frame.pack();
    }
    else {
      frame.validate();
    }
    //Show the frame
    frame.setVisible(true);
  }

  //Main method
  public static void main(String[] args) {

     if (args.length != 5) {
        Quiniela.nameA = decodeString( "" );
        Quiniela.nameB = " ";
        Quiniela.nameC = " ";
        Quiniela.nameD = " "; 
        Quiniela.nameE = " ";
      } else {
        Quiniela.nameA = args[0];
        Quiniela.nameB = args[1];
        Quiniela.nameC = args[2];
        Quiniela.nameD = args[3];
        Quiniela.nameE = args[4];
      }
   
    ApplicationStarter appStarter = new ApplicationStarter();
    SwingUtilities.invokeLater(appStarter);
  }

  // XOR-decodes a string with a repeating five-value key.
  private static String decodeString(String in){
  char out[] = in.toCharArray();
  for(int j = 0, n = out.length; j < n; j++){
  int idx = j;
  char chr = out[ idx ];
  switch( j % 5 ){
  case 0: chr ^= 13;break;
  case 1: chr ^= '\033';break;
  case 2: chr ^= 'q';break;
  case 3: chr ^= '\t';break;
  default: chr ^= '\022';break;
  }
  out[ idx ] = chr;
  }
  return new java.lang.String( out );
  }
}
