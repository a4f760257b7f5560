package app.bytes;

final class PlatformUtil {

    private PlatformUtil() {
    }

    /**
     * True for the AssertionError that some Android versions throw from Socket.close when
     * getsockname fails: a failed close, not a broken assertion.
     */
    static boolean isAssertionFailure(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
