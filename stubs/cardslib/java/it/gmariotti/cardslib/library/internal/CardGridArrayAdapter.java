// Stand-in for cardslib's CardGridArrayAdapter: the cards of a CardGridView.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

import java.util.List;

public class CardGridArrayAdapter extends CardArrayAdapter {
    public CardGridArrayAdapter(Context context, List<Card> cards) {
        super(context, cards);
    }
}
