// Stand-in for cardslib's SwipeDismissAnimation. It draws no animation: CardListView itself takes
// a swiped card out of its adapter.
package it.gmariotti.cardslib.library.internal.dismissanimation;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

public class SwipeDismissAnimation {
    public SwipeDismissAnimation(Context context) {
    }

    public SwipeDismissAnimation setup(CardArrayAdapter adapter) {
        return this;
    }
}
