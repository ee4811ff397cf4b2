/*
 * Static helpers for numeric object type codes. A fixed table, filled once in the static
 * initializer when the class loads, maps runtime type codes to database type codes. A formatter
 * turns a code into a name or a hex string.
 */
package com.jalsazo.mcd3d.api.d;

import java.util.HashMap;

public abstract class In2sMCDObjectType
{
	/**
	 * Keys and values are boxed ints, and only the static initializer writes to the table.
	 */
	private static HashMap myTypeMap;
	
	/**
	 * Returns the mapped database code, or -1 when the code is not a key. For example, 1198 gives
	 * 1177 and 5 gives -1.
	 */
	public static int getDbTypeOfRuntimeType(int type)
	{
		Integer integer = new Integer(type);
		if (myTypeMap.containsKey(integer))
		{
			Object obj = myTypeMap.get(integer);
			if (obj instanceof Integer)
			{
				return (((Integer)obj).intValue());
			}
		}
		return -1;
	}
	
	public static String parseTypeToString(int type)
	{
		switch( type )
		{
			case 1156: return "MCDDBECUBASEVARIANT";
			case 1162: return "MCDDBFUNCTIONALGROUP";
			// Codes without a name become "0x0" plus lowercase hex, e.g. 255 gives 0x0ff; negative
			// codes show all eight hex digits of their two's complement.
			default: return "0x0" + Integer.toHexString( type );
		}
	}
	
	static
	{
		// runtime type -> database type
		myTypeMap = new HashMap();
		myTypeMap.put(new Integer(1198), new Integer(1177));
		myTypeMap.put(new Integer(1190), new Integer(1167));
		myTypeMap.put(new Integer(3201), new Integer(3203));
		myTypeMap.put(new Integer(3200), new Integer(3202));
		myTypeMap.put(new Integer(3238), new Integer(3237));
		myTypeMap.put(new Integer(3217), new Integer(3215));
		myTypeMap.put(new Integer(3218), new Integer(3216));
		myTypeMap.put(new Integer(1197), new Integer(1216));
		myTypeMap.put(new Integer(3233), new Integer(3230));
		myTypeMap.put(new Integer(1044), new Integer(1032));
		myTypeMap.put(new Integer(1192), new Integer(1168));
		myTypeMap.put(new Integer(1053), new Integer(1036));
		myTypeMap.put(new Integer(1193), new Integer(1171));
		myTypeMap.put(new Integer(3210), new Integer(3209));
		myTypeMap.put(new Integer(1194), new Integer(1172));
		myTypeMap.put(new Integer(1195), new Integer(3214));
		myTypeMap.put(new Integer(1054), new Integer(1173));
		myTypeMap.put(new Integer(1055), new Integer(1174));
		myTypeMap.put(new Integer(1056), new Integer(1175));
		myTypeMap.put(new Integer(1057), new Integer(1176));
		myTypeMap.put(new Integer(1200), new Integer(1179));
		myTypeMap.put(new Integer(1201), new Integer(1180));
		myTypeMap.put(new Integer(1202), new Integer(1181));
		myTypeMap.put(new Integer(1205), new Integer(1182));
		myTypeMap.put(new Integer(1206), new Integer(1183));
	}
}
