package com.quaterio.rtmanager.shared.synchronizer;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * One listener call carried between the runtime side and a remote client: the id of the
 * registered listener, the number of the call (each endpoint/client pair numbers its calls) and
 * its argument.
 */
@Keep
@KeepClassMembers
public class SyncTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final int infoId;
	private final Object value;

	public SyncTask(final int id, final int infoId, final Object value) {
		this.id = id;
		this.infoId = infoId;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public int getInfoId() {
		return infoId;
	}

	public Object getValue() {
		return value;
	}
}
