/*
 * Makes a sibling temp URI by appending a suffix to the path that stays distinct across processes,
 * threads, time and calls.
 */
package unnamed;

import android.net.Uri;
import android.os.Process;

import java.util.concurrent.atomic.AtomicLong;

public abstract class TempUriFactory {
  public static final AtomicLong tmpCounter = new AtomicLong();

  // transform("/path/to/name.ending") =>
  //           "/path/to/name.ending.mobstore_tmp-PID-TID-TIME-COUNT"
  public static Uri withTempSuffix(Uri uri) {
    int pid = Process.myPid();
    long threadId = Thread.currentThread().getId();
    long time = System.currentTimeMillis();
    // The counter keeps names distinct even when one thread asks twice in the same millisecond.
    long count = tmpCounter.getAndIncrement();
    // The capacity is exact: 15 covers the 14-character prefix plus the dash after pid. Pid 1234,
    // thread 7, time 99 and count 0 give the 25-character suffix .mobstore_tmp-1234-7-99-0.
    String suffix = new StringBuilder(String.valueOf(pid).length() + 15
            + String.valueOf(threadId).length() + 1 + String.valueOf(time).length() + 1
            + String.valueOf(count).length())
        .append(".mobstore_tmp-")
        .append(pid)
        .append("-")
        .append(threadId)
        .append("-")
        .append(time)
        .append("-")
        .append(count).toString();
    // Only the path changes; a null path becomes the string null before the suffix is added.
    return uri.buildUpon().path(String.valueOf(uri.getPath()).concat(suffix)).build();
  }
}
