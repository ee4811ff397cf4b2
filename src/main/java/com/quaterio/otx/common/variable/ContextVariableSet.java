/*
 * Loads a properties file and writes each entry into a static variable field that it finds by
 * reflection. Each key has the form class#field, and the field is read as an OtxVariable. The
 * variable's data type decides how CastToolBox converts the property text, and generic types are
 * skipped. initialize runs load and then init; load returns an empty Properties when the file is
 * missing or unreadable, so init then changes nothing.
 */
package com.quaterio.otx.common.variable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxDataTypes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ContextVariableSet
{
    private static final Logger logger = LoggerFactory.getLogger(ContextVariableSet.class);

    /**
     * The class is loaded and initialised with the given loader, so its static initialisers run
     * before the field is read; get(null) requires a static field. Any failure, including a
     * checked ClassNotFoundException or NoSuchFieldException, is thrown on unchanged through
     * sneakyThrow.
     */
    private OtxVariable getContextVariable(final String clazzName, final String dataField, final ClassLoader classLoader)
    {
        try
        {
            Field otxTypeField = null;
            final Class<?> clazz = Class.forName(clazzName, true, classLoader);
            otxTypeField = clazz.getDeclaredField(dataField);
            if (!otxTypeField.isAccessible())
            {
                otxTypeField.setAccessible(true);
            }
            return (OtxVariable) otxTypeField.get(null);
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }

    }

    public void init(final Properties properties, final ClassLoader classLoader)
    {
        // Only the entries stored directly in the Properties are copied, not its defaults; a key
        // or value that is not a String fails with ClassCastException in the loop below.
        final HashMap<String, String> propMap = new HashMap(properties);
        final Set<Map.Entry<String, String>> entrySet = propMap.entrySet();

        for (final Map.Entry<String, String> entry : entrySet)
        {
            final String keyStr = entry.getKey();
            // Example: the key "pkg.Ctx#SPEED" gives the class "pkg.Ctx" and the field "SPEED"; a
            // key without '#' splits into one part, so reading index 1 raises
            // ArrayIndexOutOfBoundsException.
            final String[] dataPackage = keyStr.split("\\#");

            final String clazz = dataPackage[0];
            final String dataField = dataPackage[1];

            final OtxVariable variable = getContextVariable(clazz, dataField, classLoader);
            // getType reads the type from the variable's current value, so the field must already
            // hold a value, or a NullPointerException follows.
            final OtxDataType dataType = variable.getType();
            if (OtxDataTypes.isGenericType(dataType))
            {
                continue;
            }

            final String value = entry.getValue();
            // The conversion can give null, for example for empty Integer text; setValue stores
            // it, still notifies listeners and leaves the initialized flag as it was.
            variable.setValue(CastToolBox.stringToJavaObject(value, dataType));
        }

    }

    public void initialize(final File file, final ClassLoader classLoader)
    {
        final Properties properties = load(file);
        init(properties, classLoader);
    }

    public Properties load(final File file)
    {
        final Properties prop = new Properties();
        InputStream in = null;
        File absoluteFile = file;

        try
        {
            // A relative path is resolved against the current working directory.
            absoluteFile = file.getAbsoluteFile();

            // A missing file or a directory is only warned about and gives an empty result.
            if (!absoluteFile.isFile())
            {
                logger.warn("Context Property File does not exist: " + absoluteFile.getAbsolutePath());
                return prop;
            }

            in = new BufferedInputStream(new FileInputStream(absoluteFile));
            // Properties.load with a stream reads the text as ISO 8859-1.
            prop.load(in);

        }
        catch (final IOException e)
        {
            e.printStackTrace();
            logger.error("Failed to load ContextData from File: " + absoluteFile, e);
            // Entries read before the error stay in the returned Properties.
            return prop;
        }
        finally
        {
            // The stream is closed on success and failure alike; an error while closing is only
            // logged.
            if (null != in)
            {
                try
                {
                    in.close();
                }
                catch (final IOException ex)
                {
                    ex.printStackTrace();
                    logger.error("Failed to close ContextData Properties File: " + absoluteFile, ex);
                }
            }
        }

        return prop;
    }

    /**
     * Rethrows the given throwable unchanged, also if it is a checked exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast to the type parameter is unchecked and erased, so the throwable is thrown
        // exactly as it is; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)", and nothing is ever returned.
        throw (T) thrown;
    }

}
