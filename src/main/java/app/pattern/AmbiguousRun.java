package app.pattern;

/**
 * Condition type 1003: the limits of signs in a row of type 10 set on an
 * ambiguous row.
 */
public class AmbiguousRun extends LimitsCondition {

    public AmbiguousRun(int rowIndex, int typeCode, int itemIndex) {
        super(rowIndex, typeCode, itemIndex);
    }

    public AmbiguousRun(int rowIndex, int typeCode, int itemIndex, int lowBound, int lowCount, int highBound, int highCount) {
        super(rowIndex, typeCode, itemIndex, lowBound, lowCount, highBound, highCount);
    }

    public AmbiguousRun() {
        super();
    }
}
