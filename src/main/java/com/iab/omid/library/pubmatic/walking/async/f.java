/*
 * Works like the sibling task e, but first checks utils.c.h(d, b.a()) against the state held by b.
 * When that check is true it returns null and sends nothing. Otherwise it stores d as the new
 * state and sends its string to the matching sessions through d().b.
 */
package com.iab.omid.library.pubmatic.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f extends com.iab.omid.library.pubmatic.walking.async.a {
    public f(b.b_2 jsonSource, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonSource, sessionIds, json, timestamp);
    }
    private void b(String json) {
        com.iab.omid.library.pubmatic.internal.c sdkController = com.iab.omid.library.pubmatic.internal.c.c();
        if (sdkController != null) {
            for (com.iab.omid.library.pubmatic.adsession.a session : sdkController.b()) {
                if (c_3.contains(session.c())) {
                    session.d().b(json, e);
                }
            }
        }
    }

    @Override
    public void onPostExecute(String s) {
        // TextUtils.isEmpty is true for null, so a skipped update delivers nothing, while
        // super.onPostExecute still runs so the listener is told.
        if (!TextUtils.isEmpty(s))
            b(s);
        super.onPostExecute(s);
    }

    // Skips the update when the JSON matches the stored state.
    @Override
    public String doInBackground(Object... unused) {
        if (com.iab.omid.library.pubmatic.utils.c.h(d, b.a())) return null;
        b.a(d);
        return d.toString();
    }
}
