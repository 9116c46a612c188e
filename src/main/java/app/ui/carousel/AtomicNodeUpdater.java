package app.ui.carousel;

import y4.p_2;

/**
 * Compare-and-set is done by locking on the future and comparing references with !=, not equals().
 * Writers are atomic only with each other through the shared lock.
 */
public final class AtomicNodeUpdater extends p_2 {
    public AtomicNodeUpdater() {}

    @Override
    public boolean l(n.f_2 future, n.e_2 expect, n.e_2 update) {
        synchronized (future) {
            if (future.c != expect) {
                return false;
            }
            future.c = update;
            return true;
        }
    }

    @Override
    public boolean j(n.f_2 future, n.c_2 expect, n.c_2 update) {
        synchronized (future) {
            if (future.b != expect) {
                return false;
            }
            future.b = update;
            return true;
        }
    }

    @Override
    public boolean k(n.f_2 future, Object expect, Object update) {
        synchronized (future) {
            if (future.a_3 != expect) {
                return false;
            }
            future.a_3 = update;
            return true;
        }
    }

    /**
     * These are plain field writes that take no lock.
     */
    @Override
    public void e0(n.e_2 waiter, n.e_2 next) {
        waiter.b = next;
    }

    @Override
    public void f0(n.e_2 waiter, Thread thread) {
        waiter.a = thread;
    }

    public AtomicNodeUpdater(int ignored) {}
}
