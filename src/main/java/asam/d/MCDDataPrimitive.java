/*
 * Runtime data primitive that adds three things to the general communication primitive:
 * asynchronous execution, a result buffer read through fetchResults, and repeated execution.
 * Repetition runs through startRepetition and stopRepetition, with the repetition time in
 * milliseconds and an int repetition state. The buffer depth is read with getResultBufferSize and
 * set with setResultBufferSize. updateRepetitionParameters is declared as a separate call, apart
 * from the repetition time setter.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDDataPrimitive extends MCDDiagComPrimitive {

	void executeAsync() throws MCDException;

	/**
	 * The number of results requested is an int; this call declares parameterization and
	 * program-violation exceptions.
	 */
	MCDResults fetchResults(int numberOfResults)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDatatypeAsciiStrings getNewAsciiStrings();

	int getRepetitionState() throws In2sMCDSystemException;

	int getRepetitionTime() throws In2sMCDProgramViolationException,
			In2sMCDSystemException;

	int getResultBufferSize();

	MCDResultState getResultState() throws In2sMCDProgramViolationException;

	/**
	 * The setter takes milliseconds as an int, the same type getRepetitionTime returns, and
	 * declares the general MCDException.
	 */
	void setRepetitionTime(int millis) throws MCDException;

	void setResultBufferSize(int newDepth)
			throws In2sMCDParameterizationException;

	/**
	 * The start and stop calls declare the same three exceptions, including a share exception.
	 */
	void startRepetition() throws In2sMCDProgramViolationException,
			In2sMCDShareException, In2sMCDSystemException;

	void stopRepetition() throws In2sMCDProgramViolationException,
			In2sMCDShareException, In2sMCDSystemException;

	void updateRepetitionParameters() throws In2sMCDProgramViolationException,
			In2sMCDSystemException;
}
