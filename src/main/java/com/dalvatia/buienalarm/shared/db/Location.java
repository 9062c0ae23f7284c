package com.dalvatia.buienalarm.shared.db;

import unnamed.ci4;

/**
 * Location entity.
 */
public final class Location {
    public final String adminArea;
    public final String country;
    public final String countryCode;
    public final boolean fullDayNotificationsEnabled;
    public final boolean dynamic;
    public final String lastUpdated;
    public final long id;
    public final double latitude;
    public final double longitude;
    public final boolean notificationsEnabled;
    public final String notificationsEndTime;
    public final String notificationsStartTime;
    /**
     * Boxed Long, so a missing level stays distinct from a level of zero.
     */
    public final Long notificationsPrecipitationLevel;
    public final String quadindex;
    public final String subtitle;
    public final String timezone;
    public final String title;

    public Location(long id, String adminArea, String country, String countryCode,
            boolean fullDayNotificationsEnabled, boolean dynamic, String lastUpdated, double latitude,
            double longitude, boolean notificationsEnabled, String notificationsEndTime,
            String notificationsStartTime, Long notificationsPrecipitationLevel,
            String quadindex, String subtitle, String timezone, String title) {
        // Values are stored exactly as given. Coordinates and time strings are not range-checked
        // or parsed.
        this.id = id;
        this.adminArea = adminArea;
        this.country = country;
        this.countryCode = countryCode;
        this.fullDayNotificationsEnabled = fullDayNotificationsEnabled;
        this.dynamic = dynamic;
        this.lastUpdated = lastUpdated;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notificationsEnabled = notificationsEnabled;
        this.notificationsEndTime = notificationsEndTime;
        this.notificationsStartTime = notificationsStartTime;
        this.notificationsPrecipitationLevel = notificationsPrecipitationLevel;
        this.quadindex = quadindex;
        this.subtitle = subtitle;
        this.timezone = timezone;
        this.title = title;
    }

    public final String getAdminArea() {
        return this.adminArea;
    }

