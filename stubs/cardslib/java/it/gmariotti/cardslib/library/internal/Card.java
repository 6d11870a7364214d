// Stand-in for cardslib's Card, which no registry serves: the members this app calls. A card's view
// is its header, its inner layout showing the title, and the CardExpand part, shown while expanded.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.gmariotti.cardslib.library.R;

public class Card {
    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    protected final Context mContext;
    protected final int mInnerLayout;
    protected String mId;
    protected String mTitle;
    protected CardHeader mCardHeader;
    protected CardExpand mCardExpand;
    protected boolean mIsExpanded;
    protected boolean mIsSwipeable;
    protected OnCardClickListener mOnClickListener;
    private View mExpandView;

    public Card(Context context) {
        this(context, R.layout.inner_base_main);
    }

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnClickListener(OnCardClickListener listener) {
        mOnClickListener = listener;
    }

    public void addCardHeader(CardHeader header) {
        mCardHeader = header;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    public void addCardExpand(CardExpand expand) {
        mCardExpand = expand;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    public void doExpand() {
        if (mExpandView != null) {
            mExpandView.setVisibility(View.VISIBLE);
        }
    }

    public void doCollapse() {
        if (mExpandView != null) {
            mExpandView.setVisibility(View.GONE);
        }
    }

    public boolean isSwipeable() {
        return mIsSwipeable;
    }

    public void setSwipeable(boolean swipeable) {
        mIsSwipeable = swipeable;
    }

    /** The card's click listener does the expanding here, so nothing more is set up. */
    public void setViewToClickToExpand(ViewToClickToExpand viewToClickToExpand) {
    }

    /**
     * cardslib draws a card through its CardView. This stub instead builds the whole card as one
     * vertical LinearLayout, and it keeps only the expand view made by the latest call, which is
     * the only view doExpand and doCollapse act on.
     */
    View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (mCardHeader != null) {
            layout.addView(mCardHeader.getView(this));
        }
        View inner = inflater.inflate(mInnerLayout, layout, false);
        TextView title = inner.findViewById(R.id.card_main_inner_simple_title);
        if (title != null) {
            title.setText(mTitle);
        }
        layout.addView(inner);
        if (mCardExpand != null) {
            mExpandView = inflater.inflate(mCardExpand.mInnerLayout, layout, false);
            mCardExpand.setupInnerViewElements(layout, mExpandView);
            mExpandView.setVisibility(mIsExpanded ? View.VISIBLE : View.GONE);
            layout.addView(mExpandView);
        }
        if (mOnClickListener != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickListener.onClick(Card.this, view);
                }
            });
        }
        return layout;
    }
}
