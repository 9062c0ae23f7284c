/*
 * Publishes fixed integer data as static fields: plain int values and int arrays, with no methods
 * and no instance state. Every field is a blank final that the single static initializer below
 * assigns from literals, so nothing is computed or looked up. The JVM runs that initializer once,
 * on the first read of any field, and from then on every caller sees the same values and the same
 * array objects. The class is abstract and declares no constructor of its own, so it cannot be
 * instantiated directly and offers only its static members. No code here ties an int value to an
 * array; callers make any such pairing.
 */
package unnamed;

// Attribute index constants and attribute id arrays for styled views.
public abstract class ResourceIds2 {

    /**
     * Like every field in this class, this one has no initializer, so it is a blank final that the
     * static block must assign exactly once. The compiler rejects a new field here that lacks a
     * matching assignment there, and it also rejects a second assignment. Because the value is not
     * in the declaration, Java does not treat it as a compile-time constant. Other classes read it
     * at run time instead of inlining it, so a changed value reaches them without recompiling
     * them, and the field cannot serve as a switch case label.
     */
    public static final int constUA;
    public static final int constUA0;
    public static final int constUA2;
    public static final int constUA3;
    public static final int constUA5;
    public static final int constUA6;
    public static final int constUB;
    public static final int constUB0;
    public static final int constUB2;
    public static final int constUB3;
    public static final int constUB5;
    public static final int constUB6;
    public static final int constUC;
    public static final int constUC0;
    public static final int constUC2;
    public static final int constUC5;
    public static final int constUC6;
    public static final int constUD;
    public static final int constUD0;
    public static final int constUD1;
    public static final int constUD2;
    public static final int constUD5;
    public static final int constUD6;
    public static final int constUE;
    public static final int constUE0;
    public static final int constUE1;
    public static final int constUE2;
    public static final int constUE3;
    public static final int constUE4;
    public static final int constUE5;
    public static final int constUE6;
    public static final int constUF;
    public static final int constUF0;
    public static final int constUF2;
    public static final int constUF3;
    public static final int constUF5;
    public static final int constUF6;
    public static final int constUG;
    public static final int constUG0;
    public static final int constUG2;
    public static final int constUG3;
    public static final int constUG5;
    public static final int constUG6;
    public static final int constUH;
    public static final int constUH0;
    public static final int constUH1;
    public static final int constUH2;
    public static final int constUH3;
    public static final int constUH5;
    public static final int constUH6;
    public static final int constUI;
    public static final int constUI0;
    public static final int constUI2;
    public static final int constUI3;
    public static final int constUI4;
    public static final int constUI5;
    public static final int constUI6;
    public static final int constUJ;
    public static final int constUJ0;
    public static final int constUJ2;
    public static final int constUJ3;
    public static final int constUJ5;
    public static final int constUJ6;
    public static final int constUK;
    public static final int constUK0;
    public static final int constUK2;
    public static final int constUK3;
    public static final int constUK5;
    public static final int constUK6;
    public static final int constUL;
    public static final int constUL0;
    public static final int constUL1;
    public static final int constUL2;
    public static final int constUL3;
    public static final int constUL5;
    public static final int constUL6;
    public static final int constUM;
    public static final int constUM0;
    public static final int constUM1;
    public static final int constUM2;
    public static final int constUM3;
    public static final int constUM4;
    public static final int constUM5;
    public static final int constUM6;
    public static final int constUN;
    public static final int constUN0;
    public static final int constUN1;
    public static final int constUN2;
    public static final int constUN3;
    public static final int constUN4;
    public static final int constUN5;
    public static final int constUN6;
    public static final int constUO;
    public static final int constUO0;
    public static final int constUO1;
    public static final int constUO2;
    public static final int constUO3;
    public static final int constUO4;
    public static final int constUO5;
    public static final int constUO6;
    public static final int constUP;
    public static final int constUP0;
    public static final int constUP1;
    public static final int constUP2;
    /**
     * No int field shares its suffix with an array field. constUP3 is absent because arrUP3
     * exists, so constUP2 is followed directly by constUP4. Likewise, constUA1 is absent beside
     * arrUA1.
     */
    public static final int constUP4;
    public static final int constUP5;
    public static final int constUP6;
    public static final int constUQ;
    public static final int constUQ0;
    public static final int constUQ1;
    public static final int constUQ4;
    public static final int constUQ5;
    public static final int constUQ6;
    public static final int constUR;
    public static final int constUR0;
    public static final int constUR1;
    public static final int constUR2;
    public static final int constUR3;
    public static final int constUR4;
    public static final int constUR5;
    public static final int constUR6;
    /**
     * There is no constUS, constUT, constUU or constUV, because the arrays arrUS, arrUT, arrUU and
     * arrUV use those suffixes. The digit-suffixed ints resume here with constUS0.
     */
    public static final int constUS0;
    public static final int constUS1;
    public static final int constUS2;
    public static final int constUS3;
    public static final int constUS4;
    public static final int constUS5;
    public static final int constUS6;
    public static final int constUT0;
    public static final int constUT1;
    public static final int constUT2;
    public static final int constUT3;
    public static final int constUT4;
    public static final int constUT5;
    public static final int constUT6;
    public static final int constUU0;
    public static final int constUU2;
    public static final int constUU3;
    public static final int constUU4;
    public static final int constUU5;
    public static final int constUU6;
    public static final int constUV0;
    public static final int constUV1;
    public static final int constUV2;
    public static final int constUV4;
    public static final int constUV5;
    public static final int constUV6;
    /**
     * Plain letter-pair names return with constUW, whose value restarts at 0 in the static block,
     * while constUA through constUR hold 10 through 27. The alphabetical order of these names
     * therefore does not follow their numeric order.
     */
    public static final int constUW;
    public static final int constUW0;
    public static final int constUW1;
    public static final int constUW2;
    public static final int constUW3;
    public static final int constUW6;
    public static final int constUX;
    public static final int constUX0;
    public static final int constUX1;
    public static final int constUX2;
    public static final int constUX3;
    public static final int constUX5;
    public static final int constUX6;
    public static final int constUY;
    public static final int constUY0;
    public static final int constUY2;
    public static final int constUY3;
    public static final int constUY4;
    public static final int constUY6;
    public static final int constUZ;
    public static final int constUZ0;
    public static final int constUZ4;
    public static final int constUZ5;
    public static final int constUZ6;
    /**
     * The lower-case names begin here, and their digits go up to 7, one past the largest
     * upper-case digit, 6. No plain constLa exists because arrLa carries that suffix, and the same
     * holds for constLk, constLl and constLp.
     */
    public static final int constLa0;
    public static final int constLa1;
    public static final int constLa3;
    public static final int constLa4;
    public static final int constLa5;
    public static final int constLa6;
    public static final int constLa7;
    public static final int constLb;
    public static final int constLb0;
    public static final int constLb1;
    public static final int constLb3;
    public static final int constLb4;
    public static final int constLb5;
    public static final int constLb6;
    public static final int constLb7;
    public static final int constLc;
    public static final int constLc0;
    public static final int constLc1;
    public static final int constLc5;
    public static final int constLc6;
    public static final int constLc7;
    public static final int constLd;
    public static final int constLd0;
    public static final int constLd1;
    public static final int constLd3;
    public static final int constLd4;
    public static final int constLd6;
    public static final int constLd7;
    public static final int constLe;
    public static final int constLe0;
    public static final int constLe1;
    public static final int constLe3;
    public static final int constLe4;
    public static final int constLe6;
    public static final int constLe7;
    public static final int constLf;
    public static final int constLf0;
    public static final int constLf1;
    public static final int constLf3;
    public static final int constLf6;
    public static final int constLf7;
    public static final int constLg;
    public static final int constLg0;
    public static final int constLg1;
    public static final int constLg3;
    public static final int constLg5;
    public static final int constLg6;
    public static final int constLg7;
    public static final int constLh;
    public static final int constLh0;
    public static final int constLh1;
    public static final int constLh2;
    public static final int constLh4;
    public static final int constLh5;
    public static final int constLh6;
    public static final int constLh7;
    public static final int constLi;
    public static final int constLi0;
    public static final int constLi1;
    public static final int constLi2;
    public static final int constLi3;
    public static final int constLi4;
    public static final int constLi5;
    public static final int constLi6;
    public static final int constLi7;
    public static final int constLj;
    public static final int constLj0;
    public static final int constLj1;
    public static final int constLj2;
    public static final int constLj3;
    public static final int constLj4;
    public static final int constLj5;
    public static final int constLj6;
    public static final int constLj7;
    public static final int constLk0;
    public static final int constLk1;
    public static final int constLk2;
    public static final int constLk3;
    public static final int constLk4;
    public static final int constLk5;
    public static final int constLk6;
    public static final int constLk7;
    public static final int constLl0;
    public static final int constLl1;
    public static final int constLl2;
    public static final int constLl3;
    public static final int constLl4;
    public static final int constLl5;
    public static final int constLl6;
    public static final int constLl7;
    public static final int constLm;
    public static final int constLm0;
    public static final int constLm1;
    public static final int constLm2;
    public static final int constLm3;
    public static final int constLm5;
    public static final int constLm6;
    public static final int constLm7;
    public static final int constLn;
    public static final int constLn0;
    public static final int constLn1;
    public static final int constLn2;
    public static final int constLn3;
    public static final int constLn4;
    public static final int constLn5;
    public static final int constLn6;
    public static final int constLn7;
    public static final int constLo;
    public static final int constLo0;
    public static final int constLo1;
    public static final int constLo3;
    public static final int constLo4;
    public static final int constLo5;
    public static final int constLo6;
    public static final int constLo7;
    public static final int constLp0;
    public static final int constLp2;
    public static final int constLp3;
    public static final int constLp4;
    public static final int constLp5;
    public static final int constLp6;
    public static final int constLp7;
    public static final int constLq;
    public static final int constLq0;
    public static final int constLq2;
    public static final int constLq3;
    public static final int constLq6;
    public static final int constLq7;
    public static final int constLr;
    public static final int constLr0;
    public static final int constLr2;
    public static final int constLr5;
    public static final int constLr6;
    public static final int constLr7;
    public static final int constLs;
    public static final int constLs0;
    public static final int constLs1;
    public static final int constLs2;
    public static final int constLs3;
    public static final int constLs4;
    public static final int constLs6;
    public static final int constLs7;
    public static final int constLt;
    public static final int constLt0;
    public static final int constLt1;
    public static final int constLt2;
    public static final int constLt3;
    public static final int constLt4;
    public static final int constLt6;
    public static final int constLt7;
    public static final int constLu;
    public static final int constLu0;
    public static final int constLu2;
    public static final int constLu3;
    public static final int constLu4;
    public static final int constLu6;
    public static final int constLv;
    public static final int constLv0;
    public static final int constLv1;
    public static final int constLv2;
    public static final int constLv3;
    public static final int constLv4;
    public static final int constLv5;
    public static final int constLv6;
    public static final int constLv7;
    public static final int constLw;
    public static final int constLw1;
    public static final int constLw2;
    public static final int constLw3;
    public static final int constLw4;
    public static final int constLw5;
    public static final int constLw6;
    public static final int constLw7;
    public static final int constLx;
    public static final int constLx0;
    public static final int constLx1;
    public static final int constLx2;
    public static final int constLx3;
    public static final int constLx5;
    public static final int constLx6;
    public static final int constLx7;
    public static final int constLy;
    public static final int constLy2;
    public static final int constLy3;
    public static final int constLy5;
    public static final int constLy6;
    public static final int constLz;
    public static final int constLz0;
    public static final int constLz2;
    public static final int constLz3;
    public static final int constLz5;
    public static final int constLz6;
    /**
     * Each array reference is fixed, but any code that reads the field can still write to its
     * elements. The static block allocates each array once and hands out that same object, so a
     * write made by one caller changes the contents every other caller sees.
     */
    public static final int[] arrLa;
    public static final int[] arrLk;
    public static final int[] arrLl;
    public static final int[] arrLp;
    public static final int[] arrUS;
    public static final int[] arrUT;
    public static final int[] arrUU;
    public static final int[] arrUV;
    public static final int[] arrLw0;
    public static final int[] arrLy0;
    public static final int[] arrLp1;
    public static final int[] arrLq1;
    public static final int[] arrLr1;
    public static final int[] arrLu1;
    public static final int[] arrLy1;
    public static final int[] arrLz1;
    public static final int[] arrUA1;
    public static final int[] arrUB1;
    public static final int[] arrUC1;
    public static final int[] arrUF1;
    public static final int[] arrUG1;
    public static final int[] arrUI1;
    public static final int[] arrUJ1;
    public static final int[] arrUK1;
    public static final int[] arrUU1;
    public static final int[] arrUY1;
    public static final int[] arrUZ1;
    /**
     * Array names from here on mix cases after the U. arrUc3 and arrUC3 are separate fields with
     * different contents, as are arrUc4 and arrUC4, because Java identifiers are case-sensitive.
     */
    public static final int[] arrUa2;
    public static final int[] arrUb2;
    public static final int[] arrUc2;
    public static final int[] arrUd2;
    public static final int[] arrUe2;
    public static final int[] arrUf2;
    public static final int[] arrUg2;
    public static final int[] arrUo2;
    public static final int[] arrUQ2;
    public static final int[] arrUZ2;
    public static final int[] arrUc3;
    public static final int[] arrUh3;
    public static final int[] arrUr3;
    public static final int[] arrUC3;
    public static final int[] arrUD3;
    public static final int[] arrUP3;
    public static final int[] arrUQ3;
    public static final int[] arrUV3;
    public static final int[] arrUZ3;
    public static final int[] arrUc4;
    public static final int[] arrUf4;
    public static final int[] arrUg4;
    public static final int[] arrUm4;
    public static final int[] arrUq4;
    public static final int[] arrUr4;
    public static final int[] arrUx4;
    public static final int[] arrUy4;
    public static final int[] arrUz4;
    public static final int[] arrUA4;
    public static final int[] arrUB4;
    public static final int[] arrUC4;
    public static final int[] arrUD4;
    public static final int[] arrUF4;
    public static final int[] arrUG4;
    public static final int[] arrUH4;
    public static final int[] arrUJ4;
    public static final int[] arrUK4;
    public static final int[] arrUL4;
    public static final int[] arrUW4;
    public static final int[] arrUX4;
    public static final int[] arrLd5;
    public static final int[] arrLe5;
    public static final int[] arrLf5;
    public static final int[] arrLq5;
    public static final int[] arrLs5;
    public static final int[] arrLt5;
    public static final int[] arrLu5;
    /**
     * The upper-case W makes arrLW5 a field distinct from the lower-case constLw names. It holds a
     * single value, so 0 is its only valid index.
     */
    public static final int[] arrLW5;
    public static final int[] arrLY5;
    public static final int[] arrLu7;
    public static final int[] arrLy7;

