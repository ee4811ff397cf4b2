package com.example

/** Validates code values and masks cursor data. */
object ConfigurationCodeValidator {

    /** Minimum allowed configuration code value. */
    private const val MIN_CODE_VALUE = 1000

    /** Maximum (exclusive) allowed configuration code value. */
    private const val MAX_CODE_VALUE_EXCL = 5000

    /**
     * Validates code value's correctness and returns the validation error message if
     * detected any; otherwise, returns `null`.
     *
     * A valid code value lays within the range `[1000, 5000)`,
     * except for the reserved ranges `1004..1006` and `1015..2999`.
     */
    fun validateCode(code: Int): String? {
        // check the allowed range
        if (code !in MIN_CODE_VALUE until MAX_CODE_VALUE_EXCL) {
            // For example, 999 and 5000 both fail here.
            return "Code must be in range [$MIN_CODE_VALUE,$MAX_CODE_VALUE_EXCL): $code"
        }

        // now check for some reserved code values
        if (code in 1004..1006 || code in 1015..2999) {
            // For example, 1005 and 2000 are rejected, while 1003, 1007..1014 and 3000..4999 pass.
            return "Code $code is reserved and may not be used."
        }

        // the code seems to be valid
        return null
    }

    /** Throws [IllegalArgumentException] with the message of [validateCode] if it reports an error. */
    fun checkCode(code: Int) {
        val err = validateCode(code)
        // The message lambda runs only on failure, so err is non-null there.
        require(err == null) { err!! }
    }

    /**
     * XORs the data of every segment the cursor visits with [key] in place,
     * continuing the key position across segments. Segments without data are skipped.
     */
    fun xorCursor(cursor: Cursor, key: ByteArray) {
        val len = key.size
        var keyIndex = 0
        // A do-while handles the current segment before the first advance, and it stops when
        // advance returns -1.
        do {
            val data = cursor.data
            var pos = cursor.pos
            val limit = cursor.limit
            if (data != null) {
                while (pos < limit) {
                    // Wrapping just before use carries the key position across segments. With a
                    // 3-byte key, segments of 2 and 4 bytes use indices 0,1 then 2,0,1,2. An empty
                    // key throws ArithmeticException once any byte is processed.
                    keyIndex %= len
                    data[pos] = (data[pos].toInt() xor key[keyIndex].toInt()).toByte()
                    pos++
                    keyIndex++
                }
            }
        } while (cursor.advance() != -1)
    }
}
