/*
 * Creates PriorityThreads using the name and priority held in the two public fields when each is
 * made.
 */
package app.support;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
   public String threadName;
   public int priority;

   @Override
   public final Thread newThread(Runnable runnable) {
      return new PriorityThread(runnable, this.threadName, this.priority);
   }
}
