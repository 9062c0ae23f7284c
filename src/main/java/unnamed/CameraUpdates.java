/*
 * Static helpers that turn a camera position or bounds into a CameraUpdateHandle by way of one
 * shared creator. setFactory must run before either helper, since getFactory throws while the
 * creator is unset. A RemoteException from the creator is passed to RemoteErrors.handle, and the
 * helper then returns null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class CameraUpdates {
   /**
    * Read through getFactory; it stays null until setFactory or a direct assignment sets it.
    */
   public static CameraUpdateCreator factory;

   public static CameraUpdateHandle newCameraPosition(CameraPosition position) {
      Checks.notNull(position, "cameraPosition must not be null");

      try {
         return new CameraUpdateHandle(getFactory().fromCameraPosition(position));
      } catch (RemoteException e) {
         RemoteErrors.handle(e);
         return null;
      }
   }

   public static CameraUpdateHandle newLatLngBounds(LatLngBounds bounds, int padding) {
      Checks.notNull(bounds, "bounds must not be null");

      CameraUpdateHandle update;
      try {
         update = new CameraUpdateHandle(getFactory().fromLatLngBounds(bounds, padding));
      } catch (RemoteException e) {
         RemoteErrors.handle(e);
         return null;
      }

      return update;
   }

   public static void setFactory(CameraUpdateCreator creator) {
      factory = (CameraUpdateCreator)Checks.notNull(creator);
   }

   public static CameraUpdateCreator getFactory() {
      return (CameraUpdateCreator)Checks.notNull(factory, "CameraUpdateFactory is not initialized");
   }
}
