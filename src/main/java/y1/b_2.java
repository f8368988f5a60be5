package y1;

import android.content.Context;

import androidx.fragment.app.BasketDatabaseHelper;

import com.albelio.ixrafen.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The basket badge on the bottom navigation's basket tab (the name its callers use). */
public final class b_2 {
    public static void F(Context ctx, BottomNavigationView nav) {
        if (nav == null) {
            return;
        }
        int count = new BasketDatabaseHelper(ctx).getProductIds().size();
        BadgeDrawable badge = nav.getOrCreateBadge(R.id.action2);
        badge.setNumber(count);
        badge.setVisible(count > 0);
    }
}
