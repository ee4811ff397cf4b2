/*
 * Lists class names from a dex container with dexlib2, opened using the opcode set for Android API
 * 21. Only classes whose access flags equal exactly public are kept, and each type descriptor is
 * turned into a dotted Java name. Validation and load failures surface as ExecutionException.
 */
package com.jalsazo.otx2java.executor.sequence.util;

import org.jf.dexlib2.iface.ClassDef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.jf.dexlib2.Opcodes;
import com.jalsazo.otx2java.exception.ExecutionException;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.jf.dexlib2.DexFileFactory;

public class OtxSequenceListingDexImpl implements IOtxSequenceListing {


	private static final Logger logger = LoggerFactory.getLogger(OtxSequenceListingDexImpl.class);

	@Override
	public List<String> getSequenceClassesList(String executionDirectory){
		List<String> otxSequncesList = new ArrayList<String>();
		try {

			// Test for empty path 
			if(executionDirectory == null || "".equals(executionDirectory)) {
				logger.error("executionDirectory value is either null or empty");
				throw new ExecutionException(this, "executionDirectory value is either null or empty", "executionDirectory value is either null or empty");
			}

			for (ClassDef classDef : DexFileFactory.loadDexFile(executionDirectory,Opcodes.forApi(21)).getClasses()) {
				// An equality test, not a bit test: a class flagged public together with final or
				// abstract has other bits set and is left out.
				if(classDef.getAccessFlags() == Modifier.PUBLIC) {
					// type descriptor "Lpkg/Name;" -> "pkg.Name"
					String className = (classDef.getType()).substring(1, classDef.getType().length() - 1).replace("/", ".");
					logger.debug("AccessFlags - {} , className - {}",classDef.getAccessFlags() ,className);
					otxSequncesList.add(className);
				}
			}
			return otxSequncesList;
		} catch (ExecutionException ee) {
			// Rethrown unchanged so the path validation error is not rewrapped by the generic
			// handler below.
			throw ee;
		} catch (Exception e) {
			logger.error("Failed while getting Classes List ", e);
			throw new ExecutionException(this, "Failed while getting Classes List ", e.toString());
		}
	}
}
