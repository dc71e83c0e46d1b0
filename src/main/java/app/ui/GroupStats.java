/*
 * Holds per-group totals and hit counts, with arrays at least 20 long. For example, numero 5 gives
 * arrays of length 20 with num_grupos set to 5.
 */
package app.ui;

public class GroupStats {
  public int num_grupos;
  public long[] grupos;
  public int[] aciertos;

  public GroupStats(int numero) {
    if (numero < 20) {
      grupos = new long[20];
      aciertos = new int[20];
    } else {
      grupos = new long[numero];
      aciertos = new int[numero];
    }
    num_grupos = numero;
  }
}
