/*
 * Android IInterface for a remote event service. It builds requests from tokens, sends or flushes
 * event batches now or later with a callback, sets an event callback, and starts or stops
 * listeners by token.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface RemoteEventService extends IInterface {
    Token createRequest(Token entities, Token accountInfo, String deviceInfo, Token extraHeaders);

    void flushBatch(List events, Token requestMetadata, BatchCallback callback);

    void flushBatchLater(List events, Token requestMetadata, BatchCallback callback);

    void sendBatch(List events, Token requestMetadata, BatchCallback callback);

    void sendBatchLater(List events, Token requestMetadata, BatchCallback callback);

    void setEventCallback(EventCallback eventCallback);

    void startListening(Token eventFilter, ListenerConfig config, ListenerCallback listenerCallback);

    void stopListening(Token listenerHandle);

    void unregister(Token callbackUid);
}
