// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Listener under the name n.c_2 (a type only).
package n;

public final class c_2 {
}
