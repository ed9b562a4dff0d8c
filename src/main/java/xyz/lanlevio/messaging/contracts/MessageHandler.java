package xyz.lanlevio.messaging.contracts;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.function.Function;

/**
 * Functional interface for handling identity messages.
 *
 * <p>Implementations process a request message and return a response message.</p>
 *
 * @param <REQ> The request message type (must implement IdentityMessage)
 * @param <RES> The response message type (must implement IdentityMessage)
 */
@FunctionalInterface
public interface MessageHandler<REQ extends IdentityMessage, RES extends IdentityMessage> {

    /**
     * Handle a request message and produce a response.
     *
     * @param request the request message
     * @return the response message
     */
    RES handle(REQ request);

    /**
     * Create a handler from a lambda without requiring an anonymous subclass.
     *
     * @param requestType type token used for dispatch
     * @param handlerFunction lambda to execute
     * @param <REQ> request message type implemented by concrete message records
     * @param <RES> response message type implemented by concrete message records
     * @return handler instance suitable for {@link MessageServer#subscribe(MessageHandler)}
     */
    static <REQ extends IdentityMessage, RES extends IdentityMessage> MessageHandler<REQ, RES> of(
            Class<REQ> requestType,
            Function<REQ, RES> handlerFunction) {
        // Both arguments are checked here so a missing type or function fails when the handler is
        // built, not later when a request is dispatched.
        Objects.requireNonNull(requestType, "requestType cannot be null");
        Objects.requireNonNull(handlerFunction, "handlerFunction cannot be null");

        // An anonymous class is used instead of a lambda because a lambda cannot override the
        // default getRequestType, and the reflective default cannot find the type arguments on a
        // lambda's class.
        return new MessageHandler<>() {
            @Override
            public RES handle(REQ request) {
                return handlerFunction.apply(request);
            }

            @Override
            public Class<REQ> getRequestType() {
                return requestType;
            }
        };
    }

    /**
     * Explicit request type for dispatching.
     *
     * <p>Implementations created through {@link #of(Class, Function)} always return the
     * explicit token provided at construction time. Direct implementations of this
     * interface infer the type from the generic
     * {@code MessageHandler<REQ, RES>} declaration.</p>
     *
     * @return class token used for routing requests to this handler
     */
    @SuppressWarnings("unchecked")
    default Class<REQ> getRequestType() {
        // Only interfaces declared directly on the concrete class are inspected, not those of its
        // superclasses. A handler that inherits MessageHandler from a parent class ends up at the
        // exception below.
        for (Type genericInterface : getClass().getGenericInterfaces()) {
            if (genericInterface instanceof ParameterizedType parameterizedType
                    && MessageHandler.class.equals(parameterizedType.getRawType())) {
                Type requestType = parameterizedType.getActualTypeArguments()[0];
                // A type argument that is a type variable rather than a concrete class cannot
                // serve as a routing key, so the loop moves on.
                if (requestType instanceof Class<?> requestClass) {
                    return (Class<REQ>) requestClass;
                }
            }
        }

        // Lambdas and method references always land here, since their classes expose
        // MessageHandler without type arguments.
        throw new IllegalStateException(
                "Request type cannot be inferred for " + getClass().getName()
                        + "; override getRequestType() or use MessageHandler.of(...)");
    }
}
