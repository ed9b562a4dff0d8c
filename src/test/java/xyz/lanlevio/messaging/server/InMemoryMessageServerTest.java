/*
 * Drives one InMemoryMessageServer through subscribe, dispatch, a refused second subscribe,
 * unsubscribe with a non-matching handler and then with the registered one. Routing is expected to
 * keep reaching the first handler until that handler itself is removed.
 */
package xyz.lanlevio.messaging.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import xyz.lanlevio.messaging.contracts.MessageHandler;
import xyz.lanlevio.messaging.contracts.MessageServer.HandlerAlreadyRegisteredException;
import xyz.lanlevio.messaging.messages.PluginRegistrationRequest;
import xyz.lanlevio.messaging.messages.PluginRegistrationResponse;

/**
 * Routing of requests through subscribed handlers.
 */
class InMemoryMessageServerTest {

    /**
     * Each call builds a new handler for the same request class, so two calls clash on subscribe,
     * and the test expects another call's handler not to count as the registered one on
     * unsubscribe.
     */
    private static MessageHandler<PluginRegistrationRequest, PluginRegistrationResponse> registrar(String token) {
        return MessageHandler.of(PluginRegistrationRequest.class,
                request -> PluginRegistrationResponse.success(request.requestId(), token));
    }

    @Test
    void dispatchReachesTheOneSubscribedHandlerUntilItUnsubscribes() {
        InMemoryMessageServer server = new InMemoryMessageServer();
        MessageHandler<PluginRegistrationRequest, PluginRegistrationResponse> first = registrar("first");
        server.subscribe(first);
        PluginRegistrationRequest request = new PluginRegistrationRequest("r1", "plugin", "1.0");

        assertEquals(PluginRegistrationResponse.success("r1", "first"), server.dispatch(request));

        HandlerAlreadyRegisteredException clash = assertThrows(HandlerAlreadyRegisteredException.class,
                () -> server.subscribe(registrar("second")));
        assertEquals(PluginRegistrationRequest.class, clash.getMessageType());
        // The server removes the mapping only when the stored handler equals the one passed, so
        // this call leaves "first" in place.
        server.unsubscribe(registrar("other"));
        assertEquals(PluginRegistrationResponse.success("r1", "first"), server.dispatch(request));

        server.unsubscribe(first);
        // Once the class has no handler, dispatch throws IllegalStateException rather than
        // returning null.
        assertThrows(IllegalStateException.class, () -> server.dispatch(request));
    }
}
