// Stand-in for okhttp3.Call under the name http.HttpCall: cancel is the one member the code calls.
package http;

public interface HttpCall {
    void cancel();
}
