package app.bytes;

/** The logger of this package. */
final class Logger {

    private Logger() {
    }

    static java.util.logging.Logger getLogger() {
        return java.util.logging.Logger.getLogger("app.bytes");
    }
}
