package com.cn.sydevio.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.velviza.model.PayItemModel;
import com.cn.velviza.screen.ScreenHelper;

import java.util.List;

/**
 * Rows of the pay panel, one button per product. The focused row is the selected item, whose QR
 * code the panel shows; the first row takes focus once, when it is first shown.
 */
public class PayItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PayItemModel> items;
    /**
     * The last row has focus, or the exchange and service buttons below the list do, or LEFT or RIGHT
     * leaves a row for them; PayView routes the keys by it: DOWN moves through the rows until it is
     * set, then to the buttons.
     */
    public boolean listFocused = false;
    boolean firstFocusPending = true;

    public PayItemAdapter(Context context, List<PayItemModel> items) {
        this.context = context;
        this.items = items;
        // Selection lives in the models themselves; marking the first one lets getSelectedItem
        // answer before any row has had focus.
        if (items.size() > 0) {
            items.get(0).setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button button = new Button(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(ScreenHelper.getInstance().getScan(560),
                ScreenHelper.getInstance().getScan(110)));
        button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PayItemModel item = items.get(position);
        // a first purchase of a renewing product costs its first price
        String price = item.firstBuy && item.isContinue == 1 ? item.firstPrice : item.payPrice;
        Button button = (Button) holder.itemView;
        button.setText(item.productName + "  ¥" + price);
        // Holders are recycled, so both listeners are set on every bind; each reads the holder's
        // position when the event comes, not the bound one.
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only the last row sets listFocused; focusing any other row clears it again,
                    // even after LEFT or RIGHT set it.
                    listFocused = holder.getAdapterPosition() == items.size() - 1;
                    for (int i = 0; i < items.size(); i++) {
                        // One model stays selected, the focused row's; while the holder has no
                        // adapter position (-1), none is.
                        items.get(i).setSelected(i == holder.getAdapterPosition());
                    }
                }
            }
        });
        // LEFT and RIGHT go from any row to the exchange and service buttons: PayView moves the focus on release
        button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    listFocused = true;
                    // Key-down and key-up are both consumed, so RecyclerView never moves focus
                    // sideways itself.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attach fires again whenever row 0 scrolls back into view; the flag limits the focus grab
        // to the first time.
        if (firstFocusPending && holder.getAdapterPosition() == 0) {
            holder.itemView.requestFocus();
            firstFocusPending = false;
        }
    }

    /** The selected product, or null when the list is empty. */
    public PayItemModel getSelectedItem() {
        for (PayItemModel item : items) {
            if (item.isSelected) {
                return item;
            }
        }
        return null;
    }
}
