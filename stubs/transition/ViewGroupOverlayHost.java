// Stand-in for AndroidX transition ViewGroupOverlayImpl.
package transition;

public interface ViewGroupOverlayHost {
    void add(android.view.View view);

    void remove(android.view.View view);
}
