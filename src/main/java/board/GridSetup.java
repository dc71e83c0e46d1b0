package board;

public interface GridSetup {

	/**
	 * Método que nos dice la mascara que a sido establecida
	 * @return int máscara
	 */
	public int getMask();
	public void setEnabled(boolean b);
	public void configure(int thematicMask, int marked, int compulsory);

}
