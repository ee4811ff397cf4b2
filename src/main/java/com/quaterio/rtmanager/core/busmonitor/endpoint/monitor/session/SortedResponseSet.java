package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import asam.d.MCDDbDiagService;
import asam.d.MCDResult;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A ordered set of DIAG primitives containing the response and the executed service. The comaring of the entries (order) will be done by finding the match to the reference bytes as
 * best as possible.
 */
public class SortedResponseSet {

	/**
	 * Container class for one response within the ordered set.
	 */
	public static class ResponseEntry {

		public MCDResult result;
		public MCDDbDiagService service;
		private byte[] bytes;

		public ResponseEntry(MCDResult result, MCDDbDiagService service) {
			this.result = result;
			this.service = service;
			try {
				// Only the message bytes of the first response are kept. A result without them
				// gets an empty array, which the comparator ranks below any entry that has bytes.
				bytes = result.getResponses().getItemByIndex(0).getResponseMessage().getBytefield();
			} catch (Exception e) {
				bytes = new byte[0];
			}
		}

		/**
		 * Get the response bytes.
		 * @return array of byte containing the response.
		 */
		public byte[] getBytes() {
			return bytes;
		}

		/**
		 * Get the MCDResult object.
		 * @return the result
		 */
		public MCDResult getResult() {
			return result;
		}

		/**
		 * Get the executed service.
		 * @return the executed service.
		 */
		public MCDDbDiagService getService() {
			return service;
		}

		@Override
		public String toString() {

			StringBuilder bytesStr = new StringBuilder();
			for (byte b : getBytes()) {
				// Bytes are printed unsigned in hex without padding, so 0x0A appears as " a".
				bytesStr.append(" " + Integer.toHexString(b & 0xFF));
			}
			return bytesStr.toString();
		}
	}

	private SortedSet<ResponseEntry> responses;

	/**
	 * Create a ordered set of response entries, which can be used to find the best response for the given reference value.
	 * @param refBytes the reference bytes to be used for ordering the set.
	 */
	public SortedResponseSet(byte[] refBytes) {
		// The comparator returns 0 only for the same instance, so the TreeSet keeps every added
		// entry and orders them by match to refBytes.
		responses = new TreeSet<ResponseEntry>(new ResponseComparator(this,refBytes));
	}

	/**
	 * Add a result entry to the response set.
	 * @param entry new entry.
	 */
	public void addResponse(ResponseEntry entry) {
		responses.add(entry);
	}
	
	/**
	 * Returns the last entry, which has the best match to the reference value.
	 * @return the best returned response.
	 */
	public ResponseEntry last() {
		// Throws NoSuchElementException if no entry was added.
		return responses.last();
	}
}
