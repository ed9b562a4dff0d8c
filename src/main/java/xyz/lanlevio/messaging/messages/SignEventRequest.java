/*
 * Asks for an event to be signed. The constructor checks the id, token, content and created time,
 * and stores the tags as an unmodifiable deep copy.
 */
package xyz.lanlevio.messaging.messages;

import java.util.List;
import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Request message to sign a Nostr event with a nested list of event tags.
 */
public record SignEventRequest(String requestId, String authToken, int kind, String content,
                               List<List<String>> tags, long createdAt)
        implements IdentityMessage {

    public SignEventRequest {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        Objects.requireNonNull(authToken, "authToken cannot be null");
        Objects.requireNonNull(content, "content cannot be null");
        Objects.requireNonNull(tags, "tags cannot be null");
        if (requestId.isBlank()) {
            throw new IllegalArgumentException("requestId cannot be blank");
        }
        if (authToken.isBlank()) {
            throw new IllegalArgumentException("authToken cannot be blank");
        }
        // Zero fails as well as negatives. The kind is not range-checked, and the content may be
        // empty.
        if (createdAt <= 0) {
            throw new IllegalArgumentException("createdAt must be positive");
        }
        // Copies each inner list and then the outer list, so neither level can be changed through
        // the caller's lists. A null inner list or tag value throws here.
        tags = List.copyOf(
                tags.stream()
                        .map(List::copyOf)
                        .toList()
        );
    }

    public static SignEventRequest textNote(String requestId, String authToken, String content, long createdAt) {
        // Uses kind 1 with an empty tag list.
        return new SignEventRequest(requestId, authToken, 1, content, List.of(), createdAt);
    }
}
