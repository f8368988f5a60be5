/* Stand-in for com.github.SanojPunchihewa:InAppUpdater's constants (see UpdateManager). */
package com.sanojpunchihewa.updatemanager;

import com.google.android.play.core.install.model.AppUpdateType;

public class UpdateManagerConstant {
    public static final int FLEXIBLE = AppUpdateType.FLEXIBLE;
    public static final int IMMEDIATE = AppUpdateType.IMMEDIATE;
}
