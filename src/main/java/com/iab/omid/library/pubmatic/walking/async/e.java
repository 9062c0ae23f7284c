/*
 * Turns the superclass field d into a string on the executor thread. Back in onPostExecute, it
 * hands that string to every session of internal.c.c() whose c() is in c_3, and then lets the
 * superclass finish.
 */
package com.iab.omid.library.pubmatic.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e extends com.iab.omid.library.pubmatic.walking.async.a {

    public e(b.b_2 jsonSource, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonSource, sessionIds, json, timestamp);
    }

    private void b(String json) {
        com.iab.omid.library.pubmatic.internal.c sdkController = com.iab.omid.library.pubmatic.internal.c.c();
        // With no instance from internal.c.c(), nothing is delivered, but super.onPostExecute
        // still runs afterwards.
        if (sdkController != null) {
            for (com.iab.omid.library.pubmatic.adsession.a session : sdkController.b()) {
                if (c_3.contains(session.c())) {
                    session.d().a(json, e);
                }
            }
        }
    }

    @Override
    public void onPostExecute(String s) {
        b(s);
        super.onPostExecute(s);
    }

    @Override
    public String doInBackground(Object... unused) {
        return d.toString();
    }
}
