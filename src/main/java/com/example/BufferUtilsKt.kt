package com.example

/**
 * Lowercase hex digits as bytes, so index 10 gives 'a'.
 */
val HEX_DIGITS =
  "0123456789abcdef".toUtf8Bytes()

/**
 * Reads the line that ends at [newline] and consumes its `\n` or `\r\n` delimiter.
 */
fun RequestBodyBuffer.readUtf8Line(newline: Long): String {
  return when {
    // The newline > 0 check keeps the lookbehind in range. For "ab\r\n" newline is 3, so two bytes
    // are read and two skipped.
    newline > 0 && getByte(newline - 1) == '\r'.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readUtf8(newline - 1)
      skip(2L)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readUtf8(newline)
      skip(1L)
      result
    }
  }
}

/**
 * Walks options.trie over the buffered bytes without consuming them. Each node starts with a mode
 * and an option index. A negative mode scans that many bytes. A positive mode selects among that
 * many bytes, followed by that many next steps. A step of zero or more is an option index; a
 * negative step is a negated trie index.
 */
fun RequestBodyBuffer.selectPrefix(
  options: SelectOptions,
  selectTruncated: Boolean = false
): Int {
  // -2 reports a truncated match, -1 that no option matched.
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var buffer: BufferSegment? = head
  var segmentData = head.data
  var segmentPos = head.pos
  var segmentLimit = head.limit

  val trie = options.trie
  var trieIndex = 0
  var result = -1

  trieWalk@ while (true) {
    val scanOrSelect = trie[trieIndex++]
    val possiblePrefixMin = trie[trieIndex++]
    if (possiblePrefixMin != -1) {
      result = possiblePrefixMin
    }

    // Checked after recording possiblePrefixMin, so an option that ends exactly at the buffer's
    // end still counts.
    val exhausted = buffer == null
    if (exhausted) {
      break
    }

    if (scanOrSelect < 0) {
      // Scan mode: read bytes until they stop matching the trie.
      val scanByteCount = -1 * scanOrSelect
      val trieLimitIndex = trieIndex + scanByteCount
      while (true) {
        val byte = segmentData[segmentPos++].toInt() and 0xff
        if (byte != trie[trieIndex++]) {
          // We were expecting more bytes but this one was mismatched.
          return result
        }

        val scanComplete = trieIndex == trieLimitIndex
        if (segmentPos == segmentLimit) {
          // Advance by segment after consuming last byte from segment.
          buffer = buffer!!.next!!
          segmentData = buffer.data
          segmentPos = buffer.pos
          segmentLimit = buffer.limit
          if (buffer === head) {
            if (!scanComplete) {
              // No more segments, but we haven't completed walking the trie.
              break@trieWalk
            }
            buffer = null // Signal that we're exhausted.
          }
        }

        if (scanComplete) {
          // We've consumed all bytes and haven't exited early, so result
          // must be valid.
          val fallbackAndNextTrieIndex = trie[trieIndex]
          if (fallbackAndNextTrieIndex >= 0) {
            return fallbackAndNextTrieIndex
          }
          trieIndex = -1 * fallbackAndNextTrieIndex
          break
        }
      }
    } else {
      // Select mode.
      val selectChoiceCount = scanOrSelect
      val currentByte = segmentData[segmentPos++].toInt() and 0xff
      val selectLimitIndex = trieIndex + selectChoiceCount
      selectLoop@ while (true) {
        when {
          trieIndex == selectLimitIndex -> {
            // Fail 'cause we've exhausted all options.
            return result
          }
          currentByte == trie[trieIndex] -> {
            // Found a matching option.
            val nextStep = trie[trieIndex + selectChoiceCount]

            if (segmentPos == segmentLimit) {
              // Advance by segment after consuming last byte from
              // segment.
              buffer = buffer!!.next!!
              segmentData = buffer.data
              segmentPos = buffer.pos
              segmentLimit = buffer.limit
              if (buffer === head) {
                buffer = null // No more segments! Exhausted!
              }
            }

            if (nextStep >= 0) {
              return nextStep // Found a result. We're done!
            }

            // Continue walking the trie at the next node.
            trieIndex = -1 * nextStep
            break@selectLoop
          }
          else -> {
            // Keep looking.
          }
        }
        trieIndex++
      }
    }
  }

  // Reached only when the input ran out during the walk.
  return if (selectTruncated) -2 else result
}
