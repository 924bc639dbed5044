package com.selvatro.bubbleforwhats.common;

/**
 * The app's settings in memory. The menu sets them and the bubbles read them.
 */
public class AppSettings {

    //0 to 4, very small to very large
    private static int bubbleSize = 2;
    private static int chatColor = 0xFF2E7D32;
    private static boolean showDonationPrompt = true;

    public static void setBubbleSize(int size) {
        bubbleSize = size;
    }

    public static int getBubbleSize() {
        return bubbleSize;
    }

    public static void setChatColor(int color) {
        chatColor = color;
    }

    public static int getChatColor() {
        return chatColor;
    }

    public static void setShowDonationPrompt(boolean show) {
        showDonationPrompt = show;
    }

    public static boolean getShowDonationPrompt() {
        return showDonationPrompt;
    }
}
