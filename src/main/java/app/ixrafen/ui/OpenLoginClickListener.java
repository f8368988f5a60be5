/*
 * Click handler that starts the Login activity; the intent is built from the stored context, but
 * the stored activity launches it, so the two may differ.
 */
package app.ixrafen.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Registiration.Login;

public final class OpenLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Context context;

    public OpenLoginClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context, Login.class);
        this.activity.startActivity(intent);
    }
}
