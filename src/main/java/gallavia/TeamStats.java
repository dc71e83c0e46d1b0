package gallavia;

// One team's line of a group's classification table (StandingsCalculator)
public class TeamStats {
  int teamId;            //  ID Value
  int points;            //  Points
  int homePlayed;        //  Matches at Home
  int awayPlayed;        //  Matches as Away
  int homeWins;
  int homeDraws;
  int homeLosses;
  int awayWins;
  int awayDraws;
  int awayLosses;
  int homeGoalsFor;
  int homeGoalsAgainst;
  int awayGoalsFor;
  int awayGoalsAgainst;
  int homePoints;        //  Points as Home team
  int awayPoints;        //  Points as away team
}
