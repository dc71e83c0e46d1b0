/*
 * Builds a double round-robin. loadTeams reads team ids and names through
 * Quiniela.pageOne.sentencia and counts the rows into wins. The constructor numbers the first
 * round, and buildSchedule rotates those numbers through wins-1 rounds, then mirrors them with
 * sides swapped. getRoundLabels reads one round and saveSchedule writes all rounds back through
 * the same statement.
 */
package gallavia;

import java.sql.ResultSet;
import java.sql.SQLException;

/* performs a Double Round Robin Schedule */

public class RoundRobinSchedule {

	/**
	 * wins is the number of rows loadTeams read, so it is the team count actually scheduled; half
	 * is the number of pairings per round.
	 */
	int wins = 0, half=0;
	int[][]slots;
	/**
	 * Indexed as rounds[round][pairing][side], each side holding a 1-based team number; slots
	 * keeps a copy of the first round.
	 */
	int[][][]rounds;
	int numberTeams, numberRounds;
	int []teamsPool = new int[27];
	String []roundLabels = new String[27];

	public RoundRobinSchedule(int numT, int numR) {
		super();

		// loadTeams must run before half is computed, because it sets wins.
		loadTeams(numT, numR);

		numberTeams = numT;
		numberRounds = numR;

		half = wins / 2 ;
		slots= new int[half][2];

		// There are twice wins-1 rounds, the generated ones and their mirrors; loadTeams must
		// return at least one row or this length is negative.
		rounds = new int[((wins -1)*2)][half][2];

		// Side 0 gets 1..half and side 1 gets half+1..2*half, so for four teams round one is 1-3
		// and 2-4.
		int contador = 0;
		for (int matrix=0; matrix<2; matrix++)
			for (int n=0; n<half; n++){
				rounds[0][n][matrix] = ++contador;
				slots[n][matrix] = contador;
			}

		buildSchedule();
	}

	// load table with db
	private void loadTeams(int tCount, int rCount){

		wins = 0;
		DataImporter hub = Quiniela.frame;

		String indice = new String (decode("") + Quiniela.indexOffset + decode(""));

		indice+=(new Integer(tCount)).toString() + decode("") + (new Integer(rCount)).toString();

		try {
			Quiniela.pageOne.sentencia.execute(indice);

			ResultSet result = Quiniela.pageOne.sentencia.getResultSet();
			while (result.next()){
				wins++;
				// The column read here is a 1-based position, so it must lie in 1..27 to fit
				// teamsPool and roundLabels.
				int i = result.getInt(decode(""))-1;
				teamsPool[i] = result.getInt(decode(""));
				roundLabels[i] = hub.nameOf(teamsPool[i]);
			}

		}
		catch (SQLException e) {
		  // The exception is only printed, so rows counted before it still stand in wins.
		  System.out.println(e.toString());
		}
	}

	private void buildSchedule() {

		// Each round is built only from the one before. For four teams the loop yields 1-3 2-4,
		// then 2-3 4-1, then 3-4 1-2 after the final swap, so every pair meets once.
		for(int rr=1;rr<wins-1;rr++){
			if( (rr%2)!= 0 ){
				for(int c=0;c<half;c++){
					rounds[rr][c][0]= rounds[rr-1][c][1];
					int m = c + 1;
					if (m > half - 1) m = 0;
					rounds[rr][m][1]= rounds[rr-1][c][0];
				}
			}else{
				// Even rounds keep rounds[rr][0][0] in place while the rest rotate; for the first
				// and last pairing the else branch overwrites the wrapped value set just above.
				for( int c=0;c<half;c++){
					int m = c + 1;
					if (m > half - 1) m = 0;
					rounds[rr][c][1]= rounds[rr-1][m][0];
					if( (c!=0) && (c!= half-1 )){
			    		rounds[rr][c][0]= rounds[rr-1][c][1];
					}else{
						rounds[rr][0][0]= rounds[rr-1][0][0];
						rounds[rr][half-1][1]= rounds[rr-1][half-1][1];
						rounds[rr][half-1][0]= rounds[rr-1][0][1];
					}
				}
			}

			 // switch positions
			if (rr == wins-2){
				// Swaps sides in the last pairing of this final round and the first pairing of the
				// round before; with four teams 2-1 becomes 1-2 and 3-2 becomes 2-3.
				int tmp1 = rounds[rr][half - 1][0];
				rounds[rr][half - 1][0] = rounds[rr][half - 1][1];
				rounds[rr][half - 1][1] = tmp1;

				int tmp2 = rounds[rr - 1][0][0];
				rounds[rr - 1][0][0] = rounds[rr - 1][0][1];
				rounds[rr - 1][0][1] = tmp2;
			}
		}

		//vueltas
		for(int rr=0;rr<wins-1;rr++){
			// Round rr+wins-1 repeats round rr with sides exchanged, so for four teams round four
			// is 3-1 4-2.
			for(int c=0;c<half;c++){
				rounds[rr+wins-1][c][0]= rounds[rr][c][1];
				rounds[rr+wins-1][c][1]= rounds[rr][c][0];
			}
		}

	}

