/*
 * Creates named threads from the default thread factory, whose tasks first set the thread priority
 * and an optional StrictMode policy.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory
{

   public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();

   public final String namePrefix;
   public final int priority;
   public final StrictMode.ThreadPolicy threadPolicy;
   public final AtomicLong threadIndex = new AtomicLong();

   public NamedThreadFactory(String namePrefix,
                             int priority,
                             StrictMode.ThreadPolicy threadPolicy)
   {
      this.namePrefix = namePrefix;
      this.priority = priority;
      this.threadPolicy = threadPolicy;
   }

   @Override
   public Thread newThread(Runnable runnable)
   {
      // Both settings are applied inside the wrapper because these calls act on the calling
      // thread, which is the new thread only once it runs.
      Thread thread = DEFAULT_FACTORY.newThread(() ->
      {
         android.os.Process.setThreadPriority(priority);

         if (threadPolicy != null)
         {
            StrictMode.setThreadPolicy(threadPolicy);
         }

         runnable.run();
      });
      // Names run "prefix Thread #0", "#1" and on; the atomic counter keeps numbers distinct under
      // concurrent calls.
      thread.setName(String.format(Locale.ROOT, "%s Thread #%d",
                                   namePrefix, threadIndex.getAndIncrement()));
      return thread;
   }
}
