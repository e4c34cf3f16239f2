package bookmarks.transfer;

import bookmarks.BookmarkModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import androidx.emoji2.text.e_2;
import androidx.emoji2.text.r;
import androidx.emoji2.text.y_2;

import h6.k_2;

import j.g_2;

import l3.f_2;

import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.qaloun.R;

public final class ImportController {

	public static ImportController instance;

	public final Object context;
	public final Object model;
	public Object pendingResult;
	public boolean importing;
	public Object activity;

	public ImportController(Context context) {
		this.context = context.getApplicationContext();
		this.model = new BookmarkModel((Context) this.context, 14);
	}

	public static boolean deleteSpanOnBackspace(Editable editable, KeyEvent keyEvent, boolean forward) {
		if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
			return false;
		}
		int selectionStart = Selection.getSelectionStart(editable);
		int selectionEnd = Selection.getSelectionEnd(editable);
		if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
			return false;
		}
		y_2[] spans = (y_2[]) editable.getSpans(selectionStart, selectionEnd, y_2.class);
		if (spans == null || spans.length <= 0) {
			return false;
		}
		for (y_2 span : spans) {
			int spanStart = editable.getSpanStart(span);
			int spanEnd = editable.getSpanEnd(span);
			if (forward && spanStart == selectionStart) {
				editable.delete(spanStart, spanEnd);
				return true;
			}
			if (!forward && spanEnd == selectionStart) {
				editable.delete(spanStart, spanEnd);
				return true;
			}
			if (selectionStart > spanStart && selectionStart < spanEnd) {
				editable.delete(spanStart, spanEnd);
				return true;
			}
		}
		return false;
	}

	public final void handleIntent(Intent intent) {
		this.importing = false;
		if (((c6.c_2) this.pendingResult) != null) {
			((c6.c_2) this.pendingResult).j(e6.a_2.a()).m(new operators.ForwardingProducerObserver(10, this));
			return;
		}
		Uri data = intent.getData();
		if (data == null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				data = (Uri) extras.get("android.intent.extra.STREAM");
			}
		}
		if (data != null) {
			BookmarkLoader bookmarkLoader = new BookmarkLoader(0, this, data);
			c6.c_2.o(new k_2(0, bookmarkLoader)).b(new BookmarkParseTransformer(6, this)).n(p6.a_2.b()).j(e6.a_2.a()).l(new ImportObserver(this, data));
			return;
		}
		QuranImportActivity quranImportActivity = (QuranImportActivity) this.activity;
		if (quranImportActivity != null) {
			quranImportActivity.showError(R.string.import_data_error);
		}
	}

	/**
	 * Caches on the emoji whether the paint can draw it (0 unknown, 1 absent, 2 present)
	 * and returns whether it can.
	 */
	public final boolean hasEmojiGlyph(CharSequence charSequence, int start, int end, r emoji) {
		if (emoji.c == 0) {
			e_2 checker = (e_2) this.pendingResult;
			z0.c_2 item = emoji.c();
			int offset = item.a(8);
			short sdkAdded = offset != 0 ? item.b.getShort(offset + item.a) : (short) 0;
			int sdk = Build.VERSION.SDK_INT;
			boolean exists;
			check: {
				if (sdk >= 23 || sdkAdded <= sdk) {
					ThreadLocal builders = e_2.b;
					if (builders.get() == null) {
						builders.set(new StringBuilder());
					}
					StringBuilder builder = (StringBuilder) builders.get();
					builder.setLength(0);
					for (; start < end; start++) {
						builder.append(charSequence.charAt(start));
					}
					Paint paint = checker.a;
					String text = builder.toString();
					if (Build.VERSION.SDK_INT >= 23) {
						exists = g0.d_2.a(paint, text);
					} else {
						int length = text.length();
						if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
							float missingWidth = paint.measureText("\udb3f\udffd");
							float mWidth = paint.measureText("m");
							float width = paint.measureText(text);
							float sum = 0.0F;
							if (width == 0.0F) {
								exists = false;
							} else {
								if (text.codePointCount(0, text.length()) > 1) {
									if (width > mWidth * 2.0F) {
										exists = false;
										break check;
									}
									int next;
									for (int i = 0; i < length; i = next) {
										next = Character.charCount(text.codePointAt(i)) + i;
										sum += paint.measureText(text, i, next);
									}
									if (width >= sum) {
										exists = false;
										break check;
									}
								}
								if (width == missingWidth) {
									// Same width as the missing glyph: compare the drawn bounds as well.
									ThreadLocal rectPairs = g0.e_2.a;
									m0.c_2 pair = (m0.c_2) rectPairs.get();
									if (pair == null) {
										pair = new m0.c_2(new Rect(), new Rect());
										rectPairs.set(pair);
									} else {
										((Rect) pair.a).setEmpty();
										((Rect) pair.b).setEmpty();
									}
									Rect missingBounds = (Rect) pair.a;
									paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds);
									Object textBounds = pair.b;
									paint.getTextBounds(text, 0, length, (Rect) textBounds);
									exists = !missingBounds.equals(textBounds);
								} else {
									exists = true;
								}
							}
						} else {
							exists = true;
						}
					}
				} else {
					exists = false;
				}
			}
			emoji.c = exists ? 2 : 1;
		}
		return emoji.c == 2;
	}

	public ImportController(g_2 factory, f_2 repository, e_2 checker) {
		this.context = repository;
		this.model = factory;
		this.pendingResult = checker;
		this.importing = false;
		this.activity = null;
	}
}
