/*
 * Describes one registered identity. The constructor requires an npub-format key, a non-blank
 * label and a non-blank identity id.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

/**
 * Information about a registered public key (identity)
 */
public record PublicKeyInfo(String npub, String label, String identityId) {

    public PublicKeyInfo {
        Objects.requireNonNull(npub, "npub cannot be null");
        Objects.requireNonNull(label, "label cannot be null");
        Objects.requireNonNull(identityId, "identityId cannot be null");
        // Runs after the null checks. An uppercase npub fails because the pattern allows lowercase
        // only.
        MessageFormatValidator.requireNpub(npub, "npub");
        MessageFormatValidator.requireNonBlank(label, "label");
        MessageFormatValidator.requireNonBlank(identityId, "identityId");
    }

    public static PublicKeyInfo create(String npub, String label, String identityId) {
        return new PublicKeyInfo(npub, label, identityId);
    }
}
