package board;

public class BitGrid implements GridSetup {

	/**
	 * Array de valores de cada celda, que puede ser 1 si es una celda que es
	 * posible o 0 si es una celda que no es posible
	 */
	private byte[] allowed;
	/**
	 * Array de valores de cada celda, que puede ser 1 si es una celda
	 * seleccionada o 0 si es una celda no seleccionada
	 */
	private byte[] states;
	private int mask = 0;
	/**
	 * Array de bits (proceso posicional) que determina una celda a traves
	 * esta estructura relaciona si el elemento "x" del array esta en la
	 * posicion "y" del sistema numerico binario que va desde 0 a 65535. Una celda
	 * determina si 1 bit se encuentra encendido
	 */
	private byte[] bitIndexes;
	/**
	 * flag de que determina si los campos responden o no a interacciones como el
	 * click del raton.
	 */
	private boolean enabled = true;
	private int flags = 0;

	public BitGrid(int base, int allowed, int marked) {
		configure(base, allowed, marked);
	}

	/**
	 * Proceso cuya responsabilidad es reconfigurar toda la cuadricula a traves de
	 * los valores que contiene el bit "base"
	 */
	public void configure(int base, int allowed, int marked) {
		mask = base;
		int bits = countBits(base);
		this.allowed = new byte[bits];
		this.states = new byte[bits];
		bitIndexes = new byte[bits];
		fillBitIndexes(mask);
		applyAllowed(allowed);
		applyMask(marked);
	}

	private void fillBitIndexes(int mask) {
		int index = 0;
		for (int i = 0; i < 16; i++) {
			if ((mask & (int) Math.pow(2, i)) != 0) {
				bitIndexes[index] = (byte) i;
				index++;
			}
		}
	}

	/**
	 * cambia el estado de una celda ya sea de seleccionado a no seleccionado o
	 * viceversa solo si esta es una celda que es posible y si es una celda que
	 * responde a interacciones
	 *
	 */
	public byte toggle(byte index) {
		int value = 0;
		if (enabled && allowed[index] == 1) {
			if (states[index] == 1) {
				states[index] = 0;
				value = -1;
			} else {
				states[index] = 1;
				value = 1;
			}
		}
		return (byte) value;
	}

	/**
	 * cuenta la cantidad de bits encendidos de la mascara
	 */
	private int countBits(int mask) {
		int count = 0;
		for (int i = 0; i < 16; i++) {
			if ((mask & (int) Math.pow(2, i)) != 0) {
				count++;
			}
		}
		return count;
	}

	protected int getBaseMask() {
		return mask;
	}

	public byte toggleCell(byte index) {
		int value = 0;
		if (enabled && allowed[index] == 1) {
			if (states[index] == 1) {
				states[index] = 0;
				value = -1;
			} else {
				states[index] = 1;
				value = 1;
			}
		}
		return (byte) value;
	}

	/**
	 * Aplica la configuracion de celdas posibles que contiene a traves del bit "flag"
	 * <p>
	 * La interfaz debe sincronizar sus valores con el array "allowed" de esta clase
	 * para indicar que celdas son posibles
	 *
	 * @param flag int que debe seguir la configuracion de bits que son recibidos en
	 *             el costructor
	 */
	public void applyAllowed(int flag) {
		for (int i = 0; i < allowed.length; i++) {
			allowed[i] = 0;
			if ((flag & (int) Math.pow(2, bitIndexes[i])) != 0) {
				allowed[i] = 1;
			}
		}
	}

	public void reset(int flag) {

	}

	/**
	 * Aplica el estado de celdas no seleccionadas y seleccionadas que contiene a
	 * traves del bit "flag"
	 *
	 * @param flag int de la misma configuracion de bits como los que recibe el
	 *             constructor pero representa cuales celdas deben ser marcadas.
	 *             <p>
	 *             Solo se marcan las celdas que son posibles segun "allowed"
	 */
	public void applyMask(int flag) {
		for (int i = 0; i < states.length; i++) {
			states[i] = 0;
			if ((flag & (int) Math.pow(2, bitIndexes[i])) != 0) {
				if (allowed[i] == 1) {
					states[i] = 1;
				}
			}
		}
	}

	/**
	 * Responsable de indicar si los campos en la interfaz deben responder o no a las
	 * interacciones en el mismo
	 *
	 * @param flag true si se responde a interacciones y false si no responde a las
	 *             interacciones de la interfaz
	 */
	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	public int getMask() {
		int result = 0;
		for (int i = 0; i < states.length; i++) {
			if (states[i] > 0) {
				result += (int) Math.pow(2, bitIndexes[i]);
			}
		}
		return result;
	}

	protected boolean isEnabled() {
		return enabled;
	}

	protected byte[] getStates() {
		return states;
	}

	protected byte[] getAllowed() {
		return allowed;
	}

	protected byte[] getBitIndexes() {
		return bitIndexes;
	}

}
