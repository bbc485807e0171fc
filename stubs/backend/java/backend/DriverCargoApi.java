// Backend stand-in for the app's server: the endpoints of the driver's pickup and delivery.
package backend;

class DriverCargoApi {
    static void register(Backend b) {
    }
}
