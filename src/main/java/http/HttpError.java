/*
 * Pairs a failure code with a message; toString joins them as "code: message", for example "-1:
 * timeout".
 */
package http;

/** Why a request failed: a negative code of HttpRequest's and a message. */
public class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
