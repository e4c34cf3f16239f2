/*
 * List adapter for the translation manager that shows items, a list of TranslationItem, as either
 * section separators or translation rows. Rows show the name and the translator. They show a
 * download icon when the translation is not installed. When it is installed, they show a remove
 * icon, plus an update icon if the latest version is newer than the local one. Views are reused
 * through TranslationRowHolder tags and split into two view types, so a separator layout is never
 * bound as a row. items starts null and is set from outside, and until then the list is empty.
 */
package app.handlers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.google.android.material.datepicker.TranslationRemoveClickListener;
import model.TranslationItem;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.TranslationManagerActivity;

public final class TranslationAdapter extends BaseAdapter {

	public final int separatorViewType;
	public final LayoutInflater inflater;
	public final TranslationManagerActivity activity;

	/**
	 * Raw list of TranslationItem. It may be null, which getCount treats as zero rows.
	 */
	public List items;

	public TranslationAdapter(TranslationManagerActivity activity, Context ctx) {

		this.activity = activity;

		// Separators use type 1 and rows use type 0, matching the two types from getViewTypeCount.
		separatorViewType = 1;

		inflater = LayoutInflater.from(ctx);
		this.items = null;
	}

	@Override
	public int getCount() {
		
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Throws if items is null or position is outside the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		
		return ((TranslationItem) items.get(position)).separator ? separatorViewType : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TranslationRowHolder holder;

		// BaseAdapter recycles a view only into a position of the same view type, so the holder
		// always has the fields that type fills.
		if (convertView == null) {

			holder = new TranslationRowHolder();

			if (getItemViewType(position) == 0) {

				convertView =
						inflater.inflate(R.layout.translation_row, parent, false);

				holder.titleView =
						convertView.findViewById(R.id.translation_title);
				holder.infoView =
						convertView.findViewById(R.id.translation_info);
				holder.leftImageView =
						convertView.findViewById(R.id.left_image);
				holder.rightImageView =
						convertView.findViewById(R.id.right_image);
			} else {

				convertView =
						inflater.inflate(R.layout.translation_sep, parent, false);

				holder.separatorView =
						convertView.findViewById(R.id.separator_txt);
			}

			convertView.setTag(holder);
		} else
			holder = (TranslationRowHolder) convertView.getTag();

		final TranslationItem translation = (TranslationItem) items.get(position);

		if (getItemViewType(position) == separatorViewType) /* this is a separator - we'll set the separator text. */ {
			holder.separatorView.setText(translation.name);

			return convertView;
		}

		holder.titleView.setText(translation.name);

		String info = translation.translator;

		// An empty or null translator hides the info line, so text left over from a reused row is
		// not shown.
		if (!TextUtils.isEmpty(info)) {
			holder.infoView.setText(info);
			holder.infoView.setVisibility(View.VISIBLE);
		} else
			holder.infoView.setVisibility(View.GONE);

		if (!translation.installed) {

			holder.leftImageView.setVisibility(View.GONE);

			// Not installed.
			holder.rightImageView.setImageResource(R.drawable.ic_download);
			holder.rightImageView.setVisibility(View.VISIBLE);
			// The listener and clickability are cleared because a reused view may still carry the
			// remove listener from an installed row.
			holder.rightImageView.setOnClickListener(null);
			holder.rightImageView.setClickable(false);

		} else {

			int latestVersion = translation.latestVersion;
			Integer localVersion = translation.localVersion;

			// An update is offered only when latestVersion is known (above -1), localVersion is
			// set and latestVersion is larger. For example, latest 3 and local 2 shows it, but
			// latest 2 and local 2 does not.
			if (latestVersion > -1 && localVersion != null
					&& latestVersion > localVersion.intValue()) {

				holder.leftImageView.setImageResource(
						R.drawable.ic_download);
				holder.leftImageView.setVisibility(View.VISIBLE);
				// This replaces the translator text set above with the update notice.
				holder.infoView.setText(R.string.update_available);
				holder.infoView.setVisibility(View.VISIBLE);

			} else
				// Hide the update button. It can't update.
				holder.leftImageView.setVisibility(View.GONE);

			holder.rightImageView.setImageResource(R.drawable.ic_cancel);
			holder.rightImageView.setVisibility(View.VISIBLE);
			// A fresh remove listener is bound on each call with this row's position, so it
			// follows the row when views are reused.
			holder.rightImageView.setOnClickListener(
					new TranslationRemoveClickListener(position, 1, this));
		}

		return convertView;
	}
}
