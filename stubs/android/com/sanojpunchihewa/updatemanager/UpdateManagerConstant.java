/* Stand-in for com.github.SanojPunchihewa:InAppUpdater's constants (see UpdateManager). */
package com.sanojpunchihewa.updatemanager;

public class UpdateManagerConstant {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
