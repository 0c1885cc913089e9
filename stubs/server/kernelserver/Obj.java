// Part of the stand-in for the modelling kernel server: the Ident operations every server object shares.
package kernelserver;

import CyneTor.Ident;
import CyneTor.IdentOperations;

import org.omg.PortableServer.Servant;

interface Obj extends IdentOperations {
    default void hold() {}

    default void free() {}

    /** The most-derived repository id. */
    default String classId() { return ((Servant) this)._all_interfaces(null, null)[0]; }

    default int getChallenge() { return KernelServer.challenges.getOrDefault(getIdentity(), 0); }

    default boolean isEquivalent(Ident other) {
        int c;
        do c = KernelServer.random.nextInt(); while (c == 0);
        KernelServer.challenges.put(getIdentity(), c);
        try { return other.getChallenge() == c; } finally { KernelServer.challenges.remove(getIdentity()); }
    }
}
