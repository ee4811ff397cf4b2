/*
 * Builder for the connection-state message, started from its default instance; the marker argument
 * is not used.
 */
package com.example;

public final class MessageBuilder extends BaseOptions<ConnectionStateMessage, MessageBuilder> implements LiteMessageView {
    public MessageBuilder(ConnectionStateBuilderMarker marker) {
        super(ConnectionStateMessage.getDefaultInstance());
    }
}
