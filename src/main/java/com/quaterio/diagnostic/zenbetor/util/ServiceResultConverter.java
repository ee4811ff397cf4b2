package com.quaterio.diagnostic.zenbetor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.model.ReverseModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class ServiceResultConverter.
 */
public final class ServiceResultConverter {
	/** The Constant LOG. */
	private static final Logger LOG = LoggerFactory.getLogger(ServiceResultConverter.class);
	
	/** The Constant INDEX_KEY. */
	public static final String INDEX_KEY = "@index";
	
	/** The Constant CHILDREN_KEY. */
	public static final String CHILDREN_KEY = "@children";
	
	/** The Constant PARENT_KEY. */
	public static final String PARENT_KEY = "@parent";
	
	/** The Constant EXCEPTION_KEY. */
	public static final String EXCEPTION_KEY = "@exception";
	
	/** The Constant ERROR_KEY. */
	public static final String ERROR_KEY = "@error";
	
	private ServiceResultConverter() {
	}
	
	/**
	 * To result map.
	 *
	 * @param records the records
	 * @return the map
	 */
	public static Map<String, Object> toResultMap(List<Map<String, String>> records){
		// A null list is rejected before any other step, so the helpers below can assume a
		// non-null list.
		if(records == null){
			throw new RuntimeServiceException("Unkwown result received from the service execution");
		}
		
		// Errors are checked before the normal tree is built, so an error result surfaces as an
		// exception rather than as an ordinary result map.
		checkForErrors(records);
		Map<Integer, Map<String, Object>> tree = buildTree(records);
		// The root is whichever record carried @index 0; if no record did, the result is treated
		// as undefined.
		Map<String, Object> resultMap = tree.get(0);
		if(resultMap == null){
			throw new RuntimeServiceException("Undefined result is retrieved.");
		}
		return resultMap;
	}
	
	/**
	 * Builds the tree.
	 *
	 * @param records the records
	 * @return the map
	 */
	private static Map<Integer, Map<String, Object>> buildTree(List<Map<String, String>> records) {
		Map<Integer, Map<String, Object>> tree = new HashMap<>();
		
		int index, parent, childrenCount;
		String key, value;
		for(Map<String, String> item: records){
			// Reset for every record: a record without @index is stored under key -1, and one
			// without @parent is never attached to a parent.
			index = parent = childrenCount = -1;
			Map<String, Object> record = new HashMap<>();
			for(Map.Entry<String, String> entry: item.entrySet()){
				key = entry.getKey();
				value = entry.getValue();
				
				if(key.equals(INDEX_KEY)){
					index = parseIndex(value);
				}
				else if(key.equals(PARENT_KEY)){
					parent = parseIndex(value);
				}
				else if(key.equals(CHILDREN_KEY)){
					childrenCount = parseIndex(value);
				}
				else if(!key.startsWith("@")){
					record.put(key, value);
				}
			}
			// A later record with the same index replaces the earlier one in this map, but the
			// earlier one stays in its parent's structure list.
			tree.put(index, record);
			
			// A @children count (zero too) gets an empty structure list up front, so it is present
			// even if no child record follows.
			if(childrenCount >= 0){
				record.put(ServiceConstants.STRUCTURE_KEY, new ArrayList<>());
			}
			// The parent record must appear earlier in the list, because its lookup happens while
			// this record is being read.
			if(parent >= 0){
				getOrCreateStructure(tree.get(parent)).add(record);
			}
		}
		return tree;
	}

	/**
	 * Check for errors.
	 * @param records the records
	 */
	private static void checkForErrors(List<Map<String, String>> records) {
		if(records.size() > 2){
			// Errors are only looked for in results of at most two records
			return;
		}
		for(int x = 0 ; x < records.size(); x++){
			Map<String, String> record = records.get(x);
			if(record.containsKey(ERROR_KEY)){
				String error = record.get(ERROR_KEY);
				String exception = "";
				if(record.containsKey(EXCEPTION_KEY)){
					exception = record.get(EXCEPTION_KEY);
				}
				String message = String.format("%s: %n%s", error, exception);
				// The tree is rebuilt here so the exception carries the response data together
				// with the error and exception texts.
				Map<Integer, Map<String, Object>> tree = buildTree(records);
				Map<String, Object> resultMap = tree.get(0);
				if(resultMap == null){
					resultMap = new HashMap<>();
				}
				resultMap.put("error", error);
				resultMap.put("exception", exception);
				throw new RuntimeServiceException(message, resultMap);
			}
		}
	}

	/**
	 * To flat records.
	 *
	 * @param result the result
	 * @return the list
	 */
	public static List<Map<String, String>> toFlatRecords(Map<String, Object> result){
		List<Map<String, String>> records = new ArrayList<>();
		
		if(result == null){
			throw new RuntimeServiceException("Unkwown parameters received");
		}
		
		List<ReverseModel> queue = new ArrayList<>();
		// The root gets index 0 and parent -1, which is what toResultMap expects as its root.
		queue.add(new ReverseModel(0, -1, 0, result));
		int id = 0;
		// First-in-first-out order numbers records breadth first, so every child id is greater
		// than its parent's id. Example: a root whose two children each have one child gives ids
		// 0, 1, 2, then 3 under 1 and 4 under 2.
		while(!queue.isEmpty()){
			ReverseModel task = queue.get(0);
			queue.remove(0);
			Map<String, String> parentRecord = new HashMap<>();
			parentRecord.put(INDEX_KEY, String.valueOf(task.getIndex()));
			parentRecord.put(PARENT_KEY, String.valueOf(task.getParentIndex()));
			for(Map.Entry<String, Object> entry: task.getJson().entrySet()){
				String key = entry.getKey();
				
				if(key.equals(ServiceConstants.STRUCTURE_KEY)){
					
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> childrens = (List<Map<String, Object>>) entry.getValue();
					// A null structure produces neither an @children entry nor any child records.
					if(childrens != null){
						parentRecord.put(CHILDREN_KEY, String.valueOf(childrens.size()));
						for(Map<String, Object> ch: childrens){
							id++;
							queue.add(new ReverseModel(id, task.getIndex(), task.getDepth()+1, ch));
						}
					}
				}
				else{
					// Values are stored through String.valueOf, so a null value becomes the text
					// "null".
					parentRecord.put(key, String.valueOf(entry.getValue()));
				}
			}
			records.add(parentRecord);
		}
		return records;
	}
	
	/**
	 * Gets the or create structure.
	 *
	 * @param obj the parent
	 * @return the or create structure
	 */
	private static ArrayList<Map<String, Object>> getOrCreateStructure(Map<String, Object> obj){
		// The structure value must be an ArrayList, or this cast fails.
		ArrayList<Map<String, Object>> structure = (ArrayList<Map<String, Object>>) obj.get(ServiceConstants.STRUCTURE_KEY);
		if(structure == null){
			structure = new ArrayList<>();
			obj.put(ServiceConstants.STRUCTURE_KEY, structure);
		}
		return structure;
	}
	
	/**
	 * Parses the index.
	 *
	 * @param rawIndex the raw index
	 * @return the int
	 */
	private static int parseIndex(String rawIndex){
		try{
			// A null or non-numeric value yields -1, which callers treat as absent.
			return rawIndex != null ? Integer.parseInt(rawIndex) : -1;
		}
		catch (Exception ex){
			LOG.debug(MessageFormat.format("The provided value is not an integer: {0}", rawIndex));
		}
		return -1;
	}
}
