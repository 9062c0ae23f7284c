package unnamed;

public final class SystemTimeSource implements WallClock {

    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public EpochInstant now() {
        return new EpochInstant(System.currentTimeMillis());
    }
}
