/*
 * Removes an installed translation when its row's button is clicked. The item is looked up by the
 * position given at creation. Its file is deleted, the item is saved as uninstalled, and the list
 * is rebuilt.
 */
package com.google.android.material.datepicker;

import android.view.View;

import java.io.File;
import java.util.Collections;

import app.cache.TranslationStore;
import app.handlers.TranslationAdapter;
import model.TranslationItem;
import net.jalrodex.quran.ui.TranslationManagerActivity;

/** Click listener; kind 1: the remove button of an installed translation row. */
public final class TranslationRemoveClickListener implements View.OnClickListener {
    public final int position, kind;
    public final Object target;

    public TranslationRemoveClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        TranslationAdapter adapter = (TranslationAdapter) target;
        TranslationManagerActivity activity = adapter.activity;
        TranslationItem item = (TranslationItem) adapter.items.get(position);
        new File(activity.translationsDirectory, item.filename).delete();
        // The item is marked uninstalled whatever delete returned, and this must come before the
        // save, which acts on the installed flag.
        item.installed = false;
        // An uninstalled item deletes its row.
        new TranslationStore(activity).saveTranslations(Collections.singletonList(item));
        activity.rebuildList();
    }
}
