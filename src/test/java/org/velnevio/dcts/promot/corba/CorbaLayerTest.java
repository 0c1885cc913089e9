/*
 * Starts a JacORB server ORB on the loopback address and activates a servant of the generated
 * IdentPOA skeleton under the root POA. Its stringified IOR goes to a second ORB, which calls it
 * through IdentHelper's stub, so every call crosses IIOP. The test checks a plain return value, a
 * call that takes the stub as its argument, and a user exception raised by the servant, then shuts
 * both ORBs down.
 */
package org.velnevio.dcts.promot.corba;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.util.Properties;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.IdentHelper;
import CyneTor.IdentPOA;

/** The CORBA layer every job rests on: a servant called through the generated stub over IIOP. */
public class CorbaLayerTest {

	/**
	 * The fixed answers, such as identity 42 and free always raising ExLisp, let the test tell the
	 * servant's values apart from defaults.
	 */
	static class Servant extends IdentPOA {
		public int getIdentity() {
			return 42;
		}

		public void hold() {
		}

		public void free() throws ExLisp {
			throw new ExLisp("still in use");
		}

		public boolean isEquivalent(Ident other) {
			// Calls back through the argument, which here is the client's stub of this same
			// servant.
			return other.getIdentity() == 42;
		}

		public String classId() {
			return IdentHelper.id();
		}

		public int getChallenge() {
			return 7;
		}
	}

	static ORB orb() {
		// These system properties make ORB.init build JacORB's classes; both ORBs in the test are
		// made through this method.
		System.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
		System.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
		Properties props = new Properties();
		// OAIAddr binds the object adapter to the loopback address, so the IOR points at the local
		// host.
		props.setProperty("OAIAddr", InetAddress.getLoopbackAddress().getHostAddress());
		return ORB.init(new String[0], props);
	}

	@Test
	public void aServantAnswersThroughTheStubAndItsUserExceptionArrivesAsItsType() throws Exception {
		ORB server = orb();
		POA poa = POAHelper.narrow(server.resolve_initial_references("RootPOA"));
		// The POA manager must be active before requests are dispatched; run() blocks, so it
		// serves them on its own thread.
		poa.the_POAManager().activate();
		new Thread(server::run).start();
		String ior = server.object_to_string(poa.servant_to_reference(new Servant()));
		ORB client = orb();
		try {
			Ident ident = IdentHelper.narrow(client.string_to_object(ior));
			assertEquals(42, ident.getIdentity());
			assertTrue(ident.isEquivalent(ident));
			try {
				ident.free();
				fail("free must raise ExLisp");
			} catch (ExLisp e) {
				// The exception's Message field arrives on the client as the servant set it.
				assertEquals("still in use", e.Message);
			}
		} finally {
			// The client waits for its requests to complete while shutting down; the server is
			// shut down without waiting.
			client.shutdown(true);
			server.shutdown(false);
		}
	}
}
