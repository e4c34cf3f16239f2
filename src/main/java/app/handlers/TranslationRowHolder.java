/*
 * Holds the views of one translation list row, so the adapter looks them up once per view instead
 * of on every bind. Separator rows fill only separatorView.
 */
package app.handlers;

import android.widget.ImageView;
import android.widget.TextView;

public final class TranslationRowHolder {

	public TextView titleView;
	public TextView infoView;

	public TextView separatorView;

	public ImageView leftImageView;
	public ImageView rightImageView;
}
