// Stand-in for cardslib's CardExpand: the part of a card shown while it is expanded.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CardExpand {
    protected final int mInnerLayout;
    protected String mTitle;

    public CardExpand(Context context, int innerLayout) {
        mInnerLayout = innerLayout;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** Subclasses fill the inflated inner layout here. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
