/*
 * Drives a delegate object reached only by reflection, calling its methods by name (init, he, xss,
 * close, lcs). Each token method fills a parameter map from ParamProvider and gets bytes from the
 * delegate. It then wraps those bytes in a version-5 ProtoMessage3 and returns them as URL-safe
 * Base64. Lifecycle and touch failures are rethrown as SignalException with a fixed code; payload
 * failures are reported and give a null token. Every delegate call is synchronized on this
 * instance, so at most one runs at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public final class ReflectiveSignalCollector implements SignalCollector {
    public final Object delegate;
    public final SignalConfig config;
    public final ParamProvider paramProvider;
    public final SignalReporter reporter;
    /**
     * When true, each token method empties its parameter map after use, so that map no longer
     * refers to the context, view or activity.
     */
    public final boolean clearMapsAfterUse;

    public ReflectiveSignalCollector(final Object delegate,
                                     final SignalConfig config,
                                     final ParamProvider paramProvider,
                                     final SignalReporter reporter,
                                     final boolean clearMapsAfterUse) {
        this.delegate = delegate;
        this.config = config;
        this.paramProvider = paramProvider;
        this.reporter = reporter;
        this.clearMapsAfterUse = clearMapsAfterUse;
    }

    public synchronized boolean initialize() throws SignalException {
        try {
            // The delegate's init result is unboxed. A null or non-Boolean result, like a missing
            // method or an error thrown by init, is caught and rethrown as SignalException.
            return (Boolean) delegate.getClass()
                    .getDeclaredMethod("init")
                    .invoke(delegate);
        } catch (final Exception ex) {
            throw new SignalException(2001, ex);
        }
    }

    @Override
    public synchronized void recordTouch(final String adContainerId, final MotionEvent event) throws SignalException {
        try {
            // The timing covers map setup and the delegate call, and it is reported only on
            // success. Any exception, including one from reportTiming, becomes a SignalException.
            long startTime = System.currentTimeMillis();

            final Map data = this.paramProvider.forTouch();
            data.put("aid", null);
            data.put("evt", event);

            delegate.getClass()
                    .getDeclaredMethod("he", Map.class)
                    .invoke(delegate, data);

            reporter.reportTiming(3003, System.currentTimeMillis() - startTime);
        } catch (final Exception ex) {
            throw new SignalException(2005, ex);
        }
    }

    @Override
    public synchronized String generateToken(final Context context, final String adContainerId) {
        final Map data = this.paramProvider.forToken();
        // Each token method sets a different "f" value ("q" here, "v" for views, "c" for clicks),
        // so the delegate can tell the three calls apart.
        data.put("f", "q");
        data.put("ctx", context);
        data.put("aid", null);

        // If the delegate call failed this is null, and encodeBase64 passes that null through as
        // the returned token.
        byte[] result = collectPayload(null, data);

        if (this.clearMapsAfterUse) {
            data.clear();
        }

        return encodeBase64(result);
    }

    @Override
    public synchronized String generateViewToken(final Context context,
                                                 final String adContainerId,
                                                 final View view,
                                                 final Activity activity) {
        final Map data = this.paramProvider.forView();
        data.put("f", "v");
        data.put("ctx", context);
        data.put("aid", null);
        data.put("view", view);
        data.put("act", activity);

        byte[] result = collectPayload(null, data);

        if (this.clearMapsAfterUse){
            data.clear();
        }

        return encodeBase64(result);
    }

    @Override
    public synchronized String generateClickToken(final Context context,
                                                  final String adContainerId,
                                                  final String clickSource,
                                                  final View view,
                                                  final Activity activity) {
        final Map data = this.paramProvider.forClick();
        data.put("f", "c");
        data.put("ctx", context);
        data.put("cs", clickSource);
        data.put("aid", null);
        data.put("view", view);
        data.put("act", activity);

        byte[] result = collectPayload(null, data);

        if (this.clearMapsAfterUse){
            data.clear();
        }

        return encodeBase64(result);
    }

    public synchronized void shutdown() throws SignalException {
        try {
            long startTime = System.currentTimeMillis();
            this.delegate.getClass().getDeclaredMethod("close").invoke(this.delegate);
            // The close time is reported only after close returns normally.
            this.reporter.reportTiming(3001, System.currentTimeMillis() - startTime);
        } catch (final Exception ex){
            throw new SignalException(2003, ex);
        }
    }

    public synchronized int getLastCallStatus() throws SignalException {
        try {
            // The result is unboxed, so a null status throws and is reported as a SignalException.
            return (Integer) this.delegate.getClass().getDeclaredMethod("lcs").invoke(this.delegate);
        } catch (final Exception ex) {
            throw new SignalException(2006, ex);
        }
    }

    public SignalConfig getConfig() {
        return this.config;
    }

    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        // The payload bytes are copied into a ProtoMessage3 with version 5 before encoding, so the
        // token carries that framing rather than the raw bytes.
        ProtoBuilder protoBuilder = ProtoMessage3.newBuilder();
        protoBuilder.setVersion(5);
        protoBuilder.setPayload(ByteChunk.copyFrom(bytes, 0, bytes.length));

        ProtoMessage3 protoMessage = (ProtoMessage3) protoBuilder.build();

        // URL_SAFE uses - and _ in place of + and /, NO_WRAP drops line breaks and NO_PADDING
        // drops the trailing =. For example, a 4-byte message encodes to 6 characters instead of
        // 8.
        return Base64.encodeToString(protoMessage.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // The first map is not forwarded; the delegate always receives null in its place.
    public synchronized byte[] collectPayload(final Map queryParams, final Map data) {
        long startTime = System.currentTimeMillis();
        // Any failure here, such as a missing method, an error thrown by the delegate or a
        // non-byte[] result, is reported with the elapsed time and yields null instead of an
        // exception.
        try {
            return (byte[]) delegate.getClass()
                    .getDeclaredMethod("xss", Map.class, Map.class)
                    .invoke(delegate, null, data);

        } catch (final Exception ex) {
            reporter.reportError(2007, System.currentTimeMillis() - startTime, ex);
            return null;
        }
    }
}
