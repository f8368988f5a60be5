package app.products;

import android.widget.Toast;

public final class ConnectionErrorListener implements f1.p_2.a_2 {
    public final ProductGridAdapter adapter;

    public ConnectionErrorListener(ProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(f1.s_2 error) {
        // 1 is Toast.LENGTH_LONG. The progress bar is left unchanged.
        Toast.makeText(this.adapter.context, "يرجى التأكد من الاتصال بالانترنت", 1).show();
    }
}
