/*
 * Holds one valuations condition: a position (type, group, sub id), three arrays of per-match
 * points and the bounds score and limit. The arrays are written interleaved per match and read
 * back in that order. advance sums the lowest and highest points each chosen match can still give
 * and pulls score and limit inside that range.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 18 (valuations): points for the 1 (primary), X (secondary)
 * and 2 (tertiary) of each match; a column is kept when its points add up to
 * between score and limit (-1: no bound).
 */
public class ChoiceState {

    /**
     * Length of every point array; matches are indexed 0 to SIZE - 1.
     */
    private static final int SIZE = 17;

    private int typeId = 0;
    private int groupId = 0;
    private int subId = 0;
    private byte[] primary = new byte[SIZE];
    private byte[] secondary = new byte[SIZE];
    private byte[] tertiary = new byte[SIZE];
    private int score = -1;
    private int limit = -1;

    public ChoiceState(int typeId, int groupId, int subId) {
        this.typeId = typeId;
        this.groupId = groupId;
        this.subId = subId;
    }

    public ChoiceState(int typeId, int groupId, int subId, byte[] primary, byte[] secondary, byte[] tertiary, int score, int limit) {
        this(typeId, groupId, subId);
        copy(primary, this.primary);
        copy(secondary, this.secondary);
        copy(tertiary, this.tertiary);
        this.score = score;
        this.limit = limit;
    }

    public ChoiceState() {
    }

    /**
     * Copies up to the shorter length; entries past a shorter source stay zero.
     */
    private static void copy(byte[] from, byte[] to) {
        for (int i = 0; i < to.length && i < from.length; i++) {
            to[i] = from[i];
        }
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }

    public byte[] getPrimary() {
        return primary;
    }

    public byte[] getSecondary() {
        return secondary;
    }

    public byte[] getTertiary() {
        return tertiary;
    }

    public int getScore() {
        return score;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Reads writeState's interleaved order, after the caller has taken the three position ints; an
     * IOException prints its message and leaves the values read so far in place.
     */
    public void readState(ObjectInputStream in) {
        try {
            for (int i = 0; i < SIZE; i++) {
                primary[i] = in.readByte();
                secondary[i] = in.readByte();
                tertiary[i] = in.readByte();
            }
            score = in.readInt();
            limit = in.readInt();
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(typeId);
            out.writeInt(groupId);
            out.writeInt(subId);
            for (int i = 0; i < SIZE; i++) {
                out.writeByte(primary[i]);
                out.writeByte(secondary[i]);
                out.writeByte(tertiary[i]);
            }
            out.writeInt(score);
            out.writeInt(limit);
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public boolean matches(ChoiceState other) {
        if (typeId != other.typeId || groupId != other.groupId || subId != other.subId
                || score != other.score || limit != other.limit) {
            return false;
        }
        for (int i = 0; i < SIZE; i++) {
            if (primary[i] != other.primary[i] || secondary[i] != other.secondary[i] || tertiary[i] != other.tertiary[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fits score and limit to the points the base forecast can still give
     * over the matches of location: "" when nothing changed.
     */
    public String advance(long base, int location) {
        // A nonzero m[i][j] lets sign j of match i count toward the totals; points are indexed by
        // match, so maxColumns must not exceed SIZE.
        byte[][] m = new ColumnBits().toColumnMatrix(base);
        int low = 0, high = 0;
        for (int i = 0; i < AppConfig.maxColumns; i++) {
            // Bit i of location selects match i; unselected matches add nothing.
            if ((location & (1 << i)) == 0) {
                continue;
            }
            // The sentinels leave max below min when no sign of the match counts, and such a match
            // is skipped. Example: 1 and 2 allowed with primary 2 and tertiary 0 give min 0, max
            // 2.
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            byte[][] points = {primary, secondary, tertiary};
            for (int j = 0; j < 3; j++) {
                if (m[i][j] != 0) {
                    min = Math.min(min, points[j][i]);
                    max = Math.max(max, points[j][i]);
                }
            }
            if (max >= min) {
                low += min;
                high += max;
            }
        }
        // A bound outside the reachable range is left untouched, e.g. limit 0 with low 1, or score
        // 4 with high 3.
        if ((limit >= 0 && limit < low) || (score >= 0 && score > high)) {
            return "";
        }
        boolean changed = false;
        // Example: ranges 0-2 and 1-1 give low 1 and high 3, so score 0 rises to 1 and limit 5
        // drops to 3; a bound of -1 stays unbounded.
        if (score >= 0 && score < low) {
            score = low;
            changed = true;
        }
        if (limit >= 0 && limit > high) {
            limit = high;
            changed = true;
        }
        return changed ? "" : "";
    }
}
