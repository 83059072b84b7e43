package app.ui;

import javax.sql.DataSource;

/**
 * The application's pooled JDBC data source as the database layer sees it: whether the database
 * is new, its SQL dialect, and its URL and credentials.
 */
public interface Checkable extends DataSource {

    /**
     * True when the database did not exist yet, so its schema has to be created.
     */
    boolean isReady();

    /**
     * The SQL dialect, such as "h2"; it names the SQL resource the DAOs read.
     */
    String getDriverName();

    String getUrl();

    void setUrl(String url);

    void setUsername(String username);

    void setPassword(String password);
}
