/*
 * Click handler for the info fragment that opens the AboutApp screen. It builds the Intent from
 * the fragment's context field and starts it through the fragment.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.AboutApp;

public final class AboutClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public AboutClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, AboutApp.class);
        this.fragment.startActivity(intent);
    }
}
