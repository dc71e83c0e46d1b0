/*
 * Reads and writes one row of weekly figures through the statement object of the connection in
 * Quiniela.pageFour. saveRecord first derives the week and year fields from the date, then runs a
 * write statement. If that write fails with the SQL state held in sqlStateCode, it runs
 * insertRecord with the same values as a second statement. loadRecord looks a row up by label,
 * week, year and type, and copies its first row into the fields. Every method builds its SQL text
 * in the shared query field. The label is uppercased and each single quote is doubled.
 */
package gallavia;
import app.db.DbConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;


public class WeekRecord
 {

    /**
     * Distinct single-bit values from 1 to 32, so any mix of them can be joined with | and tested
     * with &.
     */
    int flagOne=1, flagTwo=2, flagFour=4, flagEight=8, flagSixteen=16, flagThirtyTwo=32;

    /**
     * These fields hold the row read by loadRecord; saveRecord also overwrites week and year
     * through setDateFields.
     */
    int code;
    String label;
    Date date = new Date();
    int week;
    int amount;
    int total;
    int quantity;
    int rank;
    int score;
    int level;
    int limit;
    int offset;
    int year;

    /**
     * Compared with the SQLState of a failed write in saveRecord to decide whether insertRecord
     * runs.
     */
    String sqlStateCode = xorText("");

    DbConnection connection;
    /**
     * Rebuilt from the start by each method, so it holds only the last statement text.
     */
    String query = new String();

    public WeekRecord()
     {
        // The reference is read once here, so pageFour must already hold a connection, and
        // replacing it later doesn't affect this object.
        connection = Quiniela.pageFour;
     }

    /**
     * Every parameter hides the field of the same name except week and year, which come from the
     * fields that setDateFields fills.
     */
    protected boolean saveRecord( int code, String label, java.sql.Date date, int amount,
                                  int total, int quantity, int rank,
                                  int score, int level, int limit, int offset)
     {
        // Must come before the statement text is built, because that text reads the week and year
        // fields this call sets.
        setDateFields(date);

        query = xorText("");
          query = query + new Integer(code).toString();
        // Doubling each quote, the standard SQL way to put one inside a string literal, turns
        // O'NEIL into O''NEIL.
        query = query + xorText("") + label.toUpperCase().replace("'", "''") + "";
        // java.sql.Date prints as yyyy-mm-dd here.
        query = query + xorText("")+ date + "";
        query = query + ""+ new Integer(week).toString();
        query = query + ""+ new Integer(amount).toString();
        query = query + ""+ new Integer(total).toString();
        query = query + ""+ new Integer(quantity).toString();
        query = query + ""+ new Integer(rank).toString();
        query = query + ""+ new Integer(score).toString();
        query = query + ""+ new Integer(level).toString();
        query = query + ""+ new Integer(limit).toString();
        query = query + ""+ new Integer(offset).toString();
        query = query + "" + new Integer(year).toString() + "";

        try {
           connection.sentencia.executeUpdate(query);
           return true;
        } catch (SQLException e) {
           // Only this one SQL state leads to insertRecord, whose result is then returned; any
           // other failure prints the message and gives false.
           if (e.getSQLState().equals(sqlStateCode) ){
              return insertRecord( code, label, date, week, amount,
                                   total, quantity, rank,
                                   score, level, limit, offset, year);
           }
           else
              System.out.println(xorText("")+ e.getMessage());
           return false;
        }
     }

    /**
     * The year parameter hides the year field, and the fields change only when a row is found.
     * With no match the method returns false and the fields keep their previous values.
     */
    protected boolean loadRecord( String label, int weekNo, int year, int type )
     {
       boolean result;

     try {
        query = xorText("")+ label.toUpperCase().replace("'", "''")
                +xorText("")+weekNo;
        query = query + xorText("") + year  + xorText("") + type + "";

        // The result set is read back from the statement with getResultSet instead of from the
        // value of executeQuery.
        connection.sentencia.executeQuery(query);
        ResultSet rset = connection.sentencia.getResultSet();
        // Only the first matching row is copied; any later rows are ignored.
        if( rset.next() )
         {
           result = true;
           this.code = rset.getInt( xorText(""));
           this.label = rset.getString( xorText(""));
           this.date = rset.getDate( xorText(""));
           this.week = rset.getInt( xorText(""));
           this.amount = rset.getInt( xorText(""));
           this.total = rset.getInt( xorText(""));
           this.quantity = rset.getInt( xorText(""));
           this.rank = rset.getInt( xorText(""));
           this.score = rset.getInt( xorText(""));
           this.level = rset.getInt( xorText(""));
           this.limit = rset.getInt( xorText(""));
           this.offset = rset.getInt( xorText(""));
           this.year = rset.getInt( xorText(""));
         } else
              result = false;


        // Reached only when every getter succeeds; a failure jumps to the catch, which prints the
        // message and returns false.
        rset.close();
     } catch(SQLException e) {
            System.out.println(xorText("")+ e.getMessage());
            result = false;
            }

            return result;
      }



    /**
     * Builds a second statement from the same values in a different order, with date first and
     * week last. It returns false after printing the message if that statement fails.
     */
    private boolean insertRecord(int code, String label, java.sql.Date date, int week, int amount,
                                 int total, int quantity, int rank,
                                 int score, int level, int limit, int offset, int year)
     {
        boolean result=true;
        try {

            query = xorText("");
            query = query + xorText("") + date + "";
            query = query + xorText("") + new Integer(amount).toString();
            query = query + xorText("")+ new Integer(total).toString();
            query = query + xorText("")+ new Integer(quantity).toString();
            query = query + xorText("")+ new Integer(rank).toString();
            query = query + xorText("")+ new Integer(score).toString();
            query = query + xorText("")+ new Integer(level).toString();
            query = query + xorText("")+ new Integer(limit).toString();
            query = query + xorText("")+ new Integer(offset).toString();
            query = query + xorText("")+ new Integer(code).toString();
            query = query + xorText("")+ label.toUpperCase().replace("'", "''")+"";
            query = query + xorText("")+ new Integer(year).toString();
            query = query + xorText("")+ new Integer(week).toString()+"";

            connection.sentencia.executeUpdate(query);

        } catch(SQLException e) {
           System.out.println(xorText("")+ e.getMessage());
           result = false;
        }
           return result;
     }

    /**
     * Uses a calendar in the default time zone and locale, so the week number depends on that
     * locale's week rules; the year is always the calendar year of the date.
     */
    protected void setDateFields( java.sql.Date date )
     {
        int discountDays = 0;
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        year = c.get(c.YEAR);

        week = c.get(c.WEEK_OF_YEAR);
        int month = c.get(c.MONTH);

        // An early week number after February counts as week 53
        if( week<4 && month>1 )
            week = 53;

     }

    /**
     * Applies the same week-53 rule as setDateFields but returns only the week and leaves the
     * fields untouched.
     */
    protected int weekOfYear( java.sql.Date date )
     {
        int week=0, year=0;
        int discountDays = 0;
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);

        week = c.get(c.WEEK_OF_YEAR);
        int month = c.get(c.MONTH);

        // An early week number after February counts as week 53
        if( week<4 && month>1 )
            week = 53;

        return week;
     }

    /**
     * XORs each character with the matching character of a repeating 5-character key, so the
     * seventh character uses key index 1. Running the result through again restores the input, and
     * an empty input gives an empty string.
     */
    private static String xorText( String text )
     {
        String key = "I NE ";
        StringBuffer result = new StringBuffer();
        char[] textChars = text.toCharArray();
        char[] keyChars = key.toCharArray();
        for(int i=0,j=0; i<textChars.length; i++, j=i%keyChars.length)
            result.append((char)(textChars[i] ^ keyChars[j]));
        return (result.toString());
     }

 }
