package bookmarks.transfer;

import android.content.Context;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import c6.g_2;

import app.imagecache.AppComponents;

import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.dao.BookmarkData;
import net.jalrodex.quran.qaloun.R;

public final class ImportObserver extends g_2 {
	/** 0: result of an import started by a controller, 1: forwards to a subscriber and reports each item to the arbiter. */
	public final int kind;
	public final Object target;
	public final Object argument;

	public ImportObserver(ImportController controller, Uri uri) {
		super();
		this.kind = 0;
		this.target = controller;
		this.argument = uri;
	}

	public ImportObserver(g_2 subscriber, i6.a_2 arbiter) {
		super();
		this.kind = 1;
		this.target = subscriber;
		this.argument = arbiter;
	}

	@Override // c6.g_2
	public final void d(Throwable error) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				{
					ImportController importController = (ImportController) target;
					if (((QuranImportActivity) importController.activity) != null) {
						Uri uri = (Uri) this.argument;
						Context context = (Context) importController.context;
						if (StoragePermissions.hasStoragePermission(context)) {
							// Retry by reading the uri through an input stream.
							BookmarkLoader bookmarkLoader = new BookmarkLoader(1, importController, uri);
							c6.c_2.o(new h6.k_2(0, bookmarkLoader)).b(new BookmarkParseTransformer(6, importController)).n(p6.a_2.b()).j(e6.a_2.a()).l(new ActionObserver(0, importController));
						} else {
							QuranImportActivity quranImportActivity = (QuranImportActivity) importController.activity;
							if (quranImportActivity != null) {
								importController.importing = true;
								if (StoragePermissions.canRequestPermission(quranImportActivity)) {
									AppComponents.get(context).markPermissionRequested();
									ActivityCompat.requestPermissions((QuranImportActivity) importController.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
								} else {
									((QuranImportActivity) importController.activity).showError(R.string.import_data_permissions_error);
								}
							}
						}
					}
					return;
				}
			default:
				((g_2) target).d(error);
				return;
		}
	}

	@Override // c6.g_2
	public final void f() {
		int kind = this.kind;
		switch (kind) {
			case 0:
				return;
			default:
				((g_2) this.target).f();
				return;
		}
	}

	@Override // c6.g_2
	public final void g(Object value) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				BookmarkData bookmarkData = (BookmarkData) value;
				QuranImportActivity quranImportActivity = (QuranImportActivity) ((ImportController) target).activity;
				if (quranImportActivity != null) {
					quranImportActivity.onDataLoaded(bookmarkData);
					return;
				}
				return;
			default:
				((g_2) target).g(value);
				((i6.a_2) this.argument).c(1L);
				return;
		}
	}

	@Override // c6.g_2
	public final void i(c6.e_2 producer) {
		int kind = this.kind;
		Object argument = this.argument;
		switch (kind) {
			case 1:
				((i6.a_2) argument).d(producer);
				return;
			default:
				super.i(producer);
				return;
		}
	}
}
