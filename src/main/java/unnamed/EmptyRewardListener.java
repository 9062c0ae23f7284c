/*
 * Shared no-op reward listener: any RewardItem passed to it is ignored, so INSTANCE can fill a
 * required listener slot.
 */
package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class EmptyRewardListener implements OnUserEarnedRewardListener {
    public static final EmptyRewardListener INSTANCE = new EmptyRewardListener();

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }
}
