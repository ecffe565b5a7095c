package garnorix;

/** Logging interface to send logs back to mobile application */
public interface Logger {
    /**
     * Implemented by the app to receive log messages as plain strings.
     */
    public void log(java.lang.String s);
}
