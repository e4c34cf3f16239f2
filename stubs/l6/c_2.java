// Stand-in for RxJava 1 LinkedArrayList: arrays of 16 entries, slot 16 links to the next array; h = head, j = size.
package l6;

public class c_2 {
    public Object[] h;
    Object[] tail;
    int index;
    public volatile int j;

    public final void a(Object o) {
        if (j == 0) {
            h = tail = new Object[17];
        } else if (index == 16) {
            Object[] next = new Object[17];
            tail[16] = next;
            tail = next;
            index = 0;
        }
        tail[index++] = o;
        j++;
    }
}
