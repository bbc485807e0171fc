/*
 * Sends the app's login request through RxUtils.exceptionTransformer() to a JDK HttpServer on a
 * free loopback port. It checks that a 500 reply, a non-JSON body under status 200 and a refused
 * connection each end as a ResponseThrowable with its own user message. serve() replaces the
 * server for each case, loginError() points RetrofitManager at it, and tearDown() stops the last
 * one.
 */
package com.bravira.express.lib_common.utils;

import static org.junit.Assert.assertEquals;

import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.lib_common.net.OkHttpConfiguration;
import com.bravira.express.lib_common.net.RetrofitManager;
import com.bravira.express.lib_common.net.RetrofitProvider;
import com.bravira.express.lib_common.net.SimpleOkHttpConfiguration;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.util.http.CustomGsonConverterFactory;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.observers.TestObserver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

/**
 * exceptionTransformer turns each kind of failed request into a ResponseThrowable the screens can toast.
 * The client leaves out CustomOKHttpConfiguration so that this test does not load Config before the
 * screens' tests set the backend address.
 */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    /**
     * Holds at most one running server, because serve() stops the previous one before it starts
     * the next.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void httpErrorRefusedConnectionAndMalformedAnswerEachGetAMessage() throws Exception {
        // Status 500 with an empty body gives the network-error text that carries the status code.
        assertEquals("网络错误(500)", loginError("http://127.0.0.1:" + serve(500, "") + "/app-user/"));
        // Status 200 with a body that is not JSON fails in the converter and gives the server-data
        // text.
        assertEquals("服务器数据异常", loginError("http://127.0.0.1:" + serve(200, "<html>oops</html>") + "/app-user/"));
        int closedPort;
        // Binding port 0 reserves a free loopback port; the socket closes when the try block ends,
        // so a request to that port is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("连接服务器失败，请检查网络", loginError("http://127.0.0.1:" + closedPort + "/app-user/"));
    }

    private int serve(final int code, String body) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // In the JDK server a length of -1 means no body, so an empty body is not sent as a
            // chunked stream.
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    @SuppressWarnings("unchecked")
    private String loginError(final String baseUrl) {
        // Re-initialised on every call so the request goes to this case's port.
        RetrofitManager.init(new RetrofitProvider() {
            @Override
            public String provideBaseUrl() {
                return baseUrl;
            }

            @Override
            public Converter.Factory provideConverterFactory() {
                return new CustomGsonConverterFactory();
            }

            @Override
            public OkHttpConfiguration provideOkHttpConfig() {
                return new SimpleOkHttpConfiguration();
            }
        });
        TestObserver<Object> observer = new TestObserver<>();
        UserRepository.loginAccount("13800000000", "123456", "rid")
                .compose(RxUtils.exceptionTransformer())
                .subscribe(observer);
        // Blocks until the request, which finishes off the test thread, emits its error.
        observer.awaitTerminalEvent();
        observer.assertError(ResponseThrowable.class);
        return ((ResponseThrowable) observer.errors().get(0)).message;
    }
}
