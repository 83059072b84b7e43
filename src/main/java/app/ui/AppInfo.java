/*
 * Loads key/value settings from the about.properties classpath resource into one static table and
 * answers fixed-key lookups for product, build, server, sync and update values. loadProperties
 * must run before any getter, because until then the table is null and each getter throws
 * NullPointerException.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppInfo
{
    private static Properties properties;

    public static String getProperty(String key)
    {
        return (String) properties.get(key);
    }

    public static String getProductName()
    {
        return (String) properties.get("product.name");
    }

    public static String getProductVersion()
    {
        return (String) properties.get("product.version");
    }

    public static String getProductTitle()
    {
        // A missing part is concatenated as the text null, so name X with no version gives "X -
        // null".
        return getProductName() + " - " + getProductVersion();
    }

    public static String getBuildDate()
    {
        return (String) properties.get("build.date");
    }

    public static String getServerHost()
    {
        return (String) properties.get("sme.server.host");
    }

    public static String getServerPort()
    {
        return (String) properties.get("sme.server.port");
    }

    public static String getExeJar()
    {
        return (String) properties.get("sme.exejar");
    }

    public static String getSyncToken()
    {
        return (String) properties.get("sme.sync.token");
    }

    public static String getUpdateBasePath()
    {
        return (String) properties.get("sme.update.base.path");
    }

    public static void loadProperties() throws IOException
    {
        Properties props = new Properties();
        InputStream inputStream = null;

        // Any Throwable is only printed, including the exception from load when a missing resource
        // yields a null stream; the declared IOException can come only from close.
        try
        {
            inputStream = AppInfo.class.getResourceAsStream("/about.properties");
            props.load(inputStream);
        }
        catch (Throwable e)
        {
            System.err.println("Could not load about properties, because: " + ExceptionUtils.describe(e));
        }
        finally
        {
            if (inputStream != null)
                inputStream.close();
        }

        // Installed even after a failure, so a reload drops every earlier key.
        properties = props;
    }
}
