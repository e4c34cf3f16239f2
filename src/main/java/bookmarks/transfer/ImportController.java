/*
 * Starts a bookmark import from an incoming Intent and tracks it; a second constructor instead
 * makes the object serve emoji glyph checks, and a static helper handles deleting emoji spans. For
 * an import, handleIntent takes the uri from the intent data or the EXTRA_STREAM extra, opens and
 * parses it on the io scheduler, and delivers the result to ImportObserver on the main thread. If
 * pendingResult already holds an Observable, that Observable is subscribed to again instead. The
 * activity field links results to the current import screen and may be null. The two constructors
 * fill the same fields with unrelated types, so pendingResult holds a DefaultGlyphChecker only on
 * the emoji path.
 */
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

import androidx.emoji2.text.DefaultGlyphChecker;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.EmojiSpan;

import rx.internal.operators.OnSubscribeDefer;

import androidx.emoji2.text.SpanFactory;

import androidx.emoji2.text.MetadataRepo;

import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.qaloun.R;
import androidx.core.graphics.PaintCompat;
import androidx.core.util.Pair;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import operators.ForwardingProducerObserver;

public final class ImportController {

	public static ImportController instance;

	public final Object context;
	public final Object model;
	public Object pendingResult;
	public boolean importing;
	public Object activity;

	public ImportController(Context context) {
		// Only the application context is kept, so the controller never holds on to the caller's
		// activity.
		this.context = context.getApplicationContext();
		this.model = new BookmarkModel((Context) this.context, 14);
	}

	/**
	 * Deletes a whole EmojiSpan when a key press would remove only part of it, and returns true
	 * when it does. It acts only when no modifier key is held and the cursor is a single point.
	 * Forward deletion removes a span that starts at the cursor, backward deletion removes one
	 * that ends at it, and a cursor strictly inside a span removes that span either way. Example:
	 * for a span 3..5 with the cursor at 5, backward deletion removes 3..5.
	 */
	public static boolean deleteSpanOnBackspace(Editable editable, KeyEvent keyEvent, boolean forward) {
		if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
			return false;
		}
		int selectionStart = Selection.getSelectionStart(editable);
		int selectionEnd = Selection.getSelectionEnd(editable);
		// -1 means there is no selection, and a range selection is left to normal editing.
		if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
			return false;
		}
		EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
		if (spans == null || spans.length <= 0) {
			return false;
		}
		// Only the first matching span is removed.
		for (EmojiSpan span : spans) {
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
		// importing is cleared on every new intent and is set again only when a permission request
		// is started.
		this.importing = false;
		if (this.pendingResult != null) {
			((Observable) this.pendingResult).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForwardingProducerObserver(10, this));
			return;
		}
		Uri data = intent.getData();
		// Share intents carry the uri in EXTRA_STREAM rather than in the data field.
		if (data == null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				data = (Uri) extras.get(Intent.EXTRA_STREAM);
			}
		}
		if (data != null) {
			BookmarkLoader bookmarkLoader = new BookmarkLoader(0, this, data);
			// The deferred loader opens the file through a descriptor only on subscription, on the
			// io scheduler; ImportObserver receives the uri so it can retry with a stream if this
			// fails.
			Observable.create(new OnSubscribeDefer(0, bookmarkLoader)).flatMap(new BookmarkParseTransformer(6, this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImportObserver(this, data));
			return;
		}
		// With no uri at all, the error is shown only if a screen is attached.
		QuranImportActivity quranImportActivity = (QuranImportActivity) this.activity;
		if (quranImportActivity != null) {
			quranImportActivity.showError(R.string.import_data_error);
		}
	}

	/**
	 * Caches on the emoji whether the paint can draw it (0 unknown, 1 absent, 2 present)
	 * and returns whether it can.
	 */
	public final boolean hasEmojiGlyph(CharSequence charSequence, int start, int end, TypefaceEmojiRasterizer emoji) {
		// Only the first call for a given emoji measures anything, and later calls read the cached
		// state.
		if (emoji.mHasGlyph == 0) {
			DefaultGlyphChecker checker = (DefaultGlyphChecker) this.pendingResult;
			MetadataItem item = emoji.getMetadataItem();
			int offset = item.__offset(8);
			// Reads a short from the metadata table at vtable offset 8, treating an absent field
			// as 0, and compares it with the running SDK level.
			short sdkAdded = offset != 0 ? item.bb.getShort(offset + item.bb_pos) : (short) 0;
			int sdk = Build.VERSION.SDK_INT;
			boolean exists;
			check: {
				// Below API 23, an emoji whose value exceeds the running SDK level is marked
				// absent without measuring; from API 23 on, every emoji is measured.
				if (sdk >= Build.VERSION_CODES.M || sdkAdded <= sdk) {
					// A per-thread builder is reused to copy the characters from start to end, so
					// no new buffer is made per check.
					ThreadLocal builders = DefaultGlyphChecker.sStringBuilder;
					if (builders.get() == null) {
						builders.set(new StringBuilder());
					}
					StringBuilder builder = (StringBuilder) builders.get();
					builder.setLength(0);
					for (; start < end; start++) {
						builder.append(charSequence.charAt(start));
					}
					Paint paint = checker.mTextPaint;
					String text = builder.toString();
					// From API 23 Paint answers directly, and older versions fall back to
					// comparing widths.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						exists = PaintCompat.Api23Impl.hasGlyph(paint, text);
					} else {
						int length = text.length();
						// A single whitespace character counts as present.
						if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
							float missingWidth = paint.measureText("\udb3f\udffd");
							float mWidth = paint.measureText("m");
							float width = paint.measureText(text);
							float sum = 0.0F;
							// A width of zero means nothing is drawn.
							if (width == 0.0F) {
								exists = false;
							} else {
								// A run of several code points counts as absent if it is wider
								// than two 'm' widths, or if it is not narrower than its parts
								// measured one by one. For example, parts of 10 each summing to 30
								// against a whole of 30 or more shows the parts were not merged.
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
									ThreadLocal rectPairs = PaintCompat.sRectThreadLocal;
									// A per-thread pair of Rects is reused and emptied before each
									// measurement.
									Pair pair = (Pair) rectPairs.get();
									if (pair == null) {
										pair = new Pair(new Rect(), new Rect());
										rectPairs.set(pair);
									} else {
										((Rect) pair.first).setEmpty();
										((Rect) pair.second).setEmpty();
									}
									Rect missingBounds = (Rect) pair.first;
									paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds);
									Object textBounds = pair.second;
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
			emoji.mHasGlyph = exists ? 2 : 1;
		}
		return emoji.mHasGlyph == 2;
	}

	/**
	 * On the emoji path the repository, factory and checker occupy the import fields, and activity
	 * stays null so no import screen is linked.
	 */
	public ImportController(SpanFactory factory, MetadataRepo repository, DefaultGlyphChecker checker) {
		this.context = repository;
		this.model = factory;
		this.pendingResult = checker;
		this.importing = false;
		this.activity = null;
	}
}
