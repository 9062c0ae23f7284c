/*
 * Wraps one platform Message so it can be sent once and the wrapper recycled. withMessage loads a
 * message; both send methods require one, send it, clear the field and pass the wrapper to
 * recycleMessage, so a wrapper must be loaded again before each send.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public final class MessageSender implements TargetedMessage {
    public Message message;

    public MessageSender(byte[] unused) {
    }

    @Override
    public final void sendToTarget() {
        Message message2 = this.message;
        Objects.requireNonNull(message2);
        message2.sendToTarget();
        this.message = null;
        MessageHandlerWrapper.recycleMessage(this);
    }

    public final boolean sendAtFront(Handler handler) {
        Message message2 = this.message;
        Objects.requireNonNull(message2);
        boolean sendMessageAtFrontOfQueue = handler.sendMessageAtFrontOfQueue(message2);
        this.message = null;
        MessageHandlerWrapper.recycleMessage(this);
        return sendMessageAtFrontOfQueue;
    }

    public final MessageSender withMessage(Message message2, MessageHandlerWrapper handlerWrapper) {
        this.message = message2;
        return this;
    }
}
