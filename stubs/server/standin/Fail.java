// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

/** Thrown by a handler to answer a failure: {@code {"status": status, "msg": message}}. */
public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int status;

    /** An ordinary failure (status 0) with a message the app shows. */
    public Fail(String message) {
        this(0, message);
    }

    public Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
