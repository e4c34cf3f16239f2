/*
 * Lists a page's verses as TextViews below a fixed data-missing notice. The notice stays at index
 * 0 of the inner list, which is why every loop starts at 1. setAyahs rebuilds the rows and tags
 * each with its AyahText. showAyah and highlight find rows through those tags. Taps go to the
 * hosting PagerActivity and long presses start its ayah mode, so the context must be a
 * PagerActivity.
 */
package net.jalrodex.quran.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import model.AyahText;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.PagerActivity;

// A page's verses, each its Arabic text (when loaded) above its translation; a tap toggles the bars as the page does, a long press selects a verse.
public final class TranslationView extends ScrollView implements View.OnLongClickListener {
    public final LinearLayout list;
    public final TextView missing;

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        missing = new TextView(context);
        missing.setText(R.string.data_missing);
        list.addView(missing);
        setDataMissing(false);
    }

    public void setAyahs(List<AyahText> ayahs) {
        // Removes every row after the notice. With only the notice present the count is 0 and
        // nothing is removed.
        list.removeViews(1, list.getChildCount() - 1);
        for (AyahText a : ayahs) {
            TextView v = new TextView(getContext());
            // With Arabic text the row is that text, a newline, then for example "(2:255) " and
            // the translation. Without Arabic text the row starts at the parenthesis.
            v.setText((a.arabicText == null ? "" : a.arabicText + "\n") + "(" + a.sura + ":" + a.ayah + ") " + a.text);
            // Rows whose AyahText is marked Arabic are right-aligned; all others are left-aligned.
            v.setGravity(a.isArabic ? Gravity.RIGHT : Gravity.LEFT);
            // The tag is what showAyah, highlight and onLongClick read back, so every row after
            // the notice must carry one.
            v.setTag(a);
            v.setOnLongClickListener(this);
            v.setOnClickListener((PagerActivity) getContext());
            list.addView(v);
        }
    }

    public void setDataMissing(boolean dataMissing) {
        missing.setVisibility(dataMissing ? VISIBLE : GONE);
    }

    public void showAyah(int ayah) {
        for (int i = 1; i < list.getChildCount(); i++) {
            // Matches on the ayah number alone, so it scrolls to the first row with that number.
            // If no row matches, nothing happens.
            if (((AyahText) list.getChildAt(i).getTag()).ayah == ayah) {
                scrollTo(0, list.getChildAt(i).getTop());
                return;
            }
        }
    }

    // sura 0 clears the highlight.
    public void highlight(int sura, int ayah) {
        for (int i = 1; i < list.getChildCount(); i++) {
            AyahText a = (AyahText) list.getChildAt(i).getTag();
            // Every row is repainted, so at most the matching row keeps the translucent tint and
            // any earlier highlight is cleared. No row has sura 0, so passing 0 clears them all.
            list.getChildAt(i).setBackgroundColor(a.sura == sura && a.ayah == ayah ? 0x4000A0FF : 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ((PagerActivity) getContext()).startAyahMode((AyahText) v.getTag());
        // Returning true consumes the press, so the row's click listener does not also fire.
        return true;
    }
}
