/*
 * Copies objects by pushing each written value, boxed, onto the static StreamBuffer queue in place
 * of bytes, so CopyObjectInput can pop the values back in the same order. writeObject first queues
 * the object's Class and then calls the object's writeExternal with this writer, so nested objects
 * are queued depth-first in the order they are written. Before that, ASCII, Unicode and UTF-8 MCD
 * string values have their current string set on them again, or an empty string if none can be
 * read. A null object or an object that is not Externalizable is queued as a single null, which
 * the reader returns as null.
 */
package com.jalsazo.mcd3d.api.utils.copyStreams;

import asam.d.MCDException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.dm.MCDValueAsciiString;
import com.jalsazo.mcd3d.api.d.dm.MCDValueInternal;
import com.jalsazo.mcd3d.api.d.dm.MCDValueUTF8String;
import com.jalsazo.mcd3d.api.d.dm.MCDValueUnicodeString;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class CopyObjectOutput implements ObjectOutput
{

	private Logger logger = LoggerFactory.getLogger(CopyObjectOutput.class);
	private static CopyObjectOutput mCoy = null;

	private CopyObjectOutput()
	{
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CopyObjectOutput getInstance()
	{
		if (mCoy == null)
			mCoy = new CopyObjectOutput();
		return mCoy;
	}

	@Override
	public void close()
	{
		// Empties the queue that both this writer and CopyObjectInput use.
		StreamBuffer.clear();
	}

	@Override
	public void flush()
	{
	}

	@Override
	public void write(byte[] b, int off, int len)
	{
		// Boxes the whole array and then queues only the subList view from off to off+len. For
		// example, 5 bytes with off 1 and len 2 queue elements 1 and 2. A range outside the array
		// makes subList throw.
		List<Byte> l = new ArrayList<Byte>();
		for (byte by : b)
		{
			l.add(new Byte(by));
		}
		StreamBuffer.push(l.subList(off, (off + len)));
	}

	@Override
	public void write(byte[] b)
	{
		List<Byte> l = new ArrayList<Byte>();
		for (byte by : b)
		{
			l.add(new Byte(by));
		}
		StreamBuffer.push(l);
	}

	@Override
	public void write(int b)
	{
		// Queued as an Integer so that read() can unbox it.
		StreamBuffer.push(new Integer(b));
	}

	@Override
	public void writeBoolean(boolean v)
	{
		StreamBuffer.push(new Boolean(v));
	}

	@Override
	public void writeByte(int v)
	{
		// Only the low 8 bits are kept, so 300 is queued as the byte 44.
		StreamBuffer.push(new Byte((byte) v));
	}

	@Override
	public void writeBytes(String s)
	{
		// The whole string is queued as one item, and the reader's readLine or readUTF takes it
		// back as a String.
		StreamBuffer.push(new String(s));
	}

	@Override
	public void writeChar(int v)
	{
		StreamBuffer.push(new Character((char) v));
	}

	@Override
	public void writeChars(String s)
	{
		StreamBuffer.push(new String(s));
	}

	@Override
	public void writeDouble(double v)
	{
		StreamBuffer.push(new Double(v));
	}

	@Override
	public void writeFloat(float v)
	{
		StreamBuffer.push(new Float(v));
	}

	@Override
	public void writeInt(int v)
	{
		StreamBuffer.push(new Integer(v));
	}

	@Override
	public void writeLong(long v)
	{
		StreamBuffer.push(new Long(v));
	}

	@Override
	public void writeObject(Object obj) throws IOException
	{
		if (obj instanceof Externalizable)
		{
			Externalizable exe = (Externalizable) obj;
			try
			{
				// Runs before the fields are queued so that writeExternal writes the value after
				// it has been set again. A failure is only logged, and the copy still goes ahead.
				normalizeMcdValue(obj);
			}
			catch (MCDException e)
			{
				this.logger.warn("Not able to set default value for object of class {}", obj.getClass());
				this.logger.error("Main cause:", e);
			}
			// The Class goes first because readObject pops it to create the instance before
			// calling readExternal.
			StreamBuffer.push(obj.getClass());
			exe.writeExternal(this);
		}
		else if (obj == null)
		{
			StreamBuffer.push(null);
		}
		else
		{
			this.logger
					.warn("Could not copy object {}, because it is not a instance of Externalizable", obj.toString());
			// Queuing a null keeps each object at exactly one marker item, so the reads that
			// follow stay aligned.
			StreamBuffer.push(null);
		}
	}

	@Override
	public void writeShort(int v)
	{
		StreamBuffer.push(new Short((short) v));
	}

	@Override
	public void writeUTF(String s)
	{
		StreamBuffer.push(new String(s));
	}

	private void normalizeMcdValue(Object obj) throws In2sMCDParameterizationException
	{
		if ((obj instanceof MCDValueAsciiString) || (obj instanceof MCDValueUnicodeString)
				|| (obj instanceof MCDValueUTF8String))
		{
			MCDValueInternal value = (MCDValueInternal) obj;
			try
			{
				// Sets the value to its own string. If no string can be read, it is set to an
				// empty string instead.
				value.setValueAsString(value.getValueAsString());
			}
			catch (MCDException e)
			{
				this.logger.debug("No value for MCDValue object found to copy", e);
				value.setValueAsString("");
			}
		}
	}
}
