package lottery;

import app.storage.ProgressEntry;

// Finds runs of consecutive values and tests them against a fixed set
// of run patterns
public class RunAnalyzer {

	private final ProgressEntry parent;

	int[] graph; // The values examined for runs
	int[] pattern; // 1 where a value is followed by its successor

	public RunAnalyzer(ProgressEntry host, int[] v) {
		super();
		parent = host;
		graph = v;
		pattern = new int[v.length];
	}

	// *****************************************************************
	// * Method <computeRuns> finds runs in a set of values.           *
	// *****************************************************************
	protected int[] computeRuns() {
		for (int i = 0; i < graph.length - 1; i++) {
			if (graph[i] + 1 == graph[i + 1]) {
				pattern[i] = 1;
			}
		}
		int count = 1;
		int[] counts = new int[54];
		for (int i = 0; i < pattern.length; i++) {
			if (pattern[i] != 0) {
				count++;
			} else {
				counts[i] = count;
				count = 1;
			}
		}
		return counts;
	}

	// ******************************************************************
	// Each entry of refData encodes a run pattern as groups of 1-bits.
	// A pattern matches when the runs in counts can absorb all of its
	// runs, trying the runs in forward and then in reverse order.
	// ******************************************************************
	protected boolean[] matchPatterns(int[] counts) {
		boolean[] tests = new boolean[7];
		tests[0] = false;
		tests[1] = false;
		tests[2] = false;
		tests[3] = false;
		tests[4] = false;
		tests[5] = false;
		tests[6] = false;

		int[] refData = {31, 47, 55, 87, 91, 171, 341};
		int windowLength = spanOf(counts);

		for (int i = codeFor(counts[0]); i < refData.length; i++) {
			int[] seek = copyPrefix(counts);
			int[] rule = splitBits(refData[i]);
			if (windowLength < totalSpan(rule)) continue;
			int ruleSpan = firstZeroIndex(rule);

			for (int j = 0; j < seek.length; j++) {
				rule = reduce(rule, ruleSpan, seek, j);
			}
			if (allZero(rule))
				tests[i] = true;
			else {
				int[] rule2 = splitBits(refData[i]);
				seek = copyPrefix(counts);
				for (int j = seek.length - 1; j >= 0; j--) {
					rule2 = reduce(rule2, ruleSpan, seek, j);
				}
				if (allZero(rule2))
					tests[i] = true;
			}
		}
		return tests;
	}

	private int firstZeroIndex(int[] rule) {
		int i = 0;
		for (i = 0; i < rule.length; i++) {
			if (rule[i] == 0)
				break;
		}
		return i;
	}

	private int codeFor(int value) {
		int result = 6;
		switch (value) {
		case 1:
			result = 6;
			break;
		case 2:
			result = 4;
			break;
		case 3:
			result = 2;
			break;
		case 4:
			result = 1;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			result = 0;
		}
		return result;
	}

	// Splits the bits of seed into the lengths of its groups of 1-bits,
	// starting at the lowest bit
	private int[] splitBits(int seed) {
		int[] result = new int[5];
		int pos = 0;
		for (int i = 0; i < 5; i++) {
			int count = 0;
			while ((seed & 1) == 1) {
				seed >>= 1;
				count++;
			}
			if ((seed & 1) == 0)
				seed >>= 1;
			result[i] = count;
		}
		return result;
	}

	private int countNonZero(int[] data) {
		int countNZ = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != 0)
				countNZ++;
		}
		return countNZ;
	}

	private int totalSpan(int[] data) {
		int n0 = countNonZero(data);
		int span = n0 - 1;
		for (int i = 0; i < n0; i++)
			span += data[i];
		return span;
	}

	private int spanOf(int[] data) {
		int n0 = firstZeroIndex(data);
		int span = n0 - 1;
		for (int i = 0; i < n0; i++)
			span += data[i];
		return span;
	}

	private int[] copyPrefix(int[] source) {
		int to = firstZeroIndex(source);
		int[] target = new int[to];
		for (int i = 0; i < to; i++) {
			target[i] = source[i];
		}
		return target;
	}

	// Fits the runs of rule into seek[at]; each fitted run is cleared and
	// one extra position is used as a gap between runs
	private int[] reduce(int[] rule, int to, int[] seek, int at) {
		for (int i = 0; i < to; i++) {
			if (rule[i] != 0) {
				if ((seek[at] - rule[i]) == 0) {
					seek[at] = seek[at] - rule[i];
					rule[i] = 0;
					i = to;
				} else if ((seek[at] - rule[i]) > 0) {
					seek[at] = seek[at] - rule[i] - 1;
					rule[i] = 0;
				}
			}
		}
		return rule;
	}

	private boolean allZero(int[] data) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] != 0)
				return false;
		}
		return true;
	}

}
