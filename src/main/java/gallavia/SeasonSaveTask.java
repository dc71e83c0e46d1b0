package gallavia;
import app.ui2.Dialogs;

import app.data.DivisionInfo;
import app.data.DrawInfo;
import app.data.FixtureInfo;
import app.data.MatchInfo;
import app.data.ResponseParser;
import app.data.RoundInfo;
import app.db.DbConnection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;

/**
 * Background thread worker for the season import dialog.
 * 
 * This class imports season data from the server into the local database. 
 * It runs in its own thread so that the GUI can show progress to the user while the long-running 
 * import operation proceeds.
 */
class SeasonSaveTask implements Runnable
{    
    static final String EMPTY_PREFIX = "";
    static final String EMPTY_SUFFIX = "";
    static final String EMPTY_TEXT = "";

    private String tempDir;
	private FileCopier copier;
	private String tempPrefix;
	private String[] tempNames;			// names of the files backed up during processing
    private String[] tempPaths;			// prefixed paths of the backed-up files

    // Result codes: 0 = running, 1 = success, 2 = failure, 3 = server reported an error, 4 = nothing imported
    int resultCode;
    private int errorCount;
    private int warningCount;
    
	private JDialog parentDialog;
	private boolean stopRequested;
	
	DbConnection session;
	TempDirectory settings;
    String title;
        
    int pendingCount;
    int seasonCount;					// total number of seasons
    int divisionCount;
    int matchCount;
    int firstSeason;					// first season
    int lastSeason;						// last season
    int entryIndex;
    int rangeStart;
    int rangeEnd;
    private int totalRecords;
	private int divisionTotal;
	private int matchTotal;
	private int entryTotal;
	private int lastError;
    
	int progressValue;
	int progressOffset;
	
	int leagueId;
	String user;
	String password;
    
	private final QuinielaImportDialog frame;
    
    /**
     * Creates a new worker instance bound to the given import frame.
     * @param frame the parent import dialog whose state this worker will update
     */
    public SeasonSaveTask(QuinielaImportDialog frame)
    {
    	this.frame = frame;
		
		//Initialize used variables.        
        tempDir = "";
        
		copier = null;
		tempPrefix = new String();
		tempNames = new String[]				// names of the files backed up temporarily during processing
        {
				decodeString(""),
				decodeString(""),
				decodeString(""),
				decodeString("")
        };
        tempPaths = new String[]
        {
            tempPrefix + tempNames [0],
            tempPrefix + tempNames [1],
            tempPrefix + tempNames [2],
            tempPrefix + tempNames [3]
        };
        
        resultCode = 0;
        errorCount = 0;
        warningCount = 0;
        parentDialog = null;
        stopRequested = false;
        
        session = null;
        settings = new TempDirectory();
        title = decodeString("");
        
        pendingCount = 0;
        seasonCount = 0;
        divisionCount = 0;
        matchCount = 0;
        firstSeason = 0;
        lastSeason = 0;
        entryIndex = 0;
        rangeStart = 0;
        rangeEnd = 0;
        totalRecords = 0;
		divisionTotal = 0;
		matchTotal = 0;
		entryTotal = 0;
        lastError = 0;
        
		progressValue = 0;
		progressOffset = -15;
		
        tempDir = decodeString("");
    }//</method>
    
    /**
     * Requests the operation to stop.
     */
    public void requestStop() 
    {
    	stopRequested = true;
    }
    
    /**
     * Configure the season range
     * @param parent
     * @param leagueId
     * @param startYear
     * @param endYear
     * @param user
     * @param password
     */
    public void setup(JDialog parent, int leagueId, int startYear, int endYear, String user, String password) 
    {    	
    	firstSeason = startYear;
    	lastSeason = endYear;
    	seasonCount = (lastSeason - firstSeason) + 1;
    	this.parentDialog = parent;
    	tempPrefix = new String();
    	tempPrefix += Quiniela.baseDir;
    	tempPrefix += decodeString("");
    	this.leagueId = leagueId;
    	this.user = user;
    	this.password = password;
    }//</method>
    
    /**
     * Getter for the import result code of the worker thread; 0 = running,
     * 1 = success, 2 = failure, 3 = server reported an error, 4 = nothing imported.
     * 
     * @return the current processing result.
     */    
    int getResultCode()
    {
    	return resultCode;
    }//</method>
	
    /**
     * Getter for the error count of the worker thread.
     *
     * @return the number of errors.
     */    
    int getErrorCount()
    {
    	return errorCount;
    }//</method>
	
    /**
     * Getter for the warning count of the worker thread.
     *
     * @return the number of warnings.
     */    
    int getWarningCount()
    {
    	return warningCount;
    }//</method>
	
