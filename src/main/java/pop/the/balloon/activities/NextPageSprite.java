/*
 * Forward arrow of MainActivity's shop. A tap advances selectedIndex and refreshes each view that
 * depends on it from the matching ExtraItem: price, balloon tile, title, description and page
 * number. Once the confirm dialog is built, its copies are updated too.
 */
package pop.the.balloon.activities;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.game.ExtraItem;

/**
 * Moves the market to the next item; selectedIndex stops at pageCount - 1.
 */
final class NextPageSprite extends Sprite {
    final MainActivity activity;
    final int pageCount;
    /**
     * Untyped list, cast to ExtraItem on each read and indexed by selectedIndex.
     */
    final ArrayList extraList;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        if (activity.dialogState != GameState.SHOP) {
            return false;
        }
        if (touchevent.getAction() != TouchEvent.ACTION_DOWN) {
            // Moves and releases are consumed without effect, so they don't fall through to areas
            // beneath the arrow.
            return true;
        }
        // already on the last page
        if (activity.selectedIndex + 1 == pageCount) {
            // Unlike the other idle cases this returns false, so the down event can reach other
            // touch areas.
            return false;
        }
        // Advanced before the lookup, so extraList must hold at least pageCount items.
        activity.selectedIndex = 1 + activity.selectedIndex;
        ExtraItem extra = (ExtraItem) extraList.get(activity.selectedIndex);
        String label = String.valueOf(extra.price);
        activity.extraPriceText.setText(label);
        activity.balloonSprite.setCurrentTileIndex(activity.selectedIndex);
        activity.keyText.setText(extra.title);
        // The title is recentred after setText because its width follows the new string. Its y
        // stays fixed at 80.
        activity.keyText.setPosition((activity.marketScreen.getWidth() / 2.0F) - (activity.keyText.getWidth() / 2.0F), 80F);
        activity.descriptionText.setText(extra.description);
        // The description is centred horizontally, just below the bottom edge of centerBanner.
        activity.descriptionText.setPosition((activity.marketScreen.getWidth() / 2.0F) - (activity.descriptionText.getWidth() / 2.0F), activity.centerBanner.getY() + activity.centerBanner.getHeight());
        // Pages are shown 1-based. For example, with pageCount 5, moving from index 3 to 4 shows
        // "5", and the next tap hits the last-page check.
        activity.pageNumberText.setText(String.valueOf(1 + activity.selectedIndex));
        // The confirm dialog's sprite and price text are only touched once confirmDialogBuilt is
        // set, keeping them in step with the shop page.
        if (activity.confirmDialogBuilt) {
            activity.extraBalloonSprite.setCurrentTileIndex(activity.selectedIndex);
            activity.confirmPriceText.setText(label);
        }
        return true;
    }


    NextPageSprite(MainActivity mainactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager, int pageCount, ArrayList list) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = mainactivity;
        this.pageCount = pageCount;
        extraList = list;
    }
}
