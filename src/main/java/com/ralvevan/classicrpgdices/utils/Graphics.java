/*
 * Loads the sprite texture atlas and the UI skin through one libGDX AssetManager, with every path
 * prefixed by the device-specific folder that Settings picks for the screen. Call initialize
 * first, then call doLoading repeatedly until it returns true, using getProgress for a loading
 * bar. Only after that may getTexture and getSkin fetch the assets, which they do by rebuilding
 * the same path strings. dispose frees them all.
 */
package com.ralvevan.classicrpgdices.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class Graphics {
    private static AssetManager assetManager;

    final private static String TEXTURE_ATLAS_NAME = "sprites.atlas";
    public final static String UI_SKIN_NAME = "uiskin.json";

    public static void initialize() {
        assetManager = new AssetManager();
        assetManager.load(Settings.getInstance().getDeviceSpecificPath() + "Textures/" + TEXTURE_ATLAS_NAME, TextureAtlas.class);
        // The SkinParameter names the same atlas path, so the skin takes its regions from the
        // atlas queued on the line above.
        assetManager.load(Settings.getInstance().getDeviceSpecificPath() + UI_SKIN_NAME, Skin.class, new SkinLoader.SkinParameter(Settings.getInstance().getDeviceSpecificPath() + "Textures/" + TEXTURE_ATLAS_NAME));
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

    public static TextureRegion getTexture(String textureName) {
        // findRegion returns null when the atlas has no region of that name.
        return assetManager.get(Settings.getInstance().getDeviceSpecificPath() + "Textures/" + TEXTURE_ATLAS_NAME, TextureAtlas.class).findRegion(textureName);
    }

    public static Skin getSkin(String skinName) {
        return assetManager.get(Settings.getInstance().getDeviceSpecificPath() + UI_SKIN_NAME, Skin.class);
    }
}
