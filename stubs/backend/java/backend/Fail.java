// Backend stand-in for the app's server: thrown by a handler to answer {"status":"fail","message":...}.
package backend;

public class Fail extends RuntimeException {
    public Fail(String message) {
        super(message);
    }
}
