// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

/**
 * One API method. The return value becomes the answer's {@code data}, serialized with Gson
 * (a String becomes a JSON string, null becomes JSON null). Throw {@link Fail} to answer a failure.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Call call);
}
