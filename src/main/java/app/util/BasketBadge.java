/*
 * Sets the badge on the bottom navigation's basket tab to the number of basket rows and hides it
 * when that count is zero. A null navigation view is ignored, and each refresh opens a new
 * BasketDatabaseHelper to count the rows.
 */
package app.util;

import android.content.Context;

import app.database.BasketDatabaseHelper;

import com.albelio.ixrafen.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The basket badge on the bottom navigation's basket tab. */
public final class BasketBadge {
    public static void refresh(Context ctx, BottomNavigationView nav) {
        if (nav == null) {
            return;
        }
        int count = new BasketDatabaseHelper(ctx).getProductIds().size();
        BadgeDrawable badge = nav.getOrCreateBadge(R.id.action2);
        badge.setNumber(count);
        badge.setVisible(count > 0);
    }
}
