package com.jalsazo.flashutils;

/**
 * Kind of flash data a parser delivers: raw bytes (BINARY) or hex records (HEX: Intel HEX,
 * S-record).
 */
public enum FlashDataType {
    BINARY,
    HEX,
    UNKOWN
}
