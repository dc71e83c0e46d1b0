/*
 * Entry point that builds a BetFileReader from two decoded strings and opens it.
 */
package app.ui;

public class Launcher {

  public static void main(String[] args) {
    Launcher mainApp = new Launcher();
    BetFileReader br     = new BetFileReader(decode(""),decode(""));
    br.open();
  }

  /**
   * XORs each char with one of five key values chosen by i % 5. Applying it twice returns the
   * input.
   */
  private static String decode(String entrada) {
    char[] array = entrada.toCharArray();
    int tamanoArray = array.length;

    for(int i = 0; i < tamanoArray; ++i) {
      int valorCriptacion = 0;
      switch (i % 5) {
        case 0:
          valorCriptacion = 6;
          break;
        case 1:
          valorCriptacion = 14;
          break;
        case 2:
          valorCriptacion = 50;
          break;
        case 3:
          valorCriptacion = 36;
          break;
        default:
          valorCriptacion = 94;
      }

      array[i] = (char)(array[i] ^ valorCriptacion);
    }

    return new String(array);
  }

}
