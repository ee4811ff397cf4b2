package de.schlichtherle.truezip.crypto;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Implements GCTR, the General Counter Mode.
 * The counter is 64 bit wide, starts from 0 and is incremented by one for
 * each processed block.
 */
public class SICSeekableBlockCipher
implements SeekableBlockCipher {

    public final BlockCipher cipher;
    public final int blockSize;
    /**
     * cipherIn holds IV plus counter and cipherOut holds its encryption. Both are reused for every
     * block.
     */
    public final byte[] IV, cipherIn, cipherOut;
    public long blockCounter;

    public SICSeekableBlockCipher(BlockCipher cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.IV = new byte[blockSize];
        this.cipherIn = new byte[blockSize];
        this.cipherOut = new byte[blockSize];
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/SIC";
    }

    public BlockCipher getUnderlyingCipher() {
        return cipher;
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public void init(boolean forEncryption,
                     CipherParameters params) {
        // The forEncryption parameter is ignored: counter mode always
        // encrypts the counter, so both directions are the same.
        ParametersWithIV p = (ParametersWithIV) params;
        byte[] iv = p.getIV();
        // Exactly blockSize bytes are copied: a shorter IV throws and extra bytes are ignored.
        System.arraycopy(iv, 0, this.IV, 0, this.IV.length);
        reset();
        // Always encryption mode, since only the counter passes through the cipher.
        cipher.init(true, p.getParameters());
    }

    @Override
    public void reset() {
        cipher.reset();
        blockCounter = 0;
    }

    @Override
    public long getBlockCounter() {
        return blockCounter;
    }

    @Override
    public void setBlockCounter(long counter) {
        // The next processBlock uses this value, so block k can be processed on its own after
        // setting k.
        blockCounter = counter;
    }

    @Override
    public int processBlock(final byte[] in,
                            final int inOff,
                            final byte[] out,
                            final int outOff) {
        // Compute IV + block counter as a big endian integer and advance
        // the block counter.
        incCounter();

        // Encrypt block counter.
        cipher.processBlock(this.cipherIn, 0, cipherOut, 0);

        // XOR cipher text with encrypted block counter.
        int d, e, i = blockSize;
        e = inOff + i;
        d = outOff + i;
        // Runs backwards over exactly blockSize bytes, reading each byte before writing it, so in
        // and out may be the same region.
        for (byte[] x = cipherOut; --i >= 0;)
            out[--d] = (byte) (in[--e] ^ x[i]);

        return blockSize;
    }

    private void incCounter() {
        int s = blockSize;
        long n = blockCounter;
        blockCounter = n + 1;
        // Adds the pre-increment counter to the IV from the last byte upward, with carry. Example
        // with 16-byte blocks, IV ending 01 FF and counter 1: byte 15 becomes 00 and the carry
        // makes byte 14 02.
        for (; --s >= 0; n >>>= 8) 
            cipherIn[s] = (byte) (n += IV[s] & 0xFF);
    }
}
