/*
 * Collects everything for one HTTP request in public mutable fields. The url is fixed at
 * construction and the method defaults to GET. The other fields hold timeouts, cache and redirect
 * flags, query parameters, request properties and headers, plus a file or stream and a buffer size
 * for each of upload and download.
 */
package http;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What HttpRequest sends and where it puts the response. */
public class RequestParams {
    public final String url;
    public HttpTransport.HttpMethod method = HttpTransport.HttpMethod.GET;
    /** The whole request's timeout in milliseconds; zero or less means none. */
    public int timeout = 0;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public boolean useCaches = false;
    public boolean followRedirects = true;
    public Map<String, String> queryParams = null;
    /** Request properties set as they are. */
    public Map<String, String> options = null;
    /**
     * Final, so one Headers object lasts as long as these params; callers change its contents,
     * never the reference.
     */
    public final Headers headers = new Headers();
    public File uploadFile = null;
    public InputStream uploadStream = null;
    public int uploadBufferSize = 8192;
    public List multiParts = null;
    public File downloadFile = null;
    public OutputStream downloadStream = null;
    public int downloadBufferSize = 8192;

    public RequestParams(String url) {
        this.url = url;
    }

    public void setMethod(HttpTransport.HttpMethod method) {
        this.method = method;
    }

    public void setDownloadFile(File file) {
        this.downloadFile = file;
    }

    /** Request headers, each name with its values. */
    public static class Headers {
        private final Map<String, List<String>> values = new LinkedHashMap<>();

        /**
         * Returns the backing map itself rather than a copy, so edits through it change these
         * headers; LinkedHashMap keeps the names in insertion order.
         */
        public Map<String, List<String>> toMap() {
            return values;
        }
    }
}
