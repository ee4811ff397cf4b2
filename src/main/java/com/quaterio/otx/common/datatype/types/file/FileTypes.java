/*
 * Declares the File extension's data types: an exception family, plus a file handle type with read
 * and write variants. Each constant is built by a raw-type builder from OtxDataTypes. The builder
 * is given a supertype, a FileDescriptor naming the type in this extension's namespace, and the
 * value class, then finished with finish(). Parents are declared before children, because
 * interface fields initialize in textual order and a forward reference by simple name in an
 * initializer would not compile.
 */
package com.quaterio.otx.common.datatype.types.file;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.file.OtxFileHandle;
import com.quaterio.otx.common.value.values.file.OtxFileReadHandle;
import com.quaterio.otx.common.value.values.file.OtxFileWriteHandle;
import com.quaterio.otx.common.value.values.file.exception.OtxFileAccessException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileFormatException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileLockException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileNotFoundException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileOpenException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileSaveException;

/**
 * The {@link OtxDataType}s of the File extension, in the shape of the other type registries.
 */
public interface FileTypes {

	/**
	 * Passed as the namespace by every FileDescriptor, so all types below share it.
	 */
	String NAMESPACE_FILE = "http://iso.org/OTX/1.0.0/CustomExtensions/FileHandling";

	/**
	 * Binds a type name to the File namespace; the name is the key of its localized label.
	 */
	static final class FileDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * Only the name varies between File descriptors, because the namespace is fixed here.
		 */
		public FileDescriptor(String name) {
			super(name, NAMESPACE_FILE);
		}

		/**
		 * Fetches the label from I18nFileTypes on each call, keyed by the name the descriptor was
		 * built with.
		 */
		@Override
		public String getI18nName() {
			return I18nFileTypes.getString(getName());
		}
	}

	/**
	 * Root of six file exceptions, each of which names this field as its single supertype. It must
	 * stay above them for the initializers to compile.
	 */
	OtxRawType<OtxFileException> FileException = OtxDataTypes.<OtxFileException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new FileDescriptor("FileException")).setValueClass(OtxFileException.class).finish();

	/**
	 * All six file exceptions are siblings, so none of them derives from another.
	 */
	OtxRawType<OtxFileAccessException> FileAccessException = OtxDataTypes.<OtxFileAccessException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileAccessException")).setValueClass(OtxFileAccessException.class).finish();

	OtxRawType<OtxFileFormatException> FileFormatException = OtxDataTypes.<OtxFileFormatException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileFormatException")).setValueClass(OtxFileFormatException.class).finish();

	OtxRawType<OtxFileLockException> FileLockException = OtxDataTypes.<OtxFileLockException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileLockException")).setValueClass(OtxFileLockException.class).finish();

	OtxRawType<OtxFileNotFoundException> FileNotFoundException = OtxDataTypes.<OtxFileNotFoundException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileNotFoundException")).setValueClass(OtxFileNotFoundException.class).finish();

	OtxRawType<OtxFileOpenException> FileOpenException = OtxDataTypes.<OtxFileOpenException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileOpenException")).setValueClass(OtxFileOpenException.class).finish();

	OtxRawType<OtxFileSaveException> FileSaveException = OtxDataTypes.<OtxFileSaveException>createRawType().addSuperType(FileException)
			.setName(new FileDescriptor("FileSaveException")).setValueClass(OtxFileSaveException.class).finish();

	/**
	 * In the two addSuperType(OtxFileHandle) calls below, the name resolves to this field and not
	 * to the value class, because in expression context a variable obscures a type of the same
	 * simple name.
	 */
	OtxRawType<OtxFileHandle> OtxFileHandle = OtxDataTypes.<OtxFileHandle>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new FileDescriptor("OtxFileHandle")).setValueClass(OtxFileHandle.class).finish();

	/**
	 * The read and write handles are siblings under OtxFileHandle, and neither derives from the
	 * other.
	 */
	OtxRawType<OtxFileReadHandle> OtxFileReadHandle = OtxDataTypes.<OtxFileReadHandle>createRawType().addSuperType(OtxFileHandle)
			.setName(new FileDescriptor("OtxFileReadHandle")).setValueClass(OtxFileReadHandle.class).finish();

	OtxRawType<OtxFileWriteHandle> OtxFileWriteHandle = OtxDataTypes.<OtxFileWriteHandle>createRawType().addSuperType(OtxFileHandle)
			.setName(new FileDescriptor("OtxFileWriteHandle")).setValueClass(OtxFileWriteHandle.class).finish();
}
