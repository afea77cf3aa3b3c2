/*
 * Binds each activity row to a name, an HTML description, an icon and button text picked by the
 * activity type, plus a code-entry field. The text typed into each row's field is kept per
 * position in selectedCodes, so it survives view recycling. Each row's button gets an
 * ActivitesClickListener holding this adapter, the type and the position. At click time that
 * listener reads activities and selectedCodes back from the adapter. After setActivities, the
 * caller must notify the list.
 */
package com.galvalio.pay;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.ui.ActivityItemView;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

public class ActivitesAdapter extends BaseAdapter {

	Context context;
	ActivityItem[] activities;	
	final ActivitesActivity activity;
	/**
	 * Raw map keyed by the autoboxed row position. It holds the code entered in that row, is read
	 * back in getView and is read by the type 3 click path; setActivities does not clear it, so
	 * entries stay tied to positions, not to items.
	 */
	Map selectedCodes = new HashMap();

	public ActivitesAdapter(ActivitesActivity activity,Context context, ActivityItem[] activities) {
		this.activity = activity;
		this.context = context;
		this.activities = activities;
		selectedCodes.clear();
	}
	
	/**
	 * Only replaces the array; the list is not redrawn until the caller notifies it, as
	 * ActivitesHandler does with notifyDataSetInvalidated.
	 */
	public void setActivities(ActivityItem[] activities){
		this.activities = activities;
	}

	@Override
	public int getCount() {
		// A null array yields an empty list instead of an exception.
		return activities != null ? activities.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return activities[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the array is replaced.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		// Views are recycled; each branch must reset tagView visibility, and the row's watcher and
		// code are swapped for this position's.
		ActivityItemView itemView = (ActivityItemView) view;
		if (itemView == null) {
			itemView = new ActivityItemView(context);
		}
		itemView.nameView.setText(activities[pos].getName());
		itemView.descView.setText(Html.fromHtml(DrawableLoader.formatDesc(activities[pos].getDescription())));
		int type = activities[pos].getType();
		// Only type 3 shows tagView, the code-entry field; free claims (1) and purchases (2) hide
		// it.
		if (type == 3) {
            itemView.iconView
                    .setBackgroundDrawable(ResourceLoader.loadDrawable(
                            context, "galvalio_pay_res/activity_three.png"));
			itemView.tagView.setVisibility(View.VISIBLE);
			itemView.actionButton.setText("领取");
		} else if (type == 1) {
			itemView.iconView.setBackgroundDrawable(ResourceLoader.loadDrawable(context,"galvalio_pay_res/activity_one.png"));
			itemView.actionButton.setText("免费领取");
			itemView.tagView.setVisibility(View.GONE);
		} else if (type == 2) {
			itemView.iconView
					.setBackgroundDrawable(ResourceLoader.loadDrawable(context,"galvalio_pay_res/activity_two.png"));
			itemView.tagView.setVisibility(View.GONE);
			try {
				// If formatting the price throws, the button keeps whatever text the recycled view
				// had.
				itemView.actionButton.setText(DrawableLoader.formatPrice(activities[pos].getPrice())+"   购买");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		itemView.actionButton
				.setOnClickListener(new ActivitesClickListener(this,type,pos));
		// The old watcher is detached before setText, or restoring this row's code would fire it
		// and store the code under the row it was bound to before.
		itemView.tagView.removeTextChangedListener((ExchangeCodeWatcher) itemView.tagView.getTag());
		// A position with no saved code gives null, which empties the field left over from a
		// recycled row.
		itemView.tagView.setText((String) selectedCodes.get(pos));
		ExchangeCodeWatcher watcher = new ExchangeCodeWatcher(this,pos);
		itemView.tagView.setTag(watcher);
		// The new watcher is attached only after setText, so restoring the saved code does not
		// write it back.
		itemView.tagView.addTextChangedListener(watcher);
		return itemView;
	}
}
