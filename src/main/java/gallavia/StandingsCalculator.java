package gallavia;

import app.ui2.TextFormat;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StandingsCalculator {
  //
  //	Class to calculate the classification table of a group
  //
  int seasonId;              //  Season number to compute
  int groupId;                  //  Group number to compute
  int minId;                    //  Lower boundary
  int maxId;                    //  Higher boundary
  int teamCount;                //  Number of teams for the group
  int[] teamIds;             //   Array to hold the teams ID Values
  int winPoints;                //  Number of points for a Win
  int drawPoints;               //  Number of points for a Draw
  int lossPoints;               //  Number of points for a Loss
  TeamStats[] teams;    //  Objects to hold team info
  int[][][] matchResults = new int[27][27][2];  //  Data to hold the results
  //  &          from the matches

  public StandingsCalculator(int sid, int gid, int minid, int maxid) {
    seasonId = sid;
    groupId = gid;
    minId = minid;
    maxId = maxid;

    if (maxId == 0)
      maxId = Quiniela.maxValue + 10;

    if (maxId < minId) {
      maxId = Quiniela.maxValue + 10;
      minId = 0;
    }

  }

  private void loadTeamsAndPoints(int sid, int gid) {
    String sqlStat;

    teamCount = 0;

    DataImporter importer = Quiniela.frame;
    // Consigo todos los equipos del grupo
    sqlStat = new String("");
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(Quiniela.indexOffset).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(sid).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(gid).toString());
    try {
      // Execute a query and generate a ResultSet instance
      Quiniela.pageOne.sentencia.execute(sqlStat);
      ResultSet rs = Quiniela.pageOne.sentencia.getResultSet();

      while (rs.next()) {
        teamCount++;
        //Put the ID in the array at the team's position
        int teamPosition = rs.getInt(decryptString("")) - 1;
        teamIds[teamPosition] = rs.getInt(decryptString(""));
      }

      // And now we get the values for the group
      sqlStat = "";
      sqlStat = sqlStat.concat(decryptString(""));
      sqlStat = sqlStat.concat(new Integer(Quiniela.indexOffset).toString());
      sqlStat = sqlStat.concat(decryptString(""));
      sqlStat = sqlStat.concat(new Integer(sid).toString());
      sqlStat = sqlStat.concat(decryptString(""));
      sqlStat = sqlStat.concat(new Integer(gid).toString());

      // Get a ResultSet and then store points in the proper vars
      Quiniela.pageOne.sentencia.execute(sqlStat);
      rs = Quiniela.pageOne.sentencia.getResultSet();

      boolean okValue = rs.next();
      if (okValue) {
        winPoints = rs.getInt(decryptString(""));
        drawPoints = rs.getInt(decryptString(""));
        lossPoints = rs.getInt(decryptString(""));
      }

    } catch (SQLException sqlEx) {
      System.out.println(sqlEx.toString());
    } // End of TRY-CATCH
  }

  private int indexOfTeam(int teamProc) {
    //
    // Method to obtain the 1-based grid position of a team, given its ID value
    //  returns teamCount + 1 for an inexistent team
    //

    boolean found = false;
    int z = 0;

    while (found == false && z < teamCount) {
      if (teamIds[z] == teamProc)
        found = true;
      else
        z++;
    }

    if (found)
      return (z + 1);
    else
      return (teamCount + 1);
  }

  //
  //  Method to obtain the points and goals for each team using the
  //  entire Season, from the proces
  //  Also proccesses the classification ranking, to order the teams
  //  taking the simple points criteria, and then consider the ties
  //
  public void computeFullStandings() {
    String sqlStat = new String(); // to hold the proccess query

    // First, we prepare the data
    resetStandings();

    // Get all the results for the season
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(Quiniela.indexOffset).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(seasonId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(groupId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(minId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(maxId).toString());
    try {
      Quiniela.pageOne.sentencia.execute(sqlStat);
      ResultSet rs = Quiniela.pageOne.sentencia.getResultSet();

      while (rs.next()) {
        int tmpi = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int tmpj = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int homeGoals = rs.getInt(decryptString(""));
        int awayGoals = rs.getInt(decryptString(""));

        if (homeGoals >= 0 && awayGoals >= 0) {
          matchResults[tmpi][tmpj][0] = homeGoals;
          matchResults[tmpi][tmpj][1] = awayGoals;

          // Total home & away matches
          teams[tmpi].homePlayed++;
          teams[tmpj].awayPlayed++;

          // Get the Home And Away Goals
          teams[tmpi].homeGoalsFor += homeGoals;
          teams[tmpi].homeGoalsAgainst += awayGoals;
          teams[tmpj].awayGoalsAgainst += homeGoals;
          teams[tmpj].awayGoalsFor += awayGoals;
          // and the case winners

          if (homeGoals > awayGoals) {
            teams[tmpi].homeWins++;
            teams[tmpj].awayLosses++;
            teams[tmpi].homePoints += winPoints;
            teams[tmpj].awayPoints += lossPoints;
          } else if (homeGoals == awayGoals) {
            teams[tmpi].homeDraws++;
            teams[tmpj].awayDraws++;
            teams[tmpi].homePoints += drawPoints;
            teams[tmpj].awayPoints += drawPoints;
          } else if (homeGoals < awayGoals) {
            teams[tmpi].homeLosses++;
            teams[tmpj].awayWins++;
            teams[tmpi].homePoints += lossPoints;
            teams[tmpj].awayPoints += winPoints;
          }
        } // if getloc >=0 y getvis >=0
      }
    } catch (SQLException sqlEx) {
      System.out.println(sqlEx.toString());
    }

    for (int x = 0; x < teamCount; x++)
      teams[x].points = teams[x].homePoints + teams[x].awayPoints;

    // And now, to order by points and sort them out

    boolean changed = true;

    while (changed) {
      changed = false;
      int tmpVector[] = new int[teamCount];
      for (int k = 0; k < teamCount; k++)
        tmpVector[k] = teams[k].points;

      for (int x = 0; x < teamCount - 1; x++) {
        if (teams[x].points < teams[x + 1].points) {
          changed = true;
          teams[teamCount] = teams[x];
          teams[x] = teams[x + 1];
          teams[x + 1] = teams[teamCount];
        } else if (teams[x].points == teams[x + 1].points) {
          // goes to the differences

          int tmpi = indexOfTeam(teams[x].teamId) - 1;
          int tmpj = indexOfTeam(teams[x + 1].teamId) - 1;
          int tmpVal1 = 0;
          int tmpVal2 = 0;
          int diffSum1 = teams[x].homeGoalsFor + teams[x].awayGoalsFor - teams[x].homeGoalsAgainst - teams[x].awayGoalsAgainst;
          int diffSum2 = teams[x + 1].homeGoalsFor + teams[x + 1].awayGoalsFor - teams[x + 1].homeGoalsAgainst - teams[x + 1].awayGoalsAgainst;

          if (!(matchResults[tmpi][tmpj][0] == -1 || matchResults[tmpj][tmpi][0] == -1)) {
            if (matchResults[tmpi][tmpj][0] > matchResults[tmpi][tmpj][1])
              tmpVal1++;
            if (matchResults[tmpi][tmpj][0] < matchResults[tmpi][tmpj][1])
              tmpVal2++;

            if (matchResults[tmpj][tmpi][0] > matchResults[tmpj][tmpi][1])
              tmpVal2++;
            if (matchResults[tmpj][tmpi][0] < matchResults[tmpj][tmpi][1])
              tmpVal1++;

            if (tmpVal2 > tmpVal1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }

            if (tmpVal1 == tmpVal2) {
              if ((matchResults[tmpi][tmpj][0] + matchResults[tmpj][tmpi][1]) <
                  (matchResults[tmpi][tmpj][1] + matchResults[tmpj][tmpi][0])) {
                changed = true;
                teams[teamCount] = teams[x];
                teams[x] = teams[x + 1];
                teams[x + 1] = teams[teamCount];
              }

            }
          } // endIF
          // and now to compare raw goal differences
          else  // no han jugado partidos entre si
          {
            if (diffSum2 > diffSum1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }
          }
          // and end if
        }
      }
    }

    return;
  }

  public void computeHomeStandings() {
    String sqlStat = new String();

    // First, we prepare the data
    resetStandings();
    // Get all the results for the season
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(Quiniela.indexOffset).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(seasonId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(groupId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(minId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(maxId).toString());

    try {
      Quiniela.pageOne.sentencia.execute(sqlStat);
      ResultSet rs = Quiniela.pageOne.sentencia.getResultSet();

      while (rs.next()) {
        int tmpi = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int tmpj = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int homeGoals = rs.getInt(decryptString(""));
        int awayGoals = rs.getInt(decryptString(""));


        matchResults[tmpi][tmpj][0] = homeGoals;
        matchResults[tmpi][tmpj][1] = awayGoals;

        if ((homeGoals >= 0) && (awayGoals >= 0)) {

          teams[tmpi].homePlayed++;

          // Get the Home Goals
          teams[tmpi].homeGoalsFor += homeGoals;
          teams[tmpi].homeGoalsAgainst += awayGoals;
          // and the case winners

          if (homeGoals > awayGoals) {
            teams[tmpi].homeWins++;
            teams[tmpi].homePoints += winPoints;
          } else if (homeGoals == awayGoals) {
            teams[tmpi].homeDraws++;
            teams[tmpi].homePoints += drawPoints;
          } else if (homeGoals < awayGoals) {
            teams[tmpi].homeLosses++;
            teams[tmpi].homePoints += lossPoints;
          }
        } // if getloc >=0 y getvis >=0
      }
    } catch (SQLException sqlEx) {
      System.out.println(sqlEx.toString());
    }
    //
    //    Calculate the final points for each team, based on the cases
    //
    for (int x = 0; x < teamCount; x++)
      teams[x].points = teams[x].homePoints + teams[x].awayPoints;

    // And now, to order by points and sort them out

    boolean changed = true;
    while (changed) {
      changed = false;

      for (int x = 0; x < teamCount - 1; x++) {
        if (teams[x].points < teams[x + 1].points) {
          changed = true;
          teams[teamCount] = teams[x];
          teams[x] = teams[x + 1];
          teams[x + 1] = teams[teamCount];
        } else if (teams[x].points == teams[x + 1].points) {
          // goes to the differences

          int tmpi = indexOfTeam(teams[x].teamId) - 1;
          int tmpj = indexOfTeam(teams[x + 1].teamId) - 1;
          int tmpVal1 = 0;
          int tmpVal2 = 0;
          int diffSum1 = teams[x].homeGoalsFor + teams[x].awayGoalsFor - teams[x].homeGoalsAgainst - teams[x].awayGoalsAgainst;
          int diffSum2 = teams[x + 1].homeGoalsFor + teams[x + 1].awayGoalsFor - teams[x + 1].homeGoalsAgainst - teams[x + 1].awayGoalsAgainst;

          if (!(matchResults[tmpi][tmpj][0] == -1 || matchResults[tmpj][tmpi][0] == -1)) {
            if (matchResults[tmpi][tmpj][0] > matchResults[tmpi][tmpj][1])
              tmpVal1++;
            if (matchResults[tmpi][tmpj][0] < matchResults[tmpi][tmpj][1])
              tmpVal2++;

            if (matchResults[tmpj][tmpi][0] > matchResults[tmpj][tmpi][1])
              tmpVal2++;
            if (matchResults[tmpj][tmpi][0] < matchResults[tmpj][tmpi][1])
              tmpVal1++;

            if (tmpVal2 > tmpVal1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }

            if (tmpVal1 == tmpVal2) {
              if ((matchResults[tmpi][tmpj][0] + matchResults[tmpj][tmpi][1]) <
                  (matchResults[tmpi][tmpj][1] + matchResults[tmpj][tmpi][0])) {
                changed = true;
                teams[teamCount] = teams[x];
                teams[x] = teams[x + 1];
                teams[x + 1] = teams[teamCount];
              }

            }
          } // endIF
          // and now to compare raw goal differences
          else  // no han jugado partidos entre si
          {
            if (diffSum2 > diffSum1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }
          }
          // and end if
        }
      }
    }
    return;
  }

  public void computeAwayStandings() {
    String sqlStat = new String();

    // First, we prepare the data
    resetStandings();
    // Get all the results for the season
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(Quiniela.indexOffset).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(seasonId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(groupId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(minId).toString());
    sqlStat = sqlStat.concat(decryptString(""));
    sqlStat = sqlStat.concat(new Integer(maxId).toString());
    try {
      Quiniela.pageOne.sentencia.execute(sqlStat);
      ResultSet rs = Quiniela.pageOne.sentencia.getResultSet();

      while (rs.next()) {

        int tmpi = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int tmpj = indexOfTeam(rs.getInt(decryptString(""))) - 1;
        int homeGoals = rs.getInt(decryptString(""));
        int awayGoals = rs.getInt(decryptString(""));

        matchResults[tmpi][tmpj][0] = homeGoals;
        matchResults[tmpi][tmpj][1] = awayGoals;

        if ((homeGoals >= 0) && (awayGoals >= 0)) {
          // Total => Away
          teams[tmpj].awayPlayed++;

          // Get the Away Goals
          teams[tmpj].awayGoalsAgainst += homeGoals;
          teams[tmpj].awayGoalsFor += awayGoals;
          // and the case winners

          if (homeGoals > awayGoals) {
            teams[tmpj].awayLosses++;
            teams[tmpj].awayPoints += lossPoints;
          } else if (homeGoals == awayGoals) {
            teams[tmpj].awayDraws++;
            teams[tmpj].awayPoints += drawPoints;
          } else if (homeGoals < awayGoals) {
            teams[tmpj].awayWins++;
            teams[tmpj].awayPoints += winPoints;
          }
        } //end IF
      }
    } catch (SQLException sqlEx) {
      System.out.println(sqlEx.toString());
    }

    //    Calculate the final points for each team, based on the cases
    for (int x = 0; x < teamCount; x++)
      teams[x].points = teams[x].homePoints + teams[x].awayPoints;

    // Y ahora para ordenar por puntos y desempate


    boolean changed = true;

    while (changed) {
      changed = false;

      for (int x = 0; x < teamCount - 1; x++) {
        if (teams[x].points < teams[x + 1].points) {
          changed = true;
          teams[teamCount] = teams[x];
          teams[x] = teams[x + 1];
          teams[x + 1] = teams[teamCount];
        } else if (teams[x].points == teams[x + 1].points) {
          // goes to the differences

          int tmpi = indexOfTeam(teams[x].teamId) - 1;
          int tmpj = indexOfTeam(teams[x + 1].teamId) - 1;
          int tmpVal1 = 0;
          int tmpVal2 = 0;
          int diffSum1 = teams[x].homeGoalsFor + teams[x].awayGoalsFor - teams[x].homeGoalsAgainst - teams[x].awayGoalsAgainst;
          int diffSum2 = teams[x + 1].homeGoalsFor + teams[x + 1].awayGoalsFor - teams[x + 1].homeGoalsAgainst - teams[x + 1].awayGoalsAgainst;

          if (!(matchResults[tmpi][tmpj][0] == -1 || matchResults[tmpj][tmpi][0] == -1)) {
            if (matchResults[tmpi][tmpj][0] > matchResults[tmpi][tmpj][1])
              tmpVal1++;
            if (matchResults[tmpi][tmpj][0] < matchResults[tmpi][tmpj][1])
              tmpVal2++;

            if (matchResults[tmpj][tmpi][0] > matchResults[tmpj][tmpi][1])
              tmpVal2++;
            if (matchResults[tmpj][tmpi][0] < matchResults[tmpj][tmpi][1])
              tmpVal1++;

            if (tmpVal2 > tmpVal1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }

            if (tmpVal1 == tmpVal2) {
              if ((matchResults[tmpi][tmpj][0] + matchResults[tmpj][tmpi][1]) <
                  (matchResults[tmpi][tmpj][1] + matchResults[tmpj][tmpi][0])) {
                changed = true;
                teams[teamCount] = teams[x];
                teams[x] = teams[x + 1];
                teams[x + 1] = teams[teamCount];
              }

            }
          }
          // and now to compare raw goal differences
          else {
            if (diffSum2 > diffSum1) {
              changed = true;
              teams[teamCount] = teams[x];
              teams[x] = teams[x + 1];
              teams[x + 1] = teams[teamCount];
            }
          }
          // and end if
        }
      }
    }
    return;
  }

  private void resetStandings() {
    int x = 0;
    int y = 0;
    teamIds = new int[27];

    // Consigo todos los equipos del grupo
    loadTeamsAndPoints(seasonId, groupId);

    // One extra slot, used as temporary storage when swapping teams
    teams = new TeamStats[teamCount + 1];
    for (int k = 0; k < teamCount; k++) {
      teams[k] = new TeamStats();
      teams[k].teamId = teamIds[k];  // ID Value
    }

    //  Now the other vars are emptied
    for (int k = 0; k < teamCount; k++) {
      teams[k].points = 0;      //  Points
      teams[k].homePlayed = 0;      //  Matches at Home
      teams[k].awayPlayed = 0;      //  Matches as Away
      teams[k].homeWins = 0;      //  Local Wins
      teams[k].homeDraws = 0;      //  Local Draws
      teams[k].homeLosses = 0;      //  Local Lost
      teams[k].awayWins = 0;      //  Away Wins
      teams[k].awayDraws = 0;      //  Away Draws
      teams[k].awayLosses = 0;      //  Away Lost
      teams[k].homeGoalsFor = 0;      //  Local Goals
      teams[k].homeGoalsAgainst = 0;      //  Local Goals Conceeded
      teams[k].awayGoalsFor = 0;      //  Goals within the Season as Away
      teams[k].awayGoalsAgainst = 0;      //  Goals conceeded at away
      teams[k].homePoints = 0;      //  Points as Home team
      teams[k].awayPoints = 0;      //  Points as away team

    }

    //Initialize results table
    for (int k = 0; k < teamCount; k++)
      for (int m = 0; m < teamCount; m++) {
        matchResults[k][m][0] = -1;
        matchResults[k][m][1] = -1;
      }
  }

  public String[][] getStandingsTable() {
    //
    // Method to return the processed results of the classification table
    //

    String Clasifica[][] = new String[teamCount][8];
    int tmpQ;  // Var to hold the Total Played Matches

    for (int x = 0; x < teamCount; x++) {
      Clasifica[x][0] = Quiniela.frame.nameOf(teams[x].teamId);

      Clasifica[x][1] = TextFormat.formatInt(teams[x].points);

      tmpQ = teams[x].homePlayed + teams[x].awayPlayed; // Jugados = casa + fuera
      Clasifica[x][2] = TextFormat.formatInt(tmpQ);
      Clasifica[x][3] = TextFormat.formatInt(teams[x].homeWins + teams[x].awayWins);  // Victorias
      Clasifica[x][4] = TextFormat.formatInt(teams[x].homeDraws + teams[x].awayDraws);  //Empates
      Clasifica[x][5] = TextFormat.formatInt(teams[x].homeLosses + teams[x].awayLosses);  // Derrotas
      Clasifica[x][6] = TextFormat.formatInt(teams[x].homeGoalsFor + teams[x].awayGoalsFor);  // GF
      Clasifica[x][7] = TextFormat.formatInt(teams[x].homeGoalsAgainst + teams[x].awayGoalsAgainst);  // GC
    }

    return (Clasifica);
  }

  private static String decryptString(String encryptedString) {
    //  XOR each char with a key that repeats every 5 positions
    char[] decoded = encryptedString.toCharArray();
    int len = decoded.length;

    for (int i = 0; i < len; ++i) {
      char c = decoded[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 23;
          break;
      }

      decoded[i] = (char) (c ^ key);
    }
    return new String(decoded);
  }

}
