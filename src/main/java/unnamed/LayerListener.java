/*
 * Callback contract for layers: observer registration, a change callback, node attach and detach,
 * and compose start, update and end on a target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface LayerListener {
    void addObserver(LayerObserver layerObserver);

    void setOnChange(Function0 onChange);

    void attachNode(LayerNode layerNode);

    void onComposeStart(androidx.compose.runtime.j target);

    void onComposeUpdate(androidx.compose.runtime.j target);

    void onComposeEnd(androidx.compose.runtime.j target);

    void detachNode(LayerNode layerNode);

    void removeObserver(LayerObserver layerObserver);
}
