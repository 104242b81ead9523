/*
 * Displays a roll total in large text with its dice notation underneath, filled in by the game
 * through setResult and setDice before the screen is shown.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvevan.classicrpgdices.utils.Graphics;

public class ResultScreen extends BaseScreen {

    private Skin skin;

    private Table mainTable;
    private Label resultLabel;
    private Label diceLabel;

    public ResultScreen(int screenWidth, int screenHeight, int viewportWidth, int viewportHeight,
            MessageListener messageListener) {
        super(screenWidth, screenHeight, viewportWidth, viewportHeight, messageListener);

        mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.setBackground(new TextureRegionDrawable(Graphics.getTexture("BG")));
        // Padding uses the screen height; for example, 800 gives about 60.
        mainTable.pad(screenHeight / 13.333f);

        skin = Graphics.getSkin(Graphics.UI_SKIN_NAME);

        // These texts show until the first setResult and setDice calls replace them.
        resultLabel = new Label("1", skin, "result-style");
        diceLabel = new Label("1d20", skin, "small-style");

        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.addActor(resultLabel);
        verticalGroup.addActor(diceLabel);

        mainTable.add(verticalGroup).expand();

        getStage().addActor(mainTable);
    }

    public void setResult(int roll) {
        resultLabel.setText(Integer.toString(roll));
    }

    /**
     * Formats the count, then "d", then the sides, so setDice(3, 6) shows 3d6.
     */
    public void setDice(int number, int sides) {
        diceLabel.setText(Integer.toString(number) + "d" + Integer.toString(sides));
    }
}
