/*
 * Builder for ConfigPayloadMessage that starts from that message's default instance; the marker
 * argument is ignored.
 */
package com.example;

public final class ConfigMessageBuilder extends GeneratedMessageBuilder<ConfigPayloadMessage, ConfigMessageBuilder> implements
  MessageLiteOrBuilder
{
  public ConfigMessageBuilder(BuilderMarker marker)
  {
    super(ConfigPayloadMessage.getDefaultInstance());
  }
}
