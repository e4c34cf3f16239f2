/*
 * Adapts many unrelated callback interfaces (menus, hover, insets, accessibility, font loading,
 * content info, overlays, swipe and drawer actions, and demand-driven emission) onto one object
 * made of an integer kind and a target. Each constructor chooses the target, and each method casts
 * target to the one type it expects and delegates to it, so a method works only on an instance
 * built with a matching target and otherwise throws ClassCastException. The kind picks branches in
 * perform, onMenuItemSelected, onMenuModeChange and toString. Fonts flow through pickClosest, a
 * temporary file and Typeface.createFromFile, and bookmark text flows from the database target
 * through a cursor into new bookmark objects.
 */
package app.callbacks;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.FontStyleAndRequestCallback;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.MenuItemHoverExitListener;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi16;
import accessibility.NodeProviderApi19;
import accessibility.NodeProviderApi26;
import accessibility.ViewActionHandler;

import actionbar.ToolbarBackedActionBar;

import common.ModeUtil;

import app.cache.QuranDatabase;

import db.DbUtils;

import emoji.TextViewHelper;

import fab.ButtonSize;

import androidx.core.provider.FontsContractCompat.FontInfo;

import fontres.FontFamilyEntry;
import fontres.FontFileEntry;

import insets.InsetsPaddingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import layout.PaddingState;

import menu.CascadingPopup;
import menu.HoverTask;
import menu.MenuCallback;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.ShownMenuInfo;
import menu.SubMenuModel;

import net.jalrodex.quran.dao.Bookmark;

import pager.PagerAccessibility;

import reactive.BufferedEmitter;

import scroll.ScrollChangeListener;

import snackbar.ContentAnimator;
import snackbar.DismissListener;

import streams.Subscription;

import textview.FallbackHelper;

import transition.ViewGroupOverlayHost;

import typeface.StyleExtractor;
import typeface.TypefaceLoader;

import util.OsUtil;

import viewcompat.ContentInfoHolder;
import viewcompat.InsetsBuilderApi20;
import viewcompat.InsetsBuilderApi29;
import viewcompat.InsetsBuilderApi30;
import viewcompat.InsetsBuilderBase;
import viewcompat.InsetsListener;
import viewcompat.InsetsSnapshot;
import viewcompat.ViewHelper;
import androidx.appcompat.widget.ActionMenuPresenter;

