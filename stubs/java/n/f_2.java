// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture under the name n.f_2: its value (a_3), listeners (b) and waiters (c).
package n;

public class f_2 {
    public volatile Object a_3;
    public volatile c_2 b;
    public volatile e_2 c;
}
