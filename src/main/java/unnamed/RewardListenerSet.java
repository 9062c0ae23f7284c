/*
 * Broadcasts each RewardEvent to the listener set by wrapping it in a RewardEventCallback passed
 * to dispatch.
 */
package unnamed;

import java.util.Set;

public final class RewardListenerSet extends ListenerBroadcaster implements RewardEventListener
{
   public RewardListenerSet(Set set) {
      super(set);
   }

   @Override
   public final void onEventReceived(RewardEvent event) {
      // 将事件分发给集合中的监听器。
      dispatch(new RewardEventCallback(event));
   }
}
