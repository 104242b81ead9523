/*
 * Starts the desktop build on the LWJGL3 backend. It sizes the window from the command line when
 * exactly two arguments are given.
 */
package com.ralvevan.classicrpgdices.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ralvevan.classicrpgdices.ClassicRPGDicesGame;

/**
 * Opens the game in a portrait 480 x 800 window. The optional arguments WIDTH HEIGHT give
 * another size, standing in for the device whose size picks the art set.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Classic RPG Dices");
        // Any other argument count uses the default size. A non-numeric argument makes parseInt
        // throw NumberFormatException before any window opens.
        if (args.length == 2) {
            config.setWindowedMode(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        } else {
            config.setWindowedMode(480, 800);
        }
        new Lwjgl3Application(new ClassicRPGDicesGame(), config);
    }
}
