package org.altaren.android.buienalarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.screens.location.LocationsActivity;
import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.DynamicLocation;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.model.StaticLocation;

import androidx.core.content.ContextCompat;

/**
 * List adapter for locations that marks the selected row and shows an edit button for opening each
 * location's settings.
 */
public class LocationAdapter extends ArrayAdapter<Location> {


	public Context context;
	public List<Location> locations;
	/**
	 * -1 means no row is highlighted.
	 */
	public int selectedPosition = -1;
	public boolean showEditButton = true;

	public LocationAdapter(Context context, List<Location> locations) {
		super(context, 0, locations);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.locations = locations;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public View getDropDownView(final int position, View view, ViewGroup parent) {

		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When view is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the view supplied
		// by ListView is null.
		if (view == null) {
			holder = new ViewHolder();

			// getView and getDropDownView both inflate the same layout, so either can reuse a row
			// made by the other.
			view = inflater.inflate(R.layout.spinner_dropdown_item, null);

			holder.title = (TextView) view.findViewById(android.R.id.text1);
			holder.subtitle = (TextView) view.findViewById(android.R.id.text2);
			holder.icon = (ImageView) view.findViewById(android.R.id.icon);
			holder.editButton = (ImageButton) view.findViewById(android.R.id.button1);

			// Hiding the button here covers a newly made row; its visibility is set again on
			// every bind.
			if (!showEditButton)
				holder.editButton.setVisibility(View.GONE);

			// The holder is stored under the layout id as its key, so lookups must use that same
			// key.
			view.setTag(R.layout.spinner_dropdown_item, holder);
		}
		else {
			holder = (ViewHolder) view.getTag(R.layout.spinner_dropdown_item);
		}

		// The background is set on every call because reused rows may still carry the old
		// highlight.
		if (position == selectedPosition) {
			view.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemColor));
		}
		else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		holder.editButton.setVisibility(showEditButton ? View.VISIBLE : View.GONE);
		if (locations.get(position) instanceof DynamicLocation) {
			// The subtitle shows for the dynamic location only; other rows hide it again.
			holder.subtitle.setVisibility(View.VISIBLE);
			if (BuienalarmDatabase.getInstance().getIsDynamicLocationEnabled()) {
				holder.title.setText(locations.get(position).getTitle());
				holder.subtitle.setText(R.string.dynamic_location_enabled);
			}
			else {
				holder.title.setText(R.string.dynamic_location_disabled_title);
				holder.subtitle.setText(R.string.dynamic_location_disabled);
				// The button is hidden for a disabled dynamic location.
				holder.editButton.setVisibility(View.GONE);
			}
		}
		else {
			holder.title.setText(locations.get(position).getTitle());
			holder.subtitle.setVisibility(View.GONE);
		}

		holder.editButton.setFocusable(false);
		// The listener is rebuilt on every bind so that it uses this row's position.
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The location is read from the list at click time, so if the list has changed
				// since binding, this can open a different location.
				Intent intent = LocationsActivity.getIntent(context, locations.get(position).getId());
				context.startActivity(intent);
			}
		});

		if (locations.get(position) instanceof StaticLocation) {
			holder.icon.setImageResource(R.drawable.ic_location_on_black_24dp);
		}
		else {
			holder.icon.setImageResource(R.drawable.ic_gps_fixed_black_24dp);
		}

		return view;
	}

	public LayoutInflater inflater;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When view is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the view supplied
		// by ListView is null.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.spinner_dropdown_item, null);

			holder.title = (TextView) view.findViewById(android.R.id.text1);
			holder.subtitle = (TextView) view.findViewById(android.R.id.text2);
			holder.icon = (ImageView) view.findViewById(android.R.id.icon);
			holder.editButton = (ImageButton) view.findViewById(android.R.id.button1);

			if (!showEditButton)
				holder.editButton.setVisibility(View.GONE);

			view.setTag(R.layout.spinner_dropdown_item, holder);
		}
		else {
			holder = (ViewHolder) view.getTag(R.layout.spinner_dropdown_item);
		}

		if (position == selectedPosition) {
			view.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemColor));
		}
		else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		holder.editButton.setVisibility(showEditButton ? View.VISIBLE : View.GONE);
		if (locations.get(position) instanceof DynamicLocation) {
			holder.subtitle.setVisibility(View.VISIBLE);
			if (BuienalarmDatabase.getInstance().getIsDynamicLocationEnabled()) {
				// Unlike the drop-down view, an empty or missing title here falls back to the
				// current-location label.
				String title = locations.get(position).getTitle();
				if (title == null || title.isEmpty())
					title = context.getString(R.string.current_location);
				holder.title.setText(title);
				holder.subtitle.setText(R.string.dynamic_location_enabled);
			}
			else {
				holder.title.setText(R.string.dynamic_location_disabled_title);
				holder.subtitle.setText(R.string.dynamic_location_disabled);
				holder.editButton.setVisibility(View.GONE);
			}
		}
		else {
			holder.title.setText(locations.get(position).getTitle());
			holder.subtitle.setVisibility(View.GONE);
		}

		holder.editButton.setFocusable(false);
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = LocationsActivity.getIntent(context, locations.get(position).getId());
				context.startActivity(intent);
			}
		});

		if (locations.get(position) instanceof StaticLocation) {
			holder.icon.setImageResource(R.drawable.ic_location_on_black_24dp);
		}
		else {
			holder.icon.setImageResource(R.drawable.ic_gps_fixed_black_24dp);
		}


		return view;
	}

	public void setSelection(int position) {
		selectedPosition = position;
		// Redraws all rows so that the highlight moves to the new position.
		notifyDataSetChanged();
	}

	public void setShouldShowEditButton(boolean show) {
		showEditButton = show;
	}

	/**
	 * ViewHolder used to speed up the getView method of the adapter
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView subtitle;
		public ImageView icon;
		public ImageButton editButton;
	}
}
