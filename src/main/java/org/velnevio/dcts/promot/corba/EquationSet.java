/*
 * Wraps a remote CyneTor.EquationSet so that the proxies it returns pass through Promot.reIdentify
 * before callers see them. getEquationSet obtains the remote set from a module. Methods returning
 * variable or equation refs rewrite those refs' proxies in place, and the other methods forward
 * unchanged. An ExSingularSystem from assignEquations is rewritten the same way before it is
 * rethrown.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.EquationProxy;
import CyneTor.EquationSetOperations;
import CyneTor.ExCompound;
import CyneTor.ExLisp;
import CyneTor.ExSingularSystem;
import CyneTor.Ident;
import CyneTor.ModuleProxy;
import CyneTor.VariableProxy;
import CyneTor.equationRef;
import CyneTor.variableRef;

import org.velnevio.dcts.promot.util.D;

public class EquationSet implements EquationSetOperations {

  protected CyneTor.EquationSet instance;

  /**
   * Protected; instances come from getEquationSet, which re-identifies the module's set first.
   */
  protected EquationSet(CyneTor.EquationSet instance) {
    this.instance = instance;
  }
  
  public static EquationSet getEquationSet(ModuleProxy module) throws ExLisp, ExCompound {

    return new EquationSet((CyneTor.EquationSet)
                           org.velnevio.dcts.promot.Promot.
                           reIdentify(module.getEquationSet()));
  }

  public CyneTor.EquationSet getInstance() {
    return instance;
  }

  public void assignEquations() throws
      ExSingularSystem,
      ExLisp {
    try {
      instance.assignEquations();
    } catch (ExSingularSystem ess) {
      // Rewrites all four ref arrays carried by the exception so the caller catches re-identified
      // proxies.
      ess.overDetEquations = convertEquations(ess.overDetEquations);
      ess.underDetEquations = convertEquations(ess.underDetEquations);
      ess.overDetVars = convertVars(ess.overDetVars);
      ess.underDetVars = convertVars(ess.underDetVars);
      throw ess;
    }
  }

  /**
   * Replaces each ref's proxy in place and returns the same array, not a copy.
   */
  protected variableRef[] convertVars(variableRef[] refs) {
    for (variableRef vr: java.util.Arrays.asList(refs)) {
      vr.var = (VariableProxy)
          org.velnevio.dcts.promot.Promot.
          reIdentify(vr.var);
    }
    return refs;
  }

  /**
   * Works like convertVars on the eq field of each equation ref.
   */
  protected equationRef[] convertEquations(equationRef[] refs) {
    for (equationRef er: java.util.Arrays.asList(refs))
      er.eq = (EquationProxy)
          org.velnevio.dcts.promot.Promot.reIdentify(er.eq);
    return refs;
  }

  public variableRef[] getDependencies(equationRef var) throws ExLisp {
    return convertVars(instance.getDependencies(var));
  }

  public equationRef[] getSingleEquations() throws ExLisp {
    return convertEquations(instance.getSingleEquations());
  }

  public variableRef[] getSingleVariables() throws ExLisp {
    return convertVars(instance.getSingleVariables());
  }

  public void transformBlockTriangular() throws
      ExLisp, ExSingularSystem {
    instance.transformBlockTriangular();
  }

  public String classId() {
    return instance.classId();
  }

  /**
   * An ExLisp from the remote free is only logged, so callers never see it.
   */
  public void free() {
    try {
      instance.free();
    } catch (ExLisp e) {
      D.ebug(e.Message);
    }
  }

  public int getChallenge() {
    return instance.getChallenge();
  }

  public int getIdentity() {
    return instance.getIdentity();
  }

  public void hold() {
    instance.hold();
  }

  public boolean isEquivalent(Ident other) {
    return instance.isEquivalent(other);
  }

  public int getEquationNumber(equationRef eq) throws ExLisp {
    return instance.getEquationNumber(eq);
  }

  public int getVariableNumber(variableRef var) throws ExLisp {
    return instance.getVariableNumber(var);
  }

}