    static {
        // Every statement in this block stores a literal and reads no other field, so statement
        // order has no effect on the results. constUA through constUR form one unbroken run from
        // 10 to 27, one value per letter. For example, constUM, twelve letters after constUA,
        // holds 10 + 12 = 22.
        constUA = 10;
        // Suffix-0 values go from 1 at constUA0 to 3 at constUB0, then count by one from 4 at
        // constUC0 to 27 at constUZ0, with one name for every letter. The lower-case suffix-1
        // names pick up this count at 28 with constLa1.
        constUA0 = 1;
        constUA2 = 11;
        // constUA3 and constUB3 hold 8 and 9. The separate suffix-3 run that starts at constUE3 =
        // 0 also reaches 8 at constUL3 and 9 at constUM3. Equal values under different names are
        // common here, and nothing in this class relates them.
        constUA3 = 8;
        // Suffix-5 values count by one from 5 here to 26 at constUV5, one name per letter from A
        // to V. After that, constUX5 and constUZ5 both hold 0.
        constUA5 = 5;
        // Suffix-6 values count by one from 27 here to 52 at constUZ6, covering all 26 letters.
        // The lower-case suffix-7 names continue from 53 at constLa7.
        constUA6 = 27;
        constUB = 11;
        constUB0 = 3;
        constUB2 = 12;
        constUB3 = 9;
        constUB5 = 6;
        constUB6 = 28;
        constUC = 12;
        constUC0 = 4;
        constUC2 = 13;
        constUC5 = 7;
        constUC6 = 29;
        constUD = 13;
        constUD0 = 5;
        // Suffix-1 values come in short runs that each start at 0. constUD1 and constUE1 hold 0
        // and 1, constUH1 holds 0 alone, constUL1 to constUT1 count from 0 to 8, and constUV1 to
        // constUX1 count from 0 to 2.
        constUD1 = 0;
        constUD2 = 14;
        constUD5 = 8;
        constUD6 = 30;
        constUE = 14;
        constUE0 = 6;
        constUE1 = 1;
        constUE2 = 15;
        constUE3 = 0;
        // Suffix-4 values start at 0 three times: constUE4 and constUI4 each hold 0 alone, and
        // constUM4 to constUV4 count from 0 to 9. Later, constUY4 and constUZ4 hold 2 and 3.
        constUE4 = 0;
        constUE5 = 9;
        constUE6 = 31;
        constUF = 15;
        constUF0 = 7;
        constUF2 = 16;
        constUF3 = 1;
        constUF5 = 10;
        constUF6 = 32;
        constUG = 16;
        constUG0 = 8;
        constUG2 = 17;
        constUG3 = 2;
        constUG5 = 11;
        constUG6 = 33;
        constUH = 17;
        constUH0 = 9;
        constUH1 = 0;
        constUH2 = 18;
        constUH3 = 3;
        constUH5 = 12;
        constUH6 = 34;
        constUI = 18;
        constUI0 = 10;
        constUI2 = 19;
        constUI3 = 4;
        constUI4 = 0;
        constUI5 = 13;
        constUI6 = 35;
        constUJ = 19;
        constUJ0 = 11;
        constUJ2 = 20;
        // The suffix-3 count steps from 4 at constUI3 to 6 here and then rises by one to 11 at
        // constUO3, so no name in this run holds 5.
        constUJ3 = 6;
        constUJ5 = 14;
        constUJ6 = 36;
        constUK = 20;
        constUK0 = 12;
        constUK2 = 21;
        constUK3 = 7;
        constUK5 = 15;
        constUK6 = 37;
        constUL = 21;
        constUL0 = 13;
        constUL1 = 0;
        constUL2 = 22;
        constUL3 = 8;
        constUL5 = 16;
        constUL6 = 38;
        constUM = 22;
        constUM0 = 14;
        constUM1 = 1;
        constUM2 = 23;
        constUM3 = 9;
        constUM4 = 0;
        constUM5 = 17;
        constUM6 = 39;
        constUN = 23;
        constUN0 = 15;
        constUN1 = 2;
        // Suffix-2 values step from 23 at constUM2 to 25 here, with no name holding 24, then go on
        // to 27 at constUP2.
        constUN2 = 25;
        constUN3 = 10;
        constUN4 = 1;
        constUN5 = 18;
        constUN6 = 40;
        constUO = 24;
        constUO0 = 16;
        constUO1 = 3;
        constUO2 = 26;
        constUO3 = 11;
        constUO4 = 2;
        constUO5 = 19;
        constUO6 = 41;
        constUP = 25;
        constUP0 = 17;
        constUP1 = 4;
        constUP2 = 27;
        constUP4 = 3;
        constUP5 = 20;
        constUP6 = 42;
        constUQ = 26;
        constUQ0 = 18;
        constUQ1 = 5;
        constUQ4 = 4;
        constUQ5 = 21;
        constUQ6 = 43;
        constUR = 27;
        constUR0 = 19;
        constUR1 = 6;
        // The suffix-2 count starts again at 0 here and rises by one to 7 at constUY2. constUR3
        // likewise starts a new suffix-3 run at 0 that reaches 3 at constUU3, and constUW3 starts
        // another one.
        constUR2 = 0;
        constUR3 = 0;
        constUR4 = 5;
        constUR5 = 22;
        constUR6 = 44;
        constUS0 = 20;
        constUS1 = 7;
        constUS2 = 1;
        constUS3 = 1;
        constUS4 = 6;
        constUS5 = 23;
        constUS6 = 45;
        constUT0 = 21;
        constUT1 = 8;
        constUT2 = 2;
        constUT3 = 2;
        constUT4 = 7;
        constUT5 = 24;
        constUT6 = 46;
        constUU0 = 22;
        constUU2 = 3;
        constUU3 = 3;
        constUU4 = 8;
        constUU5 = 25;
        constUU6 = 47;
        constUV0 = 23;
        constUV1 = 0;
        constUV2 = 4;
        constUV4 = 9;
        constUV5 = 26;
        constUV6 = 48;
        // Plain names start again at 0 here and reach 3 at constUZ. The next value, 4, is stored
        // in constLa0, and the lower-case suffix-0 names count on from there.
        constUW = 0;
        constUW0 = 24;
        constUW1 = 1;
        constUW2 = 5;
        constUW3 = 0;
        constUW6 = 49;
        constUX = 1;
        constUX0 = 25;
        constUX1 = 2;
        constUX2 = 6;
        constUX3 = 1;
        constUX5 = 0;
        constUX6 = 50;
        constUY = 2;
        constUY0 = 26;
        constUY2 = 7;
        constUY3 = 2;
        constUY4 = 2;
        constUY6 = 51;
        constUZ = 3;
        constUZ0 = 27;
        constUZ4 = 3;
        constUZ5 = 0;
        constUZ6 = 52;
        // Lower-case suffix-0 values count by one from 4 here to 24 at constLu0, one name per
        // letter from a to u. They then skip 25 to reach 26 at constLv0, and constLx0 and constLz0
        // are both 0.
        constLa0 = 4;
        // Suffix-1 here continues from constUZ0 = 27. It counts 28 at constLa1 through 39 at
        // constLl1, then reaches 41 at constLm1 with no name holding 40, and ends at 43 with
        // constLo1.
        constLa1 = 28;
        constLa3 = 0;
        constLa4 = 0;
        // Suffix-5 values form several runs. constLa5 to constLc5 hold 4 to 6, and constLg5 to
        // constLp5 count from 0 to 9. constLr5 holds 0 alone, and constLv5 to constLz5 count from
        // 0 to 4.
        constLa5 = 4;
        // Lower-case suffix-6 values count by one from 1 here to 26 at constLz6, one name for
        // every letter.
        constLa6 = 1;
        constLa7 = 53;
        // Plain lower-case names form three runs that each start at 0: constLb to constLj hold 0
        // to 8, constLm to constLo hold 0 to 2, and constLq to constLz hold 0 to 9.
        constLb = 0;
        constLb0 = 5;
        constLb1 = 29;
        constLb3 = 1;
        constLb4 = 1;
        constLb5 = 5;
        constLb6 = 2;
        constLb7 = 54;
        constLc = 1;
        constLc0 = 6;
        constLc1 = 30;
        constLc5 = 6;
        constLc6 = 3;
        constLc7 = 55;
        constLd = 2;
        constLd0 = 7;
        constLd1 = 31;
        constLd3 = 0;
        constLd4 = 0;
        constLd6 = 4;
        constLd7 = 56;
        constLe = 3;
        constLe0 = 8;
        constLe1 = 32;
        constLe3 = 2;
        constLe4 = 1;
        constLe6 = 5;
        constLe7 = 57;
        constLf = 4;
        constLf0 = 9;
        constLf1 = 33;
        constLf3 = 4;
        constLf6 = 6;
        constLf7 = 58;
        constLg = 5;
        constLg0 = 10;
        constLg1 = 34;
        constLg3 = 7;
        constLg5 = 0;
        constLg6 = 7;
        constLg7 = 59;
        constLh = 6;
        constLh0 = 11;
        constLh1 = 35;
        // Suffix-2 values run from 0 here to 6 at constLn2, then start again at 0 with constLp2
        // and rise to 10 at constLz2.
        constLh2 = 0;
        constLh4 = 0;
        constLh5 = 1;
        constLh6 = 8;
        constLh7 = 60;
        constLi = 7;
        constLi0 = 12;
        constLi1 = 36;
        constLi2 = 1;
        constLi3 = 1;
        constLi4 = 1;
        constLi5 = 2;
        constLi6 = 9;
        constLi7 = 61;
        constLj = 8;
        constLj0 = 13;
        constLj1 = 37;
        constLj2 = 2;
        constLj3 = 2;
        constLj4 = 2;
        constLj5 = 3;
        constLj6 = 10;
        constLj7 = 62;
        constLk0 = 14;
        constLk1 = 38;
        constLk2 = 3;
        constLk3 = 3;
        constLk4 = 3;
        constLk5 = 4;
        constLk6 = 11;
        // Suffix-7 values jump from 62 at constLj7 to 65 here, with no name holding 63 or 64, then
        // count on to 74 at constLt7.
        constLk7 = 65;
        constLl0 = 15;
        constLl1 = 39;
        constLl2 = 4;
        constLl3 = 4;
        constLl4 = 4;
        constLl5 = 5;
        constLl6 = 12;
        constLl7 = 66;
        constLm = 0;
        constLm0 = 16;
        constLm1 = 41;
        constLm2 = 5;
        constLm3 = 5;
        constLm5 = 6;
        constLm6 = 13;
        constLm7 = 67;
        constLn = 1;
        constLn0 = 17;
        constLn1 = 42;
        constLn2 = 6;
        constLn3 = 7;
        constLn4 = 0;
        constLn5 = 7;
        constLn6 = 14;
        constLn7 = 68;
        constLo = 2;
        constLo0 = 18;
        constLo1 = 43;
        constLo3 = 8;
        constLo4 = 1;
        constLo5 = 8;
        constLo6 = 15;
        constLo7 = 69;
        constLp0 = 19;
        constLp2 = 0;
        constLp3 = 9;
        constLp4 = 2;
        constLp5 = 9;
        constLp6 = 16;
        constLp7 = 70;
        constLq = 0;
        constLq0 = 20;
        constLq2 = 1;
        constLq3 = 10;
        constLq6 = 17;
        constLq7 = 71;
        constLr = 1;
        constLr0 = 21;
        constLr2 = 2;
        constLr5 = 0;
        constLr6 = 18;
        constLr7 = 72;
        constLs = 2;
        constLs0 = 22;
        constLs1 = 0;
        constLs2 = 3;
        constLs3 = 0;
        constLs4 = 0;
        constLs6 = 19;
        constLs7 = 73;
        constLt = 3;
        constLt0 = 23;
        constLt1 = 1;
        constLt2 = 4;
        constLt3 = 1;
        constLt4 = 1;
        constLt6 = 20;
        constLt7 = 74;
        constLu = 4;
        constLu0 = 24;
        constLu2 = 5;
        constLu3 = 2;
        constLu4 = 2;
        constLu6 = 21;
        constLv = 5;
        constLv0 = 26;
        constLv1 = 0;
        constLv2 = 6;
        constLv3 = 3;
        constLv4 = 5;
        constLv5 = 0;
        constLv6 = 22;
        // After constLt7 = 74, the suffix-7 count starts again: constLv7, constLw7 and constLx7
        // hold 0, 1 and 2.
        constLv7 = 0;
        constLw = 6;
        constLw1 = 1;
        constLw2 = 7;
        constLw3 = 4;
        constLw4 = 6;
        constLw5 = 1;
        constLw6 = 23;
        constLw7 = 1;
        constLx = 7;
        constLx0 = 0;
        constLx1 = 2;
        constLx2 = 8;
        constLx3 = 5;
        constLx5 = 2;
        constLx6 = 24;
        constLx7 = 2;
        constLy = 8;
        constLy2 = 9;
        constLy3 = 6;
        constLy5 = 3;
        constLy6 = 25;
        constLz = 9;
        constLz0 = 0;
        constLz2 = 10;
        constLz3 = 7;
        constLz5 = 4;
        constLz6 = 26;
        // The values in this array ascend. The smaller ones lie near sixteen million and the rest
        // near two billion, all below Integer.MAX_VALUE, so each literal fits an int without a
        // long suffix.
        arrLa = new int[]{16842964, 16843919, 16844096, 2130969067, 2130969104, 2130969429, 2130969430, 2130969431,
            2130969880};
        // With four elements, valid indices are 0 to 3; any larger or negative index makes the
        // access throw ArrayIndexOutOfBoundsException.
        arrLk = new int[]{2130969870, 2130969871, 2130969875, 2130969876};
        arrLl = new int[]{2130969425, 2130969426, 2130969427};
        // Holds 28 ascending values, so valid indices run from 0 to 27.
        arrLp = new int[]{2130968649, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676,
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
            2130968686, 2130968687, 2130968688, 2130969260, 2130969261, 2130969347, 2130969541, 2130969546,
            2130969632, 2130969635, 2130970144, 2130970145};
        arrUS = new int[]{16843065, 2130969245, 2130969285, 2130969288, 2130969293, 2130969559, 2130969808, 2130969810,
            2130970095, 2130970098, 2130970115, 2130970154, 2130970155, 2130970156, 2130970162, 2130970164,
            2130970165, 2130970166};
        arrUT = new int[]{2130968622, 2130968669, 2130969067, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969144, 2130969249, 2130969553, 2130969624, 2130969654, 2130969656, 2130969657,
            2130969730};
        // The pair 2130969762, 2130969773 ends this array and recurs in many others below, such as
        // arrUV, arrUF1 and arrUQ2, while arrUZ3 holds only that pair. Each array is still its own
        // object, so writing into one leaves the others unchanged.
        arrUU = new int[]{16843072, 2130968918, 2130969309, 2130969762, 2130969773};
        // The first three values, 16843039, 16843040 and 16843840, also begin arrUX4. All three
        // values of arrUA1 appear here too, at indices 3, 20 and 23 of this 27-element array.
        arrUV = new int[]{16843039, 16843040, 16843840, 2130968669, 2130968693, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707,
            2130969221, 2130969474, 2130969475, 2130969476, 2130969654, 2130969656, 2130969657, 2130969661,
            2130969762, 2130969773, 2130969807};
        arrLw0 = new int[]{2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771,
            2130968772, 2130968773, 2130968774};
        // Holds 44 ascending values, so valid indices run from 0 to 43. Its first value, 16842804,
        // also begins arrUJ4, arrUK4, arrUm4, arrLu7 and arrLy7.
        arrLy0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 16844144, 2130968785,
            2130968786, 2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799,
            2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811,
            2130968813, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835,
            2130969090, 2130969213, 2130969246, 2130969264, 2130969270, 2130969732, 2130969762, 2130969773,
            2130969813, 2130970013, 2130970028};
        arrLp1 = new int[]{2130968784, 2130968805, 2130968806, 2130968807, 2130969759, 2130969826, 2130969828};
        arrLq1 = new int[]{2130969284, 2130969287, 2130969289, 2130969291, 2130969292};
        arrLr1 = new int[]{2130968825, 2130968828};
        // Its middle value, 2130969510, is also the only element of arrUD4, but it sits at index 1
        // here and at index 0 there.
        arrLu1 = new int[]{2130968826, 2130969510, 2130969760};
        arrLy1 = new int[]{2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968961, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969125, 2130969137, 2130969215, 2130969545, 2130969739, 2130969741, 2130969881,
            2130969893, 2130969895, 2130970063, 2130970065, 2130970066, 2130970073, 2130970074, 2130970077,
            2130970080};
        arrLz1 = new int[]{2130969361, 2130969362};
        arrUA1 = new int[]{2130968669, 2130969654, 2130969661};
        arrUB1 = new int[]{2130968840, 2130969067, 2130969127, 2130969128, 2130969246, 2130969813, 2130969818};
        arrUC1 = new int[]{2130968694, 2130968695};
        arrUF1 = new int[]{16842766, 2130968669, 2130968670, 2130968711, 2130969067, 2130969090, 2130969145, 2130969146,
            2130969246, 2130969262, 2130969544, 2130969705, 2130969732, 2130969762, 2130969773, 2130969813,
            2130970138};
        // Holds one value, the same as index 0 of arrUC1. Being a separate object, it does not
        // change when arrUC1 is written.
        arrUG1 = new int[]{2130968694};
        // The last four values here, 2130969472 to 2130969476, are also the first four of arrUY1.
        // The same number therefore sits one index lower in arrUY1 than here; for example,
        // 2130969474 is at index 2 here and at index 1 there.
        arrUI1 = new int[]{2130968669, 2130969472, 2130969474, 2130969475, 2130969476};
        arrUJ1 = new int[]{2130969257, 2130969434};
        arrUK1 = new int[]{2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201};
        arrUU1 = new int[]{16843017, 16843264, 2130969217};
        arrUY1 = new int[]{2130969472, 2130969474, 2130969475, 2130969476, 2130969654, 2130969656, 2130969657, 2130969659,
            2130969661};
        arrUZ1 = new int[]{2130969283, 2130969290, 2130970111, 2130970113, 2130970114};
        // Like arrUb2, arrUa2 holds one element, so 0 is its only valid index.
        arrUa2 = new int[]{2130969908};
        arrUb2 = new int[]{2130969877};
        arrUc2 = new int[]{2130969557, 2130969706};
        arrUd2 = new int[]{2130968928, 2130968929, 2130968944, 2130969288, 2130969292, 2130969559, 2130969810};
        arrUe2 = new int[]{2130968662, 2130968663, 2130968664, 2130968665, 2130968669};
        arrUf2 = new int[]{2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482};
        arrUg2 = new int[]{16843296, 16843916, 2130969057, 2130969821, 2130969822, 2130969823, 2130969824};
        // Holds 28 ascending values. Its indices 2 to 5 hold 16843191 to 16843194, the same four
        // numbers that fill indices 0 to 3 of arrUr3.
        arrUo2 = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670,
            2130968972, 2130969067, 2130969263, 2130969265, 2130969267, 2130969268, 2130969271, 2130969272,
            2130969643, 2130969732, 2130969749, 2130969750, 2130969751, 2130969752, 2130969762, 2130969773,
            2130969884, 2130969885, 2130970079};
        // Both this array and arrUc3 have eight elements. They hold the same value at indices 0,
        // 1, 3, 6 and 7 (16842766, 16843027, 2130969296, 2130969762, 2130969773) and differ at
        // indices 2, 4 and 5.
        arrUQ2 = new int[]{16842766, 16843027, 2130968744, 2130969296, 2130969646, 2130969650, 2130969762, 2130969773};
        // Its contents equal those of arrUC4, but the two fields hold distinct array objects, so a
        // write to one does not show in the other.
        arrUZ2 = new int[]{2130969423, 2130969424};
        arrUc3 = new int[]{16842766, 16843027, 2130968783, 2130969296, 2130969759, 2130969762, 2130969773, 2130969828};
        arrUh3 = new int[]{16843277, 2130968669, 2130969001, 2130969002, 2130969003, 2130969004, 2130969631, 2130969717,
            2130970183, 2130970184, 2130970185};
        arrUr3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969306, 2130969320, 2130969321, 2130969328,
            2130969329, 2130969334};
        arrUC3 = new int[]{16843237, 2130968759, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969732,
            2130969762, 2130969773, 2130969872, 2130969884, 2130969885};
        // Among its twelve values are all three of arrUV3's. Its last value, 2130970140, is also
        // arrUV3's index 2 and arrLs5's only element, so the same number sits at index 11 here.
        arrUD3 = new int[]{16843015, 2130968736, 2130968738, 2130968740, 2130968741, 2130968747, 2130968775, 2130968792,
            2130969093, 2130969100, 2130969732, 2130970140};
        arrUP3 = new int[]{2130969873, 2130969874};
        arrUQ3 = new int[]{2130969029, 2130969031, 2130969032, 2130969034, 2130969349};
        arrUV3 = new int[]{2130968747, 2130969732, 2130970140};
        // Holds only the pair that ends arrUU and appears in many other arrays here.
        arrUZ3 = new int[]{2130969762, 2130969773};
        arrUc4 = new int[]{2130969000, 2130969883};
        arrUf4 = new int[]{2130970038, 2130970039, 2130970040, 2130970041, 2130970100, 2130970101, 2130970102};
        arrUg4 = new int[]{16843958, 16844144, 16844159, 2130969213, 2130969433};
        arrUm4 = new int[]{16842804, 16844159, 2130969433};
        arrUq4 = new int[]{2130968669, 2130968827, 2130969338};
        arrUr4 = new int[]{2130969466, 2130969468, 2130969624, 2130969762, 2130969773, 2130969894, 2130970064};
        arrUx4 = new int[]{16843093, 16843097, 16843173, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
            2130969112, 2130969126, 2130969473, 2130969762};
        arrUy4 = new int[]{2130968614, 2130968669, 2130969067, 2130969258, 2130969259, 2130969266, 2130969304, 2130969305,
            2130969307, 2130969310, 2130969312, 2130969313, 2130969317, 2130969318, 2130969319, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969342, 2130969343, 2130969346, 2130969550, 2130969552};
        arrUz4 = new int[]{2130968839, 2130968953, 2130969104, 2130969111, 2130969113, 2130969114, 2130969238, 2130969239,
            2130969315, 2130969327, 2130969554, 2130969654, 2130969659, 2130969661, 2130969742, 2130969762,
            2130969773, 2130969891};
        // Holds 38 ascending values, valid indices 0 to 37.
        arrUA4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968714, 2130969031, 2130969032, 2130969055,
            2130969067, 2130969086, 2130969238, 2130969305, 2130969308, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969330, 2130969332, 2130969334, 2130969335, 2130969552, 2130969762, 2130969773,
            2130969866, 2130969887, 2130969888, 2130969889, 2130969890, 2130970090};
        // Its single value, 2130969646, also sits at index 4 of arrUQ2.
        arrUB4 = new int[]{2130969646};
        arrUC4 = new int[]{2130969423, 2130969424};
        arrUD4 = new int[]{2130969510};
        arrUF4 = new int[]{2130969560, 2130970143};
        arrUG4 = new int[]{2130969297};
        arrUH4 = new int[]{2130968703};
        arrUJ4 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968621, 2130968669, 2130969006, 2130969008,
            2130969067, 2130969087, 2130969216, 2130969247, 2130969429, 2130969430, 2130969624, 2130969867,
            2130969884, 2130969885, 2130970010, 2130970062};
        // Holds 31 ascending values, valid indices 0 to 30.
        arrUK4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639,
            2130968652, 2130968659, 2130968669, 2130968829, 2130968917, 2130968927, 2130969007, 2130969036,
            2130969222, 2130969238, 2130969247, 2130969273, 2130969354, 2130969713, 2130969714, 2130969743,
            2130969744, 2130969745, 2130969892, 2130969902, 2130970139, 2130970152};
        arrUL4 = new int[]{2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 2130968974, 2130968975,
            2130968976, 2130968977};
        arrUW4 = new int[]{2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130969762,
            2130969773, 2130969884, 2130969885};
        arrUX4 = new int[]{16843039, 16843040, 16843840, 2130968669, 2130968696, 2130968966, 2130969762, 2130969773};
        // Holds 42 ascending values. Its last value, 2130970114, is also the last of arrUZ1.
        arrLd5 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968776, 2130968962, 2130969236,
            2130969237, 2130969341, 2130969344, 2130969561, 2130970035, 2130970036, 2130970037, 2130970042,
            2130970043, 2130970044, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970056,
            2130970057, 2130970058, 2130970059, 2130970095, 2130970096, 2130970097, 2130970099, 2130970103,
            2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970112,
            2130970114};
        arrLe5 = new int[]{2130969831, 2130969832, 2130969833, 2130969834};
        arrLf5 = new int[]{16843039, 2130968612, 2130968642, 2130968666, 2130968669, 2130968670, 2130969067, 2130969539,
            2130969762, 2130969773};
        arrLq5 = new int[]{2130970168};
        arrLs5 = new int[]{2130970140};
        arrLt5 = new int[]{16842754, 16842994, 16843087};
        // Holds 27 ascending values, valid indices 0 to 26. The numbers 2130969940 and 2130969943
        // are not among them, so index and value do not differ by a fixed amount past index 21.
        arrLu5 = new int[]{2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925,
            2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933,
            2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969941, 2130969942,
            2130969944, 2130969945, 2130969946};
        arrLW5 = new int[]{2130970018};
        // Holds 75 ascending values, more than any other array in this class, so valid indices run
        // from 0 to 74.
        arrLY5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968987,
            2130968988, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101,
            2130969102, 2130969110, 2130969241, 2130969242, 2130969243, 2130969244, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669,
            2130969680, 2130969681, 2130969682, 2130969701, 2130969702, 2130969703, 2130969762, 2130969773,
            2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969899,
            2130969900, 2130969901};
        arrLu7 = new int[]{16842804, 2130969088, 2130969089};
        // Nine ascending values, valid indices 0 to 8. Its first value, 16842804, is also the
        // first value of arrLu7, arrLy0, arrUm4, arrUJ4 and arrUK4.
        arrLy7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969812};
    }
}
