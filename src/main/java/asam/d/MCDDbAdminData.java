/*
 * Mutable holder of a language string and a document revision list.
 */
package asam.d;

public interface MCDDbAdminData {
	MCDDbDocRevisions getDocRevisions();

	String getLanguage();

	void setDocRevisions(MCDDbDocRevisions docRevisions);

	void setLanguage(String language);
}
