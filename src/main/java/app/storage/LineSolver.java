package app.storage;

public class LineSolver {

	int[] cellContent;
	int[] cellFlag;
	private final ProgressEntry ownerEntry;

	public LineSolver(ProgressEntry ownerEntry, int[] cellContent) {
		this.ownerEntry = ownerEntry;
		this.cellContent = cellContent;
		cellFlag = new int[cellContent.length];
	}

	/**
	 * Longitud de cada bloque de valores consecutivos, guardada en la posicion
	 * donde termina el bloque
	 */

	protected int[] runLengths() {
		for (int i = 0; i < cellContent.length - 1; i++) {
			if (cellContent[i] + 1 == cellContent[i + 1]) {
				cellFlag[i] = 1;
			}
		}
		int count = 1;
		int[] blocksLength = new int[55];
		for (int i = 0; i < cellFlag.length; i++) {
			if (cellFlag[i] != 0) {
				count++;
			} else {
				blocksLength[i] = count;
				count = 1;
			}
		}

		return blocksLength;
	}

	protected boolean[] findPlacements(int[] clues) {

		boolean[] resultMask = new boolean[7];

		int[] bits = {};
		int clueMinSpan = spanOf(clues);
		int start = shiftFor(clues[0]);
		for (int tupleIdx = start; tupleIdx < bits.length; tupleIdx++) {
			int[] remaining = copyUsed(clues);
			int[] bitState = bitRuns(bits[tupleIdx]);
			if (clueMinSpan >= totalSpan(bitState)) {
				int usedCells = leadingCount(bitState);
				for (int blockIdx = 0; blockIdx < remaining.length; blockIdx++) {
					bitState = consumeBlock(bitState, usedCells, remaining, blockIdx);
				}
				if (isEmpty(bitState)) {
					resultMask[tupleIdx] = true;
				} else {
					int[] verify = copyUsed(clues);
					int[] verifyBits = bitRuns(bits[tupleIdx]);
					int blockIdx = verify.length - 1;
					while (blockIdx >= 0) {
						verifyBits = consumeBlock(verifyBits, usedCells, verify, blockIdx);
						blockIdx--;
					}
					if (isEmpty(verifyBits)) {
						resultMask[tupleIdx] = true;
					}
				}
			}
		}
		return resultMask;
	}

	private int leadingCount(int[] array) {
		int count = 0;
		for (int i = 0; i < array.length; i++) {
			int value = array[i];
			if (value == 0) {
				return count;
			}
			count++;
		}
		return count;
	}

	private int shiftFor(int solutionTotal) {
		switch (solutionTotal) {
		case 1:
			return 6;
		case 2:
			return 4;
		case 3:
			return 2;
		case 4:
			return 1;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			return 0;
		default:
			return 6;
		}
	}

	/**
	 * Descompone un numero de 5 bits en una tupla que representa la longitud de cada
	 * cadena de bits seguidos que tiene
	 */
	private int[] bitRuns(int mask) {
		int[] lengths = {};
		int cursor = 0;
		int bitMask = mask;
		for (int i = 0; i < 5; i++) {
			int length = 0;
			for (; (bitMask & 1) == 1; bitMask >>= 1) {
				length++;
			}
			if ((bitMask & 1) == 0) {
				bitMask >>= 1;
			}
			lengths[i] = length;
		}
		return lengths;
	}

	/**
	 * Cuenta los valores distintos de 0
	 */
	private int countNonZero(int[] values) {
		int count = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Suma los valores de la tupla incrementada en el numero de elementos distintos
	 * de 0
	 */
	private int totalSpan(int[] values) {
		int total = 0;
		int nonZeroCount = countNonZero(values);
		total += nonZeroCount - 1;
		for (int i = 0; i < nonZeroCount; i++) {
			total += values[i];
		}
		return total;
	}

	/**
	 * Suma los elementos iniciales distintos de 0 mas los huecos entre ellos
	 */
	private int spanOf(int[] values) {
		int total = 0;
		int nonZeroCount = leadingCount(values);
		total += nonZeroCount - 1;
		for (int i = 0; i < nonZeroCount; i++) {
			total += values[i];
		}
		return total;
	}

	/**
	 * Crea una tupla con los elementos iniciales distintos de 0 que tiene la tupla
	 * original
	 */
	private int[] copyUsed(int[] values) {
		int usedSize = leadingCount(values);
		int[] used = new int[usedSize];
		for (int i = 0; i < used.length; i++) {
			used[i] = values[i];
		}
		return used;
	}

	/**
	 * pone a cero los elementos de la tupla que consume un elemento de otra tupla
	 */
	private int[] consumeBlock(int[] target, int size, int[] source, int sourceIdx) {
		int idx = 0;
		while (idx < size) {
			if (target[idx] != 0) {
				if (source[sourceIdx] - target[idx] == 0) {
					source[sourceIdx] -= target[idx];
					target[idx] = 0;
					idx = size;
				} else if (source[sourceIdx] - target[idx] > 0) {
					source[sourceIdx] = source[sourceIdx] - target[idx] - 1;
					target[idx] = 0;
				}
			}
			idx++;
		}
		return target;
	}

	private boolean isEmpty(int[] array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] != 0) {
				return false;
			}
		}
		return true;
	}

}
