/*
 * Converts wind readings for display. A direction in degrees is snapped to one of eight compass
 * points 45 degrees apart and given a letter label. A speed in metres per second is converted to
 * the chosen WindUnit, with Beaufort taken from a threshold table, then formatted with a unit
 * label into a TextResource. A direction name can also be looked up as a resource.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.models.WindUnit;

import java.util.Locale;

public final class WindHelper {
   /**
    * Each threshold opens a sector, checked from the top down. For example, 300 is at least 293
    * and gives 315, 20 gives 0, 400 gives 0, and negative values and NaN fall through to 0.
    */
   public final int roundToCompassDegrees(double degrees) {
      if (degrees >= 337.5D) {
         return 0;
      } else if (degrees >= 293.0D) {
         return 315;
      } else if (degrees >= 247.5D) {
         return 270;
      } else if (degrees >= 203.0D) {
         return 225;
      } else if (degrees >= 157.5D) {
         return 180;
      } else if (degrees >= 113.0D) {
         return 135;
      } else if (degrees >= 67.5D) {
         return 90;
      } else {
         return degrees >= 23.0D ? 45 : 0;
      }
   }

   /**
    * Upper bounds are exclusive. For example, 5.5 m/s is not below 5.5, so it gives level 4;
    * anything below 0.3, including negatives, gives 0; 32.7 and above gives 12.
    */
   public final double toBeaufort(double metersPerSecond) {
      double result = 0.0D;
      if (metersPerSecond >= 0.3D) {
         double level;
         if (metersPerSecond < 1.6D) {
            level = 1.0D;
         } else if (metersPerSecond < 3.4D) {
            level = 2.0D;
         } else if (metersPerSecond < 5.5D) {
            level = 3.0D;
         } else if (metersPerSecond < 8.0D) {
            level = 4.0D;
         } else if (metersPerSecond < 10.8D) {
            level = 5.0D;
         } else if (metersPerSecond < 13.9D) {
            level = 6.0D;
         } else if (metersPerSecond < 17.2D) {
            level = 7.0D;
         } else if (metersPerSecond < 20.8D) {
            level = 8.0D;
         } else if (metersPerSecond < 24.5D) {
            level = 9.0D;
         } else if (metersPerSecond < 28.5D) {
            level = 10.0D;
         } else if (metersPerSecond < 32.7D) {
            level = 11.0D;
         } else {
            level = 12.0D;
         }

         result = level;
      }

      return result;
   }

   /**
    * Linear units multiply the m/s value: 10 m/s gives 36 km/h, 19.4 knots or 22.3694 mph.
    * Beaufort and m/s return without a factor.
    */
   public final double convertWindSpeed(double metersPerSecond, WindUnit unit) {
      double factor;
      switch (unit) {
         case Beaufort:
            return this.toBeaufort(metersPerSecond);
         case KilometersPerHour:
            factor = 3.6D;
            break;
         case MetersPerSecond:
            return metersPerSecond;
         case Knots:
            factor = 1.94D;
            break;
         case MilesPerHour:
            factor = 2.23694D;
            break;
         default:
            // Reached only for a WindUnit value not listed above; 0.0 is returned only if
            // Guard.unreachable returns.
            Guard.unreachable();
            return 0.0D;
      }

      return metersPerSecond * factor;
   }

   /**
    * The converted number goes through NumberFormatting.formatDecimal and is placed, together with
    * the unit's label, into the windSpeedFormat string; Beaufort levels take the same path as
    * doubles.
    */
   public final TextResource formatWindSpeed(double metersPerSecond, WindUnit unit) {
      double converted = this.convertWindSpeed(metersPerSecond, unit);
      StringResourceId format = AppResources.strings.windSpeedFormat();
      return TextResourceFormatter.format(TextResource.Companion, format, new Object[]{NumberFormatting.formatDecimal(converted), WindUnitLabels.labelFor(unit)});
   }

   /**
    * Switches on the rounded value, which is always one of the eight cases, so the default branch
    * is reached by no input to this method.
    */
   public final String getCompassLabel(double degrees) {
      int rounded = this.roundToCompassDegrees(degrees);
      String label;
      switch (rounded) {
         case 0:
            label = "N";
            break;
         case 45:
            label = "NE";
            break;
         case 90:
            label = "E";
            break;
         case 135:
            label = "SE";
            break;
         case 180:
            label = "S";
            break;
         case 225:
            label = "SW";
            break;
         case 270:
            label = "W";
            break;
         case 315:
            label = "NW";
            break;
         default:
            label = "N";
      }

      return label;
   }

   /**
    * Lowercases with Locale.ROOT so the key does not depend on the device locale; for example,
    * "NE" looks up wind_direction_ne.
    */
   public final TextResource windDirectionResource(String direction) {
      String lower = direction.toLowerCase(Locale.ROOT);
      return ResourceLookup.byKey("wind_direction_" + lower);
   }
}
