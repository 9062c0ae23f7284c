/*
 * On each get, casts the first provider to HandleModule and the second to ConfigModule, calls
 * provideHandle and get on them directly, and combines the two results into a new CombinedService.
 */
package unnamed;

public final class PairProvider implements Supplier {
    public final Provider2 first;
    public final Provider2 second;

    public PairProvider(Provider2 first, Provider2 second) {
        this.first = first;
        this.second = second;
    }

    public static PairProvider create(Provider2 first, Provider2 second) {
        return new PairProvider(first, second);
    }

    @Override
    public final Object get() {
        HandleModule left = (HandleModule) first;
        ServiceHandle firstValue = left.provideHandle();
        ConfigModule right = (ConfigModule) second;
        RequestConfig secondValue = right.get();
        return new CombinedService(firstValue, secondValue);
    }
}
