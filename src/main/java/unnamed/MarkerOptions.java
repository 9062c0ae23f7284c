/*
 * Holds the settings of a map marker at a LatLng (position, texts, icon, anchors, flags, rotation,
 * alpha, z-index, order, tag, priority and an info window View) and carries them across process
 * boundaries as a Parcelable. The no-argument constructor sets defaults, and the setters chain by
 * returning this. writeToParcel writes each value under a numbered field id between an object
 * header's start and finish, while the long constructor accepts the same values, converting
 * IBinders for the icon and info window into an IconDescriptor and a View.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends ParcelableBase {
   /**
    * Parcelable.Creator that Android uses to rebuild instances from a Parcel.
    */
   public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();
   public LatLng position;
   public String title;
   public String snippet;
   public IconDescriptor icon;
   /**
    * Field initialisers give every instance an anchor of (0.5, 1.0) before either constructor body
    * runs.
    */
   public float anchorU = 0.5F;
   public float anchorV = 1.0F;
   public boolean visible;
   public boolean draggable;
   public float rotation;
   public boolean flat;
   public float infoWindowAnchorU;
   public float infoWindowAnchorV;
   public float alpha;
   public View infoWindowView;
   public float zIndex;
   public int order;
   public String tag;
   public int priority;

   /**
    * Defaults are visible, not draggable, not flat, no rotation, fully opaque, z-index 0, priority
    * 0 and an info window anchor of (0.5, 0.0); position, title, snippet, icon, view and tag stay
    * null.
    */
   public MarkerOptions() {
      this.visible = true;
      this.draggable = false;
      this.rotation = 0.0F;
      this.flat = false;
      this.infoWindowAnchorU = 0.5F;
      this.infoWindowAnchorV = 0.0F;
      this.alpha = 1.0F;
      this.zIndex = 0.0F;
      this.priority = 0;
   }

   /**
    * Every parameter overwrites the defaults set just below, so the values passed in win; the
    * IBinder arguments may be null.
    */
   public MarkerOptions(LatLng position, String title, String snippet, IBinder icon, float anchorU, float anchorV, boolean flat, boolean visible, boolean draggable, float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha, float zIndex, int priority, IBinder infoWindowView, int order, String tag) {
      this.visible = true;
      this.draggable = false;
      this.rotation = 0.0F;
      this.flat = false;
      this.infoWindowAnchorU = 0.5F;
      this.infoWindowAnchorV = 0.0F;
      this.alpha = 1.0F;
      this.zIndex = 0.0F;
      this.priority = 0;
      this.position = position;
      this.title = title;
      this.snippet = snippet;
      // A null icon binder leaves icon null; otherwise the binder is wrapped as a RemoteObject
      // inside a new IconDescriptor.
      this.icon = icon == null ? null : new IconDescriptor(RemoteObject.Stub.asInterface(icon));
      this.anchorU = anchorU;
      this.anchorV = anchorV;
      this.flat = flat;
      this.visible = visible;
      this.draggable = draggable;
      this.rotation = rotation;
      this.infoWindowAnchorU = infoWindowAnchorU;
      this.infoWindowAnchorV = infoWindowAnchorV;
      this.alpha = alpha;
      this.zIndex = zIndex;
      this.order = order;
      this.priority = priority;
      RemoteObject infoWindow = RemoteObject.Stub.asInterface(infoWindowView);
      // The info window binder becomes a RemoteObject and is unwrapped to a View, or left null
      // when asInterface yields null.
      this.infoWindowView = infoWindow != null ? (View)RemoteObjects.unwrap(infoWindow) : null;
      this.tag = tag;
   }

   public float getInfoWindowAnchorV() {
      return this.infoWindowAnchorV;
   }

   public LatLng getPosition() {
      return this.position;
   }

   public float getRotation() {
      return this.rotation;
   }

   public String getSnippet() {
      return this.snippet;
   }

   public String getTitle() {
      return this.title;
   }

   public float getZIndex() {
      return this.zIndex;
   }

   public MarkerOptions setIcon(IconDescriptor icon) {
      this.icon = icon;
      return this;
   }

   public boolean isFlat() {
      return this.flat;
   }

   public boolean isDraggable() {
      return this.draggable;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public MarkerOptions setPosition(LatLng position) {
      if (position == null) {
         // A null position leaves the field unchanged; the null return is reached only if
         // Failures.fail returns instead of throwing.
         Failures.fail("latlng cannot be null - a position is required.");
         return null;
      } else {
         this.position = position;
         return this;
      }
   }

   public MarkerOptions setTitle(String title) {
      this.title = title;
      return this;
   }

   public final int getOrder() {
      return this.order;
   }

   public float getAlpha() {
      return this.alpha;
   }

   public float getAnchorU() {
      return this.anchorU;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // beginObjectHeader returns a position that finishObjectHeader needs at the end to close the
      // object, so every field write must stay between the two calls.
      int i = ParcelWriter.beginObjectHeader(out);
      // Field ids identify each value to the reader, so an id must not change or be reused;
      // priority, info window, order and tag sit at ids 17 to 20.
      ParcelWriter.writeParcelable(out, 2, this.getPosition(), flags, false);
      ParcelWriter.writeString(out, 3, this.getTitle(), false);
      ParcelWriter.writeString(out, 4, this.getSnippet(), false);
      // Sends the icon as its remote object's binder, or a null binder when no icon is set.
      ParcelWriter.writeIBinder(out, 5, this.icon == null ? null : this.icon.getRemoteObject().asBinder(), false);
      ParcelWriter.writeFloat(out, 6, this.getAnchorU());
      ParcelWriter.writeFloat(out, 7, this.getAnchorV());
      ParcelWriter.writeBoolean(out, 8, this.isFlat());
      ParcelWriter.writeBoolean(out, 9, this.isVisible());
      ParcelWriter.writeBoolean(out, 10, this.isDraggable());
      ParcelWriter.writeFloat(out, 11, this.getRotation());
      ParcelWriter.writeFloat(out, 12, this.getInfoWindowAnchorU());
      ParcelWriter.writeFloat(out, 13, this.getInfoWindowAnchorV());
      ParcelWriter.writeFloat(out, 14, this.getAlpha());
      ParcelWriter.writeFloat(out, 15, this.getZIndex());
      ParcelWriter.writeInt(out, 17, this.priority);
      // The info window View is wrapped as a remote object and sent as its binder.
      ParcelWriter.writeIBinder(out, 18, RemoteObjects.wrap(this.infoWindowView).asBinder(), false);
      ParcelWriter.writeInt(out, 19, this.order);
      ParcelWriter.writeString(out, 20, this.tag, false);
      ParcelWriter.finishObjectHeader(out, i);
   }

   public float getAnchorV() {
      return this.anchorV;
   }

   public float getInfoWindowAnchorU() {
      return this.infoWindowAnchorU;
   }
}
