/*
 * Static helper that builds a pdf from twelve collaborators, passing them to the pdf constructor
 * in the same order as the create parameters. The class is abstract, so callers use create rather
 * than an instance.
 */
package unnamed;

import android.content.Context;

public abstract class AdControllerFactory implements wej {
    public static pdf create(ake config,
                             Context context,
                             o4e adWebView,
                             h4f eventSource,
                             k0f eventSink,
                             hse clickHandler,
                             ste impressionHandler,
                             cle loadListener,
                             dsg signals,
                             k7h scheduler,
                             qsg settings,
                             kjf mediator) {
        // Nothing is checked or copied here, so a null argument goes as is into the pdf
        // constructor.
        return new pdf(
                config,
                context,
                adWebView,
                eventSource,
                eventSink,
                clickHandler,
                impressionHandler,
                loadListener,
                signals,
                scheduler,
                settings,
                mediator
        );
    }
}
