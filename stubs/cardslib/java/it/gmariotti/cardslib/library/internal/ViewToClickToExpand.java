// Stand-in for cardslib's ViewToClickToExpand: which view of a card expands it when clicked.
package it.gmariotti.cardslib.library.internal;

public class ViewToClickToExpand {
    public static ViewToClickToExpand builder() {
        return new ViewToClickToExpand();
    }

    public ViewToClickToExpand enableForExpandAction() {
        return this;
    }
}
