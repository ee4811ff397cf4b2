/*
 * Handler that takes a file and typed data and returns a boolean.
 */
package com.example;

import java.io.File;

public interface FileEntryHandler<DataT> extends EntryHandler {
    boolean handle(File file, DataT data);
}
