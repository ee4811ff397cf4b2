package com.zenbetor.vicommunication.exception

/** Exception thrown when a key could not be decrypted **/
class KeyDecryptionException: Exception()
