// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture: its value, listeners and waiters, and the AtomicHelper that swaps them.
package androidx.concurrent.futures;

/**
 * Fields only; nothing here sets values or wakes waiters as the library does.
 */
public class AbstractResolvableFuture {
    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;

    /** A type only. */
    public static final class Listener {
    }

    public static final class Waiter {
        public volatile Thread thread;
        public volatile Waiter next;
    }

    public abstract static class AtomicHelper {
        public abstract void putThread(Waiter waiter, Thread thread);

        public abstract void putNext(Waiter waiter, Waiter next);

        public abstract boolean casWaiters(AbstractResolvableFuture future, Waiter expect, Waiter update);

        public abstract boolean casListeners(AbstractResolvableFuture future, Listener expect, Listener update);

        public abstract boolean casValue(AbstractResolvableFuture future, Object expect, Object update);
    }
}
