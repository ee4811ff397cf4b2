/*
 * Callback contract for receiving HmiMessage objects of any payload type.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.screens.HmiMessage;

public interface IMessageListener {
    void messageReceived(HmiMessage<?> message);
}
