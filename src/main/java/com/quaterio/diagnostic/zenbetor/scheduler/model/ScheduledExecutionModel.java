package com.quaterio.diagnostic.zenbetor.scheduler.model;

import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTask;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultTask;

/**
 * A cyclic execution on one logical link; its link key (link#vci#resource) lets the scheduler
 * cancel it when the link closes.
 */
public class ScheduledExecutionModel extends DefaultTask implements LinkedTask {
    private final String linkKey;

    public ScheduledExecutionModel(Runnable runnable, String id, String linkName, String vciName, String resourceName) {
        super(runnable, id);
        this.linkKey = linkName + "#" + vciName + "#" + resourceName;
    }

    @Override
    public String getLinkKey() {
        return linkKey;
    }
}
