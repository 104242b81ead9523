/*
 * Rolls dice by summing independent uniform draws, each from 1 to the die's side count, all taken
 * from one shared Random.
 */
package com.ralvevan.classicrpgdices;

import java.util.Random;

public class Dice {

    private static Random random = new Random();

    public enum DiceType {
        FOUR("d4", 4), SIX("d6", 6), EIGHT("d8", 8), TEN("d10", 10), TWELVE("d12", 12), TWENTY("d20", 20),
        HUNDRED("d100", 100);

        private String label;
        private int sides;

        private DiceType(String label, int sides) {
            this.label = label;
            this.sides = sides;
        }

        public String getLabel() {
            return label;
        }

        public int getSides() {
            return sides;
        }
    }

    /**
     * Rolls at least once even for a count of zero or less; roll(SIX, 3) sums three draws for a
     * total from 3 to 18.
     */
    public static int roll(DiceType diceType, int number) {
        int result = rollDice(diceType);
        for (int i = 1; i < number; i++) {
            result += rollDice(diceType);
        }
        return result;
    }

    private static int rollDice(DiceType diceType) {
        return random.nextInt(diceType.getSides()) + 1;
    }
}
