// Backend stand-in for the app's server: the endpoints of asking a price.
package backend;

class InquiryApi {
    static void register(Backend b) {
    }
}
