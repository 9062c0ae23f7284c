/*
 * Supplies default ViewModel wiring for an owner. Creation extras and the factory come from the
 * owner when it implements HasDefaultViewModelProviderFactory, and otherwise fall back to an empty
 * extras object or DefaultViewModelFactory. It also builds the default store key from a class's
 * canonical name and offers a create method that always throws.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public final class ViewModelUtils {
   public static final ViewModelUtils INSTANCE = new ViewModelUtils();

   public final CreationExtras getDefaultCreationExtras(ViewModelStoreOwner owner) {
      // Dereferences the owner so a null owner throws NullPointerException.
      owner.getClass();
      return owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   public final ViewModelProvider.Factory getDefaultFactory(ViewModelStoreOwner owner) {
      owner.getClass();
      return owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : DefaultViewModelFactory.INSTANCE;
   }

   public final String getDefaultKey(KClass modelClass) {
      modelClass.getClass();
      // Example: a model class with canonical name a.B gives the key
      // "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B".
      String canonicalName = ClassNames.canonicalName(modelClass);

      if (canonicalName != null) {
         return "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
      } else {
         // Local and anonymous classes have no canonical name, so they get no key; null is
         // returned only if Failures.fail returns.
         Failures.fail("Local and anonymous classes can not be ViewModels");
         return null;
      }
   }

   public final ViewModel createUnsupported() {
      // Fails every call with UnsupportedOperationException, so callers must override this method.
      throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
   }
}
