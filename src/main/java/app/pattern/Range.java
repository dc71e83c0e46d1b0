package app.pattern;

/**
 * The counts a field of sentinels can take, as MaskSolver collects them per
 * candidate: variants (first), X (second) and 2 (third), each min..max.
 */
class Range {

    int firstMin;
    int firstMax;
    int secondMin;
    int secondMax;
    int thirdMin;
    int thirdMax;

    Range(MaskSolver solver, int secondMax, int secondMin, int thirdMax, int thirdMin, int firstMax, int firstMin) {
        this.firstMin = firstMin;
        this.firstMax = firstMax;
        this.secondMin = secondMin;
        this.secondMax = secondMax;
        this.thirdMin = thirdMin;
        this.thirdMax = thirdMax;
    }
}
