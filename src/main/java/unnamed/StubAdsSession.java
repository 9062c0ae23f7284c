/*
 * Stands in for an ads session in which every operation except the listener setter and getter
 * throws RemoteException. The only state kept is the zzed listener, which zzl writes and zzo
 * reads, both while holding lock.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdz;
import com.google.android.gms.ads.internal.client.zzed;

public final class StubAdsSession extends zzdz {
   /**
    * Volatile as well as guarded by lock, so any thread reading it sees the latest listener set.
    */
   public volatile zzed listener;
   public final Object lock;

   public StubAdsSession() {
      // Monitor object that zzl and zzo synchronise on.
      this.lock = new Object();
   }

   @Override
   public final void zze() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final void zzf() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final void zzg(boolean flag) throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final boolean zzh() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final int zzi() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final float zzj() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final float zzk() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final void zzl(zzed listener) {
      Object lock = this.lock;
      synchronized (lock) {
         // Replacing the listener under lock means a concurrent zzo returns either the old or the
         // new listener, never a partial state.
         this.listener = listener;
      }
   }

   @Override
   public final float zzm() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final boolean zzn() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final zzed zzo() {
      Object lock = this.lock;
      synchronized (lock) {
         return this.listener;
      }
   }

   @Override
   public final boolean zzp() throws RemoteException {
      throw new RemoteException();
   }

   @Override
   public final void zzq() throws RemoteException {
      throw new RemoteException();
   }
}
