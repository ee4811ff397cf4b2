/*
 * Pairs each attrIdsGroup int array with named positions into it, so a reader can fetch one id
 * with an expression such as attrIdsGroupA[groupAIndex3], which yields 2130903344. Every member is
 * public static final and there are no methods, so the only state is the arrays built when the
 * class initializes. An index constant is valid only for the array with the same group letters,
 * because the same id often sits at different positions in different arrays. The index constants
 * are compile-time constants, so javac copies their values into calling classes, and renumbering
 * one requires those callers to be recompiled.
 */
package com.example;

// Index constants give the position of an attribute inside the matching attrIdsGroup array.
public final class StyleableIds {
	/**
	 * groupA constants run from 0 to 7 over the eight entries of attrIdsGroupA. For example,
	 * groupAIndex0 picks 16842964 and groupAIndex7 picks 2130903822, the last slot, so no groupA
	 * value may reach 8.
	 */
	public static final int groupAIndex0 = 0;
	public static final int groupAIndex1 = 1;
	public static final int groupAIndex2 = 2;
	public static final int groupAIndex3 = 3;
	public static final int groupAIndex4 = 4;
	public static final int groupAIndex5 = 5;
	public static final int groupAIndex6 = 6;
	public static final int groupAIndex7 = 7;
	/**
	 * groupB covers both slots of the two-entry attrIdsGroupB: index 0 gives 2130903570 and index
	 * 1 gives 2130903571.
	 */
	public static final int groupBIndex0 = 0;
	public static final int groupBIndex1 = 1;
	/**
	 * groupC positions 0 to 6 match the seven entries of attrIdsGroupC; groupCIndex6 reads its
	 * final value, 2130903972.
	 */
	public static final int groupCIndex0 = 0;
	public static final int groupCIndex1 = 1;
	public static final int groupCIndex2 = 2;
	public static final int groupCIndex3 = 3;
	public static final int groupCIndex4 = 4;
	public static final int groupCIndex5 = 5;
	public static final int groupCIndex6 = 6;
	/**
	 * groupD values address attrIdsGroupD, which holds nine entries at positions 0 to 8;
	 * groupDIndex8 reads 2130903955, the last one.
	 */
	public static final int groupDIndex1 = 1;
	public static final int groupDIndex2 = 2;
	public static final int groupDIndex3 = 3;
	public static final int groupDIndex4 = 4;
	public static final int groupDIndex5 = 5;
	public static final int groupDIndex6 = 6;
	public static final int groupDIndex7 = 7;
	public static final int groupDIndex8 = 8;
	/**
	 * groupE runs from 0 to 11 across the twelve entries of attrIdsGroupE. groupEIndex1 selects
	 * 2130903344, the same id that groupAIndex3 selects in attrIdsGroupA, which is why a constant
	 * must not be used on another group's array.
	 */
	public static final int groupEIndex0 = 0;
	public static final int groupEIndex1 = 1;
	public static final int groupEIndex2 = 2;
	public static final int groupEIndex3 = 3;
	public static final int groupEIndex4 = 4;
	public static final int groupEIndex5 = 5;
	public static final int groupEIndex6 = 6;
	public static final int groupEIndex7 = 7;
	public static final int groupEIndex8 = 8;
	public static final int groupEIndex9 = 9;
	public static final int groupEIndex10 = 10;
	public static final int groupEIndex11 = 11;
	/**
	 * groupF values index attrIdsGroupF, which holds thirteen entries; groupFIndex1 gives
	 * 2130903110 and groupFIndex11 gives 2130903779.
	 */
	public static final int groupFIndex0 = 0;
	public static final int groupFIndex1 = 1;
	public static final int groupFIndex2 = 2;
	public static final int groupFIndex3 = 3;
	public static final int groupFIndex4 = 4;
	public static final int groupFIndex5 = 5;
	public static final int groupFIndex6 = 6;
	public static final int groupFIndex7 = 7;
	public static final int groupFIndex8 = 8;
	public static final int groupFIndex9 = 9;
	public static final int groupFIndex10 = 10;
	public static final int groupFIndex11 = 11;
	/**
	 * groupGIndex3 is the only constant for attrIdsGroupG and reads its fourth entry, 2130903163,
	 * counting from 16843071 at position 0.
	 */
	public static final int groupGIndex3 = 3;
	/**
	 * groupH constants address the 42-entry attrIdsGroupH, the second largest array. groupHIndex41
	 * reads its last value, 2130903906, and groupHIndex7 reads 2130903175 after seven smaller ids
	 * at positions 0 to 6.
	 */
	public static final int groupHIndex0 = 0;
	public static final int groupHIndex1 = 1;
	public static final int groupHIndex2 = 2;
	public static final int groupHIndex3 = 3;
	public static final int groupHIndex4 = 4;
	public static final int groupHIndex5 = 5;
	public static final int groupHIndex6 = 6;
	public static final int groupHIndex7 = 7;
	public static final int groupHIndex8 = 8;
	public static final int groupHIndex9 = 9;
	public static final int groupHIndex10 = 10;
	public static final int groupHIndex11 = 11;
	public static final int groupHIndex12 = 12;
	public static final int groupHIndex13 = 13;
	public static final int groupHIndex14 = 14;
	public static final int groupHIndex15 = 15;
	public static final int groupHIndex16 = 16;
	public static final int groupHIndex17 = 17;
	public static final int groupHIndex18 = 18;
	public static final int groupHIndex19 = 19;
	public static final int groupHIndex20 = 20;
	public static final int groupHIndex21 = 21;
	public static final int groupHIndex22 = 22;
	public static final int groupHIndex23 = 23;
	public static final int groupHIndex24 = 24;
	public static final int groupHIndex25 = 25;
	public static final int groupHIndex26 = 26;
	public static final int groupHIndex27 = 27;
	public static final int groupHIndex28 = 28;
	public static final int groupHIndex29 = 29;
	public static final int groupHIndex30 = 30;
	public static final int groupHIndex31 = 31;
	public static final int groupHIndex32 = 32;
	public static final int groupHIndex33 = 33;
	public static final int groupHIndex34 = 34;
	public static final int groupHIndex35 = 35;
	public static final int groupHIndex36 = 36;
	public static final int groupHIndex37 = 37;
	public static final int groupHIndex39 = 39;
	public static final int groupHIndex40 = 40;
	public static final int groupHIndex41 = 41;
	/**
	 * groupI constants 0 to 6 cover all seven entries of attrIdsGroupI; groupIIndex4 reads
	 * 2130903777, an id that attrIdsGroupS holds at position 1 instead.
	 */
	public static final int groupIIndex0 = 0;
	public static final int groupIIndex1 = 1;
	public static final int groupIIndex2 = 2;
	public static final int groupIIndex3 = 3;
	public static final int groupIIndex4 = 4;
	public static final int groupIIndex5 = 5;
	public static final int groupIIndex6 = 6;
	/**
	 * groupJ, groupK, groupL and groupM each name every slot of arrays of two or three entries.
	 * groupLIndex1 reads 2130903618, which attrIdsGroupAC holds at position 0.
	 */
	public static final int groupJIndex0 = 0;
	public static final int groupJIndex1 = 1;
	public static final int groupJIndex2 = 2;
	public static final int groupKIndex0 = 0;
	public static final int groupKIndex1 = 1;
	public static final int groupLIndex0 = 0;
	public static final int groupLIndex1 = 1;
	public static final int groupLIndex2 = 2;
	public static final int groupMIndex0 = 0;
	public static final int groupMIndex1 = 1;
	/**
	 * groupNIndex0 reads the lone entry of attrIdsGroupN, 2130903119, the same value groupMIndex0
	 * reads from attrIdsGroupM.
	 */
	public static final int groupNIndex0 = 0;
	public static final int groupOIndex0 = 0;
	public static final int groupOIndex1 = 1;
	/**
	 * groupPIndex2 reads 2130903422, the last of the three entries in attrIdsGroupP.
	 */
	public static final int groupPIndex0 = 0;
	public static final int groupPIndex1 = 1;
	public static final int groupPIndex2 = 2;
	public static final int groupQIndex0 = 0;
	/**
	 * groupR constants address the 21-entry attrIdsGroupR; groupRIndex20 reads its last entry,
	 * 2130903825, and groupRIndex9 reads 2130903344.
	 */
	public static final int groupRIndex0 = 0;
	public static final int groupRIndex1 = 1;
	public static final int groupRIndex2 = 2;
	public static final int groupRIndex3 = 3;
	public static final int groupRIndex4 = 4;
	public static final int groupRIndex5 = 5;
	public static final int groupRIndex6 = 6;
	public static final int groupRIndex7 = 7;
	public static final int groupRIndex8 = 8;
	public static final int groupRIndex9 = 9;
	public static final int groupRIndex10 = 10;
	public static final int groupRIndex11 = 11;
	public static final int groupRIndex12 = 12;
	public static final int groupRIndex13 = 13;
	public static final int groupRIndex14 = 14;
	public static final int groupRIndex15 = 15;
	public static final int groupRIndex16 = 16;
	public static final int groupRIndex19 = 19;
	public static final int groupRIndex20 = 20;
	/**
	 * groupS constants 0 to 2 cover all three entries of attrIdsGroupS, from 2130903173 to
	 * 2130903795.
	 */
	public static final int groupSIndex0 = 0;
	public static final int groupSIndex1 = 1;
	public static final int groupSIndex2 = 2;
	/**
	 * groupT values index the ten-entry attrIdsGroupT; groupTIndex1 reads 2130903304, the entry
	 * right after 16843277 at position 0, and groupTIndex9 reads 2130903994.
	 */
	public static final int groupTIndex1 = 1;
	public static final int groupTIndex2 = 2;
	public static final int groupTIndex3 = 3;
	public static final int groupTIndex4 = 4;
	public static final int groupTIndex6 = 6;
	public static final int groupTIndex7 = 7;
	public static final int groupTIndex8 = 8;
	public static final int groupTIndex9 = 9;
	/**
	 * groupU 0 to 9 covers all ten entries of attrIdsGroupU. Its positions 0 to 3 hold the same
	 * four ids that attrIdsGroupR holds at positions 1 to 4, so the two groups need separate
	 * constants even for shared values.
	 */
	public static final int groupUIndex0 = 0;
	public static final int groupUIndex1 = 1;
	public static final int groupUIndex2 = 2;
	public static final int groupUIndex3 = 3;
	public static final int groupUIndex4 = 4;
	public static final int groupUIndex5 = 5;
	public static final int groupUIndex6 = 6;
	public static final int groupUIndex7 = 7;
	public static final int groupUIndex8 = 8;
	public static final int groupUIndex9 = 9;
	/**
	 * groupV constants address the twelve-entry attrIdsGroupV; groupVIndex11 reads 2130903825,
	 * while groupRIndex20 reads that same id from attrIdsGroupR.
	 */
	public static final int groupVIndex0 = 0;
	public static final int groupVIndex1 = 1;
	public static final int groupVIndex2 = 2;
	public static final int groupVIndex3 = 3;
	public static final int groupVIndex4 = 4;
	public static final int groupVIndex5 = 5;
	public static final int groupVIndex6 = 6;
	public static final int groupVIndex10 = 10;
	public static final int groupVIndex11 = 11;
	/**
	 * groupW and groupX use the same positions because attrIdsGroupW and attrIdsGroupX hold the
	 * same two ids in the same order. They remain two separately created arrays, so writing an
	 * element of one does not change the other.
	 */
	public static final int groupWIndex0 = 0;
	public static final int groupWIndex1 = 1;
	public static final int groupXIndex0 = 0;
	public static final int groupXIndex1 = 1;
	public static final int groupYIndex0 = 0;
	public static final int groupYIndex1 = 1;
	/**
	 * groupZ and groupAA each cover three slots. Their arrays agree at positions 1 and 2 (16844159
	 * and 2130903575) and differ only at position 0.
	 */
	public static final int groupZIndex0 = 0;
	public static final int groupZIndex1 = 1;
	public static final int groupZIndex2 = 2;
	public static final int groupAAIndex0 = 0;
	public static final int groupAAIndex1 = 1;
	public static final int groupAAIndex2 = 2;
	/**
	 * groupAB, groupAC and groupAD each name position 0 of a one-entry array, the only valid index
	 * there.
	 */
	public static final int groupABIndex0 = 0;
	public static final int groupACIndex0 = 0;
	public static final int groupADIndex0 = 0;
	/**
	 * groupAE 0 to 9 covers all ten entries of attrIdsGroupAE, whose ids rise from 2130903273 to
	 * 2130903283.
	 */
	public static final int groupAEIndex0 = 0;
	public static final int groupAEIndex1 = 1;
	public static final int groupAEIndex2 = 2;
	public static final int groupAEIndex3 = 3;
	public static final int groupAEIndex4 = 4;
	public static final int groupAEIndex5 = 5;
	public static final int groupAEIndex6 = 6;
	public static final int groupAEIndex7 = 7;
	public static final int groupAEIndex8 = 8;
	public static final int groupAEIndex9 = 9;
	/**
	 * groupAF 0 to 7 spans attrIdsGroupAF. groupAFIndex6 reads 2130903344, the fourth group to
	 * hold that id, each at its own position: 3, 1, 9 and 6 in groups A, E, R and AF.
	 */
	public static final int groupAFIndex0 = 0;
	public static final int groupAFIndex1 = 1;
	public static final int groupAFIndex2 = 2;
	public static final int groupAFIndex3 = 3;
	public static final int groupAFIndex4 = 4;
	public static final int groupAFIndex5 = 5;
	public static final int groupAFIndex6 = 6;
	public static final int groupAFIndex7 = 7;
	/**
	 * groupAGIndex0 reads 2130903969, which attrIdsGroupW and attrIdsGroupX both hold at position
	 * 1.
	 */
	public static final int groupAGIndex0 = 0;
	/**
	 * groupAH 0 to 25 spans all 26 entries of attrIdsGroupAH. Its ids mostly climb by one, but
	 * position 23 reads 2130903865 rather than 2130903864, so a position cannot be worked out from
	 * an id by subtraction.
	 */
	public static final int groupAHIndex0 = 0;
	public static final int groupAHIndex1 = 1;
	public static final int groupAHIndex2 = 2;
	public static final int groupAHIndex3 = 3;
	public static final int groupAHIndex4 = 4;
	public static final int groupAHIndex5 = 5;
	public static final int groupAHIndex6 = 6;
	public static final int groupAHIndex7 = 7;
	public static final int groupAHIndex8 = 8;
	public static final int groupAHIndex9 = 9;
	public static final int groupAHIndex10 = 10;
	public static final int groupAHIndex11 = 11;
	public static final int groupAHIndex12 = 12;
	public static final int groupAHIndex13 = 13;
	public static final int groupAHIndex14 = 14;
	public static final int groupAHIndex15 = 15;
	public static final int groupAHIndex16 = 16;
	public static final int groupAHIndex17 = 17;
	public static final int groupAHIndex18 = 18;
	public static final int groupAHIndex19 = 19;
	public static final int groupAHIndex20 = 20;
	public static final int groupAHIndex21 = 21;
	public static final int groupAHIndex22 = 22;
	public static final int groupAHIndex23 = 23;
	public static final int groupAHIndex24 = 24;
	public static final int groupAHIndex25 = 25;
	/**
	 * groupAI constants address the sixteen-entry attrIdsGroupAI; groupAIIndex12 reads 2130903411
	 * and groupAIIndex14 reads 2130903874.
	 */
	public static final int groupAIIndex0 = 0;
	public static final int groupAIIndex1 = 1;
	public static final int groupAIIndex2 = 2;
	public static final int groupAIIndex3 = 3;
	public static final int groupAIIndex4 = 4;
	public static final int groupAIIndex5 = 5;
	public static final int groupAIIndex6 = 6;
	public static final int groupAIIndex7 = 7;
	public static final int groupAIIndex8 = 8;
	public static final int groupAIIndex9 = 9;
	public static final int groupAIIndex10 = 10;
	public static final int groupAIIndex12 = 12;
	public static final int groupAIIndex14 = 14;
	/**
	 * groupAJIndex0 reads 2130903903, the only entry of attrIdsGroupAJ.
	 */
	public static final int groupAJIndex0 = 0;
	/**
	 * groupAK constants address attrIdsGroupAK, the largest array, with 63 entries at positions 0
	 * to 62; groupAKIndex62 reads its last id, 2130903835.
	 */
	public static final int groupAKIndex0 = 0;
	public static final int groupAKIndex1 = 1;
	public static final int groupAKIndex2 = 2;
	public static final int groupAKIndex3 = 3;
	public static final int groupAKIndex4 = 4;
	public static final int groupAKIndex5 = 5;
	public static final int groupAKIndex6 = 6;
	public static final int groupAKIndex7 = 7;
	public static final int groupAKIndex8 = 8;
	public static final int groupAKIndex9 = 9;
	public static final int groupAKIndex10 = 10;
	public static final int groupAKIndex11 = 11;
	public static final int groupAKIndex12 = 12;
	public static final int groupAKIndex13 = 13;
	public static final int groupAKIndex14 = 14;
	public static final int groupAKIndex15 = 15;
	public static final int groupAKIndex16 = 16;
	public static final int groupAKIndex17 = 17;
	public static final int groupAKIndex18 = 18;
	public static final int groupAKIndex19 = 19;
	public static final int groupAKIndex20 = 20;
	public static final int groupAKIndex21 = 21;
	public static final int groupAKIndex22 = 22;
	public static final int groupAKIndex23 = 23;
	public static final int groupAKIndex24 = 24;
	public static final int groupAKIndex25 = 25;
	public static final int groupAKIndex26 = 26;
	public static final int groupAKIndex27 = 27;
	public static final int groupAKIndex28 = 28;
	public static final int groupAKIndex29 = 29;
	public static final int groupAKIndex30 = 30;
	public static final int groupAKIndex31 = 31;
	public static final int groupAKIndex32 = 32;
	public static final int groupAKIndex33 = 33;
	public static final int groupAKIndex34 = 34;
	public static final int groupAKIndex35 = 35;
	public static final int groupAKIndex36 = 36;
	public static final int groupAKIndex37 = 37;
	public static final int groupAKIndex38 = 38;
	public static final int groupAKIndex39 = 39;
	public static final int groupAKIndex40 = 40;
	public static final int groupAKIndex41 = 41;
	public static final int groupAKIndex42 = 42;
	public static final int groupAKIndex43 = 43;
	public static final int groupAKIndex44 = 44;
	public static final int groupAKIndex45 = 45;
	public static final int groupAKIndex46 = 46;
	public static final int groupAKIndex47 = 47;
	public static final int groupAKIndex48 = 48;
	public static final int groupAKIndex49 = 49;
	public static final int groupAKIndex50 = 50;
	public static final int groupAKIndex51 = 51;
	public static final int groupAKIndex52 = 52;
	/**
	 * groupAKIndex55 reads 2130903810, the id that follows 2130903782 in attrIdsGroupAK.
	 */
	public static final int groupAKIndex55 = 55;
	public static final int groupAKIndex56 = 56;
	public static final int groupAKIndex57 = 57;
	public static final int groupAKIndex58 = 58;
	public static final int groupAKIndex59 = 59;
	public static final int groupAKIndex60 = 60;
	public static final int groupAKIndex61 = 61;
	public static final int groupAKIndex62 = 62;
	/**
	 * groupALIndex0 reads 16842804 from attrIdsGroupAL; the same id is also position 0 of
	 * attrIdsGroupH and attrIdsGroupAA.
	 */
	public static final int groupALIndex0 = 0;
	/**
	 * Each attrIdsGroup array lists its ids in ascending order, and every constant above is a
	 * position into one of them. Inserting or removing an id shifts every later position, so the
	 * matching constants must be renumbered with it. The final modifier fixes only which array the
	 * field refers to; its elements can still be assigned.
	 */
	public static final int[] attrIdsGroupA = new int[] {
		16842964, 16843919, 16844096, 2130903344, 2130903366, 2130903572, 2130903573, 2130903822};
	public static final int[] attrIdsGroupB = new int[] {
		2130903570, 2130903571};
	public static final int[] attrIdsGroupC = new int[] {
		2130903102, 2130903112, 2130903114, 2130903448, 2130903626, 2130903686, 2130903972};
	public static final int[] attrIdsGroupD = new int[] {
		16843065, 2130903438, 2130903466, 2130903637, 2130903784, 2130903786, 2130903950, 2130903953, 2130903955};
	public static final int[] attrIdsGroupE = new int[] {
		2130903110, 2130903344, 2130903475, 2130903478, 2130903480, 2130903481, 2130903484, 2130903496, 2130903497, 
		2130903498, 2130903504, 2130903634};
	public static final int[] attrIdsGroupF = new int[] {
		16843840, 2130903110, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903127, 2130903128, 2130903129, 2130903425, 2130903779, 2130903782};
	public static final int[] attrIdsGroupG = new int[] {
		16843071, 16843072, 2130903162, 2130903163, 2130903164, 2130903166, 2130903167, 2130903168, 2130903262, 2130903263, 2130903265, 2130903266, 2130903268};
	/**
	 * attrIdsGroupH spreads its 42 ids over source lines of ten, ten, ten, ten and two. Line
	 * breaks carry no meaning, so positions are counted straight across them; for example,
	 * 2130903192 opening the third line is position 20.
	 */
	public static final int[] attrIdsGroupH = new int[] {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903175, 2130903176, 2130903179, 
		2130903180, 2130903182, 2130903183, 2130903184, 2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 
		2130903192, 2130903197, 2130903198, 2130903199, 2130903201, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 
		2130903215, 2130903216, 2130903355, 2130903439, 2130903451, 2130903455, 2130903757, 2130903779, 2130903782, 2130903788, 
		2130903902, 2130903906};
	public static final int[] attrIdsGroupI = new int[] {
		2130903174, 2130903193, 2130903194, 2130903195, 2130903777, 2130903794, 2130903795};
	public static final int[] attrIdsGroupJ = new int[] {
		2130903467, 2130903469, 2130903470};
	public static final int[] attrIdsGroupK = new int[] {
		2130903206, 2130903209};
	public static final int[] attrIdsGroupL = new int[] {
		2130903207, 2130903618, 2130903778};
	public static final int[] attrIdsGroupM = new int[] {
		2130903119, 2130903120};
	public static final int[] attrIdsGroupN = new int[] {
		2130903119};
	public static final int[] attrIdsGroupO = new int[] {
		2130903492, 2130903576};
	public static final int[] attrIdsGroupP = new int[] {
		16843017, 16843264, 2130903422};
	public static final int[] attrIdsGroupQ = new int[] {
		16843296};
	/**
	 * In this array 2130903779 and 2130903782 sit at positions 17 and 18, while attrIdsGroupH
	 * holds them at 37 and 38 and attrIdsGroupV at 7 and 8.
	 */
	public static final int[] attrIdsGroupR = new int[] {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903110, 2130903111, 2130903278, 2130903344, 2130903450, 2130903452, 2130903453, 2130903454, 2130903456, 2130903457, 2130903757, 2130903779, 2130903782, 2130903824, 2130903825};
	public static final int[] attrIdsGroupS = new int[] {
		2130903173, 2130903777, 2130903795};
	public static final int[] attrIdsGroupT = new int[] {
		16843277, 2130903304, 2130903305, 2130903306, 2130903307, 2130903673, 2130903747, 2130903992, 2130903993, 2130903994};
	public static final int[] attrIdsGroupU = new int[] {
		16843191, 16843192, 16843193, 16843194, 2130903476, 2130903485, 2130903486, 2130903493, 2130903494, 2130903498};
	public static final int[] attrIdsGroupV = new int[] {
		16843237, 2130903165, 2130903175, 2130903177, 2130903178, 2130903179, 2130903757, 2130903779, 2130903782, 2130903818, 
		2130903824, 2130903825};
	public static final int[] attrIdsGroupW = new int[] {
		2130903160, 2130903969};
	public static final int[] attrIdsGroupX = new int[] {
		2130903160, 2130903969};
	/**
	 * attrIdsGroupY holds only the pair 2130903779 and 2130903782, at positions 0 and 1.
	 */
	public static final int[] attrIdsGroupY = new int[] {
		2130903779, 2130903782};
	public static final int[] attrIdsGroupZ = new int[] {
		16843958, 16844159, 2130903575};
	public static final int[] attrIdsGroupAA = new int[] {
		16842804, 16844159, 2130903575};
	public static final int[] attrIdsGroupAB = new int[] {
		2130903669};
	public static final int[] attrIdsGroupAC = new int[] {
		2130903618};
	public static final int[] attrIdsGroupAD = new int[] {
		2130903126};
	public static final int[] attrIdsGroupAE = new int[] {
		2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283};
	public static final int[] attrIdsGroupAF = new int[] {
		16843039, 2130903074, 2130903086, 2130903107, 2130903110, 2130903111, 2130903344, 2130903624};
	public static final int[] attrIdsGroupAG = new int[] {
		2130903969};
	public static final int[] attrIdsGroupAH = new int[] {
		2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850, 
		2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 
		2130903861, 2130903862, 2130903863, 2130903865, 2130903866, 2130903867};
	/**
	 * attrIdsGroupAI breaks after ten entries, so 16843692, which opens its second line, is
	 * position 10.
	 */
	public static final int[] attrIdsGroupAI = new int[] {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
		16843692, 16844165, 2130903411, 2130903420, 2130903874, 2130903905};
	public static final int[] attrIdsGroupAJ = new int[] {
		2130903903};
	/**
	 * The first source line here holds nine ids and later lines hold ten each, with three on the
	 * last. So 2130903142, which starts the second line, is position 9, not 10.
	 */
	public static final int[] attrIdsGroupAK = new int[] {
		16842766, 16842906, 16843088, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 
		2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903284, 2130903285, 2130903286, 2130903287, 2130903288, 2130903289, 
		2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903357, 2130903358, 2130903359, 2130903360, 
		2130903361, 2130903362, 2130903363, 2130903367, 2130903434, 2130903435, 2130903436, 2130903437, 2130903442, 2130903443, 
		2130903444, 2130903445, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903719, 2130903720, 2130903721, 
		2130903731, 2130903732, 2130903733, 2130903779, 2130903782, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 
		2130903833, 2130903834, 2130903835};
	/**
	 * attrIdsGroupAL holds three ids; 2130903353 and 2130903354 sit at positions 1 and 2, after
	 * 16842804 at position 0.
	 */
	public static final int[] attrIdsGroupAL = new int[] {
		16842804, 2130903353, 2130903354};
}
