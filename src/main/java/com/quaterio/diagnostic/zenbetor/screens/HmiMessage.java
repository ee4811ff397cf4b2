package com.quaterio.diagnostic.zenbetor.screens;

/**
 * A screen message for the UI: its kind, the screen name, whether the screen is modal and the
 * data it carries (for an opened screen, its parameters).
 */
public class HmiMessage<T> {

    private final HmiEventType eventType;
    private final String name;
    private boolean modalHmi;
    private T messageData;

    public HmiMessage(final HmiEventType eventType, final String name) {
        this.eventType = eventType;
        this.name = name;
    }

    public HmiEventType getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public boolean isModalHmi() {
        return modalHmi;
    }

    public void setModalHmi(final boolean modalHmi) {
        this.modalHmi = modalHmi;
    }

    public T getMessageData() {
        return messageData;
    }

    public void setMessageData(final T messageData) {
        this.messageData = messageData;
    }

    @Override
    public String toString() {
        return eventType + " " + name + " " + messageData;
    }
}
