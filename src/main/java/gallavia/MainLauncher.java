/*
 * Entry point: main only constructs a MainLauncher and discards it.
 */
package gallavia;

public class MainLauncher {
  public static void main(String[] args) {
    new MainLauncher();
  }
}
