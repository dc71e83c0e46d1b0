/*
 * A desktop entry point. main fills five static captions on Quiniela, using the command-line
 * arguments when there are exactly five of them and a decoded caption plus four single spaces
 * otherwise. It then queues an ApplicationStarter on the Swing event thread. The constructor opens
 * a MainFrame with a null owner, named from a system property, or from an absolute path when the
 * decoded key is empty.
 */
package gallavia;

import javax.swing.SwingUtilities;

public class Application_q15 {
  boolean usePack = false;

  //Construct the app
  public Application_q15() {
    String key = decodeString( "" );
    // new File("") resolves against the user directory when made absolute.
    String name = key.length() == 0 ? new java.io.File("").getAbsolutePath() : System.getProperty(key);
    MainFrame frame = new MainFrame(null,name);
    // usePack is false in this code, so validate lays out the frame without pack resizing it to
    // its preferred size.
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

     // Any argument count other than five, zero or six alike, takes the defaults, and partial
     // arguments are ignored.
     if (args.length != 5) {
        Quiniela.captionOne = decodeString( "" );
        Quiniela.captionTwo = " ";
        Quiniela.captionThree = " ";
        Quiniela.captionFour = " "; 
        Quiniela.captionFive = " ";
      } else {
        Quiniela.captionOne = args[0];
        Quiniela.captionTwo = args[1];
        Quiniela.captionThree = args[2];
        Quiniela.captionFour = args[3];
        Quiniela.captionFive = args[4];
      }
   
    ApplicationStarter appStarter = new ApplicationStarter();
    // invokeLater runs the starter on the event dispatch thread after main returns.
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
