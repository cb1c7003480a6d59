package pop.the.balloon.activities;

/**
 * The menu's states, kept in MainActivity.dialogState. Each button reacts only in its own state.
 */
final class GameState {
    static final int MAIN_MENU = 0;
    static final int SHOP = 1;
    static final int STORE_DIALOG = 2;
    static final int CONFIRM_DIALOG = 3;
}