    //
    // Progress Bar Operations
    //
    /**
     * Called by the timer to get the next progress bar value. Once records have been
     * received from the server, negative values are returned.
     *
     * @return the next progress value.
     */    
    public int nextProgressStep()
    {
    	if (totalRecords > 0)
    	{
    		if (progressOffset == 0)
    		{
    			progressOffset = progressValue * -1;
    		}

    		if (progressOffset <= -100)
    		{
    			progressOffset = -10;
    		}
    		else
    		{
    			progressOffset -= 10;
    		}
    		return progressOffset;
    	}
    	else
    	{
    		if (progressValue >= 100) 
    		{
    			progressValue = 10;
    		}
        
    		progressValue += 10;
    		return progressValue;    		
    	}
    }//</method>

    
    //
    // Data Operations
    //
	private boolean copyTempFilesIn() 
	{
		TempDirectory temp = new TempDirectory();
    	String sPaso1, sPaso2;
    	sPaso1 = new String();
    	sPaso2 = Quiniela.baseDir + decodeString("");
    		
    	for (int i = 0; i < tempPaths.length; i++)
    	{
    		if (tempNames[i].length() == 0)
    			continue;
    		// Copy the file to its backup location
    		if (copier != null)
    		{
    			copier.setPaths(sPaso2 + decodeString("") + tempNames[i], temp.path_directorio_temporal + "" + decodeString("") + tempNames[i]);
    		}
    		else
    		{
    			copier = new FileCopier
    			(
    					sPaso2 + decodeString("") + tempNames[i], 
    					temp.path_directorio_temporal + "" + decodeString("") + tempNames[i]
    		    );
    		}
       		if (! copier.copyFile())
       		{
       			// Failed to do the copy for this file, exit immediately
       			return false;
       		}
    	}

       	return true;
	}//</method>

	private boolean copyTempFilesOut() 
	{
		TempDirectory temp = new TempDirectory();
    	String sPaso1, sPaso2;

    	sPaso1 = Quiniela.baseDir.substring(0,3);
    	sPaso1 += decodeString("");
    	sPaso2 = Quiniela.baseDir + decodeString("");

    	for (int i = 0; i < tempPaths.length; i++)
    	{
    		if (tempNames[i].length() == 0)
    			continue;
    		// Copy the backed-up file back to its original location
    		if (copier != null)
    		{
    			copier.setPaths(temp.path_directorio_temporal + "" + decodeString("") + tempNames[i], sPaso2 + decodeString("") + tempNames[i]);
    		}
    		else
    		{
    			copier = new FileCopier
    			(
    					temp.path_directorio_temporal + "" + decodeString("") + tempNames[i], 
    					sPaso2 + decodeString("") + tempNames[i]
    		        );
    		}
    		if (! copier.copyFile())
    		{
    			// Failed to do the copy for this file, exit immediately
    			return false;
    		}
    	}

    	return true;
	}//</method>

    /**
     * Saves the price for the specified season and round.
     *
     * @param rounds the round details to be saved
     */
    private void saveSeasonRecord(RoundInfo rounds) 
    {
        try 
        {
            DbConnection session = Quiniela.pageOne;
            
            int season = rounds.temporada;
            int round = rounds.jornada;
            String sSQL = 
            	decodeString("") + 
            	season + 
            	decodeString("") + 
            	round + 
            	decodeString("") + 
            	Quiniela.indexOffset +
            	decodeString("");

            ResultSet rset = session.sentencia.executeQuery(sSQL);
            int match = 0;
            while (rset.next()) 
            {
                match++;
            }//</while>
            
            if (match <= 0) 
            {
            	String sPaso1, sPaso2, sPaso3;
            	sPaso1 = decodeString("");
            	sPaso2 = sPaso1 + decodeString("");
            	sPaso3 = sPaso2 + decodeString("");
            	sSQL = 
                	sPaso3 +
                	decodeString("") +
                	new Integer(Quiniela.indexOffset).toString() + 
                	decodeString("") +
                	new Integer(season).toString() +
                	"" +
                	new Integer(round).toString() +
                	"" +
                	new Double(rounds.precio).toString() +
                	decodeString("");
            	
                session.sentencia.execute(sSQL);
            }
        } catch (SQLException e) {
            System.out.println(e.toString());
        }
    }//<method>

    /**
     * Saves the division info for the specified season and division.
     *
     * @param div the division details to be saved
     */
    private void saveDivisionRecord(DivisionInfo div) 
    {
        try 
        {
            DbConnection session = Quiniela.pageOne;
			
            int season = div.Temporada;
            int divisionNum = div.NumDivision;
            String sSQL = 
            	decodeString("") + 
            	season + 
            	decodeString("") + 
            	divisionNum + 
            	decodeString("") + 
            	Quiniela.indexOffset;
            
            ResultSet rset = session.sentencia.executeQuery(sSQL);
            int rows = 0;
            while (rset.next()){
                rows++;
            }
            
            if (rows > 0){
                sSQL = 
                	decodeString("") + 
                	Quiniela.indexOffset + 
                	decodeString("") + 
                	season + 
                	decodeString("") + 
                	divisionNum;
                session.sentencia.execute(sSQL);
                sSQL = decodeString("") + 
                	Quiniela.indexOffset + 
                	decodeString("") + 
                	season + 
                	decodeString("") + 
                	divisionNum;
                session.sentencia.execute(sSQL);
            }
            
            sSQL = 
            	decodeString("") + 
            	Quiniela.indexOffset +
            	"" +
            	season + 
            	"" +
            	divisionNum + 
            	decodeString("") +
            	div.Nombre + 
            	decodeString("") +
            	div.PtosGanador + 
            	"" +
            	div.PtosEmpate + 
            	"" +
            	div.PtosPerdedor +
            	"";

            session.sentencia.execute(sSQL);
            
            // One statement for each team of the division
            for (int i=0; i<div.equipos.length; i++){
            	if (div.equipos[i]>0){
            		sSQL = 
                    	decodeString("") + 
                    	Quiniela.indexOffset + 
                    	"" + 
                    	season + 
                    	"" + 
                    	divisionNum + 
                    	"" +
                    	i +
                    	"" +
                    	div.equipos[i] +
                    	"";
                    
                    session.sentencia.execute(sSQL);
            	}
            }
        } 
        catch (SQLException e) 
        {
            System.out.println(e.toString());
        }//</try>
    }//</method>
    
