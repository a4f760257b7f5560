package app.resources;

import xyz.fenvaria.messenger.R;

/**
 * Holds only public static int ids and cannot be instantiated. Because the fields are not final,
 * they are not compile-time constants. Javac reads them at run time instead of inlining them, and
 * they cannot serve as switch case labels. Any code can also reassign them, so a value read here
 * holds only until something writes to it.
 */
public abstract class DrawableIds {

  /**
   * Every value in this class has the 0x7f08 prefix. Under the packed Android resource id layout
   * 0xPPTTEEEE, that means one package and one resource type, with only the low 16 bits differing.
   * Sorted by value, the groups run in this order: the lettered lower fields, the lettered upper
   * fields, lower 0, upper 0, lower 1, upper 1, and so on up to upper 9. The smallest value is
   * drawableLowerA (0x7f080114) and the largest is drawableUpperE9 (0x7f0804bd).
   */
  public static int drawableUpperA = 0x7f0801f5;
  public static int drawableUpperB = 0x7f080200;
  public static int drawableUpperC = 0x7f080201;
  public static int drawableUpperD = 0x7f08020a;
  public static int drawableUpperE = 0x7f08020f;
  public static int drawableUpperF = 0x7f080211;
  public static int drawableUpperG = 0x7f080213;
  public static int drawableUpperH = 0x7f080214;
  public static int drawableUpperI = 0x7f080216;
  public static int drawableUpperJ = 0x7f080219;
  public static int drawableUpperK = 0x7f08021d;
  public static int drawableUpperL = 0x7f08021e;
  public static int drawableUpperM = 0x7f080228;
  public static int drawableUpperN = 0x7f080229;
  public static int drawableUpperO = 0x7f08022b;
  public static int drawableUpperP = 0x7f080231;
  public static int drawableUpperQ = 0x7f080232;
  public static int drawableUpperR = 0x7f080234;
  public static int drawableUpperS = 0x7f08023e;
  public static int drawableUpperT = 0x7f08023f;
  public static int drawableUpperU = 0x7f080240;
  /**
   * V through Z go up in steps of two: 0x281, 0x283, 0x285, 0x287, 0x289. The odd values in
   * between belong to none of these fields.
   */
  public static int drawableUpperV = 0x7f080281;
  public static int drawableUpperW = 0x7f080283;
  public static int drawableUpperX = 0x7f080285;
  public static int drawableUpperY = 0x7f080287;
  public static int drawableUpperZ = 0x7f080289;
  /**
   * Each upper digit run from 0 to 8 is gap-free. A0 is 0x7f0802e2 and Z0 is 0x7f0802fb, which is
   * 0x19 = 25 apart across 26 fields, so each field here equals A0 plus its letter index. Z0 is
   * directly followed by drawableLowerA1 at 0x7f0802fc.
   */
  public static int drawableUpperA0 = 0x7f0802e2;
  public static int drawableUpperB0 = 0x7f0802e3;
  public static int drawableUpperC0 = 0x7f0802e4;
  public static int drawableUpperD0 = 0x7f0802e5;
  public static int drawableUpperE0 = 0x7f0802e6;
  public static int drawableUpperF0 = 0x7f0802e7;
  public static int drawableUpperG0 = 0x7f0802e8;
  public static int drawableUpperH0 = 0x7f0802e9;
  public static int drawableUpperI0 = 0x7f0802ea;
  public static int drawableUpperJ0 = 0x7f0802eb;
  public static int drawableUpperK0 = 0x7f0802ec;
  public static int drawableUpperL0 = 0x7f0802ed;
  public static int drawableUpperM0 = 0x7f0802ee;
  public static int drawableUpperN0 = 0x7f0802ef;
  public static int drawableUpperO0 = 0x7f0802f0;
  public static int drawableUpperP0 = 0x7f0802f1;
  public static int drawableUpperQ0 = 0x7f0802f2;
  public static int drawableUpperR0 = 0x7f0802f3;
  public static int drawableUpperS0 = 0x7f0802f4;
  public static int drawableUpperT0 = 0x7f0802f5;
  public static int drawableUpperU0 = 0x7f0802f6;
  public static int drawableUpperV0 = 0x7f0802f7;
  public static int drawableUpperW0 = 0x7f0802f8;
  public static int drawableUpperX0 = 0x7f0802f9;
  public static int drawableUpperY0 = 0x7f0802fa;
  public static int drawableUpperZ0 = 0x7f0802fb;
  /**
   * This run covers 0x316 to 0x32f. It starts right after drawableLowerZ1 (0x315) and ends right
   * before drawableLowerA2 (0x330). Changing the length of any run would collide with its
   * neighbour unless every later value moves too.
   */
  public static int drawableUpperA1 = 0x7f080316;
  public static int drawableUpperB1 = 0x7f080317;
  public static int drawableUpperC1 = 0x7f080318;
  public static int drawableUpperD1 = 0x7f080319;
  public static int drawableUpperE1 = 0x7f08031a;
  public static int drawableUpperF1 = 0x7f08031b;
  public static int drawableUpperG1 = 0x7f08031c;
  public static int drawableUpperH1 = 0x7f08031d;
  public static int drawableUpperI1 = 0x7f08031e;
  public static int drawableUpperJ1 = 0x7f08031f;
  public static int drawableUpperK1 = 0x7f080320;
  public static int drawableUpperL1 = 0x7f080321;
  public static int drawableUpperM1 = 0x7f080322;
  public static int drawableUpperN1 = 0x7f080323;
  public static int drawableUpperO1 = 0x7f080324;
  public static int drawableUpperP1 = 0x7f080325;
  public static int drawableUpperQ1 = 0x7f080326;
  public static int drawableUpperR1 = 0x7f080327;
  public static int drawableUpperS1 = 0x7f080328;
  public static int drawableUpperT1 = 0x7f080329;
  public static int drawableUpperU1 = 0x7f08032a;
  public static int drawableUpperV1 = 0x7f08032b;
  public static int drawableUpperW1 = 0x7f08032c;
  public static int drawableUpperX1 = 0x7f08032d;
  public static int drawableUpperY1 = 0x7f08032e;
  public static int drawableUpperZ1 = 0x7f08032f;
  public static int drawableUpperA2 = 0x7f08034b;
  public static int drawableUpperB2 = 0x7f08034c;
  public static int drawableUpperC2 = 0x7f08034d;
  public static int drawableUpperD2 = 0x7f08034e;
  public static int drawableUpperE2 = 0x7f08034f;
  public static int drawableUpperF2 = 0x7f080350;
  public static int drawableUpperG2 = 0x7f080351;
  public static int drawableUpperH2 = 0x7f080352;
  public static int drawableUpperI2 = 0x7f080353;
  public static int drawableUpperJ2 = 0x7f080354;
  public static int drawableUpperK2 = 0x7f080355;
  public static int drawableUpperL2 = 0x7f080356;
  public static int drawableUpperM2 = 0x7f080357;
  public static int drawableUpperN2 = 0x7f080358;
  public static int drawableUpperO2 = 0x7f080359;
  public static int drawableUpperP2 = 0x7f08035a;
  public static int drawableUpperQ2 = 0x7f08035b;
  public static int drawableUpperR2 = 0x7f08035c;
  public static int drawableUpperS2 = 0x7f08035d;
  public static int drawableUpperT2 = 0x7f08035e;
  public static int drawableUpperU2 = 0x7f08035f;
  public static int drawableUpperV2 = 0x7f080360;
  public static int drawableUpperW2 = 0x7f080361;
  public static int drawableUpperX2 = 0x7f080362;
  public static int drawableUpperY2 = 0x7f080363;
  public static int drawableUpperZ2 = 0x7f080364;
  public static int drawableUpperA3 = 0x7f08037f;
  public static int drawableUpperB3 = 0x7f080380;
  public static int drawableUpperC3 = 0x7f080381;
  public static int drawableUpperD3 = 0x7f080382;
  public static int drawableUpperE3 = 0x7f080383;
  public static int drawableUpperF3 = 0x7f080384;
  public static int drawableUpperG3 = 0x7f080385;
  public static int drawableUpperH3 = 0x7f080386;
  public static int drawableUpperI3 = 0x7f080387;
  public static int drawableUpperJ3 = 0x7f080388;
  public static int drawableUpperK3 = 0x7f080389;
  public static int drawableUpperL3 = 0x7f08038a;
  public static int drawableUpperM3 = 0x7f08038b;
  public static int drawableUpperN3 = 0x7f08038c;
  public static int drawableUpperO3 = 0x7f08038d;
  public static int drawableUpperP3 = 0x7f08038e;
  public static int drawableUpperQ3 = 0x7f08038f;
  public static int drawableUpperR3 = 0x7f080390;
  public static int drawableUpperS3 = 0x7f080391;
  public static int drawableUpperT3 = 0x7f080392;
  public static int drawableUpperU3 = 0x7f080393;
  public static int drawableUpperV3 = 0x7f080394;
  public static int drawableUpperW3 = 0x7f080395;
  public static int drawableUpperX3 = 0x7f080396;
  public static int drawableUpperY3 = 0x7f080397;
  public static int drawableUpperZ3 = 0x7f080398;
  public static int drawableUpperA4 = 0x7f0803b3;
  public static int drawableUpperB4 = 0x7f0803b4;
  public static int drawableUpperC4 = 0x7f0803b5;
  public static int drawableUpperD4 = 0x7f0803b6;
  public static int drawableUpperE4 = 0x7f0803b7;
  public static int drawableUpperF4 = 0x7f0803b8;
  public static int drawableUpperG4 = 0x7f0803b9;
  public static int drawableUpperH4 = 0x7f0803ba;
  public static int drawableUpperI4 = 0x7f0803bb;
  public static int drawableUpperJ4 = 0x7f0803bc;
  public static int drawableUpperK4 = 0x7f0803bd;
  public static int drawableUpperL4 = 0x7f0803be;
  public static int drawableUpperM4 = 0x7f0803bf;
  public static int drawableUpperN4 = 0x7f0803c0;
  public static int drawableUpperO4 = 0x7f0803c1;
  public static int drawableUpperP4 = 0x7f0803c2;
  public static int drawableUpperQ4 = 0x7f0803c3;
  public static int drawableUpperR4 = 0x7f0803c4;
  public static int drawableUpperS4 = 0x7f0803c5;
  public static int drawableUpperT4 = 0x7f0803c6;
  public static int drawableUpperU4 = 0x7f0803c7;
  public static int drawableUpperV4 = 0x7f0803c8;
  public static int drawableUpperW4 = 0x7f0803c9;
  public static int drawableUpperX4 = 0x7f0803ca;
  public static int drawableUpperY4 = 0x7f0803cb;
  public static int drawableUpperZ4 = 0x7f0803cc;
  /**
   * A5 is 0x7f0803e9, one above drawableLowerZ5 (0x3e8), and Z5 is 0x7f080402, one below
   * drawableLowerA6 (0x403).
   */
  public static int drawableUpperA5 = 0x7f0803e9;
  public static int drawableUpperB5 = 0x7f0803ea;
  public static int drawableUpperC5 = 0x7f0803eb;
  public static int drawableUpperD5 = 0x7f0803ec;
  public static int drawableUpperE5 = 0x7f0803ed;
  public static int drawableUpperF5 = 0x7f0803ee;
  public static int drawableUpperG5 = 0x7f0803ef;
  public static int drawableUpperH5 = 0x7f0803f0;
  public static int drawableUpperI5 = 0x7f0803f1;
  public static int drawableUpperJ5 = 0x7f0803f2;
  public static int drawableUpperK5 = 0x7f0803f3;
  public static int drawableUpperL5 = 0x7f0803f4;
  public static int drawableUpperM5 = 0x7f0803f5;
  public static int drawableUpperN5 = 0x7f0803f6;
  public static int drawableUpperO5 = 0x7f0803f7;
  public static int drawableUpperP5 = 0x7f0803f8;
  public static int drawableUpperQ5 = 0x7f0803f9;
  public static int drawableUpperR5 = 0x7f0803fa;
  public static int drawableUpperS5 = 0x7f0803fb;
  public static int drawableUpperT5 = 0x7f0803fc;
  public static int drawableUpperU5 = 0x7f0803fd;
  public static int drawableUpperV5 = 0x7f0803fe;
  public static int drawableUpperW5 = 0x7f0803ff;
  public static int drawableUpperX5 = 0x7f080400;
  public static int drawableUpperY5 = 0x7f080401;
  public static int drawableUpperZ5 = 0x7f080402;
  public static int drawableUpperA6 = 0x7f08041d;
  public static int drawableUpperB6 = 0x7f08041e;
  public static int drawableUpperC6 = 0x7f08041f;
  public static int drawableUpperD6 = 0x7f080420;
  public static int drawableUpperE6 = 0x7f080421;
  public static int drawableUpperF6 = 0x7f080422;
  public static int drawableUpperG6 = 0x7f080423;
  public static int drawableUpperH6 = 0x7f080424;
  public static int drawableUpperI6 = 0x7f080425;
  public static int drawableUpperJ6 = 0x7f080426;
  public static int drawableUpperK6 = 0x7f080427;
  public static int drawableUpperL6 = 0x7f080428;
  public static int drawableUpperM6 = 0x7f080429;
  public static int drawableUpperN6 = 0x7f08042a;
  public static int drawableUpperO6 = 0x7f08042b;
  public static int drawableUpperP6 = 0x7f08042c;
  public static int drawableUpperQ6 = 0x7f08042d;
  public static int drawableUpperR6 = 0x7f08042e;
  public static int drawableUpperS6 = 0x7f08042f;
  public static int drawableUpperT6 = 0x7f080430;
  public static int drawableUpperU6 = 0x7f080431;
  public static int drawableUpperV6 = 0x7f080432;
  public static int drawableUpperW6 = 0x7f080433;
  public static int drawableUpperX6 = 0x7f080434;
  public static int drawableUpperY6 = 0x7f080435;
  public static int drawableUpperZ6 = 0x7f080436;
  public static int drawableUpperA7 = 0x7f080451;
  public static int drawableUpperB7 = 0x7f080452;
  public static int drawableUpperC7 = 0x7f080453;
  public static int drawableUpperD7 = 0x7f080454;
  public static int drawableUpperE7 = 0x7f080455;
  public static int drawableUpperF7 = 0x7f080456;
  public static int drawableUpperG7 = 0x7f080457;
  public static int drawableUpperH7 = 0x7f080458;
  public static int drawableUpperI7 = 0x7f080459;
  public static int drawableUpperJ7 = 0x7f08045a;
  public static int drawableUpperK7 = 0x7f08045b;
  public static int drawableUpperL7 = 0x7f08045c;
  public static int drawableUpperM7 = 0x7f08045d;
  public static int drawableUpperN7 = 0x7f08045e;
  public static int drawableUpperO7 = 0x7f08045f;
  public static int drawableUpperP7 = 0x7f080460;
  public static int drawableUpperQ7 = 0x7f080461;
  public static int drawableUpperR7 = 0x7f080462;
  public static int drawableUpperS7 = 0x7f080463;
  public static int drawableUpperT7 = 0x7f080464;
  public static int drawableUpperU7 = 0x7f080465;
  public static int drawableUpperV7 = 0x7f080466;
  public static int drawableUpperW7 = 0x7f080467;
  public static int drawableUpperX7 = 0x7f080468;
  public static int drawableUpperY7 = 0x7f080469;
  public static int drawableUpperZ7 = 0x7f08046a;
  public static int drawableUpperA8 = 0x7f080485;
  public static int drawableUpperB8 = 0x7f080486;
  public static int drawableUpperC8 = 0x7f080487;
  public static int drawableUpperD8 = 0x7f080488;
  public static int drawableUpperE8 = 0x7f080489;
  public static int drawableUpperF8 = 0x7f08048a;
  public static int drawableUpperG8 = 0x7f08048b;
  public static int drawableUpperH8 = 0x7f08048c;
  public static int drawableUpperI8 = 0x7f08048d;
  public static int drawableUpperJ8 = 0x7f08048e;
  public static int drawableUpperK8 = 0x7f08048f;
  public static int drawableUpperL8 = 0x7f080490;
  public static int drawableUpperM8 = 0x7f080491;
  public static int drawableUpperN8 = 0x7f080492;
  public static int drawableUpperO8 = 0x7f080493;
  public static int drawableUpperP8 = 0x7f080494;
  public static int drawableUpperQ8 = 0x7f080495;
  public static int drawableUpperR8 = 0x7f080496;
  public static int drawableUpperS8 = 0x7f080497;
  public static int drawableUpperT8 = 0x7f080498;
  public static int drawableUpperU8 = 0x7f080499;
  public static int drawableUpperV8 = 0x7f08049a;
  public static int drawableUpperW8 = 0x7f08049b;
  public static int drawableUpperX8 = 0x7f08049c;
  public static int drawableUpperY8 = 0x7f08049d;
  public static int drawableUpperZ8 = 0x7f08049e;
  /**
   * This run is only five fields long, A9 through E9, at 0x4b9 to 0x4bd. It continues straight on
   * from drawableLowerZ9 at 0x4b8. E9 is the highest value in the class.
   */
  public static int drawableUpperA9 = 0x7f0804b9;
  public static int drawableUpperB9 = 0x7f0804ba;
  public static int drawableUpperC9 = 0x7f0804bb;
  public static int drawableUpperD9 = 0x7f0804bc;
  public static int drawableUpperE9 = 0x7f0804bd;

