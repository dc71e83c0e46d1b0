/*
 * Groups server, database and login strings with a timeout; the strings start empty and the
 * timeout starts at zero.
 */
package gallavia;

public class ServerSettings
 {
    String server = new String("");
    String database = new String("");
    String login = new String("");
    int timeout = 0;
                                    
 }
