package org.velnevio.dcts.promot;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Test support, named as listener in the pom: starts the stand-in kernel server before the tests
 * of a JVM run and stops it afterwards. It publishes itself below the test home (user.home).
 */
public class StandInServer extends RunListener {

	static final File BINDING = new File(System.getProperty("user.home"), ".corba-binding/promot/default");
	private static Process server;

	public void testRunStarted(Description d) throws Exception {
		BINDING.delete();
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
				"kernelserver.KernelServer").inheritIO().start();
		for (int i = 0; i < 300 && BINDING.length() == 0; i++)
			Thread.sleep(100);
		if (BINDING.length() == 0)
			throw new IllegalStateException("the stand-in server did not publish " + BINDING);
	}

	public void testRunFinished(Result r) throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor(10, TimeUnit.SECONDS);
		}
	}
}
