/*
 * Turns D-PDU API description files into property objects. Each parse method has read load an XML
 * file into a container bean, then copies what it needs into a CDF, MDF or RDF property. read
 * resolves the path and parses the DOM. bind builds the bean by reflection, matching attributes
 * and child elements to setters through key and converting text through value. A child element
 * becomes a nested bean only when the setter's type is in the same package as the bean being
 * built; otherwise its text is converted.
 */
package com.quaterio.mcd3d.property;

import com.quaterio.container.cdf.MVCICableDescription;
import com.quaterio.container.mdf.MVCIModuleDescription;
import com.quaterio.container.rdf.MVCIPduApi;
import com.quaterio.container.rdf.MVCIPduApiRoot;
import com.quaterio.interfaces.IXDFPropertyParser;
import com.quaterio.mcd3d.property.cdf.CDFProperty;
import com.quaterio.mcd3d.property.mdf.MDFProperty;
import com.quaterio.mcd3d.property.rdf.RDFProperty;
import com.quaterio.util.PathUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the D-PDU API description files (RDF, MDF, CDF XML) into the container beans of
 * com.quaterio.container and from them into the property objects. XML elements and attributes
 * are bound to the beans' setters by name (case and '_'/'-' ignored; the attribute ID is the
 * bean's eID). Found by XDFHandler through ServiceLoader. "data" is the file's path, "hashCode"
 * the folder a relative path is resolved against.
 */
public class XDFPropertyParser implements IXDFPropertyParser {

	@Override
	public CDFProperty parseCDFProperty(String data, String hashCode) {
		return new CDFProperty(read(data, hashCode, MVCICableDescription.class));
	}

	@Override
	public MDFProperty parseMDFProperty(String data, String hashCode) {
		return new MDFProperty(read(data, hashCode, MVCIModuleDescription.class));
	}

	@Override
	public RDFProperty[] parseRDFProperty(String data, String hashCode) {
		MVCIPduApiRoot root = read(data, hashCode, MVCIPduApiRoot.class);
		// A root without PDU API entries yields an empty array instead of failing.
		List<MVCIPduApi> apis = root.getMvciPDUAPI() == null ? new ArrayList<MVCIPduApi>() : root.getMvciPDUAPI();
		RDFProperty[] properties = new RDFProperty[apis.size()];
		for (int i = 0; i < properties.length; i++) {
			MVCIPduApi api = apis.get(i);
			// A missing library, module or cable file element leaves the matching URI null rather
			// than throwing.
			properties[i] = new RDFProperty(api.getShortNAME(), api.getDescription(), api.getSupplierNAME(),
					api.getLibraryFILE() == null ? null : api.getLibraryFILE().getUri(),
					api.getModuleDESCRIPTIONFILE() == null ? null : api.getModuleDESCRIPTIONFILE().getUri(),
					api.getCableDESCRIPTIONFILE() == null ? null : api.getCableDESCRIPTIONFILE().getUri());
		}
		return properties;
	}

	private static <T> T read(String path, String folder, Class<T> type) {
		// A relative path is resolved against folder when one is given; otherwise File resolves it
		// against the working directory.
		File file = new File(PathUtils.stripFilePrefix(path));
		if (!file.isAbsolute() && folder != null) {
			file = new File(folder, file.getPath());
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With namespaces on, getLocalName gives the name without its prefix, so prefixed and
			// plain tags reach the same setter.
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
			return type.cast(bind(root, type));
		} catch (Exception e) {
			throw new IllegalArgumentException("Error while parsing " + file, e);
		}
	}

	private static Object bind(Element element, Class<?> type) throws Exception {
		Object bean = type.getDeclaredConstructor().newInstance();
		// Keys are normalised setter names; if two public setters normalise alike, the one
		// getMethods lists later replaces the other.
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method method : type.getMethods()) {
			if (method.getName().startsWith("set") && method.getParameterCount() == 1) {
				setters.put(key(method.getName().substring(3)), method);
			}
		}
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			String name = attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getName();
			// For example, attribute ID gives key "id", which is looked up as "eid" and so reaches
			// a setter such as setEID. Attributes with no setter are ignored.
			Method setter = setters.get("id".equals(key(name)) ? "eid" : key(name));
			if (setter != null) {
				setter.invoke(bean, value(setter.getParameterTypes()[0], attribute.getValue()));
			}
		}
		// Repeated child elements are collected per list setter and set once at the end, in
		// first-seen order, so the bean gets one full list rather than one call per element.
		Map<Method, List<Object>> lists = new LinkedHashMap<Method, List<Object>>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) node;
			Method setter = setters.get(key(child.getLocalName() != null ? child.getLocalName() : child.getTagName()));
			if (setter == null) {
				continue;
			}
			Class<?> parameter = setter.getParameterTypes()[0];
			if (List.class.isAssignableFrom(parameter)) {
				// The element class comes from the setter's generic parameter, so the setter must
				// declare a concrete element type such as List<Foo>.
				Class<?> item = (Class<?>) ((ParameterizedType) setter.getGenericParameterTypes()[0])
						.getActualTypeArguments()[0];
				if (!lists.containsKey(setter)) {
					lists.put(setter, new ArrayList<Object>());
				}
				// Elements whose class is in the bean's own package are bound recursively; any
				// other element class is built from the child's text.
				lists.get(setter).add(item.getPackage() == type.getPackage() ? bind(child, item)
						: value(item, child.getTextContent()));
			} else if (parameter.getPackage() == type.getPackage()) {
				setter.invoke(bean, bind(child, parameter));
			} else {
				setter.invoke(bean, value(parameter, child.getTextContent()));
			}
		}
		for (Map.Entry<Method, List<Object>> list : lists.entrySet()) {
			list.getKey().invoke(bean, list.getValue());
		}
		return bean;
	}

	/**
	 * For example, "SHORT_NAME", "short-name" and "ShortNAME" all give "shortname".
	 */
	private static String key(String name) {
		return name.replace("_", "").replace("-", "").toLowerCase();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object value(Class<?> type, String text) throws Exception {
		// Text is trimmed first, so whitespace around XML content does not break number or enum
		// parsing.
		text = text.trim();
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		}
		if (type.isEnum()) {
			try {
				// Enums with a static fromValue(String) are converted through it; others fall back
				// to Enum.valueOf, which needs the exact constant name.
				return type.getMethod("fromValue", String.class).invoke(null, text);
			} catch (NoSuchMethodException e) {
				return Enum.valueOf((Class<Enum>) type, text);
			}
		}
		// Any other target type receives the trimmed text itself.
		return text;
	}
}
