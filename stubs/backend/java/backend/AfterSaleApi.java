// Backend stand-in for the app's server: the endpoints of after-sales.
package backend;

class AfterSaleApi {
    static void register(Backend b) {
    }
}
