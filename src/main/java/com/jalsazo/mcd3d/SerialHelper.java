/*
 * Static helpers that read and write a compact stream layout: variable-length integers,
 * presence-flagged boxed values, byte arrays, vectors, maps and calendars. A static string pool
 * replaces each string with an integer id. Writers intern strings through internString, which
 * appends them to stringPool and indexes them by hash in hashToIndex; writeStringTable then emits
 * the whole pool. Readers load the pool with readStringTable, which keeps raw UTF-16 bytes, and
 * getString decodes an entry on first access. Each reader must mirror its writer's byte layout,
 * and the pool must be loaded before any ids are resolved.
 */
package com.jalsazo.mcd3d;

import asam.d.MCDError;
import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

//!  used for the serialization of the internal data structures
/*!
 functions  are static
 */
public class SerialHelper {

	// We do not serialize null strings, but interns it as an ID
	public static final int NULL_ID = -2;

	// We do not serialize empty strings, but interns it as an ID
	public static final int EMPTY_ID = -1;

	public static final String EMPTY_STRING = "";

	private static final String ENCODING = "UTF-16";

	

	//!  logs the given throwable
	/*!
	 \param ex the exception 
	 */
	public static void logThrowable(Throwable ex) {

		// An MCDException with an attached error is logged through that error's own text. Any
		// other throwable logs its localized message directly followed by its plain message.
		if (ex instanceof MCDException) {
			MCDError err = ((MCDException) ex).getError();
			if (err != null)
				In2sLogger.log(SerialHelper.class, In2sLogger.LEVEL_ERROR,
						err.toString());
			else {
				String msg = ex.getLocalizedMessage() + ex.getMessage();
				In2sLogger.log(SerialHelper.class, In2sLogger.LEVEL_ERROR, msg);
			}
		} else {
			String msg = ex.getLocalizedMessage() + ex.getMessage();
			In2sLogger.log(SerialHelper.class, In2sLogger.LEVEL_ERROR, msg);
		}
	}
	
	public static Integer readInteger(ObjectInput in) throws IOException {
		Integer myInteger = null;
		// Presence byte: a positive value means an integer follows; zero or a negative byte yields
		// null.
		int hasInt = in.readByte();
		if (hasInt > 0)
			myInteger = new Integer(readVarInt(in));
		return myInteger;

	}

	 /**
	  * Decodes the writeVarInt layout: seven payload bits per byte, least significant first, with
	  * the high bit set while more bytes follow, and at most five bytes. For example, bytes 0xAC
	  * 0x02 give 0x2C + (0x02 << 7) = 44 + 256 = 300.
	  */
	 public static int readVarInt(ObjectInput input) throws IOException {
		    int outInt = 0;
		    int readedByte = 0;
		    for (int i = 0; i < 5; i++) {
		        readedByte = input.readByte() & 0xFF;
		        if (i>0) {
		            outInt +=  ((readedByte & 0x7F) << (i * 7));
		        } else
		            outInt += readedByte & 0x7F;
		        // The masked byte is never negative, so the loop stops at the first byte below
		        // 0x80 or after the fifth byte. The fifth byte's bits fill positions 28..31, so -1
		        // written as FF FF FF FF 0F reads back as -1.
		        if (readedByte < 0x80 && readedByte>=0)
		            break;          
		    }

		    return outInt;
		}
	 
	public static Long readLongObject(ObjectInput in) throws IOException {
		final Long myLong;
		final int hasLong = in.readByte();
		if (hasLong > 0)
			myLong = new Long(readVarLong(in));
		else
			myLong = null;
		return myLong;
	}

	 /**
	  * Decodes the writeVarLong layout: up to nine bytes, where the first eight carry seven bits
	  * each (56 bits) and the ninth carries all eight bits, covering all 64.
	  */
	 public static long readVarLong(ObjectInput input) throws IOException {
		    long outLong = 0;
		    long readedByte = 0;
		    for (int i = 0; i < 9; i++) {
		        readedByte = input.readByte() & 0xFF;
		        if (i>0)
		        	if (i==8)
		        	{
		        		// the last byte carries all 8 bits
		        		outLong +=  ((readedByte << (i * 7)));
		        	}
		            else
		        	{
		        		// readedByte is a long, so shifts of up to 49 bits keep their upper bits;
		        		// an int operand would lose them.
		        		outLong +=  (((readedByte & 0x7F) << (i * 7)));
		        	}
		        else
		            outLong += (readedByte & 0x7F);
		        if (readedByte < 0x80 && readedByte>=0)
		            break;          
		    }

		    return outLong;
		}

	
	public static Short readShortObject(ObjectInput in) throws IOException {
		final Short myShort;
		final int hasShort = in.readByte();
		if (hasShort > 0)
			myShort = new Short(in.readShort());
		else
			myShort = null;
		return myShort;
	}

