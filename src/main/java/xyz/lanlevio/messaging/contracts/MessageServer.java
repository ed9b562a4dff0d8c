package xyz.lanlevio.messaging.contracts;

/**
 * MessageServer - Publish/Subscribe service for identity messages.
 *
 * <p>This interface provides a service-oriented message passing abstraction.
 * Handlers subscribe to specific message types and receive request messages via typed handlers.</p>
 *
 * <p><b>Key Design:</b>
 * <ul>
 *   <li>Handlers register for specific message types</li>
 *   <li>Only one handler per message type (throws exception if duplicate)</li>
 *   <li>Handlers receive typed request messages</li>
 *   <li>Handlers return typed response messages</li>
 *   <li>Supports dynamic registration via subscribe/unsubscribe</li>
 * </ul>
 * </p>
 *
 * <p><b>Publish/Subscribe Operations:</b>
 * <ol>
 *   <li><b>subscribe(handler)</b> - Register handler and start receiving requests</li>
 *   <li><b>unsubscribe(handler)</b> - Stop receiving requests</li>
 * </ol>
 * </p>
 *
 * @see MessageHandler
 * @see IdentityMessage
 */
public interface MessageServer {

    /**
     * Subscribe a handler to receive specific message types.
     *
     * @param handler The handler for this message type
     * @param <REQ> The request message type
     * @param <RES> The response message type
     * @throws HandlerAlreadyRegisteredException If a handler for this message type is already registered
     */
    <REQ extends IdentityMessage, RES extends IdentityMessage>
    void subscribe(MessageHandler<REQ, RES> handler);

    /**
     * Unsubscribe a handler.
     *
     * @param handler The handler to remove
     * @param <REQ> The request message type
     * @param <RES> The response message type
     */
    <REQ extends IdentityMessage, RES extends IdentityMessage>
    void unsubscribe(MessageHandler<REQ, RES> handler);

    /**
     * Exception thrown when a handler is already registered for a message type.
     */
    class HandlerAlreadyRegisteredException extends RuntimeException {
        /**
         * The conflicting type is kept so callers can tell which registration clashed without
         * parsing the message text.
         */
        private final Class<? extends IdentityMessage> messageType;

        /**
         * A null messageType makes the getName call below throw NullPointerException, so this
         * exception is never built around a null type.
         */
        public HandlerAlreadyRegisteredException(Class<? extends IdentityMessage> messageType) {
            super("Handler already registered for message type: " + messageType.getName());
            this.messageType = messageType;
        }

        public Class<? extends IdentityMessage> getMessageType() {
            return messageType;
        }
    }
}
