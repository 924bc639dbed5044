package com.rodrigopontes.bubbles;

/**
 * Stand-in for the settings of the bubbles library, which no registry serves. It holds the share
 * of a bubble's width that stays on screen, from 0 to 1; the bubbles read it.
 */
public class BubbleSettings {

    private static float offsetRatio = 1;

    public static void setOffsetRatio(float ratio) {
        offsetRatio = ratio;
    }

    public static float getOffsetRatio() {
        return offsetRatio;
    }
}
