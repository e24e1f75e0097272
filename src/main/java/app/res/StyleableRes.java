/*
 * Holds small int position values and int arrays, all public static and non-final, so any code can
 * reassign a field or overwrite an array element. Each array lists distinct values in strictly
 * ascending order, so every value beginning 0x0101 comes before every value beginning 0x7F04. The
 * int fields hold values from 0 to 9, and array lengths range from zero to 127. Some arrays hold
 * exactly the same values as another array but are separate objects, so an edit to one leaves its
 * twin unchanged.
 */
package app.res;

public abstract class StyleableRes {
    /**
     * attrZ and attrV are both 2, attrY and attrU are both 1, and attrT and attrX are both 0;
     * these are independent fields, so reassigning one leaves the field with the same value
     * untouched.
     */
    public static int attrZ = 0x00000002;
    public static int attrY = 0x00000001;
    public static int attrV = 0x00000002;
    public static int attrU = 0x00000001;
    public static int attrT = 0x00000000;
    public static int attrX = 0x00000000;
    /**
     * Has 29 entries, so valid positions run from 0 to 28. Five of them (0x7F04004F, 0x7F040056,
     * 0x7F040250, 0x7F0404AC, 0x7F040550) also appear in cardAttrs, and its run 0x7F04014C to
     * 0x7F040151 also appears in shadowAttrs.
     */
    public static int[] mainAttrs = {
            0x7F04004F,
            0x7F040056,
            0x7F040057,
            0x7F04014C,
            0x7F04014D,
            0x7F04014E,
            0x7F04014F,
            0x7F040150,
            0x7F040151,
            0x7F04018A,
            0x7F0401A7,
            0x7F0401A8,
            0x7F0401CF,
            0x7F040250,
            0x7F040258,
            0x7F04025E,
            0x7F04025F,
            0x7F040263,
            0x7F040277,
            0x7F040290,
            0x7F040313,
            0x7F0403B8,
            0x7F0403F0,
            0x7F040403,
            0x7F040404,
            0x7F0404A8,
            0x7F0404AC,
            0x7F04053F,
            0x7F040550,
    };
    /**
     * attrC is 0, which is the only valid position in the single-entry arrays that follow.
     */
    public static int attrC = 0x00000000;
    /**
     * Its only value, 0x010100B3, is also the first entry of checkAttrs and listAttrs.
     */
    public static int[] textAttrs = {
            0x010100B3,
    };
    public static int[] compoundAttrs = {
            0x0101013F,
    };
    /**
     * Has length zero, so reading any position, even 0, throws ArrayIndexOutOfBoundsException, and
     * a loop over it runs no iterations.
     */
    public static int[] emptyAttrs = {
    };
    /**
     * attrA is 3, which is within range for cardAttrs (six entries, positions 0 to 5) but out of
     * range for chipAttrs, which has two.
     */
    public static int attrA = 0x00000003;
    public static int[] cardAttrs = {
            0x7F04004F,
            0x7F040056,
            0x7F0400F5,
            0x7F040250,
            0x7F0404AC,
            0x7F040550,
    };
    /**
     * attrL down to attrD hold 9 down to 1, one apart. attrL is a valid position only in arrays
     * with at least ten entries, such as panelAttrs (exactly ten) or fontAttrs. In chipAttrs only
     * attrD is in range.
     */
    public static int attrL = 0x00000009;
    public static int attrK = 0x00000008;
    public static int attrJ = 0x00000007;
    public static int attrI = 0x00000006;
    public static int attrH = 0x00000005;
    public static int attrG = 0x00000004;
    public static int attrF = 0x00000003;
    public static int attrE = 0x00000002;
    public static int attrD = 0x00000001;
    public static int[] chipAttrs = {
            0x7F0401EE,
            0x7F04027E,
    };
    /**
     * Eight entries, with one 0x0101 value first. 0x010100F2 also appears in inputAttrs,
     * searchAttrs, textureAttrs, colorAttrs and dividerAttrs.
     */
    public static int[] gridAttrs = {
            0x010100F2,
            0x7F04009C,
            0x7F04009F,
            0x7F040308,
            0x7F040309,
            0x7F0403B4,
            0x7F040462,
            0x7F04046A,
    };
    /**
     * Its six values match outlineAttrs value for value and in the same order, but the two are
     * separate arrays.
     */
    public static int[] dialogAttrs = {
            0x0101011C,
            0x01010194,
            0x01010195,
            0x01010196,
            0x0101030C,
            0x0101030D,
    };
    /**
     * 0x01010199 is shared with the first entry of switchAttrs and with the only entry of
     * hintAttrs.
     */
    public static int[] toolbarAttrs = {
            0x010100D0,
            0x01010199,
    };
    public static int[] switchAttrs = {
            0x01010199,
            0x01010449,
            0x0101044A,
            0x0101044B,
    };
    public static int[] tabAttrs = {
            0x01010119,
            0x7F04048A,
            0x7F04053C,
            0x7F04053D,
    };
    /**
     * 0x01010142 is also the third entry of transitionAttrs.
     */
    public static int[] menuAttrs = {
            0x01010142,
            0x7F040536,
            0x7F040537,
            0x7F040538,
    };
    /**
     * All seven entries begin 0x0101, and none begins 0x7F04.
     */
    public static int[] spinnerAttrs = {
            0x01010034,
            0x0101016D,
            0x0101016E,
            0x0101016F,
            0x01010170,
            0x01010392,
            0x01010393,
    };
    /**
     * Has 22 entries, positions 0 to 21. Its last four values (0x7F040239, 0x7F040242, 0x7F0404DF,
     * 0x7F040518) are also the last four of borderAttrs.
     */
    public static int[] recyclerAttrs = {
            0x01010034,
            0x7F040048,
            0x7F040049,
            0x7F04004A,
            0x7F04004B,
            0x7F04004C,
            0x7F0401B4,
            0x7F0401B5,
            0x7F0401B6,
            0x7F0401B7,
            0x7F0401B9,
            0x7F0401BA,
            0x7F0401BB,
            0x7F0401BC,
            0x7F0401D3,
            0x7F040214,
            0x7F040239,
            0x7F040242,
            0x7F0402AD,
            0x7F040301,
            0x7F0404DF,
            0x7F040518,
    };
    /**
     * At 127 entries this is the largest array, with positions 0 to 126: two 0x0101 values, then
     * 125 values beginning 0x7F04. 0x7F040430 also appears in sliderAttrs, and 0x7F04025E appears
     * in mainAttrs.
     */
    public static int[] fontAttrs = {
            0x01010057,
            0x010100AE,
            0x7F040002,
            0x7F040003,
            0x7F040004,
            0x7F040005,
            0x7F040006,
            0x7F040007,
            0x7F040008,
            0x7F040009,
            0x7F04000A,
            0x7F04000B,
            0x7F04000C,
            0x7F04000D,
            0x7F04000E,
            0x7F040010,
            0x7F040011,
            0x7F040012,
            0x7F040013,
            0x7F040014,
            0x7F040015,
            0x7F040016,
            0x7F040017,
            0x7F040018,
            0x7F040019,
            0x7F04001A,
            0x7F04001B,
            0x7F04001C,
            0x7F04001D,
            0x7F04001E,
            0x7F04001F,
            0x7F040020,
            0x7F040021,
            0x7F040022,
            0x7F040028,
            0x7F04002D,
            0x7F04002E,
            0x7F04002F,
            0x7F040030,
            0x7F040046,
            0x7F040081,
            0x7F040094,
            0x7F040095,
            0x7F040096,
            0x7F040097,
            0x7F040098,
            0x7F0400A1,
            0x7F0400A2,
            0x7F0400BF,
            0x7F0400CA,
            0x7F040102,
            0x7F040103,
            0x7F040104,
            0x7F040106,
            0x7F040107,
            0x7F040108,
            0x7F040109,
            0x7F040122,
            0x7F040124,
            0x7F04013A,
            0x7F04015B,
            0x7F04019E,
            0x7F0401A3,
            0x7F0401A4,
            0x7F0401AA,
            0x7F0401AF,
            0x7F0401C1,
            0x7F0401C2,
            0x7F0401CB,
            0x7F0401CC,
            0x7F0401CE,
            0x7F04025E,
            0x7F040271,
            0x7F040304,
            0x7F040305,
            0x7F040306,
            0x7F040307,
            0x7F04030A,
            0x7F04030B,
            0x7F04030C,
            0x7F04030D,
            0x7F04030E,
            0x7F04030F,
            0x7F040310,
            0x7F040311,
            0x7F040312,
            0x7F0403D6,
            0x7F0403D7,
            0x7F0403D8,
            0x7F0403EF,
            0x7F0403F1,
            0x7F04040B,
            0x7F04040D,
            0x7F04040E,
            0x7F04040F,
            0x7F040429,
            0x7F04042E,
            0x7F040430,
            0x7F040431,
            0x7F04047E,
            0x7F04047F,
            0x7F0404BA,
            0x7F0404F6,
            0x7F0404F8,
            0x7F0404F9,
            0x7F0404FA,
            0x7F0404FC,
            0x7F0404FD,
            0x7F0404FE,
            0x7F0404FF,
            0x7F04050B,
            0x7F04050C,
            0x7F040553,
            0x7F040554,
            0x7F040556,
            0x7F040557,
            0x7F040580,
            0x7F04058F,
            0x7F040590,
            0x7F040591,
            0x7F040592,
            0x7F040593,
            0x7F040594,
            0x7F040595,
            0x7F040596,
            0x7F040597,
            0x7F040598,
    };
    public static int[] sliderAttrs = {
            0x0101030E,
            0x7F040430,
    };
    public static int[] badgeAttrs = {
            0x7F040034,
    };
    /**
     * All six values appear again, in the same order, inside bubbleAttrs and cornerAttrs, which
     * add four more.
     */
    public static int[] progressAttrs = {
            0x010101EF,
            0x010101F0,
            0x010101F1,
            0x7F0401A6,
            0x7F0404B2,
            0x7F0404B3,
    };
    /**
     * 0x7F040174 also appears in bottomBarAttrs, and 0x7F040176 appears in panelAttrs.
     */
    public static int[] rippleAttrs = {
            0x7F040174,
            0x7F040176,
            0x7F04017D,
    };
    public static int[] bottomBarAttrs = {
            0x7F040172,
            0x7F040173,
            0x7F040174,
            0x7F04017E,
    };
    /**
     * Exactly ten entries, so positions 0 to 9 are valid and attrL (9) reaches the last one.
     */
    public static int[] panelAttrs = {
            0x7F040170,
            0x7F040171,
            0x7F040175,
            0x7F040176,
            0x7F040177,
            0x7F040178,
            0x7F040179,
            0x7F04017A,
            0x7F04017B,
            0x7F04017C,
    };
    /**
     * 0x010101A5 is also the first entry of linkAttrs.
     */
    public static int[] drawerAttrs = {
            0x010101A5,
            0x0101031F,
            0x01010647,
            0x7F040035,
            0x7F0402A8,
    };
    public static int[] snackbarAttrs = {
            0x01010107,
            0x7F040099,
            0x7F0400A3,
            0x7F0400A4,
    };
    public static int[] avatarAttrs = {
            0x7F0402A7,
            0x7F04049D,
    };
    public static int[] checkAttrs = {
            0x010100B3,
            0x7F0402B3,
            0x7F0402B4,
            0x7F0402B5,
            0x7F0402E6,
            0x7F0402F0,
            0x7F0402F1,
    };
    /**
     * Twelve entries: six consecutive 0x0101 values (0x010101F2 to 0x010101F7), then six values
     * beginning 0x7F04.
     */
    public static int[] pickerAttrs = {
            0x010101F2,
            0x010101F3,
            0x010101F4,
            0x010101F5,
            0x010101F6,
            0x010101F7,
            0x7F04019F,
            0x7F0401A0,
            0x7F0401A1,
            0x7F0401A5,
            0x7F0403BB,
            0x7F0403F2,
    };
    public static int[] rangeAttrs = {
            0x7F040041,
            0x7F040042,
            0x7F04006C,
            0x7F040101,
            0x7F0401B8,
            0x7F040249,
            0x7F04047D,
            0x7F040523,
    };
    /**
     * Seven consecutive values, from 0x7F04023A to 0x7F040240.
     */
    public static int[] scrollAttrs = {
            0x7F04023A,
            0x7F04023B,
            0x7F04023C,
            0x7F04023D,
            0x7F04023E,
            0x7F04023F,
            0x7F040240,
    };
    public static int[] tooltipAttrs = {
            0x01010532,
            0x01010533,
            0x0101053F,
            0x0101056F,
            0x01010570,
            0x7F040238,
            0x7F040241,
            0x7F040242,
            0x7F040243,
            0x7F040575,
    };
    /**
     * All twelve entries begin 0x0101, and none begins 0x7F04.
     */
    public static int[] carouselAttrs = {
            0x0101019D,
            0x0101019E,
            0x010101A1,
            0x010101A2,
            0x010101A3,
            0x010101A4,
            0x01010201,
            0x0101020B,
            0x01010510,
            0x01010511,
            0x01010512,
            0x01010513,
    };
    public static int[] linkAttrs = {
            0x010101A5,
            0x01010514,
    };
    public static int[] iconAttrs = {
            0x010100AF,
            0x010100C4,
            0x01010126,
            0x01010127,
            0x01010128,
            0x7F0401A8,
            0x7F0401AD,
            0x7F04036F,
            0x7F04045C,
    };
    public static int[] listAttrs = {
            0x010100B3,
            0x010100F4,
            0x010100F5,
            0x01010181,
    };
    public static int[] sheetAttrs = {
            0x010102AC,
            0x010102AD,
    };
    /**
     * Its first four values equal the whole of frameAttrs; the fifth, 0x7F04057C, is found only
     * here.
     */
    public static int[] headerAttrs = {
            0x010100B2,
            0x010101F8,
            0x7F0401E2,
            0x7F0401E3,
            0x7F04057C,
    };
    public static int[] imageAttrs = {
            0x0101000E,
            0x010100D0,
            0x01010194,
            0x010101DE,
            0x010101DF,
            0x010101E0,
    };
    /**
     * Has 23 entries: thirteen beginning 0x0101, then ten beginning 0x7F04.
     */
    public static int[] actionAttrs = {
            0x01010002,
            0x0101000E,
            0x010100D0,
            0x01010106,
            0x01010194,
            0x010101DE,
            0x010101DF,
            0x010101E1,
            0x010101E2,
            0x010101E3,
            0x010101E4,
            0x010101E5,
            0x0101026F,
            0x7F04000F,
            0x7F040023,
            0x7F040025,
            0x7F040036,
            0x7F04014B,
            0x7F04026A,
            0x7F04026B,
            0x7F0403C0,
            0x7F04045A,
            0x7F040559,
    };
    public static int[] stepAttrs = {
            0x010100AE,
            0x0101012C,
            0x0101012D,
            0x0101012E,
            0x0101012F,
            0x01010130,
            0x01010131,
            0x7F040400,
            0x7F0404A2,
    };
    public static int[] frameAttrs = {
            0x010100B2,
            0x010101F8,
            0x7F0401E2,
            0x7F0401E3,
    };
    public static int[] gaugeAttrs = {
            0x01010176,
            0x010102C9,
            0x7F0403CB,
    };
    public static int[] labelAttrs = {
            0x7F040494,
    };
    /**
     * Has 36 entries, the second-largest array here, with sixteen 0x0101 values before twenty
     * 0x7F04 values.
     */
    public static int[] colorAttrs = {
            0x01010002,
            0x0101000D,
            0x0101000E,
            0x010100F2,
            0x010101E1,
            0x010101E6,
            0x010101E8,
            0x010101E9,
            0x010101EA,
            0x010101EB,
            0x010101EC,
            0x010101ED,
            0x010101EE,
            0x010102E3,
            0x0101055C,
            0x01010561,
            0x7F040031,
            0x7F040033,
            0x7F040198,
            0x7F04019B,
            0x7F0401D4,
            0x7F0401D6,
            0x7F040247,
            0x7F040263,
            0x7F040268,
            0x7F040285,
            0x7F0402A4,
            0x7F0402AF,
            0x7F0403C9,
            0x7F0403E5,
            0x7F04042F,
            0x7F040457,
            0x7F04046C,
            0x7F0404B1,
            0x7F04053F,
            0x7F04058E,
    };
    /**
     * Identical in values and order to searchAttrs, but a separate array.
     */
    public static int[] inputAttrs = {
            0x010100F2,
            0x01010129,
            0x0101012A,
            0x7F040032,
    };
    public static int[] searchAttrs = {
            0x010100F2,
            0x01010129,
            0x0101012A,
            0x7F040032,
    };
    public static int[] marginAttrs = {
            0x010101E7,
            0x7F04027F,
            0x7F0403CA,
    };
    public static int[] paddingAttrs = {
            0x0101011F,
            0x01010120,
            0x7F040369,
            0x7F04036E,
    };
    /**
     * Has 17 entries, including ten consecutive values from 0x7F0403F3 to 0x7F0403FC.
     */
    public static int[] animAttrs = {
            0x7F0400BB,
            0x7F0401A2,
            0x7F0401C3,
            0x7F0401CD,
            0x7F0403F3,
            0x7F0403F4,
            0x7F0403F5,
            0x7F0403F6,
            0x7F0403F7,
            0x7F0403F8,
            0x7F0403F9,
            0x7F0403FA,
            0x7F0403FB,
            0x7F0403FC,
            0x7F04042D,
            0x7F0404B8,
            0x7F0404B9,
    };
    public static int[] shapeAttrs = {
            0x7F0403CD,
            0x7F0403D4,
    };
    public static int[] layoutAttrs = {
            0x010100C4,
            0x010100EB,
            0x010100F1,
            0x7F04020C,
            0x7F04020D,
            0x7F04020E,
            0x7F04020F,
            0x7F040210,
            0x7F0402B2,
            0x7F04041A,
            0x7F04047C,
            0x7F04048B,
    };
    /**
     * Has the same length as mainAttrs (29) but different contents, so the same position picks
     * different values in each.
     */
    public static int[] styleAttrs = {
            0x01010034,
            0x010100DA,
            0x0101011F,
            0x0101014F,
            0x01010150,
            0x01010220,
            0x01010264,
            0x7F04003A,
            0x7F04003B,
            0x7F040047,
            0x7F04004E,
            0x7F040058,
            0x7F0400EE,
            0x7F04013F,
            0x7F040195,
            0x7F04024B,
            0x7F04024F,
            0x7F040257,
            0x7F04026C,
            0x7F0402AF,
            0x7F040408,
            0x7F040409,
            0x7F040426,
            0x7F040427,
            0x7F040428,
            0x7F0404A7,
            0x7F0404B0,
            0x7F04057A,
            0x7F040586,
    };
    public static int[] textureAttrs = {
            0x010100F2,
            0x01010136,
            0x7F04002C,
            0x7F04037A,
            0x7F04042C,
            0x7F040460,
            0x7F040578,
    };
    public static int[] gradientAttrs = {
            0x010100B2,
            0x01010176,
            0x0101017B,
            0x01010262,
            0x7F0403F0,
    };
    /**
     * Matches dialogAttrs value for value and is a separate array.
     */
    public static int[] outlineAttrs = {
            0x0101011C,
            0x01010194,
            0x01010195,
            0x01010196,
            0x0101030C,
            0x0101030D,
    };
    public static int[] hintAttrs = {
            0x01010199,
    };
    /**
     * Has 14 entries: three 0x0101 values, then eleven 0x7F04 values.
     */
    public static int[] transitionAttrs = {
            0x01010124,
            0x01010125,
            0x01010142,
            0x7F040461,
            0x7F040484,
            0x7F0404B6,
            0x7F0404B7,
            0x7F0404BB,
            0x7F04052E,
            0x7F04052F,
            0x7F040530,
            0x7F04055E,
            0x7F04056A,
            0x7F04056B,
    };
    /**
     * Identical in values and order to cornerAttrs, and it contains every value of progressAttrs.
     */
    public static int[] bubbleAttrs = {
            0x010101EF,
            0x010101F0,
            0x010101F1,
            0x0101036B,
            0x0101036C,
            0x7F0401A6,
            0x7F0404B2,
            0x7F0404B3,
            0x7F0404BC,
            0x7F0404BD,
    };
    public static int[] cornerAttrs = {
            0x010101EF,
            0x010101F0,
            0x010101F1,
            0x0101036B,
            0x0101036C,
            0x7F0401A6,
            0x7F0404B2,
            0x7F0404B3,
            0x7F0404BC,
            0x7F0404BD,
    };
    /**
     * Has 16 entries: twelve 0x0101 values, then the four values that also end recyclerAttrs.
     */
    public static int[] borderAttrs = {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009A,
            0x0101009B,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103AC,
            0x01010585,
            0x7F040239,
            0x7F040242,
            0x7F0404DF,
            0x7F040518,
    };
    /**
     * Has 30 entries. It shares 0x7F040313, 0x7F0403F0, 0x7F0404A8 and 0x7F04053F with mainAttrs,
     * as well as the run 0x7F04014C to 0x7F040151.
     */
    public static int[] shadowAttrs = {
            0x010100AF,
            0x01010140,
            0x7F04009A,
            0x7F0400F6,
            0x7F0400F7,
            0x7F04014C,
            0x7F04014D,
            0x7F04014E,
            0x7F04014F,
            0x7F040150,
            0x7F040151,
            0x7F040313,
            0x7F040315,
            0x7F040367,
            0x7F040370,
            0x7F0403B5,
            0x7F0403B6,
            0x7F0403F0,
            0x7F0404A8,
            0x7F0404AA,
            0x7F0404AB,
            0x7F04053F,
            0x7F040546,
            0x7F040547,
            0x7F040548,
            0x7F040549,
            0x7F04054A,
            0x7F04054B,
            0x7F04054D,
            0x7F04054E,
    };
    /**
     * Its first value, 0x01010000, is the smallest value in any array here.
     */
    public static int[] spacingAttrs = {
            0x01010000,
            0x010100DA,
            0x7F0403CF,
            0x7F0403D2,
            0x7F040522,
    };
    public static int[] overlayAttrs = {
            0x010100D4,
            0x7F040058,
            0x7F040059,
    };
    /**
     * Three entries, positions 0 to 2, so attrZ (2) is the largest of the small position fields in
     * range here.
     */
    public static int[] dividerAttrs = {
            0x010100D0,
            0x010100F2,
            0x010100F3,
    };
}
