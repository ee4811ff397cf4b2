/*
 * Mutable document revision record with a get and set pair for its date, modifications, label,
 * state and tool. The date is held as a java.util.Calendar.
 */
package asam.d;

import java.util.Calendar;

public interface MCDDbDocRevision {
	Calendar getDate();

	MCDDbModifications getModifications();

	String getRevisionLabel();

	String getState();

	String getTool();

	void setDate(Calendar date);

	void setModifications(MCDDbModifications modifications);

	void setRevisionLabel(String revisionLabel);

	void setState(String state);

	void setTool(String tool);
}
