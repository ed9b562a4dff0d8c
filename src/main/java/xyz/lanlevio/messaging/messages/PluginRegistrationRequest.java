/*
 * Asks to register a plugin by name and version. Unlike the other requests, it carries no auth
 * token, and the constructor requires all three fields to be non-null and non-blank.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Request message for plugin registration
 */
public record PluginRegistrationRequest(
    String requestId,
    String pluginName,
    String pluginVersion
) implements IdentityMessage {

    public PluginRegistrationRequest {
        // The null checks run before the isBlank calls below, so a null field fails here with a
        // NullPointerException.
        Objects.requireNonNull(requestId, "requestId cannot be null");
        Objects.requireNonNull(pluginName, "pluginName cannot be null");
        Objects.requireNonNull(pluginVersion, "pluginVersion cannot be null");

        if (requestId.isBlank()) {
            throw new IllegalArgumentException("requestId cannot be blank");
        }
        if (pluginName.isBlank()) {
            throw new IllegalArgumentException("pluginName cannot be blank");
        }
        if (pluginVersion.isBlank()) {
            throw new IllegalArgumentException("pluginVersion cannot be blank");
        }
    }
}
