package c3;

import bookmarks.transfer.ImportController;
import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.dao.BookmarkData;
import net.jalrodex.quran.qaloun.R;
import operators.BufferedSubscriber;

/** 16: requests for an observeOn subscriber (target); 10: a pending import result for the controller's activity. */
public final class c_2 implements c6.e_2, c6.d_2 {

    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(long n) {
        BufferedSubscriber parent = (BufferedSubscriber) target;
        if (n > 0) {
            parent.requested.getAndAccumulate(n, (r, m) -> r + m < 0 ? Long.MAX_VALUE : r + m);
            parent.schedule();
        }
    }

    @Override
    public void g(Object value) {
        QuranImportActivity activity = (QuranImportActivity) ((ImportController) target).activity;
        if (activity != null) activity.onDataLoaded((BookmarkData) value);
    }

    @Override
    public void d(Throwable error) {
        QuranImportActivity activity = (QuranImportActivity) ((ImportController) target).activity;
        if (activity != null) activity.showError(R.string.import_data_error);
    }

    @Override
    public void f() {
    }
}
