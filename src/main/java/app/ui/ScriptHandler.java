package app.ui;

/**
 * Interface for executing SQL scripts on a database.
 */
public interface ScriptHandler {

    /**
     * Executes one or more SQL statements in one go.
     * @param path the path to the SQL statements to be run
     * @throws ScriptException if an error arises that is fatal to the script
     */
    public void executeScript(String path)
    throws ScriptException;
    
    /**
     * Executes one SQL statement.
     * @param statement the SQL statement to be executed
     * @throws ScriptException if an error arises that is fatal to the script
     */
    public void executeStatement(String statement)
    throws ScriptException;
    
}
