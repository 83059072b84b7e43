/*
 * Picks and caches the platform manager for the detected operating system, and finds where the
 * code was loaded from. getPlatformManager returns the cached instance when one exists. Otherwise
 * it creates one, choosing the store or regular Mac variant by the user.mas property, and stores
 * it with setInstance for later calls.
 */
package com.brirarex.ui.os;

import java.io.File;

import app.ui.Platform;
import app.ui.LicenseSource;

public class PlatformFactory extends Platform {

    public LicenseSource getPlatformManager() {
        LicenseSource plat = getCachedPlatform();
        if (plat != null) {
            return plat;
        }
        switch (detectPlatform()) {
            case LINUX:
                plat = new LinuxPlatformManager();
                break;
            case MAC:
                plat = createMacPlatform();
                break;
            case WINDOWS:
                plat = new WindowsPlatformManager();
                break;
            default:
                break;
        }
        setInstance(plat);
        return plat;
    }

    public static LicenseSource getCachedPlatform() {
        return (LicenseSource) instance;
    }

    public static File getJarDirectory() {
        try {
            // For code loaded from a jar, this File is the jar itself, so getParentFile in the
            // platform managers gives the folder holding it. Any failure returns null.
            File f = new File(PlatformFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    protected LicenseSource createMacPlatform() {
        // The launcher sets -Duser.mas for the Mac App Store build.
        boolean forceMAS = Boolean.getBoolean("user.mas");
        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        return forceMAS ? new MacAppStorePlatformManager() : new MacPlatformManager();
    }
}
