/*
 * Holds one warning with start and end dates, a phenomenon, a region and a level. The level is
 * stored as an int, 1 to 3 for YELLOW, ORANGE and RED and 0 for anything else; setLevel encodes
 * the enum and getLevel decodes it. Any other stored value reads back as NONE, so a round trip
 * through the setter always returns the level passed in, or NONE.
 */
package org.altaren.android.buienalarm.model;

import java.util.Date;

import org.altaren.android.buienalarm.listener.WarningsListener;

public class Warning {

    private Date start;
    private Date end;
    /**
     * Encoded level, only ever written by setLevel.
     */
    private int level;
    private String phenomenon;
    private String region;

    public Date getEnd() {
        return end;
    }

    public WarningsListener.WarningLevel getLevel() {
        switch (level) {
            case 1:
                return WarningsListener.WarningLevel.YELLOW;
            case 2:
                return WarningsListener.WarningLevel.ORANGE;
            case 3:
                return WarningsListener.WarningLevel.RED;
            default:
                return WarningsListener.WarningLevel.NONE;
        }
    }

    public String getPhenomenon() {
        return phenomenon;
    }

    public String getRegion() {
        return region;
    }

    public Date getStart() {
        return start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setLevel(WarningsListener.WarningLevel level) {
        switch (level) {
            case YELLOW:
                this.level = 1;
                return;
            case ORANGE:
                this.level = 2;
                return;
            case RED:
                this.level = 3;
                return;
            default:
                this.level = 0;
                return;
        }
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    /**
     * Whatever is passed in is what getRegion returns.
     */
    public void setRegion(String regionCode) {
        this.region = regionCode;
    }

    public void setStart(Date start) {
        this.start = start;
    }
}
