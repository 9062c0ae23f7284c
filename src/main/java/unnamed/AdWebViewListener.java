/*
 * Message handler that switches a flag on the o4e web view given as the first argument, based on
 * which keys the map holds.
 */
package unnamed;

import java.util.Map;

public final class AdWebViewListener implements jdd {

    @Override // unnamed.jdd
    public final void a(Object obj, Map map) {
        o4e adWebView = (o4e) obj;
        if (map.containsKey("start")) {
            adWebView.T(true);
        }
        // Both keys may be present; stop is checked second, so T(false) wins.
        if (map.containsKey("stop")) {
            adWebView.T(false);
        }
    }
}
