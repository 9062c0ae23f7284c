/*
 * Runs the SQL for the Location table through the inherited driver. Five read queries turn each
 * cursor row into an object through a Function17 mapper, and saveLocation and deleteLocation
 * change rows and then emit the table name "Location" through notifyQueries. Each get method pairs
 * a create method with one of the shared mapper instances, and the create method's row callback
 * reads seventeen columns by position and passes them to that mapper. Saving runs an UPDATE, a
 * conditional INSERT and an id SELECT in one transaction, so together they update or insert and
 * then return the row's id.
 */
package unnamed;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function17;
import kotlin.text.StringsKt;

/**
 * getDriver, transactionWithResult and notifyQueries are not defined here and come from
 * TransacterBase; every database access below goes through them.
 */
public final class LocationQueries extends TransacterBase {
  /**
   * Every query and statement built by this class runs on the driver given here.
   */
  public LocationQueries(SqlDriver driver) {
    super(driver);
  }

  /**
   * Reads one cursor row for getLocationById. Columns 0 to 16 follow the SELECT list, and the
   * values reach the mapper in that same order.
   */
  public static Object mapLocationById(Function17 mapper, DatabaseCursor cursor) {
    // Id, the three booleans, latitude, longitude, subtitle, timezone and title must be present: a
    // NULL in any of them throws NullPointerException here, before the mapper runs.
    Long id = Objects.requireNonNull(cursor.getLong(0));
    // adminArea, country, countryCode, lastUpdated, both notification times and quadindex may be
    // null and are passed on as read.
    String adminArea = cursor.getString(1);
    String country = cursor.getString(2);
    String countryCode = cursor.getString(3);
    Boolean fullDayNotificationsEnabled = Objects.requireNonNull(cursor.getBoolean(4));
    Boolean isDynamic = Objects.requireNonNull(cursor.getBoolean(5));
    String lastUpdated = cursor.getString(6);
    Double latitude = Objects.requireNonNull(cursor.getDouble(7));
    Double longitude = Objects.requireNonNull(cursor.getDouble(8));
    Boolean notificationsEnabled = Objects.requireNonNull(cursor.getBoolean(9));
    String notificationsEndTime = cursor.getString(10);
    String notificationsStartTime = cursor.getString(11);
    // Read as a boxed Long without a null check, since the mapped value is a nullable Long.
    Long notificationsPrecipitationLevel = cursor.getLong(12);
    String quadindex = cursor.getString(13);
    String subtitle = Objects.requireNonNull(cursor.getString(14));
    String timezone = Objects.requireNonNull(cursor.getString(15));
    String title = Objects.requireNonNull(cursor.getString(16));
    // The argument order here is not the SELECT order of the mappers' Location constructor. It
    // must match the invoke signature of Function17, which the mapper classes then forward
    // unchanged.
    return mapper.invoke(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
  }

  /**
   * Same column reading and null checks as mapLocationById, applied to rows of
   * getDynamicLocation's SELECT.
   */
  public static Object mapDynamicLocation(Function17 mapper, DatabaseCursor cursor) {
    Long id = Objects.requireNonNull(cursor.getLong(0));
    String adminArea = cursor.getString(1);
    String country = cursor.getString(2);
    String countryCode = cursor.getString(3);
    Boolean fullDayNotificationsEnabled = Objects.requireNonNull(cursor.getBoolean(4));
    Boolean isDynamic = Objects.requireNonNull(cursor.getBoolean(5));
    String lastUpdated = cursor.getString(6);
    Double latitude = Objects.requireNonNull(cursor.getDouble(7));
    Double longitude = Objects.requireNonNull(cursor.getDouble(8));
    Boolean notificationsEnabled = Objects.requireNonNull(cursor.getBoolean(9));
    String notificationsEndTime = cursor.getString(10);
    String notificationsStartTime = cursor.getString(11);
    Long notificationsPrecipitationLevel = cursor.getLong(12);
    String quadindex = cursor.getString(13);
    String subtitle = Objects.requireNonNull(cursor.getString(14));
    String timezone = Objects.requireNonNull(cursor.getString(15));
    String title = Objects.requireNonNull(cursor.getString(16));
    return mapper.invoke(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
  }

  /**
   * Same column reading and null checks as mapLocationById, applied to rows of getStaticLocations'
   * SELECT.
   */
  public static Object mapStaticLocation(Function17 mapper, DatabaseCursor cursor) {
    Long id = Objects.requireNonNull(cursor.getLong(0));
    String adminArea = cursor.getString(1);
    String country = cursor.getString(2);
    String countryCode = cursor.getString(3);
    Boolean fullDayNotificationsEnabled = Objects.requireNonNull(cursor.getBoolean(4));
    Boolean isDynamic = Objects.requireNonNull(cursor.getBoolean(5));
    String lastUpdated = cursor.getString(6);
    Double latitude = Objects.requireNonNull(cursor.getDouble(7));
    Double longitude = Objects.requireNonNull(cursor.getDouble(8));
    Boolean notificationsEnabled = Objects.requireNonNull(cursor.getBoolean(9));
    String notificationsEndTime = cursor.getString(10);
    String notificationsStartTime = cursor.getString(11);
    Long notificationsPrecipitationLevel = cursor.getLong(12);
    String quadindex = cursor.getString(13);
    String subtitle = Objects.requireNonNull(cursor.getString(14));
    String timezone = Objects.requireNonNull(cursor.getString(15));
    String title = Objects.requireNonNull(cursor.getString(16));
    return mapper.invoke(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
  }

  /**
   * Same column reading and null checks as mapLocationById, applied to rows of getAllLocations'
   * SELECT.
   */
  public static Object mapAllLocations(Function17 mapper, DatabaseCursor cursor) {
    Long id = Objects.requireNonNull(cursor.getLong(0));
    String adminArea = cursor.getString(1);
    String country = cursor.getString(2);
    String countryCode = cursor.getString(3);
    Boolean fullDayNotificationsEnabled = Objects.requireNonNull(cursor.getBoolean(4));
    Boolean isDynamic = Objects.requireNonNull(cursor.getBoolean(5));
    String lastUpdated = cursor.getString(6);
    Double latitude = Objects.requireNonNull(cursor.getDouble(7));
    Double longitude = Objects.requireNonNull(cursor.getDouble(8));
    Boolean notificationsEnabled = Objects.requireNonNull(cursor.getBoolean(9));
    String notificationsEndTime = cursor.getString(10);
    String notificationsStartTime = cursor.getString(11);
    Long notificationsPrecipitationLevel = cursor.getLong(12);
    String quadindex = cursor.getString(13);
    String subtitle = Objects.requireNonNull(cursor.getString(14));
    String timezone = Objects.requireNonNull(cursor.getString(15));
    String title = Objects.requireNonNull(cursor.getString(16));
    return mapper.invoke(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
  }

  /**
   * Same column reading and null checks as mapLocationById, applied to rows of the
   * notifications-enabled SELECT.
   */
  public static Object mapNotificationsEnabledLocation(Function17 mapper, DatabaseCursor cursor) {
    Long id = Objects.requireNonNull(cursor.getLong(0));
    String adminArea = cursor.getString(1);
    String country = cursor.getString(2);
    String countryCode = cursor.getString(3);
    Boolean fullDayNotificationsEnabled = Objects.requireNonNull(cursor.getBoolean(4));
    Boolean isDynamic = Objects.requireNonNull(cursor.getBoolean(5));
    String lastUpdated = cursor.getString(6);
    Double latitude = Objects.requireNonNull(cursor.getDouble(7));
    Double longitude = Objects.requireNonNull(cursor.getDouble(8));
    Boolean notificationsEnabled = Objects.requireNonNull(cursor.getBoolean(9));
    String notificationsEndTime = cursor.getString(10);
    String notificationsStartTime = cursor.getString(11);
    Long notificationsPrecipitationLevel = cursor.getLong(12);
    String quadindex = cursor.getString(13);
    String subtitle = Objects.requireNonNull(cursor.getString(14));
    String timezone = Objects.requireNonNull(cursor.getString(15));
    String title = Objects.requireNonNull(cursor.getString(16));
    return mapper.invoke(id, adminArea, country, countryCode, fullDayNotificationsEnabled, isDynamic, lastUpdated, latitude, longitude, notificationsEnabled, notificationsEndTime, notificationsStartTime, notificationsPrecipitationLevel, quadindex, subtitle, timezone, title);
  }

  /**
   * Uses the shared NotificationsEnabledLocationMapper, so each returned row becomes a Location.
   */
  public final RowQuery getLocationsWithNotificationsEnabled() {
    return createNotificationsEnabledQuery(NotificationsEnabledLocationMapper.INSTANCE);
  }

  /**
   * Passes a numeric query identifier, the table list {"Location"} (the same name emitted after
   * saves and deletes), the driver, source file and label, the SQL, and a row callback. The
   * callback casts the cursor and delegates to mapNotificationsEnabledLocation. Comparing with 1
   * keeps only rows whose flag is stored as true.
   */
  public final RowQuery createNotificationsEnabledQuery(final Function17 mapper) {
    return QueryFactory.createQuery(-899198532, new String[]{ "Location" }, getDriver(), "Location.sq", "getLocationsWithNotificationsEnabled", "SELECT Location.id, Location.adminArea, Location.country, Location.countryCode, Location.fullDayNotificationsEnabled, Location.isDynamic, Location.lastUpdated, Location.latitude, Location.longitude, Location.notificationsEnabled, Location.notificationsEndTime, Location.notificationsStartTime, Location.notificationsPrecipitationLevel, Location.quadindex, Location.subtitle, Location.timezone, Location.title FROM Location WHERE notificationsEnabled = 1", cursor -> mapNotificationsEnabledLocation(mapper, (DatabaseCursor) cursor));
  }

  /**
   * Uses the shared StaticLocationMapper.
   */
  public final RowQuery getStaticLocations() {
    return createStaticLocationsQuery(StaticLocationMapper.INSTANCE);
  }

  /**
   * Same shape as createNotificationsEnabledQuery; WHERE isDynamic = 0 keeps only rows whose flag
   * is false.
   */
  public final RowQuery createStaticLocationsQuery(final Function17 mapper) {
    return QueryFactory.createQuery(-1730056337, new String[]{ "Location" }, getDriver(), "Location.sq", "getStaticLocations", "SELECT Location.id, Location.adminArea, Location.country, Location.countryCode, Location.fullDayNotificationsEnabled, Location.isDynamic, Location.lastUpdated, Location.latitude, Location.longitude, Location.notificationsEnabled, Location.notificationsEndTime, Location.notificationsStartTime, Location.notificationsPrecipitationLevel, Location.quadindex, Location.subtitle, Location.timezone, Location.title FROM Location WHERE isDynamic = 0", cursor -> mapStaticLocation(mapper, (DatabaseCursor) cursor));
  }

  /**
   * Parameters follow the UPDATE's SET list rather than the SELECT column order, with isDynamic
   * and id last, and id may be null. The row callback is readId, so executing the query yields the
   * saved row's id as a long.
   */
  public final ExecutableRowQuery saveLocation(String adminArea, String country, String countryCode, String lastUpdated, double latitude, double longitude, String title, String subtitle, String timezone, String quadindex, boolean notificationsEnabled, String notificationsStartTime, String notificationsEndTime, Long notificationsPrecipitationLevel, boolean fullDayNotificationsEnabled, boolean isDynamic, Long id) {
    return new SaveLocationQuery(adminArea, country, countryCode, lastUpdated, latitude, longitude, title, subtitle, timezone, quadindex, notificationsEnabled, notificationsStartTime, notificationsEndTime, notificationsPrecipitationLevel, fullDayNotificationsEnabled, isDynamic, id, cursor -> readId((DatabaseCursor) cursor));
  }

  /**
   * Holds every value the three save statements bind; execute reads them through a separate binder
   * for each statement.
   */
  public final class SaveLocationQuery extends ExecutableRowQuery {
    public final String adminArea;
    public final String country;
    public final String countryCode;
    public final String lastUpdated;
    public final double latitude;
    public final double longitude;
    public final String title;
    public final String subtitle;
    public final String timezone;
    public final String quadindex;
    public final boolean notificationsEnabled;
    public final String notificationsStartTime;
    public final String notificationsEndTime;
    public final Long notificationsPrecipitationLevel;
    public final boolean fullDayNotificationsEnabled;
    public final boolean isDynamic;
    /**
     * When null, the id conditions are written with IS instead of =, and the CASE expressions fall
     * through to NULL, as they do for an id of -1 or below.
     */
    public final Long id;

    /**
     * super keeps the row callback; for queries built by saveLocation that is readId.
     */
    public SaveLocationQuery(String adminArea, String country, String countryCode, String lastUpdated, double latitude, double longitude, String title, String subtitle, String timezone, String quadindex, boolean notificationsEnabled, String notificationsStartTime, String notificationsEndTime, Long notificationsPrecipitationLevel, boolean fullDayNotificationsEnabled, boolean isDynamic, Long id, Function1 mapper) {
      super(mapper);
      this.adminArea = adminArea;
      this.country = country;
      this.countryCode = countryCode;
      this.lastUpdated = lastUpdated;
      this.latitude = latitude;
      this.longitude = longitude;
      this.title = title;
      this.subtitle = subtitle;
      this.timezone = timezone;
      this.quadindex = quadindex;
      this.notificationsEnabled = notificationsEnabled;
      this.notificationsStartTime = notificationsStartTime;
      this.notificationsEndTime = notificationsEndTime;
      this.notificationsPrecipitationLevel = notificationsPrecipitationLevel;
      this.fullDayNotificationsEnabled = fullDayNotificationsEnabled;
      this.isDynamic = isDynamic;
      this.id = id;
    }

    /**
     * Runs the three statements inside transactionWithResult and returns the id SELECT's result.
     * The "Location" notification is sent only after that call returns, so listeners are told
     * after the writes.
     */
    @Override
    public DatabaseResult execute(Function1 mapper) {
      LocationQueries locationQueries = LocationQueries.this;
      DatabaseResult saved = (DatabaseResult) locationQueries.transactionWithResult(false, transaction -> saveLocationTransaction(locationQueries, this, mapper, (TransactionScope) transaction));
      // Sent after every save that returns normally, whether the UPDATE or the INSERT took effect.
      locationQueries.notifyQueries(601048359, emit -> notifyLocationsChanged((Function1) emit));
      return saved;
    }

    /**
     * Emits the single table name that a save touches.
     */
    public static final Unit notifyLocationsChanged(Function1 emit) {
      emit.invoke("Location");
      return Unit.INSTANCE;
    }

    // Updates the matching row, inserts one when none matched, then selects the row's id.
    public static DatabaseResult saveLocationTransaction(LocationQueries queries, SaveLocationQuery query, Function1 mapper, TransactionScope transaction) {
      // UPDATE with 17 placeholders filled by bindUpdateValues. With isDynamic bound true, the
      // first clause matches any row with isDynamic = 1, whatever its id. With it false, the
      // clause becomes isDynamic = 0 AND isDynamic = 1, which no row satisfies, so only the id
      // match counts. A null id uses IS because = NULL is never true in SQL. This statement never
      // changes isDynamic or id.
      queries.getDriver().execute(null, StringsKt.trimMargin("\n          |UPDATE Location\n          |    SET\n          |        adminArea = ?,\n          |        country = ?,\n          |        countryCode = ?,\n          |        lastUpdated = ?,\n          |        latitude = ?,\n          |        longitude = ?,\n          |        title = ?,\n          |        subtitle = ?,\n          |        timezone = ?,\n          |        quadindex = ?,\n          |        notificationsEnabled = ?,\n          |        notificationsStartTime = ?,\n          |        notificationsEndTime = ?,\n          |        notificationsPrecipitationLevel = ?,\n          |        fullDayNotificationsEnabled = ?\n          |    WHERE (isDynamic = ? AND isDynamic = 1) OR id " + (query.id == null ? "IS" : "=") + " ?\n          ", "|"), 17, statement -> bindUpdateValues(query, (DatabaseStatement) statement));
      // Inserts only when no row meets the UPDATE's WHERE condition; since the UPDATE changed
      // neither isDynamic nor id, the check sees the same rows, so a save either updates or
      // inserts. Example: id 7, isDynamic false and no row 7 inserts with id 7, while a null or -1
      // id makes the CASE give NULL. Twenty placeholders: id twice for the CASE, sixteen values,
      // then isDynamic and id for NOT EXISTS.
      queries.getDriver().execute(null, StringsKt.trimMargin("\n          |INSERT INTO Location (\n          |        id,\n          |        adminArea,\n          |        country,\n          |        countryCode,\n          |        lastUpdated,\n          |        latitude,\n          |        longitude,\n          |        title,\n          |        subtitle,\n          |        timezone,\n          |        quadindex,\n          |        notificationsEnabled,\n          |        notificationsStartTime,\n          |        notificationsEndTime,\n          |        notificationsPrecipitationLevel,\n          |        fullDayNotificationsEnabled,\n          |        isDynamic\n          |    ) SELECT\n          |        CASE\n          |            WHEN ? > -1 THEN ?\n          |            ELSE NULL\n          |        END AS id,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?,\n          |        ?\n          |    WHERE NOT EXISTS (\n          |        SELECT 1\n          |        FROM Location\n          |        WHERE (isDynamic = ? AND isDynamic = 1) OR id " + (query.id == null ? "IS" : "=") + " ?\n          |    )\n          ", "|"), 20, statement -> bindInsertValues(query, (DatabaseStatement) statement));
      // A bound id above -1 is returned as given (id 7 gives 7); otherwise COALESCE falls back to
      // last_insert_rowid(). The single row goes through the mapper passed to execute.
      return queries.getDriver().executeQuery(2081858330, "SELECT\n    COALESCE(\n        CASE\n            WHEN ? > -1 THEN ?\n            ELSE NULL\n        END,\n        (SELECT last_insert_rowid())\n    ) AS id", mapper, 2, statement -> bindIdForSelect(query, (DatabaseStatement) statement));
    }

    /**
     * Zero-based indices follow the UPDATE's placeholders: 0 to 14 for the SET list, 15 for
     * isDynamic and 16 for id in the WHERE clause. Reordering the SQL means reordering these binds
     * with it.
     */
    public static final Unit bindUpdateValues(SaveLocationQuery query, DatabaseStatement statement) {
      statement.bindString(0, query.adminArea);
      statement.bindString(1, query.country);
      statement.bindString(2, query.countryCode);
      statement.bindString(3, query.lastUpdated);
      statement.bindDouble(4, Double.valueOf(query.latitude));
      statement.bindDouble(5, Double.valueOf(query.longitude));
      statement.bindString(6, query.title);
      statement.bindString(7, query.subtitle);
      statement.bindString(8, query.timezone);
      statement.bindString(9, query.quadindex);
      statement.bindBoolean(10, Boolean.valueOf(query.notificationsEnabled));
      statement.bindString(11, query.notificationsStartTime);
      statement.bindString(12, query.notificationsEndTime);
      statement.bindLong(13, query.notificationsPrecipitationLevel);
      statement.bindBoolean(14, Boolean.valueOf(query.fullDayNotificationsEnabled));
      statement.bindBoolean(15, Boolean.valueOf(query.isDynamic));
      statement.bindLong(16, query.id);
      return Unit.INSTANCE;
    }

    /**
     * INSERT bind order: 0 and 1 are the id for the CASE, 2 to 17 the selected values ending with
     * isDynamic, and 18 and 19 the NOT EXISTS condition. isDynamic is bound twice because it is
     * both stored and tested.
     */
    public static final Unit bindInsertValues(SaveLocationQuery query, DatabaseStatement statement) {
      statement.bindLong(0, query.id);
      statement.bindLong(1, query.id);
      statement.bindString(2, query.adminArea);
      statement.bindString(3, query.country);
      statement.bindString(4, query.countryCode);
      statement.bindString(5, query.lastUpdated);
      statement.bindDouble(6, Double.valueOf(query.latitude));
      statement.bindDouble(7, Double.valueOf(query.longitude));
      statement.bindString(8, query.title);
      statement.bindString(9, query.subtitle);
      statement.bindString(10, query.timezone);
      statement.bindString(11, query.quadindex);
      statement.bindBoolean(12, Boolean.valueOf(query.notificationsEnabled));
      statement.bindString(13, query.notificationsStartTime);
      statement.bindString(14, query.notificationsEndTime);
      statement.bindLong(15, query.notificationsPrecipitationLevel);
      statement.bindBoolean(16, Boolean.valueOf(query.fullDayNotificationsEnabled));
      statement.bindBoolean(17, Boolean.valueOf(query.isDynamic));
      statement.bindBoolean(18, Boolean.valueOf(query.isDynamic));
      statement.bindLong(19, query.id);
      return Unit.INSTANCE;
    }

    /**
     * Both CASE placeholders take the same id.
     */
    public static final Unit bindIdForSelect(SaveLocationQuery query, DatabaseStatement statement) {
      statement.bindLong(0, query.id);
      statement.bindLong(1, query.id);
      return Unit.INSTANCE;
    }

    /**
     * Label combining the source file and the statement name.
     */
    @Override
    public String toString() {
      return "Location.sq:saveLocation";
    }
  }

  /**
   * Row callback for the id SELECT; a NULL id throws NullPointerException instead of returning a
   * value.
   */
  public static long readId(DatabaseCursor cursor) {
    Long id = cursor.getLong(0);
    Objects.requireNonNull(id);
    return id.longValue();
  }

  /**
   * Deletes the row with this id, then emits "Location" even when no row matched. The driver's
   * result is returned unchanged.
   */
  public final DatabaseResult deleteLocation(final long id) {
    DatabaseResult result = getDriver().execute(429315975, "DELETE FROM Location WHERE id = ?", 1, statement -> bindDeleteId(id, (DatabaseStatement) statement));
    notifyQueries(429315975, emit -> notifyLocationChanged((Function1) emit));
    return result;
  }

  /**
   * Binds the id to the statement's only placeholder, index 0.
   */
  public static Unit bindDeleteId(long id, DatabaseStatement statement) {
    statement.bindLong(0, Long.valueOf(id));
    return Unit.INSTANCE;
  }

  /**
   * Same emission as notifyLocationsChanged, used after a delete.
   */
  public static Unit notifyLocationChanged(Function1 emit) {
    emit.invoke("Location");
    return Unit.INSTANCE;
  }

  /**
   * Reads every row, unfiltered, through AllLocationsMapper.
   */
  public final RowQuery getAllLocations() {
    return createAllLocationsQuery(AllLocationsMapper.INSTANCE);
  }

  /**
   * With no WHERE clause, each stored row produces one mapped object.
   */
  public final RowQuery createAllLocationsQuery(final Function17 mapper) {
    return QueryFactory.createQuery(-249373634, new String[]{ "Location" }, getDriver(), "Location.sq", "getAllLocations", "SELECT Location.id, Location.adminArea, Location.country, Location.countryCode, Location.fullDayNotificationsEnabled, Location.isDynamic, Location.lastUpdated, Location.latitude, Location.longitude, Location.notificationsEnabled, Location.notificationsEndTime, Location.notificationsStartTime, Location.notificationsPrecipitationLevel, Location.quadindex, Location.subtitle, Location.timezone, Location.title FROM Location", cursor -> mapAllLocations(mapper, (DatabaseCursor) cursor));
  }

  /**
   * Uses DynamicLocationMapper; the result is a query to execute, not yet a Location.
   */
  public final RowQuery getDynamicLocation() {
    return createDynamicLocationQuery(DynamicLocationMapper.INSTANCE);
  }

  /**
   * WHERE isDynamic = 1 returns every row flagged dynamic; nothing in this SQL limits the result
   * to one row.
   */
  public final RowQuery createDynamicLocationQuery(final Function17 mapper) {
    return QueryFactory.createQuery(-240574477, new String[]{ "Location" }, getDriver(), "Location.sq", "getDynamicLocation", "SELECT Location.id, Location.adminArea, Location.country, Location.countryCode, Location.fullDayNotificationsEnabled, Location.isDynamic, Location.lastUpdated, Location.latitude, Location.longitude, Location.notificationsEnabled, Location.notificationsEndTime, Location.notificationsStartTime, Location.notificationsPrecipitationLevel, Location.quadindex, Location.subtitle, Location.timezone, Location.title FROM Location WHERE isDynamic = 1", cursor -> mapDynamicLocation(mapper, (DatabaseCursor) cursor));
  }

  /**
   * Pairs the id with the shared LocationByIdMapper.
   */
  public final RowQuery getLocationById(long id) {
    return createLocationByIdQuery(id, LocationByIdMapper.INSTANCE);
  }

  /**
   * This read needs a bound id, so unlike the other reads it builds a GetLocationByIdQuery instead
   * of going through QueryFactory.
   */
  public final RowQuery createLocationByIdQuery(long id, Function17 mapper) {
    return new GetLocationByIdQuery(id, cursor -> mapLocationById(mapper, (DatabaseCursor) cursor));
  }

  /**
   * RowQuery that stores the id and binds it on every execute.
   */
  public final class GetLocationByIdQuery extends RowQuery {
    public final long id;

    public GetLocationByIdQuery(long id, Function1 mapper) {
      super(mapper);
      this.id = id;
    }

    @Override
    public DatabaseResult execute(Function1 mapper) {
      // One placeholder, filled with the stored id; the given mapper receives each matching row.
      return LocationQueries.this.getDriver().executeQuery(-205248856, "SELECT Location.id, Location.adminArea, Location.country, Location.countryCode, Location.fullDayNotificationsEnabled, Location.isDynamic, Location.lastUpdated, Location.latitude, Location.longitude, Location.notificationsEnabled, Location.notificationsEndTime, Location.notificationsStartTime, Location.notificationsPrecipitationLevel, Location.quadindex, Location.subtitle, Location.timezone, Location.title FROM Location WHERE id = ?", mapper, 1, statement -> bindId(this, (DatabaseStatement) statement));
    }

    /**
     * Binds the stored id at index 0.
     */
    public static Unit bindId(GetLocationByIdQuery query, DatabaseStatement statement) {
      statement.bindLong(0, Long.valueOf(query.id));
      return Unit.INSTANCE;
    }

    /**
     * Label combining the source file and the query name.
     */
    @Override
    public String toString() {
      return "Location.sq:getLocationById";
    }
  }
}
