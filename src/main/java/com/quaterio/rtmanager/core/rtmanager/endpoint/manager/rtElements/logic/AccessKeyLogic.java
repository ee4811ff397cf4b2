/*
 * Read-only helpers over an MCDAccessKey. Each static method calls one getter on the key, and any
 * exception becomes a logged error and a neutral result, so callers get "" or false instead of a
 * throw. No state is shared between calls.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDAccessKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessKeyLogic {

  private static final Logger logger = LoggerFactory.getLogger(AccessKeyLogic.class);

  /**
   * A null key also lands in the catch, because calling getString on it throws
   * NullPointerException; the resulting "" cannot be told apart from a key whose string is empty.
   */
  public static String getKeyString(MCDAccessKey key) {
    try {
      return key.getString();
    } catch (Exception ex) {
      logger.error("Failed to get AccessKey", ex);
      return "";
    }
  }

  /**
   * Same pattern as getKeyString: any failure, including a null key, gives "" after logging.
   */
  public static String getProtocol(MCDAccessKey key) {
    try {
      return key.getProtocol();
    } catch (Exception ex) {
      logger.error("Failed to get AccessKey", ex);
      return "";
    }
  }

  public static String getFunctionalGroup(MCDAccessKey key) {
    try {
      return key.getFunctionalGroup();
    } catch (Exception ex) {
      logger.error("Failed to get AccessKey", ex);
      return "";
    }
  }

  public static String getEcuBaseVariant(MCDAccessKey key) {
    try {
      return key.getEcuBaseVariant();
    } catch (Exception ex) {
      logger.error("Failed to get AccessKey", ex);
      return "";
    }
  }

  public static String getEcuVariant(MCDAccessKey key) {
    try {
      return key.getEcuVariant();
    } catch (Exception ex) {
      logger.error("Failed to get AccessKey", ex);
      return "";
    }
  }

  /**
   * Compares the location type with one fixed code. A failed read returns false, the same as a
   * non-matching type, so false does not prove the key has another location type.
   */
  public static boolean isLocationType259(MCDAccessKey key) {
    try {
      return (key.getLocationType() == 259) ? true : false;
    } catch (Exception ex) {
      logger.error("Failed to get dbEcu", ex);
    }

    return false;
  }

  public static boolean isLocationType261(MCDAccessKey key) {
    try {
      return (key.getLocationType() == 261) ? true : false;
    } catch (Exception ex) {
      logger.error("Failed to get dbEcu", ex);
    }

    return false;
  }

  public static boolean isLocationType257(MCDAccessKey key) {
    try {
      return (key.getLocationType() == 257) ? true : false;
    } catch (Exception ex) {
      logger.error("Failed to get dbEcu", ex);
    }

    return false;
  }

  public static boolean isLocationType258(MCDAccessKey key) {
    try {
      return (key.getLocationType() == 258) ? true : false;
    } catch (Exception ex) {
      logger.error("Failed to get dbEcu", ex);
    }

    return false;
  }
}
