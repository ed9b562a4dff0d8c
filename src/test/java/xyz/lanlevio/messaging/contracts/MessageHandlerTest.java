/*
 * Checks the two ways a handler gets its request type. MessageHandler.of takes the class
 * explicitly. A class that implements MessageHandler directly has the type inferred, and that
 * inference is expected to fail with IllegalStateException for lambdas and anonymous subclasses.
 */
package xyz.lanlevio.messaging.contracts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import xyz.lanlevio.messaging.messages.PluginRegistrationRequest;
import xyz.lanlevio.messaging.messages.PluginRegistrationResponse;
import xyz.lanlevio.messaging.messages.SignEventRequest;
import xyz.lanlevio.messaging.messages.SignEventResponse;

/**
 * How handlers handle requests and report the request type they are routed by.
 */
class MessageHandlerTest {

    /**
     * Implements MessageHandler with concrete type arguments so getRequestType can find
     * SignEventRequest; the failure response only satisfies handle.
     */
    static class SignHandler implements MessageHandler<SignEventRequest, SignEventResponse> {
        @Override
        public SignEventResponse handle(SignEventRequest request) {
            return SignEventResponse.failure(request.requestId(), "no key");
        }
    }

    @Test
    void ofHandlesRequestsAndReportsItsType() {
        MessageHandler<PluginRegistrationRequest, PluginRegistrationResponse> handler = MessageHandler.of(
                PluginRegistrationRequest.class, request -> PluginRegistrationResponse.success(request.requestId(), "t"));

        assertEquals(PluginRegistrationRequest.class, handler.getRequestType());
        assertEquals("t", handler.handle(new PluginRegistrationRequest("r1", "p", "1")).authToken());
    }

    @Test
    void requestTypeIsInferredOnlyFromADirectImplementation() {
        assertEquals(SignEventRequest.class, new SignHandler().getRequestType());

        // Neither this lambda nor the empty anonymous subclass below names the type arguments in
        // its own declaration, so both are expected to throw.
        MessageHandler<SignEventRequest, SignEventResponse> lambda = request -> null;
        assertThrows(IllegalStateException.class, lambda::getRequestType);
        assertThrows(IllegalStateException.class, () -> new SignHandler() {}.getRequestType());
    }
}
