/*
 * Builds the screen where the player picks a die type and a dice count and then rolls. A single
 * click listener is shared by every button and routes each click to die selection, count change or
 * roll by checking the event target. The chosen die and count live in two fields that the labels
 * mirror after each click. A roll sums the dice, plays a sound and sends the total to the message
 * listener, which reads the die and count back through the getters.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvevan.classicrpgdices.Dice.DiceType;
import com.ralvevan.classicrpgdices.utils.Graphics;
import com.ralvevan.classicrpgdices.utils.Settings;
import com.ralvevan.classicrpgdices.utils.Sounds;

public class DiceScreen extends BaseScreen {

    private static final float DEFAULT_PADDING = 4f;
    private static final float DEFAULT_SPACING = 8f;
    public static final String SHOW_RESULT = "SHOW_RESULT";

    /**
     * Default selection shown before any click: one d20.
     */
    private DiceType currentDice = DiceType.TWENTY;
    /**
     * Kept between 1 and Integer.MAX_VALUE by the minus and plus buttons.
     */
    private int diceNumber = 1;

    private Skin skin;

    private Table mainTable;

    private ButtonControl buttonControl;

    private HorizontalGroup upperDiceGroup;
    private HorizontalGroup middleDiceGroup;
    private HorizontalGroup lowerDiceGroup;
    private ImageButton dFourButton;
    private ImageButton dSixButton;
    private ImageButton dEightButton;
    private ImageButton dTenButton;
    private ImageButton dTwelveButton;
    private ImageButton dTwentyButton;
    private ImageButton dHundredButton;

    private HorizontalGroup rollSettingGroup;
    private HorizontalGroup rollValuesGroup;
    private Label diceNumberLabel;
    private Label selectedDiceLabel;
    private ImageButton lessDicesButton;
    private ImageButton moreDicesButton;

    private ImageButton rollButton;

    public DiceScreen(int screenWidth, int screenHeight, int viewportWidth, int viewportHeight,
            MessageListener messageListener) {
        super(screenWidth, screenHeight, viewportWidth, viewportHeight, messageListener);

        skin = Graphics.getSkin(Graphics.UI_SKIN_NAME);

        mainTable = new Table();
        mainTable.setFillParent(true);

        TextureRegion bg = Graphics.getTexture("BG");
        // Linear filtering smooths the background when the table stretches it to fill the stage.
        bg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mainTable.setBackground(new TextureRegionDrawable(bg));
        // Padding scales with viewport height; for example, a height of 800 gives about 60 pixels
        // on every side.
        mainTable.pad(viewportHeight / 13.33f);

        buttonControl = new ButtonControl();

        upperDiceGroup = new HorizontalGroup();
        upperDiceGroup.space(DEFAULT_SPACING);
        upperDiceGroup.pad(DEFAULT_PADDING);
        middleDiceGroup = new HorizontalGroup();
        middleDiceGroup.space(DEFAULT_SPACING);
        middleDiceGroup.pad(DEFAULT_PADDING);
        lowerDiceGroup = new HorizontalGroup();
        lowerDiceGroup.space(DEFAULT_SPACING);
        lowerDiceGroup.pad(DEFAULT_PADDING);

        // Widescreen layouts use two rows of dice buttons and other layouts use three; the middle
        // group is created in both cases but is added to the table only in the narrow case.
        if (Settings.getInstance().isWidescreen()) {
            mainTable.add(upperDiceGroup).top();
            mainTable.row();
            mainTable.add(lowerDiceGroup).top();
            mainTable.row();
        } else {
            mainTable.add(upperDiceGroup).top();
            mainTable.row();
            mainTable.add(middleDiceGroup).top();
            mainTable.row();
            mainTable.add(lowerDiceGroup).top();
            mainTable.row();
        }

        dFourButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d4")));
        dSixButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d6")));
        dEightButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d8")));
        dTenButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d10")));
        dTwelveButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d12")));
        dTwentyButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d20")));
        dHundredButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("d100")));

        dFourButton.addListener(buttonControl);
        dSixButton.addListener(buttonControl);
        dEightButton.addListener(buttonControl);
        dTenButton.addListener(buttonControl);
        dTwelveButton.addListener(buttonControl);
        dTwentyButton.addListener(buttonControl);
        dHundredButton.addListener(buttonControl);

        // Adding an actor to a second group moves it out of the first, so in the narrow layout d10
        // ends in the middle row, giving rows of d4, d6 and d8, then d10, d12 and d20, then d100.
        if (Settings.getInstance().isWidescreen()) {
            upperDiceGroup.addActor(dFourButton);
            upperDiceGroup.addActor(dSixButton);
            upperDiceGroup.addActor(dEightButton);
            upperDiceGroup.addActor(dTenButton);
            lowerDiceGroup.addActor(dTwelveButton);
            lowerDiceGroup.addActor(dTwentyButton);
            lowerDiceGroup.addActor(dHundredButton);
        } else {
            upperDiceGroup.addActor(dFourButton);
            upperDiceGroup.addActor(dSixButton);
            upperDiceGroup.addActor(dEightButton);
            upperDiceGroup.addActor(dTenButton);
            middleDiceGroup.addActor(dTenButton);
            middleDiceGroup.addActor(dTwelveButton);
            middleDiceGroup.addActor(dTwentyButton);
            lowerDiceGroup.addActor(dHundredButton);
        }

        rollSettingGroup = new HorizontalGroup();
        rollSettingGroup.space(DEFAULT_SPACING);

        rollValuesGroup = new HorizontalGroup();
        // Labels start from the current fields so they agree with the default selection before any
        // click.
        diceNumberLabel = new Label(Integer.toString(getDiceNumber()), skin, "default-style");
        selectedDiceLabel = new Label(getCurrentDice().getLabel(), skin, "default-style");

        lessDicesButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("Less")));
        lessDicesButton.addListener(buttonControl);
        moreDicesButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("More")));
        moreDicesButton.addListener(buttonControl);

        rollSettingGroup.addActor(lessDicesButton);
        rollValuesGroup.addActor(diceNumberLabel);
        rollValuesGroup.addActor(selectedDiceLabel);
        // The count and die labels sit between the minus and plus buttons in one row, for example
        // "3" next to "d6".
        rollSettingGroup.addActor(rollValuesGroup);
        rollSettingGroup.addActor(moreDicesButton);

        // expand lets this row take the spare height, which pushes the roll button to the bottom
        // of the table.
        mainTable.add(rollSettingGroup).expand();
        mainTable.row();

        rollButton = new ImageButton(new TextureRegionDrawable(Graphics.getTexture("Roll")));
        rollButton.addListener(buttonControl);

        mainTable.add(rollButton).bottom();

        getStage().addActor(mainTable);
    }

    public DiceType getCurrentDice() {
        return currentDice;
    }

    public int getDiceNumber() {
        return diceNumber;
    }

    /**
     * Attached to every button on the screen; clicked runs all three handlers, and each one acts
     * only when the target is its own button.
     */
    class ButtonControl extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            handleDiceSwitch(event);
            handleDiceNumberChange(event);
            handleRoll(event);
        }

        private void handleDiceSwitch(InputEvent event) {
            // A click may land on the button or on the Image inside it, so both are tested as the
            // target.
            if (event.getTarget() == dFourButton || event.getTarget() == dFourButton.getImage()) {
                currentDice = DiceType.FOUR;
            }

            if (event.getTarget() == dSixButton || event.getTarget() == dSixButton.getImage()) {
                currentDice = DiceType.SIX;
            }

            if (event.getTarget() == dEightButton || event.getTarget() == dEightButton.getImage()) {
                currentDice = DiceType.EIGHT;
            }

            if (event.getTarget() == dTenButton || event.getTarget() == dTenButton.getImage()) {
                currentDice = DiceType.TEN;
            }

            if (event.getTarget() == dTwelveButton || event.getTarget() == dTwelveButton.getImage()) {
                currentDice = DiceType.TWELVE;
            }

            if (event.getTarget() == dTwentyButton || event.getTarget() == dTwentyButton.getImage()) {
                currentDice = DiceType.TWENTY;
            }

            if (event.getTarget() == dHundredButton || event.getTarget() == dHundredButton.getImage()) {
                currentDice = DiceType.HUNDRED;
            }

            // Runs after every click, so clicks on other buttons simply rewrite the same label.
            selectedDiceLabel.setText(getCurrentDice().getLabel());
        }

        private void handleDiceNumberChange(InputEvent event) {
            if (event.getTarget() == lessDicesButton || event.getTarget() == lessDicesButton.getImage()) {
                // The count never drops below one, so a roll always uses at least one die.
                if (getDiceNumber() > 1) {
                    diceNumber = getDiceNumber() - 1;
                }
            }

            if (event.getTarget() == moreDicesButton || event.getTarget() == moreDicesButton.getImage()) {
                // Stops at Integer.MAX_VALUE so the increment cannot wrap to a negative count.
                if (getDiceNumber() < Integer.MAX_VALUE) {
                    diceNumber = getDiceNumber() + 1;
                }
            }

            diceNumberLabel.setText(Integer.toString(getDiceNumber()));
        }

        private void handleRoll(InputEvent event) {
            if (event.getTarget() == rollButton || event.getTarget() == rollButton.getImage()) {
                // The total is computed before the message is sent, and the listener reads the die
                // and count back from the getters to build its NdS text.
                int result = Dice.roll(getCurrentDice(), getDiceNumber());
                if (getDiceNumber() == 1) {
                    Sounds.playSingleDiceSound();
                } else {
                    Sounds.playMultipleDiceSound();
                }
                // The sender passed is this listener, not the screen.
                getMessageListener().receiveMessage(this, SHOW_RESULT, result);
            }
        }
    }
}
