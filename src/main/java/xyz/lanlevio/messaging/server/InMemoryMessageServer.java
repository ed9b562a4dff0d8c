package xyz.lanlevio.messaging.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;
import xyz.lanlevio.messaging.contracts.MessageHandler;
import xyz.lanlevio.messaging.contracts.MessageServer;

/**
 * In-memory {@link MessageServer} that routes each request to the handler subscribed for its class.
 *
 * <p>Handlers are keyed by {@link MessageHandler#getRequestType()}; a request is delivered by
 * {@link #dispatch(IdentityMessage)} to the handler registered for exactly its class.</p>
 */
public class InMemoryMessageServer implements MessageServer {

    private final Map<Class<?>, MessageHandler<?, ?>> handlers = new HashMap<>();

    @Override
    public <REQ extends IdentityMessage, RES extends IdentityMessage>
    void subscribe(MessageHandler<REQ, RES> handler) {
        Objects.requireNonNull(handler, "handler cannot be null");
        Class<REQ> requestType = handler.getRequestType();
        if (handlers.putIfAbsent(requestType, handler) != null) {
            throw new HandlerAlreadyRegisteredException(requestType);
        }
    }

    @Override
    public <REQ extends IdentityMessage, RES extends IdentityMessage>
    void unsubscribe(MessageHandler<REQ, RES> handler) {
        Objects.requireNonNull(handler, "handler cannot be null");
        handlers.remove(handler.getRequestType(), handler);
    }

    /**
     * Deliver a request to the handler subscribed for its class.
     *
     * @param request the request message
     * @return the handler's response
     * @throws IllegalStateException if no handler is subscribed for the request's class
     */
    @SuppressWarnings("unchecked")
    public IdentityMessage dispatch(IdentityMessage request) {
        Objects.requireNonNull(request, "request cannot be null");
        MessageHandler<IdentityMessage, ?> handler =
                (MessageHandler<IdentityMessage, ?>) handlers.get(request.getClass());
        if (handler == null) {
            throw new IllegalStateException("No handler subscribed for message type: " + request.getClass().getName());
        }
        return handler.handle(request);
    }
}
