package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.controlflow.exceptions.BreakContinueException;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCollection;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.exception.OtxConcurrentModificationException;
import com.quaterio.otx.common.variable.Reference;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * OtxControlFlow - Helper operations for the control flow
 */
public class OtxControlFlow {
	
	/**
	 * A null condition runs the contents unconditionally.
	 */
	public static void group(OtxBoolEval condition, OtxFlow contents) {
		/**
		 * If the group statement has a condition then the contents will be executed only if the condition evaluates to true.
		 * Otherwise the contents has to be executed unconditionally.
		 */
		if(condition != null) {
			if (condition.evaluate()) {
				executeFlow(contents);
			}
		} else {
			executeFlow(contents);
		}		
	}
	
	/**
	 * Conditions are tested in list order. If none is true, or the list is empty, nothing runs.
	 */
	public static void branch(List<OtxConditionalFlow> conditionalFlows) {

		for (int i = 0; i < conditionalFlows.size(); i++) {
			if(conditionalFlows.get(i).condition.getValue()) {
				/**
				 * Only the flow of the first true condition is executed.
				 */
				executeFlow(conditionalFlows.get(i).flow);
				break;
			}
		}
	}
	
	private static void executeFlow(OtxFlow flow) {

		flow.execute();		
	}
	
	public static void whileLoop(OtxBoolEval condition, OtxFlow contents, String labelName) {
		/**
		 * The condition is evaluated before each iteration.
		 */
		while (condition.evaluate()) {
			/**
			 * Uses a try...catch construct to propagate break and continue statements.
			 */
			try {
				executeFlow(contents);
			} catch(BreakContinueException e) {
				/**
				 * Break contains the label name
				 */
				if(e.match(labelName)) {
					// A matched continue falls through to the next condition check.
					if(e.isBreak()) {
						/**
						 * Matching of break with the loop terminates the loop execution. Continue continues the loop execution.
						 */
						break;
					}
				} else {
					/**
					 * Any unmatched exceptions are propagated further
					 */
					throw e;
				}
			}
		}		
	}
	
	/**
	 * The contents always run at least once. A matched continue still evaluates the condition
	 * before the next pass.
	 */
	public static void doWhileLoop(OtxBoolEval condition, OtxFlow contents, String labelName) {
		do {
			/**
			 * Run through the loop once before checking the condition
			 */
			try {
				executeFlow(contents);
			} catch(BreakContinueException e) {
				if(e.match(labelName)) {
					if(e.isBreak()) {
						break;
					}
				} else {
					throw e;
				}
			}
		} while (condition.evaluate());
	}
	
	/**
	 * Both bounds are inclusive: start 1 and end 3 run the body with 1, 2 and 3. A start greater
	 * than end runs nothing.
	 */
	public static void forLoop(OtxNumeric start, OtxNumeric end, Reference loopVariable, OtxFlow contents, String labelName) {
		/**
		 * The loop variable always holds an integer value.
		 */
		
		loopVariable.setValue(start.toOtxInteger());
	
		while(loopVariable.getValue().toOtxInteger().getValue() <= end.toOtxInteger().getValue()) {
			/**
			 * Uses a try...catch construct to propagate break and continue statements.
			 */
			try {
				executeFlow(contents);		
			} catch(BreakContinueException e) {
				// A matched continue falls through to the increment below.
				if(e.match(labelName)) {
					if(e.isBreak()) {
						// A matched break skips the increment, so the loop variable keeps its
						// current value.
						break;
					}
				} else {
					throw e;
				}
			}
			/**
			 * Increments the loop variable
			 */
			loopVariable.setValue(loopVariable.getValue().toOtxInteger().increment());
			
		}
	}
	
	/**
	 * Lists and maps are walked by their own iterators. Any other collection type runs nothing.
	 */
	public static void forEachLoop(Reference loopVariable, OtxCollection iterator, OtxFlow contents, String labelName) {
		
		try {
			if(iterator instanceof OtxList<?>) {
				
				Iterator<? extends OtxValue> iteratorList = ((OtxList<?>) iterator).iterator();
				
				while(iteratorList.hasNext()) {
					/**
					 * Uses a try...catch construct to propagate break and continue statements.
					 */
					try {
						loopVariable.setValue(iteratorList.next());
						executeFlow(contents);
						
					} catch(BreakContinueException e) {
						if(e.match(labelName)) {
							if(e.isBreak()) {
								// return leaves the whole method, so the map branch below is not
								// reached.
								return;
							}
						} else {
							throw e;
						}
					}
				}
			}
			
			if(iterator instanceof OtxMap<?, ?>) {
				
				Iterator<? extends OtxValue> iteratorMap = ((OtxMap<?, ?>) iterator).iterator();
				
				while(iteratorMap.hasNext()) {
					/**
					 * Uses a try...catch construct to propagate break and continue statements.
					 */
					try {
						loopVariable.setValue(iteratorMap.next());
						executeFlow(contents);
						
					} catch(BreakContinueException e) {
						if(e.match(labelName)) {
							if(e.isBreak()) {
								return;
							}
						} else {
							throw e;
						}
					}
				}
			}
		} catch(ConcurrentModificationException e) {
			// A collection changed during iteration is reported as the OTX concurrent-modification
			// exception.
			throw new OtxConcurrentModificationException("Concurrent Modification");
		}
	}
}
