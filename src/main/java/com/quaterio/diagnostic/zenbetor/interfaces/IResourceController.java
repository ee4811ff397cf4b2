/*
 * Declares copying files into an Android Context's internal storage, plus deleting a directory.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

import android.content.Context;

import java.io.File;

public interface IResourceController {

    void copyFilesIntoInternalStorage(Context context);

    boolean deleteDir(File dir);
}
