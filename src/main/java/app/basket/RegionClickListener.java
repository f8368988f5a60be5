package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.ChangeRegion;

/**
 * Opens the ChangeRegion screen from MyInfoFragment's context, with no userId check.
 */
public final class RegionClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public RegionClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MyInfoFragment myInfoFragment = this.fragment;
        Intent intent = new Intent(myInfoFragment.context, ChangeRegion.class);
        myInfoFragment.startActivity(intent);
    }
}
