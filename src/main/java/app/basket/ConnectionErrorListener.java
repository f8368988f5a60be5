package app.basket;

import android.widget.Toast;

/**
 * On failure only a long toast is shown. The list and the progress bar stay as they were.
 */
public final class ConnectionErrorListener implements f1.p_2.a_2 {
    public final SectionsFragment fragment;

    public ConnectionErrorListener(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(f1.s_2 error) {
        SectionsFragment sectionsFragment = this.fragment;
        Toast.makeText(sectionsFragment.context, "يرجى التأكد من الاتصال بالانترنت", 1).show();
    }
}
