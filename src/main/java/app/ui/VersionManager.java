/*
 * Reads and writes a single integer version using the SQL that getSql returns for the keys
 * getVersion and setVersion, run through the inherited jdbc field.
 */
package app.ui;

import java.util.Properties;

public class VersionManager extends BaseDao
{
    public VersionManager(Properties config, Row params) throws ConfigException2
    {
        super(config, params);
    }

    public int readVersion()
    {
        return this.jdbc.queryForInt(this.getSql("getVersion"), new Object[0]);
    }

    public void writeVersion(int version)
    {
        this.jdbc.update(this.getSql("setVersion"), version);
    }
}
