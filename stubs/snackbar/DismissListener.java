// Stand-in for Material SwipeDismissBehavior.OnDismissListener.
package snackbar;

public interface DismissListener {
    /**
     * Has no onDragStateChanged, which Material's OnDismissListener also declares.
     */
    void onDismiss(android.view.View view);
}
