package com.example

/**
 * Where the LIMAS licence server is; baseUrl ends in '/'.
 */
class LimasCredentials(val baseUrl: String)
