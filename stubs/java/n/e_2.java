// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Waiter under the name n.e_2: its thread (a) and next waiter (b).
package n;

public final class e_2 {
    public volatile Thread a;
    public volatile e_2 b;
}
