package com.teltalio;

import static org.junit.Assert.fail;

import com.teltalio.union.application.UnionApplication;

import mallserver.MallServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Starts the server stand-in for a test and waits for the background requests' results. */
public class Net {

	public static MallServer start() throws Exception {
		MallServer server = new MallServer(0);
		UnionApplication.mallUrl = server.url();
		UnionApplication.baseUrl = server.url();
		UnionApplication.payUrl = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds. */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
