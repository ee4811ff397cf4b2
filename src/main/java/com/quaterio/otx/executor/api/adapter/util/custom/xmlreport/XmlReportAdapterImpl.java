/*
 * Keeps one in-memory XML document per report file, edits it on request and writes it to disk.
 * Each public call resolves the file name to a cached XmlFileHandler through getXmlObject, which
 * parses the file if it exists or starts an empty document, and registers a session-close listener
 * that saves pending changes and drops the cache entry. writeXmlFile and linkStyleSheet change the
 * document under the handler's lock and flag it as changed; saveXmlFile writes it only when that
 * flag is set and then clears it.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.xmlreport.XmlReportAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptionCharEscapeMap;
import org.apache.xmlbeans.XmlOptions;

public class XmlReportAdapterImpl implements XmlReportAdapter {

	/**
	 * Built once by getXmlOptions and shared by every parse and save that uses it.
	 */
	private static XmlOptions xmlPrettyPrintOptions;
	/**
	 * Comma-separated entries of NAME or NAME:VALUE, read by setXMLOptions; a value that parses as
	 * a number is stored as an Integer, so SAVE_PRETTY_PRINT_INDENT:4 sets an indent of 4.
	 */
	private static final String XML_PROPERTIES = "SAVE_PRETTY_PRINT,SAVE_PRETTY_PRINT_INDENT:4,"
	        + "SAVE_CDATA_LENGTH_THRESHOLD:10000000,SAVE_CDATA_ENTITY_COUNT_THRESHOLD:-1";

	private static final String PROC_INST_STYLE_SHEET = "xml-stylesheet";
	private static final String Quote = "\"";
	private static final String STYLE_SHEET_ATTRIBUTES = "type=\"text/xsl\" href=\"";
	private static Map<String, String> suggestedPrefixes = new TreeMap<String, String>();

	/**
	 * A failure while adding the escape map is discarded so the other settings still apply.
	 */
	private static void doCommonSettings(XmlOptions out) {
		setEncoding(out);
		out.setUseDefaultNamespace();
		out.setSaveSuggestedPrefixes(suggestedPrefixes);
		out.setSaveAggressiveNamespaces();
		try {
			setEscapeSigns(out);
		} catch (Throwable t) {
		}
	}

	/**
	 * Keys are absolute files, so relative and absolute names for one report share a handler; the
	 * map is created lazily and guarded by this object's lock.
	 */
	Map<File, XmlFileHandler> fileToSerializerMap;

	private void editXML(XmlObject xmlObject, String location, Map<String, String> attribute, String text, String comment) {

		String[] elementNames;
		String elementName;
		boolean flag = false;
		boolean attr = false;
		if (xmlObject != null) {
			XmlCursor cursor = xmlObject.newCursor();
			try {
				cursor.toStartDoc();
				cursor.toNextToken();
				elementNames = location.split("/");
				int len = elementNames.length;

				// Remove all elements if Root is to be removed
				if (len == 1) {
					// Each pass removes the token under the cursor, stepping past a processing
					// instruction first, until only the document end remains, so the walk below
					// builds from an empty document.
					while (!cursor.isEnddoc()) {
						if (cursor.isProcinst()) {
							cursor.toNextToken();
						}
						cursor.removeXml();
					}
				}

				for (int iter = 0; iter < len; iter++) {
					elementName = elementNames[iter];

					if (cursor.isProcinst()) {
						cursor.toNextToken();
					}

					if (cursor.isComment()) {
						cursor.toNextToken();
					}

					// A name that matches the node under the cursor counts as already reached,
					// which is how the root name is passed without creating anything.
					if (elementName.equals(cursor.getDomNode().getNodeName())) {
						// do nothing
					} else {
						// No child with this name: go to the current element's end and begin a new
						// element there, leaving the cursor inside it.
						if (!cursor.toChild(elementName)) {
							cursor.toEndToken();
							cursor.beginElement(elementName);
						} else {
							cursor.toParent();

							if (cursor.toLastChild()) {
								attr = false;
								// walk back to the last child with the wanted name
								while (!attr) {
									if (elementName.equals(cursor.getObject().getDomNode().getNodeName())) {
										attr = true;
									} else {
										cursor.toPrevSibling();
									}
								}
							}

							// Intermediate names reuse the last existing element with that name,
							// while the final name appends a new sibling. Example: on
							// <Report><Step>a</Step></Report>, location Report/Step finds a Step
							// with text and no child elements, so it appends an empty Step, giving
							// <Report><Step>a</Step><Step/></Report>.
							if (cursor.getTextValue().isEmpty()) {
								if ((iter + 1) != len) {
									if (!cursor.toChild(elementNames[iter + 1])) {
										cursor.toEndToken();
									} else {
										cursor.toParent();
									}
									continue;
								} else {
									cursor.toParent();
									cursor.toEndToken();
									cursor.beginElement(elementName);
								}
							} else if ((cursor.toFirstChild())) {
								cursor.toParent();
								if ((iter + 1) != len) {
									continue;
								} else {
									cursor.toParent();
									cursor.toEndToken();
									cursor.beginElement(elementName);
								}
							} else {
								cursor.toParent();
								cursor.toEndToken();
								cursor.beginElement(elementName);
							}
						}
						// Reached only on paths that created an element, so attributes, text and
						// comment are applied only after a creation.
						flag = true;
					}
				}

				if (flag) {
					// Namespace declarations go first so attributes using their prefixes can
					// resolve them; putAll leaves those keys in their earlier place.
					Map<String, String> ordered = new LinkedHashMap<String, String>();
					for (Map.Entry<String, String> entry : attribute.entrySet()) {
						if (entry.getKey().startsWith("xmlns:")) {
							ordered.put(entry.getKey(), entry.getValue());
						}
					}
					ordered.putAll(attribute);
					for (Map.Entry<String, String> entry : ordered.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						if (key.contains(":")) {
							String[] splitter = key.split(":");
							if ("xmlns".equals(splitter[0])) {
								cursor.insertNamespace(splitter[1], value);
							} else {
								// Looks up the prefix among the namespaces in scope at the new
								// element, then returns the cursor to where it was; an unknown
								// prefix throws.
								Map<String, String> map = new HashMap<String, String>();
								cursor.push();
								cursor.toParent();
								cursor.getAllNamespaces(map);
								cursor.pop();
								String namespace = map.get(splitter[0]);
								if (namespace == null || namespace.isEmpty()) {
									throw new OtxException(CoreTypes.Exception, "Namespace does not exists");
								}
								cursor.insertAttributeWithValue(new QName(namespace, splitter[1], splitter[0]), value);
							}
						} else {
							cursor.insertAttributeWithValue(key, value);
						}
					}

					// Moves to the new element's start so the text replaces its content and the
					// comment is inserted at that position.
					cursor.toParent();
					if (text != null) {
						cursor.setTextValue(text);
					}

					if (comment != null && !comment.isEmpty()) {
						cursor.insertComment(comment);
					}
				}
			} finally {
				cursor.dispose();
			}
		}
	}

	private XmlFileHandler getXmlObject(File xmlReportFile, EventProvider eventProvider,
	        EnvironmentAdapter environmentAdapter) {
		// make a relative path absolute
		if (!xmlReportFile.isAbsolute()) {
			xmlReportFile = new File(environmentAdapter.getWorkingDirectory().getAbsolutePath(),
			        xmlReportFile.getPath()).getAbsoluteFile();
		}

		synchronized (this) {
			if (fileToSerializerMap == null) {
				fileToSerializerMap = new HashMap<File, XmlFileHandler>();
			}

			XmlFileHandler xmlFileHandler = fileToSerializerMap.get(xmlReportFile);
			if (xmlFileHandler == null) {
				XmlObject xmlObject;
				// An existing file is parsed; a parse failure becomes an OtxException and nothing
				// is cached.
				if (xmlReportFile.exists()) {
					try {
						xmlObject = XmlObject.Factory.parse(xmlReportFile, getXmlOptions());
					} catch (Exception e) {
						throw new OtxException(CoreTypes.Exception, "Error parsing the XML Report File", e);
					}
				} else {
					xmlObject = XmlObject.Factory.newInstance(getXmlOptions());
				}

				fileToSerializerMap.put(xmlReportFile, xmlFileHandler = new XmlFileHandler(xmlObject, xmlReportFile));

				final File xmlReportFile2 = xmlReportFile;
				// Registered once per cache entry; on session close it saves pending changes, then
				// removes the entry under this object's lock so a later call reloads the file.
				eventProvider.addListener(EventType.SessionClosed, new CloseXmlEventListener(xmlFileHandler) {

					@Override
					public void eventOccured(EventType event, ExecutionEvent executionEvent) {
						super.eventOccured(event, executionEvent);
						synchronized (XmlReportAdapterImpl.this) {
							fileToSerializerMap.remove(xmlReportFile2);
						}
					}

				});
			}
			return xmlFileHandler;
		}
	}

	/**
	 * Builds the shared options under the class lock on first use; every caller gets the same
	 * object, so changing it affects every later parse and save.
	 */
	public static synchronized XmlOptions getXmlOptions() {

		if (xmlPrettyPrintOptions == null) {
			XmlOptions xmlDeclarationXomOptions = new XmlOptions();
			setXMLOptions(xmlDeclarationXomOptions, XML_PROPERTIES);
			doCommonSettings(xmlDeclarationXomOptions);
			xmlPrettyPrintOptions = xmlDeclarationXomOptions;
		}
		return xmlPrettyPrintOptions;
	}

	private static void setEncoding(XmlOptions out) {
		out.setCharacterEncoding("UTF-8");
	}

	private static void setEscapeSigns(XmlOptions out) {
		try {
			XmlOptionCharEscapeMap escapeMap = new XmlOptionCharEscapeMap();
			escapeMap.addMapping('>', XmlOptionCharEscapeMap.PREDEF_ENTITY);
			escapeMap.addMapping('<', XmlOptionCharEscapeMap.PREDEF_ENTITY);
			escapeMap.addMapping('&', XmlOptionCharEscapeMap.PREDEF_ENTITY);
			escapeMap.addMapping('\'', XmlOptionCharEscapeMap.PREDEF_ENTITY);
			escapeMap.addMapping('"', XmlOptionCharEscapeMap.PREDEF_ENTITY);
			out.setSaveSubstituteCharacters(escapeMap);
		} catch (Exception e) {
		}
	}

	/**
	 * Null input adds nothing, and an entry that fails is skipped while the rest still apply.
	 * Example: SAVE_CDATA_ENTITY_COUNT_THRESHOLD:-1 stores the Integer -1 under that name.
	 */
	private static void setXMLOptions(XmlOptions options, String XMLOptions) {
		if (XMLOptions == null) {
			return;
		}
		String[] OptionList = XMLOptions.split(",");
		for (int i = 0; i < OptionList.length; i++) {
			try {
				String[] Option = OptionList[i].split(":");

				if (Option.length == 1) {
					options.put(Option[0]);
				} else if (Option.length >= 2) {
					Object value;
					try {
						value = new Integer(Option[1]);
					} catch (NumberFormatException ex) {
						value = Option[1];
					}
					options.put(Option[0], value);

				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void linkStyleSheet(OtxString xmlReportFileName, OtxString xsltReportFileName, EventProvider eventProvider,
	        EnvironmentAdapter environmentAdapter) {
		XmlFileHandler xmlFileHandler = getXmlObject(new File(xmlReportFileName.getValue()), eventProvider,
		        environmentAdapter);
		if (xmlFileHandler != null) {
			synchronized (xmlFileHandler) {
				XmlCursor xmlCursor = xmlFileHandler.getXmlObject().newCursor();
				try {
					// Moves from the document start to the first token, where an existing
					// stylesheet instruction would sit.
					xmlCursor.toNextToken();
					// After removeXml the cursor sits on the following token, so the new
					// instruction goes where the old one was.
					if (xmlCursor.isProcinst()) {
						if (PROC_INST_STYLE_SHEET.equals(xmlCursor.getName().getLocalPart())) {
							// remove the existing stylesheet instruction
							xmlCursor.removeXml();
						}
					}

					// insert the stylesheet instruction in all cases, whether or
					// not an existing one was removed
					xmlCursor.insertProcInst(PROC_INST_STYLE_SHEET, STYLE_SHEET_ATTRIBUTES + xsltReportFileName
					        + Quote);
					// TODO for now we are not detecting if the procinstr really
					// has been changed or there already was the same proc-instr
					xmlFileHandler.changed(true);
				} finally {
					xmlCursor.dispose();
				}
			}
		}
	}

	@Override
	public void saveXmlFile(OtxString xmlReportFileName, EventProvider eventProvider,
	        EnvironmentAdapter environmentAdapter) {
		XmlFileHandler xmlFileHandler = getXmlObject(new File(xmlReportFileName.getValue()), eventProvider,
		        environmentAdapter);
		if (xmlFileHandler != null) {
			synchronized (xmlFileHandler) {
				try {
					// Writes only when flagged; clearing the flag after a successful save makes
					// repeat calls do nothing until the next edit.
					if (xmlFileHandler.hasChanged()) {
						File xmlReportFile = xmlFileHandler.getXmlFile();
						xmlReportFile.getParentFile().mkdirs();
						xmlFileHandler.getXmlObject().save(xmlReportFile, getXmlOptions());
						xmlFileHandler.changed(false);
					}
				} catch (Exception e) {
					// ignored
				}
			}
		}
	}

	@Override
	public void writeXmlFile(OtxString xmlReportFileName, OtxString location, OtxString text, OtxString comment,
	        OtxMap<OtxString, OtxString> attributes, EventProvider eventProvider, EnvironmentAdapter environmentAdapter) {
		// Attributes are copied into a plain String map for editXML.
		Map<String, String> attribute = new HashMap<String, String>();
		XmlFileHandler xmlFileHandler = getXmlObject(new File(xmlReportFileName.getValue()), eventProvider,
		        environmentAdapter);
		for (Map.Entry<OtxString, OtxString> entry : attributes.getMapValue().entrySet()) {
			attribute.put(entry.getKey().getValue(), entry.getValue().getValue());
		}

		// Null text becomes empty, so editXML still sets the new element's text to empty, while an
		// empty comment is skipped there.
		if (text == null) {
			text = new OtxString("");
		}
		if (comment == null) {
			comment = new OtxString("");
		}

		// The edit and the changed flag are made under the handler's lock, the same lock the
		// session-close save and saveXmlFile take, so a save sees all or none of an edit.
		synchronized (xmlFileHandler) {
			editXML(xmlFileHandler.getXmlObject(), location.getValue(), attribute, text.getValue(), comment.getValue());
			xmlFileHandler.changed(true);
		}
	}
}
