/*
 * Asks for the list of registered public keys. The request holds only a request id and an auth
 * token, and both must be non-null and non-blank.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Request message to list all registered public keys (identities)
 */
public record ListPublicKeysRequest(String requestId, String authToken) implements IdentityMessage {

    public ListPublicKeysRequest {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        Objects.requireNonNull(authToken, "authToken cannot be null");
        // These run after the null checks so isBlank is never called on null. A value of " "
        // counts as blank and is rejected.
        if (requestId.isBlank()) {
            throw new IllegalArgumentException("requestId cannot be blank");
        }
        if (authToken.isBlank()) {
            throw new IllegalArgumentException("authToken cannot be blank");
        }
    }

    public static ListPublicKeysRequest create(String requestId, String authToken) {
        return new ListPublicKeysRequest(requestId, authToken);
    }
}
