/*
 * Holds a response's message type code together with its payload in an okio Buffer.
 */
package com.zenbetor.vicommunication.util

import okio.Buffer

class DoIpResponse(val messageType: Short, val payload: Buffer)