    // Copies the location, taking each value whose bit is set in the mask from the source.
    public static Location copyWithDefaults(Location location, long id, String adminArea, String country,
            String countryCode, boolean fullDayNotificationsEnabled, boolean dynamic, String lastUpdated,
            double latitude, double longitude, boolean notificationsEnabled, String notificationsEndTime,
            String notificationsStartTime, Long notificationsPrecipitationLevel, String quadindex, String subtitle,
            String timezone, String title, int mask, Object marker) {
        // A set bit takes the source's field, a clear bit takes the argument. Bits follow
        // parameter order: 1 id, 2 adminArea, 4 country up to 0x8000 timezone and 65536 title. For
        // example, mask 3 keeps the source's id and adminArea and takes the rest from the
        // arguments. The marker is never read.
        return location.copy((mask & 1) != 0 ? location.id : id, (mask & 2) != 0 ? location.adminArea : adminArea,
                (mask & 4) != 0 ? location.country : country, (mask & 8) != 0 ? location.countryCode : countryCode,
                (mask & 16) != 0 ? location.fullDayNotificationsEnabled : fullDayNotificationsEnabled,
                (mask & 32) != 0 ? location.dynamic : dynamic, (mask & 64) != 0 ? location.lastUpdated : lastUpdated,
                (mask & 128) != 0 ? location.latitude : latitude, (mask & 256) != 0 ? location.longitude : longitude,
                (mask & 512) != 0 ? location.notificationsEnabled : notificationsEnabled,
                (mask & 1024) != 0 ? location.notificationsEndTime : notificationsEndTime,
                (mask & 2048) != 0 ? location.notificationsStartTime : notificationsStartTime,
                (mask & 4096) != 0 ? location.notificationsPrecipitationLevel : notificationsPrecipitationLevel,
                (mask & 8192) != 0 ? location.quadindex : quadindex,
                (mask & 16384) != 0 ? location.subtitle : subtitle, (mask & 0x8000) != 0 ? location.timezone : timezone,
                (mask & 65536) != 0 ? location.title : title);
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final long getId() {
        return this.id;
    }

    public final boolean isNotificationsEnabled() {
        return this.notificationsEnabled;
    }

    public final String getNotificationsEndTime() {
        return this.notificationsEndTime;
    }

    public final String getNotificationsStartTime() {
        return this.notificationsStartTime;
    }

    public final Long getNotificationsPrecipitationLevel() {
        return this.notificationsPrecipitationLevel;
    }

    public final String getQuadindex() {
        return this.quadindex;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isFullDayNotificationsEnabled() {
        return this.fullDayNotificationsEnabled;
    }

    public final boolean isDynamic() {
        return this.dynamic;
    }

    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Location copy(long id, String adminArea, String country, String countryCode,
            boolean fullDayNotificationsEnabled, boolean dynamic, String lastUpdated, double latitude,
            double longitude, boolean notificationsEnabled, String notificationsEndTime,
            String notificationsStartTime, Long notificationsPrecipitationLevel,
            String quadindex, String subtitle, String timezone, String title) {
        // Always builds a new instance. The receiver cannot change, since every field is final.
        return new Location(id, adminArea, country, countryCode, fullDayNotificationsEnabled, dynamic, lastUpdated,
                latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime,
                notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Location)) {
            return false;
        } else {
            Location location = (Location) other;
            // Fields are compared in constructor order, and the first mismatch returns false.
            if (this.id != location.id) {
                return false;
            } else if (!ci4.c(this.adminArea, location.adminArea)) {
                return false;
            } else if (!ci4.c(this.country, location.country)) {
                return false;
            } else if (!ci4.c(this.countryCode, location.countryCode)) {
                return false;
            } else if (this.fullDayNotificationsEnabled != location.fullDayNotificationsEnabled) {
                return false;
            } else if (this.dynamic != location.dynamic) {
                return false;
            } else if (!ci4.c(this.lastUpdated, location.lastUpdated)) {
                return false;
            } else if (Double.compare(this.latitude, location.latitude) != 0) {
                return false;
            } else if (Double.compare(this.longitude, location.longitude) != 0) {
                return false;
            } else if (this.notificationsEnabled != location.notificationsEnabled) {
                return false;
            } else if (!ci4.c(this.notificationsEndTime, location.notificationsEndTime)) {
                return false;
            } else if (!ci4.c(this.notificationsStartTime, location.notificationsStartTime)) {
                return false;
            } else if (!ci4.c(this.notificationsPrecipitationLevel,
                    location.notificationsPrecipitationLevel)) {
                return false;
            } else if (!ci4.c(this.quadindex, location.quadindex)) {
                return false;
            } else if (!ci4.c(this.subtitle, location.subtitle)) {
                return false;
            } else if (!ci4.c(this.timezone, location.timezone)) {
                return false;
            } else {
                return ci4.c(this.title, location.title);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31, and null fields add 0. For
        // example, id 1 gives 31 before adminArea is added. Overflow simply wraps.
        int result = Long.hashCode(this.id) * 31;
        result = (result + (this.adminArea == null ? 0 : this.adminArea.hashCode())) * 31;
        result = (result + (this.country == null ? 0 : this.country.hashCode())) * 31;
        result = (result + (this.countryCode == null ? 0 : this.countryCode.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.fullDayNotificationsEnabled)) * 31;
        result = (result + Boolean.hashCode(this.dynamic)) * 31;
        result = (result + (this.lastUpdated == null ? 0 : this.lastUpdated.hashCode())) * 31;
        result = (result + Double.hashCode(this.latitude)) * 31;
        result = (result + Double.hashCode(this.longitude)) * 31;
        result = (result + Boolean.hashCode(this.notificationsEnabled)) * 31;
        result = (result + (this.notificationsEndTime == null ? 0 : this.notificationsEndTime.hashCode())) * 31;
        result = (result + (this.notificationsStartTime == null ? 0 : this.notificationsStartTime.hashCode())) * 31;
        result = (result + (this.notificationsPrecipitationLevel == null ? 0
                : this.notificationsPrecipitationLevel.hashCode())) * 31;
        result = (result + (this.quadindex == null ? 0 : this.quadindex.hashCode())) * 31;
        // Subtitle, timezone and title are hashed without a null check, so they must be non-null
        // whenever hashCode is called.
        result = (result + this.subtitle.hashCode()) * 31;
        result = (result + this.timezone.hashCode()) * 31;
        return result + this.title.hashCode();
    }

    @Override
    public String toString() {
        // Fields are copied to locals before concatenation. The output labels the dynamic field as
        // "isDynamic".
        long id = this.id;
        String adminArea = this.adminArea;
        String country = this.country;
        String countryCode = this.countryCode;
        boolean fullDayNotificationsEnabled = this.fullDayNotificationsEnabled;
        boolean dynamic = this.dynamic;
        String lastUpdated = this.lastUpdated;
        double latitude = this.latitude;
        double longitude = this.longitude;
        boolean notificationsEnabled = this.notificationsEnabled;
        String notificationsEndTime = this.notificationsEndTime;
        String notificationsStartTime = this.notificationsStartTime;
        Long notificationsPrecipitationLevel = this.notificationsPrecipitationLevel;
        String quadindex = this.quadindex;
        String subtitle = this.subtitle;
        String timezone = this.timezone;
        String title = this.title;
        // Every field is listed in constructor order, and null values print as "null".
        return "Location(id=" + id + ", adminArea=" + adminArea + ", country=" + country + ", countryCode=" + countryCode
                + ", fullDayNotificationsEnabled=" + fullDayNotificationsEnabled + ", isDynamic=" + dynamic
                + ", lastUpdated=" + lastUpdated
                + ", latitude=" + latitude + ", longitude=" + longitude + ", notificationsEnabled=" + notificationsEnabled
                + ", notificationsEndTime=" + notificationsEndTime + ", notificationsStartTime=" + notificationsStartTime
                + ", notificationsPrecipitationLevel=" + notificationsPrecipitationLevel + ", quadindex=" + quadindex
                + ", subtitle=" + subtitle + ", timezone=" + timezone + ", title=" + title + ")";
    }
}
