package app.products;

import android.widget.Toast;

public final class OfflineErrorListener implements f1.p_2.a_2 {
    public final ProductGridAdapter adapter;

    public OfflineErrorListener(ProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(f1.s_2 error) {
        // 4 is View.INVISIBLE, so the layout keeps its space.
        this.adapter.progressBar.setVisibility(4);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.adapter.context, "لا يمكن إجراء هذه العملية بدون الاتصال بالإنترنت", 0).show();
    }
}
