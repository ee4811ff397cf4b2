/*
 * Named collection of response parameters that can also be built up: each add method returns an
 * MCDResponseParameter and declares MCDException. A mux branch can be chosen by branch name, by
 * short index or by mux value. The WithContent variants also take an existing
 * MCDResponseParameters.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDResponseParameters extends MCDNamedCollection {

	public abstract MCDObject getParent();

	public abstract MCDResponseParameter addElement() throws MCDException;

	/**
	 * Takes an existing MCDResponseParameter and returns an MCDResponseParameter.
	 */
	public abstract MCDResponseParameter addElementWithContent(MCDResponseParameter parameter) throws MCDException;

	/**
	 * The DTC is passed as a long.
	 */
	public abstract MCDResponseParameter addEnvDataByDTC(long dtc) throws MCDException;

	public abstract MCDResponseParameter addMuxBranch(java.lang.String branchName) throws MCDException;

	/**
	 * The branch index is a short, so it is limited to the range from -32768 to 32767.
	 */
	public abstract MCDResponseParameter addMuxBranchByIndex(short index) throws MCDException;

	public abstract MCDResponseParameter addMuxBranchByIndexWithContent(short index, MCDResponseParameters parameters) throws MCDException;

	public abstract MCDResponseParameter addMuxBranchByMuxValue(MCDValue muxValue) throws MCDException;

	public abstract MCDResponseParameter addMuxBranchWithContent(java.lang.String branchName, MCDResponseParameters parameters) throws MCDException;

	/**
	 * Unlike the request-side collection, index lookup here declares parameterization and
	 * program-violation exceptions.
	 */
	public abstract MCDResponseParameter getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract MCDResponseParameter getItemByName(java.lang.String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

	/**
	 * Takes a parameter name and an MCDValue in a single call and returns an MCDResponseParameter.
	 */
	public abstract MCDResponseParameter setParameterWithName(java.lang.String parameterName, MCDValue value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
