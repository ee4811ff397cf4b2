package com.quaterio.otx.common.util.custom.metadata;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;
import com.quaterio.otx.common.value.values.file.OtxFileUtils;

import java.util.regex.Pattern;

/**
 * Interface to meta data api.
 *
 */
public interface IMetaDataApi
{

	/**
	 * Util class for metadata API.
	 */
	public static class Util
	{

		/**
		 * Character separator.
		 */
		private static char SEPARATOR = '#';

		/**
		 * Constructor.
		 */
		private Util()
		{
		}

		/**
		 * @param moduleName Module
		 * @param pathName Path
		 * @param metaData Meta data value
		 * @return Document struct
		 */
		public static OtxStruct constructInfoStruct(final OtxString moduleName, final OtxString pathName,
				final OtxMap metaData)
		{
			// Create source type
			final OtxStruct documentStructure = new OtxStruct();
			// The struct always holds three elements in this order: "name" (module), "scope"
			// (path) and "metaData" (the map).
			final OtxRawType<OtxString> stringType = CoreTypes.String;
			final OtxStructElement namePort = new OtxStructElement(new OtxString("name"), stringType, moduleName);
			final OtxStructElement pathPort = new OtxStructElement(new OtxString("scope"), stringType, pathName);
			final OtxStructElement metaPort = new OtxStructElement(new OtxString("metaData"), CoreTypes.Map, metaData);
			documentStructure.add(namePort);
			documentStructure.add(pathPort);
			documentStructure.add(metaPort);
			return documentStructure;
		}

		/**
		 * Returns cleaned up pattern.
		 * 
		 * @param value Pattern values
		 * @return Cleaned up pattern
		 */
		private static String filterRegex(final String value)
		{
			// Converts the wildcard input to a regex; all splitting on the separator happens on
			// this converted string.
			return OtxFileUtils.wildcardToRegex(value);
		}

		/**
		 * Returns complete document path pattern.
		 * 
		 * @param regex Complete pattern
		 * @return Document path pattern
		 */
		public static String getDocumentPattern(final String regex)
		{
			final String filtered = filterRegex(regex);
			// The last separator splits the pattern into a document part and an element part, e.g.
			// "abc#x" splits at index 3, giving "abc".
			final int index = filtered.lastIndexOf(SEPARATOR);
			if (index > 1)
			{
				return filtered.substring(0, index);
			}
			else if (index == 1)
			{
				// A separator at index 1 leaves only a one-character document part, which is
				// treated as match-all.
				return "^.*$";
			}

			// No split happened, either because there is no separator or because it sits at index
			// 0. A two-character result is treated as match-all.
			if (filtered.length() == 2)
			{
				return "^.*$";
			}
			return filtered;
		}

		/**
		 * Returns pattern for element.
		 * 
		 * @param regex Complete value
		 * @return Element pattern
		 */
		public static String getElementPattern(final String regex)
		{
			final String filtered = filterRegex(regex);
			final int index = filtered.lastIndexOf(SEPARATOR);
			// No separator, or a separator as the second-to-last character, means match-all.
			// Otherwise the text after the last separator is used, e.g. "abc#x" gives "x".
			if (index == -1 || index == filtered.length() - 2)
			{
				return "^.*$";
			}
			return filtered.substring(index + 1);
		}

		/**
		 * @param regex Pattern
		 * @param value Value
		 * @return Result bool value
		 */
		public static Boolean match(final String regex, final String value)
		{
			// The whole value must match the pattern. An invalid regex throws
			// PatternSyntaxException.
			return Pattern.matches(regex, value);
		}
	}

	/**
	 * Returns meta information for specified pattern or the global metadata if no pattern is specified.
	 * 
	 * @param pattern Pattern of the meta information to return
	 * @return metainformation for specified pattern or the global metadata if no pattern is specified
	 */
	OtxList<OtxStruct> getMetaData(OtxString pattern);
}
