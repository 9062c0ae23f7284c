/*
 * Supplies a count, cast to int and boxed, through the IntSupplier interface.
 */
package unnamed;

import java.util.List;

public final class CountSupplier implements IntSupplier {
   public static final CountSupplier INSTANCE = new CountSupplier();

   @Override
   public final Object getAsInt() {
      List items = ConstantHolder.ITEMS;
      return (int) CountSource.getCount();
   }
}
