/*
 * Holds the result of a list request. On success it has a key list and no error; on failure it has
 * a non-blank error and no list.
 */
package xyz.lanlevio.messaging.messages;

import java.util.List;
import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Response message containing list of public keys
 */
public record ListPublicKeysResponse(String requestId, boolean success, String errorMessage, List<PublicKeyInfo> publicKeys)
        implements IdentityMessage {

    public ListPublicKeysResponse {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        if (success) {
            if (publicKeys == null) {
                // This throws NullPointerException, not the IllegalArgumentException used for the
                // other missing-field cases.
                throw new NullPointerException("publicKeys must be provided when success is true");
            }
            MessageFormatValidator.requireNull(errorMessage, "errorMessage", "success is true");
            // List.copyOf stores an unmodifiable copy, so later changes to the caller's list do
            // not reach the record. It also throws if any element is null.
            publicKeys = List.copyOf(publicKeys);
        }
        if (!success) {
            if (errorMessage == null) {
                throw new IllegalArgumentException("errorMessage must be provided when success is false");
            }
            MessageFormatValidator.requireNonBlank(errorMessage, "errorMessage");
            // A failure may not carry even an empty list.
            MessageFormatValidator.requireNull(publicKeys, "publicKeys", "success is false");
        }
    }

    public static ListPublicKeysResponse success(String requestId, List<PublicKeyInfo> publicKeys) {
        return new ListPublicKeysResponse(requestId, true, null, publicKeys);
    }

    /**
     * Gives a success with zero keys, not a failure.
     */
    public static ListPublicKeysResponse empty(String requestId) {
        return success(requestId, List.of());
    }

    public static ListPublicKeysResponse failure(String requestId, String errorMessage) {
        return new ListPublicKeysResponse(requestId, false, errorMessage, null);
    }
}
