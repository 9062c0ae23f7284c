/*
 * Abstract binding for fragment_first_run that holds the layout's four views as final fields.
 * inflate inflates the layout and passes its root to bind, which builds
 * FragmentFirstRunBindingImpl with no DataBindingComponent. The protected constructor takes the
 * views already found and passes the root and local field count on to ViewDataBinding.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

/**
 * Binding base for fragment_first_run: its views by id.
 */
public abstract class FragmentFirstRunBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ListView firstRunListItems;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final TextView title;

    protected FragmentFirstRunBinding(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, ListView firstRunListItems, TextView mainText, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.firstRunListItems = firstRunListItems;
        this.mainText = mainText;
        this.title = title;
    }

    @NonNull
    public static FragmentFirstRunBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, inflate returns the parent instead of the layout's root, and
        // that is what bind would then get; FirstRunFragment passes false.
        return bind(inflater.inflate(R.layout.fragment_first_run, root, attachToRoot));
    }

    @NonNull
    public static FragmentFirstRunBinding bind(@NonNull View view) {
        // The cast on null picks the constructor that takes a DataBindingComponent.
        return new FragmentFirstRunBindingImpl((DataBindingComponent) null, view);
    }
}
