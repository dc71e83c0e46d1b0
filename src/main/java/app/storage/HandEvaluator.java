/*
 * Scores a 64-bit selection mask by sorting its numbered bits into groups and deriving seven
 * pattern flags, then uses those flags to trim and adjust a Record. toBitGrid lays out the bits,
 * countGroups buckets bits 10 and above by a rule chosen by mode, and thresholdCounts turns the
 * sorted bucket sizes into counts of groups reaching each size. recordFlags turns those counts
 * into flags. updateState drives this sequence, and highestFlagged and sumFlaggedRange read the
 * flags to compute the record's new values. The flags array is only ever set to true and never
 * cleared, so flags accumulate across calls on one instance.
 */
package app.storage;

public class HandEvaluator {
    /**
     * Flag i stands for weight 2^i in updateState and sumFlaggedRange.
     */
    boolean[] flags = {false, false, false, false, false, false, false};
    /**
     * 300, 400 or 700 selects a grouping in countGroups; any other value yields null counts.
     */
    int mode = 0;

    public HandEvaluator(int mode) {
        this.mode = mode;
    }

    /**
     * Reads only column 0, rows 0 to 54, so bits 0 to 9 are ignored.
     */
    private int[] countGroups(long bits) {
        byte[][] grid = new byte[55][2];
        grid = toBitGrid(bits);
        int[] counts = null;
        switch (mode) {
            case 300:
                // group by last digit
                counts = new int[10];
                for (int i = 0; i < 55; i++) {
                    if (grid[i][0] != 0) {
                        // Buckets by i modulo 10, so row 23 lands in counts[3].
                        counts[i - ((i / 10) * 10)]++;
                    }
                }
                break;
            case 400:
                // group by tens
                counts = new int[6];
                for (int i2 = 0; i2 < 55; i2++) {
                    if (grid[i2][0] != 0) {
                        // Rows 0 to 54 give indexes 0 to 5, and row 54 goes to counts[5].
                        counts[i2 / 10] = counts[i2 / 10] + 1;
                    }
                }
                break;
            case 700:
                // group by repeated digit sum of the 1-based number
                counts = new int[10];
                for (int i3 = 0; i3 < 55; i3++) {
                    if (grid[i3][0] != 0) {
                        int digitSum = 0;
                        int value = new Integer(i3 + 1).intValue();
                        String text = new Integer(value).toString();
                        if (value < 10) {
                            digitSum = value;
                        }
                        // Row 38 is number 39: 3+9=12, then 1+2=3, so it lands in counts[3].
                        // Numbers of 10 and above loop until one digit remains.
                        for (String digits = text; digits.length() > 1; digits = new Integer(digitSum).toString()) {
                            digitSum = new Integer(digits.substring(0, 1)).intValue() + new Integer(digits.substring(1, 2)).intValue();
                        }
                        counts[digitSum] = counts[digitSum] + 1;
                    }
                }
                break;
        }
        return counts;
    }

    /**
     * Bubble sort done in place; it returns the same array, largest value first.
     */
    private int[] sortDescending(int[] values) {
        int t;
        for (int pass = 1; pass < values.length; pass++) {
            for (int j = 0; j < values.length - 1; j++) {
                if (values[j] < values[j + 1]) {
                    int temp = values[j];
                    values[j] = values[j + 1];
                    values[j + 1] = temp;
                }
            }
        }
        return values;
    }

    /**
     * Entry t is how many groups hold at least t members, for t from 0 to 5. Sorted sizes 3, 2, 1
     * followed by seven zeros give 10, 3, 2, 1, 0, 0.
     */
    private int[] thresholdCounts(int[] values) {
        int[] count = new int[6];
        for (int i = 0; i <= 5; i++) {
            count[i] = countAtLeast(i, values);
        }
        return count;
    }

