/*
 * Database function node exposing its audience state, component connectors, input and output
 * parameters, multiple-ECU jobs and version.
 */
package asam.d;

public interface MCDDbBaseFunctionNode extends MCDDbObject {
	MCDAudience getAudienceState();

	MCDDbComponentConnectors getDbComponentConnectors();

	MCDDbFunctionInParameters getDbFunctionInParams();

	MCDDbFunctionOutParameters getDbFunctionOutParams();

	MCDDbJobs getDbMultipleEcuJobs();

	MCDVersion getVersion();
}
