// Stand-in for the message server that R.string.Riprcrihgbkru2 names (the real one can't be had
// here). It answers a request with ?i=ID with the lines of the plain text file DIR/ID, which the
// operator writes one a line: status, region string, info, title, message, link. An id with no
// file gets 404.
// Start: java stubs/server/messageserver/MessageServer.java DIR [PORT]   (PORT defaults to 8637,
// the port of R.string.Riprcrihgbkru2)
package messageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MessageServer
{
    public static HttpServer start(final Path dir, int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String id = "";
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&"))
            {
                if (param.startsWith("i="))
                {
                    id = param.substring(2);
                }
            }
            Path reply = dir.resolve(id);
            if (id.isEmpty() || !Files.isRegularFile(reply))
            {
                exchange.sendResponseHeaders(404, -1);
            }
            else
            {
                byte[] body = Files.readAllBytes(reply);
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8637;
        start(Paths.get(args[0]), port);
        System.out.println("Message server on http://localhost:" + port + "/, replies from " + args[0]);
    }
}
