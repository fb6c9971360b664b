package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.views.viewholders.CreditCardViewHolder;

import java.util.List;

/**
 * The user's saved cards, matched by id. The radio button asks for a card to become the main one
 * and the delete button asks to delete it; the listener talks to the server, and the list changes
 * only through selectMain and remove once it has answered.
 */
public class CreditCardAdapter extends ArrayListAdapter<CreditCard, CreditCardViewHolder> {

    CreditCardListener listener;

    public CreditCardAdapter(Context context, List<CreditCard> items, CreditCardListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public boolean equals(CreditCard oldItem, CreditCard newItem) {
        return oldItem != null && newItem != null && oldItem.id == newItem.id;
    }

    /**
     * Marks the given card as the only main card.
     */
    public void selectMain(CreditCard selectedItem) {
        for (CreditCard card : items) {
            card.isMainCard = equals(card, selectedItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CreditCardViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(final CreditCardViewHolder holder, int position) {
        final CreditCard card = getItem(position);
        holder.populate(card);

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click already checked the radio. It goes back to the card's state until
                // the server accepts the new main card and selectMain redraws the list.
                holder.radioButton.setChecked(card.isMainCard);
                if (!card.isMainCard && listener != null) {
                    listener.onSelectMainCard(card);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteCard(card);
                }
            }
        });
    }

    public interface CreditCardListener {
        void onDeleteCard(CreditCard item);

        void onSelectMainCard(CreditCard selectedItem);
    }
}
