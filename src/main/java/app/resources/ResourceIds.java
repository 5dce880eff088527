/*
 * Holds integer attribute IDs grouped into int arrays, plus int fields holding zero-based
 * positions, from 0 to 64, into those arrays. Every field is a blank final that the single static
 * initializer assigns exactly once, when the class is first initialized. The class ties no
 * position field to any particular array. A caller has to pair each position with its array and
 * read the entry as array[position]. Positions count from the start of each array, so the order of
 * entries inside an array is what keeps every position valid.
 */
package app.resources;

// Styleable attribute arrays and the indices of the entries within them.
public final class ResourceIds {
    /**
     * Each attrId field is a zero-based offset into one of the styleable arrays, not an ID itself.
     * Many fields share a value, such as attrIdA3 and attrIdA4 both being 1, because each offset
     * counts within its own array. A value is only in range if it is below the length of the array
     * it is paired with: 0 for the one-entry arrays, up to 41 for the 42-entry styleableLc0, and
     * up to 64 for the 65-entry styleableL5.
     */
    public static final int attrIdA;
    public static final int attrIdA0;
    public static final int attrIdA1;
    public static final int attrIdA2;
    public static final int attrIdA3;
    public static final int attrIdA4;
    public static final int attrIdA5;
    public static final int attrIdA6;
    /**
     * The B-series offsets run one above the matching A-series offsets at each suffix: attrIdA is
     * 5 and attrIdB is 6, attrIdA0 is 23 and attrIdB0 is 24, attrIdA6 is 40 and attrIdB6 is 41.
     * This holds in the values assigned below, so moving an entry in a shared array shifts both
     * series together.
     */
    public static final int attrIdB;
    public static final int attrIdB0;
    public static final int attrIdB1;
    public static final int attrIdB2;
    public static final int attrIdB3;
    public static final int attrIdB4;
    public static final int attrIdB5;
    public static final int attrIdB6;
    public static final int attrIdC;
    public static final int attrIdC0;
    public static final int attrIdC2;
    public static final int attrIdC4;
    public static final int attrIdC5;
    public static final int attrIdC6;
    public static final int attrIdD;
    public static final int attrIdD0;
    public static final int attrIdD1;
    public static final int attrIdD2;
    public static final int attrIdD3;
    public static final int attrIdD4;
    public static final int attrIdD5;
    public static final int attrIdD6;
    public static final int attrIdE;
    public static final int attrIdE0;
    public static final int attrIdE1;
    public static final int attrIdE2;
    public static final int attrIdE3;
    public static final int attrIdE4;
    public static final int attrIdE5;
    public static final int attrIdE6;
    public static final int attrIdF;
    public static final int attrIdF0;
    public static final int attrIdF2;
    public static final int attrIdF3;
    public static final int attrIdF4;
    public static final int attrIdF5;
    public static final int attrIdF6;
    public static final int attrIdG0;
    public static final int attrIdG1;
    public static final int attrIdG2;
    public static final int attrIdG4;
    public static final int attrIdG5;
    public static final int attrIdG6;
    /**
     * attrIdH is assigned 0 while attrIdG is never declared, and the plain-letter series starts
     * again at 0 here and climbs to 16 at attrIdZ. Offsets that look like a continuation of the
     * earlier run may therefore belong to a different array.
     */
    public static final int attrIdH;
    public static final int attrIdH0;
    public static final int attrIdH1;
    public static final int attrIdH3;
    public static final int attrIdH4;
    public static final int attrIdH5;
    public static final int attrIdH6;
    public static final int attrIdI0;
    public static final int attrIdI2;
    public static final int attrIdI3;
    public static final int attrIdI4;
    public static final int attrIdI5;
    public static final int attrIdI6;
    public static final int attrIdJ;
    public static final int attrIdJ0;
    public static final int attrIdJ1;
    public static final int attrIdJ2;
    public static final int attrIdJ3;
    public static final int attrIdJ6;
    public static final int attrIdK;
    public static final int attrIdK0;
    public static final int attrIdK1;
    public static final int attrIdK2;
    public static final int attrIdK4;
    public static final int attrIdK5;
    public static final int attrIdK6;
    public static final int attrIdL;
    public static final int attrIdL0;
    public static final int attrIdL1;
    public static final int attrIdL3;
    public static final int attrIdL4;
    public static final int attrIdL6;
    public static final int attrIdM;
    public static final int attrIdM0;
    public static final int attrIdM1;
    public static final int attrIdM2;
    public static final int attrIdM3;
    public static final int attrIdM4;
    public static final int attrIdM5;
    public static final int attrIdM6;
    public static final int attrIdN;
    public static final int attrIdN0;
    public static final int attrIdN1;
    public static final int attrIdN2;
    public static final int attrIdN3;
    public static final int attrIdN4;
    public static final int attrIdN5;
    public static final int attrIdN6;
    public static final int attrIdO;
    public static final int attrIdO0;
    public static final int attrIdO1;
    public static final int attrIdO2;
    public static final int attrIdO3;
    public static final int attrIdO4;
    public static final int attrIdO5;
    public static final int attrIdO6;
    public static final int attrIdP;
    public static final int attrIdP0;
    public static final int attrIdP1;
    public static final int attrIdP2;
    public static final int attrIdP3;
    public static final int attrIdP4;
    public static final int attrIdP5;
    public static final int attrIdP6;
    public static final int attrIdQ;
    public static final int attrIdQ0;
    public static final int attrIdQ1;
    public static final int attrIdQ2;
    public static final int attrIdQ3;
    public static final int attrIdQ4;
    public static final int attrIdQ5;
    public static final int attrIdQ6;
    public static final int attrIdR;
    public static final int attrIdR0;
    public static final int attrIdR1;
    public static final int attrIdR2;
    public static final int attrIdR3;
    public static final int attrIdR4;
    public static final int attrIdR5;
    public static final int attrIdR6;
    public static final int attrIdS;
    public static final int attrIdS1;
    public static final int attrIdS2;
    public static final int attrIdS3;
    public static final int attrIdS5;
    public static final int attrIdS6;
    public static final int attrIdT;
    public static final int attrIdT0;
    public static final int attrIdT1;
    public static final int attrIdT2;
    public static final int attrIdT3;
    public static final int attrIdT4;
    public static final int attrIdT5;
    public static final int attrIdT6;
    public static final int attrIdU;
    public static final int attrIdU0;
    public static final int attrIdU1;
    public static final int attrIdU3;
    public static final int attrIdU5;
    public static final int attrIdU6;
    public static final int attrIdV;
    public static final int attrIdV0;
    public static final int attrIdV1;
    public static final int attrIdV2;
    public static final int attrIdV3;
    public static final int attrIdV4;
    public static final int attrIdV5;
    public static final int attrIdV6;
    public static final int attrIdW;
    public static final int attrIdW0;
    public static final int attrIdW1;
    public static final int attrIdW2;
    public static final int attrIdW4;
    public static final int attrIdW5;
    public static final int attrIdW6;
    public static final int attrIdX;
    public static final int attrIdX0;
    public static final int attrIdX1;
    public static final int attrIdX2;
    public static final int attrIdX3;
    public static final int attrIdX4;
    public static final int attrIdX5;
    public static final int attrIdY;
    public static final int attrIdY0;
    public static final int attrIdY2;
    public static final int attrIdY3;
    public static final int attrIdY4;
    public static final int attrIdY5;
    public static final int attrIdY6;
    public static final int attrIdZ;
    public static final int attrIdZ0;
    public static final int attrIdZ1;
    public static final int attrIdZ2;
    public static final int attrIdZ3;
    public static final int attrIdZ4;
    public static final int attrIdZ5;
    public static final int attrIdZ6;
    /**
     * These fields use two-letter suffixes after the single letters run out. Their values follow
     * the same rule: each is an offset within whichever array the caller pairs it with, not a
     * position in a list shared across the class.
     */
    public static final int attrIdLa3;
    public static final int attrIdLa4;
    public static final int attrIdLa5;
    public static final int attrIdLa6;
    public static final int attrIdLa7;
    public static final int attrIdLb;
    public static final int attrIdLb0;
    public static final int attrIdLb1;
    public static final int attrIdLb2;
    public static final int attrIdLb3;
    public static final int attrIdLb4;
    public static final int attrIdLb5;
    public static final int attrIdLb6;
    public static final int attrIdLc;
    public static final int attrIdLc1;
    public static final int attrIdLc2;
    public static final int attrIdLc3;
    public static final int attrIdLc4;
    public static final int attrIdLc5;
    public static final int attrIdLc6;
    public static final int attrIdLd;
    public static final int attrIdLd0;
    public static final int attrIdLd3;
    public static final int attrIdLd4;
    public static final int attrIdLd5;
    public static final int attrIdLd6;
    public static final int attrIdLe;
    public static final int attrIdLe0;
    public static final int attrIdLe1;
    public static final int attrIdLe2;
    public static final int attrIdLe3;
    public static final int attrIdLe4;
    public static final int attrIdLe5;
    public static final int attrIdLe6;
    public static final int attrIdLf;
    public static final int attrIdLf0;
    public static final int attrIdLf1;
    public static final int attrIdLf2;
    public static final int attrIdLf4;
    public static final int attrIdLf5;
    public static final int attrIdLf6;
    public static final int attrIdLg;
    public static final int attrIdLg0;
    public static final int attrIdLg1;
    public static final int attrIdLg2;
    public static final int attrIdLg3;
    public static final int attrIdLg4;
    public static final int attrIdLg5;
    public static final int attrIdLg6;
    public static final int attrIdLh;
    public static final int attrIdLh0;
    public static final int attrIdLh3;
    public static final int attrIdLh4;
    public static final int attrIdLh5;
    public static final int attrIdLh6;
    public static final int attrIdLi;
    public static final int attrIdLi0;
    public static final int attrIdLi1;
    public static final int attrIdLi2;
    public static final int attrIdLi3;
    public static final int attrIdLi4;
    public static final int attrIdLi5;
    public static final int attrIdLi6;
    public static final int attrIdLj0;
    public static final int attrIdLj1;
    public static final int attrIdLj2;
    public static final int attrIdLj3;
    public static final int attrIdLj4;
    public static final int attrIdLj5;
    public static final int attrIdLj6;
    public static final int attrIdLk;
    public static final int attrIdLk0;
    public static final int attrIdLk1;
    public static final int attrIdLk2;
    public static final int attrIdLk3;
    public static final int attrIdLk4;
    public static final int attrIdLk5;
    public static final int attrIdLk6;
    public static final int attrIdLl;
    public static final int attrIdLl0;
    public static final int attrIdLl1;
    public static final int attrIdLl3;
    public static final int attrIdLl4;
    public static final int attrIdLl5;
    public static final int attrIdLl6;
    public static final int attrIdLm0;
    public static final int attrIdLm1;
    public static final int attrIdLm2;
    public static final int attrIdLm3;
    public static final int attrIdLm4;
    public static final int attrIdLm5;
    public static final int attrIdLm6;
    public static final int attrIdLn;
    public static final int attrIdLn0;
    public static final int attrIdLn1;
    public static final int attrIdLn3;
    public static final int attrIdLn4;
    public static final int attrIdLn5;
    public static final int attrIdLn6;
    public static final int attrIdLo;
    public static final int attrIdLo0;
    public static final int attrIdLo1;
    public static final int attrIdLo2;
    public static final int attrIdLo3;
    public static final int attrIdLo4;
    public static final int attrIdLo5;
    public static final int attrIdLo6;
    public static final int attrIdLp;
    public static final int attrIdLp0;
    public static final int attrIdLp1;
    public static final int attrIdLp2;
    public static final int attrIdLp4;
    public static final int attrIdLp5;
    public static final int attrIdLp6;
    public static final int attrIdLq;
    public static final int attrIdLq0;
    public static final int attrIdLq1;
    public static final int attrIdLq2;
    public static final int attrIdLq3;
    public static final int attrIdLq4;
    public static final int attrIdLq5;
    public static final int attrIdLq6;
    public static final int attrIdLr;
    public static final int attrIdLr0;
    public static final int attrIdLr1;
    public static final int attrIdLr2;
    public static final int attrIdLr3;
    public static final int attrIdLr4;
    public static final int attrIdLr5;
    public static final int attrIdLr6;
    public static final int attrIdLs;
    public static final int attrIdLs0;
    public static final int attrIdLs1;
    public static final int attrIdLs2;
    public static final int attrIdLs5;
    public static final int attrIdLs6;
    public static final int attrIdLt;
    public static final int attrIdLt0;
    public static final int attrIdLt1;
    public static final int attrIdLt2;
    public static final int attrIdLt3;
    public static final int attrIdLt4;
    public static final int attrIdLt5;
    public static final int attrIdLt6;
    public static final int attrIdLu0;
    public static final int attrIdLu1;
    public static final int attrIdLu2;
    public static final int attrIdLu3;
    public static final int attrIdLu5;
    public static final int attrIdLu6;
    public static final int attrIdLv;
    public static final int attrIdLv0;
    public static final int attrIdLv1;
    public static final int attrIdLv2;
    public static final int attrIdLv4;
    public static final int attrIdLv6;
    public static final int attrIdLw;
    public static final int attrIdLw0;
    public static final int attrIdLw1;
    public static final int attrIdLw2;
    public static final int attrIdLw3;
    public static final int attrIdLw5;
    public static final int attrIdLw6;
    public static final int attrIdLx;
    public static final int attrIdLx0;
    public static final int attrIdLx1;
    public static final int attrIdLx2;
    public static final int attrIdLx3;
    public static final int attrIdLx4;
    public static final int attrIdLx5;
    public static final int attrIdLx6;
    public static final int attrIdLy;
    public static final int attrIdLy0;
    public static final int attrIdLy1;
    public static final int attrIdLy2;
    public static final int attrIdLy5;
    public static final int attrIdLy6;
    public static final int attrIdLz;
    public static final int attrIdLz0;
    public static final int attrIdLz1;
    public static final int attrIdLz2;
    public static final int attrIdLz3;
    public static final int attrIdLz4;
    public static final int attrIdLz5;
    public static final int attrIdLz6;
    /**
     * Each int[] field is a distinct array built once in the static initializer. Every one lists
     * its IDs in ascending numeric order. The same ID often appears in several arrays at different
     * positions. For example, 2130969436 is at position 0 in styleableLv3, 37 in styleableLc0 and
     * 55 in styleableL5, so an offset only means something next to its own array.
     */
    public static final int[] styleableLa;
    public static final int[] styleableLj;
    public static final int[] styleableLm;
    public static final int[] styleableLu;
    public static final int[] styleableG;
    public static final int[] styleableI;
    public static final int[] styleableLa0;
    public static final int[] styleableLc0;
    public static final int[] styleableS0;
    public static final int[] styleableLa1;
    public static final int[] styleableLd1;
    public static final int[] styleableLh1;
    public static final int[] styleableC1;
    public static final int[] styleableF1;
    public static final int[] styleableI1;
    public static final int[] styleableY1;
    public static final int[] styleableLa2;
    public static final int[] styleableLd2;
    public static final int[] styleableLh2;
    public static final int[] styleableLl2;
    public static final int[] styleableLn2;
    public static final int[] styleableH2;
    public static final int[] styleableL2;
    public static final int[] styleableU2;
    public static final int[] styleableLf3;
    public static final int[] styleableLp3;
    public static final int[] styleableLs3;
    public static final int[] styleableLv3;
    public static final int[] styleableLy3;
    public static final int[] styleableC3;
    public static final int[] styleableG3;
    public static final int[] styleableK3;
    public static final int[] styleableW3;
    public static final int[] styleableLs4;
    public static final int[] styleableLu4;
    public static final int[] styleableLw4;
    public static final int[] styleableLy4;
    public static final int[] styleableJ4;
    public static final int[] styleableS4;
    public static final int[] styleableU4;
    public static final int[] styleableLv5;
    public static final int[] styleableJ5;
    /**
     * styleableL5 is the longest array, with 65 entries. It is the only one long enough for the
     * offsets from 42 up to 64 that the static initializer assigns.
     */
    public static final int[] styleableL5;
    public static final int[] styleableX6;

