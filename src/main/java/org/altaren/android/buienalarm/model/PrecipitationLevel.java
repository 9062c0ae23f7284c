/*
 * Lists three precipitation levels, each with a numeric code and a rate threshold, whose
 * thresholds match those used by getPrecipitationIndex.
 */
package org.altaren.android.buienalarm.model;

public enum PrecipitationLevel {

    LIGHT(0, 0.1f), MODERATE(1, 1.0f), HEAVY(2, 2.5f);

    private int mLevelCode;
    private float mMillimetersPerHour;

    PrecipitationLevel(int levelCode, float millimetersPerHour) {
        mLevelCode = levelCode;
        mMillimetersPerHour = millimetersPerHour;
    }

    /**
     * Returns a new array on each call, in the order LIGHT, MODERATE, HEAVY.
     */
    public static PrecipitationLevel[] getAllLevels() {
        return new PrecipitationLevel[]{LIGHT, MODERATE, HEAVY};
    }

    /**
     * An unknown code falls back to LIGHT rather than failing, so a stored code of 5 reads back as
     * LIGHT.
     */
    public static PrecipitationLevel getPrecipitationLevel(int levelCode) {

        for (PrecipitationLevel precipitationLevel : PrecipitationLevel.values())
            if (precipitationLevel.getLevelCode() == levelCode)
                return precipitationLevel;

        return LIGHT;
    }

    public int getLevelCode() {
        return mLevelCode;
    }

    public float getMillimetersPerHour() {
        return mMillimetersPerHour;
    }

}
