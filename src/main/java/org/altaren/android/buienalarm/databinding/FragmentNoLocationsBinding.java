/*
 * Abstract binding for fragment_no_locations that exposes its single button. inflate inflates the
 * layout and binds its root, and bind wraps an already inflated view in
 * FragmentNoLocationsBindingImpl with no binding component. The view given to bind must be that
 * layout's root.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

/**
 * Binding base for fragment_no_locations: its views by id.
 */
public abstract class FragmentNoLocationsBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    protected FragmentNoLocationsBinding(Object bindingComponent, View root, int localFieldCount,
            Button button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    @NonNull
    public static FragmentNoLocationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot must be false for this to bind the right view, since with true inflate
        // returns the parent.
        return bind(inflater.inflate(R.layout.fragment_no_locations, root, attachToRoot));
    }

    @NonNull
    public static FragmentNoLocationsBinding bind(@NonNull View view) {
        return new FragmentNoLocationsBindingImpl((DataBindingComponent) null, view);
    }
}
