package com.vellavia.sexyhair.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ContestServer;

/** Starts the stand-in server of stubs/ on 127.0.0.1 and points the app at it. */
final class ContestStub {
	private ContestStub() {}

	static ContestServer start(Path folder) throws IOException {
		ContestServer server = new ContestServer(folder, 0);
		String url = "http://127.0.0.1:" + server.getPort() + "/";
		ELCommon.getInstance().serverurl = url;
		ELCommon.getInstance().s3url = url;
		return server;
	}

	/** Runs the main looper until the background work has reported back. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}
}
