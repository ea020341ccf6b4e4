/*
 * Checks where HandlerHelper runs its work and where it delivers the result. doMessage starts the
 * job, and AppHost.idleUntil drives the main looper until three entries are recorded or five
 * seconds pass. The test then compares the recorded thread identities and the delivered object.
 */
package com.garsano.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.garsano.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HandlerHelper.execute runs on the helper's worker thread and its result comes back to the handler on the handler's thread. */
@RunWith(RobolectricTestRunner.class)
public class HandlerHelperTest {

	@Test
	public void executeResultComesBackOnTheHandlersThread() {
		final List<Object> seen = new ArrayList<Object>();
		HandlerHelper helper = new HandlerHelper() {
			@Override
			public Object execute(Object obj) {
				seen.add(Thread.currentThread());
				// The return value becomes msg.obj, so "job" arrives at handleMessage as "job
				// done".
				return obj + " done";
			}

			@Override
			public void handleMessage(Message msg) {
				seen.add(msg.obj);
				seen.add(Thread.currentThread());
			}
		};
		helper.doMessage("job");
		assertTrue(AppHost.idleUntil(() -> seen.size() == 3, 5000));
		assertNotSame(Thread.currentThread(), seen.get(0));
		assertEquals("job done", seen.get(1));
		// Robolectric runs the main looper on the test thread, so the handler's thread is the
		// test's own thread.
		assertSame(Thread.currentThread(), seen.get(2));
	}
}
