/*
 * Describes one program-code database element and loads and creates the job class it names. Five
 * int handles (code file, encryption, syntax, revision, entry point) are written and read by the
 * Externalizable methods after the superclass data and always in the same order. The getters turn
 * each handle into a string through SerialHelper.getString. getJobClass loads the class once
 * through a JobLoader rooted at the project path and caches both; getJobClassInstance then creates
 * an instance reflectively and keeps it only if it is one of the three job or compu-code template
 * types. freeJobClass disposes the loader and clears the cache, so the next getJobClass loads the
 * class again.
 */
package com.jalsazo.mcd3d.api.d;

import asam.I_CompuCode;
import asam.d.MCDException;
import asam.job.FlashJobTemplate;
import asam.job.SingleEcuJobTemplate;

import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.JobLoader;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sDbProgCode extends In2sMCDDbObject implements IDbProgCode
{

  private static final long serialVersionUID = 1;

  /**
   * Each of these fields is an int handle that SerialHelper.getString resolves to text; -2 is only
   * the starting value, and readExternal overwrites it.
   */
  public int myCodeFile         = -2;
  public int myEncryption       = -2;
  public int mySyntax           = -2;
  public int myRevision         = -2;
  public int myEntryPoint       = -2;

  /**
   * These two cache the loaded class and the loader that produced it; getJobClass fills them and
   * freeJobClass clears them.
   */
  private Class jobClass = null;

  private JobLoader jobLoader = null;
  
  /**
   * The loader is disposed before the class reference is dropped, and jobClass is cleared even
   * when no loader exists, so getJobClass always creates a new loader on its next call.
   */
  public void freeJobClass() {
    if(jobLoader != null) {
      jobLoader.dispose();
      jobLoader = null;
      In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Disposed java job.");
    }
    jobClass = null;
  }

  public String getCodeFile() throws MCDException
  {
    String res = SerialHelper.getString(myCodeFile);
    if (res == null)
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine CodeFile in ProgCode: ");
    return res;
  }

  public String getEncryption() throws MCDException
  {
    String res = SerialHelper.getString(myEncryption);
    if (res == null)
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine Encryption in ProgCode: ");
    return res;
  }
  
  /**
   * A missing entry point is an error only when the syntax is "JAR" (case-insensitive); otherwise
   * null is returned. getSyntax can throw here if the syntax handle itself cannot be resolved.
   */
  public String getEntryPoint() throws MCDException
  {
    String res = SerialHelper.getString(myEntryPoint);
    
    if(res == null && "JAR".equalsIgnoreCase(getSyntax())) {
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine EntryPoint in ProgCode: ");
    }
    return res;
  }

  /**
   * The parameter hides the field, so the class passed in is instantiated, not the cached one. A
   * null class gives null. Reflection failures are logged and rethrown as a program violation. An
   * object that is none of the three template types is discarded and null is returned.
   */
  public Object getJobClassInstance(Class jobClass) throws In2sMCDProgramViolationException
  {
    Object job = null;

    try
    {
    	if(jobClass != null) {
          job = jobClass.getDeclaredConstructor().newInstance();
        }
    } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e)
    {
      In2sLogger.log(this,In2sLogger.LEVEL_ERROR,e.getLocalizedMessage());
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,In2sMCDErrorVendorCodes.UNEXPECTED_ERROR,e.getLocalizedMessage());
    }

    if (job instanceof SingleEcuJobTemplate || job instanceof FlashJobTemplate || job instanceof I_CompuCode)
    {
      return job;
    }
    return null;
  }

  /**
   * The class is loaded only while the cache is empty. If a load returned null, the loader stays
   * set and the exception is thrown; the next call disposes that loader and tries again with a new
   * one.
   */
  public Class getJobClass() throws MCDException {
	if(jobClass == null) {
      if(jobLoader != null) {
        jobLoader.dispose();
      }
      jobLoader = new JobLoader();
      jobClass = jobLoader.loadJobClass(this, In2sStatics.getProjectPath());
      
      if(jobClass == null) {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.FILE_NOT_FOUND, "Job can't be executed. The current project directory does not contain the file.");
      }
    }
	return jobClass;
  }
  
  public JobLoader getJobLoader() {
	return jobLoader;
  }
  
  /**
   * Every call throws, so callers must not rely on an object type from this element.
   */
  public int getObjectType() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
  }

  public String getRevision() throws MCDException
  {
    String res = SerialHelper.getString(myRevision);
    if (res == null)
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine Revision in ProgCode: ");
    return res;
  }

  public String getSyntax() throws MCDException
  {
    String res = SerialHelper.getString(mySyntax);
    if (res == null)
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine Syntax in ProgCode: ");
    return res;
  }

  /**
   * The five handles must be read in the same order that writeExternal writes them, or every value
   * after the first mismatch is shifted.
   */
  public void readExternal(ObjectInput inputStream) throws IOException, ClassNotFoundException
  {
    super.readExternal(inputStream);
    myCodeFile = SerialHelper.readVarInt(inputStream);
    myEncryption = SerialHelper.readVarInt(inputStream);
    mySyntax = SerialHelper.readVarInt(inputStream);
    myRevision = SerialHelper.readVarInt(inputStream);
    myEntryPoint = SerialHelper.readVarInt(inputStream);
  }

  /**
   * Each attribute has its own try block, so a value that cannot be resolved is left out instead
   * of failing the whole string. For example, if only the revision is missing, the text ends after
   * the Syntax part.
   */
  public String toString()
  {
    String s = super.toString();

    try
    {
      s += " CodeFile: " + getCodeFile();
    } catch (Exception e) { }

    try
    {
      s += " EntryPoint: " + getEntryPoint();
    } catch (Exception e) { }

    try
    {
      s += " Encryption: " + getEncryption();
    } catch (Exception e) { }

    try
    {
      s += " Syntax: " + getSyntax();
    } catch (Exception e) { }

    try
    {
      s += " Revision: " + getRevision();
    } catch (Exception e) { }
    return s;
  }

  public void writeExternal(ObjectOutput objectOutput) throws IOException
  {
    super.writeExternal(objectOutput);
    SerialHelper.writeVarInt(objectOutput, myCodeFile);
    SerialHelper.writeVarInt(objectOutput, myEncryption);
    SerialHelper.writeVarInt(objectOutput, mySyntax);
    SerialHelper.writeVarInt(objectOutput, myRevision);
    SerialHelper.writeVarInt(objectOutput, myEntryPoint);
  }

  /**
   * Fixed value returned for every instance of this class.
   */
  public byte getExtObjType()
  {
    return 7;
  }
}
