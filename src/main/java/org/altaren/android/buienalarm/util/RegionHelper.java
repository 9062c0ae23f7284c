/*
 * Finds which of a fixed set of countries a coordinate most likely belongs to by locating the
 * nearest entry in a hard-coded table of towns. Each table entry pairs a country with a latitude
 * and longitude. The coordinate overload does all the work: it measures the distance to every
 * entry through LocationHelper.getHaversineDistance and keeps the nearest one. The Location
 * overload just unpacks its argument into that call. The table is built once when the class loads
 * and is only read afterwards, so the lookups hold no per-call state beyond their own locals.
 */
package org.altaren.android.buienalarm.util;

import com.google.android.gms.maps.model.LatLng;

import org.altaren.android.buienalarm.model.Location;

/**
 * Exposes only static methods and holds no instance state, so callers use it without constructing
 * it.
 */
public class RegionHelper {

    /**
     * Lookup table of towns, each with its country and coordinates in decimal degrees, where
     * negative longitudes lie west of Greenwich. Its order matters only for ties: the search
     * replaces its best match only on a strictly shorter distance, so among equally distant
     * entries the one listed first wins. A country with no entries here can never be returned,
     * except NETHERLANDS through the fallback in the search.
     */
    private static BorderCity[] BORDER_CITIES = {
            new BorderCity(Country.BELGIUM, "Arlon", 49.68333, 5.81667),
            new BorderCity(Country.BELGIUM, "Blankenberge", 51.31306, 3.13227),
            new BorderCity(Country.BELGIUM, "Eeklo", 51.18703, 3.55654),
            new BorderCity(Country.BELGIUM, "Essen", 51.46791, 4.46901),
            new BorderCity(Country.BELGIUM, "Eupen", 50.62790, 6.03647),
            new BorderCity(Country.BELGIUM, "Evergem", 51.10529, 3.70400),
            new BorderCity(Country.BELGIUM, "Herve", 50.64083, 5.79353),
            new BorderCity(Country.BELGIUM, "Hoogstraten", 51.40029, 4.76034),
            new BorderCity(Country.BELGIUM, "Kalmthout", 51.38442, 4.47556),
            new BorderCity(Country.BELGIUM, "Knokke-Heist", 51.35000, 3.26667),
            new BorderCity(Country.BELGIUM, "Koksijde", 51.11642, 2.63772),
            new BorderCity(Country.BELGIUM, "Lanaken", 50.89318, 5.64680),
            new BorderCity(Country.BELGIUM, "Lochristi", 51.09644, 3.83194),
            new BorderCity(Country.BELGIUM, "Lommel", 51.23074, 5.31349),
            new BorderCity(Country.BELGIUM, "Maaseik", 51.09802, 5.78379),
            new BorderCity(Country.BELGIUM, "Maasmechelen", 50.96545, 5.69452),
            new BorderCity(Country.BELGIUM, "Maldegem", 51.20737, 3.44511),
            new BorderCity(Country.BELGIUM, "Middelkerke", 51.18532, 2.82077),
            new BorderCity(Country.BELGIUM, "Mol", 51.19188, 5.11662),
            new BorderCity(Country.BELGIUM, "Neerpelt", 51.22807, 5.44270),
            new BorderCity(Country.BELGIUM, "Peer", 51.13030, 5.45952),
            new BorderCity(Country.BELGIUM, "Poperinge", 50.85386, 2.72659),
            new BorderCity(Country.BELGIUM, "Riemst", 50.80995, 5.60131),
            new BorderCity(Country.BELGIUM, "Sint-Gillis-Waas", 51.21914, 4.12374),
            new BorderCity(Country.BELGIUM, "Stabroek", 51.33189, 4.37127),
            new BorderCity(Country.BELGIUM, "Stekene", 51.20990, 4.03651),
            new BorderCity(Country.BELGIUM, "Turnhout", 51.32254, 4.94471),
            new BorderCity(Country.BELGIUM, "Verviers", 50.58907, 5.86241),
            new BorderCity(Country.BELGIUM, "Vis", 50.73760, 5.69907),
            new BorderCity(Country.BELGIUM, "Wuustwezel", 51.39214, 4.59546),
            new BorderCity(Country.GERMANY, "Aachen", 50.77664, 6.08342),
            new BorderCity(Country.GERMANY, "Ahaus", 52.07936, 7.01344),
            new BorderCity(Country.GERMANY, "Bad Bentheim", 52.31814, 7.16343),
            new BorderCity(Country.GERMANY, "Bocholt", 51.83879, 6.61531),
            new BorderCity(Country.GERMANY, "Borken", 51.84382, 6.85774),
            new BorderCity(Country.GERMANY, "Br", 51.24053, 6.18376),
            new BorderCity(Country.GERMANY, "Emden", 53.36745, 7.20778),
            new BorderCity(Country.GERMANY, "Emmerich", 51.83933, 6.24792),
            new BorderCity(Country.GERMANY, "Geilenkirchen", 50.96745, 6.11763),
            new BorderCity(Country.GERMANY, "Goch", 51.67873, 6.15895),
            new BorderCity(Country.GERMANY, "Gronau", 52.21099, 7.02238),
            new BorderCity(Country.GERMANY, "Haren", 52.79262, 7.24142),
            new BorderCity(Country.GERMANY, "Heinsberg", 51.06358, 6.09980),
            new BorderCity(Country.GERMANY, "Herzogenrath", 50.87067, 6.10136),
            new BorderCity(Country.GERMANY, "Kevelaer", 51.58243, 6.24603),
            new BorderCity(Country.GERMANY, "Kleve", 51.78826, 6.13865),
            new BorderCity(Country.GERMANY, "Konz", 49.70045, 6.57652),
            new BorderCity(Country.GERMANY, "Meppen", 52.69064, 7.29097),
            new BorderCity(Country.GERMANY, "Merzig", 49.44331, 6.63874),
            new BorderCity(Country.GERMANY, "Nettetal", 51.31667, 6.28333),
            new BorderCity(Country.GERMANY, "Niederkr", 51.20000, 6.21667),
            new BorderCity(Country.GERMANY, "Norden", 53.59552, 7.20639),
            new BorderCity(Country.GERMANY, "Nordhorn", 52.43081, 7.06833),
            new BorderCity(Country.GERMANY, "Papenburg", 53.07738, 7.40444),
            new BorderCity(Country.GERMANY, "Rees", 51.76263, 6.39778),
            new BorderCity(Country.GERMANY, "Rhede", 51.83537, 6.69602),
            new BorderCity(Country.GERMANY, "Saarlouis", 49.31366, 6.75154),
            new BorderCity(Country.GERMANY, "Simmerath", 50.60000, 6.30000),
            new BorderCity(Country.GERMANY, "Stadtlohn", 51.99399, 6.91918),
            new BorderCity(Country.GERMANY, "Stolberg", 50.77368, 6.22595),
            new BorderCity(Country.GERMANY, "Straelen", 51.44190, 6.26639),
            new BorderCity(Country.GERMANY, "Trier", 49.75565, 6.63935),
            new BorderCity(Country.GERMANY, "Vreden", 52.03792, 6.82800),
            new BorderCity(Country.GERMANY, "Wadgassen", 49.26667, 6.78333),
            new BorderCity(Country.GERMANY, "Wassenberg", 51.10009, 6.15484),
            new BorderCity(Country.GERMANY, "Weener", 53.16332, 7.35052),
            new BorderCity(Country.IRELAND, "An Muileann gCearr", 53.53333, -7.35000),
            new BorderCity(Country.IRELAND, "Balbriggan", 53.61278, -6.18194),
            new BorderCity(Country.IRELAND, "D", 53.29395, -6.13586),
            new BorderCity(Country.IRELAND, "Drogheda", 53.71889, -6.34778),
            new BorderCity(Country.IRELAND, "Letterkenny", 54.95000, -7.73333),
            new BorderCity(Country.IRELAND, "Malahide", 53.45083, -6.15444),
            new BorderCity(Country.IRELAND, "Navan", 53.65278, -6.68139),
            new BorderCity(Country.IRELAND, "Sandyford", 53.27470, -6.22530),
            new BorderCity(Country.IRELAND, "Sligo", 54.26969, -8.46943),
            new BorderCity(Country.NETHERLANDS, "Aalten", 51.92500, 6.58056),
            new BorderCity(Country.NETHERLANDS, "Beek", 50.94083, 5.79722),
            new BorderCity(Country.NETHERLANDS, "Bergeijk", 51.31917, 5.35833),
            new BorderCity(Country.NETHERLANDS, "Bergen op Zoom", 51.49500, 4.29167),
            new BorderCity(Country.NETHERLANDS, "Bladel", 51.36833, 5.22083),
            new BorderCity(Country.NETHERLANDS, "Born", 51.03167, 5.80972),
            new BorderCity(Country.NETHERLANDS, "Breda", 51.58656, 4.77596),
            new BorderCity(Country.NETHERLANDS, "Brunssum", 50.94667, 5.97083),
            new BorderCity(Country.NETHERLANDS, "Cranendonck", 51.30417, 5.58889),
            new BorderCity(Country.NETHERLANDS, "Delfzijl", 53.33000, 6.91806),
            new BorderCity(Country.NETHERLANDS, "Doetinchem", 51.96500, 6.28889),
            new BorderCity(Country.NETHERLANDS, "Eibergen", 52.10000, 6.64861),
            new BorderCity(Country.NETHERLANDS, "Emmen", 52.77917, 6.90694),
            new BorderCity(Country.NETHERLANDS, "Enschede", 52.21833, 6.89583),
            new BorderCity(Country.NETHERLANDS, "Gendringen", 51.87333, 6.37639),
            new BorderCity(Country.NETHERLANDS, "Gennep", 51.69833, 5.97361),
            new BorderCity(Country.NETHERLANDS, "Goirle", 51.52083, 5.06667),
            new BorderCity(Country.NETHERLANDS, "Groesbeek", 51.77667, 5.93611),
            new BorderCity(Country.NETHERLANDS, "Haaksbergen", 52.15667, 6.73889),
            new BorderCity(Country.NETHERLANDS, "Hardenberg", 52.57583, 6.61944),
            new BorderCity(Country.NETHERLANDS, "Heerlen", 50.88365, 5.98154),
            new BorderCity(Country.NETHERLANDS, "Hilvarenbeek", 51.48583, 5.13750),
            new BorderCity(Country.NETHERLANDS, "Kerkrade", 50.86583, 6.06250),
            new BorderCity(Country.NETHERLANDS, "Korrewegwijk", 53.23235, 6.56804),
            new BorderCity(Country.NETHERLANDS, "Losser", 52.26083, 7.00417),
            new BorderCity(Country.NETHERLANDS, "Maastricht", 50.84833, 5.68889),
            new BorderCity(Country.NETHERLANDS, "Meerssen", 50.88750, 5.75000),
            new BorderCity(Country.NETHERLANDS, "Middelburg", 51.50000, 3.61389),
            new BorderCity(Country.NETHERLANDS, "Oldenzaal", 52.31333, 6.92917),
            new BorderCity(Country.NETHERLANDS, "Roermond", 51.19417, 5.98750),
            new BorderCity(Country.NETHERLANDS, "Roosendaal", 51.53083, 4.46528),
            new BorderCity(Country.NETHERLANDS, "Rucphen", 51.53167, 4.55833),
            new BorderCity(Country.NETHERLANDS, "Sittard", 50.99833, 5.86944),
            new BorderCity(Country.NETHERLANDS, "Stadskanaal", 52.98947, 6.95040),
            new BorderCity(Country.NETHERLANDS, "Tegelen", 51.34417, 6.13611),
            new BorderCity(Country.NETHERLANDS, "Terneuzen", 51.33583, 3.82778),
            new BorderCity(Country.NETHERLANDS, "Tubbergen", 52.40750, 6.78472),
            new BorderCity(Country.NETHERLANDS, "Valkenswaard", 51.35083, 5.45972),
            new BorderCity(Country.NETHERLANDS, "Veere", 51.54833, 3.66667),
            new BorderCity(Country.NETHERLANDS, "Venlo", 51.37000, 6.16806),
            new BorderCity(Country.NETHERLANDS, "Venray", 51.52500, 5.97500),
            new BorderCity(Country.NETHERLANDS, "Vlagtwedde", 53.02750, 7.10833),
            new BorderCity(Country.NETHERLANDS, "Vlissingen", 51.44250, 3.57361),
            new BorderCity(Country.NETHERLANDS, "Weert", 51.25167, 5.70694),
            new BorderCity(Country.NETHERLANDS, "Winschoten", 53.14417, 7.03472),
            new BorderCity(Country.NETHERLANDS, "Winterswijk", 51.97250, 6.71944),
            new BorderCity(Country.NETHERLANDS, "Woensdrecht", 51.42897, 4.30355),
            new BorderCity(Country.NETHERLANDS, "Zevenaar", 51.93000, 6.07083),
            new BorderCity(Country.NETHERLANDS, "Zundert", 51.47167, 4.65556),
            new BorderCity(Country.UNITED_KINGDOM, "Broadstairs", 51.35908, 1.43938),
            new BorderCity(Country.UNITED_KINGDOM, "Carmarthen", 51.85552, -4.30535),
            new BorderCity(Country.UNITED_KINGDOM, "Deal", 51.22322, 1.40432),
            new BorderCity(Country.UNITED_KINGDOM, "Derry", 54.99810, -7.30934),
            new BorderCity(Country.UNITED_KINGDOM, "Dover", 51.13333, 1.30000),
            new BorderCity(Country.UNITED_KINGDOM, "Felixstowe", 51.96375, 1.35110),
            new BorderCity(Country.UNITED_KINGDOM, "Folkestone", 51.08169, 1.16734),
            new BorderCity(Country.UNITED_KINGDOM, "Lisburn", 54.52337, -6.03527),
            new BorderCity(Country.UNITED_KINGDOM, "Londonderry County Borough", 54.99721, -7.30917),
            new BorderCity(Country.UNITED_KINGDOM, "Lowestoft", 52.47520, 1.75159),
            new BorderCity(Country.UNITED_KINGDOM, "Newry", 54.17841, -6.33739),
            new BorderCity(Country.UNITED_KINGDOM, "Newtownards", 54.59236, -5.69092),
            new BorderCity(Country.UNITED_KINGDOM, "Omagh", 54.60000, -7.30000),
    };