public class ViewCallbacks
        implements MenuCallback, MenuItemHoverListener, PresenterCallback, MenuItemHoverExitListener, ScrollChangeListener, StyleExtractor,
        ContentInfoHolder, ViewActionHandler, ViewGroupOverlayHost, ButtonSize, InsetsListener,
        ContentAnimator, Subscription, InsetsPaddingListener {

    /**
     * Selects branches in the multi-purpose methods; constructors set it to 0, 13, 18, 19, 26 or
     * the value passed in.
     */
    public int kind;
    /**
     * Fixed at construction; every interface method casts it unchecked, so the kind passed in and
     * the target must agree with the methods that will be called.
     */
    public final Object target;

    /**
     * General constructor, also used for temporary instances such as the StyleExtractor in
     * findBestFontInfo.
     */
    public ViewCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Target for attachBookmarkAyahText; the database is opened with the application context, not
     * the context passed in.
     */
    public ViewCallbacks(Context context) {
        this.kind = 0;
        this.target = QuranDatabase.getInstance(context.getApplicationContext(), "quran.ar.db");
    }

    public static ViewCallbacks instance;

    /**
     * Builds the target from the kind alone: 12 gives the map filled by loadFamilyTypeface, 14 an
     * insets builder, 15 an accessibility node provider, and any other kind an empty ArrayDeque.
     */
    public ViewCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                target = new ConcurrentHashMap<Long, FontFamilyEntry>();
                break;
            case 14: {
                int sdk = Build.VERSION.SDK_INT;
                // Checks run from the highest level down, so the first match wins; for example SDK
                // 29 gets InsetsBuilderApi29 and SDK 21 gets InsetsBuilderApi20.
                if (sdk >= 30) {
                    target = new InsetsBuilderApi30();
                } else if (sdk >= 29) {
                    target = new InsetsBuilderApi29();
                } else if (sdk >= 20) {
                    target = new InsetsBuilderApi20();
                } else {
                    target = new InsetsBuilderBase();
                }
                break;
            }
            case 15: {
                int sdk = Build.VERSION.SDK_INT;
                // The provider receives this instance; below SDK 16 the target is left null, so
                // later casts yield null.
                target =
                        sdk >= 26
                                ? new NodeProviderApi26(this)
                                : sdk >= 19
                                ? new NodeProviderApi19(this)
                                : sdk >= 16
                                ? new NodeProviderApi16(this)
                                : null;
                break;
            }
            default:
                target = new ArrayDeque<>();
                break;
        }
    }

    /**
     * Kind 19; add and remove forward views to this overlay.
     */
    public ViewCallbacks(ViewGroup group) {
        this.kind = 19;
        this.target = group.getOverlay();
    }

    /**
     * Kind 18; the null check runs before the SDK branch, so a null view fails on every SDK level,
     * while below 19 the helper is built without the view.
     */
    public ViewCallbacks(TextView textView) {
        this.kind = 18;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        if (Build.VERSION.SDK_INT < 19) {
            this.target = new FallbackHelper(16, null);
        } else {
            this.target = new TextViewHelper(textView);
        }
    }

    /**
     * Kind 13; getClip, getFlags, getSource, getWrapped and toString read this info.
     */
    public ViewCallbacks(ContentInfo info) {
        this.kind = 13;
        this.target = info;
    }

    /**
     * Kind 26, stored through the general constructor.
     */
    public ViewCallbacks(MaterialButtonToggleGroup group) {
        this(26, group);
    }

    /**
     * Picks the font closest to the requested style: weight distance counts double,
     * an italic mismatch adds one.
     */
    public static Object pickClosest(Object[] fonts, int requestedStyle, StyleExtractor styleExtractor) {
        // Example: BOLD|ITALIC targets weight 700 and italic; a non-italic 600 font scores
        // 100*2+1=201 and an italic 700 font scores 0, so the latter wins.
        int targetWeight = (requestedStyle & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (requestedStyle & Typeface.ITALIC) != 0;
        Object bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object font : fonts) {
            int weightDiff = Math.abs(styleExtractor.getWeight(font) - targetWeight) * 2;
            int italicDiff = styleExtractor.isItalic(font) == targetItalic ? 0 : 1;
            int score = weightDiff + italicDiff;
            // The null test takes the first font unconditionally; because the comparison is
            // strict, the earliest font among equal scores is kept, and an empty array yields
            // null.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /** Reads the hidden native handle of a typeface, or 0 if it is unavailable. */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        // The field is looked up by name through reflection; a missing field or denied access is
        // logged and reported as 0.
        try {
            Field f = Typeface.class.getDeclaredField("native_instance");
            f.setAccessible(true);
            return ((Number) f.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0;
        }
    }

    /**
     * Always null, so no virtual node is exposed; findFocus and performAction below are likewise
     * fixed answers.
     */
    public NodeInfo createAccessibilityNodeInfo(int virtualViewId) { return null; }

    /**
     * Needs the kind 12 map target; returns null when the family has no entries, since pickClosest
     * then yields null.
     */
    public Typeface loadFamilyTypeface(Context context, FontFamilyEntry family, Resources resources, int style) {
        FontFileEntry font = (FontFileEntry) pickClosest(family.entries, style, new FontStyleAndRequestCallback(7, this));
        if (font == null) return null;
        int resId = font.resourceId;
        String fontName = font.fileName;
        Typeface typeface = TypefaceLoader.impl.createFromResource(context, resources, resId, fontName, style);
        if (typeface != null) {
            // The cache key is built from the resources, resource id, file name, 0 and style, and
            // only a created typeface is stored.
            String key = TypefaceLoader.createResourceUid(resources, resId, fontName, 0, style);
            TypefaceLoader.cache.put(key, typeface);
        }
        long nativeInstance = getNativeInstance(typeface);
        // Zero means no typeface or an unreadable handle, and then the handle-to-family map is
        // left unchanged.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap)this.target).put(nativeInstance, family);
        }
        return typeface;
    }

    public Typeface loadFromFontInfos(Context context, FontInfo[] fonts, int style) {
        InputStream stream = null;
        // The empty check comes before findBestFontInfo, which would return null for an empty
        // array.
        if (fonts.length < 1) {
            return null;
        }
        FontInfo font = this.findBestFontInfo(style, fonts);
        // An IOException from opening the uri gives null; the finally block runs on every exit,
        // including after createFromStream returns.
        try {
            ContentResolver cr = context.getContentResolver();
            stream = cr.openInputStream(font.uri);
            return this.createFromStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            OsUtil.closeQuietly(stream);
        }
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is first copied into a temporary file.
     */
    public Typeface createFromStream(Context context, InputStream stream) {
        File tmpFile = OsUtil.getTempFile(context);
        if (tmpFile == null) return null;
        // A failed copy or a RuntimeException from typeface creation gives null, and the temporary
        // file is deleted on every path once it exists.
        try {
            if (!OsUtil.copyStreamToFile(tmpFile, stream)) return null;
            Typeface typeface = Typeface.createFromFile(tmpFile.getPath());
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Same sequence as createFromStream, but the bytes come from the resource id.
     */
    public Typeface createFromResource(Context context, Resources resources, int resId, String path, int style) {
        File tmpFile = OsUtil.getTempFile(context);
        if (tmpFile == null) return null;
        try {
            if (!OsUtil.copyResourceToFile(tmpFile, resources, resId)) return null;
            Typeface typeface = Typeface.createFromFile(tmpFile.getPath());
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Callers pass a non-empty array; loadFromFontInfos checks this first.
     */
    public FontInfo findBestFontInfo(int requestedStyle, FontInfo[] fonts) {
        // The temporary instance serves only as the StyleExtractor; getWeight and isItalic read
        // the fields of each FontInfo.
        return (FontInfo)pickClosest(fonts, requestedStyle, new ViewCallbacks(11, this));
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    /** Returns the bookmarks with the first words of each ayah's text attached. */
    public final List attachBookmarkAyahText(List bookmarks) {
        // Only ayah bookmarks contribute ids; page bookmarks are skipped here and copied through
        // untouched later.
        ArrayList<Integer> normalizedIds = new ArrayList<>();
        int size = bookmarks.size();
        for (int i = 0; i < size; i++) {
            Bookmark bookmark = (Bookmark)bookmarks.get(i);
            if (bookmark.isPageBookmark()) continue;
            normalizedIds.add(DbUtils.getAyahId(bookmark.sura, bookmark.ayah));
        }
        // With no ayah bookmarks, or no rows found, the same list instance is returned unchanged.
        if (!normalizedIds.isEmpty()) {
            HashMap<Integer, String> hashMap = new HashMap<>(normalizedIds.size());
            QuranDatabase quranDatabase = (QuranDatabase)this.target;
            // A null database skips the query, leaving the map empty so the input list is
            // returned.
            if (quranDatabase != null) {
                Cursor cursor = null;
                try {
                    cursor = quranDatabase.getAyahTexts(normalizedIds);
                    String str;
                    while (cursor.moveToNext()) {
                        // Columns are read by position: 0 the ayah id used as map key, 1 sura, 2
                        // ayah, 3 text.
                        int index = cursor.getInt(0);
                        int sura = cursor.getInt(1);
                        int ayah = cursor.getInt(2);
                        str = cursor.getString(3);
                        // The first ayah carries the basmala, except in suras 1 and 9
                        if (ayah == 1 && sura != 9 && sura != 1
                                && str.startsWith("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650")) {
                            str = str.substring(0x27);
                        }
                        // Keep only the first four words
                        int wordCount = 0;
                        int spaceIndex = 0;
                        // Trace for "a b c d e": searches from 1, 2, 4 and 6 find spaces at 1, 3,
                        // 5 and 7, so the text becomes "a b c d"; with fewer than four spaces
                        // indexOf gives -1, the loop stops and the full text is kept.
                        while (wordCount < 4 && spaceIndex > -1) {
                            ++spaceIndex;
                            spaceIndex = str.indexOf(' ', spaceIndex);
                            ++wordCount;
                        }
                        if (spaceIndex > 0) {
                            str = str.substring(0, spaceIndex);
                        }
                        hashMap.put(index, str);
                    }
                } finally {
                    // The cursor is closed even when the query or a read throws.
                    util.DbUtils.closeQuietly(cursor);
                }
            }
            if (!hashMap.isEmpty()) {
                // A new list keeps the original order and every bookmark; only those with a
                // matching text are replaced by the result of withAyahText.
                ArrayList<Bookmark> withText = new ArrayList<Bookmark>(bookmarks.size());
                int size1 = bookmarks.size();
                for (int i = 0; i < size1; i++) {
                    Bookmark bookmark = (Bookmark)bookmarks.get(i);
                    if (!bookmark.isPageBookmark()) {
                        String str = hashMap.get(DbUtils.getAyahId(bookmark.sura, bookmark.ayah));
                        if (str != null) {
                            bookmark = bookmark.withAyahText(str);
                        }
                    }
                    withText.add(bookmark);
                }
                bookmarks = withText;
            }
        }
        return bookmarks;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean closeAll) {
        if (menu instanceof SubMenuModel) menu.getRootMenu().close(false);
        PresenterCallback callback = ((ActionMenuPresenter)this.target).mCallback;
        if (callback != null) callback.onCloseMenu(menu, closeAll);
    }

    @Override
    public final void request(long n) {
        // Negative demand throws and zero demand is a no-op.
        if (n < 0L) throw new IllegalArgumentException("requested " + n + " < 0");
        if (n == 0L) return;
        BufferedEmitter emitter = (BufferedEmitter)this.target;
        Object pending;
        // The pending value is taken and reset under the emitter's lock, so it is handed out once,
        // while onNext runs after the lock is released.
        synchronized (emitter) {
            pending = emitter.pending;
            emitter.pending = BufferedEmitter.EMPTY;
            long requested = emitter.requested;
            // Saturates instead of overflowing; example: requested 5, n 3 and one pending value
            // leave 7 requested and deliver that value.
            if (Long.MAX_VALUE - n <= requested) {
                emitter.requested = Long.MAX_VALUE;
            } else {
                // A pending value uses up one of the requested items
                long added = pending != BufferedEmitter.EMPTY ? n - 1L : n;
                emitter.requested = requested + added;
            }
        }
        if (pending != BufferedEmitter.EMPTY) {
            emitter.subscriber.onNext(pending);
        }
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        // The null token cancels every callback on the handler, including hover tasks for other
        // menus.
        CascadingPopup popup = (CascadingPopup)this.target;
        popup.handler.removeCallbacksAndMessages(null);
        int index = -1;
        for (int i = 0; i < popup.showingMenus.size(); ++i) {
            if (menu != popup.showingMenus.get(i).menu) continue;
            index = i;
            break;
        }
        // A menu that is not in showingMenus schedules nothing.
        if (index == -1) {
            return;
        }
        // Example: with [root, sub] showing, hovering in root passes sub as nextInfo; hovering in
        // the last menu passes null.
        ShownMenuInfo nextInfo = ++index < popup.showingMenus.size() ? popup.showingMenus.get(index) : null;
        HoverTask task = new HoverTask(this, nextInfo, item, menu, 0);
        long time = SystemClock.uptimeMillis() + 200;
        // The menu is the token, so onItemHoverExit() can cancel this task through
        // removeCallbacksAndMessages(menu) before the 200 ms pass.
        popup.handler.postAtTime(task, menu, time);

    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        // The presenter's own root menu is refused; any other menu is cast to SubMenuModel, and
        // its item id is recorded before the callback decides.
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.target;
        if (menu == presenter.mMenu) return false;
        presenter.mOpenSubMenuId = ((SubMenuModel) menu).item.id;
        PresenterCallback callback = presenter.mCallback;
        if (callback != null) return callback.onOpenSubMenu(menu);
        return false;
    }

    @Override
    public final boolean perform(View view) {
        switch (this.kind) {
            case 16:
                DrawerLayout layout = (DrawerLayout) this.target;
                // A non-drawer view or lock mode 2 breaks out to the final return false.
                if (!DrawerLayout.isDrawerView(view) || layout.getDrawerLockMode(view) == 2) break;
                layout.closeDrawer(view, true);
                return true;
            case 20:
                ViewPager2 pager = (ViewPager2) view;
                PagerAccessibility accessibility = (PagerAccessibility) this.target;
                int nextItem = pager.getCurrentItem() + 1;
                ViewPager2 viewPager = accessibility.viewPager;
                // The page only moves while user input is enabled, but true is returned either
                // way.
                if (viewPager.mUserInputEnabled) {
                    viewPager.setCurrentItemInternal(nextItem, true);
                }
                return true;
            default:
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
                if (behavior.canSwipeDismissView(view)) {
                    boolean isRtl = ViewHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
                    int direction = behavior.swipeDirection;
                    // Example: swipeDirection 0 in RTL or 1 in LTR shifts the view by -width; any
                    // other combination shifts it by +width, then the view is made transparent and
                    // the listener notified.
                    boolean goingRight = (direction == 0 && isRtl) || (direction == 1 && !isRtl);
                    int width = view.getWidth();
                    int offset = (goingRight) ? -width : width;
                    ViewHelper.offsetLeftAndRight(offset, view);
                    view.setAlpha(0.0F);
                    DismissListener listener = behavior.listener;
                    if (listener != null) {
                        listener.onDismiss(view);
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void add(View view) {
        ((ViewGroupOverlay)this.target).add(view);
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo)this.target).getFlags();
    }

    /**
     * Only callbacks posted with this menu as token are removed, which cancels the delayed
     * HoverTask from onItemHoverEnter.
     */
    @Override
    public final void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup)this.target).handler.removeCallbacksAndMessages(menu);

    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Kind 3 never consumes the selection; other kinds forward to the toolbar's callback and
        // report false without one.
        switch (this.kind) {
            case 3:
                return false;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                MenuCallback listener = toolbar.mMenuBuilderCallback;
                return listener != null && listener.onMenuItemSelected(menu, menuItem);
        }
    }

    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, PaddingState padding) {
        BottomAppBar bar = (BottomAppBar) this.target;
        boolean sideInsetChanged = false;
        if (bar.paddingBottomSystemWindowInsets) {
            bar.bottomInset = insets.getBottomInset();
        }
        if (bar.paddingLeftSystemWindowInsets) {
            // Example: a left inset going from 0 to 24 marks a change, which cancels running menu
            // and mode animations and repositions the cutout, fab and action menu.
            sideInsetChanged = bar.leftInset != insets.getLeftInset();
            bar.leftInset = insets.getLeftInset();
        }
        if (bar.paddingRightSystemWindowInsets) {
            sideInsetChanged |= bar.rightInset != insets.getRightInset();
            bar.rightInset = insets.getRightInset();
        }
        if (sideInsetChanged) {
            Animator animator = bar.menuAnimator;
            if (animator != null) {
                animator.cancel();
            }
            if ((animator = bar.modeAnimator) != null) {
                animator.cancel();
            }
            bar.setCutoutStateAndTranslateFab();
            bar.setActionMenuViewPosition();
        }
        // The insets are passed on unchanged.
        return insets;
    }
    @Override
    public final int getWidth() {
        return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo)this.target;
    }
    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
    }

    @Override
    public final int getPaddingStart() {
        return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
    }

    /**
     * Both animation hooks do nothing.
     */
    @Override
    public void animateIn(int i) {
    }

    @Override
    public void animateOut(int i) {
    }
    @Override
    public final void remove(View view) {
        ((ViewGroupOverlay)this.target).remove(view);
    }
    @Override
    public final int getSource() {
        return ((ContentInfo)this.target).getSource();
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        AppBarLayout appBarLayout = (AppBarLayout)this.target;
        InsetsSnapshot insetsOrNull = insets;
        // Insets are stored as null when the layout does not fit system windows, so switching that
        // setting also counts as a change.
        if (!ViewHelper.getFitsSystemWindows(appBarLayout)) {
            insetsOrNull = null;
        }
        // Only a change updates drawing and requests layout; the foreground is drawn only when
        // present with a positive top inset.
        if (!OsUtil.objectsEqual(appBarLayout.lastInsets, insetsOrNull)) {
            appBarLayout.lastInsets = insetsOrNull;
            boolean drawsForeground = appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0;
            appBarLayout.setWillNotDraw(!drawsForeground);
            appBarLayout.requestLayout();
        }
        return insets;
    }


    @Override
    public final String toString() {
        switch (this.kind) {
            case 13:
                return "ContentInfoCompat{" + this.target + "}";
            default:
                return super.toString();
        }
    }
    @Override
    public final int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
    }
    /**
     * Built from the collapsed size through getWidth and getHeight.
     */
    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(getWidth(), getHeight());
    }
    @Override
    public final void onMenuModeChange(MenuModel menu) {
        switch (this.kind) {
            case 3: {
                ToolbarBackedActionBar actionBar = (ToolbarBackedActionBar) this.target;
                boolean overflowShowing = false;
                // When the presenter of the menu view returns true from isOverflowMenuShowing(), the panel is reported
                // closed. Otherwise it is reported opened only if onPreparePanel accepts it.
                ActionMenuView menuView = actionBar.toolbarWrapper.mToolbar.mMenuView;
                if (menuView != null) {
                    ActionMenuPresenter presenter = menuView.mPresenter;
                    if (presenter != null && presenter.isOverflowMenuShowing()) {
                        overflowShowing = true;
                    }
                }
                // The action bar's window callback receives the close or open notice for the menu.
                Window.Callback callback = actionBar.windowCallback;
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu);
                    return;
                }
                if (!callback.onPreparePanel(0, null, menu)) return;
                callback.onMenuOpened(108, menu);
                return;
            }
            default:
        }
        // Kinds other than 3 require a Toolbar target with a menu view.
        Toolbar toolbar = (Toolbar) this.target;
        ActionMenuPresenter presenter = toolbar.mMenuView.mPresenter;
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            Iterator iterator = toolbar.mMenuHostHelper.mMenuProviders.iterator();
            if (iterator.hasNext()) {
                ModeUtil.requireType(iterator.next());
                throw null;
            }
        }
        // The toolbar's own callback is notified last, if one is set.
        MenuCallback callback = toolbar.mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView) {
    }
    @Override
    public final int getWeight(Object object) {
        return ((FontInfo) object).weight;
    }
    @Override
    public final boolean isItalic(Object object) {
        return ((FontInfo) object).italic;
    }
}
