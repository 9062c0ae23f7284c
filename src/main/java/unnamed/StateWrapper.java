/*
 * Holds one ComponentState reference, fixed at construction and never reassigned.
 */
package unnamed;

public final class StateWrapper {
   public final ComponentState state;

   public StateWrapper(ComponentState state) {
      this.state = state;
   }
}
