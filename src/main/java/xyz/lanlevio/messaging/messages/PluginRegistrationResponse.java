/*
 * Holds the result of a plugin registration. On success it carries a non-blank auth token and no
 * error. On failure it carries a non-blank error and no token.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Response message for plugin registration
 */
public record PluginRegistrationResponse(
    String requestId,
    boolean success,
    String errorMessage,
    String authToken
) implements IdentityMessage {

    public PluginRegistrationResponse {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        if (success) {
            // A null token gets its own message before the blank check, which would otherwise fail
            // with a NullPointerException.
            if (authToken == null) {
                throw new IllegalArgumentException("authToken must be provided when success is true");
            }
            MessageFormatValidator.requireNonBlank(authToken, "authToken");
            MessageFormatValidator.requireNull(errorMessage, "errorMessage", "success is true");
        }
        if (!success) {
            if (errorMessage == null) {
                throw new IllegalArgumentException("errorMessage must be provided when success is false");
            }
            MessageFormatValidator.requireNonBlank(errorMessage, "errorMessage");
            // A failure may not hand back any token, not even a blank one.
            MessageFormatValidator.requireNull(authToken, "authToken", "success is false");
        }
    }

    /**
     * Passes a null error, which the success branch requires, so a non-blank token is all a caller
     * must supply.
     */
    public static PluginRegistrationResponse success(String requestId, String authToken) {
        return new PluginRegistrationResponse(requestId, true, null, authToken);
    }

    public static PluginRegistrationResponse failure(String requestId, String errorMessage) {
        return new PluginRegistrationResponse(requestId, false, errorMessage, null);
    }
}
