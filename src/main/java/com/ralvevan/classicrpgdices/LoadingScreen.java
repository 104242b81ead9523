/*
 * Shows a logo and a growing progress bar while Graphics and Sounds load, then sends START to its
 * listener. Its own atlas is loaded directly from a file so it can draw before the shared assets
 * are ready, and dispose releases that atlas.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvevan.classicrpgdices.utils.Graphics;
import com.ralvevan.classicrpgdices.utils.Sounds;

public class LoadingScreen extends BaseScreen {

    private static final int PADDING = 14;

    public static final String START = "START";

    private TextureAtlas textureAtlas = new TextureAtlas(Gdx.files.internal("Common/sprites.atlas"));
    private Image logo = new Image(textureAtlas.findRegion("logo"));
    private Image loadingBarFrames = new Image(textureAtlas.findRegion("LoadingBarFrames"));
    private Image loadingBar = new Image(textureAtlas.findRegion("LoadingBar"));
    private float percent;
    private int barStartX;

    public LoadingScreen(int screenWidth, int screenHeight, int viewportWidth, int viewportHeight,
            MessageListener messageListener) {
        super(screenWidth, screenHeight, viewportWidth, viewportHeight, messageListener);
        getStage().addActor(logo);
        getStage().addActor(loadingBar);
        getStage().addActor(loadingBarFrames);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Centers the logo, then places the bar and its frame below it, lowered by half the logo
        // height plus PADDING; the bar was added to the stage first, so the frame is drawn over
        // it.
        logo.setX((width / 2) - (logo.getWidth() / 2f));
        logo.setY((height / 2) - (logo.getHeight() / 2f));

        loadingBar.setX((width - loadingBar.getWidth()) / 2f);
        loadingBar.setY(((height - loadingBar.getHeight()) / 2f) - (logo.getHeight() / 2f) - PADDING);
        loadingBar.setHeight(4);

        loadingBarFrames.setX((width - loadingBarFrames.getWidth()) / 2f);
        loadingBarFrames.setY(((height - loadingBarFrames.getHeight()) / 2f) - (logo.getHeight() / 2f) - PADDING);
        // Saved so render can pin the bar's left edge to the frame's left edge while its width
        // changes.
        barStartX = (int) loadingBarFrames.getX();
    }

    @Override
    public void render(float delta) {
        // With &&, Sounds is only polled once Graphics reports done.
        if (Graphics.doLoading() && Sounds.doLoading()) {
            getMessageListener().receiveMessage(this, START, 0);
            // The listener disposes this screen and its atlas, so nothing more is drawn here.
            return;
        }
        Gdx.gl.glClearColor(1f, 0.95f, 0.69411f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // percent moves toward the equal-weight average of the two progress values by a tenth of
        // the gap each frame; for example, from 0 with a target of 0.5 it becomes 0.05.
        percent = Interpolation.linear.apply(percent, Graphics.getProgress() / 2f + Sounds.getProgress() / 2f, 0.1f);
        loadingBar.setWidth((loadingBarFrames.getWidth() - 1) * percent);
        loadingBar.setX(barStartX);

        getStage().act(Gdx.graphics.getDeltaTime());
        getStage().draw();
    }

    @Override
    public void dispose() {
        textureAtlas.dispose();
    }
}
