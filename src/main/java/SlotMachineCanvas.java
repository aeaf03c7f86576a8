/*
 * Draws and runs a three-reel slot machine on a full-screen canvas. The constructor loads images,
 * picks starting reel stops and starts a thread whose run loop moves the game forward through
 * flags: handlePulled animates the lever, spinning cycles the reel blur and stops the reels one by
 * one, and showingWin plays the SymbolRain effect. keyPressed moves a highlight over four buttons,
 * and pressButton stakes credits and sets those flags. The spin result is computed when the lever
 * returns, through rollReels, applySymbols and evaluateSpin. paint composes each frame in an
 * off-screen buffer, and each finished spin reports credits to core.highScores.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlotMachineCanvas extends FullCanvas implements Runnable {
    public slots core;
    public Image reelBackground;
    public Image reelStrip;
    public Image blurImage;
    public Image handleImage;
    public Image fruitsImage;
    public Image digitsImage;
    public Image buttonGlow;
    public Image arrowImage;
    public Image buffer;
    public Font font;
    public Graphics bufferGraphics;
    /**
     * Lever frame, stepped from 0 up to 5 and back by run; paint shifts handleImage left by a
     * multiple of it.
     */
    public int handlePos;
    /**
     * Direction of the lever animation: true while handlePos is climbing toward 5.
     */
    public boolean pullingDown;
    /**
     * Highlighted button, 0..3: spin, bet five and spin, add one credit to the stake, bet five.
     */
    public int selectedButton;
    /**
     * Credits staked on the next spin, 0..5. They leave credits when staked, and run resets this
     * to 0 when the spin finishes.
     */
    public int bet = 0;
    public int credits;
    /**
     * True from a spin request until a losing spin ends. While set it blocks the buttons, and it
     * also selects which paint branch draws; after a win it stays set.
     */
    public boolean betPlaced;
    public boolean spinning;
    /**
     * Frames since the reels started; the reels stop at 14, 17 and 19, and run resets it at 19.
     */
    public int spinFrame;
    public int winnings;
    /**
     * Set when a spin pays. In this class only newGame clears it, so the buttons stay locked until
     * then.
     */
    public boolean showingWin;
    /**
     * Blur offsets 0..3, one per reel, cycled by run while spinning.
     */
    public int reelFrame0;
    public int reelFrame1;
    public int reelFrame2;
    /**
     * Wheel positions, used as indices into WHEEL_SYMBOLS.
     */
    public int stop0;
    public int stop1;
    public int stop2;
    public boolean reel0Spinning;
    public boolean reel1Spinning;
    public boolean reel2Spinning;
    /**
     * Symbols under the payline, looked up from the stops; paint also uses them to pick the
     * reelStrip column.
     */
    public int symbol0;
    public int symbol1;
    public int symbol2;
    public boolean handlePulled;
    public boolean busted;
    public Thread thread;
    public boolean running;
    public SymbolRain winEffect;
    /**
     * Set by evaluateSpin only for a paying three of a kind; run uses it to pick the win sound and
     * then clears it.
     */
    public boolean bigWin;
    /**
     * While false, the run loop only sleeps. newGame sets it and key code -6 clears it.
     */
    public boolean gameActive;
    /**
     * Size of the off-screen buffer; every layout coordinate in paint and drawNumbers assumes it.
     */
    public int width = 240;
    public int height = 320;
    public Random random;
    
    // Symbol index for each of the wheel stops
    public int[] WHEEL_SYMBOLS;
    
    public SlotMachineCanvas(slots midlet) {
        new Timer().cancel();
        spinning = false;
        running = true;
        betPlaced = false;
        busted = false;
        gameActive = false;
        showingWin = false;
        reelFrame0 = 0;
        reelFrame1 = 0;
        reelFrame2 = 0;
        random = new Random();
        spinFrame = 0;
        winnings = 0;
        reel0Spinning = false;
        reel1Spinning = false;
        reel2Spinning = false;
        handlePulled = false;
        symbol0 = 0;
        symbol1 = 0;
        symbol2 = 0;
        // symbolNames names the same 30 stops in the same order, so each symbol value pairs with
        // one fruit: 7 sits wherever it says blank, 0 where it says cherry, 5 where it says straw.
        String[] symbolNames = {"blank", "straw", "grapes", "lemon", "blank", "orange", "blank", "apple", "blank", "orange",
                "blank", "grapes", "cherry", "peach", "blank", "apple", "cherry", "blank", "straw", "cherry", "peach",
                "blank", "cherry", "lemon", "peach", "grapes", "blank", "apple", "blank", "blank"};
        WHEEL_SYMBOLS = new int[]{
            7,5,3,6,7,2,7,4,7,2,7,3,0,1,7,4,0,7,5,0,1,7,0,6,1,3,7,4,7,7
        };
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        handlePos = 0;
        pullingDown = true;
        selectedButton = 0;
        try {
            // tickLogo on the midlet follows the image loads. If any load throws, the loads after
            // it are skipped and the exception is printed.
            blurImage = Image.createImage("/blur.png");
            midlet.tickLogo();
            reelBackground = Image.createImage("/slotmachine.png");
            midlet.tickLogo();
            digitsImage = Image.createImage("/num.png");
            midlet.tickLogo();
            reelStrip = Image.createImage("/strip.png");
            midlet.tickLogo();
            handleImage = Image.createImage("/handle.png");
            midlet.tickLogo();
            buttonGlow = Image.createImage("/button_glow.png");
            midlet.tickLogo();
            fruitsImage = Image.createImage("/fruits.png");
            arrowImage = Image.createImage("/ingamedownarrow.png");
            midlet.tickLogo();
        } catch (Exception e) {
            System.out.println("Exception:" + e);
        }
        // The buffer exists before the thread starts, because paint draws into it.
        buffer = Image.createImage(width, height);
        bufferGraphics = buffer.getGraphics();
        core = midlet;
        winEffect = new SymbolRain(this);
        // Gives the reels a first position. bet is 0 here, so evaluateSpin sets winnings to 0.
        rollReels();
        repaint();
        // The thread starts last, once every field that run and paint read has been set.
        thread = new Thread(this);
        thread.start();
    }
    
    /**
     * Resets a round to its starting state and re-enables the buttons by clearing betPlaced,
     * busted and showingWin, while credits and selectedButton are kept. Setting gameActive makes
     * run leave its idle sleep.
     */
    public final void newGame() {
        winnings = 0;
        spinFrame = 0;
        bet = 0;
        reelFrame0 = 0;
        reelFrame1 = 0;
        reelFrame2 = 0;
        spinning = false;
        betPlaced = false;
        busted = false;
        gameActive = true;
        showingWin = false;
        handlePulled = false;
        pullingDown = true;
        handlePos = 0;
        System.gc();
        rollReels();
        repaint();
    }
    
    /**
     * Masks instead of taking a remainder, so the result has only bits that are set in maxValue
     * and is never negative. With 27 (binary 11011) the possible values are 0-3, 8-11, 16-19 and
     * 24-27; for example 13 & 27 = 9.
     */
    private int nextRandom(int maxValue) {
        return random.nextInt() & maxValue;
    }
    
    /**
     * Masked values reach at most 27, inside the 30 stops. A 0 is replaced by a fixed stop for
     * each reel (7, 3, 10), so 0 is never a stop, and the mask alone never yields 7, so the first
     * reel reaches stop 7 only through this replacement.
     */
    private void rollReels() {
        stop0 = nextRandom(27);
        if (stop0 == 0) {
            stop0 = 7;
        }
        stop1 = nextRandom(27);
        if (stop1 == 0) {
            stop1 = 3;
        }
        stop2 = nextRandom(27);
        if (stop2 == 0) {
            stop2 = 10;
        }
        applySymbols();
    }
    
    /**
     * Runs evaluateSpin at once, so winnings uses whatever bet holds at the moment the reels are
     * rolled.
     */
    private void applySymbols() {
        symbol0 = WHEEL_SYMBOLS[stop0];
        symbol1 = WHEEL_SYMBOLS[stop1];
        symbol2 = WHEEL_SYMBOLS[stop2];
        evaluateSpin();
    }
    
    /**
     * Per-credit multiplier for three of the same symbol; symbol 7, which symbolNames lists as
     * blank, and any unlisted value pay 0.
     */
    private static int payoutForSymbol(int symbol) {
        int reward = 0;
        if (symbol == 5) {
            reward = 500;
        } else if (symbol == 3) {
            reward = 250;
        } else if (symbol == 4) {
            reward = 100;
        } else if (symbol == 0) {
            reward = 50;
        } else if (symbol == 6) {
            reward = 40;
        } else if (symbol == 2) {
            reward = 20;
        } else if (symbol == 1) {
            reward = 10;
        }
        return reward;
    }
    
    /**
     * Two 7s and one 5, in any reel order.
     */
    private boolean isSevensAndFive() {
        if (symbol0 == 7 && symbol1 == 7 && symbol2 == 5) {
            return true;
        }
        if (symbol0 == 7 && symbol1 == 5 && symbol2 == 7) {
            return true;
        }
        if (symbol0 == 5 && symbol1 == 7 && symbol2 == 7) {
            return true;
        }
        return false;
    }
    
    /**
     * Two 7s and one 3, in any reel order.
     */
    private boolean isSevensAndThree() {
        if (symbol0 == 7 && symbol1 == 7 && symbol2 == 3) {
            return true;
        }
        if (symbol0 == 7 && symbol1 == 3 && symbol2 == 7) {
            return true;
        }
        if (symbol0 == 3 && symbol1 == 7 && symbol2 == 7) {
            return true;
        }
        return false;
    }
    
    /**
     * Three of a kind pays bet times payoutForSymbol, and bigWin is set only if that is nonzero,
     * so three 7s pay nothing. Otherwise two 7s with a 5 pay 20 per credit, two 7s with a 3 pay 5,
     * and 1, 4, 6 pay 30 only in that reel order. Example: a bet of 5 with three 5s gives 5 * 500
     * = 2500.
     */
    private void evaluateSpin() {
        if (symbol0 == symbol1 && symbol0 == symbol2) {
            winnings = bet * payoutForSymbol(symbol0);
            if (winnings == 0) {
                bigWin = false;
                return;
            } else {
                bigWin = true;
                return;
            }
        }
        if (isSevensAndFive()) {
            winnings = bet * 20;
        } else if (isSevensAndThree()) {
            winnings = bet * 5;
        } else if (symbol0 == 1 && symbol1 == 4 && symbol2 == 6) {
            winnings = bet * 30;
        } else {
            winnings = 0;
        }
    }
    
    public final void run() {
        while (running) {
            // One step per pass. The flags are tested in priority order, so the lever animation
            // runs before the spin and the win effect after it.
            if (gameActive) {
                if (handlePulled) {
                    // Five 50 ms steps down and five back up. The result is rolled only when the
                    // lever is back at 0, while bet still holds the stake.
                    if (pullingDown) {
                        handlePos++;
                        repaint();
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                        if (handlePos == 5) {
                            pullingDown = false;
                        }
                    } else {
                        handlePos--;
                        repaint();
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                        if (handlePos == 0) {
                            rollReels();
                            handlePulled = false;
                            spinning = true;
                        }
                    }
                } else if (spinning) {
                    // Each 120 ms frame advances the blur of all three reels, wrapping at 4.
                    reelFrame0++;
                    reelFrame1++;
                    reelFrame2++;
                    spinFrame++;
                    repaint();
                    try {
                        Thread.sleep(120L);
                    } catch (Exception e) {
                    }
                    if (reelFrame0 == 4) {
                        reelFrame0 = 0;
                    }
                    if (reelFrame1 == 4) {
                        reelFrame1 = 0;
                    }
                    if (reelFrame2 >= 4) {
                        reelFrame2 = 0;
                    }
                    // The reels stop at frames 14, 17 and 19, about 1.7, 2.0 and 2.3 seconds after
                    // the spin starts.
                    if (spinFrame == 14) {
                        reel0Spinning = false;
                        core.stopSound();
                        core.startSound((byte) 5);
                        repaint();
                    }
                    if (spinFrame == 17) {
                        reel1Spinning = false;
                        repaint();
                    }
                    // Settles the spin. The stake already left credits when it was placed, so only
                    // winnings are added, and bet returns to 0. A loss clears betPlaced so the
                    // buttons work again; a win leaves it set and moves on to showingWin.
                    if (spinFrame == 19) {
                        reel2Spinning = false;
                        spinning = false;
                        spinFrame = 0;
                        bet = 0;
                        credits += winnings;
                        if (winnings > 0) {
                            winEffect.start();
                            showingWin = true;
                            if (bigWin) {
                                core.stopSound();
                                core.startSound((byte) 4);
                                bigWin = false;
                            } else {
                                core.stopSound();
                                core.startSound((byte) 1);
                            }
                        } else {
                            betPlaced = false;
                        }
                        // The balances entry of the score table keeps the latest balance. A bust
                        // stores 100, the same balance selectPlayer gives a new player.
                        if (credits > 0) {
                            core.highScores.recordScore(core.playerName, credits);
                        } else {
                            busted = true;
                            core.highScores.recordScore(core.playerName, 100);
                        }
                        repaint();
                    }
                } else if (showingWin) {
                    // While a win shows, SymbolRain advances every 60 ms until its running flag
                    // drops, and repaint continues either way.
                    try {
                        Thread.sleep(60L);
                    } catch (Exception e) {
                    }
                    if (winEffect.running) {
                        winEffect.tick();
                    }
                    repaint();
                } else {
                    // Idle states sleep 600 ms so the loop does not spin without pause.
                    try {
                        Thread.sleep(600L);
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    Thread.sleep(600L);
                } catch (Exception e) {
                }
            }
        }
    }
    
    public final void keyPressed(int keyCode) {
        // Key code -10 is ignored entirely.
        if (keyCode == -10) {
            return;
        }
        switch (keyCode) {
            // Key code -6 leaves the game for the menu. run goes idle because gameActive turns
            // false, the menu selection resets to 0, and extended is set only when the player is
            // not busted.
            case -6:
                core.stopSound();
                core.startSound((byte) 0);
                gameActive = false;
                core.menuScreen.selected = 0;
                if (!busted) {
                    core.menuScreen.extended = true;
                } else {
                    core.menuScreen.extended = false;
                }
                core.display.setCurrent(core.menuScreen);
                break;
        }
        // The four buttons wrap around 0..3, and none responds while busted, while a win is shown
        // or while a bet is in play.
        switch (getGameAction(keyCode)) {
            case LEFT:
                if (!busted && !showingWin && !betPlaced) {
                    if (selectedButton > 0) {
                        selectedButton--;
                    } else {
                        selectedButton = 3;
                    }
                    repaint();
                    return;
                }
                return;
            case RIGHT:
                if (!busted && !showingWin && !betPlaced) {
                    if (selectedButton < 3) {
                        selectedButton++;
                    } else {
                        selectedButton = 0;
                    }
                    repaint();
                    return;
                }
                return;
            case FIRE:
                if (!busted && !showingWin && !betPlaced) {
                    pressButton(selectedButton);
                    return;
                }
                return;
            default:
                return;
        }
    }
    
    /**
     * Button 0 spins with the current stake if it is above 0. Buttons 1 and 3 first return the
     * stake to credits and then take exactly 5, so they need credits plus bet of at least 5, and
     * only button 1 also spins. Button 2 moves one credit into the stake, up to 5. Example for
     * button 1: credits 3 and bet 2 become credits 0 and bet 5.
     */
    private void pressButton(int selectedButton) {
        if (selectedButton == 0) {
            // A spin sets betPlaced and handlePulled together and arms all three reels, and run
            // does the rest. This branch calls no repaint and relies on the repaint run makes on
            // its next lever step.
            if (bet > 0) {
                winnings = 0;
                betPlaced = true;
                reelFrame0 = 0;
                reelFrame1 = 0;
                reelFrame2 = 0;
                reel0Spinning = true;
                reel1Spinning = true;
                reel2Spinning = true;
                handlePos = 0;
                core.stopSound();
                core.startSound((byte) 3);
                pullingDown = true;
                handlePulled = true;
            }
        } else if (selectedButton == 1) {
            if (credits + bet >= 5) {
                credits += bet;
                bet = 5;
                credits -= 5;
                winnings = 0;
                betPlaced = true;
                reelFrame0 = 0;
                reelFrame1 = 0;
                reelFrame2 = 0;
                reel0Spinning = true;
                reel1Spinning = true;
                reel2Spinning = true;
                handlePos = 0;
                pullingDown = true;
                handlePulled = true;
                core.stopSound();
                core.startSound((byte) 3);
                repaint();
            }
        } else if (selectedButton == 2) {
            if (credits >= 1 && bet < 5) {
                bet++;
                credits--;
                repaint();
            }
        } else if (selectedButton == 3) {
            if (credits + bet >= 5) {
                credits += bet;
                bet = 5;
                credits -= 5;
                repaint();
            }
        }
    }
    
    /**
     * Draws credits, bet and, when not spinning, winnings from the digitsImage strip, where digit
     * d starts 10 * d pixels from its left edge. Each digit gets a 10-wide clip window, with the
     * image shifted left by 10 * d under it, working from the last digit leftwards. Example for
     * credits 120: three digits give xPos = 25 - 15 + 4 + 30 = 44, so 0, 2 and 1 land at x 44, 34
     * and 24.
     */
    private void drawNumbers(Graphics graphics) {
        int digitCount = 0;
        int digit;
        int digitValue;
        int xPos;
        // A value of 0 or below skips the loop and draws the strip unshifted, which shows the
        // glyph at its left edge, the 0.
        if (credits > 0) {
            digitCount = 0;
            digitValue = credits;
            while (digitValue != 0) {
                digitValue /= 10;
                digitCount++;
            }
            digitValue = credits;
            int digitPos = 1;
            // The digits span x 29 - 5n to 39 + 5n for n digits, so the number stays centred near
            // x 34 as it grows.
            xPos = 25 - 10 * digitCount / 2 + 4 + 10 * digitCount;
            while (digitValue != 0) {
                digit = digitValue % 10;
                digitValue /= 10;
                graphics.setClip(xPos - 10 * digitPos + 10, 228, 10, 12);
                graphics.drawImage(digitsImage, xPos - 10 * digitPos - 10 * digit + 10, 228, Graphics.TOP | Graphics.LEFT);
                digitPos++;
            }
        } else {
            graphics.setClip(35, 230, 10, 12);
            graphics.drawImage(digitsImage, 35, 230, Graphics.TOP | Graphics.LEFT);
        }
        digitCount = 0;
        if (bet > 0) {
            digitValue = bet;
            while (digitValue != 0) {
                digitValue /= 10;
                digitCount++;
            }
            digitValue = bet;
            int digitPos = 1;
            xPos = 66 + (25 - 10 * digitCount / 2) + 10 * digitCount;
            while (digitValue != 0) {
                digit = digitValue % 10;
                digitValue /= 10;
                graphics.setClip(xPos - 10 * digitPos + 40, 245, 9, 12);
                graphics.drawImage(digitsImage, xPos - 10 * digitPos - 10 * digit + 40, 245, Graphics.TOP | Graphics.LEFT);
                digitPos++;
            }
        } else {
            graphics.setClip(128, 245, 10, 12);
            graphics.drawImage(digitsImage, 128, 245, Graphics.TOP | Graphics.LEFT);
        }
        if (!spinning) {
            digitCount = 0;
            if (winnings > 0) {
                digitValue = winnings;
                while (digitValue != 0) {
                    digitValue /= 10;
                    digitCount++;
                }
                digitValue = winnings;
                int digitPos = 1;
                xPos = 20 - 10 * digitCount / 2 + 3 + 10 * digitCount;
                while (digitValue != 0) {
                    digit = digitValue % 10;
                    digitValue /= 10;
                    graphics.setClip(xPos - 10 * digitPos + 50, 158, 9, 12);
                    graphics.drawImage(digitsImage, xPos - 10 * digitPos - 10 * digit + 50, 158, Graphics.TOP | Graphics.LEFT);
                    digitPos++;
                }
            } else {
                graphics.setClip(30, 75, 10, 12);
                graphics.drawImage(digitsImage, 30, 75, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Restores the full clip because paint keeps drawing through the same Graphics.
        graphics.setClip(0, 0, width, height);
    }
    
    /**
     * Everything is composed in the 240x320 buffer, then copied centred on the screen. The branch
     * that draws is chosen by betPlaced, handlePulled, spinning and showingWin.
     */
    public final void paint(Graphics graphics) {
        // The buffer is cleared and the background redrawn on every frame, so nothing from the
        // previous frame carries over.
        bufferGraphics.setColor(0, 0, 0);
        bufferGraphics.fillRect(0, 0, width, height);
        bufferGraphics.drawImage(reelBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        bufferGraphics.setFont(font);
        if (!betPlaced) {
            bufferGraphics.setColor(0, 0, 0);
            drawNumbers(bufferGraphics);
            // Each reel window is a 30-wide clip over reelStrip, shifted left 30 pixels per symbol
            // value, so symbol 3 shows the strip's columns 90 to 119.
            bufferGraphics.setClip(72, 146, 30, 52);
            bufferGraphics.drawImage(reelStrip, 72 - 30 * symbol0, 146, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(105, 145, 30, 52);
            bufferGraphics.drawImage(reelStrip, 105 - 30 * symbol1, 145, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(137, 146, 30, 52);
            bufferGraphics.drawImage(reelStrip, 137 - 30 * symbol2, 145, Graphics.TOP | Graphics.LEFT);
            
            // The lever frame is chosen the same way, by shifting handleImage left by handlePos
            // frame widths under a fixed clip.
            bufferGraphics.setClip(188,110,51,238);
            bufferGraphics.drawImage(handleImage, 138 - 55 * handlePos, 110, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(0, 0, width, height);

            if (selectedButton == 0) {
                bufferGraphics.setClip(0, 280, 70, 50);
                bufferGraphics.drawImage(buttonGlow, 0, 280, Graphics.TOP | Graphics.LEFT);
                bufferGraphics.setClip(0, 0, width, height);
            } else if (selectedButton == 1) {
                bufferGraphics.setClip(46, 280, 76, 61);
                bufferGraphics.drawImage(buttonGlow, -18, 280, Graphics.TOP | Graphics.LEFT);
                bufferGraphics.setClip(0, 0, width, height);
            } else if (selectedButton == 2) {
                bufferGraphics.setClip(112, 280, 72, 61);
                bufferGraphics.drawImage(buttonGlow, -25, 280, Graphics.TOP | Graphics.LEFT);
                bufferGraphics.setClip(0, 0, width, height);
            } else if (selectedButton == 3) {
                bufferGraphics.setClip(157, 280, 89, 61);
                bufferGraphics.drawImage(buttonGlow, -45, 280, Graphics.TOP | Graphics.LEFT);
                bufferGraphics.setClip(0, 0, width, height);
            }
            // The bust panel is drawn over the machine, and every repaint in this state restarts
            // sound 2.
            if (busted) {
                bufferGraphics.setColor(224, 181, 130);
                bufferGraphics.fillRect(38, 79, 94, 52);
                bufferGraphics.setColor(148, 110, 76);
                bufferGraphics.drawRect(38, 79, 94, 52);
                bufferGraphics.setColor(0, 0, 0);
                int x=(width/2)-font.stringWidth("YOU BUSTED!!")/2;
                bufferGraphics.drawString("YOU BUSTED!!", x-1, 87, Graphics.TOP | Graphics.LEFT);
                x=(width/2)-font.stringWidth("Start New Game")/2;
                bufferGraphics.drawString("Start New Game", x-1, 87+20, Graphics.TOP | Graphics.LEFT);
                core.stopSound();
                core.startSound((byte) 2);
            }
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            // Centres the buffer on the real screen, whose size may differ from 240x320.
            int midX = getWidth() / 2 - width / 2;
            int midY = getHeight() / 2 - height / 2;
            graphics.drawImage(buffer, midX, midY, Graphics.TOP | Graphics.LEFT);
            
        } else if (handlePulled) {
            bufferGraphics.setColor(0, 0, 0);
            drawNumbers(bufferGraphics);
            bufferGraphics.setClip(72, 146, 30, 52);
            bufferGraphics.drawImage(reelStrip, 72 - 30 * symbol0, 146, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(105, 145, 30, 52);
            bufferGraphics.drawImage(reelStrip, 105 - 30 * symbol1, 145, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(137, 146, 30, 52);
            bufferGraphics.drawImage(reelStrip, 137 - 30 * symbol2, 145, Graphics.TOP | Graphics.LEFT);
            
            bufferGraphics.setClip(188, 110, 57, 117);
            bufferGraphics.drawImage(handleImage, 138 - 57 * handlePos, 110, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            int midX = getWidth() / 2 - width / 2;
            int midY = getHeight() / 2 - height / 2;
            graphics.drawImage(buffer, midX, midY, Graphics.TOP | Graphics.LEFT);
        
        } else if (spinning || showingWin) {

            bufferGraphics.setColor(0, 0, 0);
            drawNumbers(bufferGraphics);
            
            // A spinning reel shows blurImage moved up 30 pixels per reelFrame; once stopped, it
            // shows its final symbol from reelStrip.
            if (reel0Spinning) {
                bufferGraphics.setClip(72, 146, 30, 52);
                bufferGraphics.drawImage(blurImage, 72, 146 - 30 * reelFrame0, Graphics.TOP | Graphics.LEFT);
            } else {
                bufferGraphics.setClip(72, 146, 30, 52);
                bufferGraphics.drawImage(reelStrip, 72 - 30 * symbol0, 146, Graphics.TOP | Graphics.LEFT);
            }
            
            if (reel1Spinning) {
                bufferGraphics.setClip(105, 145, 30, 52);
                bufferGraphics.drawImage(blurImage, 105, 137 - 30 * reelFrame1, Graphics.TOP | Graphics.LEFT);
            } else {
                bufferGraphics.setClip(105, 145, 30, 52);
                bufferGraphics.drawImage(reelStrip, 105 - 30 * symbol1, 145, Graphics.TOP | Graphics.LEFT);
            }
            
            if (reel2Spinning) {
                bufferGraphics.setClip(137, 146, 30, 52);
                bufferGraphics.drawImage(blurImage, 137, 146 - 30 * reelFrame2, Graphics.TOP | Graphics.LEFT);
            } else {
                bufferGraphics.setClip(141, 146, 30, 52);
                bufferGraphics.drawImage(reelStrip, 141 - 30 * symbol2, 146, Graphics.TOP | Graphics.LEFT);
            }
            
            bufferGraphics.setClip(188, 100, 51, 238);
            bufferGraphics.drawImage(handleImage, 138 - 43 * handlePos, 108, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setClip(0, 0, width, height);
            
            // The falling fruit is drawn last so it lies over the reels and the lever.
            if (showingWin && winEffect.running) {
                winEffect.paint(bufferGraphics, fruitsImage);
            }
            
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, width, height);
            int midX = getWidth() / 2 - width / 2;
            int midY = getHeight() / 2 - height / 2;
            graphics.drawImage(buffer, midX, midY, Graphics.TOP | Graphics.LEFT);
        }
    
    // Drawn straight on the screen after whichever branch ran, at its bottom-left corner and
    // outside the centred buffer.
    graphics.drawImage(arrowImage,1,getHeight()-8,Graphics.TOP | Graphics.LEFT);
}
}
