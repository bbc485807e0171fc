// Backend stand-in for the app's server: the endpoints of the driver's orders and tracking.
package backend;

class DriverOrderApi {
    static void register(Backend b) {
    }
}
