/*
 * Resolves a script-supplied path against the environment's working directory unless it is already
 * absolute, then opens an OtxFileImpl on the result.
 */
package com.quaterio.otx.common.util.custom.file;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.file.OtxFile;

import java.io.File;

public class OtxFileUtil {

    private static final Logger logger = LoggerFactory.getLogger(OtxFileUtil.class);

    /**
     * A path counts as absolute if it starts with "/" or "\", or with a drive letter such as
     * "C:\x". Otherwise it is resolved against the working directory, e.g. "data/log.txt" under
     * "/work" becomes "/work/data/log.txt". A two-character "C:" is resolved as relative. On any
     * exception, such as an empty path, the input is returned unchanged.
     */
    private static OtxString getTargetFile(EnvironmentAdapter envAdapter, OtxString filePath) {
        try{
            switch (filePath.getValue().charAt(0)) {
                case '/':
                case '\\': {
                    return filePath;
                }
                default : {
                    if (filePath.getValue().length() > 2 && ':' == filePath.getValue().charAt(1)) {
                        return filePath;
                    }
                }
            }

            File target = new File(envAdapter.getWorkingDirectory(), filePath.getValue());
            return new OtxString(target.getAbsolutePath());
        }catch (Exception e){
            return filePath;
        }
    }

    /**
     * Any failure from open, including an OtxException it already threw, is logged and wrapped in
     * a new OtxException that names the resolved path.
     */
    public static OtxFile openFile(OtxString filePath, EnvironmentAdapter envAdapter, EventProvider eventProvider){
        OtxFileImpl otxFile = new OtxFileImpl();

        final OtxString targetFileStr = getTargetFile(envAdapter, filePath);

        try{
            otxFile.open(targetFileStr, eventProvider);
        }catch (Exception e){
            logger.error("File could not be opened(" + targetFileStr + ").", e);
            throw new OtxException(CoreTypes.Exception,
                    "File could not be opened: " + targetFileStr + " -> " + e.getLocalizedMessage());
        }

        return otxFile;
    }

}
