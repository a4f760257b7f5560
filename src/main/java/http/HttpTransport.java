/*
 * Wraps one HttpURLConnection opened at construction. The static factories put the query
 * parameters on the URL and pick the method, the chained setters configure the connection, and the
 * remaining calls send the request and read the reply. All setup has to happen before the request
 * goes out, which is at the latest on the first call to outputStream, getResponseCode,
 * getResponseMessage, getHeaderFields or getInputStream; after that HttpURLConnection rejects
 * further setup. To send a body, call prepareOutput, then write and close outputStream before
 * reading the response.
 */
package http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange over java.net.HttpURLConnection, set up through chained calls.
 */
public class HttpTransport {
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD
    }

    private final HttpURLConnection connection;

    public HttpTransport(String url, HttpMethod method) throws IOException {
        // openConnection does not connect yet, so the setters can still change the request; the
        // cast assumes an http or https URL.
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setRequestMethod(method.name());
    }

    public static HttpTransport get(String url, Map queryParams, boolean encode) throws IOException {
        return new HttpTransport(append(url, queryParams, encode), HttpMethod.GET);
    }

    public static HttpTransport delete(String url, Map queryParams, boolean encode) throws IOException {
        return new HttpTransport(append(url, queryParams, encode), HttpMethod.DELETE);
    }

    public static HttpTransport head(String url, Map queryParams, boolean encode) throws IOException {
        return new HttpTransport(append(url, queryParams, encode), HttpMethod.HEAD);
    }

    public static HttpTransport post(String url, Map queryParams, boolean encode) throws IOException {
        return new HttpTransport(append(url, queryParams, encode), HttpMethod.POST);
    }

    public static HttpTransport put(String url, Map queryParams, boolean encode) throws IOException {
        return new HttpTransport(append(url, queryParams, encode), HttpMethod.PUT);
    }

    /** Adds the query parameters to the url, URL-encoded when encode is set. */
    private static String append(String url, Map<?, ?> queryParams, boolean encode)
            throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(url);
        // Continues an existing query: "a?x=1" with {y: 2} gives "a?x=1&y=2", while "a" gives
        // "a?y=2".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<?, ?> param : queryParams.entrySet()) {
            String key = String.valueOf(param.getKey());
            // A null value becomes an empty one, giving key=, and a null key becomes the text
            // "null".
            String value = param.getValue() == null ? "" : String.valueOf(param.getValue());
            builder.append(separator)
                    .append(encode ? URLEncoder.encode(key, "UTF-8") : key).append('=')
                    .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            separator = '&';
        }
        return builder.toString();
    }

    /** Throws when url is not a well-formed URL. */
    public static void validateUrl(String url) throws Exception {
        // new URL rejects an unknown scheme and toURI rejects characters such as unescaped spaces,
        // each by throwing; the URL is only parsed, never opened.
        new URL(url).toURI();
    }

    public HttpTransport useCaches(boolean useCaches) {
        connection.setUseCaches(useCaches);
        return this;
    }

    public HttpTransport connectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
        return this;
    }

    public HttpTransport readTimeout(int timeout) {
        connection.setReadTimeout(timeout);
        return this;
    }

    public HttpTransport followRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
        return this;
    }

    /** Sets each option as a request property, unchanged. */
    public HttpTransport applyOptions(Map<String, String> options) {
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                // setRequestProperty replaces any earlier value under the same name, so a later
                // option or header call with that name wins.
                connection.setRequestProperty(option.getKey(), option.getValue());
            }
        }
        return this;
    }

    public HttpTransport header(String name, String value) {
        connection.setRequestProperty(name, value);
        return this;
    }

    /** Makes the request carry a body. */
    public void prepareOutput() {
        // With output on, HttpURLConnection sends a GET as a POST.
        connection.setDoOutput(true);
    }

    /**
     * Connects if needed; prepareOutput has to come first, or getOutputStream throws.
     */
    public OutputStream outputStream() throws IOException {
        return connection.getOutputStream();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        return connection.getResponseMessage();
    }

    /** The response headers; the status line, which HttpURLConnection keys by null, is left out. */
    public Map<String, List<String>> getHeaderFields() {
        Map<String, List<String>> fields = new LinkedHashMap<>(connection.getHeaderFields());
        // Copied first because the map from HttpURLConnection cannot be modified; the
        // LinkedHashMap keeps the header order.
        fields.remove(null);
        return fields;
    }

    /** The response body; for a status of 400 or more, the error body. */
    public InputStream getInputStream() throws IOException {
        // getInputStream throws for a status of 400 and above, so the error stream is read
        // instead; for example, a 404 returns the error body.
        if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            return connection.getInputStream();
        }
        InputStream error = connection.getErrorStream();
        // getErrorStream is null when there is no error body, so an empty stream is returned
        // instead and callers never get null.
        return error != null ? error : new ByteArrayInputStream(new byte[0]);
    }

    public void disconnect() {
        // Releases the connection; streams taken from it are not to be used afterwards.
        connection.disconnect();
    }
}
