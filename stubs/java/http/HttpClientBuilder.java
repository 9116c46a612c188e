// Stand-in for okhttp3.OkHttpClient.Builder under the name http.HttpClientBuilder: the fields the code sets; HttpClient hands them to the real builder.
package http;

public final class HttpClientBuilder {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
}
