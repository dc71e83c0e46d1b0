package gallavia;

import java.util.Vector;

/**
 * The joined column table of several bet files (Quiniela.panel): each file's row of flags marks the
 * matches it covers, and every choice of one column from each file, OR-ed together, is one column of
 * the table.
 */
class ComboTable {
    int[][] flags;
    long[] forecasts;
    int[] sizes;
    int count;
    /** the files the table was built from */
    String[] registeredNames;
    /** the joined columns */
    Vector<Long> results = new Vector<Long>();
    /** the names ResultDialog and ResultsDialog read the joined columns by */
    Vector<Long> masks = results;
    Vector<Long> groups = results;

    ComboTable(int[][] flags, Vector columns, int count, long[] forecasts) {
        this(flags, columns, count, forecasts, new String[0], new int[0]);
    }

    ComboTable(int[][] flags, Vector columns, int count, long[] forecasts, String[] names, int[] sizes) {
        assign(flags, columns, count, forecasts, names, sizes);
    }

    void assign(int[][] flags, Vector columns, int count, long[] forecasts, String[] names, int[] sizes) {
        this.flags = flags;
        this.count = count;
        this.forecasts = forecasts;
        this.sizes = sizes;
        registeredNames = names;
        results.clear();
        results.add(Long.valueOf(0L));
        for (int i = 0; i < count && i < columns.size(); i++) {
            Vector fileColumns = (Vector) columns.get(i);
            if (fileColumns == null || fileColumns.isEmpty())
                continue;
            Vector<Long> joined = new Vector<Long>();
            for (Long head : results)
                for (Object column : fileColumns)
                    joined.add(Long.valueOf(head.longValue() | ((Long) column).longValue()));
            results.clear();
            results.addAll(joined);
        }
    }
}
