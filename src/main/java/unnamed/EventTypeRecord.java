/*
 * Reads a JSON array of objects into a FrozenList of EventTypeRecord, each holding a long
 * timestamp and an int array of event types. Within each object one key supplies the timestamp,
 * "event_types" supplies the ints, and any other key is skipped. Objects that lack the timestamp
 * or have no event types yield no record.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class EventTypeRecord {
  public final long timestamp;
  public final int[] eventTypes;

  public EventTypeRecord(long timestamp, int[] eventTypes) {
    this.timestamp = timestamp;
    this.eventTypes = eventTypes;
  }

  public static FrozenList parseAll(JsonReader reader) throws IOException {
    FrozenListSentinel EMPTY_EVENT_TYPE_RECORD_LIST = FrozenList.EMPTY;
    FrozenListBuilder builder = new FrozenListBuilder();
    reader.beginArray();
    while (reader.hasNext()) {
      // Reset for each object so values never carry over from the previous one.
      Long timestamp = null;
      FrozenList eventTypes = FrozenList.of();
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (Objects.equals(key, "")) {
          timestamp = reader.nextLong();
        } else if (Objects.equals(key, "event_types")) {
          FrozenListBuilder builderWithExpectedSize2 = new FrozenListBuilder();
          reader.beginArray();
          while (reader.hasNext()) {
            builderWithExpectedSize2.add(reader.nextInt());
          }
          reader.endArray();
          eventTypes = builderWithExpectedSize2.build();
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
      EventTypeRecord candidate = null;
      // Example: an object holding only "event_types": [3, 7] leaves timestamp null and is
      // dropped.
      if (timestamp != null && !eventTypes.isEmpty()) {
        long timestampVal = timestamp;
        int[] arr = new int[eventTypes.size()];
        for (int i = 0; i < eventTypes.size(); i++) {
          // Unboxes each Integer from the frozen list into the primitive array.
          arr[i] = (Integer) eventTypes.get(i);
        }
        candidate = new EventTypeRecord(timestampVal, arr);
      }

      if (candidate != null) {
        builder.add(candidate);
      }
    }
    reader.endArray();
    return builder.build();
  }
}
