/*
 * String description made of a string resource and format arguments, resolved against a Context
 * only when toString(Context) is called; equality and hash use both parts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

public final class ResourceFormattedStringDesc implements StringDesc {

    public final StringResource stringRes;
    public final List args;

    public ResourceFormattedStringDesc(StringResource stringRes, List args) {
        this.stringRes = stringRes;
        this.args = args;
    }

    @Override
    public String toString(Context context) {
        ResourceUtils resolver = ResourceUtils.INSTANCE;
        Resources resources = resolver.resourcesForContext(context);
        int textId = stringRes.getResourceId();
        // Args first pass through processArgs with the context. The result is copied into a fresh
        // array and used as the format arguments of getString.
        Object[] argsArray = resolver.processArgs(args, context);
        String result = resources.getString(textId, Arrays.copyOf(argsArray, argsArray.length));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceFormattedStringDesc)) {
            return false;
        }

        ResourceFormattedStringDesc rhs = (ResourceFormattedStringDesc) other;
        if (!Intrinsics.areEqual(stringRes, rhs.stringRes)) {
            return false;
        }
        if (!Intrinsics.areEqual(args, rhs.args)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: two descs with an equal resource and an equal args list give the
        // same hash, 31 times the resource hash plus the args hash.
        return stringRes.hashCode() * 31 + args.hashCode();
    }

    @Override
    public String toString() {
        StringResource stringRes = this.stringRes;
        List args = this.args;
        return "ResourceFormattedStringDesc(stringRes=" + stringRes + ", args=" + args + ")";
    }
}