    /**
     * Convenience overload that forwards the location's latitude and longitude unchanged. A null
     * location throws a NullPointerException when its getters are called, before any search runs.
     */
    public static Country getClosestCountry(Location location) {
        return getClosestCountry(location.getLatitude(), location.getLongitude());
    }

    /**
     * Linear nearest-neighbour search over the whole table, so the cost grows with the table size
     * and no spatial index is involved. The result is the country of the nearest entry, not a true
     * border test: a point just inside one country can resolve to a neighbour if that neighbour's
     * listed town is nearer. The search never returns null.
     */
    public static Country getClosestCountry(double latitude, double longitude) {
        // Stays null until some entry beats the starting threshold. The return statement checks
        // for that case.
        BorderCity closestBorderCity = null;
        // Starting threshold in the same unit that getHaversineDistance returns. An entry is
        // accepted only if its distance is below this value, so a point farther than this from
        // every entry falls through to the default.
        float shortestDistance = 1000000f;

        // Visits every entry and never exits early. Even an exact match is followed by the
        // remaining comparisons, although none of them can replace it.
        for (BorderCity borderCity : BORDER_CITIES) {
            // A fresh LatLng is built for the query point and for each entry on every pass. Worked
            // example: for latitude 51.37 and longitude 6.16806, the values of the Venlo entry,
            // the haversine distance to Venlo is zero. No later entry can be strictly smaller, so
            // the method returns NETHERLANDS.
            float distance = LocationHelper.getHaversineDistance(
                    new LatLng(latitude, longitude),
                    new LatLng(borderCity.getLatitude(), borderCity.getLongitude())
            );
            // Strict less-than keeps the earlier entry on equal distances. If the helper returns
            // NaN, the comparison is false and that entry is skipped. If every distance is NaN,
            // nothing is chosen and the default applies.
            if (distance < shortestDistance) {
                closestBorderCity = borderCity;
                shortestDistance = distance;
            }
        }

        // Falls back to NETHERLANDS when no entry came within the threshold or when every distance
        // was NaN. Otherwise it reports the country attached to the nearest entry.
        return (null == closestBorderCity ? Country.NETHERLANDS : closestBorderCity.getCountry());
    }

    /**
     * Immutable-by-convention record of one table row. It is nested and private because only the
     * lookup table and the search in this class use it.
     */
    private static class BorderCity {
        /**
         * Stored by the constructor, but there is no getter for it, so the search never reads the
         * name.
         */
        private String mName;
        private Country mCountry;
        private double mLatitude;
        private double mLongitude;

        /**
         * The parameter order is country, name, latitude, longitude, which differs from the field
         * declaration order. Every table row above follows this order, so swapping latitude and
         * longitude in a new row would silently place the town elsewhere rather than fail.
         */
        public BorderCity(Country country, String name, double latitude, double longitude) {
            mName = name;
            mCountry = country;
            mLatitude = latitude;
            mLongitude = longitude;
        }

        /**
         * Returned as stored, with no range check. The search passes it straight into a LatLng
         * together with the longitude.
         */
        public double getLatitude() {
            return mLatitude;
        }

        public double getLongitude() {
            return mLongitude;
        }

        /**
         * The value the search reports for the winning entry, so it must be set for every row. A
         * null here would make the method return null despite the NETHERLANDS fallback.
         */
        public Country getCountry() {
            return mCountry;
        }

    }
}
