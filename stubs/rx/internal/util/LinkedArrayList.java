// Stand-in for RxJava 1 LinkedArrayList: arrays of 16 entries, slot 16 links to the next array.
package rx.internal.util;

public class LinkedArrayList {
    public Object[] head;
    Object[] tail;
    int index;
    public volatile int size;

    public final void add(Object o) {
        if (size == 0) {
            // Fixed 17 slots; RxJava 1 sizes them by a capacity hint.
            head = tail = new Object[17];
        } else if (index == 16) {
            Object[] next = new Object[17];
            tail[16] = next;
            tail = next;
            index = 0;
        }
        tail[index++] = o;
        size++;
    }
}
