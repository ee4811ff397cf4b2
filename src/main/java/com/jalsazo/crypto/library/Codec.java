package com.jalsazo.crypto.library;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encrypts and decrypts byte arrays with one key.
 */
public interface Codec {

    public byte[] encrypt(byte[] raw) throws BadPaddingException, IllegalBlockSizeException;

    public byte[] decrypt(byte[] enc) throws BadPaddingException, IllegalBlockSizeException;
}
