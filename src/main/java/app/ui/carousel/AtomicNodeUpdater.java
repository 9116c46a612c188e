/*
 * Compare-and-set helper for AbstractResolvableFuture that swaps waiters, listeners or value while
 * holding the future's monitor. The check and the write therefore form one step for other threads
 * that lock the same future. putNext and putThread are plain field writes with no lock.
 */
package app.ui.carousel;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class AtomicNodeUpdater extends AbstractResolvableFuture.AtomicHelper {
    public AtomicNodeUpdater() {}

    @Override
    public boolean casWaiters(AbstractResolvableFuture future, AbstractResolvableFuture.Waiter expect, AbstractResolvableFuture.Waiter update) {
        synchronized (future) {
            // The comparison is by reference, so an equal but distinct object fails the swap and
            // false is returned without writing.
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public boolean casListeners(AbstractResolvableFuture future, AbstractResolvableFuture.Listener expect, AbstractResolvableFuture.Listener update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public boolean casValue(AbstractResolvableFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public void putNext(AbstractResolvableFuture.Waiter waiter, AbstractResolvableFuture.Waiter next) {
        waiter.next = next;
    }

    @Override
    public void putThread(AbstractResolvableFuture.Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    public AtomicNodeUpdater(int ignored) {}
}