    static {
        // Assignments run top to bottom when the class initializes, and all of them finish before
        // any other class can read a field. Because these finals get their values here rather than
        // in a constant expression on their declaration, they are not compile-time constants.
        // Other classes read them at run time instead of copying the numbers into their own code.
        attrIdA = 5;
        attrIdA0 = 23;
        attrIdA1 = 18;
        attrIdA2 = 12;
        attrIdA3 = 1;
        attrIdA4 = 1;
        attrIdA5 = 4;
        // Offsets of 40 and 41 still fit in styleableLc0 (positions 0 to 41), but from 42 up only
        // styleableL5 has enough entries. The suffix-6 run continues past 41 up to attrIdW6 = 64.
        attrIdA6 = 40;
        attrIdB = 6;
        attrIdB0 = 24;
        attrIdB1 = 19;
        attrIdB2 = 13;
        attrIdB3 = 2;
        attrIdB4 = 2;
        attrIdB5 = 5;
        attrIdB6 = 41;
        attrIdC = 7;
        attrIdC0 = 25;
        attrIdC2 = 14;
        attrIdC4 = 3;
        attrIdC5 = 6;
        attrIdC6 = 42;
        attrIdD = 8;
        attrIdD0 = 26;
        // A value of 0 is always in range, since no array here is empty. That makes zero-valued
        // offsets such as this one valid even against the one-entry arrays such as styleableG or
        // styleableJ5.
        attrIdD1 = 0;
        attrIdD2 = 15;
        attrIdD3 = 0;
        attrIdD4 = 4;
        attrIdD5 = 7;
        attrIdD6 = 43;
        attrIdE = 9;
        attrIdE0 = 27;
        attrIdE1 = 1;
        attrIdE2 = 16;
        attrIdE3 = 1;
        attrIdE4 = 5;
        attrIdE5 = 8;
        attrIdE6 = 44;
        attrIdF = 10;
        attrIdF0 = 28;
        attrIdF2 = 19;
        attrIdF3 = 2;
        attrIdF4 = 6;
        attrIdF5 = 9;
        attrIdF6 = 45;
        attrIdG0 = 29;
        attrIdG1 = 0;
        attrIdG2 = 20;
        attrIdG4 = 7;
        attrIdG5 = 10;
        attrIdG6 = 46;
        attrIdH = 0;
        attrIdH0 = 30;
        attrIdH1 = 1;
        attrIdH3 = 0;
        attrIdH4 = 8;
        attrIdH5 = 12;
        attrIdH6 = 47;
        attrIdI0 = 31;
        attrIdI2 = 0;
        attrIdI3 = 1;
        attrIdI4 = 9;
        attrIdI5 = 14;
        attrIdI6 = 48;
        attrIdJ = 0;
        attrIdJ0 = 32;
        attrIdJ1 = 0;
        attrIdJ2 = 1;
        attrIdJ3 = 2;
        attrIdJ6 = 49;
        attrIdK = 1;
        attrIdK0 = 33;
        attrIdK1 = 1;
        attrIdK2 = 2;
        attrIdK4 = 0;
        attrIdK5 = 0;
        attrIdK6 = 50;
        attrIdL = 2;
        attrIdL0 = 34;
        attrIdL1 = 2;
        attrIdL3 = 0;
        attrIdL4 = 1;
        attrIdL6 = 51;
        attrIdM = 3;
        attrIdM0 = 35;
        attrIdM1 = 3;
        attrIdM2 = 1;
        attrIdM3 = 1;
        attrIdM4 = 2;
        attrIdM5 = 0;
        attrIdM6 = 52;
        attrIdN = 4;
        attrIdN0 = 36;
        attrIdN1 = 4;
        attrIdN2 = 2;
        attrIdN3 = 2;
        attrIdN4 = 3;
        attrIdN5 = 1;
        attrIdN6 = 53;
        attrIdO = 5;
        attrIdO0 = 37;
        attrIdO1 = 5;
        attrIdO2 = 3;
        attrIdO3 = 3;
        attrIdO4 = 4;
        attrIdO5 = 2;
        attrIdO6 = 54;
        attrIdP = 6;
        attrIdP0 = 39;
        attrIdP1 = 6;
        attrIdP2 = 4;
        attrIdP3 = 4;
        attrIdP4 = 5;
        attrIdP5 = 3;
        // The suffix-6 run skips from 54 at attrIdO6 straight to 57 here. Positions 55 and 56 of
        // the 65-entry styleableL5 hold 2130969436 and 2130969439, the same pair that also forms
        // all of styleableLv3.
        attrIdP6 = 57;
        attrIdQ = 7;
        attrIdQ0 = 40;
        attrIdQ1 = 7;
        attrIdQ2 = 6;
        attrIdQ3 = 5;
        attrIdQ4 = 6;
        attrIdQ5 = 4;
        attrIdQ6 = 58;
        attrIdR = 8;
        attrIdR0 = 41;
        attrIdR1 = 8;
        attrIdR2 = 7;
        attrIdR3 = 6;
        attrIdR4 = 7;
        attrIdR5 = 5;
        attrIdR6 = 59;
        attrIdS = 9;
        attrIdS1 = 9;
        attrIdS2 = 8;
        attrIdS3 = 7;
        attrIdS5 = 6;
        attrIdS6 = 60;
        attrIdT = 10;
        attrIdT0 = 0;
        attrIdT1 = 10;
        attrIdT2 = 9;
        attrIdT3 = 8;
        attrIdT4 = 0;
        attrIdT5 = 7;
        attrIdT6 = 61;
        attrIdU = 11;
        attrIdU0 = 1;
        attrIdU1 = 11;
        attrIdU3 = 9;
        attrIdU5 = 8;
        attrIdU6 = 62;
        attrIdV = 12;
        attrIdV0 = 2;
        attrIdV1 = 12;
        attrIdV2 = 0;
        attrIdV3 = 10;
        attrIdV4 = 0;
        attrIdV5 = 9;
        attrIdV6 = 63;
        attrIdW = 13;
        attrIdW0 = 3;
        attrIdW1 = 15;
        attrIdW2 = 1;
        attrIdW4 = 1;
        attrIdW5 = 10;
        // Worked bound: 64 is the last valid position of styleableL5, whose 65 entries cover
        // positions 0 to 64. Paired with any other array, the next longest being styleableLc0 with
        // positions 0 to 41, it would index past the end and throw ArrayIndexOutOfBoundsException.
        attrIdW6 = 64;
        attrIdX = 14;
        attrIdX0 = 4;
        attrIdX1 = 16;
        attrIdX2 = 2;
        attrIdX3 = 0;
        attrIdX4 = 2;
        attrIdX5 = 11;
        attrIdY = 15;
        attrIdY0 = 5;
        attrIdY2 = 3;
        attrIdY3 = 1;
        attrIdY4 = 3;
        attrIdY5 = 12;
        // The suffix-6 series restarts at 0 here (attrIdY6 = 0, attrIdZ6 = 1), while its other run
        // goes from attrIdLa6 = 14 up through 64. Equal or restarting values in one naming series
        // do not mean they share an array.
        attrIdY6 = 0;
        attrIdZ = 16;
        attrIdZ0 = 6;
        attrIdZ1 = 0;
        attrIdZ2 = 4;
        attrIdZ3 = 2;
        attrIdZ4 = 4;
        attrIdZ5 = 13;
        attrIdZ6 = 1;
        // The two-letter fields reuse small values freely; attrIdLa3 and attrIdLa5 are both 5.
        // Whether two equal offsets point at the same ID depends only on whether they are used
        // with the same array.
        attrIdLa3 = 5;
        attrIdLa4 = 3;
        attrIdLa5 = 5;
        attrIdLa6 = 14;
        attrIdLa7 = 2;
        attrIdLb = 0;
        attrIdLb0 = 3;
        attrIdLb1 = 0;
        attrIdLb2 = 0;
        attrIdLb3 = 6;
        attrIdLb4 = 4;
        attrIdLb5 = 6;
        attrIdLb6 = 15;
        attrIdLc = 1;
        attrIdLc1 = 1;
        attrIdLc2 = 1;
        attrIdLc3 = 7;
        attrIdLc4 = 5;
        attrIdLc5 = 7;
        attrIdLc6 = 16;
        attrIdLd = 2;
        attrIdLd0 = 0;
        attrIdLd3 = 8;
        attrIdLd4 = 6;
        attrIdLd5 = 8;
        attrIdLd6 = 17;
        attrIdLe = 3;
        attrIdLe0 = 1;
        attrIdLe1 = 0;
        attrIdLe2 = 0;
        attrIdLe3 = 9;
        attrIdLe4 = 7;
        attrIdLe5 = 9;
        attrIdLe6 = 18;
        attrIdLf = 4;
        attrIdLf0 = 2;
        attrIdLf1 = 1;
        attrIdLf2 = 1;
        attrIdLf4 = 8;
        attrIdLf5 = 10;
        attrIdLf6 = 19;
        attrIdLg = 5;
        attrIdLg0 = 3;
        attrIdLg1 = 2;
        attrIdLg2 = 2;
        attrIdLg3 = 0;
        attrIdLg4 = 9;
        attrIdLg5 = 11;
        attrIdLg6 = 20;
        attrIdLh = 6;
        attrIdLh0 = 4;
        attrIdLh3 = 1;
        attrIdLh4 = 10;
        attrIdLh5 = 12;
        attrIdLh6 = 21;
        attrIdLi = 7;
        attrIdLi0 = 5;
        attrIdLi1 = 0;
        attrIdLi2 = 0;
        attrIdLi3 = 2;
        attrIdLi4 = 11;
        attrIdLi5 = 13;
        attrIdLi6 = 22;
        attrIdLj0 = 6;
        attrIdLj1 = 1;
        attrIdLj2 = 1;
        attrIdLj3 = 3;
        attrIdLj4 = 12;
        attrIdLj5 = 14;
        attrIdLj6 = 23;
        attrIdLk = 0;
        attrIdLk0 = 7;
        attrIdLk1 = 2;
        attrIdLk2 = 2;
        attrIdLk3 = 4;
        attrIdLk4 = 13;
        attrIdLk5 = 15;
        attrIdLk6 = 24;
        attrIdLl = 1;
        attrIdLl0 = 8;
        attrIdLl1 = 3;
        attrIdLl3 = 5;
        attrIdLl4 = 14;
        attrIdLl5 = 16;
        attrIdLl6 = 25;
        attrIdLm0 = 9;
        attrIdLm1 = 4;
        attrIdLm2 = 0;
        attrIdLm3 = 6;
        attrIdLm4 = 15;
        attrIdLm5 = 17;
        attrIdLm6 = 26;
        // Another restart: attrIdLn is 0 after attrIdLl is 1 and attrIdLk is 0, so the plain
        // two-letter series counts up in short runs. Each short run fits arrays of only a few
        // entries.
        attrIdLn = 0;
        attrIdLn0 = 10;
        attrIdLn1 = 5;
        attrIdLn3 = 10;
        attrIdLn4 = 16;
        attrIdLn5 = 18;
        attrIdLn6 = 27;
        attrIdLo = 1;
        attrIdLo0 = 11;
        attrIdLo1 = 6;
        attrIdLo2 = 0;
        attrIdLo3 = 11;
        attrIdLo4 = 17;
        attrIdLo5 = 19;
        attrIdLo6 = 28;
        attrIdLp = 2;
        attrIdLp0 = 12;
        attrIdLp1 = 7;
        attrIdLp2 = 1;
        attrIdLp4 = 18;
        attrIdLp5 = 20;
        attrIdLp6 = 29;
        attrIdLq = 3;
        attrIdLq0 = 13;
        attrIdLq1 = 8;
        attrIdLq2 = 2;
        attrIdLq3 = 0;
        attrIdLq4 = 19;
        attrIdLq5 = 21;
        attrIdLq6 = 30;
        attrIdLr = 4;
        attrIdLr0 = 14;
        attrIdLr1 = 9;
        attrIdLr2 = 3;
        attrIdLr3 = 1;
        attrIdLr4 = 20;
        attrIdLr5 = 22;
        attrIdLr6 = 31;
        attrIdLs = 5;
        attrIdLs0 = 15;
        attrIdLs1 = 10;
        attrIdLs2 = 4;
        attrIdLs5 = 23;
        attrIdLs6 = 32;
        attrIdLt = 6;
        attrIdLt0 = 16;
        attrIdLt1 = 11;
        attrIdLt2 = 5;
        attrIdLt3 = 0;
        attrIdLt4 = 0;
        attrIdLt5 = 24;
        attrIdLt6 = 33;
        attrIdLu0 = 17;
        attrIdLu1 = 12;
        attrIdLu2 = 6;
        attrIdLu3 = 1;
        attrIdLu5 = 25;
        attrIdLu6 = 34;
        attrIdLv = 0;
        attrIdLv0 = 18;
        attrIdLv1 = 13;
        attrIdLv2 = 7;
        attrIdLv4 = 0;
        attrIdLv6 = 35;
        attrIdLw = 1;
        attrIdLw0 = 19;
        attrIdLw1 = 14;
        attrIdLw2 = 8;
        attrIdLw3 = 0;
        attrIdLw5 = 0;
        attrIdLw6 = 36;
        attrIdLx = 2;
        attrIdLx0 = 20;
        attrIdLx1 = 15;
        attrIdLx2 = 9;
        attrIdLx3 = 1;
        attrIdLx4 = 0;
        attrIdLx5 = 1;
        attrIdLx6 = 37;
        attrIdLy = 3;
        attrIdLy0 = 21;
        attrIdLy1 = 16;
        attrIdLy2 = 10;
        attrIdLy5 = 2;
        attrIdLy6 = 38;
        attrIdLz = 4;
        attrIdLz0 = 22;
        attrIdLz1 = 17;
        attrIdLz2 = 11;
        attrIdLz3 = 0;
        attrIdLz4 = 0;
        attrIdLz5 = 3;
        attrIdLz6 = 39;
        // Eight entries, positions 0 to 7. The first, 16842964, is also the first entry of
        // styleableLn2 and styleableW3, and 2130968922 at position 3 appears in six other arrays
        // at different positions. Entries are in ascending order, and inserting one in the middle
        // would shift every later position by one, so every offset used with this array past the
        // insertion point would need raising.
        styleableLa = new int[]{16842964, 16843919, 16844096, 2130968922, 2130968947, 2130969168, 2130969169, 2130969485};
        // Two entries, positions 0 and 1. Adding an ID between them would move 2130969166 from
        // position 1 to 2.
        styleableLj = new int[]{2130969165, 2130969166};
        // Seven entries, positions 0 to 6, in ascending order with no overlap in value with
        // styleableLj above.
        styleableLm = new int[]{2130968647, 2130968658, 2130968660, 2130969032, 2130969239, 2130969316, 2130969665};
        // Eleven entries, positions 0 to 10. Its last three IDs, 2130969329, 2130969331 and
        // 2130969332, also appear at positions 12 to 14 of styleableI and positions 0 to 2 of
        // styleableLh2, so the same ID needs a different offset in each.
        styleableLu = new int[]{
            2130968656,
            2130968922,
            2130968959,
            2130968960,
            2130968961,
            2130968962,
            2130968963,
            2130969025,
            2130969329,
            2130969331,
            2130969332
        };
        // A single entry, so the only valid offset for this array is 0.
        styleableG = new int[]{2130969067};
        // Eighteen entries, positions 0 to 17. The last two IDs, 2130969436 and 2130969439, recur
        // near the end of many arrays below. Their positions here are 16 and 17.
        styleableI = new int[]{
            16843039,
            16843840,
            2130968656,
            2130968667,
            2130968668,
            2130968669,
            2130968670,
            2130968671,
            2130968673,
            2130968674,
            2130968675,
            2130969011,
            2130969329,
            2130969331,
            2130969332,
            2130969335,
            2130969436,
            2130969439
        };
        // Thirteen entries, positions 0 to 12. Its two smaller IDs come first and the larger ones
        // follow in ascending order with gaps (2130968714 and 2130968839 are absent), so position
        // does not equal value minus a fixed base.
        styleableLa0 = new int[]{
            16843071,
            16843072,
            2130968711,
            2130968712,
            2130968713,
            2130968715,
            2130968716,
            2130968717,
            2130968837,
            2130968838,
            2130968840,
            2130968841,
            2130968843
        };
        // 42 entries, positions 0 to 41: seven smaller IDs at positions 0 to 6, then 35 larger
        // ones. It is the second-longest array, so any offset of 42 or more cannot be used with
        // it.
        styleableLc0 = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968735,
            2130968736,
            2130968739,
            2130968740,
            2130968742,
            2130968743,
            2130968744,
            2130968746,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968757,
            2130968758,
            2130968759,
            2130968761,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968781,
            2130968782,
            2130968936,
            2130969023,
            2130969035,
            2130969039,
            2130969403,
            2130969436,
            2130969439,
            2130969445,
            2130969566,
            2130969575
        };
        // Seven entries, positions 0 to 6. 2130969433 and 2130969452 sit at positions 4 and 6 here
        // but at positions 1 and 2 in the three-entry styleableH2.
        styleableS0 = new int[]{2130968734, 2130968753, 2130968754, 2130968755, 2130969433, 2130969451, 2130969452};
        // Two entries, positions 0 and 1.
        styleableLa1 = new int[]{2130968772, 2130968775};
        // Three entries, positions 0 to 2. Its middle ID, 2130969231, is also the only entry of
        // styleableLs4, where its offset is 0 instead of 1.
        styleableLd1 = new int[]{2130968773, 2130969231, 2130969434};
        // Twenty entries, positions 0 to 19, holding only IDs from the larger range. A run of
        // seven consecutive IDs from 2130968949 to 2130968955 fills positions 3 to 9.
        styleableLh1 = new int[]{
            2130968787,
            2130968788,
            2130968844,
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968958,
            2130969007,
            2130969243,
            2130969424,
            2130969426,
            2130969486,
            2130969618,
            2130969620,
            2130969621,
            2130969631
        };
        // Two entries, positions 0 and 1.
        styleableC1 = new int[]{2130969103, 2130969104};
        // Two entries, positions 0 and 1. Its first entry is the same ID as the only entry of
        // styleableY1.
        styleableF1 = new int[]{2130968665, 2130968666};
        // Seventeen entries, positions 0 to 16. The one smaller ID, 16842766, sits at position 0,
        // so every larger ID starts at position 1.
        styleableI1 = new int[]{
            16842766,
            2130968656,
            2130968657,
            2130968679,
            2130968922,
            2130968936,
            2130968964,
            2130968965,
            2130969023,
            2130969033,
            2130969242,
            2130969375,
            2130969403,
            2130969436,
            2130969439,
            2130969445,
            2130969662
        };
        // A single entry, matching position 0 of styleableF1, but it is a separate array object.
        styleableY1 = new int[]{2130968665};
        // Two entries, positions 0 and 1.
        styleableLa2 = new int[]{2130969081, 2130969172};
        // Three entries, positions 0 to 2.
        styleableLd2 = new int[]{16843017, 16843264, 2130969008};
        // Four entries, positions 0 to 3. The first three match the last three of styleableLu,
        // shifted to start at 0.
        styleableLh2 = new int[]{2130969329, 2130969331, 2130969332, 2130969335};
        // A single entry, so only offset 0 is valid.
        styleableLl2 = new int[]{16843296};
        // Twenty-one entries, positions 0 to 20. Positions 1 to 4 hold the same four IDs that form
        // positions 0 to 3 of styleableU2, so an offset for one of them differs by one between the
        // two arrays.
        styleableLn2 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968656,
            2130968657,
            2130968853,
            2130968922,
            2130969034,
            2130969036,
            2130969037,
            2130969038,
            2130969040,
            2130969041,
            2130969403,
            2130969436,
            2130969439,
            2130969487,
            2130969488
        };
        // Three entries, positions 0 to 2. The last two also appear in styleableS0 at positions 4
        // and 6.
        styleableH2 = new int[]{2130968733, 2130969433, 2130969452};
        // Ten entries, positions 0 to 9, with one smaller ID at position 0 and three consecutive
        // IDs from 2130969691 filling positions 7 to 9.
        styleableL2 = new int[]{
            16843277,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130969314,
            2130969387,
            2130969691,
            2130969692,
            2130969693
        };
        // Ten entries, positions 0 to 9. Its first four IDs are positions 1 to 4 of styleableLn2,
        // and 2130969087 at position 9 also ends up at position 8 of styleableK3.
        styleableU2 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969065,
            2130969074,
            2130969075,
            2130969082,
            2130969083,
            2130969087
        };
        // Twelve entries, positions 0 to 11, with a single smaller ID first. 2130969487 and
        // 2130969488 close this array at positions 10 and 11, and they close styleableLn2 at
        // positions 19 and 20.
        styleableLf3 = new int[]{
            16843237,
            2130968714,
            2130968735,
            2130968737,
            2130968738,
            2130968739,
            2130969403,
            2130969436,
            2130969439,
            2130969481,
            2130969487,
            2130969488
        };
        // Two entries. styleableLs3 on the next line holds the same two IDs in the same order but
        // is a separate array, so writing to one leaves the other unchanged, and == between them
        // is false.
        styleableLp3 = new int[]{2130968709, 2130969663};
        styleableLs3 = new int[]{2130968709, 2130969663};
        // Two entries: the pair 2130969436 and 2130969439 at positions 0 and 1. The same pair
        // recurs later in many longer arrays.
        styleableLv3 = new int[]{2130969436, 2130969439};
        // Three entries. styleableC3 below differs only at position 0, so offsets 1 and 2 read the
        // same IDs from either array.
        styleableLy3 = new int[]{16843958, 16844159, 2130969171};
        styleableC3 = new int[]{16842804, 16844159, 2130969171};
        // Three entries, positions 0 to 2.
        styleableG3 = new int[]{2130969309, 2130969492, 2130969619};
        // Eleven entries, positions 0 to 10. Apart from the first two, its IDs fall in the narrow
        // span from 2130969064 to 2130969093, plus 2130969248 at the end.
        styleableK3 = new int[]{
            2130968656,
            2130968922,
            2130969064,
            2130969069,
            2130969070,
            2130969073,
            2130969085,
            2130969086,
            2130969087,
            2130969093,
            2130969248
        };
        // Twenty-three entries, positions 0 to 22. It shares many IDs with styleableK3, for
        // example 2130969064 at position 5 here and position 2 there.
        styleableW3 = new int[]{
            16842964,
            16842973,
            16843039,
            2130968922,
            2130969016,
            2130969064,
            2130969066,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969084,
            2130969087,
            2130969248,
            2130969436,
            2130969439
        };
        // Each of these three single-entry arrays accepts only offset 0.
        styleableLs4 = new int[]{2130969231};
        styleableLu4 = new int[]{2130969061};
        styleableLw4 = new int[]{2130968672};
        // Ten entries, positions 0 to 9, drawn from 2130968848 to 2130968858 with 2130968853
        // skipped. Worked: 2130968854 sits at position 5, not 6.
        styleableLy4 = new int[]{
            2130968848,
            2130968849,
            2130968850,
            2130968851,
            2130968852,
            2130968854,
            2130968855,
            2130968856,
            2130968857,
            2130968858
        };
        // Eight entries, positions 0 to 7, with one smaller ID first.
        styleableJ4 = new int[]{16843039, 2130968614, 2130968630, 2130968653, 2130968656, 2130968657, 2130968922, 2130969237};
        // A single entry, the same ID found at position 1 of styleableLp3 and styleableLs3.
        styleableS4 = new int[]{2130969663};
        // Twenty-six entries, positions 0 to 25, running through 2130969504 to 2130969530 with
        // 2130969527 skipped. Worked: positions 0 to 22 equal value minus 2130969504, so
        // 2130969526 is at 22. From there on subtract 2130969505, so 2130969530 is at 25.
        styleableU4 = new int[]{
            2130969504,
            2130969505,
            2130969506,
            2130969507,
            2130969508,
            2130969509,
            2130969510,
            2130969511,
            2130969512,
            2130969513,
            2130969514,
            2130969515,
            2130969516,
            2130969517,
            2130969518,
            2130969519,
            2130969520,
            2130969521,
            2130969522,
            2130969523,
            2130969524,
            2130969525,
            2130969526,
            2130969528,
            2130969529,
            2130969530
        };
        // Sixteen entries, positions 0 to 15: twelve smaller IDs at positions 0 to 11, then four
        // larger ones at 12 to 15.
        styleableLv5 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968996,
            2130969005,
            2130969536,
            2130969570
        };
        // A single entry, so only offset 0 is valid.
        styleableJ5 = new int[]{2130969568};
        // Sixty-five entries, positions 0 to 64: five smaller IDs at positions 0 to 4, then larger
        // ones in short consecutive runs. For example, 2130968685 through 2130968695 fill
        // positions 5 to 15, and 2130969496 through 2130969498 fill the last positions, 62 to 64.
        // This is the only array that the offsets from 42 to 64 fit.
        styleableL5 = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968928,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968944,
            2130968948,
            2130969018,
            2130969019,
            2130969020,
            2130969021,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969356,
            2130969357,
            2130969358,
            2130969370,
            2130969371,
            2130969372,
            2130969436,
            2130969439,
            2130969473,
            2130969474,
            2130969475,
            2130969476,
            2130969477,
            2130969496,
            2130969497,
            2130969498
        };
        // Three entries, positions 0 to 2, the last array to be assigned. Once this line runs,
        // every field in the class holds its final value.
        styleableX6 = new int[]{16842804, 2130968934, 2130968935};
    }
}
