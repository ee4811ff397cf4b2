/*
 * Presents an existing buffered source as an OkHttp ResponseBody with a fixed length and an
 * optional media type string.
 */
package com.example

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

public class SourceBody(
  private val mediaType: String?,
  private val contentLength: Long,
  private val source: BufferedSource
) : ResponseBody() {
  public override fun contentLength(): Long = contentLength

  /**
   * Parsed on each call; a null or unparseable string yields null, since toMediaTypeOrNull returns
   * null for invalid input.
   */
  public override fun contentType(): MediaType? = mediaType?.toMediaTypeOrNull()

  public override fun source(): BufferedSource = source
}
