package com.quaterio.diagnostic.zenbetor.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.interfaces.IResourceController;
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the diagnostic data the app ships as assets into the folders the init model names: the
 * asset folders named as the model's ODX, OTX and licence folders go there (replacing what was
 * copied before; a folder the assets lack is left as it is), the assets' top-level files (e.g. the D-PDU API ini) beside them.
 */
public class ResourceController implements IResourceController {
    private final InitModel initModel;

    public ResourceController(InitModel initModel) {
        this.initModel = initModel;
    }

    @Override
    public void copyFilesIntoInternalStorage(Context context) {
        AssetManager assets = context.getAssets();
        try {
            File root = null;
            for (String path : new String[] {initModel.getOdxDataPath(), initModel.getOtxDataPath(), initModel.getLicenseDir()}) {
                if (path == null || path.isEmpty()) {
                    continue;
                }
                File target = new File(path);
                root = target.getParentFile();
                if (assets.list(target.getName()).length > 0) {
                    deleteDir(target);
                    copy(assets, target.getName(), target);
                }
            }
            if (root != null) {
                for (String name : assets.list("")) {
                    if (assets.list(name).length == 0) {
                        copy(assets, name, new File(root, name));
                    }
                }
            }
            if (initModel.getWorkingDirectory() != null) {
                new File(initModel.getWorkingDirectory()).mkdirs();
            }
        } catch (IOException e) {
            throw new RuntimeServiceException("Could not copy the diagnostic data into the internal storage", e,
                    ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * An asset folder is copied with everything in it, an asset file as it is.
     */
    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    public boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