    /**
     * Perform the processing.
     */
    public void run() 
    {
    	int iSeason = 0;
    	DrawInfo[] results;
    	
    	this.session = Quiniela.pageOne;
        
        if (!copyTempFilesIn()) 
        {
            Dialogs.showMessage(this.parentDialog, decodeString(""), tempDir);
            resultCode = 2;
        	return;
        }//</if>

        try {
            // Division data is only fetched when the import starts at season 1
            if (firstSeason == 1) 
            {
            	frame.pendingData = new ResponseParser(leagueId, user, password);
                if (frame.pendingData.error) 
                {
                }
                DivisionInfo[] divisions =  frame.pendingData.parseDivisions();
                
                //
                // Save the division names and team membership
                //
                if (divisions != null) 
                {
                    for (int i=0; i<divisions.length; i++)
                    {
                        saveDivisionRecord(divisions[i]);
                    }//</for>
                }//</if>
            }//</if>
            
            frame.pendingData = new ResponseParser(Quiniela.indexOffset, leagueId, firstSeason, lastSeason, user, password);
            if (frame.pendingData.error) 
            {
                resultCode = 4;
                return;
            }
            RoundInfo[] rounds = frame.pendingData.parsePrices();
            
            if (rounds != null) 
            {
                saveSeasonRecord(rounds[0]);
            }//</if>

            results = frame.pendingData.parseResults();
			divisionTotal = divisionTotal + results.length;
            totalRecords += results.length;
            
            if (divisionTotal == 1 && (results[0].sWError.length() > 0)) 
            {
                Dialogs.showMessage(results[0].sWError, frame.getTitle());

                resultCode = 3;
                if (results[0].sWError.contains(decodeString("")))
                {
            		String sPaso2 = System.getProperty(decodeString(""));
            		sPaso2 += decodeString("");
            		try (BufferedReader reader = new BufferedReader(new FileReader(sPaso2)))
            		{
            			String lastDir = "";
            			String dirName = "";

            			// Keep the last non-empty line of the file
            			while ((dirName = reader.readLine()) != null) 
            			{
            				if (dirName.length() > 0)
            				{
            					lastDir = dirName;
            				}
            			}
            			if (lastDir.length() > 0)
            			{
            				Quiniela.openFile(lastDir);
            				return;
            			}
            		}
                }//</if>
                return;
            }//</if>

            MatchInfo[] teams = frame.pendingData.parseLeagueMatches();
			matchTotal = matchTotal + teams.length;
            totalRecords += teams.length;

            if ((matchTotal == 1) && (teams[0].sWError.length() > 0)) {
                Dialogs.showMessage(teams[0].sWError, frame.getTitle());

                resultCode = 3;
                return;
            }//</if>
            
            FixtureInfo[] details = frame.pendingData.parseMatches();
			entryTotal = entryTotal + details.length;
            totalRecords += details.length;

            if ((entryTotal == 1) && (details[0].sWError.length() > 0)) 
            {
                Dialogs.showMessage(details[0].sWError, frame.getTitle());

                resultCode = 3;
                return;
            }//</if>
            
            if (totalRecords > 0){
            	if(    QuinielaImportDialog.callSaveResults(frame, results) 
            			& QuinielaImportDialog.callSaveMatches(frame, teams) 
            			& QuinielaImportDialog.callSaveEntries(frame, details)){
                    resultCode = 1;
            	}
            	else {
            		// Restore the backed-up files
            		if (!copyTempFilesOut()) {
                        Dialogs.showMessage(this.parentDialog, decodeString(""), tempDir);
            		}//</if>
                    resultCode = 2;
            	}//</if>
            } else{
            	resultCode = 4;
            }//</if>
        } catch(Exception e) {
            System.out.println(""+e.toString());
        }//</try>
    }//</method>
    
    private static String decodeString(String s)
    {
    	char[] acString = s.toCharArray();
    	int iLength = acString.length;
    	for (int i = 0; i < iLength; ++i)
    	{
    		acString[i] = (char)(acString[i] ^ switch (i % 5)
    		{
    			case 0 -> 47;
    			case 1 -> 124;
    			case 2 -> 14;
    			case 3 -> 110;
    			default -> 123;
    		});
    	}
    	return new String(acString);
    }
}//</class>
