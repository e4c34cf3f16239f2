// Stand-in for emoji2's flatbuffers MetadataItem (a Table): __offset gives a field's offset from the vtable, or 0.
package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

public class MetadataItem {
    public int bb_pos;
    public ByteBuffer bb;

    public int __offset(int vtableOffset) {
        int vtable = bb_pos - bb.getInt(bb_pos);
        return vtableOffset < bb.getShort(vtable) ? bb.getShort(vtable + vtableOffset) : 0;
    }
}