    private int countAtLeast(int threshold, int[] values) {
        int count = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= threshold) {
                count++;
            }
        }
        return count;
    }

    private int[] copyArray(int[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /**
     * Precondition: any record whose second or first byte is above -1 must be a KeyRecord, and any
     * other record an IntRecord, or the cast throws.
     */
    public boolean updateState(long bits, Record rec) {
        boolean changed = false;
        int scoreLimit = 5;
        byte separateLimit = -1;
        int[] extraCounts = {1, 2, 4, 8, 16, 32, 64};
        // sorted in place, so the same array as the group counts
        int[] sorted = sortDescending(countGroups(bits));
        int[] values = thresholdCounts(sorted);
        recordFlags(copyArray(values));
        int newValue = rec.getSize();
        int oldValue = newValue;
        byte secondByte = rec.getSecondByte();
        byte firstByte = rec.getFirstByte();
        // Clears each size bit whose flag is unset. With flags 2, 3 and 4 set, a size of 3 becomes
        // 0 and marks a change, while a size of 28 is kept.
        for (int i = 0; i < 7; i++) {
            if ((newValue & extraCounts[i]) != 0 && !flags[i]) {
                changed = true;
                newValue -= extraCounts[i];
            }
        }
        // Also acts when nothing was cleared but the flag sum over the record's byte range
        // disagrees with the trimmed size.
        if ((changed || ((secondByte > -1 || firstByte > -1) && sumFlaggedRange(rec.getSecondByte(), rec.getFirstByte()) != newValue))) {
            changed = true;
            if (rec.getSecondByte() > -1 || rec.getFirstByte() > -1) {
                KeyRecord kr = (KeyRecord) rec;
                kr.setSize(newValue);
                if (rec.getSecondByte() > -1 && newValue > 0) {
                    // Raises modo to the highestFlagged value when the current second byte is
                    // lower.
                    byte newSecond = new Integer(highestFlagged()).byteValue();
                    if (rec.getSecondByte() < newSecond) {
                        kr.setModo(newSecond);
                    }
                }
                if (rec.getFirstByte() > -1 && newValue > 0) {
                    // scoreLimit is the largest group size when that is at most 5, and 5
                    // otherwise; a first byte above it is lowered to it.
                    if (sorted[0] <= 5) {
                        scoreLimit = new Integer(sorted[0]).byteValue();
                    }
                    if (rec.getFirstByte() > scoreLimit) {
                        kr.setVersion((byte) scoreLimit);
                    }
                }
                // Uses the byte values captured before setModo and setVersion ran.
                int extraScore = sumFlaggedRange(secondByte, firstByte);
                if (!(extraScore == rec.getSize() || rec.getSize() == 0)) {
                    // changed is reset when the new sum still contains every bit of the original
                    // size.
                    if ((extraScore & oldValue) == oldValue) {
                        changed = false;
                    }
                    kr.setSize(extraScore);
                }
            } else {
                ((IntRecord) rec).setSize(newValue);
            }
        }
        return changed;
    }

    // counts the set bits from bit 10 upwards
    public int countBits(long bits) {
        int count = 0;
        // i+10 runs from 10 to 63, so the result ranges from 0 to 54.
        for (int i = 0; i < 54; i++) {
            if (((1L << (i + 10)) & bits) != 0L) {
                count++;
            }
        }
        return count;
    }

    // bits 0-9 go to column 1, bits 10 and up to column 0 from row 1
    public byte[][] toBitGrid(long bits) {
        // Bit 10 goes to row 1 and bit 63 to row 54, while row 0 of column 0 stays 0.
        byte[][] result = new byte[55][2];
        long current = 1;
        for (int i = 0; i < 64; i++) {
            if ((current & bits) != 0) {
                if (i < 10) {
                    result[i][1] = 1;
                } else {
                    result[i - 9][0] = 1;
                }
            }
            current <<= 1;
        }
        return result;
    }

    /**
     * With counts 10, 3, 2, 1, 0, 0, flags 2, 3 and 4 are set: there is one group of 3, two groups
     * of at least 2, and three non-empty groups.
     */
    private void recordFlags(int[] counts) {
        if (counts[5] > 0) {
            flags[0] = true;
        }
        if (counts[4] > 0 && counts[1] > 1) {
            flags[1] = true;
        }
        if (counts[3] > 0) {
            if (counts[2] > 1) {
                flags[2] = true;
            }
            if (counts[1] > 2) {
                flags[3] = true;
            }
        }
        if (counts[2] > 0) {
            if (counts[2] > 1 && counts[1] > 2) {
                flags[4] = true;
            }
            if (counts[1] > 3) {
                flags[5] = true;
            }
        }
        if (counts[1] > 4) {
            flags[6] = true;
        }
    }

    /**
     * Returns the value of the set flag with the largest index, which is the smallest value; flags
     * 2, 3 and 4 set give 2. Returns 1 when no flag is set.
     */
    private int highestFlagged() {
        int[] values = {5, 4, 3, 3, 2, 2, 1};
        for (int i = flags.length - 1; i >= 0; i--) {
            if (flags[i]) {
                return values[i];
            }
        }
        return 1;
    }

    /**
     * lowIndex picks the first flag and highIndex the end. lowIndex 4 starts at 1 and highIndex 3
     * stops before 4, so with flags 2 and 3 set the sum is 4+8=12. Unlisted values such as -1 fall
     * back to the full range 0 to 6, and lowIndex 0 gives base 7, so the sum is 0.
     */
    private int sumFlaggedRange(int highIndex, int lowIndex) {
        int base = 0;
        int max = flags.length;
        int sum = 0;
        int[] values = {1, 2, 4, 8, 16, 32, 64};
        switch (lowIndex) {
            case 0:
                base = 7;
                break;
            case 1:
                base = 6;
                break;
            case 2:
                base = 4;
                break;
            case 3:
                base = 2;
                break;
            case 4:
                base = 1;
                break;
        }
        switch (highIndex) {
            case 1:
                max = 7;
                break;
            case 2:
                max = 6;
                break;
            case 3:
                max = 4;
                break;
            case 4:
                max = 2;
                break;
            case 5:
                max = 1;
                break;
        }
        for (int i = base; i < max; i++) {
            if (flags[i]) {
                sum += values[i];
            }
        }
        return sum;
    }
}
