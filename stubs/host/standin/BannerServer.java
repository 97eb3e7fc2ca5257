// Stand-in for the banner web service (an ad service, not rebuilt here): a JDK HTTP server on
// 127.0.0.1 that answers get_bigbanner and get_smallbanner from a data file of promoted apps
// ("big|small package-name-info" a line), keeps the clicks it is sent, and serves one placeholder
// image for every banner. The app reaches it through the JVM's proxy setting, so the service URL
// in the code stays as written.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class BannerServer {
    public static final File DATA = new File("stubs/host/banners.txt");
    public static final File IMAGE = new File("stubs/host/banner.png");

    /** One entry per click: "clickpackagename apppackagename bannertype". */
    public final List<String> clicks = new CopyOnWriteArrayList<>();
    private final File data;
    private final HttpServer server;
    private final String oldHost = System.getProperty("http.proxyHost"), oldPort = System.getProperty("http.proxyPort");

    /** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public BannerServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.endsWith(".jpg")) {
            send(exchange, 200, "image/png", Files.readAllBytes(IMAGE.toPath()));
        } else if (exchange.getRequestMethod().equals("POST") && path.endsWith("/ws_adv.asmx")) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
                Element request = (Element) firstElement(body.getFirstChild());
                String method = request.getLocalName();
                send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"ns_applistby_apppackagename\">"
                        + answer(method, request) + "</" + method + "Response>"));
            } catch (Exception e) {
                send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                        + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>"));
            }
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String answer(String method, Element request) throws IOException {
        if (method.equals("clickcounter")) {
            clicks.add(text(request, "clickpackagename") + " " + text(request, "apppackagename") + " " + text(request, "bannertype"));
            return "";
        }
        String kind = method.equals("get_bigbanner") ? "big" : method.equals("get_smallbanner") ? "small" : null;
        if (kind == null) {
            throw new IOException("no such method: " + method);
        }
        StringBuilder result = new StringBuilder("<" + method + "Result>");
        for (String line : Files.readAllLines(data.toPath())) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length == 2 && parts[0].equals(kind)) {
                result.append("<string>").append(escape(parts[1])).append("</string>");
            }
        }
        return result.append("</").append(method).append("Result>").toString();
    }

    private static Node firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return node;
    }

    private static String text(Element request, String name) {
        Node node = request.getElementsByTagNameNS("*", name).item(0);
        return node == null ? null : node.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
