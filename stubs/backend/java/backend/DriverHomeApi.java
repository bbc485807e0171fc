// Backend stand-in for the app's server: the endpoints of the driver's home tab, messages and my tab.
package backend;

class DriverHomeApi {
    static void register(Backend b) {
    }
}
