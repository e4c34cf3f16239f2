package bookmarks.transfer;

import bookmarks.BookmarkJsonModel;
import bookmarks.BookmarkModel;

import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import l6.j_2;

import net.jalrodex.quran.dao.BookmarkData;

public final class BookmarkLoader implements g6.d_2 {

	/** 0: open the uri through a file descriptor, 1: open it as an input stream, otherwise parse bookmark JSON. */
	public final int kind;
	public final Object owner;
	public final Object input;

	public BookmarkLoader(int kind, Object owner, Object input) {
		this.kind = kind;
		this.owner = owner;
		this.input = input;
	}

	public final c6.c_2 load() {
		int kind = this.kind;
		Object input = this.input;
		Object owner = this.owner;
		switch (kind) {
			case 0:
				{
					c6.c_2 result;
					try {
						ParcelFileDescriptor descriptor = ((Context) ((ImportController) owner).context).getContentResolver()
								.openFileDescriptor((Uri) input, "r");
						if (descriptor != null) {
							FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
							FileInputStream stream = new FileInputStream(fileDescriptor);
							Source source = Okio.source(stream);
							RealBufferedSource buffered = new RealBufferedSource(source);
							result = new j_2(buffered);
						} else {
							result = new j_2(null);
						}
					} catch (IOException e) {
						result = c6.c_2.a(e);
					} catch (NullPointerException e) {
						result = c6.c_2.a(e);
					}
					return result;
				}
			case 1:
				try {
					InputStream stream = ((Context) ((ImportController) owner).context).getContentResolver().openInputStream((Uri) input);
					if (stream != null) {
						Source source = Okio.source(stream);
						RealBufferedSource buffered = new RealBufferedSource(source);
						return new j_2(buffered);
					}
				} catch (IOException e) {
					return c6.c_2.a(e);
				}
				return new j_2(null);
			default:
				{
					c6.c_2 result;
					try {
						BookmarkJsonModel jsonModel = (BookmarkJsonModel) ((BookmarkModel) owner).jsonModel;
						BufferedSource source = (BufferedSource) input;
						BookmarkData data = (BookmarkData) jsonModel.adapter.fromJson(source);
						result = new j_2(data);
					} catch (IOException e) {
						result = c6.c_2.a(e);
					}
					return result;
				}
		}
	}

	@Override
	public final Object call() {
		switch (kind) {
			case 0:
				return load();
			case 1:
				return load();
			default:
				return load();
		}
	}
}