	public static Byte readByteObject(ObjectInput in) throws IOException {
		final Byte myByte;
		final int hasByte = in.readByte();
		if (hasByte > 0) {
			myByte = new Byte(in.readByte());
		} else
			myByte = null;
		return myByte;
	}

	public static byte[] readBytes(ObjectInput in) throws IOException {
		byte[] data;

		// A length of -1 yields null and 0 yields an empty array, matching writeBytes. Any other
		// negative length makes the array allocation throw.
		int len = readVarInt(in);

		if (len == -1)
			data = null;
		else {
			data = new byte[len];
			if (len > 0) {
				in.readFully(data);
			}
		}
		return data;
	}

	public static Boolean readBooleanObject(ObjectInput in) throws IOException {
		final Boolean myBoolean;
		final int hasBool = in.readByte();
		if (hasBool > 0) {
			// As in writeBooleanObject, 1 reads as true; any other positive byte, such as 2, reads
			// as false.
			myBoolean = new Boolean(hasBool == 1);
		} else
			myBoolean = null;
		return myBoolean;
	}

	public static Vector readVector(ObjectInput in) throws IOException, ClassNotFoundException {
		Vector myVector;
		// A count of 0 gives an empty vector. A null vector passed to writeVector also comes back
		// in this form.
		int nrOfElements = readVarInt(in);
		if (nrOfElements==0)
			myVector = new Vector(0);
		else {
			// A set high bit in the count marks that the elements
			// were written as plain hash ids.
			boolean flagHash = false; 
	        // The writer adds 0x80000000 to the length, so 3 becomes 0x80000003, a negative int;
	        // subtracting it restores 3.
	        if ((nrOfElements&0x80000000)==0x80000000) { 
	        	nrOfElements = nrOfElements - 0x80000000; 
	        	flagHash = true; 
	        } 
			myVector = new Vector(nrOfElements , 10);
			Object data;

			for (int i = 0; i < nrOfElements; i++) {
				if (flagHash) {
					// Plain ids stay SerHelpInt objects and are not resolved to strings.
					SerHelpInt hash = SerHelpInt.valueOf(readVarInt(in));
					myVector.add(hash);
					continue;
				}
				else
					data = readObject(in);
				// writeVector stores strings as pool ids wrapped in SerHelpInt, so such elements
				// are turned back into strings from the loaded pool. Other objects are added as
				// read.
				if (data instanceof SerHelpInt)
					data = getString(((SerHelpInt)data).getHash());
				myVector.add(data);
			}
		}
		return myVector;
	}

	public static Calendar readCalendar(ObjectInput in) throws IOException {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(readVarLong(in));
		TimeZone timeZone = TimeZone.getDefault();
		// Only the raw offset is applied to the default zone. The stream holds nothing else about
		// the zone, so its id and daylight rules come from the reading side.
		timeZone.setRawOffset(readVarInt(in));
		calendar.setTimeZone(timeZone);
		return calendar;
	}

	/**
	 * Replaces the pool with the stream's entries, kept as raw byte arrays until getString decodes
	 * them, and starts new, empty hash tables.
	 */
	public static void readStringTable(ObjectInput in) throws IOException {
		stringPool.clear();
		clearTables();
		int size = readVarInt(in);
		if (size > 0) {		
			for (int i=0; i<size; i++) {
				stringPool.add(readBytes(in));
			}
		}
	}
	
	/**
	 * Unlike readStringTable, this leaves an empty pool. Both methods drop the hash tables.
	 */
	public static void resetStringPool() {
		stringPool = new Vector(10000);
		clearTables();
	}

	

	public static HashMap readHashMap(ObjectInput in, int keyType,
			int valueType) throws IOException, ClassNotFoundException {
		HashMap myHashMap = null;
		int size = readVarInt(in);
		if (size > 0) {
			// Size 0 returns null rather than an empty map. With a capacity of size * 1.1 and load
			// factor 0.95, 100 entries get capacity 110 and a threshold of 104, so all of them
			// fit.
			myHashMap = new HashMap((int) (size * 1.1), 0.95f);
			readMapEntries(in, keyType, valueType, size, myHashMap);
		}

		return myHashMap;
	}

	
	public synchronized static void writeExternalizable(ObjectOutput out,IExternalizable marshalee) throws IOException {
		out.writeObject(marshalee);
	}
	
