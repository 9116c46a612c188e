// Stand-in for okhttp3.Response under the name http.HttpResponse: close hands on to the real response.
package http;

public final class HttpResponse {
    private final okhttp3.Response response;

    public HttpResponse(okhttp3.Response response) {
        this.response = response;
    }

    public void close() {
        response.close();
    }
}