	public String[][] getRoundLabels(int roundNr){

		// roundNr is 1-based; each cell joins the slot's team number with the label stored at that
		// number minus one.
		String retVal[][] = new String[half][2];

		for (int matrix=0; matrix<2; matrix++)
			for (int n=0; n<half;n++){
				retVal[n][matrix]= new String(new Integer(rounds[roundNr-1][n][matrix]).toString());
				retVal[n][matrix]+= decode("") + roundLabels[rounds[roundNr-1][n][matrix] -1];
			}

		return retVal;
	}

	public void saveSchedule(){

		// Runs two statements keyed by indexOffset, numberTeams and numberRounds, then one per
		// round and one per pairing; the first SQLException stops every statement left.
		String mdb;

		mdb = new String(decode("") + Quiniela.indexOffset + decode(""));
		mdb += new Integer(numberTeams).toString() + decode("");
		mdb += new Integer(numberRounds).toString() ;

		try	{
			Quiniela.pageOne.sentencia.executeUpdate(mdb);

			mdb = new String(decode("") + Quiniela.indexOffset + decode(""));
			mdb += new Integer(numberTeams).toString() + decode("") ;
			mdb += new Integer(numberRounds).toString();

			Quiniela.pageOne.sentencia.executeUpdate(mdb);

			for (int i=0; i<(wins -1)*2; i++){

				mdb = decode("");
				mdb += Quiniela.indexOffset + "";
				mdb += new Integer(numberTeams).toString() + "";
				mdb += new Integer(numberRounds).toString() + "";
				mdb += new Integer(i+1).toString() + decode("");
				Quiniela.pageOne.sentencia.executeUpdate(mdb);

				for (int n=0; n<half; n++){
					mdb = decode("");
					mdb += Quiniela.indexOffset + "";
					mdb += new Integer(numberTeams).toString() + "";
					mdb += new Integer(numberRounds).toString() + "";
					mdb += new Integer(i+1).toString() + "";
					// teamsPool maps the 1-based team numbers back to stored ids.
					mdb += new Integer(teamsPool[rounds[i][n][0]-1]).toString() + "";
					mdb += new Integer(teamsPool[rounds[i][n][1]-1]).toString() + decode("");
					mdb += new Integer(n+1).toString() +  "";

					int m1 = teamsPool[rounds[i][n][0]-1];
					int m2 = teamsPool[rounds[i][n][1]-1];

					// only pairings where both ids are set
					if (m1>0 && m2>0 ){
					  Quiniela.pageOne.sentencia.executeUpdate(mdb);
					}
				}
			}
		}  catch (SQLException e) {        // Catches SQLExceptions
			  System.out.println(e.toString());
		}
	}

	// reverses the XOR obfuscation of embedded strings
	private static String decode(String s) {
		// Each char is XORed with a key picked by its index mod 5, so index 7 takes key 55;
		// applying it twice gives back the input.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 8; break;
				case 1: key = 8; break;
				case 2: key = 55; break;
				case 3: key = 24; break;
				default: key = 37; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
