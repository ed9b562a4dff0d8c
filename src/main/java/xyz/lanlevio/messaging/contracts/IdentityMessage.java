package xyz.lanlevio.messaging.contracts;

/**
 * Marker interface for identity-related messages exchanged with the nostr-signing-service.
 *
 * <p>All identity messages implement this interface.
 * This interface exists for type safety in handler signatures but has no methods.</p>
 *
 * @see MessageHandler
 */
public interface IdentityMessage {}
