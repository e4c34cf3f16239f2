/*
 * Handles a broadcast in a way chosen by kind, and kind also fixes the type that target must have.
 * Kind 0 calls back a CreatorRegistrar. Kind 1 reloads posts in an InformationFragment for a
 * language and category chosen by the intent action. Kind 2 updates a PagerActivity's audio bar
 * and ayah highlight from playback extras. Any other kind subscribes a QuranActivity to the
 * message topics it wants when a network is up. target is cast only when a broadcast arrives, so a
 * mismatched kind and target fail then with a ClassCastException.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.handlers.InformationFragment;
import audio.PlayRequest;
import playback.PlaybackMode;
import net.jalrodex.quran.ui.PagerActivity;
import net.jalrodex.quran.ui.QuranActivity;

public final class QuranIntentReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive and so the type that target is cast to.
     */
    public final int kind;
    public final Object target;

    public QuranIntentReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // kind 0: registrar callback, 1: message refresh, 2: playback status, otherwise connectivity change
        // The English action assigns no index, so it relies on this starting value of 4 to load
        // English "dars" posts.
        int index = 4;
        // Serves as the not-connected value in the connectivity test of the default branch.
        int defaultFlag = 0;
        switch (kind) {
            case 0:
                ((CreatorRegistrar) target).onMessage();
                return;
            case 1:
                // A missing query extra stores null, and the loadPosts calls below then receive
                // that null as the filter.
                try {
                    ((InformationFragment) target).filterQuery = intent.getStringExtra("query");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An intent without an action only updates the query and loads nothing.
                if (intent.getAction() != null) {
                    String action = intent.getAction();
                    // Maps each action to an index from 0 to 6. Any other action gets -1 and
                    // reaches the default branch below, which loads nothing.
                    switch (action) {
                        case "net.jalrodex.quran.MESSAGE_RECEIVED":
                            index = 0;
                            break;
                        case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR":
                            index = 1;
                            break;
                        case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF":
                            index = 2;
                            break;
                        case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN":
                            index = 3;
                            break;
                        case "net.jalrodex.quran.MESSAGE_RECEIVED_EN":
                            break;
                        case "net.jalrodex.quran.MESSAGE_RECEIVED_ES":
                            index = 5;
                            break;
                        case "net.jalrodex.quran.MESSAGE_RECEIVED_FR":
                            index = 6;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    // Each case passes a language code and a category together with the fragment's
                    // root view, current filter and limit. For example, the FR action sets index 6
                    // and leads to loadPosts("fr", "dars", ...), while the qiblasalat TF action
                    // sets index 2 and leads to loadPosts("ar", "tafsir", ...).
                    switch (index) {
                        case 0:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("ar", "dars", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 1:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("ar", "search", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 2:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("ar", "tafsir", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 3:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("ar", "dua", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 4:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("en", "dars", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 5:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("es", "dars", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        case 6:
                            {
                                InformationFragment fragment = (InformationFragment) target;
                                fragment.loadPosts("fr", "dars", fragment.rootView, fragment.filterQuery, fragment.queryLimit);
                                break;
                            }
                        default:
                            break;
                    }
                }
                return;
            case 2:
                if (intent != null) {
                    // Missing status, sura and ayah extras read as -1. repeat_count defaults to
                    // -200 so that its absence can be told apart from -1, which the check below
                    // accepts.
                    int status = intent.getIntExtra("status", -1);
                    int sura = intent.getIntExtra("sura", -1);
                    int ayah = intent.getIntExtra("ayah", -1);
                    int repeatCount = intent.getIntExtra("repeat_count", -200);
                    PlayRequest request = (PlayRequest) intent.getParcelableExtra("request");
                    // A stored request is replaced only when the intent carries one, so an intent
                    // without a request keeps the previous one.
                    if (request != null) {
                        ((PagerActivity) target).playRequest = request;
                    }
                    // Status 1 switches the bar to mode 3 and highlights the given ayah. The
                    // repeat count changes only when it is at least -1, so the -200 default leaves
                    // it as it is.
                    if (status == 1) {
                        PagerActivity activity = (PagerActivity) target;
                        activity.audioStatusBar.switchMode(3);
                        activity.highlightAyah(sura, ayah, PlaybackMode.AUDIO);
                        if (repeatCount >= -1) {
                            activity.audioStatusBar.setRepeatCount(repeatCount);
                        }
                    } else if (status == 2) {
                        // Status 2 switches to mode 4 and highlights the ayah without touching the
                        // repeat count.
                        PagerActivity activity = (PagerActivity) target;
                        activity.audioStatusBar.switchMode(4);
                        activity.highlightAyah(sura, ayah, PlaybackMode.AUDIO);
                    } else if (status == 0) {
                        // Status 0 switches back to mode 1, clears the highlight and forgets the
                        // request. Any other status, including the -1 default, changes nothing
                        // here beyond the request update above.
                        PagerActivity activity = (PagerActivity) target;
                        activity.audioStatusBar.switchMode(1);
                        activity.clearHighlight(PlaybackMode.AUDIO);
                        activity.playRequest = null;
                        PlayRequest playInfo = (PlayRequest) intent.getParcelableExtra("net.jalrodex.quran.PLAY_INFO");
                    }
                }
                return;
            default:
                {
                    QuranActivity activity = (QuranActivity) target;
                    // getActiveNetworkInfo returns null when no network is active, and the next
                    // line treats that case as not connected.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() ? 1 : defaultFlag) != 0) {
                        // Each enabled language subscribes to its topic and sets its preference to
                        // true. A disabled language leaves its preference unchanged.
                        if (activity.wantsArabicMessages) {
                            activity.subscribeToTopic("message_ar");
                            activity.prefsEditor.putBoolean("MessageAr", true);
                        }
                        if (activity.wantsFrenchMessages) {
                            activity.subscribeToTopic("message_fr");
                            activity.prefsEditor.putBoolean("MessageFr", true);
                        }
                        if (activity.wantsEnglishMessages) {
                            activity.subscribeToTopic("message_en");
                            activity.prefsEditor.putBoolean("MessageEn", true);
                        }
                        if (activity.wantsSpanishMessages) {
                            activity.subscribeToTopic("message_es");
                            activity.prefsEditor.putBoolean("MessageEs", true);
                        }
                    }
                    // Runs whether or not a network was found, writing whatever edits the editor
                    // holds asynchronously.
                    activity.prefsEditor.apply();
                    return;
                }
        }
    }
}
