/*
 * Adapts the Mac platform for the store build, which PlatformFactory picks when user.mas is true.
 * It puts app data under the folder named by the ApplicationSupportDirectory system property and
 * turns off update checks and licensing. It also returns a fixed license block and forces the
 * update-check default off after the parent's system setup.
 */
package com.brirarex.ui.os;

import java.io.File;

import app.ui.DefaultPreferences;
import app.ui.FeedSetting;

public class MacAppStorePlatformManager extends MacPlatformManager {

    @Override
    public File getAppDataDirectory() {
        // The folder comes straight from the ApplicationSupportDirectory property, with the
        // application folder directly under it; there is no HOME fallback as in the parent class.
        File appSupport = new File(System.getProperty("ApplicationSupportDirectory"));
        return new File(appSupport, "StockMarketEye");
    }

    @Override
    public boolean isUpdateCheckAllowed() {
        return false;
    }

    @Override
    public boolean isLicenseAllowed() {
        return false;
    }

    @Override
    public String getLicenseText() {
        // Returns the same multi-line license block, between start and end markers, on every call.
        return "----- START LICENSE 001 -----\n"
                + "FEKtwKevVHeS0jeAsyzg46szKTfgYTlUBQwUtcTwKgXDGX/I4R6iAZOHzw7P\n"
                + "N1niolIYX0KKEDckaILpBTn/mPsf28Noo3wtI6FSy6QGHWeK5heLgsdJCiBx\n"
                + "klKDtUbeoJPALTgKRF7QuVPFHUz2kfAeBE4Acc99+tvFy7jcJjhfBTkVwyW/\n"
                + "v3IQzuBGwKiE6ClBS0pBICCRL+jOw4VDV49H8+JDW6s5yViXOfQteQXFgKXl\n"
                + "E3BZyVnIu8C9eH/SZ7LeFDu5vU+Hxd68wpm7r1a7pja/L6lYPF73LTUYqnHn\n"
                + "YXzqUZcAS8xS/4zjobuDn50LeSIyFhhAlH7JZBFnPyopxuEu4suPCwwRGUSW\n"
                + "GRkDu9aVCEujiA9GL55Y3RZCUcFfu20JWAznaBD/4C8mT2/54Jx4ug8YQsPQ\n"
                + "zlyrx3lQGL0fW8cdpHLw6+76jqRBldmHbkrYEmXQcsAvTvH98luyVuuuuUwg\n"
                + "c4l+5724K5wfRWJNMwWWyNLU/DnyLJL5xML3gc2WkYAwTF/AjNDYF08djfeA\n"
                + "i3zZ3Mplaw4Um0qXG08L7pYDFfgeyg6fKrQjyL2N0KEKLpzl+RNd9m8BwoWu\n"
                + "kTJFnBzAZ7AVLK5rm+4sxuzIS+ZwzISBQrkKNM5h7c62zgwvqjJvpfpOfmdp\n"
                + "SPmHONiiPezx4I/EbAwOK3f3xlATlphzA4/CQP3Pj11+r7fG0BfV0u4e2HDN\n"
                + "f9MH0GeY0P9tuFR4BYkwJBLLo9G0g1jVVT1ttTiVSb+yyxcTxGvCPdzqPK7i\n"
                + "wVZqBo87hhuu7TmqCpEuMcztFI1I1C3TNqmZixkZRQFtU08e/0iREjcuOwPH\n"
                + "ZrEpbk9LlDys9IUzRQM2E3HoBj/6L9VJU0hHJOndm7CrJIdZbUHbuWO/NOjJ\n"
                + "lXrPqXCbvCZBi1jOeaGtDh62X/D/BBB0kgIIOV0jjSbcXl+uefFnkeYmmoTS\n"
                + "oni9p9d96zb7YpYcw8aJLUIazsINkcor1X7BMVt+wIBvENQdWmTqPrR9VpI6\n"
                + "gHL1stGBMH08Trgw7wD7dK5cmk2S1Fl1+6qRPNrCjzZTR/8=\n"
                + "----- END LICENSE 001 -----";
    }

    @Override
    public void configureSystem() {
        // The parent's menu, layout and startup work runs first. Only then is the update-check
        // default set to false, in line with isUpdateCheckAllowed returning false.
        super.configureSystem();
        // Applying operating system specific overrides of default settings:
        DefaultPreferences.setDefault(FeedSetting.PREF_UPDATE_CHECK, Boolean.FALSE);
    }
}
