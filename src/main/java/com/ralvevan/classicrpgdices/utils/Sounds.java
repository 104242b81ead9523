/*
 * Queues six single-roll and twenty-three multiple-roll WAV clips in a separate AssetManager, then
 * plays a randomly chosen clip for each roll. Call initialize first and keep calling doLoading
 * until it returns true, before getSound or either play method. AssetManager.get throws for an
 * asset that has not finished loading.
 */
package com.ralvevan.classicrpgdices.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.Random;

public class Sounds {
    private static final String PATH = "Sounds/";
    private static final String FORMAT = ".wav";

    final private static int SINGLE_ROLLS = 6;
    final private static int MULTIPLE_ROLLS = 23;

    final private static String SINGLE_ROLL_NAME_PREFIX = "single-";
    final private static String MULTIPLE_ROLL_NAME_PREFIX = "multiple-";

    private static AssetManager assetManager;
    /**
     * A single Random is shared by both play methods.
     */
    private final static Random random = new Random();

    final private static Sounds instance = new Sounds();

    public static void initialize() {
        assetManager = new AssetManager();

        // Numbering starts at 1, so the files are single-1 to single-6, which matches the +1
        // offset in the play methods.
        for (int loop = 1; loop <= SINGLE_ROLLS; ++loop) {
            String name = SINGLE_ROLL_NAME_PREFIX + loop;
            assetManager.load(PATH + name + FORMAT, Sound.class);
        }

        for (int loop = 1; loop <= MULTIPLE_ROLLS; ++loop) {
            String name = MULTIPLE_ROLL_NAME_PREFIX + loop;
            assetManager.load(PATH + name + FORMAT, Sound.class);
        }
    }

    public static boolean doLoading() {
        return assetManager.update();
    }

    public static float getProgress() {
        return assetManager.getProgress();
    }

    public static void dispose() {
        assetManager.dispose();
    }

    /**
     * soundName is a bare name with no folder or extension; "multiple-3" resolves to
     * "Sounds/multiple-3.wav".
     */
    public static Sound getSound(String soundName) {
        return assetManager.get(PATH + soundName + FORMAT);
    }

    public static void playSingleDiceSound () {
        // nextInt gives 0 to SINGLE_ROLLS-1, and the +1 maps it onto single-1 through single-6.
        int soundNumber = random.nextInt(SINGLE_ROLLS)+1;
        Sound sound = assetManager.get(PATH + SINGLE_ROLL_NAME_PREFIX + soundNumber + FORMAT);

        if (sound != null) {
            // Plays the clip at full volume, 1.0.
            sound.play(1.f);
        }
    }

    public static void playMultipleDiceSound() {
        // nextInt(23) gives 0 to 22, so adding 1 picks one of multiple-1 to multiple-23.
        int soundNumber = random.nextInt(MULTIPLE_ROLLS)+1;
        Sound sound = assetManager.get(PATH + MULTIPLE_ROLL_NAME_PREFIX + soundNumber + FORMAT);

        if (sound != null) {
            sound.play(1.f);
        }
    }
}
