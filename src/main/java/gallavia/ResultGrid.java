package gallavia;

/**
 * One team's results against each team of its group (MatchResultsDialog), read with the
 * group's StandingsCalculator: a row per opponent holding the opponent's name, the score of
 * the team's home match (team, opponent) and of its away match (opponent, team); a match not
 * played yet leaves its two cells blank.
 */
public class ResultGrid {
  private final String[][] rows;

  public ResultGrid(int seasonId, int groupId, int teamId, int minRound, int maxRound) {
    StandingsCalculator group = new StandingsCalculator(seasonId, groupId, minRound, maxRound);
    group.computeFullStandings();

    int team = -1;
    for (int k = 0; k < group.teamCount; k++)
      if (group.teamIds[k] == teamId)
        team = k;

    rows = new String[team == -1 ? 0 : group.teamCount - 1][];
    int row = 0;
    for (int k = 0; k < group.teamCount && team != -1; k++) {
      if (k == team)
        continue;
      rows[row++] = new String[] {Quiniela.frame.nameOf(group.teamIds[k]),
          goals(group.matchResults[team][k][0]), goals(group.matchResults[team][k][1]),
          goals(group.matchResults[k][team][0]), goals(group.matchResults[k][team][1])};
    }
  }

  private static String goals(int value) {
    return value == -1 ? "" : Integer.toString(value);
  }

  public String[][] getRows() {
    return rows;
  }
}
