// Backend stand-in for the app's server: the endpoints of the merchandiser's customers.
package backend;

class MerCustomerApi {
    static void register(Backend b) {
    }
}
