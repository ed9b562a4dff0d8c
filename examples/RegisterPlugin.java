import java.util.UUID;

import xyz.lanlevio.messaging.contracts.MessageHandler;
import xyz.lanlevio.messaging.messages.PluginRegistrationRequest;
import xyz.lanlevio.messaging.messages.PluginRegistrationResponse;
import xyz.lanlevio.messaging.server.InMemoryMessageServer;

/**
 * Example: registers a plugin through an in-memory server and prints the response with its token.
 *
 * <p>Run after the build: {@code java -cp target/classes examples/RegisterPlugin.java NAME VERSION}</p>
 */
public class RegisterPlugin {

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes examples/RegisterPlugin.java NAME VERSION");
            System.exit(1);
        }
        InMemoryMessageServer server = new InMemoryMessageServer();
        server.subscribe(MessageHandler.of(PluginRegistrationRequest.class,
                request -> PluginRegistrationResponse.success(request.requestId(), UUID.randomUUID().toString())));

        PluginRegistrationRequest request = new PluginRegistrationRequest(UUID.randomUUID().toString(), args[0], args[1]);
        System.out.println(server.dispatch(request));
    }
}
