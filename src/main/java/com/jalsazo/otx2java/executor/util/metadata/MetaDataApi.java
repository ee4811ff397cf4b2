/*
 * Gathers annotation metadata from the methods of the sequence classes found under the manager's
 * jar path, filtered by a pattern that covers both class and method names. getMetaData lists the
 * class names, reads each class on a four-thread pool, and joins the per-class results into one
 * OTX list of structs. For each matching class, readMetaData loads it with the manager's class
 * loader and asks the subclass's getMetaDataField for each matching method's metadata text. It
 * parses that text as JSON with Gson into an OtxMap and builds a struct from the method name,
 * class name and map. Classes or methods whose loading or parsing fails are logged and left out.
 */
package com.jalsazo.otx2java.executor.util.metadata;

import com.google.gson.Gson;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;
import com.jalsazo.otx2java.executor.sequence.util.IOtxSequenceListingManager;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceListingManager;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.util.custom.metadata.IMetaDataApi;
import com.quaterio.otx.common.util.json.OtxJsonProcessor;
import com.quaterio.otx.common.util.manager.BaseManager;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class MetaDataApi implements IMetaDataApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(MetaDataApi.class);
    /**
     * Size of the pool, which each getMetaData call creates afresh.
     */
    private static final int THREADS = 4;
    private ClassLoader loader;
    private String executionDirectory;
    private Gson gson = new OtxJsonProcessor().getGson();

    /**
     * The loader and jar path are read once here and used by every later lookup.
     */
    public MetaDataApi(final BaseManager baseManager) {
        this.loader = baseManager.getLoader();
        executionDirectory = baseManager.getJarPath();
    }

    private List getClassMetaData(String classPattern, OtxString currentMethod) {
        return readMetaData(classPattern, currentMethod.getValue());
    }

    @Override
    public OtxList<OtxStruct> getMetaData(OtxString otxPattern) {
        OtxList<OtxStruct> structOtxList = new OtxList<>(DataTypeTypes.Struct);
        // A null pattern returns an empty list without listing or loading any class.
        if (null == otxPattern) {
            return structOtxList;
        }
        List<String> classList = getClassesList(executionDirectory);

        List<Future<List>> futureList = new LinkedList<>();
        ExecutorService executor = Executors.newFixedThreadPool(THREADS);

        // One task is submitted per class name, so a class that fails the document pattern costs
        // only a pattern check.
        for (String classPattern : classList) {
            Future<List> future = executor.submit(() -> getClassMetaData(classPattern, otxPattern));
            futureList.add(future);
        }
        // Futures are read in submission order, so results keep the order of the class list even
        // though tasks run in parallel. Each get blocks until its class is done. A failed or
        // interrupted task is logged, and its class contributes nothing.
        futureList.forEach(stringListFuture -> {
            try {
                structOtxList.append(stringListFuture.get());
            } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                LOGGER.error("Concurrency error", e);
            }
        });
        // Shutdown comes after every future has been read. It stops the pool from taking new tasks
        // so that its threads can end.
        executor.shutdown();

        return structOtxList;
    }

    private OtxStruct construct(String methodName, String className, OtxMap<OtxString, OtxList<OtxString>> otxMap) {
        return IMetaDataApi.Util.constructInfoStruct(new OtxString(methodName),
                new OtxString(className), otxMap);
    }

    /**
     * Parses the metadata JSON string into a map.
     * @return OtxMap<OtxString, OtxList<OtxString>> containing metadata, or null if it cannot be read
     */
    private OtxMap<OtxString, OtxList<OtxString>> getOtxValue(String metaDataString) {
        OtxMap<OtxString, OtxList<OtxString>> metaData = null;
        try {
            // Any parse failure, including malformed JSON, is logged and yields null, which makes
            // readMetaData skip that method.
            metaData = gson.fromJson(metaDataString, OtxMap.class);
        } catch (Exception e) {
            LOGGER.error("Error reading metadata :", e);
        }
        return metaData;
    }

    /**
     * Loads the class at runtime if its name matches the document pattern and reads the metadata
     * of every declared method whose name matches the element pattern.
     * Methods with readable metadata are added to the list and returned.
     * @return List<OtxStruct> with method names, class names and metadata.
     **/
    private List<OtxStruct> readMetaData(String classPattern, String metaDataPattern) {
        OtxList<OtxStruct> structs = new OtxList<>(DataTypeTypes.Struct);
        // The pattern is split into one part matched against the class name and one part matched
        // against each method name.
        String documentPattern = IMetaDataApi.Util.getDocumentPattern(metaDataPattern);
        String elementPattern = IMetaDataApi.Util.getElementPattern(metaDataPattern);

        if (IMetaDataApi.Util.match(documentPattern, classPattern)) {
            Class<?> clazz = getClass(classPattern);
            if (clazz != null) {
                // Only methods declared by the class itself are examined, not inherited ones. An
                // empty string from getMetaDataField marks a method without metadata.
                for (Method method : clazz.getDeclaredMethods()) {
                    if (!IMetaDataApi.Util.match(elementPattern, method.getName())) {
                        continue;
                    }
                    String currentMetaData = getMetaDataField(method);
                    if (!"".equals(currentMetaData)) {
                        OtxMap<OtxString, OtxList<OtxString>> metaData = getOtxValue(currentMetaData);
                        if (metaData != null) {
                            structs.append(construct(method.getName(), clazz.getName(), metaData));

                        }
                    }
                }
            }
        }
        return structs.getListValue();
    }

    /**
     * A class that cannot be found is logged and null is returned, so readMetaData skips it.
     */
    private Class<?> getClass(String classPattern) {
        try {
            return loader.loadClass(classPattern);
        } catch (ClassNotFoundException e) {
            LOGGER.error("Classloader error", e);
        }
        return null;
    }

    /**
     * List of all the sequence class names in the execution directory is returned.
     *
     * @return List<String> containing class names.
     **/
    private List<String> getClassesList(String executionDirectory) {
        // A listing ExecutionException is logged only at debug level, and other failures at error
        // level. In both cases the returned list may be empty, which gives getMetaData an empty
        // result.
        List<String> classesList = new ArrayList<>();
        IOtxSequenceListingManager seqListingManager = new OtxSequenceListingManager();
        try {
            classesList.addAll(seqListingManager.getSequencesLister(executionDirectory)
                    .getSequenceClassesList(executionDirectory));
        } catch (ExecutionException e) {
            LOGGER.debug(e.getMessage());
        } catch (Exception e1) {
            LOGGER.error(e1 instanceof IOException ? "I/O Exception" : "Unknown error", e1);
        }
        return classesList;
    }

    /**
     * Subclass hook that returns a method's raw JSON metadata text, or an empty string when the
     * method has none.
     */
    public abstract String getMetaDataField(Method method);
}
