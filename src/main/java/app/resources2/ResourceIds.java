/*
 * Holds only static data and no behavior: a long list of small int fields, valued 0 to 73, and a
 * set of int arrays of 32-bit hexadecimal ids, each written as a literal. Read as a zero-based
 * position, an int value picks out one element of an array, so a caller pairs a field with an
 * array to get a single id; the class itself never ties any field to any array. The class is
 * abstract and declares no constructor, so it cannot be created with new, and every member is
 * reached through the class name. All state lives in public static fields that are set once when
 * the class initializes and are then shared by every caller.
 */
package app.resources2;

// Styleable attribute indices and attribute id arrays
public abstract class ResourceIds {

	/**
	 * None of these int fields is final, so none is a compile-time constant: callers read the
	 * current value from this class at run time instead of having it copied into their own
	 * compiled code. The first such read triggers initialization of the whole class, which also
	 * builds every array declared below. A value edited here therefore reaches callers without
	 * recompiling them.
	 */
	public static int ID_A = 2;
	public static int ID_A0 = 23;
	public static int ID_A1 = 7;
	public static int ID_A2 = 8;
	public static int ID_A3 = 2;
	/**
	 * The fields ending in 6 rise by exactly one per name, lowercase letters first and then
	 * uppercase, from ID_a6 at 5 to ID_Z6 at 56. For example, ID_z6 is 30 and ID_A6 follows
	 * directly at 31. The run then continues into the names ending in 7.
	 */
	public static int ID_A6 = 31;
	public static int ID_B = 3;
	public static int ID_B0 = 24;
	public static int ID_B1 = 8;
	public static int ID_B2 = 9;
	public static int ID_B3 = 3;
	public static int ID_B6 = 32;
	public static int ID_C = 4;
	public static int ID_C0 = 25;
	public static int ID_C1 = 9;
	public static int ID_C2 = 10;
	public static int ID_C3 = 4;
	public static int ID_C6 = 33;
	public static int ID_D = 5;
	public static int ID_D0 = 26;
	public static int ID_D1 = 10;
	public static int ID_D2 = 11;
	public static int ID_D3 = 6;
	public static int ID_D6 = 34;
	public static int ID_E = 6;
	public static int ID_E0 = 27;
	public static int ID_E1 = 11;
	public static int ID_E2 = 12;
	public static int ID_E3 = 7;
	public static int ID_E6 = 35;
	public static int ID_F = 7;
	public static int ID_F0 = 28;
	public static int ID_F1 = 12;
	public static int ID_F2 = 13;
	public static int ID_F3 = 8;
	/**
	 * ID_F5 through ID_P5 count from 0 to 10, one step per name. Then ID_Q5 jumps to 12 and ID_R5
	 * to 14, so no field in this run holds 11 or 13.
	 */
	public static int ID_F5 = 0;
	public static int ID_F6 = 36;
	public static int ID_G = 8;
	public static int ID_G0 = 29;
	public static int ID_G1 = 15;
	public static int ID_G2 = 14;
	public static int ID_G3 = 9;
	/**
	 * Several fields ending in 4 hold 0 on their own, such as ID_G4, ID_K4 and ID_N4, while ID_R4
	 * through ID_Z4 climb from 0 to 8. Used as a position, 0 is the first element, so it is in
	 * range for any non-empty array and out of range for the two empty arrays below.
	 */
	public static int ID_G4 = 0;
	public static int ID_G5 = 1;
	public static int ID_G6 = 37;
	public static int ID_H = 9;
	public static int ID_H0 = 30;
	public static int ID_H1 = 16;
	public static int ID_H2 = 15;
	public static int ID_H3 = 10;
	public static int ID_H5 = 2;
	public static int ID_H6 = 38;
	public static int ID_I = 10;
	public static int ID_I0 = 31;
	public static int ID_I2 = 16;
	public static int ID_I5 = 3;
	public static int ID_I6 = 39;
	public static int ID_J = 11;
	public static int ID_J0 = 32;
	/**
	 * ID_t1 through ID_F1 count from 0 to 12, then ID_G1 and ID_H1 jump to 15 and 16, so 13 and 14
	 * have no field in that run. ID_J1, ID_q1 and ID_O1 each start again at 0.
	 */
	public static int ID_J1 = 0;
	public static int ID_J2 = 19;
	public static int ID_J5 = 4;
	public static int ID_J6 = 40;
	public static int ID_K = 12;
	public static int ID_K0 = 33;
	public static int ID_K2 = 20;
	public static int ID_K4 = 0;
	public static int ID_K5 = 5;
	public static int ID_K6 = 41;
	public static int ID_L = 13;
	public static int ID_L0 = 34;
	public static int ID_L2 = 21;
	public static int ID_L3 = 0;
	public static int ID_L5 = 6;
	public static int ID_L6 = 42;
	public static int ID_M = 14;
	public static int ID_M0 = 35;
	public static int ID_M3 = 1;
	public static int ID_M5 = 7;
	public static int ID_M6 = 43;
	public static int ID_N = 15;
	public static int ID_N0 = 36;
	/**
	 * ID_N2 to ID_Q2 count from 0 to 3, a short run of their own. ID_s2 to ID_L2 count from 0 to
	 * 21 but skip 17 and 18, between ID_I2 at 16 and ID_J2 at 19.
	 */
	public static int ID_N2 = 0;
	public static int ID_N4 = 0;
	public static int ID_N5 = 8;
	public static int ID_N6 = 44;
	public static int ID_O = 16;
	public static int ID_O0 = 37;
	public static int ID_O1 = 0;
	public static int ID_O2 = 1;
	public static int ID_O3 = 0;
	public static int ID_O5 = 9;
	public static int ID_O6 = 45;
	public static int ID_P = 17;
	/**
	 * The fields ending in 0 from ID_d0 to ID_R0 form one increasing run from 0 to 41, lowercase
	 * names first. Only 38 is skipped, because ID_O0 holds 37 and this field jumps to 39.
	 */
	public static int ID_P0 = 39;
	public static int ID_P1 = 1;
	public static int ID_P2 = 2;
	public static int ID_P3 = 1;
	public static int ID_P5 = 10;
	public static int ID_P6 = 46;
	public static int ID_Q = 18;
	public static int ID_Q0 = 40;
	public static int ID_Q1 = 2;
	public static int ID_Q2 = 3;
	public static int ID_Q5 = 12;
	public static int ID_Q6 = 47;
	public static int ID_R = 19;
	public static int ID_R0 = 41;
	public static int ID_R3 = 0;
	public static int ID_R4 = 0;
	public static int ID_R5 = 14;
	public static int ID_R6 = 48;
	public static int ID_S = 20;
	public static int ID_S2 = 1;
	public static int ID_S3 = 1;
	public static int ID_S4 = 1;
	public static int ID_S6 = 49;
	public static int ID_T = 21;
	public static int ID_T2 = 2;
	public static int ID_T3 = 2;
	public static int ID_T4 = 2;
	public static int ID_T5 = 0;
	public static int ID_T6 = 50;
	/**
	 * Among the single-letter names, ID_A to ID_T climb from 2 to 21 and ID_U then jumps to 23, so
	 * no field in this run holds 22. The value 23 is also held by ID_A0, but the two fields are
	 * separate.
	 */
	public static int ID_U = 23;
	public static int ID_U2 = 3;
	public static int ID_U3 = 3;
	public static int ID_U4 = 3;
	public static int ID_U6 = 51;
	public static int ID_V0 = 0;
	public static int ID_V2 = 4;
	public static int ID_V3 = 4;
	public static int ID_V4 = 4;
	public static int ID_V5 = 0;
	public static int ID_V6 = 52;
	public static int ID_W0 = 1;
	public static int ID_W2 = 5;
	public static int ID_W3 = 5;
	public static int ID_W4 = 5;
	public static int ID_W5 = 1;
	public static int ID_W6 = 53;
	/**
	 * ID_S2 through ID_Z2 count upward from 1 but skip 6: ID_W2 holds 5 and ID_X2 holds 7.
	 */
	public static int ID_X2 = 7;
	public static int ID_X3 = 6;
	public static int ID_X4 = 6;
	public static int ID_X5 = 2;
	public static int ID_X6 = 54;
	/**
	 * ID_Y holds 3, the same number as ID_B. Equal values in separate fields stay independent, so
	 * assigning a new value to one at run time leaves the other unchanged. Names differ by case
	 * too: ID_Y and ID_y below are two different fields.
	 */
	public static int ID_Y = 3;
	public static int ID_Y0 = 0;
	public static int ID_Y2 = 8;
	public static int ID_Y4 = 7;
	public static int ID_Y5 = 3;
	public static int ID_Y6 = 55;
	public static int ID_Z0 = 1;
	public static int ID_Z2 = 9;
	public static int ID_Z3 = 0;
	public static int ID_Z4 = 8;
	public static int ID_Z5 = 4;
	public static int ID_Z6 = 56;
	/**
	 * ID_a0 holds 0, as do ID_V0, ID_Y0 and ID_d0. Of these, only ID_d0 begins the long run of
	 * names ending in 0; the others stand apart from it.
	 */
	public static int ID_a0 = 0;
	public static int ID_a1 = 2;
	/**
	 * ID_c3 through ID_l3 count from 0 to 9, and ID_a3 holds 10, one past ID_l3. ID_n3 through
	 * ID_u3 count from 0 to 7, and then ID_v3 and ID_w3 jump to 11 and 12.
	 */
	public static int ID_a3 = 10;
	public static int ID_a4 = 1;
	public static int ID_a5 = 9;
	public static int ID_a6 = 5;
	/**
	 * ID_a7 at 57 continues directly from ID_Z6 at 56, and ID_b7 through ID_e7 carry the run on to
	 * 61.
	 */
	public static int ID_a7 = 57;
	public static int ID_b4 = 2;
	public static int ID_b6 = 6;
	public static int ID_b7 = 58;
	public static int ID_c3 = 0;
	public static int ID_c6 = 7;
	public static int ID_c7 = 59;
	public static int ID_d0 = 0;
	public static int ID_d3 = 1;
	public static int ID_d4 = 0;
	public static int ID_d5 = 2;
	public static int ID_d6 = 8;
	public static int ID_d7 = 60;
	public static int ID_e0 = 1;
	public static int ID_e3 = 2;
	public static int ID_e4 = 1;
	public static int ID_e5 = 3;
	public static int ID_e6 = 9;
	public static int ID_e7 = 61;
	public static int ID_f0 = 2;
	public static int ID_f3 = 3;
	public static int ID_f4 = 2;
	public static int ID_f5 = 4;
	public static int ID_f6 = 10;
	/**
	 * ID_f7 jumps to 64 after ID_e7 at 61, so no int field in the class holds 62 or 63. From here
	 * the run again rises by one per name up to ID_o7.
	 */
	public static int ID_f7 = 64;
	public static int ID_g0 = 3;
	public static int ID_g3 = 4;
	public static int ID_g5 = 5;
	public static int ID_g6 = 11;
	public static int ID_g7 = 65;
	public static int ID_h0 = 4;
	public static int ID_h3 = 5;
	public static int ID_h5 = 6;
	public static int ID_h6 = 12;
	public static int ID_h7 = 66;
	public static int ID_i0 = 5;
	public static int ID_i3 = 6;
	public static int ID_i4 = 0;
	public static int ID_i6 = 13;
	public static int ID_i7 = 67;
	public static int ID_j0 = 6;
	public static int ID_j3 = 7;
	public static int ID_j4 = 1;
	public static int ID_j6 = 14;
	public static int ID_j7 = 68;
	public static int ID_k0 = 7;
	public static int ID_k2 = 0;
	public static int ID_k3 = 8;
	public static int ID_k4 = 2;
	public static int ID_k6 = 15;
	public static int ID_k7 = 69;
	public static int ID_l0 = 8;
	public static int ID_l2 = 1;
	public static int ID_l3 = 9;
	public static int ID_l4 = 3;
	public static int ID_l5 = 0;
	public static int ID_l6 = 16;
	public static int ID_l7 = 70;
	public static int ID_m0 = 9;
	public static int ID_m2 = 2;
	public static int ID_m4 = 4;
	public static int ID_m5 = 1;
	public static int ID_m6 = 17;
	public static int ID_m7 = 71;
	public static int ID_n0 = 10;
	public static int ID_n2 = 3;
	public static int ID_n3 = 0;
	public static int ID_n5 = 2;
	public static int ID_n6 = 18;
	public static int ID_n7 = 72;
	public static int ID_o0 = 11;
	public static int ID_o2 = 4;
	public static int ID_o3 = 1;
	public static int ID_o5 = 3;
	public static int ID_o6 = 19;
	/**
	 * At 73, this is the largest value held by any int field in the class. Used as a position, it
	 * needs an array of at least 74 elements; with fewer, the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int ID_o7 = 73;
	public static int ID_p0 = 12;
	public static int ID_p2 = 5;
	public static int ID_p3 = 2;
	public static int ID_p5 = 4;
	public static int ID_p6 = 20;
	public static int ID_q0 = 13;
	public static int ID_q1 = 0;
	public static int ID_q2 = 6;
	public static int ID_q3 = 3;
	public static int ID_q5 = 5;
	public static int ID_q6 = 21;
	/**
	 * ID_q7, ID_r7 and ID_s7 start again at 0, 1 and 2 and are not part of the run that ends at
	 * ID_o7.
	 */
	public static int ID_q7 = 0;
	public static int ID_r0 = 14;
	public static int ID_r1 = 1;
	public static int ID_r3 = 4;
	public static int ID_r5 = 6;
	public static int ID_r6 = 22;
	public static int ID_r7 = 1;
	public static int ID_s0 = 15;
	public static int ID_s2 = 0;
	public static int ID_s3 = 5;
	public static int ID_s5 = 7;
	public static int ID_s6 = 23;
	public static int ID_s7 = 2;
	public static int ID_t0 = 16;
	public static int ID_t1 = 0;
	public static int ID_t2 = 1;
	public static int ID_t3 = 6;
	public static int ID_t5 = 8;
	public static int ID_t6 = 24;
	public static int ID_u0 = 17;
	public static int ID_u1 = 1;
	public static int ID_u2 = 2;
	public static int ID_u3 = 7;
	public static int ID_u5 = 9;
	public static int ID_u6 = 25;
	public static int ID_v0 = 18;
	public static int ID_v1 = 2;
	public static int ID_v2 = 3;
	public static int ID_v3 = 11;
	public static int ID_v6 = 26;
	public static int ID_w0 = 19;
	public static int ID_w1 = 3;
	public static int ID_w2 = 4;
	public static int ID_w3 = 12;
	public static int ID_w6 = 27;
	public static int ID_x0 = 20;
	public static int ID_x1 = 4;
	public static int ID_x2 = 5;
	public static int ID_x6 = 28;
	/**
	 * ID_y at 0 and ID_z at 1 are the two smallest values among the single-letter names, since
	 * ID_A starts at 2.
	 */
	public static int ID_y = 0;
	public static int ID_y0 = 21;
	public static int ID_y1 = 5;
	public static int ID_y2 = 6;
	public static int ID_y3 = 0;
	public static int ID_y6 = 29;
	public static int ID_z = 1;
	public static int ID_z0 = 22;
	public static int ID_z1 = 6;
	public static int ID_z2 = 7;
	public static int ID_z3 = 1;
	public static int ID_z6 = 30;
	/**
	 * Holds 29 ids in ascending numeric order, so its valid positions are 0 to 28. Each array
	 * initializer creates a single array object when the class initializes. Every caller that
	 * reads the field gets that same object, so writing to one of its elements changes it for all
	 * readers.
	 */
	public static int[] STYLEABLE_a = {
		0x7f04004f, 0x7f040056, 0x7f040057, 0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f04014f, 0x7f040150,
		0x7f040151, 0x7f04018a, 0x7f0401a7, 0x7f0401a8, 0x7f0401cf, 0x7f040250, 0x7f040258, 0x7f04025e,
		0x7f04025f, 0x7f040263, 0x7f040277, 0x7f040290, 0x7f040313, 0x7f0403b8, 0x7f0403f0, 0x7f040403,
		0x7f040404, 0x7f0404a8, 0x7f0404ac, 0x7f04053f, 0x7f040550
	};
	/**
	 * A one-element array, so only position 0 is valid and any other index throws
	 * ArrayIndexOutOfBoundsException. The same id, 0x010100b3, also sits at position 0 of
	 * STYLEABLE_e2, STYLEABLE_k1 and STYLEABLE_z4.
	 */
	public static int[] STYLEABLE_b = {
		0x010100b3
	};
	public static int[] STYLEABLE_c = {
		0x0101013f
	};
	/**
	 * Declared with no elements, so its length is 0. Any index, even 0, throws
	 * ArrayIndexOutOfBoundsException, and a loop bounded by its length runs zero times. The field
	 * still refers to a real array object, not to null.
	 */
	public static int[] STYLEABLE_d = {
	};
	/**
	 * Five of its six ids also appear in STYLEABLE_a, but at other positions. For example,
	 * 0x7f040250 is at index 3 here and at index 13 there. A position is therefore only meaningful
	 * for the array it was counted in.
	 */
	public static int[] STYLEABLE_e = {
		0x7f04004f, 0x7f040056, 0x7f0400f5, 0x7f040250, 0x7f0404ac, 0x7f040550
	};
	public static int[] STYLEABLE_f = {
		0x7f0401ee, 0x7f04027e
	};
	public static int[] STYLEABLE_g = {
		0x010100f2, 0x7f04009c, 0x7f04009f, 0x7f040308, 0x7f040309, 0x7f0403b4, 0x7f040462, 0x7f04046a
	};
	/**
	 * Its six ids are the same, in the same order, as those of STYLEABLE_x5. The two initializers
	 * still build two separate arrays, so a change to an element of one is not seen through the
	 * other.
	 */
	public static int[] STYLEABLE_h = {
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};
	public static int[] STYLEABLE_i = {
		0x010100d0, 0x01010199
	};
	public static int[] STYLEABLE_j = {
		0x01010199, 0x01010449, 0x0101044a, 0x0101044b
	};
	public static int[] STYLEABLE_k = {
		0x010100d4, 0x0101048f, 0x01010540, 0x7f0401cf, 0x7f0401ef, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb,
		0x7f04049e
	};
	public static int[] STYLEABLE_l = {
		0x7f040495, 0x7f040496, 0x7f04049a, 0x7f04049b
	};
	public static int[] STYLEABLE_m = {
		0x7f0402f4, 0x7f0402f5, 0x7f0402f6
	};
	/**
	 * Like STYLEABLE_d, this array is empty, with length 0, so no index is valid for it.
	 */
	public static int[] STYLEABLE_n = {
	};
	public static int[] STYLEABLE_o = {
		0x01010119, 0x7f04048a, 0x7f04053c, 0x7f04053d
	};
	public static int[] STYLEABLE_p = {
		0x01010142, 0x7f040536, 0x7f040537, 0x7f040538
	};
	public static int[] STYLEABLE_q = {
		0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
	};
	public static int[] STYLEABLE_r = {
		0x01010034, 0x7f040048, 0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04004c, 0x7f0401b4, 0x7f0401b5,
		0x7f0401b6, 0x7f0401b7, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401bc, 0x7f0401d3, 0x7f040214,
		0x7f040239, 0x7f040242, 0x7f0402ad, 0x7f040301, 0x7f0404df, 0x7f040518
	};
	/**
	 * With 127 entries, valid positions 0 to 126, this is one of the longest arrays here. The
	 * whole list runs in ascending numeric order, with the two 0x0101 ids ahead of the long 0x7f04
	 * block.
	 */
	public static int[] STYLEABLE_s = {
		0x01010057, 0x010100ae, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
		0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f040010,
		0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018,
		0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020,
		0x7f040021, 0x7f040022, 0x7f040028, 0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040030, 0x7f040046,
		0x7f040081, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f0400a1, 0x7f0400a2,
		0x7f0400bf, 0x7f0400ca, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040106, 0x7f040107, 0x7f040108,
		0x7f040109, 0x7f040122, 0x7f040124, 0x7f04013a, 0x7f04015b, 0x7f04019e, 0x7f0401a3, 0x7f0401a4,
		0x7f0401aa, 0x7f0401af, 0x7f0401c1, 0x7f0401c2, 0x7f0401cb, 0x7f0401cc, 0x7f0401ce, 0x7f04025e,
		0x7f040271, 0x7f040304, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f04030a, 0x7f04030b, 0x7f04030c,
		0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f0403d6, 0x7f0403d7,
		0x7f0403d8, 0x7f0403ef, 0x7f0403f1, 0x7f04040b, 0x7f04040d, 0x7f04040e, 0x7f04040f, 0x7f040429,
		0x7f04042e, 0x7f040430, 0x7f040431, 0x7f04047e, 0x7f04047f, 0x7f0404ba, 0x7f0404f6, 0x7f0404f8,
		0x7f0404f9, 0x7f0404fa, 0x7f0404fc, 0x7f0404fd, 0x7f0404fe, 0x7f0404ff, 0x7f04050b, 0x7f04050c,
		0x7f040553, 0x7f040554, 0x7f040556, 0x7f040557, 0x7f040580, 0x7f04058f, 0x7f040590, 0x7f040591,
		0x7f040592, 0x7f040593, 0x7f040594, 0x7f040595, 0x7f040596, 0x7f040597, 0x7f040598
	};
	/**
	 * Holds 27 ids, valid positions 0 to 26, in ascending order.
	 */
	public static int[] STYLEABLE_t = {
		0x7f040044, 0x7f040050, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040061,
		0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069,
		0x7f04006a, 0x7f04006b, 0x7f040260, 0x7f040261, 0x7f0402ac, 0x7f040368, 0x7f04036c, 0x7f0403bf,
		0x7f0403c1, 0x7f04057e, 0x7f04057f
	};
	public static int[] STYLEABLE_u = {
		0x01010139, 0x7f040255, 0x7f040278, 0x7f04027d, 0x7f04037c, 0x7f040459, 0x7f04045b, 0x7f04055f,
		0x7f040562, 0x7f040569
	};
	public static int[] STYLEABLE_v = {
		0x7f04002a, 0x7f040058, 0x7f0401cf, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207,
		0x7f040208, 0x7f040209, 0x7f040259, 0x7f040371, 0x7f0403b7, 0x7f0403ce, 0x7f0403d0, 0x7f0403d1,
		0x7f040419
	};
	public static int[] STYLEABLE_w = {
		0x01010140, 0x7f040140, 0x7f04028a, 0x7f040437, 0x7f04043f
	};
	public static int[] STYLEABLE_x = {
		0x0101011f, 0x01010120, 0x01010440, 0x7f040058, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
		0x7f040076, 0x7f040078, 0x7f040079, 0x7f04007a, 0x7f04007b, 0x7f04024a, 0x7f040333, 0x7f040334,
		0x7f040335, 0x7f0403ce, 0x7f0403d0, 0x7f0403d1, 0x7f0403d5, 0x7f040437, 0x7f04043f, 0x7f040458
	};
	/**
	 * Field names are case-sensitive, so STYLEABLE_V is a different field from STYLEABLE_v above,
	 * with different contents: one id here against seventeen there.
	 */
	public static int[] STYLEABLE_V = {
		0x7f040034
	};
	public static int[] STYLEABLE_W = {
		0x7f04040a, 0x7f040456
	};
	public static int[] STYLEABLE_X = {
		0x0101013f, 0x01010140, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac,
		0x7f040152, 0x7f040153, 0x7f040155, 0x7f040156, 0x7f040158
	};
	public static int[] STYLEABLE_Z = {
		0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5,
		0x7f0400b6, 0x7f0400b7, 0x7f0400b8
	};
	public static int[] STYLEABLE_b0 = {
		0x01010108, 0x7f0400bc, 0x7f0400bd, 0x7f0400be
	};
	public static int[] STYLEABLE_c0 = {
		0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400c2,
		0x7f0400c3, 0x7f0400c7, 0x7f0400c8, 0x7f0400cb, 0x7f0400cc, 0x7f0400cd, 0x7f0400cf, 0x7f0400d0,
		0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0400da, 0x7f0400db, 0x7f0400dc,
		0x7f0400de, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4,
		0x7f0401e1, 0x7f040256, 0x7f040264, 0x7f040269, 0x7f04041b, 0x7f040437, 0x7f04043f, 0x7f04045e,
		0x7f04050e, 0x7f04051d
	};
	public static int[] STYLEABLE_S0 = {
		0x7f0400c1, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f040432, 0x7f04046b, 0x7f04046d
	};
	public static int[] STYLEABLE_T0 = {
		0x7f040279, 0x7f04027b, 0x7f04027c
	};
	public static int[] STYLEABLE_U0 = {
		0x7f0400ea, 0x7f0400ed
	};
	public static int[] STYLEABLE_X0 = {
		0x7f0400eb, 0x7f040352, 0x7f040433
	};
	public static int[] STYLEABLE_b1 = {
		0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f040159, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4,
		0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f0401f8, 0x7f040202, 0x7f040244, 0x7f04036b, 0x7f040423,
		0x7f040425, 0x7f04049f, 0x7f04053f, 0x7f040544, 0x7f040545, 0x7f04054c, 0x7f04054f, 0x7f040552
	};
	public static int[] STYLEABLE_c1 = {
		0x7f0402b6, 0x7f0402b7
	};
	public static int[] STYLEABLE_d1 = {
		0x010101a5, 0x0101031f, 0x01010647, 0x7f040035, 0x7f0402a8
	};
	public static int[] STYLEABLE_e1 = {
		0x01010107, 0x7f040099, 0x7f0400a3, 0x7f0400a4
	};
	/**
	 * Holds 124 ids. A long middle stretch starting at 0x7f0402b8 is shared, with a few gaps, by
	 * STYLEABLE_g1, STYLEABLE_i1 and STYLEABLE_c2. Each of those arrays has a different number of
	 * entries before that stretch, so the same id lands at a different index in each.
	 */
	public static int[] STYLEABLE_f1 = {
		0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
		0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321,
		0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5,
		0x010103b6, 0x010103fa, 0x01010440, 0x7f040039, 0x7f04003c, 0x7f04006d, 0x7f04006e, 0x7f04006f,
		0x7f0400ba, 0x7f040147, 0x7f040148, 0x7f0401b3, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228,
		0x7f040229, 0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230,
		0x7f040231, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f04024c, 0x7f0402b8,
		0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0,
		0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
		0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0,
		0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8,
		0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0,
		0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9,
		0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f2, 0x7f0402f7,
		0x7f0403ae, 0x7f0403af, 0x7f0403de, 0x7f0403e7, 0x7f0403ed, 0x7f040405, 0x7f040406, 0x7f040407,
		0x7f04056c, 0x7f04056e, 0x7f040570, 0x7f040585
	};
	/**
	 * Holds 115 ids. It differs from STYLEABLE_f1 both before and inside the shared stretch; for
	 * instance, it contains 0x7f0402b0 and 0x7f0402f3, which STYLEABLE_f1 lacks.
	 */
	public static int[] STYLEABLE_g1 = {
		0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
		0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120,
		0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
		0x0101053c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f0400ba, 0x7f0400e2, 0x7f0400e3, 0x7f0400e4,
		0x7f0400e5, 0x7f0400e6, 0x7f040144, 0x7f040147, 0x7f040148, 0x7f040225, 0x7f040226, 0x7f040227,
		0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f,
		0x7f040230, 0x7f040231, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f04024c,
		0x7f0402b0, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be,
		0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
		0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce,
		0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6,
		0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de,
		0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e7,
		0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef,
		0x7f0402f2, 0x7f0402f3, 0x7f0402f7
	};
	public static int[] STYLEABLE_h1 = {
		0x7f04014a, 0x7f0403ec
	};
	/**
	 * Holds 122 ids. Compared with STYLEABLE_f1, its shared stretch lacks 0x7f0402ca and
	 * 0x7f0402e1, so the ids after each gap sit one or two places earlier within the stretch.
	 */
	public static int[] STYLEABLE_i1 = {
		0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
		0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f,
		0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
		0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040039, 0x7f04003c, 0x7f04006d,
		0x7f04006e, 0x7f04006f, 0x7f0400ba, 0x7f040143, 0x7f040147, 0x7f040148, 0x7f04019c, 0x7f0401b3,
		0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b, 0x7f04022c,
		0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040233, 0x7f040234, 0x7f040235,
		0x7f040236, 0x7f040237, 0x7f04024c, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
		0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
		0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
		0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5,
		0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd,
		0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e7,
		0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef,
		0x7f0402f2, 0x7f0402f7, 0x7f0403ae, 0x7f0403af, 0x7f0403de, 0x7f0403e7, 0x7f0403ed, 0x7f040407,
		0x7f04056e, 0x7f040570
	};
	public static int[] STYLEABLE_j1 = {
		0x7f0402a7, 0x7f04049d
	};
	public static int[] STYLEABLE_k1 = {
		0x010100b3, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402e6, 0x7f0402f0, 0x7f0402f1
	};
	public static int[] STYLEABLE_l1 = {
		0x7f040043, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018b,
		0x7f04018c, 0x7f04018d, 0x7f040379
	};
	public static int[] STYLEABLE_m1 = {
		0x7f040041, 0x7f040042, 0x7f04006c, 0x7f040101, 0x7f0401b8, 0x7f040249, 0x7f04047d, 0x7f040523
	};
	public static int[] STYLEABLE_n1 = {
		0x7f0401cf
	};
	public static int[] STYLEABLE_o1 = {
		0x7f0400f8, 0x7f0401cf, 0x7f0401fa, 0x7f0401fb, 0x7f040256, 0x7f04045e, 0x7f040463
	};
	public static int[] STYLEABLE_p1 = {
		0x7f040070, 0x7f040071
	};
	public static int[] STYLEABLE_s1 = {
		0x0101000e, 0x7f040058, 0x7f040059, 0x7f040080, 0x7f0401cf, 0x7f0401e1, 0x7f04020a, 0x7f04020b,
		0x7f040256, 0x7f040262, 0x7f04036a, 0x7f040401, 0x7f04041b, 0x7f040437, 0x7f04043f, 0x7f04045e,
		0x7f040579
	};
	/**
	 * Its single id equals the first entry of STYLEABLE_p1, so both arrays return it at position
	 * 0. Position 1 exists only in STYLEABLE_p1.
	 */
	public static int[] STYLEABLE_I1 = {
		0x7f040070
	};
	public static int[] STYLEABLE_K1 = {
		0x7f04029b, 0x7f040302
	};
	public static int[] STYLEABLE_L1 = {
		0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240
	};
	public static int[] STYLEABLE_M1 = {
		0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040238, 0x7f040241, 0x7f040242,
		0x7f040243, 0x7f040575
	};
	public static int[] STYLEABLE_N1 = {
		0x01010109, 0x01010200, 0x7f040246
	};
	public static int[] STYLEABLE_R1 = {
		0x01010003, 0x010100d0, 0x010100d1
	};
	/**
	 * This is STYLEABLE_R1 without its middle entry, so 0x010100d1 sits at index 2 in STYLEABLE_R1
	 * but at index 1 here. An index counted against one of the two arrays picks the wrong id in
	 * the other, or runs past the end here.
	 */
	public static int[] STYLEABLE_S1 = {
		0x01010003, 0x010100d1
	};
	public static int[] STYLEABLE_T1 = {
		0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
		0x01010510, 0x01010511, 0x01010512, 0x01010513
	};
	public static int[] STYLEABLE_U1 = {
		0x010101a5, 0x01010514
	};
	public static int[] STYLEABLE_V1 = {
		0x7f040037, 0x7f04007d, 0x7f040093, 0x7f04015a, 0x7f04017f, 0x7f040272, 0x7f040273, 0x7f040274,
		0x7f040275, 0x7f0403cc, 0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040587
	};
	public static int[] STYLEABLE_W1 = {
		0x7f040333, 0x7f040334, 0x7f040335, 0x7f0403ce, 0x7f0403d0, 0x7f0403d1, 0x7f0403d3, 0x7f0403d5
	};
	public static int[] STYLEABLE_X1 = {
		0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
		0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f040183, 0x7f040248, 0x7f0403ae, 0x7f0403b0,
		0x7f04056c, 0x7f04056e, 0x7f040570
	};
	public static int[] STYLEABLE_Y1 = {
		0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
		0x010103fa, 0x01010440, 0x7f040183, 0x7f040248, 0x7f0403ae, 0x7f0403b0, 0x7f04056e, 0x7f040570,
		0x7f040589, 0x7f04058a, 0x7f04058b, 0x7f04058c, 0x7f04058d
	};
	public static int[] STYLEABLE_Z1 = {
		0x7f040183, 0x7f0401b3, 0x7f040248, 0x7f0402a5, 0x7f0403b0, 0x7f0403de, 0x7f0403e0, 0x7f0403e1,
		0x7f0403e2, 0x7f0403e3, 0x7f04046e, 0x7f04056e
	};
	/**
	 * Shares its first 16 entries and its length of 21 with STYLEABLE_Y1, but its tail starts one
	 * id lower, at 0x7f040588. As a result, 0x7f040589 lies at index 17 here and at index 16 in
	 * STYLEABLE_Y1.
	 */
	public static int[] STYLEABLE_a2 = {
		0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
		0x010103fa, 0x01010440, 0x7f040183, 0x7f040248, 0x7f0403ae, 0x7f0403b0, 0x7f04056e, 0x7f040570,
		0x7f040588, 0x7f040589, 0x7f04058a, 0x7f04058b, 0x7f04058c
	};
	public static int[] STYLEABLE_b2 = {
		0x7f040248, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403c2, 0x7f0403c4, 0x7f0403c5, 0x7f040572,
		0x7f040573, 0x7f040574, 0x7f040582, 0x7f040583, 0x7f040584
	};
	/**
	 * Holds 76 ids. Here the shared stretch begins at index 16, with 0x7f0402b8, because only 16
	 * entries come before it. In STYLEABLE_f1 the same id is at index 55.
	 */
	public static int[] STYLEABLE_c2 = {
		0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
		0x010103b6, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f0400ba, 0x7f040147, 0x7f040148, 0x7f04024c,
		0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf,
		0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7,
		0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf,
		0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
		0x7f0402d8, 0x7f0402d9, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0,
		0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9,
		0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f2, 0x7f0402f7,
		0x7f040369, 0x7f04036e, 0x7f04037b, 0x7f04037f
	};
	public static int[] STYLEABLE_d2 = {
		0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0401a8, 0x7f0401ad, 0x7f04036f,
		0x7f04045c
	};
	public static int[] STYLEABLE_e2 = {
		0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
	};
	public static int[] STYLEABLE_f2 = {
		0x7f040276, 0x7f04027a, 0x7f040568
	};
	public static int[] STYLEABLE_g2 = {
		0x010102ac, 0x010102ad
	};
	public static int[] STYLEABLE_h2 = {
		0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054, 0x7f040058
	};
	public static int[] STYLEABLE_i2 = {
		0x7f040336, 0x7f040337, 0x7f040338, 0x7f040339, 0x7f04033a, 0x7f04033b
	};
	public static int[] STYLEABLE_j2 = {
		0x01010220, 0x0101048c, 0x7f0401c0, 0x7f040466, 0x7f040467, 0x7f040468, 0x7f040469
	};
	public static int[] STYLEABLE_r2 = {
		0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f040058, 0x7f040059,
		0x7f040164, 0x7f0401cf, 0x7f040263, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f04026a, 0x7f04026b,
		0x7f04041b, 0x7f040437, 0x7f04043f, 0x7f0404a0, 0x7f0404a1, 0x7f040551
	};
	public static int[] STYLEABLE_M2 = {
		0x0101000e, 0x7f0400c0, 0x7f040432, 0x7f04046d
	};
	public static int[] STYLEABLE_R2 = {
		0x0101020d, 0x7f040058, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f0403be, 0x7f04040c,
		0x7f040599, 0x7f04059a, 0x7f04059b
	};
	public static int[] STYLEABLE_b3 = {
		0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040288, 0x7f040294, 0x7f040295, 0x7f04029c,
		0x7f04029d, 0x7f0402a2
	};
	public static int[] STYLEABLE_m3 = {
		0x010101e5, 0x7f0400a9, 0x7f0400c2, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f04041b,
		0x7f040437, 0x7f04043f, 0x7f040497, 0x7f0404a0, 0x7f0404a1
	};
	public static int[] STYLEABLE_x3 = {
		0x01010107, 0x7f040099, 0x7f04009b, 0x7f04009d, 0x7f04009e, 0x7f0400a3, 0x7f0400b9, 0x7f0400c9,
		0x7f0401e4, 0x7f0401eb, 0x7f04057b
	};
	public static int[] STYLEABLE_I3 = {
		0x7f040498, 0x7f040499
	};
	public static int[] STYLEABLE_J3 = {
		0x7f0401a9, 0x7f0401ab, 0x7f0401ac, 0x7f0401ae, 0x7f0402ae
	};
	public static int[] STYLEABLE_K3 = {
		0x7f0400a3, 0x7f04057b
	};
	/**
	 * Its two ids, 0x7f040437 followed by 0x7f04043f, also appear as an adjacent pair inside many
	 * longer arrays, such as STYLEABLE_x, STYLEABLE_c0 and STYLEABLE_U5, each time at a different
	 * position.
	 */
	public static int[] STYLEABLE_N3 = {
		0x7f040437, 0x7f04043f
	};
	public static int[] STYLEABLE_Q3 = {
		0x7f040527, 0x7f040528, 0x7f040529, 0x7f04052a, 0x7f040563, 0x7f040564, 0x7f040565
	};
	public static int[] STYLEABLE_Y3 = {
		0x010104b6, 0x0101057f, 0x7f040301
	};
	/**
	 * Same length as STYLEABLE_Y3 and identical at positions 1 and 2; only the id at position 0
	 * differs between the two arrays.
	 */
	public static int[] STYLEABLE_c4 = {
		0x01010034, 0x0101057f, 0x7f040301
	};
	public static int[] STYLEABLE_g4 = {
		0x7f040058, 0x7f0400ec, 0x7f0402a6
	};
	public static int[] STYLEABLE_h4 = {
		0x7f040314, 0x7f040316, 0x7f0403b7, 0x7f0404a9, 0x7f040543
	};
	public static int[] STYLEABLE_n4 = {
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
	};
	public static int[] STYLEABLE_o4 = {
		0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1,
		0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000f, 0x7f040023, 0x7f040025,
		0x7f040036, 0x7f04014b, 0x7f04026a, 0x7f04026b, 0x7f0403c0, 0x7f04045a, 0x7f040559
	};
	public static int[] STYLEABLE_p4 = {
		0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040400,
		0x7f0404a2
	};
	public static int[] STYLEABLE_q4 = {
		0x7f040380, 0x7f040381, 0x7f040382, 0x7f040383, 0x7f040384, 0x7f040385
	};
	public static int[] STYLEABLE_r4 = {
		0x7f040039, 0x7f04003c, 0x7f0401b3, 0x7f0403ad, 0x7f0403af, 0x7f0403de, 0x7f040405, 0x7f040406,
		0x7f040407, 0x7f04056e
	};
	public static int[] STYLEABLE_s4 = {
		0x7f0403c3, 0x7f0403c6
	};
	public static int[] STYLEABLE_t4 = {
		0x7f04003f, 0x7f040180, 0x7f0402b0, 0x7f040386, 0x7f0403ae, 0x7f04045f
	};
	public static int[] STYLEABLE_u4 = {
		0x7f040193, 0x7f0402b1
	};
	public static int[] STYLEABLE_v4 = {
		0x7f0404dc, 0x7f0404dd, 0x7f0404de
	};
	public static int[] STYLEABLE_w4 = {
		0x01010155, 0x01010159, 0x010101a5, 0x7f040332, 0x7f040437
	};
	public static int[] STYLEABLE_x4 = {
		0x7f040026, 0x7f040058, 0x7f0401cf, 0x7f040286, 0x7f040287, 0x7f04028c, 0x7f04028d, 0x7f040291,
		0x7f040292, 0x7f040293, 0x7f04029f, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402ab, 0x7f040370
	};
	public static int[] STYLEABLE_y4 = {
		0x7f04024f, 0x7f04028f, 0x7f040372, 0x7f0403ce, 0x7f0403d3, 0x7f0403d5, 0x7f040437, 0x7f04043f
	};
	public static int[] STYLEABLE_z4 = {
		0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f040083, 0x7f0401ab, 0x7f0401ac, 0x7f0401be,
		0x7f0401cf, 0x7f04024f, 0x7f040287, 0x7f040289, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e,
		0x7f040293, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f04029a,
		0x7f04029e, 0x7f0402a0, 0x7f0402a2, 0x7f0402a3, 0x7f040370, 0x7f040437, 0x7f04043f, 0x7f0404a3,
		0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f04055a
	};
	public static int[] STYLEABLE_A4 = {
		0x7f0400e9, 0x7f0404db
	};
	public static int[] STYLEABLE_B4 = {
		0x7f040045, 0x7f0401b0, 0x7f0401b1, 0x7f0401b2, 0x7f0402fc, 0x7f040365, 0x7f04036d, 0x7f0403b3,
		0x7f0403bc, 0x7f0403c8, 0x7f04041c, 0x7f040485, 0x7f040486, 0x7f040487, 0x7f040488, 0x7f040489,
		0x7f04055b, 0x7f04055c, 0x7f04055d
	};
	public static int[] STYLEABLE_C4 = {
		0x01010176, 0x010102c9, 0x7f0403cb
	};
	public static int[] STYLEABLE_D4 = {
		0x7f040494
	};
	public static int[] STYLEABLE_E4 = {
		0x010100dc, 0x0101031f, 0x7f0402da, 0x7f0403ae, 0x7f040585
	};
	public static int[] STYLEABLE_F4 = {
		0x7f040352
	};
	public static int[] STYLEABLE_H4 = {
		0x7f04037d, 0x7f04057d
	};
	public static int[] STYLEABLE_I4 = {
		0x7f0403cd, 0x7f0403d4
	};
	public static int[] STYLEABLE_J4 = {
		0x010100c4, 0x010100eb, 0x010100f1, 0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210,
		0x7f0402b2, 0x7f04041a, 0x7f04047c, 0x7f04048b
	};
	public static int[] STYLEABLE_L4 = {
		0x7f040280
	};
	public static int[] STYLEABLE_M4 = {
		0x7f040077
	};
	public static int[] STYLEABLE_O4 = {
		0x01010034, 0x0101014f, 0x01010150, 0x7f040058, 0x7f040194, 0x7f040196, 0x7f0401cf, 0x7f040245,
		0x7f040257, 0x7f0403b7, 0x7f0404a0, 0x7f0404a1, 0x7f04053e
	};
	public static int[] STYLEABLE_P4 = {
		0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f04003a,
		0x7f04003b, 0x7f040047, 0x7f04004e, 0x7f040058, 0x7f0400ee, 0x7f04013f, 0x7f040195, 0x7f04024b,
		0x7f04024f, 0x7f040257, 0x7f04026c, 0x7f0402af, 0x7f040408, 0x7f040409, 0x7f040426, 0x7f040427,
		0x7f040428, 0x7f0404a7, 0x7f0404b0, 0x7f04057a, 0x7f040586
	};
	public static int[] STYLEABLE_Q4 = {
		0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040162, 0x7f040163, 0x7f040165, 0x7f040166, 0x7f040167,
		0x7f040168, 0x7f040169
	};
	public static int[] STYLEABLE_b5 = {
		0x7f040152, 0x7f040153, 0x7f040154, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f040437,
		0x7f04043f, 0x7f0404a0, 0x7f0404a1
	};
	public static int[] STYLEABLE_c5 = {
		0x0101011f, 0x01010120, 0x01010440, 0x7f040058, 0x7f040072, 0x7f04015e, 0x7f040437, 0x7f04043f
	};
	public static int[] STYLEABLE_i5 = {
		0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f04024d, 0x7f04024e, 0x7f0402a9,
		0x7f0402aa, 0x7f04037e, 0x7f040524, 0x7f040525, 0x7f040526, 0x7f04052b, 0x7f04052c, 0x7f04052d,
		0x7f040531, 0x7f040532, 0x7f040533, 0x7f040534, 0x7f040535, 0x7f040539, 0x7f04053a, 0x7f04053b,
		0x7f04055f, 0x7f040560, 0x7f040561, 0x7f040566, 0x7f040567, 0x7f040568
	};
	public static int[] STYLEABLE_j5 = {
		0x7f040470, 0x7f040471, 0x7f040472
	};
	public static int[] STYLEABLE_k5 = {
		0x0101011f, 0x7f040024, 0x7f04003d, 0x7f040055, 0x7f040058, 0x7f040059, 0x7f0401cf, 0x7f040366,
		0x7f040437, 0x7f04043f
	};
	public static int[] STYLEABLE_v5 = {
		0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0403f0
	};
	public static int[] STYLEABLE_w5 = {
		0x010100d0, 0x7f040149
	};
	public static int[] STYLEABLE_x5 = {
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};
	/**
	 * Its single id is the second entry of STYLEABLE_i and the first of STYLEABLE_j. The same
	 * value is therefore read at index 0 here and in STYLEABLE_j, but at index 1 in STYLEABLE_i.
	 */
	public static int[] STYLEABLE_y5 = {
		0x01010199
	};
	public static int[] STYLEABLE_z5 = {
		0x7f040197
	};
	public static int[] STYLEABLE_A5 = {
		0x01010124, 0x01010125, 0x01010142, 0x7f040461, 0x7f040484, 0x7f0404b6, 0x7f0404b7, 0x7f0404bb,
		0x7f04052e, 0x7f04052f, 0x7f040530, 0x7f04055e, 0x7f04056a, 0x7f04056b
	};
	public static int[] STYLEABLE_B5 = {
		0x7f04057b
	};
	public static int[] STYLEABLE_C5 = {
		0x01010002, 0x010100f2, 0x0101014f
	};
	public static int[] STYLEABLE_D5 = {
		0x7f0404be, 0x7f0404bf, 0x7f0404c0, 0x7f0404c1, 0x7f0404c2, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5,
		0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc, 0x7f0404cd,
		0x7f0404ce, 0x7f0404cf, 0x7f0404d0, 0x7f0404d1, 0x7f0404d2, 0x7f0404d3, 0x7f0404d5, 0x7f0404d6,
		0x7f0404d8, 0x7f0404d9, 0x7f0404da
	};
	public static int[] STYLEABLE_E5 = {
		0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
		0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f040239, 0x7f040242, 0x7f0404df, 0x7f040518
	};
	public static int[] STYLEABLE_S5 = {
		0x7f040513
	};
	/**
	 * Holds 74 ids, positions 0 to 73, which would cover even the largest int value declared
	 * above. That count on its own does not link any field to this array.
	 */
	public static int[] STYLEABLE_U5 = {
		0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f040088,
		0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090,
		0x7f040091, 0x7f040092, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e, 0x7f04016f,
		0x7f040181, 0x7f040182, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc,
		0x7f0401dd, 0x7f0401de, 0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea,
		0x7f0401ec, 0x7f0401ed, 0x7f0401f0, 0x7f040251, 0x7f040252, 0x7f040253, 0x7f040254, 0x7f04025a,
		0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd,
		0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403fd, 0x7f0403fe, 0x7f0403ff, 0x7f040437, 0x7f04043f,
		0x7f04048d, 0x7f04048e, 0x7f04048f, 0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493, 0x7f0404ad,
		0x7f0404ae, 0x7f0404af
	};
	public static int[] STYLEABLE_p7 = {
		0x01010034, 0x7f0401df, 0x7f0401e0
	};
	/**
	 * Shares several ids with STYLEABLE_a, but shifted. For example, 0x7f04014c is at index 5 here
	 * and at index 3 in STYLEABLE_a.
	 */
	public static int[] STYLEABLE_t7 = {
		0x010100af, 0x01010140, 0x7f04009a, 0x7f0400f6, 0x7f0400f7, 0x7f04014c, 0x7f04014d, 0x7f04014e,
		0x7f04014f, 0x7f040150, 0x7f040151, 0x7f040313, 0x7f040315, 0x7f040367, 0x7f040370, 0x7f0403b5,
		0x7f0403b6, 0x7f0403f0, 0x7f0404a8, 0x7f0404aa, 0x7f0404ab, 0x7f04053f, 0x7f040546, 0x7f040547,
		0x7f040548, 0x7f040549, 0x7f04054a, 0x7f04054b, 0x7f04054d, 0x7f04054e
	};
	public static int[] STYLEABLE_u7 = {
		0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f040058,
		0x7f04045d
	};
	public static int[] STYLEABLE_v7 = {
		0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
		0x01010328, 0x010103fa, 0x01010440, 0x7f04056c
	};
	public static int[] STYLEABLE_w7 = {
		0x010100d0, 0x7f04004d, 0x7f040145, 0x7f040146, 0x7f0401c4, 0x7f0402b1, 0x7f0403ab, 0x7f0403de,
		0x7f04048c, 0x7f04056d, 0x7f04056f
	};
	public static int[] STYLEABLE_x7 = {
		0x7f040149, 0x7f040415, 0x7f040416, 0x7f040417, 0x7f040418
	};
	public static int[] STYLEABLE_y7 = {
		0x01010000, 0x010100da, 0x7f0403cf, 0x7f0403d2, 0x7f040522
	};
	public static int[] STYLEABLE_z7 = {
		0x010100d4, 0x7f040058, 0x7f040059
	};
	public static int[] STYLEABLE_A7 = {
		0x010100c4
	};
	/**
	 * The last array declared. As with every array here, its initializer fixes the length, three
	 * in this case; elements can be overwritten, but the array cannot grow.
	 */
	public static int[] STYLEABLE_B7 = {
		0x010100d0, 0x010100f2, 0x010100f3
	};

}
