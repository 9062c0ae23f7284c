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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.model.StaticLocation;

/**
 * Spinner adapter that lists the locations plus one extra "add location" row at the end.
 */
public class SpinnerAdapter extends ArrayAdapter {

    public Context context;
    public List<Location> locations;
    public int selectedPosition = -1;
    public int resourceId;

    public SpinnerAdapter(Context context, int textViewResourceId, List<Location> locations) {
        super(context, textViewResourceId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.locations = locations;
        this.resourceId=textViewResourceId;
    }

    public static final String LOCATIONS_ACTIVITY = "org.altaren.android.buienalarm.screens.location.LocationsActivity";

    @Override
    public int getCount() {
        // The extra row is the add-location entry, so this returns 1 even when there are no
        // locations.
        return locations.size()+1;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        DropDownViewHolder holder;

        // Index of the add-location row; every smaller position maps to a location.
        int lastItem=getCount()-1;

        // When view is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied
        // by ListView is null.
        // A recycled row of the other kind (Spinner allows one view type) is inflated anew.
        if (view == null || (view.getTag(R.layout.spinner_dropdown_item) == null) != (position == lastItem)) {
            holder = new DropDownViewHolder();
            // The last row uses its own layout and never fills in editButton.
            if(position==lastItem){
                view = inflater.inflate(R.layout.spinner_dropdown_item_with_button, null);
                holder.title = (TextView) view.findViewById(android.R.id.text1);
                holder.icon = (ImageView) view.findViewById(android.R.id.icon);
                view.setTag(R.layout.spinner_dropdown_item_with_button, holder);
            }else {
                view = inflater.inflate(R.layout.spinner_dropdown_item, null);

                holder.title = (TextView) view.findViewById(android.R.id.text1);
                holder.icon = (ImageView) view.findViewById(android.R.id.icon);
                holder.editButton = (ImageButton) view.findViewById(android.R.id.button1);
                view.setTag(R.layout.spinner_dropdown_item, holder);
            }
        }
        else {
            // Rows are tagged under either layout id, so both keys are tried to find the holder.
            holder = (DropDownViewHolder) view.getTag(R.layout.spinner_dropdown_item);
            if(holder==null) {
                holder = (DropDownViewHolder) view.getTag(R.layout.spinner_dropdown_item_with_button);
            }

        }

        if (position == selectedPosition) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemColor));
        }
        else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Only location rows bind the edit button; if a recycled add-location row arrives here,
        // editButton is null.
        if(position<(getCount()-1)) {
            holder.title.setText(locations.get(position).getTitle());
            holder.editButton.setFocusable(false);
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location screens are started by name (screens.location, written apart);
                    // the id names the location to edit.
                    Intent intent = new Intent().setClassName(context, LOCATIONS_ACTIVITY)
                            .putExtra("location_id", locations.get(position).getId().longValue());
                    context.startActivity(intent);
                }
            });
            if (locations.get(position) instanceof StaticLocation) {
                holder.icon.setImageResource(R.drawable.ic_location_on_black_24dp);
            }
            else {
                holder.icon.setImageResource(R.drawable.ic_gps_fixed_black_24dp);
            }
        }else{
            holder.title.setText(R.string.add_location);
        }

        return view;
    }

    public static class DropDownViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageButton editButton;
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

            // The selected-item view uses the layout passed to the constructor but is tagged under
            // the drop-down layout's key.
            view = inflater.inflate(resourceId, null);
            holder.title = (AppCompatTextView) view.findViewById(android.R.id.text1);


            view.setTag(R.layout.spinner_dropdown_item, holder);
        }
        else {
            holder = (ViewHolder) view.getTag(R.layout.spinner_dropdown_item);
        }


        if (position < (getCount() - 1)) {
            holder.title.setText(locations.get(position).getTitle());
        }

        return view;
    }


    public static class ViewHolder {
        public AppCompatTextView title;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
