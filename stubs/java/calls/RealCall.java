// Stand-in for okhttp3.internal.connection.RealCall under the name calls.RealCall: cancel hands on to the real call.
package calls;

public final class RealCall implements http.HttpCall {
    private final okhttp3.Call call;

    public RealCall(okhttp3.Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
