package app.pattern;

/**
 * Longest runs of a sign over the matches a location mask keeps, as the run
 * conditions (types 10, 30, 1003) narrow their masks against the base forecast.
 * Kinds 0, 1, 2 are the signs 1, X, 2; kind 3 is the variants (X or 2). On a single column
 * the mask holds just its longest run, as the calculation engine reads it.
 */
public class SignRuns {

    private SignRuns() {
    }

    // the sign matrix rows of the matches set in location
    public static byte[][] select(long base, int location) {
        byte[][] all = new ColumnBits().toColumnMatrix(base);
        int n = 0;
        for (int i = 0; i < AppConfig.maxColumns; i++) {
            if ((location & (1 << i)) != 0) {
                n++;
            }
        }
        byte[][] rows = new byte[n][];
        n = 0;
        for (int i = 0; i < AppConfig.maxColumns; i++) {
            if ((location & (1 << i)) != 0) {
                rows[n++] = all[i];
            }
        }
        return rows;
    }

    // mask of the longest-run lengths a column can still have
    public static int feasible(byte[][] rows, int kind, boolean absence) {
        int run = 0, forcedRun = 0, max = 0, min = 0;
        for (int i = 0; i < rows.length; i++) {
            boolean has = kind < 3 ? rows[i][kind] != 0 : (rows[i][1] | rows[i][2]) != 0;
            boolean others = kind < 3 ? (rows[i][(kind + 1) % 3] | rows[i][(kind + 2) % 3]) != 0 : rows[i][0] != 0;
            boolean possible = absence ? others : has;
            boolean forced = absence ? others && !has : has && !others;
            if (possible) {
                run++;
                if (forced) {
                    forcedRun++;
                } else {
                    min = Math.max(min, forcedRun);
                    forcedRun = 0;
                }
            } else {
                max = Math.max(max, run);
                min = Math.max(min, forcedRun);
                run = 0;
                forcedRun = 0;
            }
        }
        max = Math.max(max, run);
        min = Math.max(min, forcedRun);
        int mask = 0;
        for (int len = min; len <= max; len++) {
            mask |= 1 << len;
        }
        return mask;
    }

    // narrows the four masks in place: 0 unchanged, 1 changed, 2 no mask left
    static int narrow(int[] masks, long base, int location, boolean absence) {
        byte[][] rows = select(base, location);
        boolean changed = false;
        boolean left = false;
        for (int k = 0; k < masks.length; k++) {
            if (masks[k] != 0) {
                int narrowed = masks[k] & feasible(rows, k, absence);
                if (narrowed != masks[k]) {
                    changed = true;
                    masks[k] = narrowed;
                }
                if (narrowed != 0) {
                    left = true;
                }
            }
        }
        if (!changed) {
            return 0;
        }
        return left ? 1 : 2;
    }
}
