/*
 * Root content frame for a dialog window driven by a WindowDelegate. Key events go to the delegate
 * first and reach normal view dispatch only if the delegate does not consume them. A touch-down
 * just outside its bounds closes the options panel and is consumed.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.widget.ContentFrameLayout;

import theme.ThemedContext;
import util.DbUtils;

public final class DialogRootLayout extends ContentFrameLayout {

    public final WindowDelegate delegate;

    public DialogRootLayout(WindowDelegate delegate, ThemedContext context) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // In view-local coordinates, a down more than 5 px outside the bounds is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getX(), y = (int)event.getY();
            // With a width of 100, x = 105 still counts as inside and x = 106 counts as outside.
            boolean isOutside = x < -5 || y < -5 || x > (getWidth()+5) || y > (getHeight()+5);

            if (isOutside) { // touch down outside the bounds: close the panel
                delegate.closePanel(delegate.getPanelState(Window.FEATURE_OPTIONS_PANEL), true);
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int id) {
        // Loads the drawable through DbUtils.getDrawable with this view's context, replacing the
        // default resource lookup.
        setBackgroundDrawable(DbUtils.getDrawable(getContext(), id));
    }
}
