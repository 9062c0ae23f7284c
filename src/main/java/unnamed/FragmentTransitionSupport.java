/*
 * Static helpers for fragment shared-element transitions. The class creates its transition
 * implementation reflectively, and that implementation is null if construction fails. The helpers
 * also do reverse lookups and pruning on IndexedArrayMap name-to-view maps, set visibility across
 * a list of views, and invoke a fragment's enter SharedElementCallback with parallel name and view
 * lists. Each public method rejects null arguments with a getClass() call, which throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FragmentTransitionSupport {

    public static final FragmentTransitionSupport INSTANCE = new FragmentTransitionSupport();

    public static final TransitionImpl NO_OP_IMPL = new DefaultTransitionImpl();
    /**
     * This field holds null when createFragmentImpl catches an exception, so callers must handle a
     * missing implementation.
     */
    public static final TransitionImpl PLATFORM_IMPL = INSTANCE.createFragmentImpl();

    public final TransitionImpl createFragmentImpl() {
        try {
            Class<?> cls = SupportTransitionImpl.class;
            // Null parameter types select the no-argument constructor, and any reflection or
            // construction failure is caught below.
            Constructor<?> constructor = cls.getDeclaredConstructor((Class[]) null);
            Object obj = constructor.newInstance((Object[]) null);
            return (TransitionImpl) obj;
        } catch (Exception e) {
            return null;
        }
    }

    public static final String findKeyForValue(IndexedArrayMap nameToView, String value) {
        nameToView.getClass();
        value.getClass();
        // A LinkedHashMap keeps the matches in nameToView's iteration order, so the key returned
        // is the first one whose value equals the argument.
        Map map = new LinkedHashMap();
        Iterator iterator = nameToView.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (Intrinsics.areEqual(entry.getValue(), value)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList list = new ArrayList(map.size());
        iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator.next();
            list.add((String) entry2.getKey());
        }
        // Returns null when no entry's value equals the argument.
        Object first = CollectionsKt.firstOrNull(list);
        return (String) first;
    }

    public static final void removeNamesNotIn(IndexedArrayMap names, IndexedArrayMap namesToKeep) {
        names.getClass();
        namesToKeep.getClass();
        // Walks from the last index down so that removeAt(i) never shifts an index that has not
        // been visited yet.
        int i = names.size() - 1;
        while (i >= 0) {
            if (!namesToKeep.containsKey((String) names.keyAt(i))) {
                names.removeAt(i);
            }
            i--;
        }
    }

    public static final void setViewsVisibility(List views, int visibility) {
        views.getClass();
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setVisibility(visibility);
        }
    }

    public static final void callEnterCallback(Fragment inFragment, Fragment outFragment, boolean isPop, IndexedArrayMap sharedElements, boolean isStart) {
        inFragment.getClass();
        outFragment.getClass();
        sharedElements.getClass();
        // On a pop the outgoing fragment's callback is used, otherwise the incoming fragment's;
        // with no callback nothing is called.
        SharedElementCallback enterCallback = isPop ? outFragment.getEnterTransitionCallback() : inFragment.getEnterTransitionCallback();
        if (enterCallback != null) {
            // Both lists are filled by iterating the same entry set in order, so position k in
            // names pairs with position k in sharedElementsList.
            ArrayList sharedElementsList = new ArrayList(sharedElements.size());
            Iterator iterator = sharedElements.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                sharedElementsList.add((View) entry.getValue());
            }
            ArrayList names = new ArrayList(sharedElements.size());
            iterator = sharedElements.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry2 = (Map.Entry) iterator.next();
                names.add((String) entry2.getKey());
            }
            if (isStart) {
                // isStart selects onSharedElementStart or onSharedElementEnd, and both receive
                // null for the snapshots argument.
                enterCallback.onSharedElementStart(names, sharedElementsList, null);
            } else {
                enterCallback.onSharedElementEnd(names, sharedElementsList, null);
            }
        }
    }
}
