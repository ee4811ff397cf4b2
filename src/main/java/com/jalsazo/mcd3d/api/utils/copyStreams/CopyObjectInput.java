/*
 * Rebuilds a copy of an object from the boxed values that CopyObjectOutput put in the static
 * StreamBuffer queue, with no byte encoding. Each read pops the oldest queued item and casts it to
 * the expected wrapper type, so reads must mirror the earlier writes one for one and in the same
 * order. readObject pops a Class, creates an instance through the public no-arg constructor, and
 * has that instance read its own fields back through this same reader.
 */
package com.jalsazo.mcd3d.api.utils.copyStreams;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.List;

public class CopyObjectInput implements ObjectInput
{
	private static CopyObjectInput mCoy = null;

	private CopyObjectInput()
	{
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CopyObjectInput getInstance()
	{
		if (mCoy == null)
			mCoy = new CopyObjectInput();
		return mCoy;
	}

	public int available()
	{
		// The number of queued items is not reported, so this is always 0.
		return 0;
	}

	public void close()
	{
		// Empties the queue that both this reader and CopyObjectOutput use, so any values that
		// were never read are dropped.
		StreamBuffer.clear();

	}

	public int read()
	{
		return (Integer) StreamBuffer.pop();
	}

	public int read(byte[] b)
	{
		// Pops a List<Byte> queued by write(byte[]) and copies all of it into b from index 0, so b
		// must be at least as long as the list.
		List<Byte> l = (List<Byte>) StreamBuffer.pop();
		for (int i = 0; i < l.size(); i++)
		{
			b[i] = l.get(i);
		}
		return l.size();
	}

	public int read(byte[] b, int off, int len)
	{
		// The whole list is popped but only up to len bytes are copied. For example, a list of 5
		// with len 3 copies 3 bytes, returns 3, and loses the other 2.
		List<Byte> l = (List<Byte>) StreamBuffer.pop();
		for (int i = 0; i < l.size(); i++)
		{
			if (i >= len)
			{
				break;
			}
			b[off + i] = l.get(i);
		}
		return Math.min(l.size(), len);
	}

	public boolean readBoolean()
	{
		return ((Boolean) StreamBuffer.pop()).booleanValue();
	}

	public byte readByte()
	{
		return ((Byte) StreamBuffer.pop()).byteValue();
	}

	public char readChar()
	{
		return ((Character) StreamBuffer.pop()).charValue();
	}

	public double readDouble()
	{
		return ((Double) StreamBuffer.pop()).doubleValue();
	}

	public float readFloat()
	{
		return ((Float) StreamBuffer.pop()).floatValue();
	}

	public void readFully(byte[] b)
	{
		List<Byte> l = (List<Byte>) StreamBuffer.pop();
		for (int i = 0; i < b.length; i++)
		{
			b[i] = l.get(i);
		}
	}

	public void readFully(byte[] b, int off, int len)
	{
		List<Byte> l = (List<Byte>) StreamBuffer.pop();
		for (int i = 0; i < len; i++)
		{
			b[off + i] = l.get(i);
		}
	}

	public int readInt()
	{
		return (Integer) StreamBuffer.pop();
	}

	public String readLine()
	{
		return (String) StreamBuffer.pop();
	}

	public long readLong()
	{
		return (Long) StreamBuffer.pop();
	}

	public Object readObject() throws IOException, ClassNotFoundException
	{
		Object o = null;
		// The first item of an object is its Class, or null when the writer queued nothing for it.
		Class<?> c = (Class<?>) StreamBuffer.pop();
		if (c != null)
		{
			try
			{
				// Needs a public no-arg constructor. If creation fails, o stays null, both log
				// lines are written, and the method returns null.
				o = c.getConstructor().newInstance();
			}
			catch (Exception e)
			{
				In2sLogger.log(this, 2051, "No default constructor defined for class " + c
						+ ". Unable to reconstruct the object.");
			}
			if (o instanceof Externalizable)
			{
				((Externalizable) o).readExternal(this);
			}
			else
			{
				In2sLogger.log(this, 2051, c + " is not of type Externalizable.");
			}
		}
		return o;
	}

	public short readShort()
	{
		return ((Short) StreamBuffer.pop()).shortValue();
	}

	public String readUTF()
	{
		return (String) StreamBuffer.pop();
	}

	public int readUnsignedByte()
	{
		// Masking turns the signed byte -1 into 255.
		return ((Byte) StreamBuffer.pop()).byteValue() & 0xFF;
	}

	public int readUnsignedShort()
	{
		return ((Short) StreamBuffer.pop()).shortValue() & 0xFFFF;
	}

	public long skip(long n)
	{
		// Nothing is skipped, and the queued items stay in place.
		return 0;
	}

	public int skipBytes(int n)
	{
		return 0;
	}

}
