// Stand-in for cardslib's CardGridView: a GridView of cards.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CardGridView extends GridView {
    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