	/**
	 * Maps SerHelpInt(string hash or probed hash) to SerHelpInt(pool index). The index is read
	 * back with getHash, because valueOf stores its argument in the hash field.
	 */
	private static Hashtable hashToIndex = new Hashtable();

	/**
	 * Holds only strings placed by probing, each mapped to the probed hash it was indexed under.
	 */
	private static Hashtable stringToHash = new Hashtable();

	/**
	 * Shared pool of interned strings. An entry is a String, or an undecoded byte array after
	 * readStringTable.
	 */
	private static Vector stringPool = new Vector(10000);

	private static boolean enabled = false;

	// Resets the tables used for string interning
	public static void clearTables(){
		hashToIndex = new Hashtable();
		stringToHash = new Hashtable();
	}
	
	public static Object readObject(ObjectInput input) throws IOException, ClassNotFoundException {
		return input.readObject();
	}

	/**
	 * Returns the pool index of str, adding it if needed; null and the empty string get the
	 * reserved ids and never enter the pool. A string whose hashCode equals a reserved id, or
	 * matches a different pooled string, is indexed under a probed hash instead.
	 */
	public synchronized static int internString(String str) {
		if (str == null) {
			return NULL_ID;
		} 
		else if (str.length() == 0) {
			return EMPTY_ID;
		}
		else {
			int myStringID;
			int strHash = str.hashCode();
			if (strHash == EMPTY_ID || strHash == NULL_ID)
				myStringID = internWithProbe(str, strHash);
			else { 
				String original = null;
				SerHelpInt myStringHash = SerHelpInt.valueOf(strHash);
				SerHelpInt position = (SerHelpInt)hashToIndex.get(myStringHash);
				if (position != null) {
					// The pooled entry may still be raw bytes from readStringTable. It is decoded
					// and stored back, so the comparison below and later lookups see a String.
					Object myStringUnmodified = stringPool.get(position.getHash());
					if (myStringUnmodified instanceof byte[]) {	
						original = decodeString((byte[])myStringUnmodified);
						stringPool.set(position.getHash(), original);
					}
					else {
						original = (String)myStringUnmodified;
					}
				}
				if (original == null) {
					stringPool.add(str);
					myStringID = stringPool.size() - 1;
					myStringHash.setOID(myStringID);
					hashToIndex.put(myStringHash, SerHelpInt.valueOf(myStringID));
				}
				else {
					// We have to check for a collision
					if (!str.equals(original)) {
						myStringID = internWithProbe(str, strHash);		
					}
					else {
						// position carries the pool index in its hash field.
						myStringID = position.getHash();
					}
				}
			}
			return myStringID;				
		}
	}

	//!  Interns a string under a rehashed key, probing for a free hash value
	/*!
	 \param str the string to be interned
	 \param hash the original hash value of the string
	 \return the position in the string pool or NULL_ID if no free hash value was found
	 */
	private static int internWithProbe(String str, int hash) {
		// Check if that string is already existing
		SerHelpInt myStringHash = (SerHelpInt)stringToHash.get(str);
		// A probed string is looked up by its text first, so interning it again returns its
		// earlier index without probing anew.
		if (myStringHash != null) {
			// we have it mapped already
			return ((SerHelpInt)hashToIndex.get(myStringHash)).getHash();
		}
		int hCode = hash;
		// Each step sets hCode to 18 * hCode + 31 with int wrap-around; a hash of 1 probes 49,
		// then 913. Probes equal to a reserved id are skipped. After 1000 attempts the method
		// returns NULL_ID, which getString maps to null.
		for (int counter = 0; counter < 1000; counter++) {
			// rehash for probing
			hCode = hCode + ((hCode * 17) + 31);
			if (hCode!=EMPTY_ID && hCode!=NULL_ID) {
				SerHelpInt probeHash = SerHelpInt.valueOf(hCode);
				if (!hashToIndex.containsKey(probeHash)) {
					stringPool.add(str);
					int id = stringPool.size() - 1;
					probeHash.setOID(id);
					stringToHash.put(str, probeHash);
					hashToIndex.put(probeHash, SerHelpInt.valueOf(id));
					return id;
				}
				// The error is logged only when the hundredth attempt hits an occupied,
				// non-reserved hash, and probing continues after that.
				if (counter == 99)
					In2sLogger.log(SerialHelper.class, In2sLogger.LEVEL_ERROR,
					"Can't generate a unique hash value for the string hashtable " + str);
			}
		}
		return NULL_ID;
	}
	
