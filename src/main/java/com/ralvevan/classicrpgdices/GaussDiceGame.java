/*
 * Runs the app as a libGDX Game with three screens: a loading screen while graphics and sounds
 * load, then a dice picker and a result view. Every screen, and the back-key processor, reports to
 * receiveMessage by string tag. It answers by changing the shown screen and swapping which stage
 * sits in the input multiplexer. Only one screen stage is registered at a time, so clicks reach
 * just the visible screen. The picker and result screens are created on START, so the other
 * messages rely on that having happened.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.ralvevan.classicrpgdices.utils.Graphics;
import com.ralvevan.classicrpgdices.utils.Sounds;

public class GaussDiceGame extends Game implements MessageListener {

    private LoadingScreen loadingScreen;
    private DiceScreen diceScreen;
    private ResultScreen resultScreen;
    private InputMultiplexer inputMultiplexer;

    @Override
    public void create() {
        loadingScreen = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        setScreen(loadingScreen);
        Graphics.initialize();
        Sounds.initialize();
    }

    private void start() {
        diceScreen = new DiceScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        resultScreen = new ResultScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        setScreen(diceScreen);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(diceScreen.getStage());
        // The back processor returns false, so the key still reaches any stage that comes after it
        // in the multiplexer.
        inputMultiplexer.addProcessor(new BackButtonProcessor(this));
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
        loadingScreen.dispose();
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        Graphics.dispose();
        Sounds.dispose();
    }

    @Override
    public void receiveMessage(Object object, String message, int content) {
        // The total arrives as the int payload, while the die count and sides are read from the
        // picker; for example, 2 and 6 give the text 2d6.
        if (message.equals(DiceScreen.SHOW_RESULT)) {
            resultScreen.setResult(content);
            resultScreen.setDice(diceScreen.getDiceNumber(), diceScreen.getCurrentDice().getSides());
            setScreen(resultScreen);
            inputMultiplexer.removeProcessor(diceScreen.getStage());
            inputMultiplexer.addProcessor(resultScreen.getStage());
        }
        if (message.equals(LoadingScreen.START)) {
            start();
        }
        if (message.equals(BackButtonProcessor.BACK_BUTTON)) {
            // Back from any screen other than the picker returns to it, and back on the picker
            // quits the app.
            if (getScreen() != diceScreen) {
                inputMultiplexer.removeProcessor(resultScreen.getStage());
                inputMultiplexer.addProcessor(diceScreen.getStage());
                setScreen(diceScreen);
            } else {
                Gdx.app.exit();
            }
        }
    }

    class BackButtonProcessor extends InputAdapter {

        private static final String BACK_BUTTON = "BACK_BUTTON";
        private GaussDiceGame game;

        public BackButtonProcessor(GaussDiceGame game) {
            this.game = game;
        }

        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                game.receiveMessage(this, BACK_BUTTON, 0);
            }
            return false;
        }
    }
}
