/*
 * Robolectric tests for TextAppearance with its font callbacks, and for ViewCallbacks' font
 * matching and loading. Rec records each success as its sync flag and each failure as its reason
 * code, so tests compare exact sequences. The tests show that a style without a font resource
 * reports success at once, that fetch failures arrive only after the main looper runs, and that
 * each wrapping callback updates its own target before forwarding.
 */
package appearance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ViewCallbacks;
import androidx.core.provider.FontsContractCompat.FontInfo;
import fontres.FontFamilyEntry;
import fontres.FontFileEntry;
import net.jalrodex.quran.qaloun.R;
import typeface.TypefaceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TextAppearance with its font callbacks, and ViewCallbacks' font loading. */
@RunWith(RobolectricTestRunner.class)
public class FontsLibraryTest {
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * A context whose isRestricted returns true, used to drive the restricted branch of the font
     * fetch.
     */
    final Context restricted = new ContextWrapper(ctx) { public boolean isRestricted() { return true; } };

    static class Rec extends FontLoadCallback {
        final List<Object> calls = new ArrayList<>();

        /**
         * Only the sync flag is logged, so a list like [false, true, 1] reads as two successes
         * followed by failure reason 1.
         */
        public void onFontRetrieved(Typeface tf, boolean sync) { calls.add(sync); }
        public void onFontRetrievalFailed(int reason) { calls.add(reason); }
    }

    @Test
    public void applyToPaintSetsSizeColourAndReportsAtOnceWithoutAFontResource() {
        TextAppearance ta = new TextAppearance(ctx, android.R.style.TextAppearance_Large);
        TextPaint paint = new TextPaint(); Rec cb = new Rec(); ta.applyToPaint(ctx, paint, cb);
        assertTrue(ta.textSize > 0); assertEquals(ta.textSize, paint.getTextSize(), 0f);
        assertEquals(ta.textColor.getDefaultColor(), paint.getColor()); assertEquals(0, paint.getShadowLayerColor());
        // The callback fires synchronously with true during applyToPaint, and the appearance is
        // marked resolved.
        assertEquals(List.of(true), cb.calls); assertTrue(ta.fontResolved);
    }

    @Test
    public void fontFailuresArriveLaterOnTheMainLooper() {
        TextAppearance ta = new TextAppearance(ctx, android.R.style.TextAppearance_Material_Body1);
        assertNotEquals(0, ta.fontId); Rec restrictedCb = new Rec(), failedCb = new Rec();
        ta.fetchFontAsync(restricted, restrictedCb);
        new TextAppearance(ctx, android.R.style.TextAppearance_Material_Body1).fetchFontAsync(ctx, failedCb);
        // Nothing is delivered during the fetch calls. After idling, the restricted context yields
        // -4 and the ordinary fetch -3.
        assertTrue(restrictedCb.calls.isEmpty()); shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-4), restrictedCb.calls); assertEquals(List.of(-3), failedCb.calls);
        // Even after a failure the appearance is marked resolved, and loadFont still returns a
        // typeface.
        assertTrue(ta.fontResolved); assertNotNull(ta.loadFont(restricted));
    }

    @Test
    public void fontCallbacksUpdateTheirTargetsThenForward() {
        TextAppearance ta = new TextAppearance(ctx, android.R.style.TextAppearance_WindowTitle); Rec cb = new Rec();
        // The typeface is stored with the appearance's own text style, and the appearance is
        // marked resolved.
        new PendingFontCallback(ta, cb).onFontRetrieved(Typeface.DEFAULT);
        assertEquals(ta.textStyle, ta.typeface.getStyle()); assertTrue(ta.fontResolved);
        TextPaint paint = new TextPaint(); PaintFontCallback pc = new PaintFontCallback(ta, ctx, paint, cb);
        // The logged false came from the pending callback's forward. The paint callback forwards
        // its true, then failure reason 1, unchanged.
        pc.onFontRetrieved(Typeface.MONOSPACE, true); pc.onFontRetrievalFailed(1);
        assertSame(Typeface.MONOSPACE, paint.getTypeface()); assertEquals(List.of(false, true, 1), cb.calls);

        List<Typeface> applied = new ArrayList<>();
        TypefaceCallback tc = new TypefaceCallback(applied::add, Typeface.SERIF);
        // The retrieved face is applied, and a failure applies the fallback SERIF. Once cancelled,
        // a failure applies nothing, so only two faces are recorded.
        tc.onFontRetrieved(Typeface.MONOSPACE, false); tc.onFontRetrievalFailed(-3); tc.cancelled = true;
        tc.onFontRetrievalFailed(-3); assertEquals(List.of(Typeface.MONOSPACE, Typeface.SERIF), applied);
    }

    @Test
    public void viewCallbacksPickTheClosestFontAndLoadThroughTempFiles() {
        ViewCallbacks vc = new ViewCallbacks(12);
        FontInfo upright = new FontInfo(null, 400, false), italic = new FontInfo(null, 600, true),
                twin = new FontInfo(null, 600, true);
        // For style 1 the 600 italic entry beats the 400 upright one. Between two equal entries,
        // the first in the array wins.
        assertSame(italic, vc.findBestFontInfo(1, new FontInfo[]{upright, italic, twin}));
        // An empty font list gives null, and a null typeface gives native instance 0.
        assertNull(vc.loadFromFontInfos(ctx, new FontInfo[0], 0));
        assertEquals(0, ViewCallbacks.getNativeInstance(null));

        FontFileEntry regular = new FontFileEntry("res/font/a.ttf", 400, false, R.drawable.ic_play),
                bold = new FontFileEntry("res/font/b.ttf", 700, false, R.drawable.ic_pause);
        // For style 1 the 700 entry is chosen, and its typeface is cached under the resource uid
        // built from its resource id and path.
        Typeface tf = vc.loadFamilyTypeface(ctx, new FontFamilyEntry(new FontFileEntry[]{regular, bold}), ctx.getResources(), 1);
        assertNotNull(tf);
        assertSame(tf, TypefaceLoader.cache.get(TypefaceLoader.createResourceUid(ctx.getResources(), R.drawable.ic_pause, "res/font/b.ttf", 0, 1)));
        vc.createFromStream(ctx, new ByteArrayInputStream(new byte[]{1, 2}));
        // The cache directory is empty afterwards, so any temporary file made for the two-byte
        // stream is removed.
        assertEquals(0, ctx.getCacheDir().list().length);
    }
}
