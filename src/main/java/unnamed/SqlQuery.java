/*
 * A named SQL query whose parameters are set by index as deferred bind actions and applied to a
 * driver statement in index order by bindParameters. executeMapped gets a cursor from the driver,
 * wraps it with the limit, passes it to the mapper and closes the cursor whether mapping succeeds
 * or throws. The static bind helpers turn zero-based indices into one-based positions and bind
 * null for null values.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SqlQuery implements Query, BindableStatement {
  public final String name;
  public final SqlDriver driver;
  public final int parameterCount;
  public final Long limit;
  public final List parameters;

  public SqlQuery(String name, SqlDriver driver, int parameterCount, Long limit) {
    this.name = name;
    this.driver = driver;
    this.parameterCount = parameterCount;
    this.limit = limit;
    // Every slot starts null, so each index from 0 to parameterCount-1 must be set before
    // bindParameters, or invoking a null entry throws NullPointerException.
    List list = new ArrayList(this.getParameterCount());

    for(int i = 0; i < this.getParameterCount(); ++i) {
      ((List)list).add((Function1)null);
    }

    this.parameters = (List)list;
  }

  /**
   * Index 0 binds position 1, because the binder's positions are one-based here.
   */
  public static final Unit bindLong(Long argument, int index, StatementBinder statement) {
    int position = index + 1;
    if (argument == null) {
      statement.bindNull(position);
    } else {
      statement.bindLong(position, argument);
    }

    return Unit.INSTANCE;
  }

  public static final Unit bindString(String argument, int index, StatementBinder statement) {
    int position = index + 1;
    if (argument == null) {
      statement.bindNull(position);
    } else {
      statement.bindString(position, argument);
    }

    return Unit.INSTANCE;
  }

  public static final Unit bindBoolean(Boolean argument, int index, StatementBinder statement) {
    if (argument == null) {
      statement.bindNull(index + 1);
    } else {
      // Booleans are bound as longs: true binds 1 and false binds 0.
      statement.bindLong(index + 1, argument ? 1L : 0L);
    }

    return Unit.INSTANCE;
  }

  public static final Unit bindDouble(Double argument, int index, StatementBinder statement) {
    int position = index + 1;
    if (argument == null) {
      statement.bindNull(position);
    } else {
      statement.bindDouble(position, argument);
    }

    return Unit.INSTANCE;
  }

  @Override
  public void close() {
  }

  @Override
  public long executeAsLong() {
    // Always throws UnsupportedOperationException through unsupported, so the cast never runs.
    return ((Number) (Object) this.unsupported()).longValue();
  }

  @Override
  public Object executeMapped(Function1 mapper) {
    Cursor cursor = this.driver.executeQuery(this);

    Object value;
    try {
      LimitedCursor limitedCursor = new LimitedCursor(cursor, this.limit);
      value = ((ValueHolder)mapper.invoke(limitedCursor)).getValue();
    } catch (Throwable error) {
      try {
        throw error;
      } finally {
        Closeables.closeFinally(cursor, error);
      }
    }

    // On the normal path the cursor is closed only after the value has been extracted.
    Closeables.closeFinally(cursor, null);
    return value;
  }

  public Void unsupported() {
    throw new UnsupportedOperationException();
  }

  public int getParameterCount() {
    return this.parameterCount;
  }

  @Override
  public void setString(final int index, final String string) {
    // Replaces any earlier binder for this index. The index must be below parameterCount, or
    // List.set throws IndexOutOfBoundsException.
    this.parameters.set(index, (Function1) statement -> SqlQuery.bindString(string, index, (StatementBinder) statement));
  }

  @Override
  public void setLong(final int index, final Long value) {
    this.parameters.set(index, (Function1) statement -> SqlQuery.bindLong(value, index, (StatementBinder) statement));
  }

  @Override
  public void setBoolean(final int index, final Boolean boolean_) {
    this.parameters.set(index, (Function1) statement -> SqlQuery.bindBoolean(boolean_, index, (StatementBinder) statement));
  }

  @Override
  public void setDouble(final int index, final Double double_) {
    this.parameters.set(index, (Function1) statement -> SqlQuery.bindDouble(double_, index, (StatementBinder) statement));
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void bindParameters(StatementBinder statement) {
    // Binders run in list order, starting at index 0.
    for (Function1 binder : (List<Function1>) this.parameters) {
      binder.invoke(statement);
    }
  }

  @Override
  public String toString() {
    return this.getName();
  }
}
