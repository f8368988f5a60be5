package app.basket;

import android.view.View;

public final class HideProgressErrorListener implements f1.p_2.a_2 {
    public final BasketFragment fragment;

    public HideProgressErrorListener(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(f1.s_2 error) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
