/*
 * Shows a list of bank cards in a RecyclerView, where each row is built from one item layout that
 * holds both an add-card area and a card area. setCards replaces the list and redraws it.
 * bindViewHolder chooses which area to show from the card's flag, paints the card with one of
 * three rotating backgrounds and marks the default card with a badge. Clicks go to the three
 * abstract callbacks, so a subclass decides what adding, removing and opening a card do.
 * setDefaultCard moves the default flag inside the held list and then redraws every row.
 */
package com.app.kaolaji.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.BankCardsB;
import com.app.qzl.R;
import com.app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BankCardAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list, and setCards copies entries into it instead of keeping the
     * caller's list, so later changes to that list are not seen until setCards is called again.
     */
    private List<BankCardsB> cards = new ArrayList<>();

    /**
     * Backgrounds and badge colors are paired by index, so both arrays must stay three long to
     * match position % 3.
     */
    private int[] cardBackgrounds = {R.drawable.shape_bankcard_1, R.drawable.shape_bankcard_2, R.drawable.shape_bankcard_3};
    private int[] badgeColors = {0xFF019185, 0xFF5B9FD6, 0xFFFE5363};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BankCardViewHolder) holder, position);
    }

    /**
     * Clearing and then adding keeps the same list object. An empty input leaves no rows. The
     * input must not be null, because addAll throws on null.
     */
    public void setCards(List<BankCardsB> cards) {
        if (this.cards.size() > 0) {
            this.cards.clear();
        }
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }


    public BankCardViewHolder createHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_bankcards, parent, false);
        return new BankCardViewHolder(view);
    }


    /**
     * Reads the card at this position and fills either the add area or the card area, setting
     * click listeners that capture this position and card.
     */
    public void bindViewHolder(BankCardViewHolder holder, final int position) {
        final BankCardsB card = cards.get(position);

        if (card.isHaved()) {
            holder.addView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddCardClick();
                }
            });
        } else {
            holder.addView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);

            // Rows cycle through three styles. For example, position 4 gives 4 % 3 = 1, which
            // selects the second background and the second badge color.
            int index = position % 3;
            holder.background.setImageResource(cardBackgrounds[index]);
            Logger.log("dev", "index=" + index);
            // Name and number are cleared first, so a recycled row never keeps the previous
            // card's text when they are empty.
            holder.bankName.setText("");
            holder.cardNumber.setText("");
            if (!TextUtils.isEmpty(card.getName())) {
                holder.bankName.setText(card.getName());
            }

            // Only a flag of exactly 1 shows the badge. Its color uses the same index as the
            // background, so the badge matches the card style.
            if (card.getIs_default() == 1) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setTextColor(badgeColors[index]);
                holder.badge.setText("默认");
            } else {
                holder.badge.setVisibility(View.GONE);
            }

            // Passes the position captured at bind time, together with the card id, to the
            // subclass.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveCard(position, card.getId());
                }
            });

            if (!TextUtils.isEmpty(card.getAccount())) {
                holder.cardNumber.setText(card.getAccount());
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClick(position, card.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Clears the default flag on the first card that has it, then sets the flag on the card at
     * position, which must be inside the list. For example, with A marked default and B at index
     * 1, setDefaultCard(1) leaves only B flagged.
     */
    public void setDefaultCard(int position){
        for (BankCardsB card : cards){
            if (card.getIs_default() == 1){
                card.setIs_default(0);
                break;
            }
        }

        cards.get(position).setIs_default(1);
        notifyDataSetChanged();
    }

    /**
     * Called from the add area's click listener.
     */
    protected abstract void onAddCardClick();

    /**
     * Called from a row's remove button with the bound position and the card id.
     */
    protected abstract void onRemoveCard(int position, int cardId);


    /**
     * Called when the card area of a row is tapped.
     */
    protected abstract void onCardClick(int position, int cardId);


    /**
     * Finds a row's views once, so that binding does not search the view tree again.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {

        private View addView;
        private View cardView;
        private ImageView background;
        private TextView bankName;
        private TextView badge;
        private TextView removeButton;
        private TextView cardNumber;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            addView = itemView.findViewById(R.id.layout_add_view);
            cardView = itemView.findViewById(R.id.layout_card_view);
            background = (ImageView) itemView.findViewById(R.id.img_bg);
            bankName = (TextView) itemView.findViewById(R.id.txt_bank_card);
            badge = (TextView) itemView.findViewById(R.id.txt_card_badge);
            removeButton = (TextView) itemView.findViewById(R.id.txt_remove_card);
            cardNumber = (TextView) itemView.findViewById(R.id.txt_card_number);
        }
    }
}
