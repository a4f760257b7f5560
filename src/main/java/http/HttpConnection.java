/*
 * Declares what a caller needs from an HTTP connection: setting request headers, method, timeouts,
 * caching, redirects and output mode, then reading the response code, message, headers and body
 * streams, and disconnecting. Only the response-reading methods declare IOException.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface HttpConnection {
    void addRequestHeader(String key, String value);

    void disconnect();

    String getHeaderField(String name);

    Map getHeaderFields();

    InputStream getInputStream();

    int getIntHeader(String name, int defaultValue);

    OutputStream getOutputStream();

    String getRequestProperty(String key);

    InputStream getResponseStream() throws IOException;

    int getResponseCode() throws IOException;

    String readResponseMessage() throws IOException;

    void setConnectTimeout(int timeout);

    void setDoOutput(boolean doOutput);

    void setInstanceFollowRedirects(boolean followRedirects);

    void setMethod(String httpMethod, HttpTransport.HttpMethod method);

    void setReadTimeout(int timeout);

    void setUseCaches(boolean useCaches);

    void initRequest(String path, HttpTransport.HttpMethod method, String extra, int flags);
}