	/**
	 * Resolves an id from internString or the loaded table. Reserved ids map to null and the empty
	 * string; any other id must be a valid pool index, or Vector.get throws.
	 */
	public static synchronized String getString(int id) {

		if (id == NULL_ID) {
			return null;
		}
		else if (id == EMPTY_ID) {
			return EMPTY_STRING;
		}
		
		String result = null;
		Object ret = stringPool.get(id);
		
		// already decoded
		if (ret instanceof String)
			return (String)ret;
		// decode and keep the decoded string
		else if (ret instanceof byte[]) {	
			result = decodeString((byte[])ret);
			stringPool.set(id, result);
		}
		// An entry that is neither a String nor bytes, such as a null array read into the table,
		// resolves to null.
		return result;
		
	}
	
	/**
	 * Decodes with UTF-16, the charset writeStringTable encodes with. The platform default charset
	 * is used only if UTF-16 is unavailable.
	 */
	private static String decodeString(byte[] data) {
		try {
			return new String(data, ENCODING);
		} catch (UnsupportedEncodingException ueex) {
			return new String(data);
		}
	}

	public static void writeInteger(ObjectOutput out, Integer i) throws IOException {
		int value;
		if (i != null) {
			out.writeByte(1);
			value = i.intValue();
			
			
			writeVarInt(out, value);
		} else
			out.writeByte(0);
	}
	
	/**
	 * Writes seven bits per byte, low bits first, and sets 0x80 on every byte except the last. The
	 * unsigned shift makes any negative int take all five bytes; for example, 300 becomes 0xAC
	 * 0x02.
	 */
	public static void writeVarInt(ObjectOutput output, int input) throws IOException{
	    for (int count = 0; count < 5; count++){
	        int toWrite = (input & 0x7F);
	        input >>>= 7;  // >>> indicates an unsigned right shift
	        // The count check makes the fifth byte end the number; at most four value bits remain
	        // for it.
	        if (input > 0 && count < 4){
	            toWrite += 128;  // set the HSB
	            output.writeByte(toWrite);
	        }else{
	            output.writeByte(toWrite);
	            return;  // we are done
	        }
	    }
	}
	
	public static void writeLongObject(ObjectOutput out, Long l) throws IOException {
		long value;
		if (l != null) {
			out.writeByte(1);
			value = l.longValue();
			writeVarLong(out, value);
		} else
			out.writeByte(0);
	}
	
	
	/**
	 * Same scheme for longs, except that after eight 7-bit bytes the ninth byte holds the
	 * remaining eight bits unmarked, so a negative long takes nine bytes.
	 */
	public static void writeVarLong(ObjectOutput output, long valueT) throws IOException {
	    long value = valueT;
		for (int count = 0; count < 9; count++){
	        if (count == 8) {
	            int toWrite = (int)(value & 0xFF);
	            output.writeByte(toWrite);  // we are done
	            return;	        	
	        } else {
	        	int toWrite = (int)(value & 0x7F);
	        	value >>>= 7;  // >>> indicates an unsigned right shift	         
	        	if (value > 0){
	        		toWrite += 128;  // set the HSB
	        		output.writeByte(toWrite);
	        	}
		        else {
		            output.writeByte(toWrite);
		            return;  // we are done	        	
	            }
	        }
		}
	}
	
	
	public static void writeShortObject(ObjectOutput out, Short s) throws IOException {
		short value;
		if (s != null) {
			out.writeByte(1);// >0 is ok
			value = s.shortValue();
			out.writeShort(value);
		} else
			out.writeByte(0); // 0 is null
	}

	public static void writeByteObject(ObjectOutput out, Byte b) throws IOException {
		byte value;
		if (b != null) {
			out.writeByte(1);// >0 is ok
			value = b.byteValue();
			out.writeByte(value);
		} else
			out.writeByte(0); // 0 is null
	}

	// length -1 marks null, 0 an empty array
	public static void writeBytes(ObjectOutput out, byte[] data) throws IOException {
		if (data != null) {
			if (data.length > 0) {
				writeVarInt(out, data.length);
				out.write(data);
			}
			else
				writeVarInt(out, 0);
		}
		else
			writeVarInt(out, -1);
	}

