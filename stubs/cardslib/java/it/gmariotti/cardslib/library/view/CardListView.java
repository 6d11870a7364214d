// Stand-in for cardslib's CardListView: a ListView of cards, where a swipeable card swiped sideways
// over a third of the list's width is taken out of its adapter.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

public class CardListView extends ListView {
    private float mDownX;
    private int mDownPosition = INVALID_POSITION;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A swipe ends as a cancel, so that the swiped card's view takes it for no click. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownPosition = pointToPosition((int) event.getX(), (int) event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDownPosition != INVALID_POSITION
                && Math.abs(event.getX() - mDownX) > getWidth() / 3) {
            Card card = (Card) getItemAtPosition(mDownPosition);
            if (card.isSwipeable()) {
                ((CardArrayAdapter) getAdapter()).remove(card);
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
