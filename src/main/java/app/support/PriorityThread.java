/*
 * Runs its task on a named thread that first sets its own priority through android.os.Process.
 */
package app.support;

public final class PriorityThread extends Thread {
   public final int priority;

   public PriorityThread(Runnable runnable, String name, int priority) {
      super(runnable, name);
      this.priority = priority;
   }

   @Override
   public final void run() {
      android.os.Process.setThreadPriority(this.priority);
      super.run();
   }
}
