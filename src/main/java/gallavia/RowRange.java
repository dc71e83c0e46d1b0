package gallavia;

/**
 * The counts a game row of ScheduleDialog2 can take: variants (first), X (second)
 * and 2 (third), each min..max (the dialog's twin of app.pattern.Range, which is
 * package-private there and tied to MaskSolver).
 */
class RowRange {

    int firstMin;
    int firstMax;
    int secondMin;
    int secondMax;
    int thirdMin;
    int thirdMax;

    RowRange(ScheduleDialog2 dialog, int secondMax, int secondMin, int thirdMax, int thirdMin, int firstMax, int firstMin) {
        this.firstMin = firstMin;
        this.firstMax = firstMax;
        this.secondMin = secondMin;
        this.secondMax = secondMax;
        this.thirdMin = thirdMin;
        this.thirdMax = thirdMax;
    }
}
