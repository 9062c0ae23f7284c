/*
 * Extends a text-entry preference so its title and summary can be recoloured, red to flag a
 * problem or back to normal. onBindView keeps the row view that the preference framework binds.
 * turnRed and turnNormal then find the title and summary TextViews in that stored view and set
 * their colours. Both therefore need the view to have been bound first.
 */
package org.altaren.android.buienalarm.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.altaren.android.buienalarm.R;

import androidx.core.content.ContextCompat;

public class EditTextPreferenceWithWarning extends EditTextPreference {
    public Context context;
    /**
     * Remains null until the framework calls onBindView, and is replaced each time the row is
     * rebound.
     */
    public View view = null;

    public EditTextPreferenceWithWarning(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
    }

    public EditTextPreferenceWithWarning(Context context) {
        super(context);
        this.context = context;
    }

    public EditTextPreferenceWithWarning(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        this.context = context;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        this.view = view;
    }

    /**
     * Restores black title text and the app's darkGray summary colour. This must run after
     * onBindView, since view is null before then.
     */
    public void turnNormal() {
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryText = (TextView) view.findViewById(android.R.id.summary);
        textView.setTextColor(Color.BLACK);
        summaryText.setTextColor(ContextCompat.getColor(context, R.color.darkGray));
    }

    /**
     * Sets both title and summary to red, and stays red until turnNormal is called.
     */
    public void turnRed() {
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryText = (TextView) view.findViewById(android.R.id.summary);
        textView.setTextColor(Color.RED);
        summaryText.setTextColor(Color.RED);
    }

}
