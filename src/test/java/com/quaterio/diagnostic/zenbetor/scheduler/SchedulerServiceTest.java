/*
 * Stores two links, LL_A and LL_B, on one VCI for the configuration's user and schedules a cyclic
 * read on each. Once read A has run twice, the test closes LL_A and waits for read B to run five
 * times. It then checks that A stopped, that A's results are seen as cancelled and B's are not,
 * and that only LL_B stays open. cancelAll at the end stops B, because the configuration is shared
 * with other tests.
 */
package com.quaterio.diagnostic.zenbetor.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaterio.diagnostic.zenbetor.configuration.DevelopmentConfiguration;
import com.quaterio.diagnostic.zenbetor.scheduler.model.ScheduledExecutionModel;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.CanceledCyclicReadCacheImpl;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/**
 * A cyclic read scheduled on a logical link (as the diagnostic service schedules VDD and memory
 * reads) runs until its link is closed; then it stops and its late results count as cancelled,
 * while a read on another link goes on.
 */
public class SchedulerServiceTest {

	/**
	 * The channel does nothing; the test only needs a link the repositories can store and close.
	 */
	private static OtxComChannel channel() {
		return (OtxComChannel) Proxy.newProxyInstance(OtxComChannel.class.getClassLoader(),
				new Class<?>[] {OtxComChannel.class}, (proxy, method, args) -> null);
	}

	@Test
	public void closingTheLinkStopsItsCyclicReads() throws Exception {
		DevelopmentConfiguration configuration = DevelopmentConfiguration.getInstance();
		IUserState user = configuration.getStateRepository().getUserState();
		configuration.getLogicalLinkRepository().storeComChannel(user, "LL_A", "VCI_1", "DoIP", channel());
		configuration.getLogicalLinkRepository().storeComChannel(user, "LL_B", "VCI_1", "DoIP", channel());
		AtomicInteger runsA = new AtomicInteger();
		// The latches hold A's first 2 runs and B's first 5 runs, so the test waits on real
		// executions rather than fixed sleeps.
		CountDownLatch runningA = new CountDownLatch(2);
		CountDownLatch runningB = new CountDownLatch(5);
		configuration.getSchedulerService().schedule(user, new ScheduledExecutionModel(() -> {
			runsA.incrementAndGet();
			runningA.countDown();
		}, "read-a", "LL_A", "VCI_1", "DoIP"), 20);
		configuration.getSchedulerService().schedule(user,
				new ScheduledExecutionModel(runningB::countDown, "read-b", "LL_B", "VCI_1", "DoIP"), 20);
		assertTrue(runningA.await(5, TimeUnit.SECONDS));

		// The run count is read right after closing, as the baseline for "no more runs".
		configuration.getLogicalLinkRepository().closeLink(user, "LL_A", "VCI_1", "DoIP");
		int runsAtClose = runsA.get();
		// Waiting for B's five runs gives A time to keep running had closing LL_A not stopped it.
		assertTrue(runningB.await(5, TimeUnit.SECONDS));

		// One extra run is allowed for a run that was already under way when the link closed.
		assertTrue(runsA.get() <= runsAtClose + 1);
		// The ids have the form <read name>#<n>. A fresh CanceledCyclicReadCacheImpl must report
		// read-a as cancelled, so the cancelled state it reads is not held per instance.
		assertTrue(new CanceledCyclicReadCacheImpl().isCanceled("read-a#7"));
		assertFalse(new CanceledCyclicReadCacheImpl().isCanceled("read-b#7"));
		// Only LL_B remains open after LL_A was closed.
		assertEquals(1, configuration.getLogicalLinkRepository().getOpenLogicalLinks(user).size());
		configuration.getSchedulerService().cancelAll(user);
	}
}