	// 0 is null, 1 is true, 2 is false
	public static void writeBooleanObject(ObjectOutput out, Boolean b)
			throws IOException {
		boolean value;
		if (b != null) {
			value = b.booleanValue();
			if (value)
				out.writeByte(1);// >0 is ok
			else
				out.writeByte(2);
		} else
			out.writeByte(0); // 0 is null
	}

	/**
	 * The first element decides the layout for the whole vector. If it is a SerHelpInt, the count
	 * gets the high bit and every element is written as a plain varint, which readVector relies
	 * on. Otherwise strings are interned and written as SerHelpInt objects, and every other
	 * element must be IExternalizable. A null or empty vector writes only 0.
	 */
	public static void writeVector(ObjectOutput out, Vector v) throws IOException {
		if (v != null) {
			if (v.size() > 0) {
				int i = 0;
				int length = v.size();
				Object obj;
				for (i = 0; i < length; i++) {
					obj = v.get(i);
					if (i == 0) {
						
						// the high bit marks a vector of hash ids
						if (obj instanceof SerHelpInt) {
							writeVarInt(out, length + 0x80000000);
						}
						else
							writeVarInt(out, length);
					}
					if (obj instanceof String) {
						// The stream receives the id, not the text, so the reader must hold the
						// same string table to resolve it.
						int id = SerialHelper.internString((String)obj);
						SerHelpInt hash = SerHelpInt.valueOf(id);
						writeExternalizable(out, hash);
					}
					else if (obj instanceof SerHelpInt) {
						writeVarInt(out, ((SerHelpInt)obj).getHash());						
					}
					else
					writeExternalizable(out, (IExternalizable)obj);
				}
			} else
				writeVarInt(out, 0);
		} else
			writeVarInt(out, 0);
	}

	 public static void writeCalendar(ObjectOutput out, Calendar calendar) throws IOException {
		// Millis come first and the raw offset second, the order readCalendar reads them in.
		writeVarLong(out, calendar.getTimeInMillis());
		writeVarInt(out, calendar.getTimeZone().getRawOffset());
	}
	

	public static void writeHashtable(ObjectOutput out, Hashtable table, int keyType,
			int valueType) throws IOException {
		writeMap(out, table, keyType, valueType);
	}

	public static Hashtable readHashtable(ObjectInput in, int keyType, int valueType)
			throws IOException, ClassNotFoundException {
		Hashtable myHashtable = null;
		int size = readVarInt(in);
		if (size > 0) {
			// Same sizing rule as readHashMap, and size 0 likewise returns null.
			myHashtable = new Hashtable((int) (size * 1.1), 0.95f);
			readMapEntries(in, keyType, valueType, size, myHashtable);
		}

		return myHashtable;
	}

	public static void writeHashMap(ObjectOutput out, HashMap hashMap, int keyType,
			int valueType) throws IOException {
		writeMap(out, hashMap, keyType, valueType);
	}

	// key and value types: 1 interned string, 3 long, 4 short,
	// 5 bytes (keys) or vector (values), 6 hash id, other externalizable
	static private void writeMap(ObjectOutput out, Map map, int keyType,
			int valueType) throws IOException {
		if (map != null) {
			int size = map.size();
			writeVarInt(out, size);
			// For each entry the key is written before its value, in the encodings chosen by
			// keyType and valueType. readMapEntries must receive the same two codes.
			for (Map.Entry myEntry : (Set<Map.Entry>) map.entrySet()) {
				switch (keyType) {
				case 1:
					writeVarInt(out, internString((String)myEntry.getKey()));
					break;
				case 3:
					writeVarLong(out, ((Long)myEntry.getKey()).longValue());
					break;
				case 4:
					Short myShort = (Short) myEntry.getKey();
					out.writeShort(myShort.shortValue());
					break;
				case 5:
					// The string's bytes use the platform default charset, and the reader decodes
					// with its own default, so both sides need the same default.
					byte[] data = ((String)myEntry.getKey()).getBytes();
					writeBytes(out, data);
					break;
				case 6:
					writeVarInt(out, ((SerHelpInt)myEntry.getKey()).getHash());
					break;
				default:
					writeExternalizable(out, (IExternalizable)myEntry.getKey());
					break;
				}
				switch (valueType) {
					case 1 :
						writeVarInt(out, internString((String)myEntry.getValue()));
					break;
					case 3 :
						writeVarLong(out, ((Long)myEntry.getValue()).longValue());
					break;
					case 4 :
						Short myShortValue = (Short) myEntry.getValue();
						out.writeShort(myShortValue.shortValue());
					break;
					case 5 :
						Vector vector = (Vector)myEntry.getValue();
						writeVector(out, vector);
					break;
					case 6 :
						writeVarInt(out, ((SerHelpInt)myEntry.getValue()).getHash());
					break;
					default :
						writeExternalizable(out, (IExternalizable)myEntry.getValue());
					break;
				}
			}
		} else
			writeVarInt(out, 0);
	}

