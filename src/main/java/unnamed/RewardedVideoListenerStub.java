package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RewardedVideoListenerStub extends BinderStub implements RewardedVideoListener
{

   public static RewardedVideoListener asInterface(IBinder iBinder)
   {
      if (iBinder == null)
      {
         return null;
      }

      // android.os.IBinder#queryLocalInterface 方法主要用于在 IPC（进程间通信）场景下获取本地接口。
      // 当进程调用 IPC 获取到 IBinder 对象后，前提是 IPC 返回对象为 Binder 本地对象，然后调用 queryLocalInterface 方法便可以获得对应描述符所指向的接口对象；
      // 若远程对调用进程而言是一个 Binder 代理对象，则 IBinder 的 queryLocalInterface 返回 null。
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
      if (queryLocalInterface instanceof RewardedVideoListener)
      {
         return (RewardedVideoListener) queryLocalInterface;
      }

      return new RewardedVideoListenerProxy(iBinder);
   }

   protected RewardedVideoListenerStub()
   {
      super(null);
   }

}