  /**
   * The lettered lower run sits entirely below the lettered upper run: Z is 0x7f0801ee and
   * drawableUpperA is 0x7f0801f5. The values rise from A to Z with irregular gaps, for example
   * 0x115 to 0x14d between B and C, so no letter can be derived from another.
   */
  public static int drawableLowerA = 0x7f080114;
  public static int drawableLowerB = 0x7f080115;
  public static int drawableLowerC = 0x7f08014d;
  public static int drawableLowerD = 0x7f080172;
  public static int drawableLowerE = 0x7f080180;
  public static int drawableLowerF = 0x7f080181;
  public static int drawableLowerG = 0x7f080182;
  public static int drawableLowerH = 0x7f080186;
  public static int drawableLowerI = 0x7f080187;
  public static int drawableLowerJ = 0x7f080188;
  public static int drawableLowerK = 0x7f080189;
  public static int drawableLowerL = 0x7f08018a;
  public static int drawableLowerM = 0x7f080194;
  public static int drawableLowerN = 0x7f080199;
  public static int drawableLowerO = 0x7f0801bf;
  public static int drawableLowerP = 0x7f0801c5;
  public static int drawableLowerQ = 0x7f0801c6;
  public static int drawableLowerR = 0x7f0801ca;
  public static int drawableLowerS = 0x7f0801cc;
  public static int drawableLowerT = 0x7f0801cd;
  public static int drawableLowerU = 0x7f0801ce;
  public static int drawableLowerV = 0x7f0801d2;
  public static int drawableLowerW = 0x7f0801d3;
  public static int drawableLowerX = 0x7f0801e1;
  public static int drawableLowerY = 0x7f0801e6;
  public static int drawableLowerZ = 0x7f0801ee;
  /**
   * A0 through N0 step by two. A0 is 0x7f08028b and N0 is 0x7f0802a5, which is 13 steps of 2
   * covering 14 fields. The run starts two above drawableUpperZ (0x289).
   */
  public static int drawableLowerA0 = 0x7f08028b;
  public static int drawableLowerB0 = 0x7f08028d;
  public static int drawableLowerC0 = 0x7f08028f;
  public static int drawableLowerD0 = 0x7f080291;
  public static int drawableLowerE0 = 0x7f080293;
  public static int drawableLowerF0 = 0x7f080295;
  public static int drawableLowerG0 = 0x7f080297;
  public static int drawableLowerH0 = 0x7f080299;
  public static int drawableLowerI0 = 0x7f08029b;
  public static int drawableLowerJ0 = 0x7f08029d;
  public static int drawableLowerK0 = 0x7f08029f;
  public static int drawableLowerL0 = 0x7f0802a1;
  public static int drawableLowerM0 = 0x7f0802a3;
  public static int drawableLowerN0 = 0x7f0802a5;
  /**
   * After N0 the values jump to 0x2ca. O0 through U0 are consecutive (0x2ca to 0x2d0), then V0 and
   * W0 are 0x2d4 and 0x2d5. X0 through Z0 are 0x2df to 0x2e1, ending one below drawableUpperA0
   * (0x2e2).
   */
  public static int drawableLowerO0 = 0x7f0802ca;
  public static int drawableLowerP0 = 0x7f0802cb;
  public static int drawableLowerQ0 = 0x7f0802cc;
  public static int drawableLowerR0 = 0x7f0802cd;
  public static int drawableLowerS0 = 0x7f0802ce;
  public static int drawableLowerT0 = 0x7f0802cf;
  public static int drawableLowerU0 = 0x7f0802d0;
  public static int drawableLowerV0 = 0x7f0802d4;
  public static int drawableLowerW0 = 0x7f0802d5;
  public static int drawableLowerX0 = 0x7f0802df;
  public static int drawableLowerY0 = 0x7f0802e0;
  public static int drawableLowerZ0 = 0x7f0802e1;
  /**
   * This lower digit run and the ones for 3, 4, 6, 7, 8 and 9 are gap-free across all 26 letters.
   * In run 1, A1 is 0x7f0802fc and Z1 is 0x7f080315, which is 25 apart.
   */
  public static int drawableLowerA1 = 0x7f0802fc;
  public static int drawableLowerB1 = 0x7f0802fd;
  public static int drawableLowerC1 = 0x7f0802fe;
  public static int drawableLowerD1 = 0x7f0802ff;
  public static int drawableLowerE1 = 0x7f080300;
  public static int drawableLowerF1 = 0x7f080301;
  public static int drawableLowerG1 = 0x7f080302;
  public static int drawableLowerH1 = 0x7f080303;
  public static int drawableLowerI1 = 0x7f080304;
  public static int drawableLowerJ1 = 0x7f080305;
  public static int drawableLowerK1 = 0x7f080306;
  public static int drawableLowerL1 = 0x7f080307;
  public static int drawableLowerM1 = 0x7f080308;
  public static int drawableLowerN1 = 0x7f080309;
  public static int drawableLowerO1 = 0x7f08030a;
  public static int drawableLowerP1 = 0x7f08030b;
  public static int drawableLowerQ1 = 0x7f08030c;
  public static int drawableLowerR1 = 0x7f08030d;
  public static int drawableLowerS1 = 0x7f08030e;
  public static int drawableLowerT1 = 0x7f08030f;
  public static int drawableLowerU1 = 0x7f080310;
  public static int drawableLowerV1 = 0x7f080311;
  public static int drawableLowerW1 = 0x7f080312;
  public static int drawableLowerX1 = 0x7f080313;
  public static int drawableLowerY1 = 0x7f080314;
  public static int drawableLowerZ1 = 0x7f080315;
  /**
   * Run 2 is not gap-free. A2 is 0x330 and B2 is 0x331, but C2 is 0x333, so 0x332 belongs to none
   * of these fields. From C2 onward a field's value is A2 plus its letter index plus 1, and Z2
   * lands at 0x34a.
   */
  public static int drawableLowerA2 = 0x7f080330;
  public static int drawableLowerB2 = 0x7f080331;
  public static int drawableLowerC2 = 0x7f080333;
  public static int drawableLowerD2 = 0x7f080334;
  public static int drawableLowerE2 = 0x7f080335;
  public static int drawableLowerF2 = 0x7f080336;
  public static int drawableLowerG2 = 0x7f080337;
  public static int drawableLowerH2 = 0x7f080338;
  public static int drawableLowerI2 = 0x7f080339;
  public static int drawableLowerJ2 = 0x7f08033a;
  public static int drawableLowerK2 = 0x7f08033b;
  public static int drawableLowerL2 = 0x7f08033c;
  public static int drawableLowerM2 = 0x7f08033d;
  public static int drawableLowerN2 = 0x7f08033e;
  public static int drawableLowerO2 = 0x7f08033f;
  public static int drawableLowerP2 = 0x7f080340;
  public static int drawableLowerQ2 = 0x7f080341;
  public static int drawableLowerR2 = 0x7f080342;
  public static int drawableLowerS2 = 0x7f080343;
  public static int drawableLowerT2 = 0x7f080344;
  public static int drawableLowerU2 = 0x7f080345;
  public static int drawableLowerV2 = 0x7f080346;
  public static int drawableLowerW2 = 0x7f080347;
  public static int drawableLowerX2 = 0x7f080348;
  public static int drawableLowerY2 = 0x7f080349;
  public static int drawableLowerZ2 = 0x7f08034a;
  public static int drawableLowerA3 = 0x7f080365;
  public static int drawableLowerB3 = 0x7f080366;
  public static int drawableLowerC3 = 0x7f080367;
  public static int drawableLowerD3 = 0x7f080368;
  public static int drawableLowerE3 = 0x7f080369;
  public static int drawableLowerF3 = 0x7f08036a;
  public static int drawableLowerG3 = 0x7f08036b;
  public static int drawableLowerH3 = 0x7f08036c;
  public static int drawableLowerI3 = 0x7f08036d;
  public static int drawableLowerJ3 = 0x7f08036e;
  public static int drawableLowerK3 = 0x7f08036f;
  public static int drawableLowerL3 = 0x7f080370;
  public static int drawableLowerM3 = 0x7f080371;
  public static int drawableLowerN3 = 0x7f080372;
  public static int drawableLowerO3 = 0x7f080373;
  public static int drawableLowerP3 = 0x7f080374;
  public static int drawableLowerQ3 = 0x7f080375;
  public static int drawableLowerR3 = 0x7f080376;
  public static int drawableLowerS3 = 0x7f080377;
  public static int drawableLowerT3 = 0x7f080378;
  public static int drawableLowerU3 = 0x7f080379;
  public static int drawableLowerV3 = 0x7f08037a;
  public static int drawableLowerW3 = 0x7f08037b;
  public static int drawableLowerX3 = 0x7f08037c;
  public static int drawableLowerY3 = 0x7f08037d;
  public static int drawableLowerZ3 = 0x7f08037e;
  public static int drawableLowerA4 = 0x7f080399;
  public static int drawableLowerB4 = 0x7f08039a;
  public static int drawableLowerC4 = 0x7f08039b;
  public static int drawableLowerD4 = 0x7f08039c;
  public static int drawableLowerE4 = 0x7f08039d;
  public static int drawableLowerF4 = 0x7f08039e;
  public static int drawableLowerG4 = 0x7f08039f;
  public static int drawableLowerH4 = 0x7f0803a0;
  public static int drawableLowerI4 = 0x7f0803a1;
  public static int drawableLowerJ4 = 0x7f0803a2;
  public static int drawableLowerK4 = 0x7f0803a3;
  public static int drawableLowerL4 = 0x7f0803a4;
  public static int drawableLowerM4 = 0x7f0803a5;
  public static int drawableLowerN4 = 0x7f0803a6;
  public static int drawableLowerO4 = 0x7f0803a7;
  public static int drawableLowerP4 = 0x7f0803a8;
  public static int drawableLowerQ4 = 0x7f0803a9;
  public static int drawableLowerR4 = 0x7f0803aa;
  public static int drawableLowerS4 = 0x7f0803ab;
  public static int drawableLowerT4 = 0x7f0803ac;
  public static int drawableLowerU4 = 0x7f0803ad;
  public static int drawableLowerV4 = 0x7f0803ae;
  public static int drawableLowerW4 = 0x7f0803af;
  public static int drawableLowerX4 = 0x7f0803b0;
  public static int drawableLowerY4 = 0x7f0803b1;
  public static int drawableLowerZ4 = 0x7f0803b2;
  /**
   * Run 5 spans 0x3cd to 0x3e8 for 26 fields, a span of 27. There are two holes, 0x3d2 and 0x3e6,
   * so letter-index arithmetic from A5 is off by one from F5 and off by two from Y5.
   */
  public static int drawableLowerA5 = 0x7f0803cd;
  public static int drawableLowerB5 = 0x7f0803ce;
  public static int drawableLowerC5 = 0x7f0803cf;
  public static int drawableLowerD5 = 0x7f0803d0;
  public static int drawableLowerE5 = 0x7f0803d1;
  /**
   * E5 is 0x3d1 and F5 is 0x3d3, which leaves the first hole in run 5.
   */
  public static int drawableLowerF5 = 0x7f0803d3;
  public static int drawableLowerG5 = 0x7f0803d4;
  public static int drawableLowerH5 = 0x7f0803d5;
  public static int drawableLowerI5 = 0x7f0803d6;
  public static int drawableLowerJ5 = 0x7f0803d7;
  public static int drawableLowerK5 = 0x7f0803d8;
  public static int drawableLowerL5 = 0x7f0803d9;
  public static int drawableLowerM5 = 0x7f0803da;
  public static int drawableLowerN5 = 0x7f0803db;
  public static int drawableLowerO5 = 0x7f0803dc;
  public static int drawableLowerP5 = 0x7f0803dd;
  public static int drawableLowerQ5 = 0x7f0803de;
  public static int drawableLowerR5 = 0x7f0803df;
  public static int drawableLowerS5 = 0x7f0803e0;
  public static int drawableLowerT5 = 0x7f0803e1;
  public static int drawableLowerU5 = 0x7f0803e2;
  public static int drawableLowerV5 = 0x7f0803e3;
  public static int drawableLowerW5 = 0x7f0803e4;
  public static int drawableLowerX5 = 0x7f0803e5;
  /**
   * X5 is 0x3e5 and Y5 is 0x3e7, which leaves the second hole in run 5. Z5 at 0x3e8 ends one below
   * drawableUpperA5 (0x3e9).
   */
  public static int drawableLowerY5 = 0x7f0803e7;
  public static int drawableLowerZ5 = 0x7f0803e8;
  public static int drawableLowerA6 = 0x7f080403;
  public static int drawableLowerB6 = 0x7f080404;
  public static int drawableLowerC6 = 0x7f080405;
  public static int drawableLowerD6 = 0x7f080406;
  public static int drawableLowerE6 = 0x7f080407;
  public static int drawableLowerF6 = 0x7f080408;
  public static int drawableLowerG6 = 0x7f080409;
  public static int drawableLowerH6 = 0x7f08040a;
  public static int drawableLowerI6 = 0x7f08040b;
  public static int drawableLowerJ6 = 0x7f08040c;
  public static int drawableLowerK6 = 0x7f08040d;
  public static int drawableLowerL6 = 0x7f08040e;
  public static int drawableLowerM6 = 0x7f08040f;
  public static int drawableLowerN6 = 0x7f080410;
  public static int drawableLowerO6 = 0x7f080411;
  public static int drawableLowerP6 = 0x7f080412;
  public static int drawableLowerQ6 = 0x7f080413;
  public static int drawableLowerR6 = 0x7f080414;
  public static int drawableLowerS6 = 0x7f080415;
  public static int drawableLowerT6 = 0x7f080416;
  public static int drawableLowerU6 = 0x7f080417;
  public static int drawableLowerV6 = 0x7f080418;
  public static int drawableLowerW6 = 0x7f080419;
  public static int drawableLowerX6 = 0x7f08041a;
  public static int drawableLowerY6 = 0x7f08041b;
  public static int drawableLowerZ6 = 0x7f08041c;
  public static int drawableLowerA7 = 0x7f080437;
  public static int drawableLowerB7 = 0x7f080438;
  public static int drawableLowerC7 = 0x7f080439;
  public static int drawableLowerD7 = 0x7f08043a;
  public static int drawableLowerE7 = 0x7f08043b;
  public static int drawableLowerF7 = 0x7f08043c;
  public static int drawableLowerG7 = 0x7f08043d;
  public static int drawableLowerH7 = 0x7f08043e;
  public static int drawableLowerI7 = 0x7f08043f;
  public static int drawableLowerJ7 = 0x7f080440;
  public static int drawableLowerK7 = 0x7f080441;
  public static int drawableLowerL7 = 0x7f080442;
  public static int drawableLowerM7 = 0x7f080443;
  public static int drawableLowerN7 = 0x7f080444;
  public static int drawableLowerO7 = 0x7f080445;
  public static int drawableLowerP7 = 0x7f080446;
  public static int drawableLowerQ7 = 0x7f080447;
  public static int drawableLowerR7 = 0x7f080448;
  public static int drawableLowerS7 = 0x7f080449;
  public static int drawableLowerT7 = 0x7f08044a;
  public static int drawableLowerU7 = 0x7f08044b;
  public static int drawableLowerV7 = 0x7f08044c;
  public static int drawableLowerW7 = 0x7f08044d;
  public static int drawableLowerX7 = 0x7f08044e;
  public static int drawableLowerY7 = 0x7f08044f;
  public static int drawableLowerZ7 = 0x7f080450;
  public static int drawableLowerA8 = 0x7f08046b;
  public static int drawableLowerB8 = 0x7f08046c;
  public static int drawableLowerC8 = 0x7f08046d;
  public static int drawableLowerD8 = 0x7f08046e;
  public static int drawableLowerE8 = 0x7f08046f;
  public static int drawableLowerF8 = 0x7f080470;
  public static int drawableLowerG8 = 0x7f080471;
  public static int drawableLowerH8 = 0x7f080472;
  public static int drawableLowerI8 = 0x7f080473;
  public static int drawableLowerJ8 = 0x7f080474;
  public static int drawableLowerK8 = 0x7f080475;
  public static int drawableLowerL8 = 0x7f080476;
  public static int drawableLowerM8 = 0x7f080477;
  public static int drawableLowerN8 = 0x7f080478;
  public static int drawableLowerO8 = 0x7f080479;
  public static int drawableLowerP8 = 0x7f08047a;
  public static int drawableLowerQ8 = 0x7f08047b;
  public static int drawableLowerR8 = 0x7f08047c;
  public static int drawableLowerS8 = 0x7f08047d;
  public static int drawableLowerT8 = 0x7f08047e;
  public static int drawableLowerU8 = 0x7f08047f;
  public static int drawableLowerV8 = 0x7f080480;
  public static int drawableLowerW8 = 0x7f080481;
  public static int drawableLowerX8 = 0x7f080482;
  public static int drawableLowerY8 = 0x7f080483;
  public static int drawableLowerZ8 = 0x7f080484;
  /**
   * Run 9 is the last full lower run, at 0x49f to 0x4b8 with no gaps. Its upper counterpart starts
   * at 0x4b9 but only reaches E9.
   */
  public static int drawableLowerA9 = 0x7f08049f;
  public static int drawableLowerB9 = 0x7f0804a0;
  public static int drawableLowerC9 = 0x7f0804a1;
  public static int drawableLowerD9 = 0x7f0804a2;
  public static int drawableLowerE9 = 0x7f0804a3;
  public static int drawableLowerF9 = 0x7f0804a4;
  public static int drawableLowerG9 = 0x7f0804a5;
  public static int drawableLowerH9 = 0x7f0804a6;
  public static int drawableLowerI9 = 0x7f0804a7;
  public static int drawableLowerJ9 = 0x7f0804a8;
  public static int drawableLowerK9 = 0x7f0804a9;
  public static int drawableLowerL9 = 0x7f0804aa;
  public static int drawableLowerM9 = 0x7f0804ab;
  public static int drawableLowerN9 = 0x7f0804ac;
  public static int drawableLowerO9 = 0x7f0804ad;
  public static int drawableLowerP9 = 0x7f0804ae;
  public static int drawableLowerQ9 = 0x7f0804af;
  public static int drawableLowerR9 = 0x7f0804b0;
  public static int drawableLowerS9 = 0x7f0804b1;
  public static int drawableLowerT9 = 0x7f0804b2;
  public static int drawableLowerU9 = 0x7f0804b3;
  public static int drawableLowerV9 = 0x7f0804b4;
  public static int drawableLowerW9 = 0x7f0804b5;
  public static int drawableLowerX9 = 0x7f0804b6;
  public static int drawableLowerY9 = 0x7f0804b7;
  public static int drawableLowerZ9 = 0x7f0804b8;

  public static int defaultIconFirst = xyz.fenvaria.messenger.R.drawable.default_icon_first;
  public static int defaultIconSecond = xyz.fenvaria.messenger.R.drawable.default_icon_second;
  public static int defaultIconThird = xyz.fenvaria.messenger.R.drawable.default_icon_third;
  public static int defaultAttachmentIcon = xyz.fenvaria.messenger.R.drawable.default_attachment_icon;
  public static int defaultEmojiIcon = xyz.fenvaria.messenger.R.drawable.default_emoji_icon;
  public static int ic_back = R.drawable.ic_back;
  public static int item_background = R.drawable.item_background;
  public static int item_background_selected = R.drawable.item_background_selected;
  public static int homeIndicator = R.drawable.home_indicator;
  public static int navigationIcon = R.drawable.navigation_icon;
  public static int buttonBackground = R.drawable.button_background;
  public static int wallpaperPreviewPlaceholder = R.drawable.wallpaper_preview_placeholder;
  public static int wallpaperPreviewError = R.drawable.wallpaper_preview_error;
}
