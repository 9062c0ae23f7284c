/*
 * Builds a Location from the seventeen untyped column values that the all-locations row callback
 * in LocationQueries passes through Function17. It does this by casting each value and calling
 * Location's constructor.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.db.Location;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts the 17-argument Function17 call to Location's constructor. The descriptor string must
 * match that constructor's JVM signature exactly.
 */
public final class AllLocationsMapper extends FunctionReferenceImpl implements Function17 {
    /**
     * Shared, stateless instance that getAllLocations hands to its query as the row mapper.
     */
    public static final AllLocationsMapper INSTANCE = new AllLocationsMapper();

    public AllLocationsMapper() {
        // The descriptor lists the constructor's parameters in JVM notation (J long, Z boolean, D
        // double), in the same order that invoke and newLocation use.
        super(17, Location.class, "<init>", "<init>(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/lang/String;DDZLjava/lang/String;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Id, latitude and longitude are read through Number. The three Boolean values are unboxed, so
     * a null among them throws NullPointerException, and a value of the wrong type throws
     * ClassCastException. notificationsPrecipitationLevel stays a Long that may be null.
     */
    @Override
    public Object invoke(Object id, Object adminArea, Object country, Object countryCode, Object fullDayNotificationsEnabled, Object isDynamic, Object lastUpdated, Object latitude, Object longitude, Object notificationsEnabled, Object notificationsEndTime, Object notificationsStartTime, Object notificationsPrecipitationLevel, Object quadindex, Object subtitle, Object timezone, Object title) {
        return newLocation(((Number) id).longValue(), (String) adminArea, (String) country, (String) countryCode, (Boolean) fullDayNotificationsEnabled, (Boolean) isDynamic, (String) lastUpdated, ((Number) latitude).doubleValue(), ((Number) longitude).doubleValue(), (Boolean) notificationsEnabled, (String) notificationsEndTime, (String) notificationsStartTime, (Long) notificationsPrecipitationLevel, (String) quadindex, (String) subtitle, (String) timezone, (String) title);
    }

    /**
     * Typed entry point that passes every value unchanged to Location's constructor.
     */
    public final Location newLocation(long id, String adminArea, String country, String countryCode, boolean fullDayNotificationsEnabled, boolean isDynamic, String lastUpdated, double latitude, double longitude, boolean notificationsEnabled, String notificationsEndTime, String notificationsStartTime, Long notificationsPrecipitationLevel, String quadindex, String subtitle, String timezone, String title) {
        return new Location(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
    }
}