	static private void readMapEntries(ObjectInput in, int keyType,
			int valueType, int size, Map myMap) throws IOException,
			ClassNotFoundException {
		Object key;
		Object value;
		for (int i = 0; i < size; i++) {
			//
			// Read the key part
			//
			switch (keyType) {
				case 1 : {
					// An id of NULL_ID resolves to null here, and the entry is then skipped below.
					key = getString(readVarInt(in));
				}
				break;
				case 2 : {
					key = SerHelpInt.valueOf(readVarInt(in));
				}
				break;
				case 3 : {
					key = new Long(readVarLong(in));
				}
				break;
				case 4 : {
					key = new Short(in.readShort());
				}
				break;
				case 5 : {
					key = new String(readBytes(in));
				}
				break;
				case 6 : {
					key = SerHelpInt.valueOf(readVarInt(in));
				}
				break;
				default : {
					key = readObject(in);
				}
			}
			//
			// Read the value part
			//
			switch (valueType) {
				case 1 : {
					value = getString(readVarInt(in));
				}
				break;
				case 2 : {
					value = SerHelpInt.valueOf(readVarInt(in));
				}
				break;
				case 3 : {
					value = new Long(readVarLong(in));
				}
				break;
				case 4 : {
					value = new Short(in.readShort());
				}
				break;
				case 5 : {
					value = readVector(in);
				}
				break;
				case 6 : {
					value = SerHelpInt.valueOf(readVarInt(in));
				}
				break;
				default : {
					value = readObject(in);
				}
			}
			// Entries with a null key or value are left out, so the map can hold fewer than size
			// entries, although their bytes are still consumed.
			if (key != null && value != null) {
				myMap.put(key, value);
			}
		}
	}

	/**
	 * @return Returns the enabled.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            The enabled to set.
	 */
	public static void setEnabled(boolean enabled) {
		SerialHelper.enabled = enabled;
	}

	/**
	 * Each pool entry is written as UTF-16 bytes, with raw entries decoded first through
	 * getString. The hash tables are cleared afterwards, but the pool itself is kept.
	 */
	public static void writeStringTable(ObjectOutput out) throws IOException {
		int size = stringPool.size();
		writeVarInt(out, size);
		for (int i=0; i<size; i++) {
			byte[] data = getString(i).getBytes(ENCODING);
			writeBytes(out, data);
		}
		clearTables();
	}
	
	
	// The names below are the ones the database classes call; each maps to the member above that
	// does the work.

	public static int intern(String str) {
		return internString(str);
	}

	public static int registerString(String str) {
		return internString(str);
	}

	public static int getStringId(String str) {
		return internString(str);
	}

	public static int resolveText(String str) {
		return internString(str);
	}

	public static String lookupString(int id) {
		return getString(id);
	}

	public static String getStringById(int id) {
		return getString(id);
	}

	public static String formatKey(int id) {
		return getString(id);
	}

	/**
	 * These int and long helpers use the variable-length layout, not the fixed-width ObjectInput
	 * and ObjectOutput methods, so they must be paired only with each other.
	 */
	public static int readInt(ObjectInput in) throws IOException {
		return readVarInt(in);
	}

	public static void writeInt(ObjectOutput out, int value) throws IOException {
		writeVarInt(out, value);
	}

	public static long readLong(ObjectInput in) throws IOException {
		return readVarLong(in);
	}

	public static void writeLong(ObjectOutput out, long value) throws IOException {
		writeVarLong(out, value);
	}

	public static int readStringIndex(ObjectInput in) throws IOException {
		return readVarInt(in);
	}

	public static void writeStringIndex(ObjectOutput out, int id) throws IOException {
		writeVarInt(out, id);
	}

	public static void writeObject(ObjectOutput out, Object obj) throws IOException {
		out.writeObject(obj);
	}

	/**
	 * Plain readObject; it pairs with writeExternalizable and writeObject, which both call
	 * ObjectOutput.writeObject.
	 */
	public static Object readExternalizable(ObjectInput in) throws IOException, ClassNotFoundException {
		return readObject(in);
	}
}
