/*
 * Turns views into ViewDataBinding objects by handing each request to the shared mapper, keyed by
 * layout id. The inflate path binds the single inflated view, or, when it attaches to a parent,
 * only the children that inflation added. The activity path sets the content view and then binds
 * every child of the content frame from index 0. The overloads that take no component pass
 * sDefaultComponent, which starts as null.
 */
package unnamed;

import android.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DefaultBindingComponentProvider {
    /**
     * Public and not final, so the mapper every bind call goes through can be replaced.
     */
    public static BinderMapper sMapper = new DataBinderMapperImpl();
    public static DataBindingComponent sDefaultComponent = null;

    public static ViewDataBinding bindView(DataBindingComponent component, View view, int layoutId) {
        return sMapper.getDataBinder(component, view, layoutId);
    }

    public static ViewDataBinding bindViews(DataBindingComponent component, View[] views, int layoutId) {
        return sMapper.getDataBinder(component, views, layoutId);
    }

    // Binds the children added to root after the first previousChildCount ones.
    public static ViewDataBinding bindChildren(DataBindingComponent component, ViewGroup root, int previousChildCount, int layoutId) {
        int childCount = root.getChildCount();
        // Example: the parent had 2 children and inflation added 3, so childCount is 5 and
        // children 2, 3 and 4 are bound together; when exactly one was added, it is the last child
        // and goes through the single-view path.
        int newChildCount = childCount - previousChildCount;
        if (newChildCount == 1) {
            return bindView(component, root.getChildAt(childCount - 1), layoutId);
        }
        View[] views = new View[newChildCount];
        for (int i2 = 0; i2 < newChildCount; i2++) {
            views[i2] = root.getChildAt(i2 + previousChildCount);
        }
        return bindViews(component, views, layoutId);
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static ViewDataBinding inflate(LayoutInflater layoutInflater, int layoutId, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWith(layoutInflater, layoutId, viewGroup, attachToParent, sDefaultComponent);
    }

    public static ViewDataBinding inflateWith(LayoutInflater layoutInflater, int layoutId, ViewGroup viewGroup, boolean attachToParent, DataBindingComponent dataBindingComponent) {
        int childCount = 0;
        // The count must be read before inflating so the difference marks the new children; when
        // attaching, LayoutInflater.inflate returns the parent rather than the inflated root,
        // which is why the children path is used.
        boolean attached = viewGroup != null && attachToParent;
        if (attached) {
            childCount = viewGroup.getChildCount();
        }
        View view = layoutInflater.inflate(layoutId, viewGroup, attachToParent);
        return attached ? bindChildren(dataBindingComponent, viewGroup, childCount, layoutId) : bindView(dataBindingComponent, view, layoutId);
    }

    public static ViewDataBinding bindActivity(Activity activity, int layoutId) {
        return bindActivityWith(activity, layoutId, sDefaultComponent);
    }

    public static ViewDataBinding bindActivityWith(Activity activity, int layoutId, DataBindingComponent dataBindingComponent) {
        activity.setContentView(layoutId);
        // android.R.id.content is the frame that setContentView fills, so starting at index 0
        // binds all of its children.
        return bindChildren(dataBindingComponent, (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.content), 0, layoutId);
    }
}
