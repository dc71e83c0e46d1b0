package app.pattern;

/**
 * Condition type 1002: the limits of type 1 set on an ambiguous row.
 */
public class AmbiguousLimit extends LimitCondition {

    public AmbiguousLimit(int rowIndex, int typeCode, int low, int high, int count) {
        super(rowIndex, typeCode, low, high, count);
    }

    public AmbiguousLimit() {
        super();
    }
}
