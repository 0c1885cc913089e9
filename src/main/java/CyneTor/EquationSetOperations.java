/*
 * Lists the operations that an EquationSet implementation must provide on top of Ident. Every
 * operation may throw ExLisp, and the last two may also throw ExSingularSystem.
 */
package CyneTor;

/**
 * Generated from IDL.
**/

public interface EquationSetOperations extends IdentOperations
{

    variableRef[] getSingleVariables () throws ExLisp;
    equationRef[] getSingleEquations () throws ExLisp;
    int getVariableNumber (variableRef variable) throws ExLisp;
    int getEquationNumber (equationRef equation) throws ExLisp;
    variableRef[] getDependencies (equationRef equation) throws ExLisp;
    void assignEquations () throws ExSingularSystem, ExLisp;
    void transformBlockTriangular () throws ExSingularSystem, ExLisp;
}
