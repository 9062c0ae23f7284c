/*
 * Serializes a kotlin Pair as a class with two elements, first and second, each described by its
 * own given serializer. getKey and getValue split a pair into its parts, and toPair joins two
 * parts, for the two-value base class.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;

public final class PairSerializer extends TwoValueSerializer {
   public final TypeDescriptor descriptor;

   public PairSerializer(ValueSerializer firstSerializer, ValueSerializer secondSerializer) {
      super(firstSerializer, secondSerializer, null);
      firstSerializer.getClass();
      secondSerializer.getClass();
      // The descriptor is built once here with no type parameters, and every getDescriptor call
      // reuses it.
      this.descriptor = DescriptorBuilders.buildClassDescriptor("kotlin.Pair", new TypeDescriptor[0],
         builder -> buildDescriptor(firstSerializer, secondSerializer, (ClassDescriptorBuilder)builder));
   }

   public static final Unit buildDescriptor(ValueSerializer firstSerializer, ValueSerializer secondSerializer, ClassDescriptorBuilder builder) {
      builder.getClass();
      // Elements are added in this order, so first always comes before second in the descriptor.
      ClassDescriptorBuilder.addElement(builder, "first", firstSerializer.getDescriptor(), null, false, 12, null);
      ClassDescriptorBuilder.addElement(builder, "second", secondSerializer.getDescriptor(), null, false, 12, null);
      return Unit.INSTANCE;
   }

   @Override
   public Object getKey(Object pair) {
      return this.getFirst((Pair)pair);
   }

   @Override
   public Object getValue(Object pair) {
      return this.getSecond((Pair)pair);
   }

   public Object getFirst(Pair pair) {
      pair.getClass();
      return pair.c();
   }

   public Object getSecond(Pair pair) {
      pair.getClass();
      return pair.d();
   }

   @Override
   public TypeDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public Pair toPair(Object first, Object second) {
      return PairFactory.of(first, second);
   }
}
