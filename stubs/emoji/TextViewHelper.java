// Stand-in for emoji2 EmojiTextViewHelper (the helper of one TextView).
package emoji;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
