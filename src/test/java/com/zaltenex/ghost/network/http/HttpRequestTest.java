/*
 * Exercises HttpRequest against a JDK HttpServer on a loopback port. The handler records each
 * request's raw query, Content-Type and body in fields the tests read after execute returns. It
 * answers /missing with 404 and every other path with 200, always with the same short body. Tests
 * can therefore check both what was sent and what execute hands back.
 */
package com.zaltenex.ghost.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {

    private HttpServer server;
    private String lastQuery;
    private String lastBody;
    private String lastContentType;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and base reads the one it got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                lastBody = body.toString("UTF-8");
            }
            // Only /missing fails, which is what the status test relies on.
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            byte[] answer = "slide_path=/a.png".getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the reply goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once so each test runs against its own server.
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void aGetSendsItsParametersEncodedInTheQuery() throws IOException {
        // param and addParam both add to the same query, in call order, so r comes before n.
        String answer = new HttpRequest.Builder().url(base() + "/f").method("GET")
                .param("r", "{\"m\":\"a b&c\"}").addParam("n", "1").build().execute();

        assertEquals("slide_path=/a.png", answer);
        // Form encoding turns the space into +, and braces, quotes, colon and & into percent
        // escapes. The & inside the value therefore cannot split it from the next pair.
        assertEquals("r=%7B%22m%22%3A%22a+b%26c%22%7D&n=1", lastQuery);
    }

    @Test
    public void aMultipartPostCarriesTheFieldsAndTheFile() throws IOException {
        File file = File.createTempFile("slide", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        }
        new HttpRequest.Builder().setUrl(base() + "/upload").setMethod("POST")
                .setContentType(ContentType.multipart_form_data)
                .addParam("md5", "abc").addFile("whiteboard", file.getPath()).build().execute();

        // The boundary is generated by the request, so only the prefix is fixed.
        assertTrue(lastContentType.startsWith("multipart/form-data; boundary="));
        // Each field part ends its headers with a blank CRLF line before the value, as multipart
        // bodies require.
        assertTrue(lastBody.contains("name=\"md5\"\r\n\r\nabc\r\n"));
        assertTrue(lastBody.contains("name=\"whiteboard\"; filename=\"" + file.getName() + "\""));
        assertTrue(lastBody.contains("PNGDATA"));
        // A multipart POST carries its fields in the body and puts none in the URL.
        assertEquals(null, lastQuery);
    }

    @Test(expected = IOException.class)
    public void anErrorStatusIsAnIOException() throws IOException {
        // No method is set, so the builder's default is used; the 404 must surface as an
        // IOException from execute.
        new HttpRequest.Builder().url(base() + "/missing").build().execute();
    }
}
