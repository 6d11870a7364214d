// Stand-in for cardslib's CardHeader: a title and the "other" button, which calls its listener
// with the card.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardHeader {
    public interface OnClickCardHeaderOtherButtonListener {
        void onButtonItemClick(Card card, View view);
    }

    protected final Context mContext;
    protected String mTitle;
    protected boolean mOtherButtonVisible;
    protected int mOtherButtonDrawable;
    protected OnClickCardHeaderOtherButtonListener mOtherButtonClickListener;
    private ImageButton mOtherButton;

    public CardHeader(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOtherButtonVisible(boolean visible) {
        mOtherButtonVisible = visible;
    }

    /** Also changes the button of a header already shown. */
    public void setOtherButtonDrawable(int drawable) {
        mOtherButtonDrawable = drawable;
        if (mOtherButton != null) {
            mOtherButton.setImageResource(drawable);
        }
    }

    public void setOtherButtonClickListener(OnClickCardHeaderOtherButtonListener listener) {
        mOtherButtonClickListener = listener;
    }

    /**
     * cardslib lays out a header through its CardHeaderView. This stub builds a plain row holding
     * a title and one ImageButton, and it remembers only the button made by the latest call.
     */
    View getView(final Card card) {
        LinearLayout layout = new LinearLayout(mContext);
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mOtherButton = new ImageButton(mContext);
        mOtherButton.setVisibility(mOtherButtonVisible ? View.VISIBLE : View.GONE);
        if (mOtherButtonDrawable != 0) {
            mOtherButton.setImageResource(mOtherButtonDrawable);
        }
        mOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOtherButtonClickListener != null) {
                    mOtherButtonClickListener.onButtonItemClick(card, view);
                }
            }
        });
        layout.addView(mOtherButton);
        return layout;
    }
}
