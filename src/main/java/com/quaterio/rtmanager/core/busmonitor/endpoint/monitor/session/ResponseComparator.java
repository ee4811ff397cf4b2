package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import java.util.Comparator;

/**
 * Implements the comparator of two ordered result entries. The order will be used to find the best response, in other
 * words the last entry in the comparator.
 */
public class ResponseComparator implements Comparator {

	public final SortedResponseSet responseSet;
	public final byte[] referenceBytes;
	
	public ResponseComparator(SortedResponseSet responseSet, byte[] refBytes) {
		this.responseSet = responseSet;
		this.referenceBytes = refBytes;
	}
	
	/**
	 * Ranks entries byte by byte against the reference: a byte equal to the reference wins,
	 * otherwise the signed value nearer to it wins.
	 */
	public int compareEntries(SortedResponseSet.ResponseEntry a, SortedResponseSet.ResponseEntry b) {
	    if (a == b) return 0;
	    
	    byte[] bytesA = a.getBytes();
	    byte[] bytesB = b.getBytes();
	    
	    // Only the first referenceBytes.length positions are compared; with an empty reference
	    // only the final tie-break applies.
	    for (int i=0;i<referenceBytes.length;++i) {
	    
    		// first array is too short
	    	if (bytesA.length-1 < i) {
	    		
	    		// both arrays are too short, no further difference possible
	    		if (bytesB.length-1 < i) break;
	    		
	    		// if second is the searched, than return negative
	    		if ((bytesB.length > i) && (bytesB[i] == referenceBytes[i])) {
	    			return -1;
	    		}
	    		
	    		return -1; // both not the searched
	    	}
	    	
	    	// second array is too short
	    	if (bytesB.length-1 < i) {
	    		
	    		// if first is the searched, than return positive
	    		if ((bytesA.length >= i) && (bytesA[i] == referenceBytes[i])) {
	    			return 1;
	    		}
	    		
	    		return 1; // both not the searched, the shorter ranks lower
	    	}
	    	
	    	if (bytesA[i] != bytesB[i]) {
	    		// Distance uses signed bytes. With reference 0x10 and bytes 0x12 and 0xF0 (-16),
	    		// the distances are 2 and 32, so 0x12 ranks higher.
	    		if (bytesA[i] == referenceBytes[i]) return 1;
	    		if (bytesB[i] == referenceBytes[i]) return -1;
	    		
	    		// otherwise, use the number which is "nearer" to the given reference
	    		if (Math.abs(bytesA[i] - referenceBytes[i]) < Math.abs(bytesB[i] - referenceBytes[i])) return 1;
	    		if (Math.abs(bytesA[i] - referenceBytes[i]) > Math.abs(bytesB[i] - referenceBytes[i])) return -1;
	    	}
	    }
	    
	    // no difference found within the reference bytes: order by length, then by identity
	    if (bytesA.length != bytesB.length) return bytesA.length < bytesB.length ? -1 : 1;
	    int hashA = System.identityHashCode(a);
	    int hashB = System.identityHashCode(b);
	    return hashA < hashB ? -1 : (hashA == hashB ? 0 : 1);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Any argument that is not a ResponseEntry throws ClassCastException.
		return compareEntries((SortedResponseSet.ResponseEntry) arg0, (SortedResponseSet.ResponseEntry) arg1);
	}

}
